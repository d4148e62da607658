/*
 * Builds one tab cell in code as a RelativeLayout. It has a 1px divider along the top, an icon
 * above a title centred in the cell, and a small tip badge pinned to the top-right corner that
 * starts invisible. The constructor builds the views once through setDefaultStyle. The setters
 * then restyle those parts, and each does nothing if its view is missing.
 */
package rxh.shol.activity.mall.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;

import rxh.shol.activity.R;

/**
 * Unqualified LayoutParams in this class resolves to RelativeLayout.LayoutParams; the cell's own
 * params are written explicitly as LinearLayout.LayoutParams.
 */
public class TabSpecView extends RelativeLayout {
	
	/**
	 * Used for both the selected and unselected title colour, so selecting the tab does not change
	 * the text colour until setTabTitleColor replaces it.
	 */
	private static final int DEFAULT_SELECT_COLOR = 0XFF636363;//选中状态 字体颜色
	
	private Context context;
	private ImageView imageViewIcon;
	private TextView textViewTitle;
	private TextView textViewTip;
	
	

	public TabSpecView(Context context){
		super(context);
		this.context = context;
		
		setDefaultStyle();
		
	}
	
	/**
	 * Adds child views on every call, so a second call would stack a new divider, icon, title and
	 * tip and point the fields at the new ones.
	 */
	public void setDefaultStyle(){
		
		int intSize10 = JyhLibrary.dipToPx(context, 5);
		int intSize32 = JyhLibrary.dipToPx(context, 25);
		// Weight 1 lets cells added to a horizontal LinearLayout share its width equally.
		LinearLayout.LayoutParams paramRoot = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramRoot.weight = 1;
		setLayoutParams(paramRoot);
		setBackgroundColor(this.getResources().getColor(R.color.tab_color));//****************************************************标签选项卡背景颜色

		//分割线
		ImageView imageView = new ImageView(context);
		imageView.setBackgroundColor(this.getResources().getColor(R.color.tabhost_divider));//******************************************标签选项卡分割线颜色
		// One pixel high, matching the parent's width and pinned to the top-left, so it draws a
		// line across the top of the cell.
		LayoutParams paramLine = new LayoutParams(LayoutParams.FILL_PARENT,1);
		paramLine.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);//父类的上方
		paramLine.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		addView(imageView, paramLine);
		
		LinearLayout layoutImageTextRoot = new LinearLayout(context);
		layoutImageTextRoot.setOrientation(LinearLayout.VERTICAL);
		layoutImageTextRoot.setGravity(Gravity.CENTER_HORIZONTAL);
		// Centred in the cell, with 5dp of margin above and below that sets the cell's height
		// around the icon and title.
		LayoutParams paramImageTextRoot = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramImageTextRoot.setMargins(0, intSize10, 0, intSize10);
		paramImageTextRoot.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		addView(layoutImageTextRoot, paramImageTextRoot);
		
		//图片
		imageViewIcon = new ImageView(context);
		// The icon is a fixed 25dp square, whatever size the drawable is.
		LinearLayout.LayoutParams paramImageViewIcon = new LinearLayout.LayoutParams(intSize32, intSize32);
		layoutImageTextRoot.addView(imageViewIcon, paramImageViewIcon);
		
		//标题
		textViewTitle = new TextView(context);
		textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		textViewTitle.setTextSize(14);
		// 未选中与选中状态的文字颜色
		ColorStateList colorStateTitle = new ColorStateList(
				new int[][]{
						new int[]{-android.R.attr.state_selected}, 
						new int[]{android.R.attr.state_selected}
				}, 
				new int[]{
						DEFAULT_SELECT_COLOR, DEFAULT_SELECT_COLOR
				}
		);
		
		textViewTitle.setTextColor(colorStateTitle);
		LinearLayout.LayoutParams paramTextViewTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutImageTextRoot.addView(textViewTitle, paramTextViewTitle);
		
		//提示
		textViewTip = new TextView(context);
		LayoutParams paramTextViewTip = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramTextViewTip.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		paramTextViewTip.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The right margin is one and a half times the 5dp size: if dipToPx returns 10px, the
		// margin is 10 + 10/2 = 15px.
		paramTextViewTip.setMargins(0, intSize10, intSize10 + intSize10/2, 0);
		textViewTip.setMinHeight(JyhLibrary.dipToPx(context, 6));
		textViewTip.setMinWidth(JyhLibrary.dipToPx(context, 6));
		textViewTip.setTextSize(5);
		textViewTip.setBackgroundResource(R.drawable.shape_rect_tabtip);  //*********************************************************圆点
		textViewTip.setTextColor(Color.WHITE);
		// INVISIBLE instead of GONE; the pinned badge does not push other children either way.
		textViewTip.setVisibility(View.INVISIBLE);
		addView(textViewTip, paramTextViewTip);
	}

	public void setTabIcon(Drawable drawable){
		if (imageViewIcon != null) {
			imageViewIcon.setImageDrawable(drawable);
		}
	}

	public void setTabTitleText(String strTitle){
		if (textViewTitle != null) {
			textViewTitle.setText(strTitle);
		}
	}
	
	public void setTabTitleColor(ColorStateList colorState){
		if (textViewTitle != null) {
			textViewTitle.setTextColor(colorState);
		}
	}
	
	public void setTabTipBackground(Drawable drawable){
		if (textViewTip != null) {
			textViewTip.setBackgroundDrawable(drawable);
		}
	}
	
	public void setTabTipColor(ColorStateList colorState){
		if (textViewTip != null) {
			textViewTip.setTextColor(colorState);
		}
	}
	
	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE, passed straight to the tip view.
	 */
	public void setTabTipVisibility(int visible){
		
		if (textViewTip != null) {
			textViewTip.setVisibility(visible);
		}
	}
}
