/*
 * Wraps the caller's adapter in HeaderAdapter, which puts one row of cells per header ahead of the
 * items. The first cell of each header row returns the header inside a FullWidthLayout, sized to
 * the grid's content width, and the other cells are invisible Placeholders of the header's height.
 * Item positions are shifted by the number of header cells before reaching the wrapped adapter.
 * The wrapper is created only in setAdapter when headers exist, so a header added after a plain
 * setAdapter appears only after setAdapter is called again.
 */
package rxh.shol.activity.util;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可以加头部的 GridView。每个头部占一整行：头部放在该行第一格，宽度撑满整个 GridView，
 * 同一行其余的格子是与头部等高的不可见占位。addHeaderView 要在 setAdapter 之前调用。
 */
public class HeaderGridView extends GridView {

    /**
     * Header containers in the order they were added; entry i fills header row i. The adapter
     * reads this list live, so adding a header changes its counts.
     */
    private final List<View> mHeaders = new ArrayList<View>();
    private HeaderAdapter mHeaderAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header goes into a new container so its width can be forced to the grid's width. A
     * refresh is only possible once a wrapper adapter exists.
     */
    public void addHeaderView(View view) {
        FullWidthLayout container = new FullWidthLayout(getContext());
        container.addView(view);
        mHeaders.add(container);
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers or a null adapter, the grid uses the adapter directly and drops any
        // earlier wrapper.
        if (adapter == null || mHeaders.isEmpty()) {
            mHeaderAdapter = null;
            super.setAdapter(adapter);
        } else {
            mHeaderAdapter = new HeaderAdapter(adapter);
            super.setAdapter(mHeaderAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is only known after measuring; header rows are re-cut when it changes.
        if (mHeaderAdapter != null && mHeaderAdapter.columns != columns()) {
            mHeaderAdapter.columns = columns();
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The column count is clamped to at least 1, because it is a divisor and modulus in getView
     * and a multiplier for the header cell count.
     */
    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /**
     * 头部的容器：不管格子多宽，都按 GridView 的内容宽度测量
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is the grid's measured width minus its horizontal padding. Before the grid has
            // a measured size this is 0 or less, and the cell's own spec is used unchanged.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 头部所在行其余格子的占位，高度跟随头部
     */
    private class Placeholder extends View {
        private final View header;

        Placeholder(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width comes from the cell spec and height from the header's measured height, so the
            // row's other cells match the header's height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /**
     * 在原适配器前面加上头部各行的格子
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Taken when the wrapper is built and updated by the grid's onMeasure whenever the column
         * count changes.
         */
        int columns = columns();

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Changes in the wrapped adapter are forwarded, so the grid refreshes even though it
            // only knows the wrapper.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Example: with 2 headers and 3 columns there are 6 header cells, so position 7 maps
            // to item 1 of the wrapped adapter.
            return mHeaders.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int headerCells = headerCells();
            return position < headerCells ? null : adapter.getItem(position - headerCells);
        }

        @Override
        public long getItemId(int position) {
            int headerCells = headerCells();
            return position < headerCells ? -1 : adapter.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because header cells are disabled, which makes the grid ask isEnabled
            // for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int headerCells = headerCells();
            return position >= headerCells && adapter.isEnabled(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = headerCells();
            // Header cells are never recycled, so each header keeps its own view.
            return position < headerCells ? AdapterView.ITEM_VIEW_TYPE_IGNORE
                    : adapter.getItemViewType(position - headerCells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headerCells();
            if (position < headerCells) {
                // Example with 3 columns: position 4 belongs to header 4 / 3 = 1, and 4 % 3 = 1 is
                // not the first cell, so it gets a new Placeholder.
                View header = mHeaders.get(position / columns);
                return position % columns == 0 ? header : new Placeholder(parent.getContext(), header);
            }
            // convertView is passed through unchanged. Header cells use ITEM_VIEW_TYPE_IGNORE, so
            // any recycled view reaching this call comes from an item position.
            return adapter.getView(position - headerCells, convertView, parent);
        }
    }
}
