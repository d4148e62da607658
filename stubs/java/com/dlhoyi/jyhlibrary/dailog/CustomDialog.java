// Stands in for the maker's CustomDialog (com.dlhoyi.jyhlibrary.dailog): a dialog with title, message or view, and two buttons.
package com.dlhoyi.jyhlibrary.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** Shown in place of the message. */
		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		/** A null listener only closes the dialog. */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(positiveButtonText), listener);
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(negativeButtonText), listener);
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			LinearLayout layoutRoot = createFrame(context, title);
			if (contentView != null) {
				if (contentView.getParent() instanceof ViewGroup)
					((ViewGroup) contentView.getParent()).removeView(contentView);
				layoutRoot.addView(contentView, new LinearLayout.LayoutParams(-1, -2));
			} else if (message != null) {
				TextView textViewMessage = new TextView(context);
				textViewMessage.setText(message);
				textViewMessage.setTextColor(0xff666666);
				textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				int padding = JyhLibrary.dipToPx(context, 16);
				textViewMessage.setPadding(padding, padding / 2, padding, padding);
				layoutRoot.addView(textViewMessage, new LinearLayout.LayoutParams(-1, -2));
			}
			addButtons(dialog, layoutRoot, positiveButtonText, positiveButtonClickListener,
					negativeButtonText, negativeButtonClickListener);
			setFrame(dialog, layoutRoot);
			return dialog;
		}
	}

	/** A white rounded box with the title on top, if there is one. */
	static LinearLayout createFrame(Context context, String title) {
		LinearLayout layoutRoot = new LinearLayout(context);
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(JyhLibrary.dipToPx(context, 8));
		layoutRoot.setBackground(background);
		if (!TextUtils.isEmpty(title)) {
			TextView textViewTitle = new TextView(context);
			textViewTitle.setText(title);
			textViewTitle.setTextColor(0xff333333);
			textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
			textViewTitle.setGravity(Gravity.CENTER);
			int padding = JyhLibrary.dipToPx(context, 14);
			textViewTitle.setPadding(padding, padding, padding, padding / 2);
			layoutRoot.addView(textViewTitle, new LinearLayout.LayoutParams(-1, -2));
		}
		return layoutRoot;
	}

	/**
	 * A divider and a row with the positive and the negative button at the bottom of the frame.
	 * A null text leaves its button out; a click runs the listener, if any, and closes the dialog.
	 */
	static void addButtons(Dialog dialog, LinearLayout layoutRoot, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		if (positiveText == null && negativeText == null) return;
		Context context = dialog.getContext();
		View divider = new View(context);
		divider.setBackgroundColor(JyhLibrary.getInstance().getAppStyleDividerColor());
		layoutRoot.addView(divider, new LinearLayout.LayoutParams(-1, 1));
		LinearLayout layoutButtons = new LinearLayout(context);
		layoutButtons.setOrientation(LinearLayout.HORIZONTAL);
		layoutRoot.addView(layoutButtons, new LinearLayout.LayoutParams(-1, JyhLibrary.dipToPx(context, 46)));
		addButton(dialog, layoutButtons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
		addButton(dialog, layoutButtons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
	}

	private static void addButton(final Dialog dialog, LinearLayout layoutButtons, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		if (text == null) return;
		Button button = createButton(dialog.getContext(), text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) listener.onClick(dialog, which);
				dialog.dismiss();
			}
		});
		layoutButtons.addView(button, new LinearLayout.LayoutParams(0, -1, 1));
	}

	static Button createButton(Context context, String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(JyhLibrary.getInstance().getAppStyleBackColor());
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setAllCaps(false);
		return button;
	}

	/** Puts the frame in the dialog, 4/5 of the screen wide. */
	static void setFrame(Dialog dialog, View layoutRoot) {
		Context context = dialog.getContext();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int width = JyhLibrary.getScreenSize(context).x * 4 / 5;
		dialog.setContentView(layoutRoot, new ViewGroup.LayoutParams(width, -2));
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
