// Replaces in.srain.cube.views.ptr.PtrClassicDefaultFooter (pull-to-refresh library with load-more): the status line below the content.
package in.srain.cube.views.ptr;

import android.content.Context;

public class PtrClassicDefaultFooter extends PtrClassicDefaultHeader {

    public PtrClassicDefaultFooter(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts() {
        return new String[] {"上拉加载更多", "释放立即加载", "正在加载...", "加载完成"};
    }

    @Override
    protected boolean isMine(PtrFrameLayout frame) {
        return frame.isLoadingMore();
    }
}
