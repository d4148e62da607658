/*
 * Shows adapter items in one sideways row that the user can drag and fling. Every touch feeds a
 * GestureDetector in dispatchTouchEvent: a drag moves the target offset mNextX directly, and a
 * fling runs the Scroller, which onLayout reads back. Each layout keeps mNextX between 0 and
 * mMaxX, then turns the gap to mCurrentX into a shift dx. It recycles children that the shift
 * pushes off either edge, fills gaps on both sides with adapter views and places the children end
 * to end. mLeftViewIndex and mRightViewIndex always bracket the attached children, so child i
 * shows adapter position mLeftViewIndex + 1 + i.
 */
package rxh.shol.activity.vmovie.utils;

import java.util.LinkedList;
import java.util.Queue;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：列表项从左到右排开，可拖动和甩动，点击列表项回调 OnItemClickListener。
 * 只创建看得见的列表项，移出屏幕的列表项交给适配器复用（适配器只用一种列表项布局）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 第一个子 View 左边那一项的位置 */
	private int mLeftViewIndex = -1;
	/** 最后一个子 View 右边那一项的位置 */
	private int mRightViewIndex = 0;
	/** 第一个子 View 的左边，相对本 View */
	private int mDisplayOffset = 0;
	/**
	 * mCurrentX is the scroll offset the children are laid out at, and mNextX is the offset the
	 * next layout moves to.
	 */
	private int mCurrentX = 0;
	private int mNextX = 0;
	/**
	 * This stays unbounded until the last item has been added, and fillListRight then sets it to
	 * the largest allowed scroll offset.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/**
	 * The cached height of item 0, used only when the height is not EXACTLY; 0 means it has not
	 * been measured yet.
	 */
	private int mItemHeight = 0;
	/**
	 * Set by the observer and handled in the next onLayout, which rebuilds the row at the old
	 * scroll offset.
	 */
	private boolean mDataChanged = false;
	/**
	 * The x of the last ACTION_DOWN seen in onInterceptTouchEvent, compared against the touch slop
	 * on ACTION_MOVE.
	 */
	private float mDownX;
	private final int mTouchSlop;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Views taken out of the row are given back to the adapter as convertView, and one queue
	 * serves every position.
	 */
	private final Queue<View> mRemovedViews = new LinkedList<View>();

	/**
	 * onChanged leaves the rebuild to onLayout and keeps the scroll position, while onInvalidated
	 * goes back to the first item at once.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	/**
	 * It is posted from onLayout so that a running fling moves on by one layout per frame.
	 */
	private final Runnable mRequestLayout = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the old x minus the new x, so moving the finger 10 px left adds 10
				// and the content follows it left.
				mNextX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a finger moving right scrolls toward the start;
				// the fling is bounded to 0..mMaxX.
				mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						// For example, with mLeftViewIndex 2 the second child (i = 1) is adapter
						// position 4.
						int position = mLeftViewIndex + 1 + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from driving this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Selection is not supported.
	}

	/**
	 * Goes back to the first item: children are dropped without going into mRemovedViews, and
	 * mDataChanged is left as it is.
	 */
	private void reset() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mItemHeight = 0;
		mScroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			// Without a fixed height the list is as tall as its first item.
			if (mItemHeight == 0 && mAdapter != null && mAdapter.getCount() > 0) {
				// Item 0 is measured in a queued view when there is one, and then queued again so
				// that fillListRight can reuse it.
				View child = mAdapter.getView(0, mRemovedViews.poll(), this);
				LayoutParams params = child.getLayoutParams();
				int heightSpec = params != null && params.height > 0
						? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
				mItemHeight = child.getMeasuredHeight();
				mRemovedViews.offer(child);
			}
			int wanted = mItemHeight + getPaddingTop() + getPaddingBottom();
			// For example, an item 120 px high with 10 px of padding above and below wants 140,
			// and AT_MOST 100 gives 100.
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Lay the items out again from the start, then scroll back to where the list was.
			int oldX = mCurrentX;
			reset();
			mDataChanged = false;
			mNextX = oldX;
		}
		// This is true while a fling runs, and it moves the Scroller's x forward in time.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// dx is positive when scrolling toward the start; mCurrentX 100 and mNextX 130 give -30,
		// which moves every child 30 px left.
		int dx = mCurrentX - mNextX;
		// Removing first lets the fill reuse those views, and both steps read child edges before
		// the shift, adding dx themselves.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		// While a fling is running, another layout is queued for the next frame.
		if (!mScroller.isFinished()) {
			post(mRequestLayout);
		}
	}

	/**
	 * viewPos -1 appends and 0 prepends; without layout params a child is WRAP_CONTENT wide and
	 * MATCH_PARENT high.
	 */
	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// Passing true keeps this add, made from inside onLayout, from requesting yet another
		// layout.
		addViewInLayout(child, viewPos, params, true);
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// A fixed width is used exactly; otherwise the child may be at most as wide as this view.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		int heightSpec;
		if (params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (params.height == LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 goes, and mDisplayOffset grows by its
		// width so that the next child keeps its place: with dx -50, a 40 px child at 0 ends at
		// -10 and is dropped.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViews.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// A child whose left edge would be at or past the width goes, and the next item to add on
		// the right moves back by one.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViews.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void fillList(int dx) {
		// With no children both edges start at 0, so the row fills rightward from item 0.
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// mCurrentX + rightEdge is the content width; for a view 300 px wide and content 800
			// px wide, mMaxX becomes 500, and never less than 0.
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// The last item is in: the scroll range ends where it meets the right edge.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// This stops at item 0, and each added view moves mDisplayOffset left by its width so that
		// it sits before the old first child.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The accumulated offset is where the first child starts; children sit at the top
			// padding and are not centred.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			int top = getPaddingTop();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, top, left + width, top + child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch passes here once, whichever child ends up handling it.
		mGesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only horizontal movement is checked, so a vertical drag is left to the children and to
		// the parent.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				if (!mScroller.isFinished()) {
					// A touch stops a fling; the touch then belongs to the list.
					mScroller.forceFinished(true);
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
					ViewParent parent = getParent();
					if (parent != null) {
						// Once the drag passes the slop, the parent may no longer take the gesture
						// away from this list.
						parent.requestDisallowInterceptTouchEvent(true);
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This keeps the gesture coming to this view after it intercepts, or when no child takes
		// the down; the scrolling itself is done in dispatchTouchEvent.
		return true;
	}
}
