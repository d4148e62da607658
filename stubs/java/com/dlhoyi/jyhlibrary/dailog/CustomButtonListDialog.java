// Stands in for the maker's CustomButtonListDialog (com.dlhoyi.jyhlibrary.dailog): a dialog offering a list of choices.
package com.dlhoyi.jyhlibrary.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.JyhLibrary;

import java.util.ArrayList;
import java.util.List;

public class CustomButtonListDialog extends CustomDialog {

	public CustomButtonListDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private final List<String> buttonTexts = new ArrayList<String>();
		private final List<View.OnClickListener> buttonListeners = new ArrayList<View.OnClickListener>();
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

		/** One choice; a click runs the listener and closes the dialog. */
		public Builder addButtonList(int text, View.OnClickListener listener) {
			return addButtonList(context.getString(text), listener);
		}

		public Builder addButtonList(String text, View.OnClickListener listener) {
			buttonTexts.add(text);
			buttonListeners.add(listener);
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = context.getString(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = context.getString(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomButtonListDialog create() {
			final CustomButtonListDialog dialog = new CustomButtonListDialog(context);
			LinearLayout layoutRoot = createFrame(context, title);
			int padding = JyhLibrary.dipToPx(context, 12);
			for (int i = 0; i < buttonTexts.size(); i++) {
				final View.OnClickListener listener = buttonListeners.get(i);
				Button button = createButton(context, buttonTexts.get(i));
				button.setTextColor(0xff333333);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listener != null) listener.onClick(view);
						dialog.dismiss();
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, JyhLibrary.dipToPx(context, 46));
				params.leftMargin = padding;
				params.rightMargin = padding;
				layoutRoot.addView(button, params);
			}
			addButtons(dialog, layoutRoot, positiveButtonText, positiveButtonClickListener,
					negativeButtonText, negativeButtonClickListener);
			setFrame(dialog, layoutRoot);
			return dialog;
		}
	}
}
