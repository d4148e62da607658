package rxh.shol.activity.common;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the web page screens. It creates mGestureDetector, which the screens feed from
 * dispatchTouchEvent: a horizontal fling to the right calls pre(), one to the left calls next().
 */
public abstract class BaseHotWebViewActivity extends BaseHotFormActivity {
	private int flingMinDistance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flingMinDistance = (int) (80 * getResources().getDisplayMetrics().density);
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// Only a mainly horizontal move counts, so scrolling the page does not trigger it.
				if (Math.abs(dx) < flingMinDistance || Math.abs(dx) < 2 * Math.abs(dy)) {
					return false;
				}
				View content = findViewById(android.R.id.content);
				if (dx > 0) {
					pre(content);
				} else {
					next(content);
				}
				return true;
			}
		});
	}

	/**
	 * 左滑: a fling to the left.
	 */
	public abstract void next(View view);

	/**
	 * 右滑: a fling to the right.
	 */
	public abstract void pre(View view);
}
