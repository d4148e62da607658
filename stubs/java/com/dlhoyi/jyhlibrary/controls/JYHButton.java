// Stands in for the maker's library button com.dlhoyi.jyhlibrary.controls.JYHButton (written from its callers).
package com.dlhoyi.jyhlibrary.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose look is built in code: rounded background, border and text colour, each with a
 * pressed variant.
 */
public class JYHButton extends Button {

	public JYHButton(Context context) {
		super(context);
	}

	public JYHButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Style 0 takes (background, pressed background, border, pressed border, text, pressed text).
	 * Style 1 is the outlined look that inverts on press: (background, border, pressed border,
	 * pressed background, text, pressed text). corners holds the 8 radii in px.
	 */
	public void setButtonStyle(int style, int c1, int c2, int c3, int c4, int c5, int c6, float[] corners) {
		int back, backPress, border, borderPress;
		if (style == 1) {
			back = c1;
			border = c2;
			borderPress = c3;
			backPress = c4;
		} else {
			back = c1;
			backPress = c2;
			border = c3;
			borderPress = c4;
		}
		int stroke = Math.max(1, (int) (getResources().getDisplayMetrics().density + 0.5f));
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, shape(backPress, borderPress, stroke, corners));
		drawable.addState(new int[] {}, shape(back, border, stroke, corners));
		setBackground(drawable);
		setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} },
				new int[] { c6, c5 }));
	}

	private static GradientDrawable shape(int color, int borderColor, int stroke, float[] corners) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setStroke(stroke, borderColor);
		if (corners != null && corners.length == 8) {
			d.setCornerRadii(corners);
		}
		return d;
	}
}
