/*
 * Draws a shop header row in the shopping cart with the shop name and a check button. The button
 * mirrors the shop bean's selected flag when bound through the bean overload.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

/**
 * 
 * @category 购物车店铺头部信息（店铺名、选中状态）
 */
public class CellShopingHeader extends LinearLayout {

	private TextView textViewTitle;
	private Button buttonChecked;

	public CellShopingHeader(Context context) {
		super(context);
		inflate(context, R.layout.cell_shoppingcar_shopingheader,
				this);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		// Cleared so no layout placeholder text shows before setData is called.
		textViewTitle.setText("");

		buttonChecked = (Button) findViewById(R.id.buttonChecked);

	}

	public void setData(BeanShopingCarShop beanShop) {
		textViewTitle.setText(beanShop.getShopname());
		buttonChecked.setSelected(beanShop.isSelected());
	}

	/**
	 * Sets only the name; the check button's state is left unchanged.
	 */
	public void setData(String shopName) {
		textViewTitle.setText(shopName);
	}

	/**
	 * Takes a View visibility constant, so callers can hide the check where selection does not
	 * apply.
	 */
	public void setCheckedVisible(int visibility) {

		buttonChecked.setVisibility(visibility);
	}
}
