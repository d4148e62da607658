// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.pull.header.StoreHouseHeader (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dlhoyi.jyhlibrary.controls.pull.PtrFrameLayout;
import com.dlhoyi.jyhlibrary.controls.pull.PtrUIHandler;
import com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator;

/**
 * Pull header drawn as a row of short bars: they light up one by one as the pull nears the
 * refresh point, and a light runs along them while the refresh is under way.
 */
public class StoreHouseHeader extends View implements PtrUIHandler {
	private static final int BARS = 8;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private float scale = 1;
	private float progress;
	private boolean loading;
	private int runningBar;

	public StoreHouseHeader(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		paint.setColor(0xffffffff);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setScale(float scale) {
		this.scale = scale;
		requestLayout();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getPaddingTop() + getPaddingBottom() + (int) (40 * density * scale);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float barWidth = 12 * density * scale;
		float gap = 6 * density * scale;
		paint.setStrokeWidth(3 * density * scale);
		float left = (getWidth() - BARS * barWidth - (BARS - 1) * gap) / 2f;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int lit = (int) (Math.min(1f, progress) * BARS);
		int alpha = paint.getAlpha();
		for (int i = 0; i < BARS; i++) {
			boolean on = loading ? i == runningBar : i < lit;
			paint.setAlpha(on ? 255 : 70);
			float x = left + i * (barWidth + gap);
			canvas.drawLine(x, y, x + barWidth, y, paint);
		}
		paint.setAlpha(alpha);
		if (loading) {
			runningBar = (runningBar + 1) % BARS;
			postInvalidateDelayed(80);
		}
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		loading = false;
		progress = 0;
		invalidate();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		loading = false;
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		loading = true;
		runningBar = 0;
		invalidate();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		loading = false;
		progress = 1;
		invalidate();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		progress = ptrIndicator.getCurrentPercent();
		invalidate();
	}
}
