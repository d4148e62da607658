/*
 * Inflates a form row with two text fields, one for a logistics company name and one for an order
 * number, and exposes each field through its own getter. All constructors route through initView.
 * Reading the values is left to callers, which pull text from the returned EditTexts.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import rxh.shol.activity.R;

public class CellOrderNumberView extends LinearLayout {

	private Context context;
	private EditText editLogisticsName;
	private EditText editOrderNumber;
	
	public CellOrderNumberView(Context context) {
		super(context);
		this.initView(context);
	}

	public CellOrderNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	@SuppressLint("NewApi")
	public CellOrderNumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.cell_order_number_view, this);
		editLogisticsName = (EditText)findViewById(R.id.editLogisticsName);
		editOrderNumber = (EditText)findViewById(R.id.editOrderNumber);
	}
	
	/**
	 * Returns the field itself, not its text, so callers can read, preset or validate the input
	 * directly.
	 */
	public EditText getLogisticsName(){
		return editLogisticsName;
	}
	
	public EditText getOrderNumber(){
		return editOrderNumber;
	}

}
