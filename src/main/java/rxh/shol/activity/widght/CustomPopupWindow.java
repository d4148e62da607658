/*
 * A PopupWindow shown at the bottom of a parent view, which a touch outside it closes. showView
 * lets the listener bind content views first and does not dim anything itself: callers dim through
 * setBackgroundAlpha, and every dismissal sets the activity window back to alpha 1.
 */
package rxh.shol.activity.widght;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从父布局底部弹出的 PopupWindow，显示时可把窗口背景调暗，关闭后恢复。
 */
public class CustomPopupWindow extends PopupWindow {

	private View parentView;
	private Activity activity;
	private PopupWindowListener listener;

	public CustomPopupWindow(View parentView, Activity activity, View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		this.parentView = parentView;
		this.activity = activity;
		// A background is needed for a touch outside the window to close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		// However the window closes, this undoes any dimming so the activity is not left dark.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}

	public void setOnPopupWindowListener(PopupWindowListener listener) {
		this.listener = listener;
	}

	/**
	 * 先让监听者绑定内容里的控件，再显示在父布局底部
	 */
	public void showView() {
		if (listener != null) {
			listener.initView();
		}
		showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置窗口背景透明度，1 为不变暗
	 */
	public void setBackgroundAlpha(float alpha) {
		// This changes the alpha of the whole activity window, from 0 (invisible) to 1 (opaque);
		// 0.5 shows it half see-through behind the popup.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public interface PopupWindowListener {
		void initView();
	}
}
