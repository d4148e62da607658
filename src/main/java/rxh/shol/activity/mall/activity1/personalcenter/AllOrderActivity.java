/*
 * Lists the user's orders page by page and runs per-order actions from each row. onCreate wires
 * the pull-to-refresh frame to the list and triggers an automatic refresh. searchHttpData posts
 * service code 505008 with the user id, page number and page size. When the post finishes, the
 * work moves to the UI thread, where refreshHttpData hands the parsed list to OrderAdapter. Each
 * row shows up to two buttons chosen from the order's button list. These lead to confirm receipt
 * (505033), cancel (505012), pay (505024, then PayConfirmActivity) or a star-rating dialog whose
 * score goes through star_score to postStar (505014). After a successful action the user dismisses
 * the server message, and pull() reloads the list. Tapping a row opens
 * NewPurchaseOrderDetailsActivity.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import rxh.shol.activity.util.NoDataListView;

public class AllOrderActivity extends BaseFormActivity {

	private NoDataListView listview_all_order;
	private OrderAdapter mOrderAdapter;
	/**
	 * This request object is shared by every list-page request and keeps the page number and the
	 * loading and loaded-all state between calls. searchHttpData depends on it living as long as
	 * the activity.
	 */
	private HttpXmlRequest httpXmlRequest;

	/**
	 * This holds the score picked in the star dialog. It starts at 0, is never reset, and is
	 * written just before postStar reads it.
	 */
	private int star_score = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		initSystemBar();
		setFormTitle(R.string.all_order);
		setLeftButtonOnDefaultClickListen();
		
		// 完全不用关了 此按钮
		this.setRightButtonVisible(View.INVISIBLE);

		httpXmlRequest = new HttpXmlRequest(this);
		
		// setInitPullOfListView must come after initView, since listview_all_order is null until
		// initView assigns it.
		setInitPullHeaderView();
		initView();
		setInitPullOfListView(listview_all_order);
		setLoadNextPageEnabled(true);
		
		// 刚进去 自动刷新
		pullFrame.post(new Runnable() {
            @Override
            public void run() {
            	// Posting defers the refresh until the frame's message queue runs it after
            	// onCreate, rather than starting it during setup.
            	pullFrame.autoRefresh();
            }
        });
	}

	private void initView() {
		listview_all_order=(NoDataListView)findViewById(R.id.listview_all_order);
		mOrderAdapter=new OrderAdapter(this);
		listview_all_order.setAdapter(mOrderAdapter);
		listview_all_order.setOnItemClickListener(listItemClick);
	}

	@Override
	protected void searchHttpData(final boolean isFirst) {
		// A refresh (isFirst) always proceeds, while next-page loads stop once the request reports
		// everything loaded. A call made while a request is in flight is dropped, not queued.
		if(isFirst || !httpXmlRequest.isLoadAll()){
			if (!httpXmlRequest.isLoading()) {
				// 加载数据时取消 进度条显示 用下拉
				if(!isFirst) ProgressShow(R.string.dialog_waitdata__tip);
				RequestParams params = UrlManager.getDefaultRequestParmas();
		        params.put("userId", PersonalCenter.getInstance(getApplicationContext()).getUserId());
		        params.put("orderstatus", "0");
		        // A refresh resets to the request's first page. Each further load moves on by one
		        // from the last page requested, and that number is sent as toPage.
		        if(isFirst)
		        	httpXmlRequest.setPageNo(httpXmlRequest.getPageFirst());
		        else
		        	httpXmlRequest.setPageNo(httpXmlRequest.getPageNo()+1);
		        params.put("toPage", httpXmlRequest.getPageNo());
		        params.put("pageSize", httpXmlRequest.getPageSize());
		        	
				httpXmlRequest
	            .postData("http://util.framework.vjsp.cn/", "doServices","http://order.service.example/webservice/CmsWs", "doServices", "505008", params, new HttpRequestListener() {
	            
	                @Override
	                public void onProgress(long current, long total) {
	                	
	                }
	            
	                @Override
                    public void onFinish(boolean success) {
                        // refreshHttpData runs on the UI thread whether success is true or false.
                        // The status check inside it decides what is used.
                        Runnable runnable = new Runnable() {
                            public void run() {
                            	refreshHttpData();
                            }
                        };
                       runOnUiThread(runnable);
                    }
	            });
			}
		}
	}
	
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		listview_all_order.isShow = true;
		// On a failed status the adapter keeps its previous list unchanged.
		if (this.checkHttpResponseStatus(httpXmlRequest)) {
			List<BeanOrderSearch> orderSearchs = httpXmlRequest.getBeanList(BeanOrderSearch.class);
			// The request's list holds every page loaded so far, so it replaces the adapter's list.
			mOrderAdapter.addOrder(orderSearchs);
			mOrderAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The adapter holds the current order list and one request object per action kind: confirm,
	 * cancel and pay. Because of this, each of those can be pending at the same time without
	 * sharing response state. A star rating gets a fresh request each time.
	 */
	public class OrderAdapter extends BaseAdapter {
		private Context context;
		private List<BeanOrderSearch> beanOrderSearchs;
		private HttpXmlRequest orderhttp ;
		private HttpXmlRequest cancelhttp;
		private HttpXmlRequest payhttp;
		
		public OrderAdapter(Context c) {
			context = c;
			orderhttp = new HttpXmlRequest(context);
			cancelhttp = new HttpXmlRequest(context);
			payhttp = new HttpXmlRequest(context);
		}

		/**
		 * The adapter keeps the caller's list reference instead of copying it, so the cancel
		 * handler's remove edits that same list.
		 */
		public void addOrder(List<BeanOrderSearch> beanOrderSearchs) {
			this.beanOrderSearchs = beanOrderSearchs;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list and an empty list both report 0 rows, so ListView asks getView for
			// nothing before the first successful load.
			if (beanOrderSearchs != null && beanOrderSearchs.size() > 0)
				return beanOrderSearchs.size();
			else return 0;
		}

		@Override
		public BeanOrderSearch getItem(int position) {
			if (beanOrderSearchs != null && beanOrderSearchs.size() > 0){
				return beanOrderSearchs.get(position); 
			}
			else return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. The click listener works from the position, not this id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is read before the null check below. This relies on getCount returning 0
			// while the list is null.
			final BeanOrderSearch orderSearch=beanOrderSearchs.get(position);
			ViewHolder mViewHolder = null;
			// The ViewHolder cache means child views are looked up only when a row is inflated.
			// Recycled rows reuse the references stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.cell_send_goods_listview_item,
						null);
				mViewHolder = new ViewHolder();
				mViewHolder.order_details_address = (TextView) convertView
						.findViewById(R.id.order_details_address);
				mViewHolder.order_time = (TextView) convertView
						.findViewById(R.id.order_time);
				mViewHolder.order_name = (TextView) convertView
						.findViewById(R.id.order_name);
				mViewHolder.order_num = (TextView) convertView
						.findViewById(R.id.order_num);
				mViewHolder.order_person_phone = (TextView) convertView
						.findViewById(R.id.order_person_phone);
				mViewHolder.button1=(TextView) convertView
						.findViewById(R.id.buttonConfirmOrder);
				mViewHolder.button2=(TextView) convertView
						.findViewById(R.id.buttonConfirm);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			if (beanOrderSearchs != null) {
				mViewHolder.order_num.setText(orderSearch
						.getOrderid());
				mViewHolder.order_time.setText(orderSearch
						.getOrderTime());
				mViewHolder.order_details_address
						.setText(orderSearch
								.getAlladdress());
				mViewHolder.order_person_phone
						.setText(orderSearch.getCusmobile());
				mViewHolder.order_name
						.setText(orderSearch.getCusname());
				final List<BeanOrderSearchButton> buttonList=orderSearch.getButtonList();
				// Both buttons are hidden first, because a recycled row keeps the previous order's
				// visibility. Only ids present in this order's list reveal them, so an empty
				// button list leaves both hidden.
				mViewHolder.button1.setVisibility(View.GONE);
				mViewHolder.button2.setVisibility(View.GONE);
				for (final BeanOrderSearchButton button : buttonList) {
					if(button!=null){
						// button1 serves ids 2, 3 and 4, and button2 serves id 1. Only an entry
						// with id 2, 3 or 4 sets button1's listener.
						if(button.getButtonId()==2 || button.getButtonId()==3 || button.getButtonId()==4)
						mViewHolder.button1.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								if(button.getButtonId()==3){
									showMessageQuestion(R.string.order_comfrim_collect_goods, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											postCofirmPay(orderSearch);
										}
									});
								} else if(button.getButtonId()==2) {
									showMessageQuestion(R.string.comfrim_cannel_order_single, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											postCancelOrder(orderSearch);
										}
									});
								}
								else if(button.getButtonId()==4){
									showStarDialog(orderSearch);
								}
							}
						});
					    // button2's listener is set for every non-null entry whatever its id, but
					    // button2 only becomes visible for id 1. For example, the list [1, 3]
					    // shows button2 as pay and button1 as confirm receipt. In the list [2, 3],
					    // the later entry overwrites button1's text and listener, so button1
					    // confirms receipt.
					    mViewHolder.button2.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								postPay(orderSearch);
							}
							});	
					            if(button.getButtonId()==1){
								mViewHolder.button2.setVisibility(View.VISIBLE);
								mViewHolder.button2.setText(button.getButtonName());
							}else if(button.getButtonId()==3){
								mViewHolder.button1.setVisibility(View.VISIBLE);
								mViewHolder.button1.setText(button.getButtonName());
							}else if(button.getButtonId()==2){
								mViewHolder.button1.setVisibility(View.VISIBLE);
								mViewHolder.button1.setText(button.getButtonName());
							}else if(button.getButtonId()==4){
								mViewHolder.button1.setVisibility(View.VISIBLE);
								mViewHolder.button1.setText(button.getButtonName());
							}
						System.out.println("VJSP----"+button.getButtonName());
					}
				}
			}
			return convertView;
		}
		/**
		 * 收货
		 */
		private void postCofirmPay(final BeanOrderSearch orderSearch) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
	        // The user id here comes from getPersonalBase().getUserID(), while the list request
	        // uses getUserId().
	        params.put("userId", PersonalCenter.getInstance(context).getPersonalBase().getUserID());
	        params.put("orderId",orderSearch.getOrderid());
	        // The key is spelled orderStatus here and orderstatus in postCancelOrder. Each goes to
	        // its own service code.
	        params.put("orderStatus",orderSearch.getOrderstatus());
	        System.out.println("VJSP----"+orderSearch.getOrderid());
			orderhttp
            .postData("http://util.framework.vjsp.cn/", "doServices","http://order.service.example/webservice/CmsWs", "doServices", "505033", params, new HttpRequestListener() {
            
                @Override
                public void onProgress(long current, long total) {
                	
                }
            
                @Override
                public void onFinish(boolean success) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                    		// Only a successful status shows the server's message. The reload
                    		// waits until the user dismisses it.
                    		if (AllOrderActivity.this.checkHttpResponseStatus(orderhttp)) {
                    			AllOrderActivity.this.showMessageTip(orderhttp.getResultMessage(),new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// This redraws the current rows, then pull starts the same
										// auto refresh as onCreate so the order's new status and
										// buttons come from the server.
										OrderAdapter.this.notifyDataSetChanged(); 
										pull();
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
		 * 取消订单
		 */
		private void postCancelOrder(final BeanOrderSearch orderSearch) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
	        params.put("userId", PersonalCenter.getInstance(context).getPersonalBase().getUserID());
	        params.put("orderstatus",orderSearch.getOrderstatus());
	        params.put("orderId",orderSearch.getOrderid());
	        cancelhttp
            .postData("http://util.framework.vjsp.cn/", "doServices","http://order.service.example/webservice/CmsWs", "doServices", "505012", params, new HttpRequestListener() {
            
                @Override
                public void onProgress(long current, long total) {
                	
                }
            
                @Override
                public void onFinish(boolean success) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                    		if (AllOrderActivity.this.checkHttpResponseStatus(cancelhttp)) {
                    			AllOrderActivity.this.showMessageTip(cancelhttp.getResultMessage(),new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The row is dropped locally right away, before the
										// refresh reply arrives. List.remove(Object) removes the
										// first element equal to orderSearch.
										beanOrderSearchs.remove(orderSearch);
										OrderAdapter.this.notifyDataSetChanged();
										pull();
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
		 * 支付
		 */
		private void postPay(final BeanOrderSearch orderSearch) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			// Only orderId is sent here. Unlike the other actions, no user id is added.
			params.put("orderId",orderSearch.getOrderid());
			payhttp.postData("http://util.framework.vjsp.cn/", "doServices","http://order.service.example/webservice/CmsWs", "doServices", "505024", params, new HttpRequestListener() {               
                @Override
                public void onProgress(long current, long total) {                	
                }
                @Override
                public void onFinish(boolean success) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                    		if (AllOrderActivity.this.checkHttpResponseStatus(payhttp)) {
                    			BeanOrderConfirmResult orderConfirmResult=payhttp.getBeanObject(BeanOrderConfirmResult.class);
                    		    Intent intent=new Intent(context,PayConfirmActivity.class);
                    		    // The result is tagged with this order's id as its group id before
                    		    // it is passed to PayConfirmActivity under Key_OrderItem.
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
		/**
		 * 星星提交服务器
		 * @param orderSearch
		 */
		public void postStar(final BeanOrderSearch orderSearch) {
	        // A new request object is made for each rating, unlike the shared requests used by the
	        // other actions.
	        final HttpXmlRequest starHttp=new HttpXmlRequest(context);
	        RequestParams params = UrlManager.getDefaultRequestParmas();
	        params.put("orderId",orderSearch.getOrderid());
	        // ydId is filled from the order's ordershopid.
	        params.put("ydId",orderSearch.getOrdershopid());
	        params.put("userId",PersonalCenter.getInstance(context).getUserId());
	        // This reads the activity field star_score, which showStarDialog's OK handler sets
	        // right before calling. Any other caller sends the last chosen score, or 0 if none was
	        // chosen.
	        params.put("score",star_score);
	        starHttp.postData("http://util.framework.vjsp.cn/", "doServices","http://order.service.example/webservice/CmsWs", "doServices", "505014", params, new HttpRequestListener() {
	            
                @Override
                public void onProgress(long current, long total) {
                	
                }
            
                @Override
                public void onFinish(boolean success) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                    		if (AllOrderActivity.this.checkHttpResponseStatus(starHttp)) {
                    			AllOrderActivity.this.showMessageTip(starHttp.getResultMessage(),new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										OrderAdapter.this.notifyDataSetChanged(); 
										pull();
									}
								});		
                    		}
                        }
                    };
                   runOnUiThread(runnable);
                }
            });
	    }

		public void pull() {
			// The refresh is queued on pullFrame, the same path onCreate uses for the first load.
			pullFrame.post(new Runnable() {
	            @Override
	            public void run() {
	            	pullFrame.autoRefresh();
	            }
	        });
		}
		
		public class ViewHolder {
			TextView order_details_address;
			TextView order_time;
			TextView order_name;
			TextView order_num;
			TextView order_person_phone;
			TextView button1;
		    TextView button2;
		}

	}

	/**
	 * ListView点击事件触发功能
	 */
	private AdapterView.OnItemClickListener listItemClick=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns null while the list is empty, and the check below skips
				// navigation in that case.
				BeanOrderSearch beanOrder=(BeanOrderSearch)parent.getAdapter().getItem(position);
				// 跳转至详情列表
				if(beanOrder!=null){
					Intent intent=new Intent(AllOrderActivity.this,NewPurchaseOrderDetailsActivity.class);
					intent.putExtra("Key_BeanOrder", beanOrder);
					AllOrderActivity.this.startActivity(intent);
				}
			}
		};
		/**
		 * 评星
		 * @param orderSearch
		 */
		public void showStarDialog(final BeanOrderSearch orderSearch) {
			// A new star view is built for each dialog, so a previous choice never carries over
			// into the view.
			final CellStarView cellStarView=new CellStarView(this);
			CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
			customDialog.setTitle(getResources().getString(R.string.dialog_star_title));
			customDialog.setContentView(cellStarView);
			// The library's positive slot carries the cancel label and only closes the dialog. The
			// negative slot carries OK and submits the rating.
			customDialog.setPositiveButton(R.string.dialog_button_cancel, null);
			customDialog.setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 // The score is stored in the field first because postStar reads it from
					 // there, not from a parameter.
					 star_score=cellStarView.getStarValue();
					System.out.println("LEARN----"+cellStarView.getStarValue());
		    		// 评星
		    		mOrderAdapter.postStar(orderSearch);
				}
			});
		    customDialog.create().show();
		}
}
