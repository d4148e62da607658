// Stands in for the maker's library view com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView (written from its callers).
package com.dlhoyi.jyhlibrary.controls.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section row above the visible rows stuck at its top. Section rows
 * are those whose view type the PinnedSectionListAdapter reports as pinned; the next section row
 * pushes the stuck one up. A tap on the stuck row clicks its item.
 */
public class PinnedSectionListView extends ListView {

	/** An adapter that can mark view types as pinned sections; by default none is. */
	public static abstract class PinnedSectionListAdapter extends BaseAdapter {
		public boolean isItemViewTypePinned(int viewType) {
			return false;
		}
	}

	private PinnedSectionListAdapter pinnedAdapter;
	private OnScrollListener userScrollListener;
	private View pinnedView;
	private int pinnedViewType = -1;
	private int pinnedPosition = -1;
	private int pinnedOffset;
	private boolean touchOnPinned;
	private MotionEvent downEvent;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			pinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			pinnedPosition = -1;
		}
	};

	private final OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (userScrollListener != null) {
				userScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (userScrollListener != null) {
				userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			updatePinnedView();
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		super.setOnScrollListener(scrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		userScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (pinnedAdapter != null) {
			pinnedAdapter.unregisterDataSetObserver(dataObserver);
		}
		pinnedAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
		if (pinnedAdapter != null) {
			pinnedAdapter.registerDataSetObserver(dataObserver);
		}
		clearPinnedView();
		super.setAdapter(adapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		pinnedPosition = -1;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updatePinnedView();
	}

	private boolean isPinned(int position) {
		return pinnedAdapter.isItemViewTypePinned(pinnedAdapter.getItemViewType(position));
	}

	private void clearPinnedView() {
		if (pinnedView != null || pinnedPosition != -1) {
			pinnedPosition = -1;
			pinnedView = null;
			invalidate();
		}
	}

	/** Finds the section of the first visible row, binds it and works out how far it is pushed up. */
	private void updatePinnedView() {
		int count = pinnedAdapter == null ? 0 : pinnedAdapter.getCount();
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (count == 0 || getChildCount() == 0 || first < 0 || first >= count) {
			clearPinnedView();
			return;
		}
		int section = -1;
		for (int i = first; i >= 0; i--) {
			if (isPinned(i)) {
				section = i;
				break;
			}
		}
		int top = getListPaddingTop();
		if (section < 0 || (section == first && getChildAt(0).getTop() >= top)) {
			clearPinnedView();
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			int type = pinnedAdapter.getItemViewType(section);
			View convert = type == pinnedViewType ? pinnedView : null;
			pinnedView = pinnedAdapter.getView(section, convert, this);
			pinnedViewType = type;
			pinnedPosition = section;
			measurePinnedView();
		}
		int height = pinnedView.getHeight();
		pinnedOffset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position >= count) {
				break;
			}
			if (isPinned(position)) {
				int childTop = getChildAt(i).getTop();
				if (childTop < top + height) {
					pinnedOffset = childTop - top - height;
				}
				break;
			}
		}
		invalidate();
	}

	private void measurePinnedView() {
		int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
		ViewGroup.LayoutParams params = pinnedView.getLayoutParams();
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int save = canvas.save();
			canvas.translate(getListPaddingLeft(), getListPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			pinnedView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	private boolean isOnPinnedView(MotionEvent ev) {
		if (pinnedView == null) {
			return false;
		}
		float x = ev.getX() - getListPaddingLeft();
		float y = ev.getY() - getListPaddingTop() - pinnedOffset;
		return x >= 0 && x < pinnedView.getWidth() && y >= 0 && y < pinnedView.getHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchOnPinned = isOnPinnedView(ev);
			if (downEvent != null) {
				downEvent.recycle();
			}
			downEvent = MotionEvent.obtain(ev);
		}
		if (touchOnPinned && action == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getY() - downEvent.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			// A drag that starts on the stuck row scrolls the list as usual.
			touchOnPinned = false;
			super.dispatchTouchEvent(downEvent);
		}
		if (!touchOnPinned) {
			return super.dispatchTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchOnPinned = false;
			if (action == MotionEvent.ACTION_UP && isOnPinnedView(ev) && pinnedView != null) {
				int position = pinnedPosition;
				playSoundEffect(SoundEffectConstants.CLICK);
				performItemClick(pinnedView, position + getHeaderViewsCount(), pinnedAdapter.getItemId(position));
			}
		}
		return true;
	}
}
