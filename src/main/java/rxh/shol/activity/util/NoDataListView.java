/*
 * A ListView that swaps its background between a data style and an empty-state drawable, according
 * to how many adapter rows remain after headers and footers are removed. init() does the check
 * once, and onLayout repeats it on every layout pass while isShow is true.
 */
package rxh.shol.activity.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import rxh.shol.activity.R;

/**
 * 无数据情况下，判断是否有列表项，显示无数据背景
 */
public class NoDataListView extends ListView {

    /**
     * Resource id of a custom empty-state drawable; 0 selects the default empty background.
     */
    public int background = 0;
    public boolean isShow;

    public NoDataListView(Context context) {
        super(context);
    }

    public NoDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDataListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        try {
            // 去掉头尾后的数据条数，有数据时换回普通背景
            int count = this.getCount() - this.getHeaderViewsCount() - this.getFooterViewsCount();

            if (count > 0) {
                setBackgroundResource(R.drawable.shape_nodata_bg2);
            } else {
                if (this.background == 0) {
                    setBackgroundResource(R.drawable.shape_nodata_bg);
                } else {
                    setBackgroundResource(background);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        try {
            if (isShow) {
                init();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }
}
