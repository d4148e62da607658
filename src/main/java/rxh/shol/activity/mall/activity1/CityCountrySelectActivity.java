/*
 * Shows the entries of one city, received as a BeanCityCity under "Key_CityItem", as the last step
 * of the picker. onCreate sets up a pull-to-refresh list and starts a refresh. searchHttpData
 * sends the city id and name, and refreshHttpData applies the reply on the UI thread into rowList,
 * which the adapter reads on demand. Tapping an entry links it to its city, returns it with
 * RESULT_OK under "resultKey", and finishes, so the calling screen's onActivityResult can pass it
 * further up.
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

/**
 * 选择地址
 */
public class CityCountrySelectActivity extends BaseFormActivity {

	/**
	 * Single request object for this screen; its loading flag stops overlapping queries, and its
	 * parsed list is read after each reply.
	 */
	private HttpXmlRequest details;
	private LayoutInflater mInflater;
	/**
	 * City chosen one level up; it supplies the query parameters and becomes the parent of the
	 * picked entry.
	 */
	private BeanCityCity parentItem;
	private PinnedSectionListView listView;
	/**
	 * Backing list read directly by the adapter; it is replaced as a whole on each successful
	 * reply.
	 */
	private List<BeanCityCountry> rowList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulllistview);
		initSystemBar();
		
		// 获取页面传递参数
		parentItem = (BeanCityCity) getIntent().getSerializableExtra("Key_CityItem");
		
		mInflater = LayoutInflater.from(this);
		setInitPullHeaderView();
		setFormTitle(getResources().getString(R.string.cityselect_country_form_title));
		setLeftButtonOnDefaultClickListen();
		setRightButtonVisible(View.INVISIBLE);
		
		// 获取控件
		listView = (PinnedSectionListView) findViewById(R.id.listView);
		
		// 初始化变量
		details = new HttpXmlRequest(this);
		rowList = new ArrayList<BeanCityCountry>();
		
		// 初始化控件
		listView.setBackgroundColor(getResources().getColor(R.color.white_color));
		// The following calls only style and wire the list, and nothing here depends on their
		// order except that setAdapter runs after rowList exists.
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.form_line_gray)));
		listView.setDividerHeight(1);
		listView.setAdapter(listAdpter);
		listView.setOnItemClickListener(listItemClick);
		setInitPullOfListView(listView);
				
		// 刷新数据
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				// Deferred through post so the first load begins once onCreate is done.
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
		// Skipped while a request is in flight. The page flag isFirst plays no part, since one
		// reply holds every entry for the city.
		if (!details.isLoading()) {
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("cityId", parentItem.getCityId());
			params.put("cityName", parentItem.getCityName());
			details.postData("http://util.framework.vjsp.cn/", "doServices", 
					"http://mall.service.example/webservice/CmsWs", 
					"doServices", "707045", params, new HttpRequestListener() {
						@Override
						public void onProgress(long bytesWritten, long totalSize) {}

						@Override
						public void onFinish(boolean isSucess) {
							// The listener may run off the main thread, so the UI update is handed
							// to runOnUiThread; success and failure both end in refreshHttpData,
							// which decides from the response status.
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									refreshHttpData();
								}
							};
							CityCountrySelectActivity.this.runOnUiThread(runnable);	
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
		// When the status check fails, the old rowList and its rows remain.
		if (checkHttpResponseStatus(details)) {
			rowList = details.getBeanList(BeanCityCountry.class);
			// Null from parsing is turned into an empty list to keep getCount at zero instead of
			// failing.
			if (rowList==null) {
				rowList = new ArrayList<BeanCityCountry>();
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
			BeanCityCountry codeItem = (BeanCityCountry) rowList.get(position);
			// The parent link is set before the item is put into the result, so the caller
			// receives an entry tied to its city.
			codeItem.setParentItem(parentItem);
			Intent intent = new Intent();
			intent.putExtra("resultKey", codeItem);
			setResult(RESULT_OK,intent);
			// Finishing right after setResult delivers RESULT_OK with the item to the city screen,
			// which closes in turn.
			finish();
		}
	};
	
	
	/**
	 * 绑定列表数据源
	 */
	private PinnedSectionListView.PinnedSectionListAdapter listAdpter = new PinnedSectionListView.PinnedSectionListAdapter() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BeanCityCountry codeItem = rowList.get(position);
			if (convertView==null) {
				// Rows are inflated once and then reused through convertView; only the title text
				// changes per position.
				convertView = mInflater.inflate(R.layout.cell_singletitle, null);
			}
			
			TextView textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
			textViewTitle.setText(codeItem.getCountryName());
			
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public BeanCityCountry getItem(int position) {
			return rowList.get(position);
		}
		
		@Override
		public int getCount() {
			return rowList.size();
		}
	};
	

}
