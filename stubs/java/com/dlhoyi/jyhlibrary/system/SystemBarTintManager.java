// Stands in for the maker's SystemBarTintManager (com.dlhoyi.jyhlibrary.system): colours the area behind the status bar.
package com.dlhoyi.jyhlibrary.system;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * When the window has a translucent status bar (the callers set it first), a view of the status
 * bar's height is laid over the top of the decor view and takes the tint colour. Otherwise the
 * window's own status bar colour is set.
 */
public class SystemBarTintManager {
	private static final String TintViewTag = "SystemBarTintManager.statusBarTintView";
	private final Activity activity;
	private View statusBarTintView;
	private boolean statusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
		Window window = activity.getWindow();
		if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			// a manager made again for the same window (for example in onResume) reuses the view
			ViewGroup decorView = (ViewGroup) window.getDecorView();
			statusBarTintView = decorView.findViewWithTag(TintViewTag);
			if (statusBarTintView != null) return;
			int height = 0;
			int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resId > 0) height = activity.getResources().getDimensionPixelSize(resId);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			params.gravity = Gravity.TOP;
			statusBarTintView = new View(activity);
			statusBarTintView.setTag(TintViewTag);
			statusBarTintView.setLayoutParams(params);
			statusBarTintView.setVisibility(View.GONE);
			decorView.addView(statusBarTintView);
		}
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
		if (statusBarTintView != null) statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** colorResId: a colour resource; shown once the tint is enabled. */
	public void setStatusBarTintResource(int colorResId) {
		int color = activity.getResources().getColor(colorResId);
		if (statusBarTintView != null) {
			statusBarTintView.setBackgroundColor(color);
		} else if (statusBarTintEnabled) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
