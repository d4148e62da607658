/*
 * Shows the signed-in user's messages in a paged pull-to-refresh list and marks a message as read
 * when it is tapped. searchHttpData requests one page for the user id from PersonalCenter: it
 * resets to the first page on a first load and advances one page otherwise. refreshHttpData passes
 * the parsed list to MessageAdapter on the UI thread. A tap sends a separate read-state request
 * through postMessageState; on success it sets messzt to 1 on the same bean the adapter holds, so
 * that row redraws as read.
 */
package rxh.shol.activity.mall.activity1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanMessage;
import rxh.shol.activity.util.NoDataListView;

/**
 * 
 *@info 消息中心界面
 *
 */
public class MessageActivity extends BaseFormActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created in initView and fed by refreshHttpData; postMessageState also notifies it after a
	 * message is marked read.
	 */
	private MessageAdapter messageAdapter;
	private NoDataListView listview_message;
	/**
	 * Carries the paging state across calls: page number, page size, the load-all flag and the
	 * loading flag.
	 */
	private HttpXmlRequest messageHttp;
	/**
	 * Most recent list given to the adapter.
	 */
	private List<BeanMessage> beanMessage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initSystemBar();

		setLeftButtonOnDefaultClickListen();
		setFormTitle("消  息");

		messageHttp = new HttpXmlRequest(this);
		setInitPullHeaderView();
		
		// 初始化控件
		initView();
		setInitPullOfListView(listview_message);
		// Enables next-page loading, which is what the isFirst=false branch of searchHttpData
		// serves.
		setLoadNextPageEnabled(true);
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				// Posted so the first load starts after onCreate returns.
				pullFrame.autoRefresh();
			}
		});
	}

	
	/**
	 * 初始化关键控件
	 */
	private void initView() {
		listview_message = (NoDataListView) findViewById(R.id.listview_message);
		// 初始化适配器
		messageAdapter = new MessageAdapter(this);
		listview_message.setAdapter(messageAdapter);
		listview_message.setOnItemClickListener(this);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read through the list's own adapter, whose getItem returns null when no messages are
		// loaded; that case is skipped.
		BeanMessage beanMessage = (BeanMessage) parent.getAdapter().getItem(position);
		if (beanMessage!=null) {
			postMessageState(beanMessage);
		}
	}

	
	/**
	 * http|查询数据
	 */
	@Override
	protected void searchHttpData(boolean isFirst) {
		// A first load always proceeds, even after the last page was reached; later loads stop
		// once messageHttp reports that everything is loaded.
		if (!messageHttp.isLoadAll() || isFirst) {
			if (!messageHttp.isLoading()) {
				// Only next-page loads show the waiting dialog.
				if (!isFirst) {
					ProgressShow(R.string.dialog_waitdata__tip);
				}
				RequestParams params = UrlManager.getDefaultRequestParmas();
				params.put("messuserid", PersonalCenter.getInstance(this).getUserId());
				// A first load goes back to the first page. Otherwise the page advances by one,
				// for example from 3 to 4, and toPage and pageSize below carry that page.
				if (isFirst) {
					messageHttp.setPageNo(messageHttp.getPageFirst());
				} else {
					messageHttp.setPageNo(messageHttp.getPageNo() + 1);
				}
				params.put("toPage", messageHttp.getPageNo());
				params.put("pageSize", messageHttp.getPageSize());
				messageHttp.postData("http://util.framework.vjsp.cn/", "doServices", 
						"http://portal.service.example/webservice/CmsWs", "doServices", 
						"101010", params, new HttpRequestListener() {
							@Override
							public void onProgress(long bytesWritten, long totalSize) {}

							@Override
							public void onFinish(boolean isSucess) {
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										// Set on the UI thread before the results are applied,
										// whether the request succeeded or not.
										listview_message.isShow=true;
										refreshHttpData();
									}
								};
								MessageActivity.this.runOnUiThread(runnable);
							}
						});
			}
		}
	}

	
	/**
	 * http|刷新查询后的结果
	 */
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		// Only a result code of 1 replaces the adapter's data; any other value leaves the current
		// rows shown.
		if (messageHttp.getResult()==1) {
			beanMessage = messageHttp.getBeanList(BeanMessage.class);
			// getBeanList holds every page loaded so far, so addMessage replaces the adapter's list
			// with it.
			messageAdapter.addMessage(beanMessage);
			messageAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * http|提交消息已读状态修改
	 */
	private void postMessageState(final BeanMessage beanMessage) {
		// A fresh request object for each tap, so marking a message read does not change
		// messageHttp's page number or loading flag and can run alongside a page load.
		final HttpXmlRequest messageDetails = new HttpXmlRequest(this);
		RequestParams params = UrlManager.getDefaultRequestParmas();
		params.put("userId", PersonalCenter.getInstance(this).getUserId());
		params.put("messagesId", beanMessage.getMessid());
		messageDetails.postData("http://util.framework.vjsp.cn/", "doServices", 
			"http://portal.service.example/webservice/CmsWs", "doServices", 
			"101011", params, new HttpRequestListener() {
			@Override
			public void onProgress(long bytesWritten, long totalSize) {}

			@Override
			public void onFinish(boolean isSucess) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (checkHttpResponseStatus(messageDetails)) {
							// The bean is the same object held in the adapter's list, so updating
							// it and notifying redraws that row in the read style.
							beanMessage.setMesszt(1);
							messageAdapter.notifyDataSetChanged();
						}
					}
				};
				MessageActivity.this.runOnUiThread(runnable);
			}
		});
	}
	
	
	/******************************************************************************************/
	/**
	 * 内部类-->消息中心列表Item适配器
	 *
	 */
	public class MessageAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Null until the first successful load; getCount and getItem treat null and empty alike as
		 * having no rows.
		 */
		private List<BeanMessage> messages;

		public MessageAdapter(Context context) {
			this.context = context;
		}

		public void addMessage(List<BeanMessage> messages) {
			// Keeps the reference it is given, with no copy, and redraws at once.
			this.messages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages != null && messages.size() > 0 ? messages.size() : 0;
		}

		@Override
		public BeanMessage getItem(int position) {
			return messages != null && messages.size() > 0 ? messages.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows get a ViewHolder stored as the view's tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate( R.layout.cell_message_listview_tem, null);
				holder = new ViewHolder();
				holder.message_date = (TextView) convertView.findViewById(R.id.message_date);
				holder.message_details = (TextView) convertView.findViewById(R.id.message_details);
				holder.message_title = (TextView) convertView.findViewById(R.id.message_title);
				holder.textViewFlag = (TextView) convertView.findViewById(R.id.textViewFlag);
				holder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BeanMessage beanMessage = messages.get(position);
			if (messages != null) {
				holder.message_details.setText(beanMessage.getMessage());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				// The message date is shown as year-month-day hour:minute:second.
				String str = sdf.format(beanMessage.getMessdate());
				holder.message_date.setText(str);
				
				// A messzt of 1 hides the unread flag and uses textcolor5. Any other value shows
				// the flag with textcolor4, and postMessageState switches a row from that look to
				// the read one.
				if (beanMessage.getMesszt() == 1) {
					holder.textViewFlag.setVisibility(View.INVISIBLE);
					holder.message_details.setTextColor(getResources().getColor(R.color.textcolor5));
				} else {
					holder.textViewFlag.setVisibility(View.VISIBLE);
					holder.message_details.setTextColor(getResources().getColor(R.color.textcolor4));
				}

				// Type 1 gets the system-message icon and title, type 4 the order-message ones;
				// other types set neither.
				if (beanMessage.getMessagetype() == 1) {
					holder.imageView_icon.setImageResource(R.drawable.ii_13);
					holder.message_title.setText(R.string.mano_system_message_title);
				} else if (beanMessage.getMessagetype() == 4) {
					holder.imageView_icon.setImageResource(R.drawable.ii_15);
					holder.message_title.setText(R.string.order_message);
				}
			}
			return convertView;
		}

		
		/**
		 * 内部类-->缓存View
		 */
		public class ViewHolder {
			TextView message_date;
			TextView message_details;
			TextView message_title;
			ImageView imageView_icon;
			TextView textViewFlag;
		}
		
	}



}
