/*
 * Builds one shop's footer row on the order confirmation screen, showing that shop's shipping fee
 * and letting the user pick or clear a coupon. setData binds a shop bean and redraws the row from
 * it. It also wires a tap handler on the coupon row that writes the chosen coupon id back into the
 * same bean and calls listener.onDataChanged so the owner can recompute totals. The selected state
 * of buttonChecked serves as the record of whether a coupon is currently applied, so each tap
 * either clears the coupon or opens the picker.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;
import rxh.shol.activity.mall.bean.BeanYhjItem;

/**
 * 
 * @category 订单确认界面底部信息（运费、优惠券）
 */
public class CellShopingFooterOfOnline extends LinearLayout {

	private TextView textViewTitle;
	private TextView textViewMoney;
	private LinearLayout layoutYHQ;
	private TextView textViewYHQ;
	private Button buttonChecked;

	/**
	 * Kept as the typed activity so the click handler can build the coupon dialog and call
	 * showMessageTip.
	 */
	private BaseFormActivity activity;

	public CellShopingFooterOfOnline(BaseFormActivity context) {
		super(context);
		activity = context;
		inflate(context,
				R.layout.cell_orderconfirm_shoppingfooterofonline, this);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewMoney = (TextView) findViewById(R.id.textViewMoney);
		textViewTitle.setText(R.string.shopingcar_yunfei_title);

		layoutYHQ = (LinearLayout) findViewById(R.id.layoutYHQ);
		textViewYHQ = (TextView) findViewById(R.id.textViewYHQ);
		buttonChecked = (Button) findViewById(R.id.buttonChecked);

		textViewTitle.setText(R.string.shopingcar_yunfei_title);

	}

	/**
	 * Replaced on every setData; the click handlers read this field when they run, so they always
	 * call the most recently set listener.
	 */
	private CellShopingFooterListener listener;

	/**
	 * shopList is expected to hold every shop in the order, including beanShop; it is only used to
	 * hide coupons already claimed by other shops.
	 */
	public void setData(final List<BeanShopingCarShop> shopList,
			final BeanShopingCarShop beanShop, CellShopingFooterListener paramListener) {
		this.listener = paramListener;

		// With no coupons the tap handler is removed, so tapping the row does nothing.
		if (beanShop.getYhjList() == null || beanShop.getYhjList().size() <= 0) {
			textViewYHQ.setText(R.string.orderconfirm_noyhj__tip);
			layoutYHQ.setOnClickListener(null);
		} else {
			textViewYHQ.setText(R.string.orderconfirm_useyhj__tip);

			layoutYHQ.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// A second tap while a coupon is applied clears it instead of reopening the
					// picker.
					if (buttonChecked.isSelected()) {
						// 清除已选优惠券
						beanShop.setYhjid(null);

						buttonChecked.setSelected(false);
						textViewYHQ.setText(R.string.orderconfirm_useyhj__tip);

						if (listener != null) {
							listener.onDataChanged();
						}
					} else {
						// 选优惠券
						boolean isHaveYHJ = false;

						if (beanShop.getYhjList() != null
								&& beanShop.getYhjList().size() > 0) {
							// 首先全部置为未选中
							for (BeanYhjItem yhjItem : beanShop.getYhjList()) {
								// Resets every coupon's selected flag so no item keeps a selection
								// from an earlier opening.
								yhjItem.setSelected(false);
							}
						}

						YHJListDialog.Builder builder = new YHJListDialog.Builder(
								activity);
						List<BeanYhjItem> yhjList = new ArrayList<BeanYhjItem>();

						// 排除已被其他店铺使用的优惠券
						for (BeanYhjItem yhjItem : beanShop.getYhjList()) {
							boolean isUsed = false;

							for (BeanShopingCarShop eachShop : shopList) {
								// Example: shops A and B both list coupon "X1" and B already holds
								// yhjid "x1"; the case-insensitive match hides X1 from A's list.
								// The equals check skips beanShop itself.
								if (!eachShop.equals(beanShop)
										&& yhjItem.getYhjid().equalsIgnoreCase(
												eachShop.getYhjid())) {
									isUsed = true;
									break;
								}
							}

							if (!isUsed) {
								isHaveYHJ = true;
								yhjList.add(yhjItem);
							}
						}

						// Only the filtered list is shown, not the shop's full coupon list.
						builder.setYHJListItem(yhjList);
						builder.setNegativeButton(R.string.dialog_button_ok,
								new YHJListDialog.YHJListDialogListener() {

									@Override
									public void onClick(Dialog dialog,
											BeanYhjItem resultItem) {
										// A null result is treated as clearing the coupon and
										// resets the row to its prompt text.
										if (resultItem != null) {
											beanShop.setYhjid(resultItem
													.getYhjid());

											buttonChecked.setSelected(true);
											textViewYHQ
													.setText(resultItem
															.getYhjname());
										} else {
											beanShop.setYhjid(null);

											buttonChecked.setSelected(false);
											textViewYHQ
													.setText(R.string.orderconfirm_useyhj__tip);
										}

										if (listener != null) {
											listener.onDataChanged();
										}

									}
								});

						// isHaveYHJ is true only if at least one coupon survived the filter;
						// otherwise a tip is shown and no dialog opens.
						if (isHaveYHJ) {
							builder.create().show();
						} else {
							activity.showMessageTip(R.string.orderconfirm_nomaybeuseyhj_title);
						}
					}
				}
			});
		}

		textViewMoney.setText(String.format(
				getResources().getString(R.string.money_format_text),
				beanShop.getNewfee()));

		// Restores the applied coupon's name and checked state when the bean already has a yhjid,
		// stopping at the first case-insensitive id match. If no listed coupon matches, the button
		// keeps whatever state it already had.
		if (!TextUtils.isEmpty(beanShop.getYhjid())) {
			for (BeanYhjItem yhjItem : beanShop.getYhjList()) {
				if (yhjItem.getYhjid().equalsIgnoreCase(beanShop.getYhjid())) {
					textViewYHQ.setText(yhjItem.getYhjname());

					buttonChecked.setSelected(true);

					return;
				}
			}
		} else {
			buttonChecked.setSelected(false);
		}
	}
}
