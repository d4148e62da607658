/*
 * Classifies one touch on the image as a horizontal swipe or a tap and reports it to the listener
 * when the finger lifts. Down resets the state to normal, and each move may change it to right or
 * left. Up then calls last() for right, next() for left and click() for normal. A listener must be
 * set before a gesture ends.
 */
package rxh.shol.activity.vmovie.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class ShortImageView extends ImageView {

	public static final int left = 1;
	public static final int right = 2;
	public static final int normal = 3;
	private float mOldX;
	private float mCurrentX;
	private float mOldY;
	private float mCurrentY;

	private int state = -1;

	public ShortImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mOldX = event.getX();
			mOldY = event.getY();
			state = normal;
			break;
		case MotionEvent.ACTION_MOVE:
			mCurrentX = event.getX();
			mCurrentY = event.getY();
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// A right swipe needs horizontal travel beyond the system touch slop with under 10 px
			// of vertical drift. For example, slop 8, dx 20 and dy 4 give right. Later moves that
			// match nothing leave the state as it was; only a new down resets it.
			if (mCurrentX - mOldX > slop && Math.abs(mCurrentY - mOldY) < 10) {
				state = right;
			} else if (mCurrentX - mOldX < -slop
					&& Math.abs(mCurrentY - mOldY) < 10) {
				state = left;
			} else if (mCurrentY - mOldY > 0
					&& Math.abs(mCurrentX - mOldX) < 10) {
			} else if (mCurrentY - mOldY < 0
					&& Math.abs(mCurrentX - mOldX) < 10) {

			}
			break;
		case MotionEvent.ACTION_UP:
			switch (state) {
			case right:
				mMoveListener.last();
				break;
			case left:
				mMoveListener.next();
				break;
			case normal:
				mMoveListener.click();
				break;
			}
			break;
		}

		// Every event is consumed, so this view keeps receiving the moves and the up of the
		// gesture.
		return true;
	}

	public void setOnMovePicture(OnMovePicture move) {
		this.mMoveListener = move;
	}

	private OnMovePicture mMoveListener;

	public interface OnMovePicture {
		public void next();
		public void last();
		public void click();
	}
}
