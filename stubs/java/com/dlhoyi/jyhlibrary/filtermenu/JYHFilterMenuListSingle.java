// Stands in for the maker's library panel com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuListSingle (written from its callers).
package com.dlhoyi.jyhlibrary.filtermenu;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down filter panel laid over attachView (a RelativeLayout or FrameLayout). It lists the
 * items; unless it is a single view, an item with childs opens them in a second column. Picking
 * an entry closes the panel and calls onFilterOK; getFilterParams then sends postKey=key for the
 * picked item and child.
 */
public class JYHFilterMenuListSingle {
	private static final int Color_Background = 0x80000000;
	private static final int Color_Background_Left = 0xffefeff4;
	private static final int Color_Background_Cell = 0xffffffff;
	private static final int Color_Text = 0xff333333;
	private static final int Color_Text_Select = 0xffe60012;
	private static final int Max_Rows = 8;

	private final View mAttachView;
	private final JYHFilterMenuHandler mFilterHandler;
	private final LinearLayout mViewRoot;
	private final LinearLayout mLayoutLists;
	private final ListView mListLeft;
	private final ListView mListRight;
	private final ItemAdapter mAdapterLeft;
	private final ItemAdapter mAdapterRight;
	private final int mCellHeight;
	private List<JYHFilterMenuItem> mItemList;
	// The chosen item and child, which go into the request.
	private JYHFilterMenuItem mCurItem;
	private JYHFilterMenuItem mCurChild;
	// The item whose childs the second column shows.
	private JYHFilterMenuItem mShowItem;
	private boolean mIsSingleView = true;
	private boolean mIsOpen;

	public JYHFilterMenuListSingle(View attachView, JYHFilterMenuHandler handler) {
		mAttachView = attachView;
		mFilterHandler = handler;
		Context con = attachView.getContext();
		mCellHeight = (int) (45 * con.getResources().getDisplayMetrics().density + 0.5f);

		mViewRoot = new LinearLayout(con);
		mViewRoot.setOrientation(LinearLayout.VERTICAL);
		mViewRoot.setBackgroundColor(Color_Background);
		// Nothing under the dimmed backdrop takes touches while the panel is shown.
		mViewRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		mLayoutLists = new LinearLayout(con);
		mLayoutLists.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutLists.setBackgroundColor(Color_Background_Cell);
		mViewRoot.addView(mLayoutLists, new LinearLayout.LayoutParams(-1, mCellHeight));

		mAdapterLeft = new ItemAdapter(false);
		mAdapterRight = new ItemAdapter(true);
		mListLeft = newListView(con, mAdapterLeft);
		mListRight = newListView(con, mAdapterRight);
		mLayoutLists.addView(mListLeft, new LinearLayout.LayoutParams(0, -1, 1));
		mLayoutLists.addView(mListRight, new LinearLayout.LayoutParams(0, -1, 1));
		mListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JYHFilterMenuItem item = mAdapterLeft.getItem(position);
				if (!mIsSingleView && hasChilds(item)) {
					mShowItem = item;
					refreshLists();
				} else {
					pick(item, null);
				}
			}
		});
		mListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(mShowItem, mAdapterRight.getItem(position));
			}
		});

		// A tap on the backdrop under the lists closes the panel.
		View bottom = new View(con);
		bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		mViewRoot.addView(bottom, new LinearLayout.LayoutParams(-1, 0, 1));
	}

	private static ListView newListView(Context con, BaseAdapter adapter) {
		ListView listView = new ListView(con);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		return listView;
	}

	private static boolean hasChilds(JYHFilterMenuItem item) {
		return item != null && item.getChilds() != null && item.getChilds().size() > 0;
	}

	public boolean isOpen() {
		return mIsOpen;
	}

	public void setIsSingleView(boolean isSingleView) {
		mIsSingleView = isSingleView;
		refreshLists();
	}

	/** Sets the entries; the first one becomes the current filter. */
	public void setItemList(List<JYHFilterMenuItem> itemList) {
		mItemList = itemList;
		setCurFilterItem(itemList != null && itemList.size() > 0 ? itemList.get(0) : null);
	}

	public List<JYHFilterMenuItem> getItemList() {
		return mItemList;
	}

	/** Makes item the current filter, with no child chosen. */
	public void setCurFilterItem(JYHFilterMenuItem item) {
		mCurItem = item;
		mCurChild = null;
		mShowItem = item;
		refreshLists();
	}

	public boolean hasSearchParams() {
		return hasKey(mCurItem) || hasKey(mCurChild);
	}

	public void getFilterParams(RequestParams params) {
		if (hasKey(mCurItem)) {
			params.put(mCurItem.getPostKey(), mCurItem.getKey());
		}
		if (hasKey(mCurChild)) {
			params.put(mCurChild.getPostKey(), mCurChild.getKey());
		}
	}

	private static boolean hasKey(JYHFilterMenuItem item) {
		return item != null && item.getPostKey() != null && item.getKey() != null && item.getKey().length() > 0;
	}

	private void pick(JYHFilterMenuItem item, JYHFilterMenuItem child) {
		mCurItem = item;
		mCurChild = child;
		close();
		if (mFilterHandler != null) {
			mFilterHandler.onFilterOK();
		}
	}

	public void open() {
		if (mViewRoot.getParent() != null) {
			mLayoutLists.clearAnimation();
			((ViewGroup) mViewRoot.getParent()).removeView(mViewRoot);
		}
		if (mFilterHandler != null) {
			mFilterHandler.onOpen();
		}
		mIsOpen = true;
		mShowItem = mCurItem;
		refreshLists();
		((ViewGroup) mAttachView).addView(mViewRoot,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Slides down from above its place in 100 ms.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(100);
		mLayoutLists.startAnimation(anim);
	}

	public void close() {
		if (mFilterHandler != null) {
			mFilterHandler.onClose();
		}
		mIsOpen = false;
		mLayoutLists.clearAnimation();
		if (mViewRoot.getParent() != null) {
			((ViewGroup) mViewRoot.getParent()).removeView(mViewRoot);
		}
	}

	private List<JYHFilterMenuItem> getRightItems() {
		return !mIsSingleView && hasChilds(mShowItem) ? mShowItem.getChilds() : new ArrayList<JYHFilterMenuItem>();
	}

	private void refreshLists() {
		int leftCount = mAdapterLeft.getCount();
		int rightCount = getRightItems().size();
		mListRight.setVisibility(mIsSingleView ? View.GONE : View.VISIBLE);
		int rows = Math.max(1, Math.min(Max_Rows, Math.max(leftCount, rightCount)));
		mLayoutLists.getLayoutParams().height = rows * mCellHeight;
		mLayoutLists.requestLayout();
		mAdapterLeft.notifyDataSetChanged();
		mAdapterRight.notifyDataSetChanged();
	}

	private class ItemAdapter extends BaseAdapter {
		private final boolean isRight;

		ItemAdapter(boolean isRight) {
			this.isRight = isRight;
		}

		private List<JYHFilterMenuItem> getItems() {
			if (isRight) {
				return getRightItems();
			}
			return mItemList == null ? new ArrayList<JYHFilterMenuItem>() : mItemList;
		}

		@Override
		public int getCount() {
			return getItems().size();
		}

		@Override
		public JYHFilterMenuItem getItem(int position) {
			return getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(parent.getContext());
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextSize(14);
				textView.setSingleLine(true);
				int padding = mCellHeight / 3;
				textView.setPadding(padding, 0, padding, 0);
				textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mCellHeight));
			}
			JYHFilterMenuItem item = getItem(position);
			boolean selected;
			if (isRight) {
				selected = mShowItem == mCurItem && item == mCurChild;
			} else {
				selected = mIsSingleView ? item == mCurItem : item == mShowItem;
			}
			textView.setText(item.getTitle());
			textView.setTextColor(selected ? Color_Text_Select : Color_Text);
			textView.setBackgroundColor(!isRight && !mIsSingleView && !selected ? Color_Background_Left : Color_Background_Cell);
			return textView;
		}
	}
}
