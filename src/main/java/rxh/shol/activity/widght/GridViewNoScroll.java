package rxh.shol.activity.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView，与 MyGridView 相同。布局里同一个 id 既被当作 MyGridView 又被当作
 * GridViewNoScroll 取出时（cell_grid_item 的 noscroll_gridview），标签要写本类。
 */
public class GridViewNoScroll extends MyGridView {

	public GridViewNoScroll(Context context) {
		super(context);
	}

	public GridViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewNoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
