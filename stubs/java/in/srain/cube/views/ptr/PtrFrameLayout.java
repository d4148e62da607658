// Replaces in.srain.cube.views.ptr.PtrFrameLayout (pull-to-refresh library with a load-more footer), written from the app's calls.
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Holds one content view (the child from XML), a header above it and a footer below it. Pulling
 * the content down shows the header and, released far enough, starts a refresh
 * (PtrHandler.onRefreshBegin); pulling it up shows the footer and starts a load-more
 * (PtrHandler2.onLoadMoreBegin). refreshComplete() ends either one.
 */
public class PtrFrameLayout extends FrameLayout {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;
    private static final float RATIO_TO_REFRESH = 1.2f;
    private static final int DURATION_BACK = 200;

    private View mHeaderView;
    private View mFooterView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;
    private int mDurationToCloseHeader = 1000;

    private byte mStatus = PTR_STATUS_INIT;
    private boolean mAutoRefresh = false;
    private boolean mLoadingMore = false;
    private boolean mUnderTouch = false;
    private int mPullDirection = 0;
    private float mStartY;
    private final int mTouchSlop;

    private ValueAnimator mAnimator;
    private Runnable mAfterAnimation;

    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            mStatus = PTR_STATUS_INIT;
            mAutoRefresh = false;
            mLoadingMore = false;
            for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
                h.onUIReset(PtrFrameLayout.this);
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to FrameLayout, so no XML attributes of the library (such as header,
     * content, resistance or durations) are read in this stub, unlike the library, which reads
     * them when it is built; these values can only be set through the setters or stay at their
     * defaults.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setHeaderView(View header) {
        mHeaderView = replaceChild(mHeaderView, header);
    }

    public void setFooterView(View footer) {
        mFooterView = replaceChild(mFooterView, footer);
    }

    private View replaceChild(View old, View view) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view.getParent() != this) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /** True while the running refresh was started by autoRefresh. */
    public boolean isAutoRefresh() {
        return mAutoRefresh && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_LOADING);
    }

    /** True while the current pull or load is a load-more (footer) rather than a refresh. */
    boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * Opens the header and starts a refresh: PtrHandler.onRefreshBegin is posted to the main
     * thread. Ignored while a refresh or load-more is running or the user is pulling.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus == PTR_STATUS_LOADING || (mUnderTouch && mPullDirection != 0)) {
            return;
        }
        stopAnimation();
        mAutoRefresh = true;
        prepare(false);
        performRefresh();
        // In this stub, atOnce only picks the animation length, and the refresh has already begun
        // either way; in the library, false waits until the header reaches its refresh position
        // before the refresh starts.
        animateTo(keepPosition(), atOnce ? DURATION_BACK : mDurationToCloseHeader, null);
    }

    /** Ends a refresh or load-more; the header or footer then closes. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        mAutoRefresh = false;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIRefreshComplete(this);
        }
        if (mUnderTouch && mPullDirection != 0) {
            return;
        }
        animateTo(0, mDurationToCloseHeader, mReset);
    }

    private void prepare(boolean loadMore) {
        mLoadingMore = loadMore;
        mStatus = PTR_STATUS_PREPARE;
        View target = loadMore ? mFooterView : mHeaderView;
        int size = target == null ? 0 : target.getMeasuredHeight();
        mIndicator.setOffsetToRefresh(Math.max(1, (int) (size * RATIO_TO_REFRESH)));
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIRefreshPrepare(this);
        }
    }

    private void performRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIRefreshBegin(this);
        }
        final boolean loadMore = mLoadingMore;
        // In this stub, PtrHandler.onRefreshBegin (or onLoadMoreBegin) runs in a later message on
        // the main thread, unlike the library, which calls onRefreshBegin directly inside
        // performRefresh.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPtrHandler == null) {
                    return;
                }
                if (loadMore && mPtrHandler instanceof PtrHandler2) {
                    ((PtrHandler2) mPtrHandler).onLoadMoreBegin(PtrFrameLayout.this);
                } else {
                    mPtrHandler.onRefreshBegin(PtrFrameLayout.this);
                }
            }
        });
    }

    private int keepPosition() {
        if (!mKeepHeaderWhenRefresh) {
            return 0;
        }
        if (mLoadingMore) {
            return mFooterView == null ? 0 : -mFooterView.getMeasuredHeight();
        }
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (!isEnabled() || content == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mUnderTouch = true;
                mPullDirection = 0;
                mStartY = e.getY();
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mStartY;
                if (mPullDirection == 0 && mStatus != PTR_STATUS_LOADING && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mHeaderView != null
                            && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        mPullDirection = 1;
                    } else if (dy < 0 && mFooterView != null && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView)) {
                        mPullDirection = -1;
                    }
                    if (mPullDirection != 0) {
                        stopAnimation();
                        mStartY = e.getY();
                        prepare(mPullDirection < 0);
                        // The content stops following this gesture.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPullDirection != 0) {
                    int pos = (int) ((e.getY() - mStartY) / RESISTANCE);
                    moveTo(mPullDirection > 0 ? Math.max(0, pos) : Math.min(0, pos));
                    if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
                        performRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mPullDirection != 0) {
                    mPullDirection = 0;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            performRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING) {
            animateTo(keepPosition(), DURATION_BACK, null);
        } else {
            animateTo(0, mStatus == PTR_STATUS_COMPLETE ? mDurationToCloseHeader : DURATION_BACK, mReset);
        }
    }

    private void moveTo(int pos) {
        int delta = pos - mIndicator.getCurrentPosY();
        if (delta == 0) {
            return;
        }
        mIndicator.setCurrentPos(pos);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(mUIHandlers)) {
            h.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
        }
    }

    private void animateTo(int to, int duration, Runnable after) {
        stopAnimation();
        int from = mIndicator.getCurrentPosY();
        if (from == to || duration <= 0) {
            moveTo(to);
            if (after != null) {
                after.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    stopAnimation();
                }
            }
        });
        mAnimator = animator;
        mAfterAnimation = after;
        animator.start();
    }

    /** Stops a running animation at once and runs what was to follow it. */
    private void stopAnimation() {
        if (mAnimator == null) {
            return;
        }
        ValueAnimator animator = mAnimator;
        Runnable after = mAfterAnimation;
        mAnimator = null;
        mAfterAnimation = null;
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.cancel();
        if (after != null) {
            after.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int offset = mIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int contentBottom = paddingTop + offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int l = paddingLeft + lp.leftMargin;
            int t = paddingTop + lp.topMargin + offset;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            contentBottom = Math.max(contentBottom, t + child.getMeasuredHeight() + lp.bottomMargin);
        }
        if (mHeaderView != null) {
            int t = paddingTop + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(paddingLeft, t, paddingLeft + mHeaderView.getMeasuredWidth(),
                    t + mHeaderView.getMeasuredHeight());
        }
        if (mFooterView != null) {
            mFooterView.layout(paddingLeft, contentBottom, paddingLeft + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
    }
}
