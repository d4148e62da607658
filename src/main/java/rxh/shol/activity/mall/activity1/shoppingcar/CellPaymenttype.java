/*
 * A row with a title and a selectable check button; the setData overloads fill the title and, in
 * two of them, set the button's selected state.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

public class CellPaymenttype extends LinearLayout{
	private TextView textViewTitle;
	private Button buttonChecked;
	public CellPaymenttype(Context context) {
		super(context);
		inflate(context, R.layout.cell_shoppingcar_paytype, this);
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		// The title stays blank until a setData overload runs.
		textViewTitle.setText("") ;
		buttonChecked = (Button)findViewById(R.id.buttonChecked) ;
	}
	
	public void setData(BeanShopingCarShop beanShop){
		textViewTitle.setText(beanShop.getShopname()) ;
		buttonChecked.setSelected(beanShop.isSelected()) ;
	}
	/**
	 * Changes only the title and leaves the check state as it was.
	 */
	public void setData(String  shopName ){
		textViewTitle.setText(shopName) ;
	}
	public void setData(String  shopName, boolean isselected){
		textViewTitle.setText(shopName) ;
		buttonChecked.setSelected(isselected) ;
	}
	public void setCheckedVisible(int visibility){
		buttonChecked.setVisibility(visibility) ;
	}
}
