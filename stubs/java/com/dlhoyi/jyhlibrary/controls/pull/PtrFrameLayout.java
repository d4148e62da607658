// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.pull.PtrFrameLayout (written from its callers).
package com.dlhoyi.jyhlibrary.controls.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dlhoyi.jyhlibrary.controls.pull.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh: a header above one content view. Pulling the content down (when the handler
 * allows it) shows the header; a release past the header's height, or reaching it while pulling
 * when pull-to-refresh is on, starts the handler's refresh. refreshComplete closes the header.
 */
public class PtrFrameLayout extends ViewGroup {
	public static final byte PTR_STATUS_INIT = 1;
	public static final byte PTR_STATUS_PREPARE = 2;
	public static final byte PTR_STATUS_LOADING = 3;
	public static final byte PTR_STATUS_COMPLETE = 4;

	private static final float RESISTANCE = 1.7f;
	private static final int DURATION_TO_CLOSE = 200;

	private View header;
	private View content;
	private PtrHandler ptrHandler;
	private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
	private final PtrIndicator indicator = new PtrIndicator();
	private byte status = PTR_STATUS_INIT;
	private boolean pullToRefresh;
	private boolean keepHeaderWhenRefresh = true;
	private int durationToCloseHeader = 1000;
	private final int touchSlop;
	private final Scroller scroller;
	private boolean underTouch;
	private boolean dragging;
	private float downY;
	private float lastY;

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	public void setPullToRefresh(boolean pullToRefresh) {
		this.pullToRefresh = pullToRefresh;
	}

	public void setKeepHeaderWhenRefresh(boolean keep) {
		keepHeaderWhenRefresh = keep;
	}

	public void setDurationToCloseHeader(int duration) {
		durationToCloseHeader = duration;
	}

	public void setPtrHandler(PtrHandler handler) {
		ptrHandler = handler;
	}

	public void addPtrUIHandler(PtrUIHandler handler) {
		if (handler != null && !uiHandlers.contains(handler)) {
			uiHandlers.add(handler);
		}
	}

	public void setHeaderView(View view) {
		if (header != null) {
			removeView(header);
		}
		header = view;
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		addView(view);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != header) {
				content = getChildAt(i);
			}
		}
	}

	/** Ends a refresh: the header closes over the close duration, then the frame resets. */
	public void refreshComplete() {
		if (status != PTR_STATUS_LOADING) {
			return;
		}
		status = PTR_STATUS_COMPLETE;
		for (PtrUIHandler handler : uiHandlers) {
			handler.onUIRefreshComplete(this);
		}
		if (indicator.getCurrentPosY() == 0) {
			reset();
		} else if (!underTouch) {
			scrollToPos(0, durationToCloseHeader);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		if (header != null) {
			measureChild(header, width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			indicator.setHeaderHeight(header.getMeasuredHeight());
		}
		if (content != null) {
			content.measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = indicator.getCurrentPosY();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		if (header != null) {
			int headerTop = top + offset - header.getMeasuredHeight();
			header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
		}
		if (content != null) {
			content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (!isEnabled() || header == null || content == null) {
			return super.dispatchTouchEvent(e);
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = e.getY();
			underTouch = true;
			dragging = false;
			scroller.forceFinished(true);
			removeCallbacks(scrollStep);
			super.dispatchTouchEvent(e);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - lastY;
			lastY = e.getY();
			int pos = indicator.getCurrentPosY();
			if (!dragging && Math.abs(e.getY() - downY) < touchSlop) {
				return super.dispatchTouchEvent(e);
			}
			if (pos == 0 && (dy <= 0 || ptrHandler == null || !ptrHandler.checkCanDoRefresh(this, content, header))) {
				return super.dispatchTouchEvent(e);
			}
			if (!dragging) {
				dragging = true;
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			movePos(pos + (int) (dy / RESISTANCE));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			underTouch = false;
			if (indicator.getCurrentPosY() > 0) {
				onRelease();
			}
			if (dragging) {
				dragging = false;
				return true;
			}
			return super.dispatchTouchEvent(e);
		default:
			return super.dispatchTouchEvent(e);
		}
	}

	private void onRelease() {
		if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
			startRefresh();
		}
		if (status == PTR_STATUS_LOADING && keepHeaderWhenRefresh) {
			if (indicator.getCurrentPosY() > indicator.getHeaderHeight()) {
				scrollToPos(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
			}
		} else {
			scrollToPos(0, status == PTR_STATUS_COMPLETE ? durationToCloseHeader : DURATION_TO_CLOSE);
		}
	}

	private void startRefresh() {
		status = PTR_STATUS_LOADING;
		for (PtrUIHandler handler : uiHandlers) {
			handler.onUIRefreshBegin(this);
		}
		if (ptrHandler != null) {
			ptrHandler.onRefreshBegin(this);
		}
	}

	private void reset() {
		status = PTR_STATUS_INIT;
		for (PtrUIHandler handler : uiHandlers) {
			handler.onUIReset(this);
		}
	}

	private void movePos(int to) {
		to = Math.max(0, to);
		int from = indicator.getCurrentPosY();
		if (to == from) {
			return;
		}
		indicator.setCurrentPos(to);
		header.offsetTopAndBottom(to - from);
		content.offsetTopAndBottom(to - from);
		invalidate();
		if (from == 0 && status == PTR_STATUS_INIT) {
			status = PTR_STATUS_PREPARE;
			for (PtrUIHandler handler : uiHandlers) {
				handler.onUIRefreshPrepare(this);
			}
		}
		if (pullToRefresh && underTouch && status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
			startRefresh();
		}
		for (PtrUIHandler handler : uiHandlers) {
			handler.onUIPositionChange(this, underTouch, status, indicator);
		}
		if (to == 0 && status != PTR_STATUS_LOADING && status != PTR_STATUS_INIT) {
			reset();
		}
	}

	private void scrollToPos(int to, int duration) {
		int from = indicator.getCurrentPosY();
		removeCallbacks(scrollStep);
		scroller.forceFinished(true);
		if (from == to) {
			return;
		}
		scroller.startScroll(0, from, 0, to - from, duration);
		postDelayed(scrollStep, 16);
	}

	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			boolean running = scroller.computeScrollOffset();
			movePos(scroller.getCurrY());
			if (running && !scroller.isFinished()) {
				postDelayed(this, 16);
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollStep);
		super.onDetachedFromWindow();
	}
}
