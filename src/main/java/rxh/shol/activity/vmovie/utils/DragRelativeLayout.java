/*
 * Lets the layout itself be dragged sideways by touch. The down event records the raw touch point
 * and the current top. Each move that is mostly horizontal lays the view out again, shifted by the
 * finger's horizontal travel. The up event puts it back at left 0 with the same top.
 */
package rxh.shol.activity.vmovie.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout {
	public DragRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragRelativeLayout(Context context) {
		super(context);
	}

	RelativeLayout.LayoutParams params;
	int mDownX, mDownY, top;
	View pointChild;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pointChild = this;
			mDownX = (int) event.getRawX();
			mDownY = (int) event.getRawY();

			top = pointChild.getTop();
			Log.i("TAG", "DOWN: mDownX " + mDownX);
			Log.i("TAG", "DOWN: mDownY " + mDownY);
			break;
		case MotionEvent.ACTION_MOVE:
			int mNowX = (int) event.getRawX();
			int mNowY = (int) event.getRawY();
			// 获取偏移量
			int mOffsetLeft = (int) (mDownX - event.getRawX());
			int mOffsetTop = (int) (mDownY - event.getRawY());
			
			// 只处理水平方向的拖动
			if(Math.abs(mNowX-mDownX)>Math.abs(mNowY-mDownY)){
				// Once the gesture is judged horizontal, ancestors are kept from intercepting the
				// rest of it.
				requestDisallowInterceptTouchEvent(true);
			}else{
				return super.onTouchEvent(event);
			}
			Log.i("TAG", "ACTION_MOVE: dx  " + mOffsetLeft);
			// 初始化参数
			int l, r, b;
			// Example: down at raw x 100 and now at 160 gives an offset of -60, so the view spans
			// 60 to width+60 while top stays fixed.
			l = 0 - mOffsetLeft;
			r = pointChild.getWidth() + 0 - mOffsetLeft;
			b = top + pointChild.getHeight();
			pointChild.layout(l, top, r, b);
			return true;
		case MotionEvent.ACTION_UP:
			// Lifting the finger snaps the view back to left 0 at the top recorded on down.
			pointChild.layout(0, top, pointChild.getWidth() + 0, top +

			pointChild.getHeight());

			break;
		}
		return super.onTouchEvent(event);
	}
}
