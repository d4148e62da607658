/*
 * Takes child 0 as the header and records its first nonzero measured height in onLayout; until
 * then every touch passes through untouched. onInterceptTouchEvent claims a mostly vertical drag
 * past the touch slop when the header can move: upward while any of it shows, or downward while it
 * is not full and the listener agrees. onTouchEvent then changes the height by each move's delta
 * through setHeaderHeight, which clamps the value and writes the header's layout params. On
 * release, smoothSetHeaderHeight animates the header to full height or to zero.
 */
package rxh.shol.activity.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 头部可收起的竖直布局：第一个子 View 是头部，其余是内容。向上滑动时先收起头部；头部收起后，
 * 只有 OnGiveUpTouchEventListener 说内容已在顶部（返回 true）时，向下滑动才把头部拉出来。
 * 松手时头部按拉出的多少展开或收起。
 */
public class StickyLayout extends LinearLayout {

    public interface OnGiveUpTouchEventListener {
        /**
         * 内容已滚到顶部、可以交给 StickyLayout 拉出头部时返回 true
         */
        boolean giveUpTouchEvent(MotionEvent event);
    }

    private View mHeader;
    /**
     * Full header height; it stays 0 until measured, and 0 turns off all touch handling.
     */
    private int mOriginalHeaderHeight;
    /**
     * Current header height, kept between 0 and the full height.
     */
    private int mHeaderHeight;
    private OnGiveUpTouchEventListener mGiveUpTouchEventListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Y of the previous event; each move adds only the difference, so the header follows the
     * finger.
     */
    private float mLastY;
    private ValueAnimator mAnimator;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        mGiveUpTouchEventListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeader == null && getChildCount() > 0) {
            mHeader = getChildAt(0);
        }
        // The full header height is taken once, the first time the header has a size.
        if (mHeader != null && mOriginalHeaderHeight == 0 && mHeader.getMeasuredHeight() > 0) {
            mOriginalHeaderHeight = mHeader.getMeasuredHeight();
            mHeaderHeight = mOriginalHeaderHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeader == null || mOriginalHeaderHeight == 0) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Short or mostly sideways drags stay with the children. Example: with a slop of
                // 8, dx 20 and dy 15 is not intercepted.
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                // A negative dy is an upward finger, which collapses a header that is still partly
                // shown.
                if (dy < 0 && mHeaderHeight > 0) {
                    return true;
                }
                // A downward drag expands the header only when it is not full and the listener
                // reports the content at its top. Without a listener, the header is never pulled
                // back down.
                if (dy > 0 && mHeaderHeight < mOriginalHeaderHeight && mGiveUpTouchEventListener != null
                        && mGiveUpTouchEventListener.giveUpTouchEvent(ev)) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null || mOriginalHeaderHeight == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is reached when no child took the down event, so the start point is
                // recorded here.
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: height 200, last Y 500 and the finger at 470 give a new height of 170.
                setHeaderHeight(mHeaderHeight + (int) (ev.getY() - mLastY));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half shown expands, otherwise collapses. Example with full height 200:
                // 101 gives 202 > 200 and expands to 200; 100 gives 200, which is not greater, so
                // it collapses to 0.
                smoothSetHeaderHeight(mHeaderHeight * 2 > mOriginalHeaderHeight ? mOriginalHeaderHeight : 0);
                return true;
            default:
                return true;
        }
    }

    private void smoothSetHeaderHeight(int to) {
        // Any running animation is cancelled so two animators do not set the height at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mHeaderHeight, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setHeaderHeight(int height) {
        // Clamps to 0 to full height, so -30 becomes 0. An unchanged value skips the new layout
        // pass.
        height = Math.max(0, Math.min(height, mOriginalHeaderHeight));
        if (height == mHeaderHeight) {
            return;
        }
        mHeaderHeight = height;
        // The height is written into the header's existing layout params in pixels.
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
    }
}
