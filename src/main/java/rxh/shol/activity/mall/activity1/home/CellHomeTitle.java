/*
 * Home section header: each constructor inflates the title layout, and setData writes the given
 * text into its title view.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;

/**
 * 首页Title
 *
 */
@SuppressLint("NewApi")
public class CellHomeTitle extends LinearLayout {

	private TextView textViewTitle;

	public CellHomeTitle(Context context) {
		super(context);
		initView(context);
	}

	public CellHomeTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CellHomeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void initView(Context context) {
		inflate(context, R.layout.cell_first_home_title, this);

		// In the layout editor the title view is not looked up, so setData works only at runtime.
		if (!isInEditMode()) {
			textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		}
	}

	public void setData(String cellTitle) {
		textViewTitle.setText(cellTitle);
	}
}
