/*
 * Shows the signed-in user's purchase orders filtered by one of five status tabs, with a count on
 * each tab, and lets the user act on each order from its row. Choosing a tab sets orderstatus,
 * recolors the tabs and starts the pull frame's refresh. searchHttpData then posts a paged order
 * query, plus a count query on a first load, and refreshHttpData hands the parsed list to
 * OrderAdapter. Each row's buttons come from that order's button list and lead to pay, confirm,
 * cancel, rating, complaint or logistics requests. Some of these go through dialogs that store
 * their input in activity fields before the adapter sends it, and every network callback moves to
 * the UI thread before it touches views.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.dailog.CustomDialog;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.shoppingcar.PayConfirmActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanOrderConfirmResult;
import rxh.shol.activity.mall.bean.BeanOrderSearch;
import rxh.shol.activity.mall.bean.BeanOrderSearchButton;
import rxh.shol.activity.mall.bean.BeanPersonCenterOrder;
import rxh.shol.activity.util.NoDataListView;

/**
 * 订单界面
 */
public class PurchaseOrderActivity extends BaseFormActivity implements View.OnClickListener {
	/**
	 * Intent extra key that callers use to pick the starting tab; onCreate reads it as an int.
	 */
	public static final String Key_OrderStatus="Key_OrderStatus";

	/**
	 * Also picks the request shape in searchHttpData: 5 sends a different service code and user
	 * key and omits this value. Any value outside 1 to 5 is reset to 1 by setStatusColor.
	 */
	private int orderstatus= 1;	//订单状态，1 待付款  2 待收货 3 待发货 4待评价 5退换货

	private LinearLayout all_order_ll;//查看全部按钮
	private RelativeLayout stay_payment_rl,stay_collect_goods_rl,stay_send_goods_rl,return_goods_rl,stay_star_rl;
	private TextView stay_payment_tv,stay_collect_goods_tv,stay_send_goods_tv,return_goods_tv,stay_star_tv;
	private TextView stay_payment_num,stay_collect_goods_num,stay_send_goods_num,return_goods_num,stay_star_num;
	private TextView  textViewAllOrder;
	private NoDataListView order_listview;
	private OrderAdapter mOrderAdapter;
	private HttpXmlRequest  httpXmlRequest;
	private HttpXmlRequest  detailsnum;

	/**
	 * Holds the most recent page parsed in refreshHttpData; the adapter receives this same list
	 * reference.
	 */
	List<BeanOrderSearch> orderSearchs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initSystemBar();
		// Defaults to -1 when the extra is missing; setStatusColor's default branch later turns
		// that into tab 1.
		orderstatus=getIntent().getIntExtra(Key_OrderStatus, -1);
		setLeftButtonOnDefaultClickListen();
		setFormTitle(R.string.c_my_order);
		setRightButtonForMsg();
		// Two separate request objects, so the paged order query and the tab-count query can be in
		// flight at the same time without one overwriting the other's state.
		httpXmlRequest=new HttpXmlRequest(this);
		detailsnum=new HttpXmlRequest(this);
		setInitPullHeaderView();
		initView();
		// Must come after initView, because order_listview is only assigned there; called earlier
		// it would receive null.
		setInitPullOfListView(order_listview);
		// Lets the base class ask for further pages; searchHttpData stops them once httpXmlRequest
		// reports everything loaded.
		setLoadNextPageEnabled(true);

	}
	@Override
	protected void onResume() {
		super.onResume();
		setStatusColor();
	}

	/**
	 * Binds the list and its adapter, the five tab layouts with their label and count views, and
	 * both all-order views. It routes every click to onClick.
	 */
	private void initView(){
		order_listview=(NoDataListView)findViewById(R.id.order_listview);
		mOrderAdapter=new OrderAdapter(this);
		order_listview.setAdapter(mOrderAdapter);
		// Row taps go to listItemClick, which opens the order details; the buttons inside a row
		// have their own listeners set in getView.
		order_listview.setOnItemClickListener(listItemClick);

		stay_payment_rl=(RelativeLayout)findViewById(R.id.stay_payment_rl);
		stay_collect_goods_rl=(RelativeLayout)findViewById(R.id.stay_collect_goods_rl);
		stay_send_goods_rl=(RelativeLayout)findViewById(R.id.stay_send_goods_rl);
		return_goods_rl=(RelativeLayout)findViewById(R.id.return_goods_rl);
		stay_star_rl=(RelativeLayout)findViewById(R.id.stay_star_rl);

		stay_payment_tv=(TextView)findViewById(R.id.stay_payment_tv);
		stay_collect_goods_tv=(TextView)findViewById(R.id.stay_collect_goods_tv);
		stay_send_goods_tv=(TextView)findViewById(R.id.stay_send_goods_tv);
		return_goods_tv=(TextView)findViewById(R.id.return_goods_tv);
		stay_star_num = (TextView) findViewById(R.id.stay_star_num);
		stay_star_tv = (TextView) findViewById(R.id.stay_star_tv);

		stay_payment_num=(TextView)findViewById(R.id.stay_payment_num);
		stay_collect_goods_num=(TextView)findViewById(R.id.stay_collect_goods_num);
		stay_send_goods_num=(TextView)findViewById(R.id.stay_send_goods_num);
		return_goods_num=(TextView)findViewById(R.id.return_goods_num);

		all_order_ll=(LinearLayout)findViewById(R.id.all_order_ll);

		textViewAllOrder=(TextView)findViewById(R.id.textViewAllOrder);

		stay_payment_rl.setOnClickListener(this);
		stay_collect_goods_rl.setOnClickListener(this);
		stay_send_goods_rl.setOnClickListener(this);
		return_goods_rl.setOnClickListener(this);
		stay_star_rl.setOnClickListener(this);
		all_order_ll.setOnClickListener(this);
		textViewAllOrder.setOnClickListener(this);
	}

	@Override
	protected void searchHttpData(boolean isFirst) {
		// Continues only if this is a first load or more pages remain, and no request is already
		// running on httpXmlRequest. Repeated scroll or refresh triggers during a request are
		// therefore dropped rather than queued.
		if((isFirst||!httpXmlRequest.isLoadAll())&&!httpXmlRequest.isLoading()){
			if(!isFirst){
				// The waiting dialog appears only for later pages; a first load has no dialog
				// here.
				ProgressShow(R.string.dialog_waitdata__tip);
			}
			if(isFirst){
				// Tab counts are refreshed only on a first load, not on every page.
				postOrderNum();
			}
			RequestParams params=UrlManager.getDefaultRequestParmas();
			params.put("ordertype","2");
			// Tab 5 sends the user id under orderuserid with no status filter; tabs 1 to 4 send
			// userId with the tab number as orderstatus.
			if(orderstatus != 5){
				params.put("userId", PersonalCenter.getInstance(PurchaseOrderActivity.this).getUserId());
				params.put("orderstatus", orderstatus);
			}else {
				params.put("orderuserid", PersonalCenter.getInstance(PurchaseOrderActivity.this).getUserId());
			}
			// The page number lives in httpXmlRequest. For example, after page 2 has loaded, a
			// non-first call sets it to 3 and sends that as toPage.
			if(isFirst)
				httpXmlRequest.setPageNo(httpXmlRequest.getPageFirst());
			else
				httpXmlRequest.setPageNo(httpXmlRequest.getPageNo()+1);
			params.put("toPage", httpXmlRequest.getPageNo());
			params.put("pageSize", httpXmlRequest.getPageSize());
			String SendAct=null;
			// The service code depends only on whether tab 5 is selected.
			if (orderstatus == 5) {
				SendAct="505057";
			}else {
				SendAct = "505008";
			}

			httpXmlRequest.postData("http://util.framework.example/", "doServices", "http://orders.example/webservice/CmsWs", "doServices", SendAct,params, new HttpRequestListener(){
				@Override
				public void onProgress(long progress, long max) {

				}
				@Override
				public void onFinish(boolean isSuccess) {
					// Moves to the UI thread because refreshHttpData updates the list and its
					// views. It runs whether or not the request succeeded.
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							refreshHttpData();
						}

					};
					runOnUiThread(runnable);
				}
			});
		}
	}
	@Override
	protected void refreshHttpData() {
		// The flag is set before the status check, so it is true even when the response is
		// rejected.
		order_listview.isShow=true;
		super.refreshHttpData();
		if (checkHttpResponseStatus(httpXmlRequest)) {

			orderSearchs = httpXmlRequest.getBeanList(BeanOrderSearch.class);
			// addOrder swaps the adapter's list for this page's list rather than appending to it.
			mOrderAdapter.addOrder(orderSearchs);
			mOrderAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			// Only the text view opens AllOrderActivity; all_order_ll is registered as a click
			// listener but has no case here, so its clicks fall to default and do nothing.
			case R.id.textViewAllOrder:
				Intent intent=new Intent(PurchaseOrderActivity.this, AllOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.stay_payment_rl:	//待付款
				orderstatus = 1;
				setStatusColor();
				break;
			case R.id.stay_send_goods_rl://待发货
				// The tab numbering does not follow screen order: the send-goods tab is 3 and the
				// collect-goods tab is 2.
				orderstatus = 3;
				setStatusColor();
				break;
			case R.id.stay_collect_goods_rl://待收货
				orderstatus = 2;
				setStatusColor();
				break;
			case R.id.stay_star_rl://待评价
				orderstatus = 4;
				setStatusColor();
				break;
			case R.id.return_goods_rl://退换货
				orderstatus = 5;
				setStatusColor();
				break;

			default:
				break;
		}
	}
	/*
	 * 设置状态背景颜色
	 */
	private void setStatusColor(){
		// Highlights the selected tab's label and count with the theme color and sets the others
		// to the detail color, one case per tab.
		switch (orderstatus) {
			case 1:
				stay_payment_num.setTextColor(getResources().getColor(R.color.theme_color));
				stay_payment_tv.setTextColor(getResources().getColor(R.color.theme_color));
				stay_collect_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				break;
			case 2:
				stay_payment_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_payment_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_num.setTextColor(getResources().getColor(R.color.theme_color));
				stay_collect_goods_tv.setTextColor(getResources().getColor(R.color.theme_color));
				stay_send_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				break;
			case 3:
				stay_payment_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_payment_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_num.setTextColor(getResources().getColor(R.color.theme_color));
				stay_send_goods_tv.setTextColor(getResources().getColor(R.color.theme_color));
				stay_star_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				break;
			case 4:
				stay_payment_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_payment_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_num.setTextColor(getResources().getColor(R.color.theme_color));
				stay_star_tv.setTextColor(getResources().getColor(R.color.theme_color));
				return_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				break;
			case 5:
				stay_payment_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_payment_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				return_goods_num.setTextColor(getResources().getColor(R.color.theme_color));
				return_goods_tv.setTextColor(getResources().getColor(R.color.theme_color));
				break;
			default:
				// Any out-of-range status, such as the -1 from a missing intent extra, becomes tab
				// 1 here, before the refresh below sends it.
				orderstatus = 1;
				stay_payment_num.setTextColor(getResources().getColor(R.color.theme_color));
				stay_payment_tv.setTextColor(getResources().getColor(R.color.theme_color));
				stay_collect_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_collect_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_send_goods_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_num.setTextColor(getResources().getColor(R.color.cell_detail));
				stay_star_tv.setTextColor(getResources().getColor(R.color.cell_detail));
				break;
		}
		// Posted to the pull frame's queue rather than run at once, so the refresh starts after
		// the current work on the UI thread, including the first layout pass when this runs from
		// onResume.
		pullFrame.post(new Runnable() {

			@Override
			public void run() {

				pullFrame.autoRefresh();

			}
		});
	}

	/**
	 * Asks for the per-tab order counts for the current user through detailsnum and writes them
	 * into the five count labels. It runs on a first load and after an order is confirmed,
	 * cancelled or rated.
	 */
	private void postOrderNum() {
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(PurchaseOrderActivity.this).getUserId());
		detailsnum.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
				"doServices", "505049", params,
				new HttpRequestListener() {
					@Override
					public void onProgress(long arg0, long arg1) {

					}
					@Override
					public void onFinish(boolean arg0) {
						Runnable runnable=new Runnable() {

							@Override
							public void run() {
								// If the response is rejected, the labels keep whatever they
								// showed before.
								if (checkHttpResponseStatus(detailsnum)) {

									BeanPersonCenterOrder beanPersonCenterOrder = detailsnum.getBeanObject(BeanPersonCenterOrder.class);

									// Every count uses the same format string; the getters map to
									// the tabs in this order: payment, collect, send, rating,
									// return.
									stay_payment_num.setText(String.format(getResources().getString(
											R.string.format_totalcount_title), beanPersonCenterOrder.getUndfkCount()));
									stay_collect_goods_num.setText(String.format(getResources().getString(
											R.string.format_totalcount_title), beanPersonCenterOrder.getUndshCount()));
									stay_send_goods_num.setText(String.format(getResources().getString(
											R.string.format_totalcount_title), beanPersonCenterOrder.getUndfhCount()));
									stay_star_num.setText(String.format(getResources().getString(
											R.string.format_totalcount_title), beanPersonCenterOrder.getUndpxCount()));
									return_goods_num.setText(String.format(getResources().getString(
											R.string.format_totalcount_title), beanPersonCenterOrder.getThhCount()));

								}
							}
						};
						runOnUiThread(runnable);
					}
				});
	}

	/**
	 * Row adapter for the order list. Besides binding rows, it sends the per-order action requests
	 * and, on success, updates its list and the tab counts through the activity.
	 */
	public class OrderAdapter extends BaseAdapter {

		private Context context;
		private List<BeanOrderSearch> beanOrderSearchs;
		/**
		 * Confirm, cancel and pay each reuse one request object for the adapter's lifetime;
		 * rating, complaint and logistics create a new one per call.
		 */
		private HttpXmlRequest orderhttp;
		private HttpXmlRequest cancelhttp;
		private HttpXmlRequest payhttp;
		
		public OrderAdapter(Context c) {
			super();
			this.context = c;
			 orderhttp= new HttpXmlRequest(context);
			 cancelhttp= new HttpXmlRequest(context);
			 payhttp= new HttpXmlRequest(context);
		}

		/**
		 * Replaces the held list with the given one, which may be null, and redraws the rows.
		 */
		public void addOrder(List<BeanOrderSearch> beanOrderSearchs){
			this.beanOrderSearchs = beanOrderSearchs;
			notifyDataSetChanged();

		}
		@Override
		public int getCount() {
			return beanOrderSearchs != null && beanOrderSearchs.size() > 0 ? beanOrderSearchs
					.size() : 0;
		}


		@Override
		public BeanOrderSearch getItem(int position) {
			return beanOrderSearchs != null && beanOrderSearchs.size() > 0 ? beanOrderSearchs.get(position) : null;
		}



		@Override
		public long getItemId(int position) {
			return 0;
		}


		/**
		 * Caches one row's views in the row's tag, so a recycled row skips the findViewById
		 * lookups.
		 */
		public class ViewHolder {
			TextView order_details_address;	//地址
			TextView order_time;	//下单时间
			TextView order_name;	//客户名称
			TextView order_num;// 客户订单号
			TextView order_person_phone;	//联系人电话号码
			TextView button1,button2;
			TextView order_time_min;
            TextView textContact;
			TextView textTime;
		}	


		@Override
		public View getView(final int position, View cellView, ViewGroup parent) {
			ViewHolder cellHolder=null;
			// The order is read before the null check below, so the adapter relies on getCount
			// returning 0 whenever the list is null.
			final BeanOrderSearch orderSearch = beanOrderSearchs.get(position);
			if(cellView==null){
				cellView=LayoutInflater.from(context).inflate(R.layout.cell_send_goods_listview_item, null);
				cellHolder=new ViewHolder();
				cellHolder.order_details_address = (TextView)cellView.findViewById(R.id.order_details_address);
				cellHolder.order_time = (TextView)cellView.findViewById(R.id.order_time);
				cellHolder.order_name = (TextView)cellView.findViewById(R.id.order_name);
				cellHolder.order_num = (TextView) cellView.findViewById(R.id.order_num);
				cellHolder.textContact = (TextView) cellView.findViewById(R.id.textContact);
				cellHolder.textTime = (TextView) cellView.findViewById(R.id.textTime);
				cellHolder.order_person_phone = (TextView) cellView.findViewById(R.id.order_person_phone);
				cellHolder.button1=(TextView) cellView.findViewById(R.id.buttonConfirmOrder);
				cellHolder.button2 = (TextView)cellView.findViewById(R.id.buttonConfirm);
				cellHolder.order_time_min = (TextView)cellView.findViewById(R.id.order_time_min);
				cellView.setTag(cellHolder);
			}else{
				cellHolder=(ViewHolder)cellView.getTag();
			}
			if (beanOrderSearchs != null ) {
				// An order with no service id shows its order id and the "order time" label; one
				// with a service id shows the service id and the "application time" label.
				if (orderSearch.getServiceId()==null){
					cellHolder.order_num.setText(orderSearch.getOrderid());
					cellHolder.textTime.setText("下单时间: ");
					cellHolder.order_time.setText(orderSearch.getOrderTime());
				}else {
					cellHolder.order_num.setText(orderSearch.getServiceId());
					cellHolder.textTime.setText("申请时间: ");
					cellHolder.order_time.setText(orderSearch.getOrderTime());
				}

				// Sets the same time text again; both branches above already set it.
				cellHolder.order_time.setText(orderSearch.getOrderTime());
				cellHolder.order_details_address.setText(orderSearch.getAlladdress());
				cellHolder.order_person_phone.setVisibility(View.GONE);
				cellHolder.textContact.setVisibility(View.GONE);
				cellHolder.order_name.setText(orderSearch.getCusname());
				List<BeanOrderSearchButton> buttonList = orderSearch.getButtonList();
				// Both buttons are hidden first, so a recycled row cannot keep buttons from the
				// order it showed before. Only ids handled below make one visible again.
				cellHolder.button1.setVisibility(View.GONE);
				cellHolder.button2.setVisibility(View.GONE);
				// Later entries overwrite earlier ones on the same button. For example, a list
				// holding ids 3 and then 2 ends with button1 showing id 2's name, while the
				// listener set for id 2 handles the click.
				for (final BeanOrderSearchButton button : buttonList) {
					if (button != null) {

						// button1 gets a listener for ids 2, 3, 4, 13 and 15 to 20. Inside it,
						// only 3 (confirm), 2 (cancel), 4 (rating) and 20 (logistics) do anything;
						// the other ids make the button visible but the click has no effect.
						if (button.getButtonId() == 2 || button.getButtonId() == 3 || button.getButtonId() == 4 || button.getButtonId() == 13 || (button.getButtonId() >= 15 && button.getButtonId() <= 20)) {
						cellHolder.button1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The listener closes over this loop's button entry, so a click
								// uses the id of the entry that set the listener last.
								if (button.getButtonId() == 3) {
									showMessageQuestion(R.string.c_cofrim_goods,new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											postCofirmPay(orderSearch);
										}
									});
								}

								else if (button.getButtonId() == 2) {


									showMessageQuestion(R.string.comfrim_cannel_order_single,new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											postCancelOrder(orderSearch);
										}
									});
								}

								else if (button.getButtonId() == 4) {
									showStarDialog(orderSearch);
								} else if (button.getButtonId() == 20) {
									showOrderNumber(orderSearch);
								}
							}

						});
						}
						// button2 is the pay button for id 1; ids 10100, 23 and 14 show its name
						// with the listener cleared, and id 12 opens the complaint dialog.
						if (button.getButtonId() == 1) {
							cellHolder.button2.setVisibility(View.VISIBLE);
							cellHolder.button2.setText(button.getButtonName());
							cellHolder.button2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									postPay(orderSearch);
								}
							});

						} else if (button.getButtonId() == 3) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());


						} else if (button.getButtonId() == 2) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());

						} else if (button.getButtonId() == 4) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());

						} else if (button.getButtonId() == 10100) {
							cellHolder.button2.setVisibility(View.VISIBLE);
							cellHolder.button2.setText(button.getButtonName());
							// The listener is cleared so that a recycled row's earlier pay or
							// complaint action cannot fire from a button that only displays text.
							cellHolder.button2.setOnClickListener(null);

						} else if (button.getButtonId() == 12) {
							cellHolder.button2.setVisibility(View.VISIBLE);
							cellHolder.button2.setText(button.getButtonName());
							cellHolder.button2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showComplaintDiaLog(orderSearch);
								}
							});

						} else if (button.getButtonId() == 18) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 19) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 17) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 15) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 16) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 13) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 20) {
							cellHolder.button1.setVisibility(View.VISIBLE);
							cellHolder.button1.setText(button.getButtonName());
						}
						else if (button.getButtonId() == 23) {
							cellHolder.button2.setVisibility(View.VISIBLE);
							cellHolder.button2.setText(button.getButtonName());
							cellHolder.button2.setOnClickListener(null);
						}
						else if (button.getButtonId() == 14) {
							cellHolder.button2.setVisibility(View.VISIBLE);
							cellHolder.button2.setText(button.getButtonName());
							cellHolder.button2.setOnClickListener(null);
						}
						System.out.println("APP----" + button.getButtonName());
					}
				}
			}
			return cellView;
		}

		/**
		 * Sends the confirmation request for the order with its current status. On success, it
		 * shows the server message; when the user closes that message, the order is removed from
		 * the list and the counts are fetched again.
		 */
		private void postCofirmPay(final  BeanOrderSearch orderSearch) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("orderId", orderSearch.getOrderid());
			params.put("orderStatus", orderSearch.getOrderstatus());
			System.out.println("APP----" + orderSearch.getOrderid());
			orderhttp.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
					"doServices", "505033", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long arg0, long arg1) {

						}
						@Override
						public void onFinish(boolean arg0) {
							Runnable runnable=new Runnable() {

								@Override
								public void run() {
									if (checkHttpResponseStatus(orderhttp)) {
										showMessageTip(orderhttp.getResultMessage(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The removal happens only after the user closes the
												// tip, so the row stays on screen while the message
												// is shown. remove relies on the same object still
												// being in beanOrderSearchs.
												beanOrderSearchs.remove(orderSearch);
												postOrderNum();
												notifyDataSetChanged();
											}
										});
									}
								}
							};
							runOnUiThread(runnable);
						}
					});
		}
		
		/**
		 * Same flow as postCofirmPay but with the cancel service code: remove the order, then
		 * refresh the counts after the tip is closed.
		 */
		private void postCancelOrder(final  BeanOrderSearch orderSearch) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("orderstatus", orderSearch.getOrderstatus());
			params.put("orderId", orderSearch.getOrderid());
			cancelhttp.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
					"doServices", "505012", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long arg0, long arg1) {

						}
						@Override
						public void onFinish(boolean arg0) {
							Runnable runnable=new Runnable() {

								@Override
								public void run() {
									if (checkHttpResponseStatus(cancelhttp)) {
										showMessageTip(cancelhttp.getResultMessage(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												beanOrderSearchs.remove(orderSearch);
												postOrderNum();
												notifyDataSetChanged();
											}
										});
									}
								}
							};
							runOnUiThread(runnable);
						}
					});
		}
		
		/**
		 * Asks the server for payment details for one order and, on success, opens
		 * PayConfirmActivity with them. Nothing changes in the list here.
		 */
		private void postPay(final  BeanOrderSearch orderSearch) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("orderId", orderSearch.getOrderid());
			payhttp.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
					"doServices", "505024", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long arg0, long arg1) {

						}
						@Override
						public void onFinish(boolean arg0) {
							Runnable runnable=new Runnable() {

								@Override
								public void run() {
									if (checkHttpResponseStatus(payhttp)) {
										BeanOrderConfirmResult orderConfirmResult = payhttp.getBeanObject(BeanOrderConfirmResult.class);

										Intent intent = new Intent(context, PayConfirmActivity.class);
										// The order id is stored as the group id on the result
										// before it is passed as Key_OrderItem.
										orderConfirmResult.setGroupId(orderSearch.getOrderid());
										intent.putExtra("Key_OrderItem", orderConfirmResult);
										context.startActivity(intent);
									}
								}
							};
							runOnUiThread(runnable);
						}
					});
		}
		/*
		 * 提交评价请求
		 */
		public void postStar(final  BeanOrderSearch orderSearch){
			// A new request object for each rating, so two ratings sent in quick succession do not
			// share state.
			final HttpXmlRequest starHttp = new HttpXmlRequest(context);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("orderId", orderSearch.getOrderid());
			// The order's shop id is sent under the ydId key.
			params.put("ydId", orderSearch.getOrdershopid());
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("score", star_score);
			starHttp.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
					"doServices", "505014", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long arg0, long arg1) {

						}
						@Override
						public void onFinish(boolean arg0) {
							Runnable runnable=new Runnable() {

								@Override
								public void run() {
									if (checkHttpResponseStatus(starHttp)) {
										showMessageTip(starHttp.getResultMessage(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												beanOrderSearchs.remove(orderSearch);
												postOrderNum();
												notifyDataSetChanged();
											}
										});
									}
								}
							};
							runOnUiThread(runnable);
						}
					});
		}

		/**
		 * Sends a complaint for the order using the activity's ssnr text, which
		 * showComplaintDiaLog sets just before calling this. The order stays in the list.
		 */
		private void postComplain(final BeanOrderSearch beanOrderSearch){
			final HttpXmlRequest complainHttp = new HttpXmlRequest(context);

			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("serviceId", beanOrderSearch.getServiceId());
			params.put("ssnr", ssnr);
			params.put("userName", PersonalCenter.getInstance(context).getPersonalBase().getUserName());
			params.put("orderid", beanOrderSearch.getOrderid());

			complainHttp.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
					"doServices", "505056", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long arg0, long arg1) {

						}
						@Override
						public void onFinish(boolean arg0) {
							Runnable runnable=new Runnable() {

								@Override
								public void run() {
									if (checkHttpResponseStatus(complainHttp)) {
										// Starts a full refresh as soon as the request succeeds,
										// without waiting for the tip; closing the tip only
										// redraws.
										pullRefresh();
										showMessageTip(complainHttp.getResultMessage(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												notifyDataSetChanged();
											}
										});

									}
								}
							};
							runOnUiThread(runnable);
						}
					});
		}
		/**
		 * Sends the logistics company name and tracking number stored in matName and matCode by
		 * showOrderNumber, together with the order's service fields, then refreshes the list on
		 * success.
		 */
		private void postFillLogistics(final BeanOrderSearch beanOrderSearch){
			final HttpXmlRequest logisticsHttp = new HttpXmlRequest(context);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userid", PersonalCenter.getInstance(context).getPersonalBase().getUserID());
			params.put("orderid", beanOrderSearch.getOrderid());
			params.put("matName", matName);
			params.put("matCode", matCode);
			params.put("serviceId", beanOrderSearch.getServiceId());
			params.put("serviceFlag", beanOrderSearch.getServiceFlag());
			logisticsHttp.postData("http://util.framework.example/", "doServices","http://orders.example/webservice/CmsWs",
					"doServices", "505050", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long arg0, long arg1) {

						}
						@Override
						public void onFinish(boolean arg0) {
							Runnable runnable=new Runnable() {

								@Override
								public void run() {
									if (checkHttpResponseStatus(logisticsHttp)) {
										pullRefresh();
										showMessageTip(logisticsHttp.getResultMessage(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												notifyDataSetChanged();

											}
										});
									}
								}
							};
							runOnUiThread(runnable);
						}
					});

			
		}
		/**
		 * Posts the pull frame's refresh to its own queue, as setStatusColor does, so the list
		 * reloads for the current tab.
		 */
		private  void pullRefresh(){
			pullFrame.post(new Runnable() {
				@Override
				public void run() {
					pullFrame.autoRefresh();
				}
			});
		}
	}

	/**
	 * Set by the rating dialog's OK button and read by postStar; it keeps the last value between
	 * ratings.
	 */
	private int star_score=0;

	/*
	 * 显示评价对话框
	 */
	public void showStarDialog(final  BeanOrderSearch orderSearch) {

		final CellStarView cellStarView = new CellStarView(PurchaseOrderActivity.this);
		CustomDialog.Builder customDialog = new CustomDialog.Builder(PurchaseOrderActivity.this);
		customDialog.setTitle(getResources().getString(R.string.dialog_star_title));
		customDialog.setContentView(cellStarView);
		// The positive slot carries the cancel label with no listener, so it only dismisses the
		// dialog; the negative slot carries OK and performs the submit.
		customDialog.setPositiveButton(R.string.dialog_button_cancel,null);
		customDialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The field must be set before postStar runs, because postStar reads the score
				// from star_score rather than taking it as a parameter.
				star_score = cellStarView.getStarValue();
				System.out.println("LEARN----" + cellStarView.getStarValue());
				mOrderAdapter.postStar(orderSearch);
			}
		});
		customDialog.create().show();
	}
	/**
	 * Shows a text dialog for a complaint. OK with empty text shows a tip and sends nothing;
	 * otherwise the text goes into ssnr and the adapter posts it.
	 */
	public void showComplaintDiaLog(final BeanOrderSearch orderSearch){

		final  CellOrderComplaintView cellOrderComplaintView = new CellOrderComplaintView(PurchaseOrderActivity.this);
		CustomDialog.Builder customDialog = new CustomDialog.Builder(PurchaseOrderActivity.this);
		customDialog.setTitle(getResources().getString(R.string.plase_write_shen_su_xin_xi));
		customDialog.setContentView(cellOrderComplaintView);
		customDialog.setPositiveButton(R.string.dialog_button_cancel,null);
		customDialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (TextUtils.isEmpty(cellOrderComplaintView.getTextView().getText().toString())){
					showMessageTip(R.string.complain_nr);
				}
				else {
					// Stored in the shared field first because postComplain takes only the order
					// and reads the text from ssnr.
					ssnr = cellOrderComplaintView.getTextView().getText().toString();
					mOrderAdapter.postComplain(orderSearch);
				}
			}
		});
		customDialog.create().show();
	}
	
	/**
	 * Asks for a logistics company name and tracking number. Both must be non-empty before they
	 * are stored in matName and matCode and sent; if either is empty, a tip is shown instead.
	 */
	public void showOrderNumber(final BeanOrderSearch beanOrderSearch){
		final  CellOrderNumberView cellOrderNumberView = new CellOrderNumberView(PurchaseOrderActivity.this);
		CustomDialog.Builder customDialog = new CustomDialog.Builder(PurchaseOrderActivity.this);
		customDialog.setTitle(getResources().getString(R.string.c_add_yundanhao_tip));
		customDialog.setContentView(cellOrderNumberView);
		customDialog.setPositiveButton(R.string.dialog_button_cancel,null);
		customDialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!TextUtils.isEmpty(cellOrderNumberView.getLogisticsName().getText().toString())&&!TextUtils.isEmpty(cellOrderNumberView.getOrderNumber().getText().toString())){
					matName = cellOrderNumberView.getLogisticsName().getText().toString();
					matCode = cellOrderNumberView.getOrderNumber().getText().toString();
					mOrderAdapter.postFillLogistics(beanOrderSearch);
				}
				else {
					showMessageTip(R.string.logistics_order_num_tip);
				}
			}
		});
		customDialog.create().show();
	}
	private AdapterView.OnItemClickListener listItemClick=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
			// getItem returns null when the list is empty, so the null check below skips the tap
			// instead of starting the details screen with no order.
			BeanOrderSearch beanOrder = (BeanOrderSearch) adapterView.getAdapter().getItem(position);
			if (beanOrder!=null) {
				Intent intent=new Intent(PurchaseOrderActivity.this, NewPurchaseOrderDetailsActivity.class);
				intent.putExtra("Key_BeanOrder", beanOrder);
				startActivity(intent);
			}

		}
	};

	/**
	 * Complaint text, logistics name and tracking number are written by the dialogs just before
	 * the matching adapter request reads them; each keeps its last value afterwards.
	 */
	private String ssnr;
	private String matName;
	private String matCode;
}
