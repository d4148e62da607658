/*
 * Builds the home page header: an image carousel, a single ad image and a grid of four fixed
 * shortcuts. initView inflates the layout and fills the grid. setData later supplies the carousel
 * items and the ad, and attaches click handlers that turn each item's link parameters into a
 * target screen. A sourceType of 3 goes through requestActivityUrl, which asks the server first
 * and opens the activity page on the UI thread once the answer arrives. The inner adapter binds
 * each shortcut and routes its clicks by the entry's title.
 */
package rxh.shol.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHomeHeaderGrid;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.NewDetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.homepage.heatlive.activity.HeatLiveActivity;
import rxh.shol.activity.homepage.hotedu.HotEduActivity2;
import rxh.shol.activity.homepage.hotwork.HotServiceActivity;
import rxh.shol.activity.homepage.hotwork.HotWorkActivity;
import rxh.shol.activity.homepage.hotwork.HotZhaoPinActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.UtilUrl;
import rxh.shol.activity.widght.HotGouQiDaiDialog;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

public class HomeHeaderView extends LinearLayout {
	/**
	 * Parameter name whose value selects which screen an ad click opens.
	 */
	private static final String SOURCE_TYPE = "sourceType";
	private static final String SHOP_ID = "shopId";
	private ImageView miv_guanggao;
	public SimpleImageBanner custombanner;
	private GridView gridview;
	/**
	 * The four fixed shortcut entries. Their titles also decide what a grid click does in
	 * HeaderGridAdapter.
	 */
	private List<BeanHomeHeaderGrid> beanHomeHeaderGrids = new ArrayList<BeanHomeHeaderGrid>();
	private HeaderGridAdapter headerGridAdapter;
	/**
	 * Host activity, used to start screens and to show and hide its progress dialog.
	 */
	private BaseHotFormActivity activity;

	
	/**
	 * Each constructor takes the host activity rather than a plain Context and runs initView,
	 * which stores it.
	 */
	public HomeHeaderView(BaseHotFormActivity context) {
		super(context);
		initView(context);
	}

	public HomeHeaderView(BaseHotFormActivity context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	public HomeHeaderView(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(BaseHotFormActivity context){
		activity=context;
		// Inflates the header layout into this view; the findViewById calls below depend on it.
		inflate(context, R.layout.header_home_page_view, this);
		// Each entry holds an icon, a background shape and a title. The title string must match
		// the ones tested in the grid click listener, or the cell does nothing when tapped.
		beanHomeHeaderGrids.add(new BeanHomeHeaderGrid(R.drawable.hot_joy,R.drawable.shape_home_header_red,"热活"));
		beanHomeHeaderGrids.add(new BeanHomeHeaderGrid(R.drawable.hot_job,R.drawable.shape_home_header_zi,"热业"));
		beanHomeHeaderGrids.add(new BeanHomeHeaderGrid(R.drawable.hot_edu,R.drawable.shape_home_header_yellow,"热学"));
		beanHomeHeaderGrids.add(new BeanHomeHeaderGrid(R.drawable.hot_buy,R.drawable.shape_home_header_blue,"热购"));

		custombanner = (SimpleImageBanner) findViewById(R.id.custombanner);
		custombanner.dispatchSetSelected(true);
		gridview = (GridView) findViewById(R.id.gridview);
		miv_guanggao = (ImageView) findViewById(R.id.miv_guanggao);
		
		headerGridAdapter = new HeaderGridAdapter(context);
		gridview.setAdapter(headerGridAdapter);
		// The adapter copies the list, so later changes to beanHomeHeaderGrids show only after
		// another upDate.
		headerGridAdapter.upDate(beanHomeHeaderGrids);
	}

	/**
	 * Fills the carousel from list and the ad image from bannerItem, then wires both to the same
	 * parameter routing. bannerItem must not be null, since its picture URL is read at once.
	 */
	public void setData(final List<BannerItem> list,final BannerItem bannerItem) {

		custombanner.setSource(list).startScroll();

		// Loads the image past the memory cache but through the disk cache, showing hengfu_img
		// until it arrives.
		Glide.with(activity).load(bannerItem.adpicUrl)
				.placeholder(R.drawable.hengfu_img)
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(miv_guanggao);

		custombanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
			@Override
			public void onItemClick(int position) {

				// Items with an empty link do nothing when tapped.
				if(!TextUtils.isEmpty(list.get(position).adLink)){
					// Routing reads the parameter map from UtilUrl.extractParam. sourceType 1
					// opens a shop, 2 a goods page, 3 fetches an activity page, and 100 and 200
					// open two fixed screens; any other value does nothing.
					Map<String, String> params=UtilUrl.extractParam(list.get(position).adLink);
					if(params.containsKey(SOURCE_TYPE)){
						if(params.get(SOURCE_TYPE).equals("1")){

							BeanHomeFinder beanItem=new BeanHomeFinder();
							beanItem.setIsyd(2);
							// For example, a map with sourceType "1" and shopId "7" opens
							// CloudShoppingActivity with a shop bean whose shopId is "7" and isyd
							// is 2.
							beanItem.setShopId(params.get(SHOP_ID));

							Intent intent = new Intent(activity, CloudShoppingActivity.class);
							intent.putExtra("Key_BeanShopping", beanItem);
							activity.startActivity(intent);

						}else if(params.get(SOURCE_TYPE).equals("2")){

							BeanHomeGoods beanHomeGoods=new BeanHomeGoods();
							beanHomeGoods.setShopId(params.get(SHOP_ID));
							// The ydid, actId and tsMkId parameters map onto the goods bean's
							// ydId, actid and xspId fields. A missing key gives null.
							beanHomeGoods.setYdId(params.get("ydid"));
							beanHomeGoods.setActid(params.get("actId"));
							beanHomeGoods.setXspId(params.get("tsMkId"));
							beanHomeGoods.setIsyd(2);

							Intent intent = new Intent(activity, WebViewGoodsActivity.class);
							intent.putExtra("Key_BeanGoods", beanHomeGoods);
							intent.putExtra("Key_TypeFlag", 0);
							activity.startActivity(intent);

						}else if(params.get(SOURCE_TYPE).equals("3")){

							String activeid= params.get("activeId");
							String activeName= params.get("activeName");

							// No screen opens directly here; requestActivityUrl starts one after
							// the server answers.
							requestActivityUrl(activeid,activeName);



						}else if(params.get(SOURCE_TYPE).equals("100")){

							Intent intentHotzp = new Intent(activity, HotZhaoPinActivity.class);
							activity.startActivity(intentHotzp);

						}else if(params.get(SOURCE_TYPE).equals("200")){

							Intent intentHotSer = new Intent(activity, HotServiceActivity.class);
							activity.startActivity(intentHotSer);

						}
					}else {
						// Links without sourceType open in a web view. Only the title "课程学习" uses
						// NewDetailsWebViewActivity; every other title uses
						// DetailsWebViewActivity.
						if ("课程学习".equals(list.get(position).adtitle)) {
							Intent intent = new Intent(activity, NewDetailsWebViewActivity.class);
							intent.putExtra("KeyTitle", list.get(position).adtitle);
							intent.putExtra("Key_Url", list.get(position).adLink);
							activity.startActivity(intent);
						} else {
							Intent intent = new Intent(activity, DetailsWebViewActivity.class);
							intent.putExtra("KeyTitle", list.get(position).adtitle);
							intent.putExtra("Key_Url", list.get(position).adLink);
							activity.startActivity(intent);
						}
					}

				}


			}
		});

		// Same routing as the carousel, except that a link without sourceType always opens
		// DetailsWebViewActivity, whatever its title.
		miv_guanggao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(!TextUtils.isEmpty(bannerItem.adLink)){
					Map<String, String> params=UtilUrl.extractParam(bannerItem.adLink);
					if(params.containsKey(SOURCE_TYPE)){
						if(params.get(SOURCE_TYPE).equals("1")){

							BeanHomeFinder beanItem=new BeanHomeFinder();
							beanItem.setIsyd(2);
							beanItem.setShopId(params.get(SHOP_ID));

							Intent intent = new Intent(activity, CloudShoppingActivity.class);
							intent.putExtra("Key_BeanShopping", beanItem);
							activity.startActivity(intent);

						}else if(params.get(SOURCE_TYPE).equals("2")){

							BeanHomeGoods beanHomeGoods=new BeanHomeGoods();
							beanHomeGoods.setShopId(params.get(SHOP_ID));
							beanHomeGoods.setYdId(params.get("ydid"));
							beanHomeGoods.setActid(params.get("actId"));
							beanHomeGoods.setXspId(params.get("tsMkId"));
							beanHomeGoods.setIsyd(2);

							Intent intent = new Intent(activity, WebViewGoodsActivity.class);
							intent.putExtra("Key_BeanGoods", beanHomeGoods);
							intent.putExtra("Key_TypeFlag", 0);
							activity.startActivity(intent);

						}else if(params.get(SOURCE_TYPE).equals("3")){

							String activeid= params.get("activeId");
							String activeName= params.get("activeName");

							requestActivityUrl(activeid,activeName);
						}else if(params.get(SOURCE_TYPE).equals("100")){

							Intent intentHotzp = new Intent(activity, HotZhaoPinActivity.class);
							activity.startActivity(intentHotzp);

						}else if(params.get(SOURCE_TYPE).equals("200")){

							Intent intentHotSer = new Intent(activity, HotServiceActivity.class);
							activity.startActivity(intentHotSer);

						}
					}else {
						Intent intentw = new Intent(activity, DetailsWebViewActivity.class);
						intentw.putExtra("KeyTitle", bannerItem.adtitle);
						intentw.putExtra("Key_Url", bannerItem.adLink);
						activity.startActivity(intentw);
					}

				}


			}
		});


	}




	/**
	 * Posts the activity id and the current user id, and shows the progress dialog. On completion
	 * it hides the dialog on the UI thread, and only a result of 1 opens WebViewActionActivity.
	 */
	protected void requestActivityUrl(final String actId,final String activeName) {
		final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(activity);
		if (!httpHuodongADClicked.isLoading()) {
			activity.ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			params.put("userId", PersonalCenter.getInstance(activity).getUserId());
			params.put("activeId",actId);

			httpHuodongADClicked.postData(
					"http://namespace.example/", "doServices","http://api-two.example/webservice/CmsWs",
					"doServices", "202040", params,
					new HttpRequestListener() {
						@Override
						public void onProgress(long bytesWritten, long totalSize) {
						}

						@Override
						public void onFinish(boolean bStatus) {
							// onFinish may be called off the UI thread, so all UI work is posted
							// through runOnUiThread.
							Runnable runnable = new Runnable() {
								public void run() {
									activity.ProgressHide();
									if(httpHuodongADClicked.getResult()==1){
										try {
											// The returned url is only logged. The opened screen
											// gets a bean built from actId and activeName with
											// type 0 and actType 1. Any failure reading the data
											// lands in the catch and shows a toast.
											String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
											Log.i("WebView Url", actionUrl);

											BeanActionListItem beanAction = new BeanActionListItem();
											beanAction.setType(0);
											beanAction.setActType(1);
											beanAction.setActId(actId);
											beanAction.setActName(activeName);

											Intent intent = new Intent(activity, WebViewActionActivity.class);
											intent.putExtra("Key_BeanAction", beanAction);
											activity.startActivity(intent);

										} catch (Exception e) {
											Log.e("WebView Url", "requestActivityUrl", e);
											Toast.makeText(activity, "数据获取失败", Toast.LENGTH_SHORT).show();
										}
									}
								}
							};
							activity.runOnUiThread(runnable);
						}
					});

		}

	}

	protected void refreshHttpData(String actId, String activeName) {
		activity.ProgressHide();
	}


	/**
	 * Adapter for the shortcut grid. It keeps its own copy of the entries and binds each cell's
	 * icon, background and click target.
	 */
	private class HeaderGridAdapter extends BaseAdapter {

		private List<BeanHomeHeaderGrid> beanHomeHeaderGrids = new ArrayList<BeanHomeHeaderGrid>();
		private Context context;


		private HeaderGridAdapter(Context c) {
			context = c;
		}

		/**
		 * Replaces the contents with a copy of list; a null list empties the grid.
		 */
		private void upDate(List<BeanHomeHeaderGrid> list) {
			beanHomeHeaderGrids.clear();
			if (list != null) {
				for (BeanHomeHeaderGrid lists : list) {
					beanHomeHeaderGrids.add(lists);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Zero for an empty list, so the grid shows no cells.
			return (beanHomeHeaderGrids != null && beanHomeHeaderGrids.size() > 0) ? beanHomeHeaderGrids.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (beanHomeHeaderGrids != null && beanHomeHeaderGrids.size() > 0) ? beanHomeHeaderGrids.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewGridHolder gridHolder = null;
			// Inflates a cell only when there is no recycled view. The holder stored in the tag
			// avoids repeated findViewById calls when a view is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cell_home_header_gird_item, null);
				gridHolder = new ViewGridHolder();

                gridHolder.layout_bg = (LinearLayout) convertView.findViewById(R.id.layout_bg);
                gridHolder.mtv_name = (TextView) convertView.findViewById(R.id.mtv_name);
				gridHolder.miv_icons = (ImageView) convertView.findViewById(R.id.miv_icons);

				convertView.setTag(gridHolder);

			} else {
				gridHolder = (ViewGridHolder) convertView.getTag();
			}

			// 数据绑定
			final BeanHomeHeaderGrid beanHomeHeaderGrid = beanHomeHeaderGrids.get(position);
			if (beanHomeHeaderGrid != null) {
				gridHolder.mtv_name.setText(beanHomeHeaderGrid.getTitle());
				gridHolder.miv_icons.setImageResource(beanHomeHeaderGrid.getResDId());
				// The background and click listener are set only on API 16 and above, where
				// View.setBackground exists. On older versions the cells show icon and title but
				// do nothing when tapped.
				if(Build.VERSION.SDK_INT >= 16){
					gridHolder.layout_bg.setBackground(context.getResources().getDrawable(beanHomeHeaderGrid.getRescId()));

					// The listener is reattached on every bind, so a recycled cell routes by its
					// current entry's title.
					gridHolder.layout_bg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(beanHomeHeaderGrid.getTitle().equals("热活")){
								Intent intent = new Intent(getContext(), HeatLiveActivity.class);
								getContext().startActivity(intent);
							}else if(beanHomeHeaderGrid.getTitle().equals("热业")){
								Intent intent = new Intent(getContext(), HotWorkActivity.class);
								getContext().startActivity(intent);
							}else if(beanHomeHeaderGrid.getTitle().equals("热学")){
								Intent intent = new Intent(getContext(), HotEduActivity2.class);
								getContext().startActivity(intent);
							}else if(beanHomeHeaderGrid.getTitle().equals("热购")){
								// The fourth shortcut opens a dialog instead of a screen.
								HotGouQiDaiDialog hotGouQiDaiDialog = new HotGouQiDaiDialog(activity);
								hotGouQiDaiDialog.tipShow();
							}
						}
					});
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
