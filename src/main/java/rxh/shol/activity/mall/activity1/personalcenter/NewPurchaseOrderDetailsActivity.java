/*
 * Shows one purchase order's details, loaded by a pull-to-refresh request that the pull frame
 * starts automatically once the view is posted. One list adapter serves two modes, chosen by the
 * switch header. Unchecked mode lists the order's item lines under a shop header with an order
 * footer. Checked mode lists logistics entries under a logistics header, or history entries with a
 * history footer when getOrderfkpt() is 3. The switch listener swaps headers and footers and
 * re-sets the adapter, which reads the shared orderDetails field that refreshHttpData replaces on
 * each accepted response before it starts a second request that fills the kefu list used by the
 * click handler.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.dailog.CustomButtonListDialog;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.Date;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.shoppingcar.CellOrderConfirmItem;
import rxh.shol.activity.mall.activity1.shoppingcar.CellShopingHeader;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanOrderDetails;
import rxh.shol.activity.mall.bean.BeanOrderDetailsOfHis;
import rxh.shol.activity.mall.bean.BeanOrderDetailsOfItem;
import rxh.shol.activity.mall.bean.BeanOrderSearch;
import rxh.shol.activity.mall.bean.BeanShoppingKefuItem;
import rxh.shol.activity.mall.controls.JYHSwitchNavHeader;

/**
 * 订单管理
 *
 * 订单详情
 */
public class NewPurchaseOrderDetailsActivity extends BaseFormActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the BeanOrderSearch whose order id, and service id when present, are
	 * sent in the detail request.
	 */
	public final static String Key_BeanOrder = "Key_BeanOrder";

	private JYHSwitchNavHeader switchHeader;
	private BeanOrderSearch beanOrder;
	private HttpXmlRequest details;
	private PinnedSectionListView listView;
	private CellShopingHeader headerShopping;
	private HeaderLogisticsView headerLogView;
	private FooterPurchaseOrderDetails footerOrder;
	private FooterPurchaseOrderDetailsOfHis footerOrderHis;
	private LinearLayout layoutKefuOrder;
	/**
	 * Latest parsed detail response; null until the first accepted refresh, and the adapter, the
	 * switch listener and onDestroy all read it.
	 */
	private BeanOrderDetails orderDetails;
	/**
	 * Customer-service entries from the second request; while null, the dialog opened from
	 * layoutKefuOrder has only its cancel button.
	 */
	private List<BeanShoppingKefuItem> kefu;
	private String titleName;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_purchase_order_details);
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setRightButtonForPopMenu();

		switchHeader = new JYHSwitchNavHeader(this);
		switchHeader.setTextForClose(getResources().getString(R.string.purchaseorder_orderinfo_title));
		switchHeader.setTextForOpen(getResources().getString(R.string.purchaseorder_orderstatus_title));
		// Starts unchecked so the first layout matches the item list built in initView.
		switchHeader.setChecked(false);
		switchHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Until the first detail response arrives, the switch stays unchecked.
				if (orderDetails == null) {
					if (arg1) {
						switchHeader.setChecked(false);
					}
					return;
				}
				// Checked: drop the shop header and order footer, then add the history footer; for
				// any order whose getOrderfkpt() is not 3 that footer is taken out again and the
				// logistics header added instead, so only type-3 orders keep the history footer.
				if (switchHeader.isChecked()) {
					listView.removeHeaderView(headerShopping);
					listView.removeFooterView(footerOrder);
					listView.setDividerHeight(0);
					listView.addFooterView(footerOrderHis);
					if (orderDetails.getOrderfkpt() != 3) {
						listView.addHeaderView(headerLogView);
						listView.removeFooterView(footerOrderHis);
					}
					layoutKefuOrder.setVisibility(View.GONE);

					// With no logistics entries the list gets the order-info no-data background
					// instead of the plain one.
					if(orderDetails.getLogisticsList().size() > 0){
						listView.setBackgroundResource(R.drawable.shape_nodata_bg2);
					}else{
						listView.setBackgroundResource(R.drawable.shape_order_info_nodata_bg);
					}
				} else {
					// Unchecked: restore the shop header, order footer and 1-pixel dividers; the
					// logistics header is removed only for non-type-3 orders because only those
					// ever had it added.
					listView.removeFooterView(footerOrderHis);
					listView.addHeaderView(headerShopping);
					if (orderDetails.getOrderfkpt() != 3)
						listView.removeHeaderView(headerLogView);
					listView.setBackgroundResource(R.drawable.shape_nodata_bg2);
					listView.setDividerHeight(1);
					listView.addFooterView(footerOrder);
					layoutKefuOrder.setVisibility(View.GONE);
				}
				// Re-setting the adapter after the header and footer changes makes the list
				// rebuild with them, and the adapter re-reads the switch state to pick its data
				// source.
				listView.setAdapter(listAdapter);
			}
		});
		// Fixed 160 by 29 dp size for the switch, converted to pixels for the device density
		// before it is handed to SetFormContextView.
		int rwith = JyhLibrary.dipToPx(
				NewPurchaseOrderDetailsActivity.this, 160f);
		int rheight = JyhLibrary.dipToPx(
				NewPurchaseOrderDetailsActivity.this, 29f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				rwith, rheight);
		switchHeader.setLayoutParams(layoutParams);
		SetFormContextView(switchHeader);

		setInitPullHeaderView();
		// Created once and reused, so searchHttpData can use its loading flag to skip overlapping
		// requests.
		details = new HttpXmlRequest(this);
		beanOrder = (BeanOrderSearch) getIntent().getSerializableExtra(Key_BeanOrder);
		initView();
		setInitPullOfListView(listView);
		// The auto-refresh is deferred with post until the view hierarchy has been attached.
		pullFrame.post(new Runnable(){
			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});
	}

	/**
	 * Builds the unchecked-mode list; headers and footers are attached before setAdapter, while
	 * the history footer and logistics header are only created here and attached later by the
	 * switch listener.
	 */
	private void initView() {
		listView = (PinnedSectionListView)findViewById(R.id.listView);
		listView.setBackgroundColor(getResources().getColor(R.color.form_background_gray));
		layoutKefuOrder = (LinearLayout)findViewById(R.id.layoutKefuOrder);
		layoutKefuOrder.setVisibility(View.GONE);;


		headerShopping = new CellShopingHeader(this);
		headerShopping.setCheckedVisible(View.GONE);

		headerLogView = new HeaderLogisticsView(this);
		listView.addHeaderView(headerShopping);

		footerOrder = new FooterPurchaseOrderDetails(this);
		footerOrderHis = new FooterPurchaseOrderDetailsOfHis(this);
		listView.addFooterView(footerOrder);
		listView.setAdapter(listAdapter);

		layoutKefuOrder.setOnClickListener(this);
	}

	/**
	 * Before orderDetails exists, getCount catches the null access and reports 0 rows, so the list
	 * stays empty until the first response.
	 */
	private PinnedSectionListView.PinnedSectionListAdapter listAdapter= new PinnedSectionListView.PinnedSectionListAdapter() {
		@Override
		public int getItemViewType(int position) {
			// Type 0 for item rows and 1 for logistics or history rows, so a recycled view from
			// one mode is not handed to the other; getViewTypeCount must stay 2 to match.
			return switchHeader.isChecked() ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			int count = 0;
			try {
				// Checked mode counts logistics entries for non-type-3 orders and history entries
				// for type 3, the same choice getItem and getView make.
				if (switchHeader.isChecked()) {
					if (orderDetails.getOrderfkpt() != 3)
						count = orderDetails.getLogisticsList().size();
					else
						count = orderDetails.getHisList().size();
				} else {
					count = orderDetails.getOrderDetailList().size();
				}
			} catch (Exception e) {
				Log.e("PurchaseOrder:", " GetCount Error:" + e.toString());
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			if (switchHeader.isChecked()) {

				return orderDetails.getOrderfkpt() != 3 ? orderDetails
						.getLogisticsList().get(position) : orderDetails
						.getHisList().get(position);
			} else {
				return orderDetails.getOrderDetailList().get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New cells are built by mode and order type; a recycled convertView already fits
			// because getItemViewType separates the two modes.
			if (convertView == null) {
				if (switchHeader.isChecked()) {
					if (orderDetails.getOrderfkpt() != 3)
						convertView = new CellLogisticsItem(NewPurchaseOrderDetailsActivity.this);
					else
						convertView = new CellOrderHisItem(NewPurchaseOrderDetailsActivity.this);
				} else {
					convertView = new CellOrderConfirmItem(NewPurchaseOrderDetailsActivity.this);
				}
			}
			if (switchHeader.isChecked()) {
				// The logistics flag is false only for the first row and the history flag only for
				// the last: with three history rows, position 2 gives 2 + 1 == 3, so false.
				if (orderDetails.getOrderfkpt() != 3) {
					((CellLogisticsItem) convertView)
							.setData(
									(BeanOrderDetails.BeanLogisticsList) orderDetails
											.getLogisticsList().get(position),
									position != 0);
				} else {
					((CellOrderHisItem) convertView).setData(
							(BeanOrderDetailsOfHis) getItem(position),
							position + 1 != orderDetails.getHisList().size());
				}
			} else {
				((CellOrderConfirmItem) convertView)
						.setData((BeanOrderDetailsOfItem) getItem(position));
			}
			return convertView;
		}
	};

	@Override
	protected void searchHttpData(boolean isFirst) {
		// While a detail request is in flight, a further refresh is ignored rather than queued.
		if (!details.isLoading()) {
			RequestParams rp = UrlManager.getDefaultRequestParmas();
			rp.put("orderuserid", PersonalCenter.getInstance(this).getPersonalBase().getUserID());
			rp.put("orderid", beanOrder.getOrderid());
			if (beanOrder.getServiceId() != null) {
				rp.put("serviceid", beanOrder.getServiceId());
			}
			details.postData("http://util.framework.vjsp.cn/", "doServices",
					"http://orders.shop.example/webservice/CmsWs", "doServices",
					"505032", rp, new HttpRequestListener() {
				@Override
				public void onProgress(long bytesWritten, long totalSize) {
				}

				@Override
				public void onFinish(boolean isTimeOut) {
					// Moved to the UI thread because refreshHttpData touches views; it also runs
					// on timeout, leaving checkHttpResponseStatus to decide whether data is used.
					NewPurchaseOrderDetailsActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							refreshHttpData();
						}
					});
				}
			});
		}
	}

	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		if (checkHttpResponseStatus(details)) {
			// Replaces orderDetails wholesale; the background is re-chosen only when checked,
			// since unchecked mode uses the plain background.
			orderDetails = details.getBeanObject(BeanOrderDetails.class);
			if(switchHeader.isChecked()){
				if(orderDetails.getLogisticsList().size() > 0){
					listView.setBackgroundResource(R.drawable.shape_nodata_bg2);
				}else{
					listView.setBackgroundResource(R.drawable.shape_order_info_nodata_bg);
				}
			}
			// Stamps the receipt time in milliseconds on the bean before the headers and footers
			// read it.
			orderDetails.setPrevPostTime(new Date().getTime());
			headerShopping.setData(orderDetails.getOrdershopname());
			
			long now = new Date().getTime() / 1000L;
			
			footerOrder.setData(orderDetails);
			headerLogView.setData(orderDetails);
			// Only type-3 orders fill the history footer, the same case in which onDestroy cancels
			// its timer.
			if (orderDetails.getOrderfkpt() == 3) {
				footerOrderHis.setData(orderDetails);
			}

			// The list re-reads its counts from the new orderDetails, then the customer-service
			// list is requested for the order's shop id.
			listAdapter.notifyDataSetChanged();
			postKefu(orderDetails);
		}
	}

	@Override
	protected void onDestroy() {
		// The catch covers leaving the screen before any response, while orderDetails is still
		// null.
		try {
			if (orderDetails.getOrderfkpt() == 3) {
				footerOrderHis.cancelCuiDanTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void postKefu(BeanOrderDetails orderDetails) {
		// A new request object for each call, so every accepted refresh starts its own lookup and
		// kefu holds the last accepted result.
		final HttpXmlRequest kefuHttp = new HttpXmlRequest(this);
		RequestParams rp = UrlManager.getDefaultRequestParmas();
		rp.put("shopId", orderDetails.getOrdershopid());
		kefuHttp.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://home.shop.example/webservice/CmsWs", "doServices", "101055",
				rp, new HttpRequestListener() {
					@Override
					public void onProgress(long bytesWritten, long totalSize) {
					}

					@Override
					public void onFinish(boolean isTimeOut) {
						NewPurchaseOrderDetailsActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								if (checkHttpResponseStatus(kefuHttp)) {
									kefu = kefuHttp.getBeanList(BeanShoppingKefuItem.class);
								}
							}
						});
					}
				});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layoutKefuOrder:
				CustomButtonListDialog.Builder builder = new CustomButtonListDialog.Builder(this);
				// Names are listed only for a logged-in user with a non-empty kefu list, one
				// button per entry labelled with its user name.
				if (PersonalCenter.getInstance(getBaseContext()).isLogin() && kefu != null&& kefu.size() > 0) {
					for (BeanShoppingKefuItem k : kefu) {
						String uid = k.getUserId();
						String sid = k.getShopId();
						builder.addButtonList(k.getUserName(), new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
					}
				}
				builder.setPositiveButton(R.string.dialog_button_cancel, null);
				builder.create().show();
				break;
			default:
				break;
		}
	}
	
}
