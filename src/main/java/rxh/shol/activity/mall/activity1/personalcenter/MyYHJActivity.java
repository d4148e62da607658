/*
 * Lists the signed-in user's coupons page by page in a pinned-section list, with a pull refresh
 * started on each resume. The adapter keeps no copy of the data: count and rows come straight from
 * the shared HttpXmlRequest that searchHttpData fills, and refreshHttpData only tells the list to
 * redraw. Tapping any row switches the tab host to tab 1 and closes this screen.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.home.CellYHJItem;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanShoppingYHJItem;

public class MyYHJActivity extends BaseFormActivity {
	private PinnedSectionListView listView;
	private HttpXmlRequest details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulllistview);
		initSystemBar();
		setLeftButtonOnDefaultClickListen();
		setFormTitle(R.string.myyhj_form_title);

        setRightButtonForPopMenu();

		setInitPullHeaderView();
		setLoadNextPageEnabled(true);
		initView();
		setInitPullOfListView(listView);
	}

	private void initView() {
		details = new HttpXmlRequest(this);
		listView = (PinnedSectionListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(listViewClick);
	}

	/**
	 * Every row does the same thing, whichever was tapped.
	 */
	private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TabCloudMallActivity.getInstance().setCurrentTab(1);
			finish();
		}

	};
	private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// There is one view type, so any reused view is already a CellYHJItem and the cast
				// below holds.
				convertView = new CellYHJItem(MyYHJActivity.this);
			}
			BeanShoppingYHJItem o = getItem(position);
			((CellYHJItem) convertView).setData(o, position % 2 == 0, true);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public BeanShoppingYHJItem getItem(int position) {
			// Each call parses the row at this position out of details again.
			return details.getBeanList(position, BeanShoppingYHJItem.class);
		}

		@Override
		public int getCount() {
			return details.getDataArray().size();
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Posting the refresh means the list is fetched again every time the screen returns.
		pullFrame.post(new Runnable() {

			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});

	}

	@Override
	protected void searchHttpData(boolean isFirst) {
		if (isFirst || !details.isLoadAll()) {
			// A request still in flight is cancelled, so the newest page request replaces it.
			if (details.isLoading()) {
				details.cancelRequests();
			}
			if (!details.isLoading()) {
				if (!isFirst) {
					ProgressShow(R.string.dialog_waitdata__tip);
				}
				RequestParams requestParams = UrlManager
						.getDefaultRequestParmas();
				requestParams.put("userId", PersonalCenter.getInstance(this)
						.getUserId());
				// cardZt is always sent as 1.
				requestParams.put("cardZt", 1);
				if (isFirst) {
					details.setPageNo(details.getPageFirst());
				} else {
					// A first load resets to getPageFirst; a later load asks for the next page,
					// e.g. 1 becomes 2.
					details.setPageNo(details.getPageNo() + 1);
				}
				requestParams.put("toPage", details.getPageNo());
				requestParams.put("pageSize", details.getPageSize());

				details.postData("http://util.framework.vjsp.cn/",
						"doServices", "http://mall-service.example/webservice/CmsWs",
						"doServices", "101024", requestParams,
						new HttpRequestListener() {

							@Override
							public void onProgress(long bytesWritten,
									long totalSize) {

							}

							@Override
							public void onFinish(boolean isOK) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										refreshHttpData();
									}
								});
							}
						});
			}
		}
	}

	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		// The list is redrawn only when the response check passes; otherwise it keeps its current
		// rows.
		if (checkHttpResponseStatus(details)) {
			listViewAdapter.notifyDataSetChanged();
		}
	}

}
