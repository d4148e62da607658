/*
 * Builds the home page header: a scrolling image banner and a grid of four shortcut buttons.
 * initView binds the banner, fills the grid from a fixed button list and routes button taps to
 * tabs or screens. setData then loads the banner images, and on each tap parses parameters out of
 * the item's action URL to decide where to go. One banner type first asks the server for activity
 * details through the activity's shared request object, and the reply is handled on the UI thread
 * before the activity page opens. initView must come before setData, since setData uses the banner
 * view and the activity bound there.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.controls.viewpager.ViewPagerCycleItem;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.personalcenter.MyCollcetionActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewActivity;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeButton;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.BannerItem;
import rxh.shol.activity.mall.util.SimpleImageBannerBig;
import rxh.shol.activity.mall.util.UtilUrl;

/***
 * 首页头部轮播和四个按钮
 */
@SuppressLint("NewApi")
public class CellNewHomeFirstHeader extends LinearLayout {

	private NewMallHomePageActivity context;
	SimpleImageBannerBig simpleImageBanner;
	String[] strUrls;
	List<String> picUrlList = new ArrayList<>();
	private static final String SHOP_ID = "shopId";
	private static final String SOURCE_TYPE = "sourceType";
	private GridView gridView;
	private HeaderGridAdapter mAdapter;

	public CellNewHomeFirstHeader(Context context) {
		super(context);
		inflate(context, R.layout.cell_first_home_header, this);
	}

	public CellNewHomeFirstHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cell_first_home_header, this);
	}

	public CellNewHomeFirstHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.cell_first_home_header, this);
	}

	/**
	 * Filled by initView. Each call appends four more entries, so it is called once per header.
	 */
	private List<BeanHomeButton> beanHomeButtonList = new ArrayList<BeanHomeButton>();

	public void initView(final NewMallHomePageActivity context) {
		this.context = context;
		simpleImageBanner = (SimpleImageBannerBig) findViewById(R.id.sib_simple_usage);
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_crown, R.drawable.shape_shangcheng_tuijian, "推荐"));
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_plane,
				R.drawable.shape_shangcheng_huodong,
				"活动"));
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_star,
				R.drawable.shape_shangcheng_shoucang,
				"收藏"));
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_store,
				R.drawable.shape_shangcheng_shanghu,
				"商户"));
		gridView = (GridView) findViewById(R.id.gridview_shangcheng);
		mAdapter = new HeaderGridAdapter(context);
		gridView.setAdapter(mAdapter);
		mAdapter.upDate(beanHomeButtonList);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BeanHomeButton beanHomeButton = beanHomeButtonList.get(position);
				// Buttons are matched by their icon resource rather than by position, so each
				// action stays with its icon if the list order changes.
				switch (beanHomeButton.getResDId()) {

					case R.drawable.hot_crown:
						// The first and fourth buttons switch tabs of the running
						// TabCloudMallActivity instead of starting a screen.
						TabCloudMallActivity.getInstance().setCurrentTab(1);
						break;
					case R.drawable.hot_plane:
						Intent intent = new Intent(context, HomeActionListActivity.class);
						context.startActivity(intent);
						break;

					case R.drawable.hot_star:
						// The collections screen opens only when checkIsLogin returns true;
						// otherwise this tap starts nothing.
						if (context.checkIsLogin()) {
							Intent intents = new Intent(context, MyCollcetionActivity.class);
							context.startActivity(intents);
						}
						break;
					case R.drawable.hot_store:
						TabCloudMallActivity.getInstance().setCurrentTab(2);
						break;
				}

			}
		});
	}

	/**
	 * A null or empty list leaves the banner untouched. Each ViewPagerCycleItem becomes a
	 * BannerItem whose title field holds the action URL, while pagerTitle holds the caption.
	 */
	public void setData(List<ViewPagerCycleItem> list) {
		// Any exception thrown while building or wiring the banner is caught and dropped, so it
		// does not reach the caller.
		try {
			if (list != null && list.size() > 0) {
				BannerItem bannerItem;
				List<String> strUrls = new ArrayList<>();
				final List<BannerItem> bannerItems = new ArrayList<>();
				for (ViewPagerCycleItem bean : list) {
					bannerItem = new BannerItem();
					bannerItem.imgUrl = (String) bean.getPagerValue();
					bannerItem.title = bean.getPagerActionUrl();
					bannerItem.pagerTitle = bean.getPagerTitle();
					bannerItem.pagerType = bean.getPagerType();
					bannerItems.add(bannerItem);
				}
				// The source is set and scrolling started before the click listener is attached.
				// The listener captures bannerItems, so it indexes the list built in this call.
				simpleImageBanner.setSource(bannerItems).startScroll();
				simpleImageBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
					@Override
					public void onItemClick(final int position) {
						// Items without an action URL are not clickable.
						if (TextUtils.isEmpty(bannerItems.get(position).title))
							return; //当前元素是否有连接

						// The action URL's query parameters choose the target. sourceType 1 opens
						// a shop with isyd 2, and 2 opens a goods page built from the shopId,
						// ydid, actId and tsMkId parameters. 3 requests activity details, 4 opens
						// a shop with isyd 3, and any other value does nothing. Without
						// sourceType, the URL itself opens in a web view titled with pagerTitle.
						Map<String, String> params = UtilUrl.extractParam(bannerItems.get(position).title);
						if (params.containsKey(SOURCE_TYPE)) {
							if (params.get(SOURCE_TYPE).equals("1")) {
								final BeanHomeFinder beanItem = new BeanHomeFinder();
								beanItem.setIsyd(2);
								beanItem.setShopId(params.get(SHOP_ID));
								Intent intent = new Intent(context,
										CloudShoppingActivity.class);
								intent.putExtra("Key_BeanShopping", beanItem);
								context.startActivity(intent);

							} else if (params.get(SOURCE_TYPE).equals("2")) {
								final BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
								beanHomeGoods.setShopId(params.get(SHOP_ID));
								beanHomeGoods.setYdId(params.get("ydid"));
								beanHomeGoods.setActid(params.get("actId"));
								beanHomeGoods.setXspId(params.get("tsMkId"));
								beanHomeGoods.setIsyd(2);

								Intent intent = new Intent(context,
										WebViewGoodsActivity.class);
								intent.putExtra("Key_BeanGoods", beanHomeGoods);
								intent.putExtra("Key_TypeFlag", 0);
								context.startActivity(intent);
							} else if (params.get(SOURCE_TYPE).equals("3")) {
								String activeid = params.get("activeId");
								String activeName = params.get("activeName");
								requestActivityUrl(activeid, activeName);
							} else if (params.get(SOURCE_TYPE).equals("4")) {
								Intent intent = new Intent(context, CloudShoppingActivity.class);
								BeanHomeFinder beanItem = new BeanHomeFinder();
								beanItem.setIsyd(3);
								beanItem.setShopId(params.get(SHOP_ID));

								intent.putExtra("Key_BeanShopping", beanItem);
								context.startActivity(intent);
							}
						} else {
							Intent intent = new Intent(context, WebViewActivity.class);
							intent.putExtra("Key_FormTitle", bannerItems.get(position).pagerTitle);
							intent.putExtra("Key_GetUrlPath", bannerItems.get(position).title);
							context.startActivity(intent);
						}
					}
				});
			}
		} catch (Exception e) {

		}
	}


	/**
	 * Skipped while the shared request is still loading, so repeated taps send a single request.
	 * It shows a progress dialog and posts the user id and activity id. On finish, whether or not
	 * the request succeeded, it hands off to refreshHttpData.
	 */
	protected void requestActivityUrl(final String actId, final String activeName) {
		if (!context.httpHuodongADClicked.isLoading()) {
			context.ProgressShow(R.string.dialog_waitdata__tip);

			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("activeId", actId);

			context.httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices", "http://service-host.example/webservice/CmsWs", "doServices", "202040", params, new HttpRequestListener() {
				@Override
				public void onProgress(long bytesWritten, long totalSize) {
				}

				@Override
				public void onFinish(boolean success) {
					Runnable runnable = new Runnable() {

						@Override
						public void run() {
							refreshHttpData(actId, activeName);
						}

					};

					// The follow-up hides the dialog and may start an activity, so it is posted to
					// the UI thread.
					context.runOnUiThread(runnable);
				}
			});
		}
	}

	/**
	 * The dialog is hidden first so that it also closes on failure. Only a response that passes
	 * checkHttpResponseStatus opens the activity page. The returned url is read and logged, while
	 * the page receives the activity id and name in a BeanActionListItem with type 0 and act type
	 * 1.
	 */
	protected void refreshHttpData(String actId, String activeName) {
		context.ProgressHide();
		if (context.checkHttpResponseStatus(context.httpHuodongADClicked)) {
			try {
				final String actionUrl = context.httpHuodongADClicked.getDataObject().getString("url");
				Log.i("WebView Url", actionUrl);

				BeanActionListItem beanAction = new BeanActionListItem();
				beanAction.setType(0);
				beanAction.setActType(1);
				beanAction.setActId(actId);
				beanAction.setActName(activeName);
				Intent intent = new Intent(context, WebViewActionActivity.class);
				intent.putExtra("Key_BeanAction", beanAction);
				context.startActivity(intent);
			} catch (Exception e) {
				// If reading the reply throws, the raw reply is logged and no page opens.
				Log.e("WebViewGoods Json错误", context.httpHuodongADClicked.getDataObject().toJSONString());
			}
		}
	}

	/**
	 * Grid adapter holding its own copy of the button list. upDate replaces the contents and
	 * notifies the grid.
	 */
	private class HeaderGridAdapter extends BaseAdapter {
		private Context context;
		private List<BeanHomeButton> beanHomeHeaderGrids;

		private HeaderGridAdapter(Context c) {
			context = c;
			beanHomeHeaderGrids = new ArrayList<>();
		}

		/**
		 * Entries are copied one by one, so later changes to the caller's list do not reach the
		 * grid; a null list just empties it.
		 */
		private void upDate(List<BeanHomeButton> list) {
			beanHomeHeaderGrids.clear();
			if (list != null) {
				for (BeanHomeButton lists : list) {
					beanHomeHeaderGrids.add(lists);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return beanHomeHeaderGrids != null && beanHomeHeaderGrids.size() > 0 ? beanHomeHeaderGrids.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return beanHomeHeaderGrids != null && beanHomeHeaderGrids.size() > 0 ? beanHomeHeaderGrids.get(position) : null;
		}

		/**
		 * Every row reports id 0, and the click listener resolves buttons by position instead.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGridHolder gridHolder;

			if (convertView == null) {
				// Inflated without a parent, so the item root's layout params from XML are not
				// applied. The holder is stored in the tag so that recycled rows skip the view
				// lookups.
				convertView = LayoutInflater.from(context).inflate(R.layout.cell_home_header_gird_item, null);
				gridHolder = new ViewGridHolder();
				gridHolder.layout_bg = (LinearLayout) convertView.findViewById(R.id.layout_bg);
				gridHolder.mtv_name = (TextView) convertView.findViewById(R.id.mtv_name);
				gridHolder.miv_icons = (ImageView) convertView.findViewById(R.id.miv_icons);
				convertView.setTag(gridHolder);
			} else {
				gridHolder = (ViewGridHolder) convertView.getTag();
			}
			final BeanHomeButton beanHomeHeaderGrid = beanHomeHeaderGrids.get(position);
			if (beanHomeHeaderGrid != null) {
				gridHolder.mtv_name.setText(beanHomeHeaderGrid.getTitle());
				gridHolder.miv_icons.setImageResource(beanHomeHeaderGrid.getResDId());
				// View.setBackground exists only from API 16, so older devices keep the layout's
				// own background.
				if (Build.VERSION.SDK_INT >= 16) {
					gridHolder.layout_bg.setBackground(context.getResources().getDrawable(beanHomeHeaderGrid.getRescId()));
				}
			}
			return convertView;
		}

		class ViewGridHolder {
			LinearLayout layout_bg;
			TextView mtv_name;
			ImageView miv_icons;
		}
	}
}
