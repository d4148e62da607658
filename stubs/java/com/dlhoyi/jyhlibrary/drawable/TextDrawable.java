// Stands in for the maker's TextDrawable (com.dlhoyi.jyhlibrary.drawable): draws a text centred in its bounds.
package com.dlhoyi.jyhlibrary.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class TextDrawable extends Drawable {
	private final Context context;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CharSequence text = "";

	public TextDrawable(Context context) {
		this.context = context;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xff000000);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	public void setText(CharSequence text) {
		this.text = text == null ? "" : text;
		invalidateSelf();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		invalidateSelf();
	}

	/** unit: a TypedValue.COMPLEX_UNIT_* value. */
	public void setTextSize(int unit, float size) {
		paint.setTextSize(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
		canvas.drawText(text, 0, text.length(), bounds.exactCenterX(), baseline, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
