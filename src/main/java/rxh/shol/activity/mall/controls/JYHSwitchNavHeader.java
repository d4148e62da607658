/*
 * A two-state slider switch drawn entirely on the canvas: a rounded track, a two-layer thumb
 * (shadow under foreground) and two text labels whose alpha follows the thumb position.
 * onBoundsChanged derives all geometry from the measured size on every measure or size change.
 * Touch input drags the thumb through moveThumb, and on release either toggles the switch (a tap)
 * or snaps it to the nearer side through slideToChecked. AnimationManager steps the thumb in fixed
 * pixel frames on a Handler and, once done, commits the checked state from the thumb position. The
 * shared isAnimating flag blocks touch input and instant thumb jumps while a slide runs.
 */
package rxh.shol.activity.mall.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.dlhoyi.jyhlibrary.drawable.TextDrawable;

public class JYHSwitchNavHeader extends CompoundButton {

	private int mColorOffBackground = 0xff7c091f;
	private int mColorOffStroke = 0xff7c091f;
	private int mColorOnBackground = 0xff7c091f;
	private int mColorOnStroke = 0xff7c091f;
	private int mColorThumbForeground = 0xffcf0f34;
	private int mColorThumbShadow = 0x60000000;

	/**
	 * Pixel width used both for the track stroke and for insetting the safe bounds and thumb from
	 * the view edges.
	 */
	private int mStrokeWidth = 1;
	private int mShadowWidth = 1;

	private Rect mMainBounds;
	/**
	 * mSafeBounds is the area the thumb may travel in (view inset by the stroke); mThumbBounds is
	 * the thumb's current rectangle.
	 */
	private Rect mSafeBounds;
	private Rect mThumbBounds;
	public GradientDrawable mOffDrawable;
	public GradientDrawable mOnDrawable;
	public LayerDrawable mThumbDrawable;
	private int mThumbSizeHeight;
	private int mThumbSizeWidth;
	private TextDrawable mTextDrawableOpen;
	private TextDrawable mTextDrawableClose;
	public AnimationManager mAnimation;
	private OnCheckedChangeListener listener;
	private Boolean isAnimating = false;

	/**
	 * Half the measured width; a thumb whose center lies right of it counts as checked.
	 */
	private int mCenterPos;
	private float mStartX;
	private float mStartY;
	private float mLastX;
	/**
	 * mTouchSlop and mClickTimeout are the movement and duration limits under which a release
	 * counts as a tap.
	 */
	private int mTouchSlop;
	private int mClickTimeout;

	public JYHSwitchNavHeader(Context context) {
		super(context);
		initSwitchButton();
	}

	public JYHSwitchNavHeader(Context context, AttributeSet attrs) {

		super(context, attrs);
		initSwitchButton();
	}

	public JYHSwitchNavHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSwitchButton();
	}

	/**
	 * Keeps the listener in this class instead of passing it to CompoundButton, so it is only
	 * called from this class's setChecked, with null as the button argument.
	 */
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setTextForOpen(String text) {
		mTextDrawableOpen.setText(text);
		invalidate();
	}

	public void setTextForClose(String text) {
		mTextDrawableClose.setText(text);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// Returning false while animating or disabled drops the rest of the gesture.
		if (isAnimating || isEnabled() == false) {
			return false;
		}

		int action = event.getAction();
		// Measured from the previous down position, so these distances only matter on up or
		// cancel.
		float distanceX = event.getX() - mStartX;
		float distanceY = event.getY() - mStartY;

		boolean setStatus = false;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mStartX = event.getX();
			mStartY = event.getY();
			mLastX = mStartX;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setStatus = getStatusBasedOnPos();
			// Milliseconds between the down event and this release.
			float touchTime = event.getEventTime() - event.getDownTime();
			// considered as a single click
			if (Math.abs(distanceX) < mTouchSlop && Math.abs(distanceY) < mTouchSlop && touchTime < mClickTimeout) {
				// A tap flips the state relative to where the thumb now sits; a drag snaps to the
				// side holding the thumb center. Example with width 100 and thumb width 49: a
				// thumb left edge of 30 gives a center of 54, which is more than 50, so the switch
				// snaps to checked.
				setStatus = !setStatus;
				slideToChecked(setStatus);
			} else {
				slideToChecked(setStatus);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX();
			// Moves by the change since the last move event; moveThumb clamps the result to the
			// track.
			moveThumb((int) (curX - mLastX));
			mLastX = curX;
			break;
		}

		invalidate();
		return true;
	}

	/**
	 * Moving by a full view width is clamped by moveThumb to the matching end, so the thumb jumps
	 * there without animation; this is skipped while a slide is running. The listener fires only
	 * when the state actually changes.
	 */
	@Override
	public void setChecked(boolean checked) {

		if (mThumbBounds != null && !isAnimating) {
			moveThumb(checked ? getMeasuredWidth() : -getMeasuredWidth());
			postInvalidate();
		}
		if (isChecked() != checked) {
			super.setChecked(checked);
			if (null != this.listener) {
				this.listener.onCheckedChanged(null, checked);
			}
		}

	}

	/**
	 * The animation is started before setChecked so isAnimating is already set and setChecked does
	 * not jump the thumb. If the thumb is already at the target, startAnimation clears the flag
	 * and setChecked's jump lands on the same spot.
	 */
	private void slideToChecked(boolean checked) {
		if (!isAnimating) {
			int curPos = mThumbBounds.left;
			int targetPos = checked ? mSafeBounds.right - mThumbSizeWidth : mSafeBounds.left;
			mAnimation.startAnimation(curPos, targetPos);
			setChecked(checked);
		}
	}

	/**
	 * Clamps the thumb inside the safe bounds while keeping its width. Example: with a safe left
	 * of 1, a left edge of 5 and a distance of -10, the thumb is held at left 1 and right 1 +
	 * thumb width.
	 */
	private void moveThumb(int distance) {
		int left = mThumbBounds.left + distance;
		int right = mThumbBounds.right + distance;

		if (left < mSafeBounds.left) {
			left = mSafeBounds.left;
			right = left + mThumbSizeWidth;
		}

		if (right > mSafeBounds.right) {
			right = mSafeBounds.right;
			left = right - mThumbSizeWidth;
		}

		moveThumbTo(left, right);
	}

	private void moveThumbTo(int left, int right) {
		mThumbBounds.set(left, mThumbBounds.top, right, mThumbBounds.bottom);
		mThumbDrawable.setBounds(mThumbBounds);
	}

	/**
	 * Maps the thumb's left edge from its leftmost position to its rightmost position onto 0..255.
	 * Example with width 100 and stroke 1: the travel is 98 - 49 = 49, and a left edge of 25 gives
	 * 255 * 24 / 49 = 124. It returns 255 before layout or when there is no travel.
	 */
	private int calcAlpha() {
		int rst = 255;
		if (null != mSafeBounds && mSafeBounds.right != mSafeBounds.left) {
			int totalDistance = (mSafeBounds.right - mThumbSizeWidth) - mSafeBounds.left;
			if (totalDistance > 0) {
				rst = 255 * (mThumbBounds.left - mSafeBounds.left)
						/ (totalDistance);
			}
		}

		return rst;
	}

	// -- check status based on view layout
	private boolean getStatusBasedOnPos() {
		return (mThumbBounds.left + mThumbSizeWidth / 2) > mCenterPos;
	}

	// -- overrides
	@Override
	protected void onDraw(Canvas canvas) {

		// draw background
		mOffDrawable.draw(canvas);

		// draw thumb foreground
		mThumbDrawable.getDrawable(1).setBounds(
				mThumbBounds.left,
				0,
				mThumbBounds.left + mThumbSizeWidth - 2 * mShadowWidth,
				mThumbSizeHeight - 2 * mShadowWidth);
		// Layer 0 (shadow) fills the full thumb rectangle, while layer 1 (foreground) is drawn
		// over it shrunk by twice the shadow width.
		mThumbDrawable.getDrawable(0).setBounds(mThumbBounds);
		mThumbDrawable.draw(canvas);

		// Open text goes from alpha 80 at the left end to 255 at the right end; close text does
		// the reverse (335 - calcAlpha, capped at 255).
		mTextDrawableOpen.setAlpha((80 + calcAlpha() > 255) ? 255 : 80 + calcAlpha());
		mTextDrawableOpen.draw(canvas);

		mTextDrawableClose.setAlpha((80 + 255 - calcAlpha() <= 255) ? 80 + 255 - calcAlpha() : 255);
		mTextDrawableClose.draw(canvas);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// calculate init bounds for thumb
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Geometry is rebuilt on every measure pass, so new rectangles are allocated each time.
		onBoundsChanged();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		onBoundsChanged();
	}

	/**
	 * Example with width 100, height 40 and stroke 1: the center is 50, the text boxes are 24 high
	 * at top 8 and 40 wide, and the close text spans 16..56. The safe bounds are (1, 1, 99, 38)
	 * and the thumb is 49 by 38, giving (1, 1, 50, 39) when unchecked and (50, 1, 99, 39) when
	 * checked.
	 */
	private void onBoundsChanged() {

		int left, top;
		int intMeasureWidth = getMeasuredWidth();
		int intMeasureHeight = getMeasuredHeight();

		// calc main bounds
		mMainBounds = new Rect(0, 0, intMeasureWidth, intMeasureHeight);

		// calc centerPos
		mCenterPos = ((intMeasureWidth / 2));

		mOffDrawable.setBounds(mMainBounds);
		mOnDrawable.setBounds(mMainBounds);

		// layout for close text
		int textWidth;
		int textHeight = intMeasureHeight * 3 / 5;
		top = intMeasureHeight * 1 / 5;
		textWidth = (intMeasureWidth - intMeasureHeight / 2) / 2;
		left = intMeasureHeight * 2 / 5;
		mTextDrawableClose.setBounds(new Rect(left, top, left + textWidth, top + textHeight));

		// layout for open text
		textHeight = intMeasureHeight * 3 / 5;
		top = intMeasureHeight * 1 / 5;
		textWidth = (intMeasureWidth - intMeasureHeight / 2) / 2;
		left = intMeasureHeight * 3 / 5 + (textWidth);
		mTextDrawableOpen.setBounds(new Rect(left, top, left + textWidth, top + textHeight));

		mSafeBounds = new Rect(mStrokeWidth, mStrokeWidth, mMainBounds.right - mStrokeWidth, mMainBounds.bottom
				- mStrokeWidth - mStrokeWidth);

		mThumbSizeHeight = intMeasureHeight - mStrokeWidth * 2;
		mThumbSizeWidth = (intMeasureWidth - mStrokeWidth * 2) / 2;

		// Places the thumb at the end matching the current state, so a re-layout keeps it
		// consistent.
		if (!super.isChecked()) {

			mThumbBounds = new Rect(mStrokeWidth, mStrokeWidth, mThumbSizeWidth + mStrokeWidth, mThumbSizeHeight + mStrokeWidth);
		} else {
			mThumbBounds = new Rect(mSafeBounds.right - mThumbSizeWidth, mStrokeWidth, mSafeBounds.right, mThumbSizeHeight
					+ mStrokeWidth);
		}
		mThumbDrawable.setBounds(mThumbBounds);
	}

	// 计算宽度
	@SuppressWarnings("unused")
	private int measureWidth(int measureSpec) {
		int widthMode = MeasureSpec.getMode(measureSpec);
		int widthSize = MeasureSpec.getSize(measureSpec);
		int minWidth = widthSize;
		int result;

		if (widthMode == MeasureSpec.EXACTLY) {
			result = Math.max(widthSize, minWidth);
		} else {
			result = minWidth;
			if (widthMode == MeasureSpec.AT_MOST) {
				result = Math.min(widthSize, minWidth);
			}
		}

		return result;
	}

	// 计算高度
	@SuppressWarnings("unused")
	private int measureHeight(int measureSpec) {
		int heightMode = MeasureSpec.getMode(measureSpec);
		int heightSize = MeasureSpec.getSize(measureSpec);
		int minHeight = heightSize;
		int result;

		if (heightMode == MeasureSpec.EXACTLY) {
			result = Math.max(heightSize, minHeight);
		} else {
			result = minHeight;
			if (heightMode == MeasureSpec.AT_MOST) {
				result = Math.min(heightSize, minHeight);
			}
		}

		return result;
	}

	/**
	 * Every constructor calls this before any layout, because onBoundsChanged and onDraw
	 * dereference these drawables. The tap timeout is the pressed-state duration plus the tap
	 * timeout.
	 */
	public void initSwitchButton() {

		mAnimation = new AnimationManager();
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mClickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

		mOffDrawable = new GradientDrawable();
		mOffDrawable.setShape(GradientDrawable.RECTANGLE);
		mOffDrawable.setColor(mColorOffBackground);
		mOffDrawable.setStroke(mStrokeWidth, mColorOffStroke);
		mOffDrawable.setCornerRadius(99f);

		mOnDrawable = new GradientDrawable();
		mOnDrawable.setShape(GradientDrawable.RECTANGLE);
		mOnDrawable.setColor(mColorOnBackground);
		mOnDrawable.setStroke(mStrokeWidth, mColorOnStroke);
		mOnDrawable.setCornerRadius(99f);

		// Index 0 is the shadow and index 1 the foreground; onDraw relies on these indices.
		GradientDrawable[] layoutThumb = new GradientDrawable[2];
		layoutThumb[0] = new GradientDrawable();
		layoutThumb[0].setShape(GradientDrawable.RECTANGLE);
		layoutThumb[0].setCornerRadius(99f);
		layoutThumb[0].setColor(mColorThumbShadow);

		layoutThumb[1] = new GradientDrawable();
		layoutThumb[1].setShape(GradientDrawable.RECTANGLE);
		layoutThumb[1].setCornerRadius(99f);
		layoutThumb[1].setColor(mColorThumbForeground);

		mThumbDrawable = new LayerDrawable(layoutThumb);

		mTextDrawableOpen = new TextDrawable(getContext());
		mTextDrawableOpen.setTextColor(0xffffffff);
		mTextDrawableOpen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		mTextDrawableClose = new TextDrawable(getContext());
		mTextDrawableClose.setTextColor(0xffffffff);
		mTextDrawableClose.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

	}

	/**
	 * Moves the thumb 14 px per frame, one frame every 16 ms, by posting its runnable through a
	 * Handler message.
	 */
	private class AnimationManager {

		private static final int DEFAULT_VELOCITY = 14;
		private static final int DEFAULT_FRAME_DURATION = 16;
		private static final int ANI_WHAT = 0x1000;

		private int mVelocity = DEFAULT_VELOCITY;
		private int mFrame;

		private int mFrom;
		private int mTo;
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ANI_WHAT && msg.obj != null) {
					Runnable runnable = (Runnable) msg.obj;
					runnable.run();
				}
			}

		};

		private Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				// Each frame moves the thumb, redraws, then either schedules the next frame or
				// ends. super.setChecked is used at the end so the listener is not called again
				// and the thumb does not jump.
				if (isAnimating) {
					moveThumb(mFrame);
					postInvalidate();
					if (isRequireNextFrame()) {
						requireNextFrame();
					} else {
						isAnimating = false;
						JYHSwitchNavHeader.super.setChecked(getStatusBasedOnPos());
					}
				}
			}

			// Advances mFrom by one frame, clamped to mTo, then shrinks the last frame to the
			// exact remainder. Example from 1 to 50: the frames are 14, 14, 14 and then 7, ending
			// at 50.
			private Boolean isRequireNextFrame() {

				Boolean needNext = false;
				// advance from this position to next position
				if (mTo > mFrom) {
					if (mFrom + mFrame >= mTo) {
						mFrom = mTo;
					} else {
						mFrom += mFrame;
					}
				} else if (mTo < mFrom) {
					if (mFrom + mFrame <= mTo) {
						mFrom = mTo;
					} else {
						mFrom += mFrame;
					}
				}
				
				if (mTo > mFrom) {
					// fill frame 
					if (mFrom + mFrame >= mTo) {
						mFrame = mTo - mFrom;
					}
					needNext = true;
				} else if (mTo < mFrom) {
					// fill frame
					if (mFrom + mFrame <= mTo) {
						mFrame = mTo - mFrom;
					}
					needNext = true;
				}
				
				return needNext;
			}

			// Posts this runnable in a pooled message to run again 16 ms later.
			private void requireNextFrame() {
				Message msg = mHandler.obtainMessage();
				msg.what = ANI_WHAT;
				msg.obj = this;
				mHandler.sendMessageDelayed(msg, DEFAULT_FRAME_DURATION);
			}
		};

		/**
		 * The sign of mFrame sets the direction. Equal positions end at once without moving, and
		 * the first frame runs synchronously.
		 */
		public void startAnimation(int from, int to) {
			isAnimating = true;
			mFrom = from;
			mTo = to;
			if (mTo > mFrom) {
				mFrame = Math.abs(mVelocity);
			} else if (mTo < mFrom) {
				mFrame = -Math.abs(mVelocity);
			} else {
				isAnimating = false;
				return;
			}
			mRunnable.run();
		}
	}
}
