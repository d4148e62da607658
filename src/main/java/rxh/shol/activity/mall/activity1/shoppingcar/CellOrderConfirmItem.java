/*
 * Renders one goods row (picture, title, quantity and formatted price) either for a shopping-cart
 * confirmation or for an order detail. In the order case it turns a server-supplied button list
 * into at most two action buttons. Some buttons open a dialog that collects text and then posts it
 * through a service call built from the default request parameters; on success the hosting
 * BaseFormActivity refreshes and shows the server message on the UI thread. Other buttons start
 * RefundsActivity with a service flag and finish the host. The dialog handlers store the entered
 * text in fields that the post methods then read, so a dialog must complete before its post runs.
 */
package rxh.shol.activity.mall.activity1.shoppingcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.dailog.CustomDialog;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.personalcenter.CellOrderComplaintView;
import rxh.shol.activity.mall.activity1.personalcenter.CellOrderNumberView;
import rxh.shol.activity.mall.activity1.personalcenter.RefundsActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanOrderDetailsOfItem;
import rxh.shol.activity.mall.bean.BeanOrderSearchButton;
import rxh.shol.activity.mall.bean.BeanShopingCarItem;
import rxh.shol.activity.mall.bean.BeanShopingCarShop;

public class CellOrderConfirmItem extends LinearLayout {
	/**
	 * Host activity; it supplies image options, message tips, HTTP status checks and refresh, and
	 * it is finished when a refund screen is started.
	 */
	private BaseFormActivity context;
	/**
	 * Assigned here only by the cart overload of setData; the order overload reads it for the
	 * divider check, so there it stays null unless the cart overload ran first on this same view.
	 */
	BeanShopingCarShop beanShoping;
	private BeanShopingCarItem beanShopingItem;
	private ImageView imageViewHeader;
	private TextView textViewTitle;
	private TextView textViewPrice;
	private TextView textViewNum;
	private TextView buttonLeft;
	private TextView buttonRight;
	private View viewLine;
	/**
	 * Carrier name and tracking code typed in the logistics dialog, held between the dialog's OK
	 * handler and postFillLogistics.
	 */
	private String matName;
	private String matCode;
	/**
	 * Complaint text from the complaint dialog, read by postComplain.
	 */
	private String ssnr;

	public CellOrderConfirmItem(BaseFormActivity context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.cell_order_confirm_listview_item, this);
		imageViewHeader = (ImageView) findViewById(R.id.imageViewHeader);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewPrice = (TextView) findViewById(R.id.textViewPrice);
		textViewNum = (TextView) findViewById(R.id.textViewNum);
		buttonLeft = (TextView) findViewById(R.id.buttonLeft);
		buttonRight = (TextView) findViewById(R.id.buttonRight);
		// Both action buttons start hidden; only the order overload of setData can reveal them.
		buttonLeft.setVisibility(View.GONE);
		buttonRight.setVisibility(View.GONE);
		// viewLine is the view whose left margin setData adjusts; it is looked up by the
		// textViewNum id, so it is the same view as textViewNum.
		viewLine = findViewById(R.id.textViewNum);
	}

	/**
	 * Binds a cart item; the shop is kept so the item can be compared with the last entry in the
	 * shop's detail list.
	 */
	public void setData(BeanShopingCarShop beanShoping, BeanShopingCarItem beanItem) {
		this.beanShoping = beanShoping;
		this.beanShopingItem = beanItem;
		textViewTitle.setText(beanShopingItem.getXsptitle());
		textViewNum.setText(String.valueOf(beanShopingItem.getXspnum()));
		ImageLoaderEx.getInstance().displayImage(beanShopingItem.getXsppic(), imageViewHeader,
				context.getDefaultImageOptions(R.drawable.default_header));
		// The price goes through String.format with the money_format_text resource, so the price
		// type must match that format's specifier or String.format throws.
		String moneyString = String.format(context.getResources().getString(R.string.money_format_text), beanItem.getXspprice());
		textViewPrice.setText(moneyString);
		// 10 dp converted to pixels for the current screen density, used as the left inset.
		int intSize10 = JyhLibrary.dipToPx(context, 10);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
		// The last item in the shop's list gets a zero left margin and every other item is inset
		// by 10 dp. Example: with three items only the third matches and gets margin 0. The null
		// and size checks send an empty or missing list down the inset path.
		if (beanItem != null && beanShoping != null && beanShoping.getListdetail() != null && beanShoping.getListdetail().size() > 0
				&& beanShoping.getListdetail().get(beanShoping.getListdetail().size() - 1).equals(beanItem)) {
			params.setMargins(0, 0, 0, 0);
		} else {
			params.setMargins(intSize10, 0, 0, 0);
		}
		// Setting the params again is what makes the changed margin take effect on the next
		// layout.
		viewLine.setLayoutParams(params);

	}

	/**
	 * Binds an order-detail item and configures the action buttons from its button list; the
	 * listeners capture beanItem, so each click acts on the item bound at that time.
	 */
	public void setData(final BeanOrderDetailsOfItem beanItem) {
		textViewTitle.setText(beanItem.getXsptitle());
		textViewNum.setText(String.valueOf(beanItem.getXspnum()));
		ImageLoaderEx.getInstance().displayImage(beanItem.getXsppic(), imageViewHeader, context.getDefaultImageOptions(R.drawable.default_header));
		String moneyString = String.format(context.getResources().getString(R.string.money_format_text), beanItem.getXspprice());
		textViewPrice.setText(moneyString);
		int intSize10 = JyhLibrary.dipToPx(context, 10);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
		// Same last-item rule as the cart overload, but it compares against beanShoping, which
		// this overload never sets.
		if (beanItem != null && beanShoping != null && beanShoping.getListdetail() != null && beanShoping.getListdetail().size() > 0
				&& beanShoping.getListdetail().get(beanShoping.getListdetail().size() - 1).equals(beanItem)) {
			params.setMargins(0, 0, 0, 0);
		} else {
			params.setMargins(intSize10, 0, 0, 0);
		}
		List<BeanOrderSearchButton> buttonList = beanItem.getButtonList();

		// With no button list the buttons keep whatever visibility they had before; with a list,
		// both are hidden first so a reused row shows no stale button.
		if (buttonList != null) {
			buttonLeft.setVisibility(View.GONE);
			buttonRight.setVisibility(View.GONE);
			// The first entry goes to the right button and every later entry to the left one, so
			// with three or more entries the left button ends up with the last entry's text and
			// listener. Example: ids 20 then 12 put 20 on the right and 12 on the left.
			for (int i = 0; i < buttonList.size(); i++) {
				BeanOrderSearchButton beanButton = buttonList.get(i);
				TextView button = null;
				if (i == 0) {
					button = buttonRight;
				} else {
					button = buttonLeft;
				}
				// Ids 13 to 19 and 23 only show their name and clear any earlier listener; ids 12,
				// 20, 21, 22 and 25 attach actions. An id not listed leaves its button hidden.
				if (beanButton.getButtonId() == 15) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 13) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 23) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 14) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 20) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showOrderNumber(beanItem);
						}
					});

				} else if (beanButton.getButtonId() == 25) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Each refund button passes the item and a serviceFlag (3 here, 2 for
							// id 21, 1 for id 22) to RefundsActivity, then finishes the host so
							// Back does not return to it.
							Intent intent1 = new Intent(context, RefundsActivity.class);
							intent1.putExtra("serviceFlag", 3);
							intent1.putExtra("Key_Return_Goods", beanItem);
							context.startActivity(intent1);
							context.finish();
						}
					});
				} else if (beanButton.getButtonId() == 21) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context, RefundsActivity.class);
							intent.putExtra("serviceFlag", 2);
							intent.putExtra("Key_Return_Goods", beanItem);
							context.startActivity(intent);
							context.finish();
						}
					});

				} else if (beanButton.getButtonId() == 22) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, RefundsActivity.class);
							intent.putExtra("serviceFlag", 1);
							intent.putExtra("Key_Return_Goods", beanItem);
							context.startActivity(intent);
							context.finish();
						}
					});
				} else if (beanButton.getButtonId() == 12) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showComplaintDiaLog(beanItem);
						}
					});
				} else if (beanButton.getButtonId() == 19) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 18) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 17) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				} else if (beanButton.getButtonId() == 16) {
					button.setVisibility(View.VISIBLE);
					button.setText(beanButton.getButtonName());
					button.setOnClickListener(null);
				}

			}

		}

		// The margin change computed above is applied only here, after the button loop.
		viewLine.setLayoutParams(params);
	}

	/**
	 * Prompts for a carrier name and a tracking number and submits them only when both are
	 * non-empty; otherwise it shows a tip and sends nothing.
	 */
	public void showOrderNumber(final BeanOrderDetailsOfItem beanItem) {
		final CellOrderNumberView cellOrderNumberView = new CellOrderNumberView(context);

		CustomDialog.Builder customDialog = new CustomDialog.Builder(context);
		customDialog.setTitle(getResources().getString(R.string.c_add_yundanhao_tip));
		customDialog.setContentView(cellOrderNumberView);
		// The cancel text sits on the positive button and OK on the negative one, so the submit
		// logic hangs on the negative button.
		customDialog.setPositiveButton(R.string.dialog_button_cancel, null);
		customDialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (TextUtils.isEmpty(cellOrderNumberView.getLogisticsName().getText().toString()) == false
						&& TextUtils.isEmpty(cellOrderNumberView.getOrderNumber().getText().toString()) == false) {
					matName = cellOrderNumberView.getLogisticsName().getText().toString();
					matCode = cellOrderNumberView.getOrderNumber().getText().toString();
					postFillLogistics(beanItem);
				} else {
					context.showMessageTip(R.string.logistics_order_num_tip);
				}

			}
		});
		customDialog.create().show();
	}

	private void postFillLogistics(BeanOrderDetailsOfItem beanOrderSearch) {
		// Posts the logistics data for the order's service request, using the signed-in user's id
		// and the order id, service id and service flag from the bean.
		final HttpXmlRequest logisticsHttp = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userid", PersonalCenter.getInstance(context).getPersonalBase().getUserID());
		params.put("orderid", beanOrderSearch.getOrderid());
		params.put("matName", matName);
		params.put("matCode", matCode);
		params.put("serviceId", beanOrderSearch.getServiceId());
		params.put("serviceFlag", beanOrderSearch.getServiceFlag());
		logisticsHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://orderservice.example/webservice/CmsWs",
				"doServices", "505050", params, new HttpRequestListener() {
					@Override
					public void onFinish(boolean arg0) {
						// The status check, refresh and tip touch the UI, so they are posted
						// through runOnUiThread.
						Runnable runnable = new Runnable() {
							public void run() {
								// Only a response that checkHttpResponseStatus accepts triggers
								// the refresh and the server's message; nothing else is shown from
								// here.
								if (context.checkHttpResponseStatus(logisticsHttp) == true) {
									context.postPullFrameAutoRefresh();
									context.showMessageTip(logisticsHttp.getResultMessage());
								}
							}
						};
						context.runOnUiThread(runnable);
					}

					@Override
					public void onProgress(long arg0, long arg1) {

					}
				});
	}

	/**
	 * Prompts for complaint text; empty input shows a tip, otherwise the text is stored in ssnr
	 * and posted.
	 */
	public void showComplaintDiaLog(final BeanOrderDetailsOfItem orderSearch) {
		final CellOrderComplaintView cellOrderComplaintView = new CellOrderComplaintView(context);

		CustomDialog.Builder customDialog = new CustomDialog.Builder(context);
		customDialog.setTitle(getResources().getString(R.string.plase_write_shen_su_xin_xi));
		customDialog.setContentView(cellOrderComplaintView);
		customDialog.setPositiveButton(R.string.dialog_button_cancel, null);
		customDialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (TextUtils.isEmpty(cellOrderComplaintView.getTextView().getText().toString())) {
					context.showMessageTip(R.string.complain_nr);
				} else {
					ssnr = cellOrderComplaintView.getTextView().getText().toString();
					postComplain(orderSearch);
				}

			}
		});
		customDialog.create().show();
	}

	/**
	 * Sends the complaint with the user's name and the order and service ids; the result is
	 * handled the same way as in postFillLogistics.
	 */
	private void postComplain(BeanOrderDetailsOfItem beanOrderSearch) {
		final HttpXmlRequest complainHttp = new HttpXmlRequest(context);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("serviceId", beanOrderSearch.getServiceId());
		params.put("ssnr", ssnr);
		params.put("userName", PersonalCenter.getInstance(context).getPersonalBase().getUserName());
		params.put("orderid", beanOrderSearch.getOrderid());
		complainHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://orderservice.example/webservice/CmsWs",
				"doServices", "505056", params, new HttpRequestListener() {
					@Override
					public void onFinish(boolean arg0) {
						Runnable runnable = new Runnable() {
							public void run() {
								if (context.checkHttpResponseStatus(complainHttp) == true) {
									context.postPullFrameAutoRefresh();
									context.showMessageTip(complainHttp.getResultMessage());
								}
							}
						};
						context.runOnUiThread(runnable);
					}

					@Override
					public void onProgress(long arg0, long arg1) {

					}
				});
	}
}
