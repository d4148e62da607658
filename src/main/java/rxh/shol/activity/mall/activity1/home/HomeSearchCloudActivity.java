/*
 * Shows a searchable list of nearby stores for the user's current location and opens a store's
 * detail screen when a row is tapped. Typing in the header search box, tapping the right button or
 * returning to the screen starts a pull refresh. A refresh runs searchHttpData, which first asks
 * LocationManager for a fix, then postHttpData on the UI thread; postHttpData posts the query and,
 * on finish, refreshHttpData fills HomeFinderAdapter. The shared httpXmlRequest holds the paging
 * state, the loading flag and the last response between these steps.
 */
package rxh.shol.activity.mall.activity1.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.LocationManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.controls.HeaderSearchView;

public class HomeSearchCloudActivity extends BaseFormActivity {

	/**
	 * Intent extra key for the initial search text; onCreate reads it and initView puts it into
	 * the header search box.
	 */
	public static final String	Key_Result			= "Key_Result";

	private HeaderSearchView	searchView;
	private PinnedSectionListView listView;
	private HomeFinderAdapter	mHomeFinderAdapter;
	private ViewEmptyDataTip	viewEmpty;
	private HttpXmlRequest		httpXmlRequest;
	private String				searchtext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pulllistview);
		initSystemBar();

		setLeftButtonOnDefaultClickListen();
		setRightButtonText(R.string.search);
		// The right button only starts a pull refresh; the query itself is built later in
		// postHttpData.
		setRightButtonOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pullFrame.post(new Runnable() {
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});
			}
		});

		httpXmlRequest = new HttpXmlRequest(HomeSearchCloudActivity.this);
		setLoadNextPageEnabled(true);
		setInitPullHeaderView();
		// Must be read before initView, which seeds the search box with this value.
		searchtext = getIntent().getStringExtra(Key_Result);
		
		initView();
		// listView is assigned only inside initView, so this call has to come after it.
		setInitPullOfListView(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A refresh starts each time the screen resumes, including the first show after onCreate,
		// so the list reloads after coming back from a store's detail screen.
		pullFrame.post(new Runnable() {
			@Override
			public void run() {
				pullFrame.autoRefresh();
			}
		});
	}

	private void initView() {

		viewEmpty = new ViewEmptyDataTip(this);
		// The empty tip is sized to almost fill the list: for example, a 1920 px tall screen at
		// density 3 gives 1920 - 140*3 = 1500 px.
		AbsListView.LayoutParams emptyLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, JyhLibrary.getScreenSize(HomeSearchCloudActivity.this).y - JyhLibrary.dipToPx(HomeSearchCloudActivity.this, 140.0F));
		viewEmpty.setLayoutParams(emptyLayoutParams);
		viewEmpty.imageViewIcon.setImageResource(R.drawable.list_21);
		viewEmpty.textView1.setVisibility(View.VISIBLE);
		viewEmpty.textView1.setText(R.string.wei_zhao_dao_yun_dian);
		viewEmpty.buttonOK.setText(R.string.homefinder_emptydata_title);
		viewEmpty.buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchView.clearSearchText();
			}
		});

		searchView = new HeaderSearchView(this);
		searchView.setSearchText(searchtext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		SetFormContextView(searchView, layoutParams);
		// Every text change in the header search box triggers a new refresh.
		searchView.setOnSearchTextChangedListener(new HeaderSearchView.HeaderSearchViewListener() {
			@Override
			public void onSearchTextChanged(String text) {
				pullFrame.post(new Runnable() {
					@Override
					public void run() {
						pullFrame.autoRefresh();
					}
				});
			}
		});

		listView = (PinnedSectionListView) findViewById(R.id.listView);
		mHomeFinderAdapter = new HomeFinderAdapter(HomeSearchCloudActivity.this);
		listView.setAdapter(mHomeFinderAdapter);
		listView.setOnItemClickListener(listViewClick);
	}

	private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			// The item is fetched through the list view's adapter; a null item (for example an
			// empty adapter) opens nothing.
			BeanHomeFinder beanFinder = (BeanHomeFinder) listView.getAdapter().getItem(position);
			if (beanFinder != null) {
				Intent intent = new Intent(HomeSearchCloudActivity.this, CloudShoppingActivity.class);
				intent.putExtra("Key_BeanShopping", beanFinder);
				HomeSearchCloudActivity.this.startActivity(intent);
			}
		}
	};

	@Override
	protected void searchHttpData(final boolean isFirst) {
		// Runs only for a first-page load or when more pages remain, and never while a request is
		// already running, so repeated refresh triggers don't send duplicate queries.
		if ((isFirst || !httpXmlRequest.isLoadAll()) && !httpXmlRequest.isLoading()) {
			LocationManager.getInstance(this).startRequestLocationData(new LocationManager.LocationManagerListener() {
				@Override
				public void onLocationManagerFinish(boolean isSuccess, double gpsLat, double gpsLon) {
					// The location callback may arrive off the UI thread, so posting is moved back
					// onto it. The query is sent whether or not the fix succeeded; postHttpData
					// reads the coordinates stored in LocationManager rather than the callback's
					// values.
					HomeSearchCloudActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							postHttpData(isFirst);
						}
					});
				}
			});
		}
	}

	protected void postHttpData(final boolean isFirst) {
		// The guard is checked again because another request may have started while the location
		// fix was pending.
		if ((isFirst || !httpXmlRequest.isLoadAll()) && !httpXmlRequest.isLoading()) {

			// Only next-page loads show the wait dialog; first-page loads are shown by the pull
			// header.
			if (!isFirst) {
				ProgressShow(R.string.dialog_waitdata__tip);
			}

			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(this).getUserId());
			params.put("lat", LocationManager.getInstance(this).getCurGpsLat());
			params.put("lon", LocationManager.getInstance(this).getCurGpsLon());
			params.put("range", 8000);

			// A first load resets to the first page number, and each later load adds one: if the
			// first page is 1, two next-page loads request page 3.
			if (isFirst) {
				httpXmlRequest.setPageNo(httpXmlRequest.getPageFirst());
			} else {
				httpXmlRequest.setPageNo(httpXmlRequest.getPageNo() + 1);
			}

			params.put("toPage", httpXmlRequest.getPageNo());
			params.put("pageSize", httpXmlRequest.getPageSize());
			// The search view adds its own search text to the request parameters.
			searchView.getSearchText(params);
			params.put("isBind", PersonalCenter.getInstance(this).isBind());

			// isSuccess is not used here; refreshHttpData checks the response status on the same
			// httpXmlRequest object.
			httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices", "http://api.example/webservice/CmsWs", "doServices", "202036", params, new HttpRequestListener() {
				@Override
				public void onProgress(long current, long total) {

				}

				@Override
				public void onFinish(boolean isSuccess) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							refreshHttpData();
						}
					};
					HomeSearchCloudActivity.this.runOnUiThread(runnable);
				}
			});
		}
	}

	@Override
	protected void refreshHttpData() {
		// The base class runs first, before the response is checked.
		super.refreshHttpData();
		if (checkHttpResponseStatus(httpXmlRequest)) {

			List<BeanHomeFinder> beanHomeFinder = httpXmlRequest.getBeanList(BeanHomeFinder.class);
			// Each response replaces the adapter's contents, so a next-page result takes the place
			// of the rows shown before.
			mHomeFinderAdapter.addHomdeFinder(beanHomeFinder);
			mHomeFinderAdapter.notifyDataSetChanged();

			// An empty or missing result shows the empty tip as a list footer and hides the
			// dividers; any result with rows removes the tip and sets 1 px dividers.
			if (beanHomeFinder == null || beanHomeFinder.size() == 0) {
				// The parent check keeps the same tip view from being added as a footer twice.
				if (viewEmpty.getParent() == null) {
					listView.addFooterView(viewEmpty);
				}
				listView.setDividerHeight(0);
			} else {
				listView.removeFooterView(viewEmpty);
				listView.setDividerHeight(1);
			}
		}

	}

	public class HomeFinderAdapter extends PinnedSectionListView.PinnedSectionListAdapter {

		private Context context;
		private List<BeanHomeFinder> homeFinders = new ArrayList<BeanHomeFinder>();

		public HomeFinderAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Clears the list and then copies the given elements; a null argument leaves the adapter
		 * empty. It notifies observers itself, so the caller's extra notify only repeats that.
		 */
		public void addHomdeFinder(List<BeanHomeFinder> homeFinders) {
			this.homeFinders.clear();
			if (homeFinders != null) {
				for (BeanHomeFinder finder : homeFinders) {
					this.homeFinders.add(finder);
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The list field is never null after construction, so this returns 0 for an empty list
			// and the size otherwise.
			return (homeFinders != null && homeFinders.size() > 0) ? homeFinders.size() : 0;
		}

		@Override
		public BeanHomeFinder getItem(int position) {
			// Returns null only when the list is empty; otherwise position must be in range.
			return (homeFinders != null && homeFinders.size() > 0) ? homeFinders.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Rows are inflated only when no recycled view is passed in; recycled rows reuse
				// the ViewHolder stored in their tag.
				convertView = LayoutInflater.from(context).inflate(R.layout.cell_home_finder_listview_item, null);
				holder = new ViewHolder();
				holder.imageview_finder_store = (ImageView) convertView.findViewById(R.id.imageview_finder_store);
				holder.home_finder_title = (TextView) convertView.findViewById(R.id.home_finder_title);
				holder.home_finder_address = (TextView) convertView.findViewById(R.id.home_finder_address);
				holder.home_finder_service = (TextView) convertView.findViewById(R.id.home_finder_service);
				holder.finder_meter = (TextView) convertView.findViewById(R.id.finder_meter);
				holder.imageViewIsBind = (ImageView) convertView.findViewById(R.id.imageViewIsBind);
				holder.star_img1 = (ImageView) convertView.findViewById(R.id.star_img1);
				holder.star_img2 = (ImageView) convertView.findViewById(R.id.star_img2);
				holder.star_img3 = (ImageView) convertView.findViewById(R.id.star_img3);
				holder.star_img4 = (ImageView) convertView.findViewById(R.id.star_img4);
				holder.star_img5 = (ImageView) convertView.findViewById(R.id.star_img5);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final BeanHomeFinder beanHomeFinder = homeFinders.get(position);
			if (beanHomeFinder != null) {
				holder.home_finder_title.setText(beanHomeFinder.getShopName());
				holder.home_finder_address.setText(beanHomeFinder.getPlace());
				holder.finder_meter.setText(beanHomeFinder.getRange());
				ImageLoaderEx.getInstance().displayImage(beanHomeFinder.getPicUrl(), holder.imageview_finder_store, getDefaultImageOptions(R.drawable.default_header));

				// An open flag of 1 shows the service label, and any other value removes it from
				// the layout.
				if (beanHomeFinder.getOpenFlag() == 1) {
					holder.home_finder_service.setVisibility(View.VISIBLE);
				} else {
					holder.home_finder_service.setVisibility(View.GONE);
				}

				// The bind badge uses INVISIBLE rather than GONE, so it still takes up space in
				// the row.
				if (beanHomeFinder.getIsBind() == 0) {
					holder.imageViewIsBind.setVisibility(View.INVISIBLE);
				} else {
					holder.imageViewIsBind.setVisibility(View.VISIBLE);
				}

				// Only exact whole scores from 1.0 to 5.0 are matched: a score of 3.0 puts star_01
				// on the first three images and star_02 on the last two, while any other value,
				// such as 3.5 or 0, puts star_02 on all five.
				if (beanHomeFinder.getScore() == 1.0) {

					holder.star_img1.setImageResource(R.drawable.star_01);
					holder.star_img2.setImageResource(R.drawable.star_02);
					holder.star_img3.setImageResource(R.drawable.star_02);
					holder.star_img4.setImageResource(R.drawable.star_02);
					holder.star_img5.setImageResource(R.drawable.star_02);

				} else if (beanHomeFinder.getScore() == 2.0) {

					holder.star_img1.setImageResource(R.drawable.star_01);
					holder.star_img2.setImageResource(R.drawable.star_01);
					holder.star_img3.setImageResource(R.drawable.star_02);
					holder.star_img4.setImageResource(R.drawable.star_02);
					holder.star_img5.setImageResource(R.drawable.star_02);

				} else if (beanHomeFinder.getScore() == 3.0) {

					holder.star_img1.setImageResource(R.drawable.star_01);
					holder.star_img2.setImageResource(R.drawable.star_01);
					holder.star_img3.setImageResource(R.drawable.star_01);
					holder.star_img4.setImageResource(R.drawable.star_02);
					holder.star_img5.setImageResource(R.drawable.star_02);

				} else if (beanHomeFinder.getScore() == 4.0) {

					holder.star_img1.setImageResource(R.drawable.star_01);
					holder.star_img2.setImageResource(R.drawable.star_01);
					holder.star_img3.setImageResource(R.drawable.star_01);
					holder.star_img4.setImageResource(R.drawable.star_01);
					holder.star_img5.setImageResource(R.drawable.star_02);

				} else if (beanHomeFinder.getScore() == 5.0) {

					holder.star_img1.setImageResource(R.drawable.star_01);
					holder.star_img2.setImageResource(R.drawable.star_01);
					holder.star_img3.setImageResource(R.drawable.star_01);
					holder.star_img4.setImageResource(R.drawable.star_01);
					holder.star_img5.setImageResource(R.drawable.star_01);

				} else {

					holder.star_img1.setImageResource(R.drawable.star_02);
					holder.star_img2.setImageResource(R.drawable.star_02);
					holder.star_img3.setImageResource(R.drawable.star_02);
					holder.star_img4.setImageResource(R.drawable.star_02);
					holder.star_img5.setImageResource(R.drawable.star_02);

				}
			}
			return convertView;
		}

		/**
		 * Holds the row's child views so that getView looks them up only once per inflated row.
		 */
		public class ViewHolder {
			ImageView	imageview_finder_store;
			TextView	home_finder_title;
			TextView	home_finder_address;
			ImageView	star_img1;
			ImageView	star_img2;
			ImageView	star_img3;
			ImageView	star_img4;
			ImageView	star_img5;
			TextView	home_finder_service;
			TextView	finder_meter;
			ImageView	imageViewIsBind;
		}
	}
}
