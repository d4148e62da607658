// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.imageview.RoundedImageView (written from its callers).
package com.dlhoyi.jyhlibrary.controls.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image clipped to an oval, with an optional ring around it.
 */
public class RoundedImageView extends ImageView {

	public enum RoundedImageType {
		Oval
	}

	private RoundedImageType roundedType = RoundedImageType.Oval;
	private int roundedColor;
	private int roundedWidth;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRoundedType(RoundedImageType type) {
		roundedType = type;
		invalidate();
	}

	public void setRoundedColor(int color) {
		roundedColor = color;
		invalidate();
	}

	public void setRoundedWidth(int px) {
		roundedWidth = px;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		if (roundedType != RoundedImageType.Oval || rect.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		clipPath.reset();
		clipPath.addOval(rect, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (roundedWidth > 0) {
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(roundedWidth);
			ringPaint.setColor(roundedColor);
			rect.inset(roundedWidth / 2f, roundedWidth / 2f);
			canvas.drawOval(rect, ringPaint);
		}
	}
}
