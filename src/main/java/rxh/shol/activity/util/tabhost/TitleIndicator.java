/*
 * init builds one TextView label per TabInfo, and the selected index is kept in mCurrentTab.
 * setCurrentTab restyles every label and notifies the callback. It is reached from init, from a
 * label click after the pager moves, and from the page-change listener in
 * IndicatorFragmentActivity. A request for the tab that is already current returns early, so a
 * click and the pager's page event do not report the same tab twice.
 */
package rxh.shol.activity.util.tabhost;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The tab strip of IndicatorFragmentActivity: one label per tab, the current one highlighted.
 * A click shows that tab's page; every change of tab is reported to the callback.
 */
public class TitleIndicator extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    /**
     * White at alpha 0xB3 (179 of 255) for unselected labels.
     */
    private static final int COLOR_NORMAL = 0xB3FFFFFF;

    private ViewPager mPager;
    /**
     * Starts at -1 so the first setCurrentTab call in init is never skipped as a repeat.
     */
    private int mCurrentTab = -1;
    private IndicatorCallbackC mCallback;

    public TitleIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(int startTab, List<IndicatorFragmentActivity.TabInfo> tabs, ViewPager pager) {
        mPager = pager;
        // Old labels are removed so init can run again. Child index equals tab index, which
        // setCurrentTab depends on.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView label = new TextView(getContext());
            label.setText(tabs.get(i).getName());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // 12 dp of horizontal padding in pixels.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            label.setPadding(padding, 0, padding, 0);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager is moved first. setCurrentTab is then called directly so the label
                    // is highlighted even when the pager raises no page event; a repeat call for
                    // the same tab does nothing.
                    mPager.setCurrentItem(index);
                    setCurrentTab(index);
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setCurrentTab(startTab);
    }

    public void setCurrentTab(int index) {
        // Out-of-range indexes are ignored, including any index when init was given no tabs.
        if (index == mCurrentTab || index < 0 || index >= getChildCount()) {
            return;
        }
        mCurrentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            label.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        // The callback is optional and fires only when the tab actually changes.
        if (mCallback != null) {
            mCallback.theResult(index);
        }
    }

    public void setMCallback(IndicatorCallbackC callback) {
        mCallback = callback;
    }

    public interface IndicatorCallbackC {
        void theResult(int index);
    }
}
