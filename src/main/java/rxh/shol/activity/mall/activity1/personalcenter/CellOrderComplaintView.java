/*
 * Inflates a layout holding a single complaint text field and exposes that EditText through
 * getTextView. All constructors go through initView, and callers read or preset the text on the
 * returned field themselves.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import rxh.shol.activity.R;

public class CellOrderComplaintView extends LinearLayout {

	private Context context;
	private EditText edit_complain;
	private String ssnr;
	
	public CellOrderComplaintView(Context context) {
		super(context);
		this.initView(context);
	}

	public CellOrderComplaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	@SuppressLint("NewApi")
	public CellOrderComplaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.cell_order_complain_view, this);
		edit_complain = (EditText)findViewById(R.id.edit_complain);
	}
	
	/**
	 * Returns the live EditText itself rather than its text, so any change a caller makes shows
	 * directly in the view.
	 */
	public EditText getTextView(){
		return edit_complain;
	}
}
