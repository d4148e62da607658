/*
 * Inflates one row of an order status history and fills it from a BeanOrderDetailsOfHis entry.
 * Every constructor calls initView to inflate the layout and find the title, details and line
 * views. setData writes the status name and a friendly date string, then styles the row from
 * isNmormal.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanOrderDetailsOfHis;

/**
 * <dl>
 * <dt>CellOrderHisItem</dt>
 * <dd>Description: 订单状态</dd>
 * </dl>
 *
 */
@SuppressLint("NewApi")
public class CellOrderHisItem extends LinearLayout {
	
	private TextView textViewTitle;
	private TextView textViewDetails;
	private View line;
	
	private BaseFormActivity activity;
	
	public CellOrderHisItem(BaseFormActivity context) {
		super(context);
		initView(context);
	}

	public CellOrderHisItem(BaseFormActivity context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CellOrderHisItem(BaseFormActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(BaseFormActivity context){
		this.activity = context;
		inflate(context, R.layout.cell_purchaseorderdetails_his, this);
		
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		textViewDetails = (TextView)findViewById(R.id.textViewDetails);
		line = findViewById(R.id.line);
	}
	
	/**
	 * A null hisData clears both texts; the colour branch below still runs either way.
	 */
	public void setData(BeanOrderDetailsOfHis hisData ,boolean isNmormal) {
		if (hisData != null) {
			textViewTitle.setText(hisData.getStatusname());
			// The raw date is turned into display text by the library's friendly date helper
			// rather than by a fixed pattern.
			textViewDetails.setText(JyhLibrary.getFriendlyDateString(hisData.getDate()));
		} else {
			textViewTitle.setText("");
			textViewDetails.setText("");
		}
		// Only the false branch touches line, and it uses INVISIBLE, so the line's space stays in
		// the layout while it is hidden.
		if(isNmormal){
			textViewTitle.setTextColor(getResources().getColor(R.color.cell_title));
			
		}else{
			textViewTitle.setTextColor(getResources().getColor(R.color.order_color));
			line.setVisibility(View.INVISIBLE);
		}
	}

}
