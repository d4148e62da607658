/*
 * Shows a pull-to-refresh list of apply reasons fetched from a web service and returns the one the
 * user taps to the calling activity. onCreate sets up the list and adapter, then triggers an
 * automatic refresh once the view is ready. searchHttpData posts the request, and its completion
 * callback hops to the UI thread to run refreshHttpData. That method replaces rowList with the
 * parsed beans and redraws the list. rowList is shared by the adapter and the click listener, and
 * both read the field at call time, so replacing it is enough for them to see new data.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanApplyReason;

/**
 * <dl>
 * <dt>ApplyReasonActivity</dt>
 * <dd>Description: 申请原因列表</dd>
 * </dl>
 *
 */
public class ApplyReasonActivity extends BaseFormActivity{
	
	/**
	 * Extra name under which the chosen BeanApplyReason is placed in the result Intent; the caller
	 * must use the same key to read it back.
	 */
	public static final String Key_ResultKey = "resultKey";
	
	private PinnedSectionListView listView;
	
	private LayoutInflater mInflater;
	private HttpXmlRequest details;
	/**
	 * Starts empty in onCreate and is replaced as a whole on each successful refresh rather than
	 * being changed in place.
	 */
	private List<BeanApplyReason> rowList;
	
	private AdapterView.OnItemClickListener listItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter reports one row per bean, so the clicked position indexes rowList
			// directly.
			BeanApplyReason codeItem = rowList.get(position);
			Intent intent = new Intent();
			// Finishing with RESULT_OK and this Intent hands the selection back to whichever
			// activity started this one for a result.
			intent.putExtra(Key_ResultKey, codeItem);
			setResult(RESULT_OK,intent);
			finish();
		}
	};

	private PinnedSectionListView.PinnedSectionListAdapter listAdpter = new PinnedSectionListView.PinnedSectionListAdapter() {
		@Override
		public int getCount() {
			return rowList.size();
		}

		@Override
		public BeanApplyReason getItem(int position) {
			return rowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BeanApplyReason codeItem = rowList.get(position);
			// There is only one row layout, so any recycled view can be reused and a new one is
			// inflated only when none is offered.
			if(convertView == null)
				convertView = mInflater.inflate(R.layout.cell_singletitle, null);
			
			TextView textViewTitle = (TextView)convertView.findViewById(R.id.textViewTitle);
			textViewTitle.setText(codeItem.getDicCn());
			
			return convertView;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulllistview);
		
		initSystemBar();
		mInflater = LayoutInflater.from(this);
		setInitPullHeaderView();
		setFormTitle(getResources().getString(R.string.shen_qing_title));
		setLeftButtonOnDefaultClickListen();
		
		setRightButtonVisible(View.INVISIBLE);
		
		// Created before the adapter is attached so getCount returns 0 instead of failing on a
		// null list.
		rowList = new ArrayList<BeanApplyReason>();
		
		listView = (PinnedSectionListView)findViewById(R.id.listView);
		details = new HttpXmlRequest(this);
		
		listView.setBackgroundColor(getResources().getColor(R.color.white_color));
		// A transparent cache hint stops the white background from flashing dark while the list
		// scrolls.
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.form_line_gray)));
		listView.setDividerHeight(1);
		listView.setAdapter(listAdpter);
		listView.setOnItemClickListener(listItemClick);
		setInitPullOfListView(listView);
		// Posting defers the automatic refresh until onCreate has returned and the pull frame is
		// attached and laid out.
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				pullFrame.autoRefresh(true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

 	@Override
	protected void searchHttpData(boolean showDelog) {
 		// While a request is still in flight the call does nothing, so repeated pulls cannot start
 		// overlapping requests on the same details object.
 		if(!details.isLoading()){
 			RequestParams params = UrlManager.getDefaultRequestParmas();
			
			String serviceNamespace = "http://service.example/webservice/CmsWs";
			String z_service = "doServices";
			details.postData("http://util.framework.vjsp.cn/", "doServices", serviceNamespace, z_service, "505015", params, new HttpRequestListener() {
				@Override
				public void onProgress(long bytesWritten, long totalSize) {
				}
				@Override
				public void onFinish(boolean sucess) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							refreshHttpData();
						}
					};
					// Moves the list update onto the UI thread, where adapter notifications and
					// view changes have to happen.
					runOnUiThread(runnable);
				}
			});
 		}
	}
	
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		// On a failed status rowList is left as it was, so the previous rows stay on screen.
		if(checkHttpResponseStatus(details)){
			rowList = details.getBeanList(BeanApplyReason.class);
			// A null parse result becomes an empty list so getCount and getItem never see null.
			if(rowList == null)
				rowList = new ArrayList<BeanApplyReason>();
			
			listAdpter.notifyDataSetChanged();
		}
	}
	
}
