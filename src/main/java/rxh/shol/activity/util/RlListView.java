package rxh.shol.activity.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 不滚动的 ListView：按全部列表项的高度测量自己，用在 ScrollView 或另一个列表里面。
 */
public class RlListView extends ListView {

    public RlListView(Context context) {
        super(context);
    }

    public RlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RlListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can carry makes the list measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
