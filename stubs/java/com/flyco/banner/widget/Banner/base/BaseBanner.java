// Replaces com.flyco.banner.widget.Banner.base.BaseBanner (FlycoBanner library): an image pager that turns its pages on a timer and loops.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * setSource gives the data, startScroll builds the pages (onCreateItemView) and starts the timer.
 * A bar at the bottom holds a title and the page indicator of the subclass.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /**
     * This is fixed at five seconds in this stub; FlycoBanner takes the period from setPeriod or a
     * layout attribute.
     */
    private static final long SCROLL_PERIOD = 5000;

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<E>();

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnItemClickL mOnItemClickL;
    private boolean mIsBarShowWhenLast = true;
    private boolean mIsScrolling = false;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // After the last page the timer jumps back to page 0 without animation, and a
                // swipe stops at either end; FlycoBanner's looping mode, on by default, scrolls on
                // past the last page instead.
                mViewPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, SCROLL_PERIOD);
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        float density = getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
                huidiao(position);
            }
        });

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding((int) (10 * density), (int) (6 * density), (int) (10 * density), (int) (6 * density));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setTextSize(14);
        mTitle.setSingleLine(true);
        mBottomBar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.addView(mIndicatorContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);
    }

    /** The view of one page. */
    public abstract View onCreateItemView(int position);

    /** The page indicator shown in the bottom bar; null for none. */
    protected View onCreateIndicator() {
        return null;
    }

    /** Marks the page now shown in the indicator. */
    protected void setCurrentIndicator(int position) {
    }

    /** Called whenever a page has been selected. */
    protected void huidiao(int position) {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setSource(List<E> list) {
        // A null list becomes an empty one, so startScroll here never fails; FlycoBanner's
        // startScroll throws IllegalStateException when no source was set.
        mDatas = list == null ? new ArrayList<E>() : new ArrayList<E>(list);
        return self();
    }

    public T setTitleShow(boolean isTitleShow) {
        mTitle.setVisibility(isTitleShow ? VISIBLE : GONE);
        return self();
    }

    /** Whether the bottom bar stays shown on the last page. */
    public T setBarShowWhenLast(boolean isBarShowWhenLast) {
        mIsBarShowWhenLast = isBarShowWhenLast;
        return self();
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /** Sets the title of a page in the bottom bar; nothing by default. */
    protected void onTitleSelect(TextView title, int position) {
    }

    /** Builds the pages from the source, shows the first and starts turning them. */
    public void startScroll() {
        mIndicatorContainer.removeAllViews();
        View indicator = onCreateIndicator();
        if (indicator != null) {
            mIndicatorContainer.addView(indicator);
        }
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setOffscreenPageLimit(1);
        if (!mDatas.isEmpty()) {
            showPosition(0);
        }
        mIsScrolling = true;
        restartTimer();
    }

    private void showPosition(int position) {
        setCurrentIndicator(position);
        onTitleSelect(mTitle, position);
        boolean last = position == mDatas.size() - 1;
        mBottomBar.setVisibility(last && !mIsBarShowWhenLast ? INVISIBLE : VISIBLE);
    }

    private void restartTimer() {
        mHandler.removeCallbacks(mScrollTask);
        if (mIsScrolling && mDatas.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mScrollTask, SCROLL_PERIOD);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    /** The timer waits while the user touches the pages. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View item = onCreateItemView(position);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
