/*
 * A per-shop footer row whose label is fixed to the shipping-fee title in the constructor; setData
 * only updates the amount, formatted with money_format_text.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

public class CellShopingFooter extends LinearLayout{
	private TextView textViewTitle;
	private TextView textViewMoney;
	public CellShopingFooter(Context context) {
		super(context);
		inflate(context, R.layout.cell_shoppingcar_shopingfooter, this);
		textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		textViewMoney = (TextView)findViewById(R.id.textViewMoney) ; 
		textViewTitle.setText(R.string.shopingcar_yunfei_title) ;
	}
	
	public void setData( BeanShopingCarShop beanShop){
		// getNewfee must match the specifier in money_format_text, or String.format throws.
		textViewMoney.setText(String.format(getResources().getString(R.string.money_format_text),beanShop.getNewfee())) ;
	}
}
