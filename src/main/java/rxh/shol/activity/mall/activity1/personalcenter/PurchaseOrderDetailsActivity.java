/*
 * Shows one purchase order's details, using the order passed in the launching intent. A toggle
 * header switches the list between two modes: the order's items (with a shop header and an order
 * footer) and its status history (with a history footer). A pull refresh posts a web-service
 * request. On completion, it stores the parsed orderDetails, fills the header and both footers,
 * and then loads the shop's customer-service contacts. The adapter reads orderDetails and the
 * toggle's checked state on every call, so both must stay consistent with the header and footer
 * setup.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView.PinnedSectionListAdapter;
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

//采购管理-订单详情
public class PurchaseOrderDetailsActivity extends BaseFormActivity implements
		OnClickListener {
	/**
	 * Callers must put a BeanOrderSearch under this key, because searchHttpData reads beanOrder
	 * without a null check.
	 */
	public static final String Key_BeanOrder="Key_BeanOrder";

	private PinnedSectionListView listView;
	private JYHSwitchNavHeader switchHeader;

	private CellShopingHeader headerShopping;
	private FooterPurchaseOrderDetails footerOrder;
	private FooterPurchaseOrderDetailsOfHis footerOrderHis;

	private LinearLayout layoutKefuOrder;
	/**
	 * Reused for every refresh, so its isLoading state can block overlapping requests.
	 */
	private HttpXmlRequest details;

	private List<BeanShoppingKefuItem> kefu;
	private BeanOrderSearch beanOrder;
	/**
	 * Stays null until the first successful response; getCount catches the resulting exception and
	 * reports zero rows until then.
	 */
	private BeanOrderDetails orderDetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_order_details);
		// 设置沉浸式状态栏
		initSystemBar();
		// 设置左边按钮默认点击事件
		setLeftButtonOnDefaultClickListen();
		// 设置右边按钮为弹出菜单
		setRightButtonForPopMenu();
		switchHeader = new JYHSwitchNavHeader(this);
		switchHeader.setTextForClose(getResources().getString(
				R.string.purchaseorder_orderinfo_title));
		switchHeader.setTextForOpen(getResources().getString(
				R.string.purchaseorder_orderstatus_title));
		switchHeader.setChecked(false);

		// Swaps the headers, footers, divider and background to match the new mode, then sets the
		// adapter again so the list asks again for its count and views.
		switchHeader.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			//是否点击切换查看订单历史
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (switchHeader.isChecked()) {
					// Each view is removed before being added again, so it is never attached twice
					// after repeated toggles.
					listView.removeHeaderView(headerShopping);
					listView.removeFooterView(footerOrder);
					listView.setDividerHeight(0);
					listView.addFooterView(footerOrderHis);
					listView.setBackgroundColor(getResources().getColor(
							R.color.form_background_gray));
					layoutKefuOrder.setVisibility(View.GONE);
				} else {
					listView.removeFooterView(footerOrderHis);
					listView.addHeaderView(headerShopping);
					listView.setDividerHeight(1);
					listView.addFooterView(footerOrder);
					listView.setBackgroundColor(getResources().getColor(
							R.color.white_color));
					layoutKefuOrder.setVisibility(View.VISIBLE);
				}
				listView.setAdapter(listAdapter);
			}
		});
		// The toggle is sized at 160 by 29 dp, converted to pixels for this screen.
		LayoutParams params = new LayoutParams(JyhLibrary.dipToPx(this, 160),JyhLibrary.dipToPx(this, 29));
		switchHeader.setLayoutParams(params);
		SetFormContextView(switchHeader);
		setInitPullHeaderView();
		details=new HttpXmlRequest(this);

		// Read before the refresh is triggered, because searchHttpData needs the order id.
		beanOrder= (BeanOrderSearch) getIntent().getSerializableExtra(Key_BeanOrder);//订单信息
		initView();
		// Needs listView, so it must run after initView.
		setInitPullOfListView(listView);
		// Posting delays the automatic refresh until after onCreate has returned.
		pullFrame.post(new Runnable() {

			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});
	}

	private void initView() {
		listView = (PinnedSectionListView) findViewById(R.id.listView);
		layoutKefuOrder = (LinearLayout) findViewById(R.id.layoutKefuOrder);
		layoutKefuOrder.setVisibility(View.VISIBLE);
		headerShopping = new CellShopingHeader(this);
		headerShopping.setCheckedVisible(View.GONE);
		listView.addHeaderView(headerShopping);
		footerOrder = new FooterPurchaseOrderDetails(this);
		footerOrderHis = new FooterPurchaseOrderDetailsOfHis(this);
		listView.addFooterView(footerOrder);
		listView.setAdapter(listAdapter);
		layoutKefuOrder.setOnClickListener(this);
	}

	/**
	 * 获取后台数据
	 * 
	 * @param isFirst
	 *            是否是第一次进来获取数据
	 */
	@Override
	protected void searchHttpData(boolean isFirst) {
		// Skips the call while a request is still running, for example a manual pull during the
		// first automatic refresh.
		if (!details.isLoading()) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("orderuserid", PersonalCenter.getInstance(this)
					.getPersonalBase().getUserID());
			params.put("orderid", beanOrder.getOrderid());
			// The service id is sent only when the order carries one.
			if(beanOrder.getServiceId()!=null){
				params.put("serviceid", beanOrder.getServiceId());
			}
			details.postData("http://util.framework.vjsp.cn/", "doServices",
					"http://orders.example/webservice/CmsWs", "doServices", "505032",
					params, new HttpRequestListener() {
						@Override
						public void onProgress(long bytesWritten, long totalSize) {
						}

						@Override
						public void onFinish(boolean isSuc) {
							// The listener may finish off the UI thread, so the view updates are
							// moved onto it. refreshHttpData runs even when isSuc is false and
							// checks the response itself.
							Runnable myRun = new Runnable() {

								@Override
								public void run() {
									refreshHttpData();
								}
							};
							runOnUiThread(myRun);
						}
					});
		}
	}

	// 刷新订单详情数据
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		if (checkHttpResponseStatus(details)) {
			orderDetails = details.getBeanObject(BeanOrderDetails.class);
			// Records the current time in milliseconds on the bean at the moment the data arrives.
			orderDetails.setPrevPostTime(new Date().getTime());// 记录当时的时间
			headerShopping.setData(orderDetails.getOrdershopname());
			long myTime = new Date().getTime() / 1000;// 获取当前时间秒
			// Both footers are filled at once, so toggling later shows either one without another
			// request.
			footerOrder.setData(orderDetails);
			footerOrderHis.setData(orderDetails);
			listAdapter.notifyDataSetChanged();
			//已加载完成详情
			//加载客服
			postKefu(orderDetails);

		}
	}


	@Override
	protected void onDestroy() {
		// Cancels the history footer's timing work before the base teardown runs.
		footerOrderHis.cancelCuiDanTime();
		super.onDestroy();
	}

	/*加载客服*/
	private void postKefu(BeanOrderDetails order){
		// A new request is created for each call. kefu is replaced only when the response passes
		// the check, so an earlier list survives a failed load.
		final HttpXmlRequest kefuHttp=new HttpXmlRequest(this);
		RequestParams params= UrlManager.getDefaultRequestParmas();
		params.put("shopId",order.getOrdershopid());//店铺ID，订单带入
		kefuHttp.postData("http://util.framework.vjsp.cn/", "doServices",
				"http://home.example/webservice/CmsWs", "doServices", "101055",
				params, new HttpRequestListener() {

					@Override
					public void onProgress(long bytesWritten, long totalSize) {

					}

					@Override
					public void onFinish(boolean isSuc) {
						Runnable myRun = new Runnable() {

							@Override
							public void run() {
								if (checkHttpResponseStatus(kefuHttp)) {
									 kefu=kefuHttp.getBeanList(BeanShoppingKefuItem.class);
								}
							}
						};
						runOnUiThread(myRun);
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutKefuOrder:// 联系客服
			CustomButtonListDialog.Builder builderOrder=new CustomButtonListDialog.Builder(this);
			// When the user is not logged in or there are no contacts, the dialog shows only the
			// cancel button.
			if(PersonalCenter.getInstance(getBaseContext()).isLogin()&&kefu!=null&&kefu.size()>0){
				for(BeanShoppingKefuItem item:kefu){
                    String kefuUserId=item.getUserId();
                    String shopId=item.getShopId();
					builderOrder.addButtonList(item.getUserName(), new OnClickListener() {
						@Override
						public void onClick(final View v) {
						}
					});
				}
			}
			// Passing a null listener leaves the cancel button with no extra action.
			builderOrder.setPositiveButton(R.string.dialog_button_cancel, null);
			CustomButtonListDialog dialog=builderOrder.create();
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 有分组标志的ListView适配器
	 */
	private PinnedSectionListAdapter listAdapter = new PinnedSectionListAdapter() {

		@Override
		public int getItemViewType(int position) {
			// Every row in a mode shares one type: 0 for order items and 1 for history entries.
			return switchHeader.isChecked() ? 1 : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			// Stays 0 when orderDetails or the selected list is missing, because the exception is
			// logged and swallowed.
			int result = 0;
			try {
				if (switchHeader.isChecked()) {
					result = orderDetails.getHisList().size();
				} else {
					result = orderDetails.getOrderDetailList().size();
				}
			} catch (Exception ex) {
				Log.e("PurchaseOrder:", " GetCount Error:" + ex.toString());
			}
			return result;
		}

		@Override
		public Object getItem(int position) {
			return switchHeader.isChecked() ? orderDetails.getHisList().get(
					position) : orderDetails.getOrderDetailList()
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view always matches the current mode, because the view type follows the
			// toggle and the adapter is set again on every switch. This keeps the casts below
			// valid.
			if (convertView == null) {
				if (switchHeader.isChecked()) {
					convertView = new CellOrderHisItem(PurchaseOrderDetailsActivity.this);
				} else {
					convertView = new CellOrderConfirmItem(PurchaseOrderDetailsActivity.this);
				}
			}
			if (switchHeader.isChecked()) {
				// Only the last history row gets false. For example, with 3 entries, positions 0
				// and 1 give true and position 2 gives false.
				boolean isNormal = (position + 1) != orderDetails.getHisList()
						.size();
				((CellOrderHisItem) convertView).setData(
						(BeanOrderDetailsOfHis) getItem(position), isNormal);
			} else {
				((CellOrderConfirmItem) convertView).setData(
						(BeanOrderDetailsOfItem) getItem(position));
			}
			return convertView;
		}

	};
}
