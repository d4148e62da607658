// Replaces com.shizhefei.view.indicator.ScrollIndicatorView (ViewPagerIndicator library): a scrolling row of tabs with a bar under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {

    /** Called with the index of a tapped tab. */
    interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout mTabLayout;
    private OnTransitionTextListener mTransitionListener;
    private ColorBar mScrollBar;
    private OnTabClickListener mTabClickListener;
    private int mCurrentItem = 0;
    private float mPageOffset = 0;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTabLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        mTransitionListener = listener;
        updateTransition();
    }

    public void setScrollBar(ColorBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    void setOnTabClickListener(OnTabClickListener listener) {
        mTabClickListener = listener;
    }

    /** Rebuilds the tabs from the adapter, handing the old tab views back for reuse. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
        int count = adapter.getCount();
        View[] old = new View[mTabLayout.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = mTabLayout.getChildAt(i);
        }
        mTabLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < old.length ? old[i] : null, mTabLayout);
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTabClickListener != null) {
                        mTabClickListener.onTabClick(position);
                    }
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mPageOffset = 0;
        updateTransition();
    }

    void setCurrentItem(int position) {
        mCurrentItem = position;
        mPageOffset = 0;
        updateTransition();
        final View tab = mTabLayout.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    void onPageScrolled(int position, float positionOffset) {
        mCurrentItem = position;
        mPageOffset = positionOffset;
        updateTransition();
    }

    private void updateTransition() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == mCurrentItem);
            if (mTransitionListener != null) {
                float percent = 0;
                if (i == mCurrentItem) {
                    percent = 1 - mPageOffset;
                } else if (i == mCurrentItem + 1) {
                    percent = mPageOffset;
                }
                mTransitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabLayout.getChildAt(mCurrentItem);
        if (mScrollBar == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabLayout.getChildAt(mCurrentItem + 1);
        if (next != null && mPageOffset > 0) {
            left += (next.getLeft() - left) * mPageOffset;
            right += (next.getRight() - right) * mPageOffset;
        }
        mScrollBar.draw(canvas, left, right, getHeight());
    }
}
