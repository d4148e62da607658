/*
 * Builds a styled dialog entirely in code. The nested builder collects a title, either a message
 * or a custom view, up to two button labels with listeners, and a cancelable flag. Each create()
 * call makes a library CustomDialog and builds a fresh view tree: a title bar, a content area and
 * a button row. createDefaultLayout fills the builder's view fields and settingDialog then reads
 * them, so the two must run in that order. Builder.dismiss closes the dialog from the last create,
 * first detaching any custom view from the content area. The outer class only forwards its
 * constructors to Dialog.
 */
package rxh.shol.activity.mall.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.JYHButton;
import com.dlhoyi.jyhlibrary.dailog.CustomDialog;

/**
 * Adds nothing to Dialog; the nested Builder returns the library's CustomDialog, not an instance
 * of this class.
 */
public class CustomDialogJiaji extends Dialog {

	public CustomDialogJiaji(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialogJiaji(Context context) {
		super(context);
	}
	
	/**
	 * The setters only record values and return the builder for chaining. Nothing is built until
	 * create, so every option must be set before that call to take effect.
	 */
	public static class Builder{
		private Context context;
		private String title;
		/**
		 * Assigned by create; dismiss() dereferences it, so create must have been called before
		 * dismiss.
		 */
		private CustomDialog mDialog;
		/**
		 * Vertical container under the title that holds either textViewMessage or the caller's
		 * contentView, and is rebuilt on every create.
		 */
		private LinearLayout contentRootView;
		private TextView textViewTitle;
		private TextView textViewMessage;
		private JYHButton buttonPositive;
		private JYHButton buttonNegative;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		/**
		 * Opaque ARGB defaults used when the views are built; no method of this builder changes
		 * them.
		 */
		private int colorTitleBackground = 0XFF808080;
		private int colorTitleText = 0XFFFFFFFF;
		private int colorMessageBackground = 0XFFFFFFFF;
		private int colorMessageText = 0XFF000000;
		private int colorButtonBackground = 0XFFFFFFFF;
		private int colorButtonPress = 0XFF808080;
		private int colorButtonText = 0XFF000000;
		private int colorDialogBackgroud = 0XFFF8F8F8;
		/**
		 * Handed to dialog.setCancelable, so with the default true the back key can close the
		 * dialog.
		 */
		private boolean isCancelEnabled = true;
		
		public Builder(Context context){
			this.context = context;
		}
		
		public Builder setMessage(String message){
			this.message = message;
			return this;
		}
		
		/**
		 * The cast holds only for unstyled string resources; a resource with markup comes back as
		 * a styled CharSequence and the cast throws ClassCastException. The same applies to the
		 * other int overloads.
		 */
		public Builder setMessage(int message){
			this.message = (String)context.getText(message);
			return this;
		}
		
		public Builder setTitle(int title){
			this.title = (String) context.getText(title);
			return this;
		}
		
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		public Builder setCancelable(boolean isEnable){
			isCancelEnabled = isEnable;
			return this;
		}
		
		/**
		 * Shown only when no message is set, because settingDialog checks message first.
		 */
		public Builder setContentView(View v){
			this.contentView = v;
			return this;
		}
		
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener){
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener){
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(int negativeButtonText, OnClickListener listener){
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener){
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Every call builds a new layout and dialog and overwrites the view fields and mDialog, so
		 * the builder's view references and dismiss() track only the most recent dialog.
		 */
		public CustomDialog create(){
			final CustomDialog dialog = new CustomDialog(context);
			settingDialog(dialog);
			mDialog = dialog;
			return dialog;
		}
		
		public CustomDialog create(int theme){
			final CustomDialog dialog = new CustomDialog(context, theme);
			settingDialog(dialog);
			mDialog = dialog;
			return dialog;
		}
		
		/**
		 * Takes the views createDefaultLayout just assigned to the fields and applies the stored
		 * texts, listeners and visibility to them.
		 */
		private void settingDialog(final CustomDialog dialog){
			View layout = createDefaultLayout();
			// Window features must be requested before content is added, so this call has to stay
			// ahead of setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// With the no-title feature the window shows no title bar of its own; the visible
			// heading is textViewTitle.
			dialog.setTitle("Custom Dialog");
			
			Window window = dialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setGravity(Gravity.CENTER);
			// The root layout is transparent with a 10dp padding, so this colour shows as a frame
			// around the title, content and buttons.
			window.setBackgroundDrawable(new ColorDrawable(colorDialogBackgroud));
			dialog.setCancelable(isCancelEnabled);
			
			// A null title leaves the title bar empty but still shown at its minimum height.
			textViewTitle.setText(title);
			
			// A null label hides the button. Otherwise a click runs the caller's listener first,
			// then takes contentView out of the content area, then dismisses.
			if (positiveButtonText != null) {
				buttonPositive.setText(positiveButtonText);
				buttonPositive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
						if (contentView != null) {
							contentRootView.removeView(contentView);
						}
						dialog.dismiss();
					}
				});
			}else {
				// With one button GONE, the other takes the whole row, because both share the row
				// by equal weight.
				buttonPositive.setVisibility(View.GONE);
			}
			
			// This click only forwards to the listener with BUTTON_NEGATIVE; the dialog stays open
			// unless that listener closes it.
			if (negativeButtonText != null) {
				buttonNegative.setText(negativeButtonText);
				buttonNegative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			}else {
				buttonNegative.setVisibility(View.GONE);
			}
			
			// A message wins over contentView; when neither is set, the content area stays empty
			// at its minimum height.
			if (message != null) {
				textViewMessage.setText(message);
			}else if (contentView != null) {
				textViewMessage.setVisibility(View.GONE);
				// A View can have only one parent, and addView throws IllegalStateException if
				// contentView is still attached elsewhere, for example to a dialog built earlier.
				if (contentView.getParent() instanceof ViewGroup) {
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
				contentRootView.addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}else {
				textViewMessage.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Builds the view tree and, as a side effect, assigns textViewTitle, contentRootView,
		 * textViewMessage, buttonPositive and buttonNegative. Calling it on its own also replaces
		 * those fields.
		 */
		@SuppressWarnings("deprecation")
		public View createDefaultLayout(){
			int intMargins = JyhLibrary.dipToPx(context, 10);
			int intCornerSize = JyhLibrary.dipToPx(context, 5);
			// The multiply runs before the integer divide: a 1080px wide screen gives 1080*4/5 =
			// 864px, and 720px gives 576px.
			int intMinWidth = JyhLibrary.getScreenSize(context).x * 4/5;
			
			//Root layout
			LinearLayout layoutRoot = new LinearLayout(context);
			layoutRoot.setOrientation(LinearLayout.VERTICAL);
			layoutRoot.setPadding(intMargins, intMargins, intMargins, intMargins);
			layoutRoot.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			layoutRoot.setMinimumWidth(intMinWidth);
			LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			paramsRoot.gravity = Gravity.CENTER_VERTICAL;
			layoutRoot.setLayoutParams(paramsRoot);
			
			//Title
			int intTitleSize = 16;
			int intTitlePadding = JyhLibrary.dipToPx(context, 5);
			int intTitleMinHeight = JyhLibrary.dipToPx(context, 40);
			GradientDrawable gdTitle = new GradientDrawable();
			gdTitle.setShape(GradientDrawable.RECTANGLE);
			// Eight values give the x and y radius of each corner in turn. Rounding only the top
			// here and only the bottom of the content area makes the two join as one rounded card.
			gdTitle.setCornerRadii(new float[]{
					intCornerSize, intCornerSize, intCornerSize, intCornerSize,//top-left, top-right
					0, 0, 0, 0//bottom-right, bottom-left
			});
			gdTitle.setColor(colorTitleBackground);
			textViewTitle = new TextView(context);
			textViewTitle.setBackgroundDrawable(gdTitle);
			textViewTitle.setTextColor(colorTitleText);
			// Draws the text as synthetic bold through the paint instead of switching the
			// typeface.
			textViewTitle.getPaint().setFakeBoldText(true);
			textViewTitle.setTextSize(intTitleSize);
			textViewTitle.setMinHeight(intTitleMinHeight);
			textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
			textViewTitle.setPadding(intTitlePadding, intTitlePadding,
					intTitlePadding, intTitlePadding);
			if (title != null) {
				textViewTitle.setText(title);
			}else {
				textViewTitle.setText("");
			}
			LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutRoot.addView(textViewTitle, paramsTitle);
			
			//Message
			int intMsgSize = 14;
			int intMsgPadding = JyhLibrary.dipToPx(context, 5);
			int intMsgMinHeight = JyhLibrary.dipToPx(context, 40);
			GradientDrawable gdMsg = new GradientDrawable();
			gdMsg.setShape(GradientDrawable.RECTANGLE);
			gdMsg.setCornerRadii(new float[]{
					0, 0, 0, 0,//top-left, top-right
					intCornerSize, intCornerSize, intCornerSize, intCornerSize//bottom-right, bottom-left
			});
			gdMsg.setColor(colorMessageBackground);
			
			// Padding is only on the left and right; the vertical spacing comes from
			// textViewMessage's own top and bottom padding.
			contentRootView = new LinearLayout(context);
			contentRootView.setOrientation(LinearLayout.VERTICAL);
			contentRootView.setMinimumHeight(intMsgMinHeight);
			contentRootView.setBackgroundDrawable(gdMsg);
			contentRootView.setPadding(intMsgPadding, 0,
					intMsgPadding, 0);
			LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutRoot.addView(contentRootView, paramsContent);
			
			textViewMessage = new TextView(context);
			textViewMessage.setTextColor(colorMessageText);
			textViewMessage.setTextSize(intMsgSize);
			textViewMessage.setMinHeight(intMsgMinHeight);
			textViewMessage.setGravity(Gravity.CENTER_VERTICAL);
			textViewMessage.setPadding(0, intMsgPadding, 
					0, intMsgPadding);
			if (message != null) {
				textViewMessage.setText(message);
			}else {
				textViewMessage.setText("");
			}
			LinearLayout.LayoutParams paramsMessage = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			contentRootView.addView(textViewMessage, paramsMessage);
			
			//Button layout
			int intBtnLayoutMargins = JyhLibrary.dipToPx(context, 10);
			LinearLayout layoutButton = new LinearLayout(context);
			LinearLayout.LayoutParams paramsButtonLayout = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The top margin puts a 10dp gap between the content card and the buttons.
			paramsButtonLayout.setMargins(0, intBtnLayoutMargins, 
					0, 0);
			layoutButton.setOrientation(LinearLayout.HORIZONTAL);
			layoutRoot.addView(layoutButton, paramsButtonLayout);
			
			//Buttons
			int intButtonSize = 16;
			int intButtonMargins = JyhLibrary.dipToPx(context, 5);
			int intButtonHeight = JyhLibrary.dipToPx(context, 40);
			// Radius pairs for all four button corners, passed as raw numbers without the dipToPx
			// conversion used for the other sizes.
			float[] floatCorner = new float[]{
					5, 5, 5, 5, 5, 5, 5, 5
			};
			buttonPositive = new JYHButton(context);
			buttonPositive.setButtonStyle(0, 
					colorButtonBackground, colorButtonPress, 
					colorButtonBackground, colorButtonPress, 
					colorButtonText, colorButtonText, floatCorner);
			buttonPositive.setTextSize(intButtonSize);
			if (positiveButtonText != null) {
				buttonPositive.setText(positiveButtonText);
			}else {
				buttonPositive.setText("");
			}
			// Both buttons are FILL_PARENT with weight 1, so they split the row equally; the
			// positive button's right margin keeps a 5dp gap between them.
			LinearLayout.LayoutParams paramsButtonPositive = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					intButtonHeight, 1.0f);
			paramsButtonPositive.setMargins(0, 0,
					intButtonMargins, 0);
			layoutButton.addView(buttonPositive, paramsButtonPositive);
			
			buttonNegative = new JYHButton(context);
			buttonNegative.setButtonStyle(0, 
					colorButtonBackground, colorButtonPress, 
					colorButtonBackground, colorButtonPress, 
					colorButtonText, colorButtonText, floatCorner);
			buttonNegative.setTextSize(intButtonSize);
			if (negativeButtonText != null) {
				buttonNegative.setText(negativeButtonText);
			}else {
				buttonNegative.setText("");
			}
			LinearLayout.LayoutParams paramsButtonNegative = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					intButtonHeight, 1.0f);
			layoutButton.addView(buttonNegative, paramsButtonNegative);
			
			return layoutRoot;
		}
		
		/**
		 * Takes the custom view out of the content area before closing, so it has no parent when
		 * it is attached again. Throws if create was never called.
		 */
		public void dismiss(){
			if (contentView != null) {
				contentRootView.removeView(contentView);
			}
			mDialog.dismiss();
		}
	}

}
