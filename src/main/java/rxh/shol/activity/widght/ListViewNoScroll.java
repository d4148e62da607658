/*
 * Adds no behaviour: each constructor only forwards to RlListView with the same arguments.
 */
package rxh.shol.activity.widght;

import android.content.Context;
import android.util.AttributeSet;

import rxh.shol.activity.util.RlListView;

/**
 * 不滚动的 ListView，与 util.RlListView 相同。
 */
public class ListViewNoScroll extends RlListView {

	public ListViewNoScroll(Context context) {
		super(context);
	}

	public ListViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewNoScroll(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
