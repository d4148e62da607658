/*
 * Shows the cities of one province, received as a BeanCityProvice under "Key_CityItem", as the
 * middle step of a three-level picker. onCreate builds a pull-to-refresh list and starts a
 * refresh. searchHttpData posts that province's id and name, and refreshHttpData applies the reply
 * on the UI thread by swapping rowList, which the adapter reads. Tapping a city tags it with its
 * province and opens CityCountrySelectActivity for a result. A returned BeanCityCountry is passed
 * up unchanged under "resultKey", and this screen then finishes.
 */
package rxh.shol.activity.mall.activity1;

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
import rxh.shol.activity.mall.bean.BeanCityCity;
import rxh.shol.activity.mall.bean.BeanCityCountry;
import rxh.shol.activity.mall.bean.BeanCityProvice;

/**
 * 选择地址
 */
public class CityCitySelectActivity extends BaseFormActivity {
	
	/**
	 * Request object reused for every refresh: its loading flag gates searchHttpData, and its
	 * parsed reply feeds refreshHttpData.
	 */
	private HttpXmlRequest details;
	private LayoutInflater mInflater;
	/**
	 * Province picked on the previous screen; searchHttpData and the click handler both read it,
	 * so it must be present in the starting intent.
	 */
	private BeanCityProvice parentItem;
	private PinnedSectionListView listView;
	/**
	 * Current rows. The adapter reads this field on every call, so refreshHttpData can assign a
	 * new list and only needs to notify.
	 */
	private List<BeanCityCity> rowList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulllistview);
		initSystemBar();
		
		// 获取页面传递参数
		parentItem = (BeanCityProvice) getIntent().getSerializableExtra("Key_CityItem");
		
		mInflater = LayoutInflater.from(this);
		setInitPullHeaderView();
		setFormTitle(getResources().getString(R.string.cityselect_city_form_title));
		setLeftButtonOnDefaultClickListen();
		setRightButtonVisible(View.INVISIBLE);
		
		// 获取控件
		listView = (PinnedSectionListView) findViewById(R.id.listView);
		
		// 初始化变量
		details = new HttpXmlRequest(this);
		// Starts empty so the adapter reports zero rows until the first reply is applied.
		rowList = new ArrayList<BeanCityCity>();
		
		// 初始化控件
		listView.setBackgroundColor(getResources().getColor(R.color.white_color));
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.form_line_gray)));
		listView.setDividerHeight(1);
		// The adapter is created as a field before onCreate runs, but it only touches rowList and
		// mInflater when the list asks, and by then both are set above.
		listView.setAdapter(listAdpter);
		listView.setOnItemClickListener(listItemClick);
		setInitPullOfListView(listView);
				
		// 刷新数据
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				// Posted instead of called directly, so the refresh starts after onCreate has
				// returned and the list is attached.
				pullFrame.autoRefresh(true);
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	/**
	 * http|查询数据
	 */
	@Override
	protected void searchHttpData(boolean isFirst) {
		// Does nothing while an earlier request on details is still running, so repeated pulls do
		// not stack up. isFirst is ignored because the whole city list comes back in one reply.
		if (!details.isLoading()) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("proviceId", parentItem.getProviceId());
			params.put("proviceName", parentItem.getProviceName());			
			details.postData("http://util.framework.vjsp.cn/", "doServices", 
					"http://mall.service.example/webservice/CmsWs", 
					"doServices", "707044", params, new HttpRequestListener() {
						@Override
						public void onProgress(long bytesWritten, long totalSize) {}

						@Override
						public void onFinish(boolean isSucess) {
							// onFinish fires whether or not the call succeeded. The result is
							// applied on the UI thread because refreshHttpData changes adapter
							// data, and it checks the reply status itself.
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									refreshHttpData();
								}
							};
							CityCitySelectActivity.this.runOnUiThread(runnable);	
						}
					});
		}
	}
	

	/**
	 * http|刷新查询后的结果
	 */
	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		// On a failed reply rowList is left alone, so the previous rows stay visible.
		if (checkHttpResponseStatus(details)) {
			rowList = details.getBeanList(BeanCityCity.class);
			// A missing list becomes an empty one, so getCount and getView never meet null.
			if (rowList==null) {
				rowList = new ArrayList<BeanCityCity>();
			}
			listAdpter.notifyDataSetChanged();
		}
	}
			
	
	/**
	 * 选中行事件
	 */
	private AdapterView.OnItemClickListener listItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes rowList directly, the same list getItem and getView use.
			BeanCityCity codeItem = (BeanCityCity) rowList.get(position);
			Intent intent = new Intent(CityCitySelectActivity.this,CityCountrySelectActivity.class);
			// The province is attached before putExtra, so the item handed to the next level
			// already refers back to it.
			codeItem.setParentItem(parentItem);
			intent.putExtra("Key_CityItem", codeItem);
			// Request code 1000 is the value onActivityResult checks before forwarding the final
			// pick.
			startActivityForResult(intent, 1000);
		}
	};
	
	
	/**
	 * 绑定列表数据源
	 */
	private PinnedSectionListView.PinnedSectionListAdapter listAdpter = new PinnedSectionListView.PinnedSectionListAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BeanCityCity codeItem = rowList.get(position);
			if (convertView==null) {
				// A row view is inflated only when none is offered for reuse; otherwise the
				// recycled view just gets a new title.
				convertView = mInflater.inflate(R.layout.cell_singletitle, null);
			}
			
			TextView textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
			textViewTitle.setText(codeItem.getCityName());
			
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public BeanCityCity getItem(int position) {
			return rowList.get(position);
		}
		
		@Override
		public int getCount() {
			return rowList.size();
		}
	};
	
	
	/**
	 * 处理自己页面的Activity结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick from the next level closes this screen. On back or cancel the user
		// stays here and can choose another city.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			BeanCityCountry codeItem = (BeanCityCountry) data.getSerializableExtra("resultKey");
			Intent returnIntent = new Intent();
			// The leaf item goes up under the same "resultKey", so each screen in the chain can
			// forward it in turn.
			returnIntent.putExtra("resultKey",codeItem);
			setResult(RESULT_OK,returnIntent);
			finish();
		}
	}
	
	
}
