// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.JYHButtonImage (written from its callers).
package com.dlhoyi.jyhlibrary.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of an icon and a label. Selected and pressed states reach both children, so
 * state-list drawables and colours set on them follow the button.
 */
public class JYHButtonImage extends LinearLayout {

	public enum ImageStyle {
		ImageLeft, ImageRight, ImageTop
	}

	private final ImageView imageView;
	private final TextView textView;
	private int imageWidth = LayoutParams.WRAP_CONTENT;
	private int imageHeight = LayoutParams.WRAP_CONTENT;
	private ImageStyle imageStyle = ImageStyle.ImageLeft;

	public JYHButtonImage(Context context) {
		this(context, null);
	}

	public JYHButtonImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		layoutChildren();
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageStyle(ImageStyle style) {
		imageStyle = style;
		layoutChildren();
	}

	public void setImageSizeOfDip(int width, int height) {
		float density = getResources().getDisplayMetrics().density;
		imageWidth = (int) (width * density + 0.5f);
		imageHeight = (int) (height * density + 0.5f);
		layoutChildren();
	}

	private void layoutChildren() {
		removeAllViews();
		int gap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
		LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.gravity = Gravity.CENTER;
		textParams.gravity = Gravity.CENTER;
		if (imageStyle == ImageStyle.ImageTop) {
			setOrientation(VERTICAL);
			textParams.topMargin = gap;
			addView(imageView, imageParams);
			addView(textView, textParams);
		} else if (imageStyle == ImageStyle.ImageRight) {
			setOrientation(HORIZONTAL);
			imageParams.leftMargin = gap;
			addView(textView, textParams);
			addView(imageView, imageParams);
		} else {
			setOrientation(HORIZONTAL);
			textParams.leftMargin = gap;
			addView(imageView, imageParams);
			addView(textView, textParams);
		}
	}
}
