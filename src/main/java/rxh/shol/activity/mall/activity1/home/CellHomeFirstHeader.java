/*
 * A mall home page header that wires a scrolling image banner and a four-button shortcut grid to
 * the screens they open. The hosting activity calls initView once after inflation, which looks up
 * the views, fills the grid and installs its click routing, and then calls setData with banner
 * entries. Each banner tap is routed by the query parameters of its action URL: it opens a shop, a
 * goods page or a plain web page, or asks the server for an activity page first. That server round
 * trip runs through the host activity's shared request object, and its result is handled back on
 * the UI thread.
 */
package rxh.shol.activity.mall.activity1.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.personalcenter.MyCollcetionActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeButton;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.BannerItem;
import rxh.shol.activity.mall.util.SimpleImageBannerBig;
import rxh.shol.activity.mall.util.UtilUrl;

/**
 * 商城首页头部
 */
@SuppressLint("NewApi")
public class CellHomeFirstHeader extends LinearLayout {
	/**
	 * The hosting home activity, set by initView and null before it; it is used to start screens,
	 * show and hide the progress dialog, and reach the shared activity-link request.
	 */
	private HomePageActivity context;

	private GridView gridView;
	private HeaderGridAdapter mAdapter;
	SimpleImageBannerBig simpleImageBanner;
	String[] strUrls;
	List<String> picUrlList = new ArrayList<String>();
	/**
	 * Grid button data; initView appends four entries on every call, so a second call would show
	 * eight buttons.
	 */
	private List<BeanHomeButton> beanHomeButtonList = new ArrayList<BeanHomeButton>();

	/**
	 * Every constructor inflates the same layout into this view, which the findViewById lookups in
	 * initView rely on.
	 */
	public CellHomeFirstHeader(Context context) {
		super(context);
		inflate(context, R.layout.cell_first_home_header, this);
	}

	public CellHomeFirstHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cell_first_home_header, this);
	}

	public CellHomeFirstHeader(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.cell_first_home_header, this);
	}

	/**
	 * Must run before setData, because setData uses the banner reference found here.
	 */
	public void initView(final HomePageActivity context) {
		this.context = context;
		simpleImageBanner = (SimpleImageBannerBig) findViewById(R.id.sib_simple_usage);
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_crown,
				R.drawable.shape_shangcheng_tuijian, "推荐"));
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_plane,
				R.drawable.shape_shangcheng_huodong, "活动"));
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_star,
				R.drawable.shape_shangcheng_shoucang, "收藏"));
		beanHomeButtonList.add(new BeanHomeButton(R.drawable.hot_store,
				R.drawable.shape_shangcheng_shanghu, "商户"));

		gridView = (GridView) findViewById(R.id.gridview_shangcheng);
		// The adapter keeps its own copy of the list, so later changes to beanHomeButtonList reach
		// the grid only through another upDate call.
		mAdapter = new HeaderGridAdapter(context);
		gridView.setAdapter(mAdapter);
		mAdapter.upDate(beanHomeButtonList);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Buttons are told apart by their icon drawable id, not by position, so each
				// button needs a distinct icon and a new button needs a matching case here.
				switch (beanHomeButtonList.get(position).getResDId()) {
				case R.drawable.hot_crown:// 推荐
					// Relies on the tab activity's static instance existing; this switches it to
					// tab index 1, while the shop button below uses index 2.
					TabCloudMallActivity.getInstance().setCurrentTab(1);
					break;
				case R.drawable.hot_plane:// 活动
				{
					Intent intent = new Intent(context,
							HomeActionListActivity.class);
					context.startActivity(intent);
				}
					break;
				case R.drawable.hot_star:// 收藏
					// When checkIsLogin returns false, nothing is started here.
					if (context.checkIsLogin()) {
						Intent intents = new Intent(context,
								MyCollcetionActivity.class);
						context.startActivity(intents);
					}
					break;
				case R.drawable.hot_store:// 商户
					TabCloudMallActivity.getInstance().setCurrentTab(2);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Turns the banner entries into banner items, starts the auto-scroll and installs tap routing;
	 * a null or empty list leaves the banner as it was.
	 */
	public void setData(final List<ViewPagerCycleItem> list) {
		try {
			if (list != null && list.size() > 0) {

				final List<BannerItem> bannerItems = new ArrayList<BannerItem>();
				for (ViewPagerCycleItem bean : list) {
					BannerItem item = new BannerItem();
					// The pager value is cast to String and used as the image URL, while the
					// action URL is kept in the item's title field, which the click handler reads.
					item.imgUrl = (String) bean.getPagerValue();
					item.title = bean.getPagerActionUrl();
					item.pagerTitle = bean.getPagerTitle();
					item.pagerType = bean.getPagerType();
					bannerItems.add(item);
				}
				simpleImageBanner.setSource(bannerItems)// url
				.setTitleShow(false).startScroll();
				simpleImageBanner
						.setOnItemClickL(new BaseBanner.OnItemClickL() {

							@Override
							public void onItemClick(int position) {
								// A null title passes the first test, since an empty string never
								// equals null, and is stopped by the second, so taps on items
								// without an action URL do nothing.
								if (!"".equals(bannerItems.get(position).title)
										&& bannerItems.get(position).title != null) {

									// The action URL's query parameters pick the target; for
									// example, a URL carrying sourceType=2 plus shopId, ydid,
									// actId and tsMkId opens the goods page built from those four
									// values.
									Map<String, String> params = UtilUrl
											.extractParam(bannerItems
													.get(position).title);

									if (params.containsKey(SOURCE_TYPE) == true) {

										// Types 1 and 4 both open the shop screen with the shopId
										// parameter, differing only in the isyd value, 2 here and
										// 3 below; a sourceType outside 1 to 4 opens nothing.
										if (params.get(SOURCE_TYPE).equals("1")) {
											BeanHomeFinder beanItem = new BeanHomeFinder();
											beanItem.setIsyd(2);
											beanItem.setShopId(params
													.get(SHOP_ID));
											Intent intent = new Intent(
													CellHomeFirstHeader.this.context,
													CloudShoppingActivity.class);
											intent.putExtra(
													"Key_BeanShopping",
													beanItem);
											CellHomeFirstHeader.this.context
													.startActivity(intent);
										} else if (params.get(SOURCE_TYPE)
												.equals("2")) {
											BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
											beanHomeGoods.setShopId(params
													.get("shopId"));
											beanHomeGoods.setYdId(params
													.get("ydid"));
											beanHomeGoods.setActid(params
													.get("actId"));
											beanHomeGoods.setXspId(params
													.get("tsMkId"));
											beanHomeGoods.setIsyd(2);
											Intent intent = new Intent(
													CellHomeFirstHeader.this.context,
													WebViewGoodsActivity.class);
											intent.putExtra(
													"Key_BeanGoods",
													beanHomeGoods);
											// Key_TypeFlag is passed as 0 for goods opened from
											// the banner.
											intent.putExtra(
													"Key_TypeFlag",
													0);
											CellHomeFirstHeader.this.context
													.startActivity(intent);
										} else if (params.get(SOURCE_TYPE)
												.equals("3")) {
											// Type 3 has no page address in the banner itself, so
											// it is fetched from the server before anything opens.
											String activeid = params.get("activeId");
											String activeName = params.get("activeName");
											requestActivityUrl(activeid,
													activeName);
										} else if (params.get(SOURCE_TYPE)
												.equals("4")) {
											// 精选商家url
											Intent intent = new Intent(
													CellHomeFirstHeader.this.context,
													CloudShoppingActivity.class);
											BeanHomeFinder beanItem = new BeanHomeFinder();
											beanItem.setIsyd(3);
											beanItem.setShopId(params
													.get(SHOP_ID));
											intent.putExtra(
													"Key_BeanShopping",
													beanItem);
											CellHomeFirstHeader.this.context
													.startActivity(intent);
										}

									} else {
										// URLs without a sourceType parameter open in the generic
										// web view, titled with the banner's pager title.
										Intent intent = new Intent(
												CellHomeFirstHeader.this.context,
												DetailsWebViewActivity.class);
										intent.putExtra(
												"KeyTitle",
												bannerItems.get(position).pagerTitle);
										intent.putExtra(
												"Key_Url",
												bannerItems.get(position).title);
										CellHomeFirstHeader.this.context
												.startActivity(intent);
									}

								}

							}
						});
			}
		} catch (Exception e) {
		}
	}

	private static final String SHOP_ID = "shopId";
	private static final String SOURCE_TYPE = "sourceType";

	// 请求活动链接
	protected void requestActivityUrl(final String actId, final String activeName) {
		// Skips the tap while an earlier request is still loading, so rapid taps do not stack
		// requests or progress dialogs.
		if (this.context.httpHuodongADClicked.isLoading() == false) {
			// The dialog shown here is hidden at the start of refreshHttpData, after the request
			// finishes.
			context.ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(context).getUserId());
			params.put("activeId", actId);
			// The response lands in the activity's shared request object, which refreshHttpData
			// reads afterwards, so the two must use the same object.
			this.context.httpHuodongADClicked.postData(
					"http://util.framework.vjsp.cn/", "doServices",
					"http://cms.example/webservice/CmsWs", "doServices", "202040",
					params, new HttpRequestListener() {

						@Override
						public void onProgress(long totalSize,
								long currentSize) {
						}

						@Override
						public void onFinish(boolean bSuc) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									refreshHttpData(actId, activeName);
								}
							};
							CellHomeFirstHeader.this.context
									.runOnUiThread(runnable);
						}
					});
		}
	}

	// 刷新更多url数据
	protected void refreshHttpData(final String actId, final String activeName) {
		// Hidden before the status check, so the dialog closes on failures too.
		context.ProgressHide();
		if (context
				.checkHttpResponseStatus(CellHomeFirstHeader.this.context.httpHuodongADClicked)) {
			String actionUrl;
			try {
				// Any exception in this block is logged together with the response JSON, and no
				// page is opened.
				actionUrl = CellHomeFirstHeader.this.context.httpHuodongADClicked
						.getDataObject().getString("url");
				Log.i("WebView Url", actionUrl);

				// The action page receives the activity id and name with fixed type 0 and actType
				// 1; the URL read above is only logged.
				BeanActionListItem beanAction = new BeanActionListItem();
				beanAction.setType(0);
				beanAction.setActType(1);
				beanAction.setActId(actId);
				beanAction.setActName(activeName);

				Intent intent = new Intent(context, WebViewActionActivity.class);
				intent.putExtra("Key_BeanAction", beanAction);
				context.startActivity(intent);
			} catch (Exception e) {
				Log.e("WebViewGoods Json错误",
						CellHomeFirstHeader.this.context.httpHuodongADClicked
								.getDataObject().toJSONString());
			}
		}
	}

	/**
	 * Feeds the shortcut grid from a private copy of the button list.
	 */
	private class HeaderGridAdapter extends BaseAdapter {

		private List<BeanHomeButton> beanHomeHeaderGrids = new ArrayList<BeanHomeButton>();
		private Context context;

		private HeaderGridAdapter(Context ctx) {
			context = ctx;
		}

		/**
		 * Clears before copying, so each call replaces the contents; a null list gives an empty
		 * grid.
		 */
		private void upDate(List<BeanHomeButton> list) {
			beanHomeHeaderGrids.clear();
			if (list != null) {

				for (BeanHomeButton lst : list) {
					beanHomeHeaderGrids.add(lst);
				}
			}

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns 0 for an empty list, so the grid draws nothing.
			return beanHomeHeaderGrids != null
					&& beanHomeHeaderGrids.size() > 0 ? beanHomeHeaderGrids
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return beanHomeHeaderGrids != null
					&& beanHomeHeaderGrids.size() > 0 ? beanHomeHeaderGrids
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; the click handler looks items up by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGridHolder gridHolder;

			// Inflates and caches the child views only for new rows; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {

				convertView = (View) LayoutInflater.from(this.context).inflate(
						R.layout.cell_home_header_gird_item, null);

				gridHolder = new ViewGridHolder();
				gridHolder.layout_bg = (LinearLayout) convertView
						.findViewById(R.id.layout_bg);
				gridHolder.mtv_name = (TextView) convertView
						.findViewById(R.id.mtv_name);
				gridHolder.miv_icons = (ImageView) convertView
						.findViewById(R.id.miv_icons);
				convertView.setTag(gridHolder);

			} else {
				gridHolder = (ViewGridHolder) convertView.getTag();
			}
			BeanHomeButton beanHomeHeaderGrid = beanHomeHeaderGrids
					.get(position);
			if (beanHomeHeaderGrid != null) {
				gridHolder.mtv_name.setText(beanHomeHeaderGrid.getTitle());
				gridHolder.miv_icons.setImageResource(beanHomeHeaderGrid
						.getResDId());
				// View.setBackground exists only from API 16, so on older devices the item keeps
				// the background from its layout.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					gridHolder.layout_bg.setBackground(context.getResources()
							.getDrawable(beanHomeHeaderGrid.getRescId()));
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
