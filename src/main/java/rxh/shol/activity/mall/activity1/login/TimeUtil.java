/*
 * Each tick recomputes the remaining time from the stored end time instead of decrementing, so
 * late posts never drift the display. startTimer and onCreate both set endTime and post tick.
 * onDetachedFromWindow stops it, and the static map keeps the end time for a new button with the
 * same id.
 */
package rxh.shol.activity.mall.activity1.login;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：startTimer 后按钮不可点，显示“剩余秒数 + textAfter”，时间到后恢复。
 * 倒计时按按钮 id 记在内存里，同一页面关掉再打开（onCreate）时接着倒数，不能提前再发。
 */
public class TimeUtil extends Button {

	/** 正在倒计时的按钮 id 与结束时间（SystemClock.elapsedRealtime） */
	private static final Map<Integer, Long> END_TIMES = new HashMap<Integer, Long>();

	private long lenght = 60 * 1000L;
	private String textBefore = "获取验证码";
	private String textAfter = "s";
	private int reFind;
	private long endTime;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
			long remaining = endTime - SystemClock.elapsedRealtime();
			if (remaining <= 0) {
				END_TIMES.remove(getId());
				setEnabled(true);
				setText(reFind == 1 ? "重新获取" : textBefore);
			} else {
				// Rounds up, so time left never shows 0: 59001 ms shows 60 and 1 ms shows 1.
				setText((remaining + 999) / 1000 + textAfter);
				// Waits a second, or only the remainder, so the last tick lands at the end.
				postDelayed(this, Math.min(1000, remaining));
			}
		}
	};

	public TimeUtil(Context context) {
		super(context);
	}

	public TimeUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 页面创建时调用：这个按钮还有没数完的倒计时就接着数
	 */
	public void onCreate(Bundle savedInstanceState) {
		Long end = END_TIMES.get(getId());
		if (end != null && end > SystemClock.elapsedRealtime()) {
			endTime = end;
			setEnabled(false);
			post(tick);
		}
	}

	/**
	 * 倒计时时跟在秒数后面的文字，如 "s后重获"
	 */
	public TimeUtil setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	/**
	 * 没有倒计时时按钮上的文字
	 */
	public TimeUtil setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		// During a countdown the text shows seconds, so the new text appears now only when the
		// button is idle.
		if (isEnabled()) {
			setText(textBefore);
		}
		return this;
	}

	/**
	 * 倒计时长度（毫秒）
	 */
	public TimeUtil setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	/**
	 * 为 1 时，倒计时结束后按钮显示“重新获取”，否则显示 textBefore
	 */
	public void setReFind(int reFind) {
		this.reFind = reFind;
	}

	/**
	 * 开始倒计时
	 */
	public void startTimer() {
		endTime = SystemClock.elapsedRealtime() + lenght;
		END_TIMES.put(getId(), endTime);
		setEnabled(false);
		// Removing a pending tick first keeps a restart from running two ticks.
		removeCallbacks(tick);
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
