/*
 * Builds one shop's delivery footer on the order confirmation screen, offering self-pickup or
 * mail, plus an urgent option that adds extra money and time. setData first forces pickup when the
 * shop has no delivery (isps 0). It then syncs the three check buttons and their labels from the
 * bean and wires click handlers. These handlers write matjhsf, ifurgent, urgentmoney and
 * urgenttime back into the bean and call listener.onDataChanged. Urgent values are entered in a
 * CustomDialogJiaji whose content is a single reused ViewJiaJi. Money is accepted only up to 100
 * and time only up to 20. Choosing pickup clears the urgent flag.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.CustomDialogJiaji;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

/**
 * 
 * @category 订单确认界面底部信息（配送方式、加急）
 */
public class CellShopingFooterOfOutline extends LinearLayout {

	private LinearLayout layoutZiTi;
	private Button buttonCheckedZiTi;
	private LinearLayout layoutMail;
	private Button buttonCheckedMail;
	private TextView textViewMail;
	private LinearLayout layoutJiaJi;
	private TextView textViewJiaJi;
	private Button buttonCheckedJiaJi;

	/**
	 * Created once in the constructor and reused as the content of each urgent dialog, so its
	 * fields keep the last input between openings.
	 */
	private ViewJiaJi viewJiaJi;

	private BaseFormActivity activity;

	public CellShopingFooterOfOutline(BaseFormActivity context) {
		super(context);
		activity = context;
		inflate(context,
				R.layout.cell_orderconfirm_shoppingfooterofoutline, this);

		layoutZiTi = (LinearLayout) findViewById(R.id.layoutZiTi);
		buttonCheckedZiTi = (Button) findViewById(R.id.buttonCheckedZiTi);

		layoutMail = (LinearLayout) findViewById(R.id.layoutMail);
		buttonCheckedMail = (Button) findViewById(R.id.buttonCheckedMail);
		textViewMail = (TextView) findViewById(R.id.textViewMail);

		layoutJiaJi = (LinearLayout) findViewById(R.id.layoutJiaJi);
		textViewJiaJi = (TextView) findViewById(R.id.textViewJiaJi);
		buttonCheckedJiaJi = (Button) findViewById(R.id.buttonCheckedJiaJi);

		/**
		 * 加急
		 */
		viewJiaJi = new ViewJiaJi(context);

	}

	/**
	 * Changes beanShop as a side effect: a shop with isps 0 gets matjhsf set to 1 before anything
	 * is drawn.
	 */
	public void setData(final BeanShopingCarShop beanShop,
			CellShopingFooterListener paramListener) {
		this.listener = paramListener;

		// isps 1配送 0：无配送
		if (beanShop.getIsps() == 0) {
			// 自提
			beanShop.setMatjhsf(1);
		}
		// matjhsf自提 0：快递；1：自提
		if (beanShop.getMatjhsf() == 0) {
			buttonCheckedMail.setSelected(true);
			buttonCheckedZiTi.setSelected(false);

			// The urgent row is enabled only in mail mode; a disabled view does not run its click
			// listener, so urgent cannot be toggled during pickup.
			layoutJiaJi.setEnabled(true);
		} else {
			buttonCheckedMail.setSelected(false);
			buttonCheckedZiTi.setSelected(true);

			layoutJiaJi.setEnabled(false);
		}

		// The shipping fee is shown inside the mail option label.
		textViewMail.setText(String.format(
				getResources().getString(R.string.orderconfirm_mail__title),
				beanShop.getNewfee()));

		// ifurgent 是否加急 0：否，1：是
		if (beanShop.getIfurgent() == 0) {
			buttonCheckedJiaJi.setSelected(false);
			textViewJiaJi.setText(R.string.orderconfirm_jiaji__title);
		} else {
			buttonCheckedJiaJi.setSelected(true);

			// The format arguments are urgenttime first, then urgentmoney, matching
			// orderconfirm_jiaji__tip.
			textViewJiaJi.setText(String.format(
					getResources().getString(R.string.orderconfirm_jiaji__tip),
					beanShop.getUrgenttime(), beanShop.getUrgentmoney()));
		}

		layoutZiTi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonCheckedZiTi.setSelected(true);
				buttonCheckedMail.setSelected(false);

				layoutJiaJi.setEnabled(false);

				beanShop.setMatjhsf(1);

				// 将加急重置
				buttonCheckedJiaJi.setSelected(false);
				// Urgent applies only with mail, so switching to pickup clears the urgent flag and
				// its check state in the bean.
				beanShop.setIfurgent(0);

				if (listener != null)
					listener.onDataChanged();
			}
		});

		layoutMail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mail is refused with a tip when the shop does not deliver; the bean and
				// selection stay as they were.
				if (beanShop.getIsps() == 0) {
					// 不支持配送
					activity.showMessageTip(R.string.orderconfirm_moneylessmail__tip);
				} else {
					buttonCheckedZiTi.setSelected(false);
					buttonCheckedMail.setSelected(true);

					layoutJiaJi.setEnabled(true);

					beanShop.setMatjhsf(0);

					if (listener != null)
						listener.onDataChanged();
				}
			}
		});

		layoutJiaJi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 已选
				if (buttonCheckedJiaJi.isSelected()) {
					buttonCheckedJiaJi.setSelected(false);
					textViewJiaJi.setText(R.string.orderconfirm_jiaji__title);

					beanShop.setIfurgent(0);

					if (listener != null)
						listener.onDataChanged();
				} else {
					final CustomDialogJiaji.Builder builder = new CustomDialogJiaji.Builder(
							activity);
					builder.setTitle(R.string.orderconfirm_jiaji_dialog);
					builder.setContentView(viewJiaJi);

					// The inputs are blanked only when the bean holds no urgent data at all;
					// otherwise the previous input stays for editing.
					if (beanShop.getUrgenttime() == 0
							&& beanShop.getUrgentmoney() == 0
							&& beanShop.getIfurgent() == 0) {
						viewJiaJi.editTextMoney.setText("");
						viewJiaJi.editTextTime.setText("");
					}

					builder.setPositiveButton(R.string.dialog_button_cancel,
							null);
					builder.setNegativeButton(R.string.dialog_button_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String tempMoney = viewJiaJi.editTextMoney
											.getText().toString();
									String tempTime = viewJiaJi.editTextTime
											.getText().toString();
									boolean flagShouldDissmiss = true;

									// An empty field returns before builder.dismiss() is reached,
									// so nothing is written to the bean.
									if (TextUtils.isEmpty(tempMoney)) {
										return;
									}

									if (TextUtils.isEmpty(tempTime)) {
										return;
									}
									// 能转成BigDecimal即说明输入的数字格式正确
									try {
										new BigDecimal(tempMoney);
									} catch (NumberFormatException e) {
										viewJiaJi.mtv_tip_money_illegal
												.setVisibility(View.VISIBLE);
										return;
									}
									try {
										new BigDecimal(tempTime);
									} catch (NumberFormatException e) {
										viewJiaJi.mtv_tip_time_illegal
												.setVisibility(View.VISIBLE);
										return;
									}
									// Both range checks always run so both tips update in one
									// press; for example, money "150" with time "5" shows only the
									// money tip and keeps the dialog open.
									if (Double.valueOf(tempMoney) > 100) {
										viewJiaJi.mtv_tip_money_illegal
												.setVisibility(View.VISIBLE);
										flagShouldDissmiss = false;
									} else {
										viewJiaJi.mtv_tip_money_illegal
												.setVisibility(View.INVISIBLE);
									}
									if (Double.valueOf(tempTime) > 20) {
										viewJiaJi.mtv_tip_time_illegal
												.setVisibility(View.VISIBLE);
										flagShouldDissmiss = false;
									} else {
										viewJiaJi.mtv_tip_time_illegal
												.setVisibility(View.INVISIBLE);
									}
									// The values are saved only when money is at most 100 and time
									// at most 20.
									if (flagShouldDissmiss) {

										buttonCheckedJiaJi.setSelected(true);

										beanShop.setIfurgent(1);
										BigDecimal money = new BigDecimal(
												viewJiaJi.editTextMoney
														.getText()
														.toString());
										if (Double
												.valueOf(viewJiaJi.editTextMoney
														.getText().toString()) > 100) {
											money = new BigDecimal(100);
										}
										// Time is truncated to a whole number, e.g. "12.7" becomes
										// 12.
										int timeLength = Double
												.valueOf(viewJiaJi.editTextTime
														.getText().toString())
												.intValue();

										if (timeLength > 20) {
											timeLength = 20;
										}

										try {
											// Money is rounded to one decimal place, half up:
											// "12.35" is stored as 12.4.
											beanShop.setUrgentmoney(money
													.setScale(
															1,
															BigDecimal.ROUND_HALF_UP)
													.doubleValue());
											beanShop.setUrgenttime(timeLength);

											// 显示
											textViewJiaJi.setText(String.format(
													getResources()
															.getString(
																	R.string.orderconfirm_jiaji__tip),
													beanShop.getUrgenttime(),
													beanShop.getUrgentmoney()));

										} catch (Exception e) {

										}

										if (listener != null)
											listener.onDataChanged();
										// The dialog is dismissed explicitly, and only after a
										// successful save.
										builder.dismiss();
									}

								}
							});
					builder.create().show();
				}

			}
		});

	}

	private CellShopingFooterListener listener;

	/**
	 * Input panel for the urgent dialog: time and money fields plus one error tip for each. The
	 * fields are public so the outer click handlers can read them and toggle the tips directly.
	 */
	private class ViewJiaJi extends LinearLayout {

		public EditText editTextTime;
		public EditText editTextMoney;
		public TextView mtv_tip_money_illegal;
		public TextView mtv_tip_time_illegal;

		public ViewJiaJi(BaseFormActivity context) {
			super(context);
			inflate(context,
					R.layout.cell_orderconfirm_jiajiview_option, this);
			editTextTime = (EditText) findViewById(R.id.editTextTime);
			editTextMoney = (EditText) findViewById(R.id.editTextMoney);
			mtv_tip_money_illegal = (TextView) findViewById(R.id.mtv_tip_money_illegal);
			mtv_tip_time_illegal = (TextView) findViewById(R.id.mtv_tip_time_illegal);

		}

	}
}
