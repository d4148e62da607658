/*
 * A single static stack, shared across the app, holds the open activities; each activity goes in
 * at most once and leaves when it is finished by instance or by class.
 */
package rxh.shol.activity.mall.util;

import java.util.ArrayList;
import java.util.Stack;

import android.app.Activity;

/**
 * 应用中打开的 Activity 栈：基类在 onCreate 时加入，onDestroy 时移除。
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加 Activity 到栈
	 */
	public void addActivity(Activity activity) {
		// contains relies on equals, which for activities is identity, so adding the same activity
		// twice keeps one entry.
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * 从栈中移除并结束指定的 Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束栈中所有该类的 Activity
	 */
	public static void finishActivity(Class<?> cls) {
		// Loops over a copy, so removing from the stack inside the loop does not throw
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Exact class match: subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}
}
