/*
 * Builds a campus-education home screen: a list with two header rows (an ad banner and a strip of
 * three labelled buttons), followed by sections drawn by custom cell views. onCreate sets up the
 * title bar and pull-to-refresh, builds the headers and adapter in initView, then calls
 * searchHttpData, whose completion runs refreshHttpData on the UI thread. refreshHttpData parses
 * the JSON into BeanHotEdu, feeds the banner, tags each section with a view type taken from its
 * title, and hands the sections to HotEduAdapter. Banner taps are routed by the sourceType
 * parameter in the ad link, and one case sends a second request through requestActivityUrl before
 * opening a web screen.
 */
package rxh.shol.activity.homepage.hotedu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanHotEdu;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.homepage.hotwork.HotServiceActivity;
import rxh.shol.activity.homepage.hotwork.HotZhaoPinActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.UtilUrl;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

/**
 *
 * 校园---热学
 *
 */
public class HotEduActivity2 extends BaseHotFormActivity implements View.OnClickListener {

	private Context mContext = this;
	private List<Fragment> totalList = new ArrayList<Fragment>();
	private LinearLayout invis;
	private RadioGroup radioGroup_main;
	private ViewPager viewPager_main;
	private String[] arrTitles = null;
	private RadioButton[] arrRadioButton;
	private ListView hot_edu_listview;
	private RelativeLayout rl_hot_school;
	private SimpleImageBanner sib_title_img;
	/**
	 * refreshHttpData replaces this list, and the banner click handler indexes it by the clicked
	 * position, so it has to stay the list the banner is currently showing.
	 */
	private List<BannerItem> bannerItems = new ArrayList<BannerItem>();

	/**
	 * Query-parameter keys read from a banner ad link by the click handler.
	 */
	private static final String SOURCE_TYPE = "sourceType";
	private static final String SHOP_ID = "shopId";
	/**
	 * Shared request object: searchHttpData posts with it, and refreshHttpData later reads its
	 * result code and JSON body from it.
	 */
	private HttpXmlRequest details;
	private  HotEduAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_edu1);

		setFromImg(R.drawable.hot_xue_title);
		setRightImage(R.drawable.search);
		setLeftImageDefaultListener();

		// Created before searchHttpData runs, because that method posts through this object.
		details = new HttpXmlRequest(this);
		setInitPullHeaderView(2);
		setLoadNextPageEnabled(false);

		initView();// 申明视图组件实例
		// Needs hot_edu_listview, which is only assigned inside initView, so initView must run
		// first.
		setInitPullOfListView(hot_edu_listview);// 初始化下拉提示
        searchHttpData(true);

	}

	/** 申明视图组件实例 */
	public void initView() {

		// The search icon opens SearchActivity with search type "8".
		setRightImageOnClickListen(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotEduActivity2.this, SearchActivity.class);
				intent.putExtra(SearchActivity.SEARCHTYPE, "8");
				startActivity(intent);
			}
		});

		invis = (LinearLayout) findViewById(R.id.invis);
		// Raised above its siblings so that when headerVis makes it visible, it draws over the
		// list.
		invis.bringToFront();

		//导航条标题
		arrTitles = getResources().getStringArray(R.array.rexueTitle);
		hot_edu_listview = (ListView) findViewById(R.id.hot_work_listview);
        rl_hot_school = (RelativeLayout) findViewById(R.id.rl_hot_school);
        rl_hot_school.setOnClickListener(this);

		//添加listview的头部布局
		View headerView1 = View.inflate(this, R.layout.heatlive_ad_layout, null);
		sib_title_img = (SimpleImageBanner) headerView1.findViewById(R.id.sib_title_img);
		sib_title_img.setOnItemClickL(new BaseBanner.OnItemClickL() {
			@Override
			public void onItemClick(int position) {
				// A banner with an empty link does nothing when tapped.
				if(!TextUtils.isEmpty(bannerItems.get(position).adLink)){
					// Example: a link whose query holds sourceType=1 and shopId=5 opens
					// CloudShoppingActivity with a BeanHomeFinder for shop 5 and isyd 2. A
					// sourceType value not matched below opens nothing.
					Map<String,String> params = UtilUrl.extractParam(bannerItems.get(position).adLink);
					if(params.containsKey(SOURCE_TYPE)){
						if(params.get(SOURCE_TYPE).equals("1")){
							BeanHomeFinder beanItem = new BeanHomeFinder();
							beanItem.setIsyd(2);
							beanItem.setShopId(params.get(SHOP_ID));
							Intent intent=new Intent(HotEduActivity2.this,CloudShoppingActivity.class);
							intent.putExtra("Key_BeanShopping", beanItem);
							startActivity(intent);
						}
						else if(params.get(SOURCE_TYPE).equals("2")){
							BeanHomeGoods bean = new BeanHomeGoods();
							bean.setShopId(params.get("shopId"));
							bean.setYdId(params.get("ydid"));
							bean.setActid(params.get("actId"));
							bean.setXspId(params.get("tsMkId"));
							bean.setIsyd(2);
							Intent intent=new Intent(HotEduActivity2.this,WebViewGoodsActivity.class);
							intent.putExtra("Key_BeanGoods", bean);
							intent.putExtra("Key_TypeFlag", 0);
							startActivity(intent);
						}else if(params.get(SOURCE_TYPE).equals("3")){
							String activeid = params.get("activeId");
							String activeName = params.get("activeName");
							requestActivityUrl(activeid,activeName);
						}

						else if(params.get(SOURCE_TYPE).equals("100")){//热职
							Intent intentHotzp=new Intent(HotEduActivity2.this,HotZhaoPinActivity.class);
							startActivity(intentHotzp);
						}else if(params.get(SOURCE_TYPE).equals("200")){//热服
							Intent intentHotSer=new Intent(HotEduActivity2.this,HotServiceActivity.class);
							startActivity(intentHotSer);
						}

					}else {

						if(bannerItems.size()>0){
							Intent intent=new Intent(HotEduActivity2.this,DetailsWebViewActivity.class);
							intent.putExtra("KeyTitle", bannerItems.get(position).adtitle);
							intent.putExtra("Key_Url", bannerItems.get(position).adLink);
							intent.putExtra("Key_Id", bannerItems.get(position).id);
							startActivity(intent);
						}

					}
				}

			}
		});
		ViewGroup.LayoutParams lp = sib_title_img.getLayoutParams();
		// The banner height is the stored width divided by 2.7 and truncated; for example, 1080
		// gives 400.
		lp.height = (int) (MyApplication.width / 2.7);
		sib_title_img.setLayoutParams(lp);
		// Headers appear in the order they are added, so the banner sits above the button strip.
		hot_edu_listview.addHeaderView(headerView1);

		//添加listview头部  中间的热点，学校，辅导
		View headerView2 = View.inflate(this, R.layout.stick_action, null);
		// The first button only gets its label; the list under the headers already shows the first
		// section.
		TextView xiaoqu = (TextView) headerView2.findViewById(R.id.tv_button1);
		xiaoqu.setText("热点");
		TextView tvbutton2 = (TextView) headerView2.findViewById(R.id.tv_button2);
		tvbutton2.setText("学校");
		tvbutton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotEduActivity2.this, SchoolActivity.class);
				startActivity(intent);
			}
		});
		TextView tvbutton3 = (TextView) headerView2.findViewById(R.id.tv_button3);
		tvbutton3.setText("辅导");
		tvbutton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		hot_edu_listview.addHeaderView(headerView2);

		mAdapter  = new HotEduAdapter(this);
		// The adapter is set after both headers are added, which older ListView versions require.
		hot_edu_listview.setAdapter(mAdapter);

	}

	/**
	 * 继承父方法（当滑动时出现顶部标题和底部标题）
	 * @param isVis 顶部和底部标题是否可见
	 */
	@Override
	public void headerVis(boolean isVis) {
		// The base class decides when to call this; here the flag only shows the floating strip,
		// or removes it from layout with GONE.
		super.headerVis(isVis);
		if(isVis){
			invis.setVisibility(View.VISIBLE);
			MyLog.i("000---第一次","ceshi");

		}else{
			invis.setVisibility(View.GONE);
			MyLog.i("000---第二次","ceshi");

		}

	}

	@Override
	protected void searchHttpData(boolean isFirst) {
		super.searchHttpData(isFirst);
		// The isSuccess flag passed to onFinish is ignored; refreshHttpData checks the result code
		// on the shared request itself.
		RequestParams params = UrlHotManager.getDefaultRequestParmas();
		details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-one.example/webservice/CmsWs",
				"doServices", "200011", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                    @SuppressWarnings("static-access")
                    @Override
                    public void onFinish(boolean isSuccess) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                refreshHttpData();
                            }
                        };
                        // Routing through runOnUiThread lets refreshHttpData touch views on the
                        // main thread, whichever thread delivers the callback.
                        HotEduActivity2.this.runOnUiThread(runnable);
                    }

                });
	}

	@Override
	protected void refreshHttpData() {
		super.refreshHttpData();
		// Only result code 1 updates the screen; any other result leaves the banner and sections
		// unchanged.
		if (details.getResult() == 1) {
			BeanHotEdu beanHotEdu = JSON.parseObject(details.getStrJson(), BeanHotEdu.class);
			bannerItems = beanHotEdu.getAdlb();    // 添加banner图片
			// The banner is given the same list object that the click handler reads.
			sib_title_img.setSource(bannerItems).startScroll();

			MyLog.i("ceshi", "ceshi");
  			//根据里面的条目不同，去控制mAdapter中的view的显示状态
			for(int i=0;i<beanHotEdu.getList().size();i++){
				if(beanHotEdu.getList().get(i).getTitle().equals("新闻")){
					beanHotEdu.getList().get(i).count=0;
				}else if(beanHotEdu.getList().get(i).getTitle().equals("政策")){
					beanHotEdu.getList().get(i).count=1;
				}else if(beanHotEdu.getList().get(i).getTitle().equals("专题")){
					beanHotEdu.getList().get(i).count=2;
				}
			}
			mAdapter.upDateList(beanHotEdu.getList());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Goes to the same SchoolActivity as the 学校 header button.
			case R.id.rl_hot_school:
				Intent intent = new Intent(this, SchoolActivity.class);
				startActivity(intent);
				break;
		}
	}


	/**
	 * 活动广告列表点击了
	 */
	protected void requestActivityUrl(final String actId,final String activeName) {

		// A new request object is made for each tap, and the callback captures it to read the
		// result and data.
		final HttpXmlRequest httpHuodongADClicked =new HttpXmlRequest(this);
		if(!httpHuodongADClicked.isLoading()){
			// The wait dialog shown here is hidden in the callback whenever the request finishes,
			// whatever the outcome.
			ProgressShow(R.string.dialog_waitdata__tip);
			RequestParams params = UrlManager.getDefaultRequestParmas();
			// Sends the current user id together with the tapped activity id.
			params.put("userId", PersonalCenter.getInstance(this).getUserId());
			params.put("activeId", actId);
			httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices",
					"http://cms-two.example/webservice/CmsWs", "doServices",
					"202040", params, new HttpRequestListener() {
						@Override
						public void onProgress(long bytesWritten, long totalSize) {
						}
						@Override
						public void onFinish(boolean success) {
							Runnable runnable = new Runnable(){
								@Override
								public void run() {
									ProgressHide();
									// The activity screen opens only for result 1. If reading
									// "url" from the data object throws, nothing opens and a
									// failure toast is shown. The intent carries a bean built from
									// actId and activeName.
									if(httpHuodongADClicked.getResult() ==1){
										String actionUrl;
										try {
											// The url is read only for logging;
											// WebViewActionActivity gets the bean, not the url.
											actionUrl = httpHuodongADClicked.getDataObject().getString("url");
											Log.i("WebView Url", actionUrl);
											BeanActionListItem beanAction = new BeanActionListItem();
											beanAction.setType(0);
											beanAction.setActType(1);
											beanAction.setActId(actId);
											beanAction.setActName(activeName);
											Intent intent=new Intent(HotEduActivity2.this,WebViewActionActivity.class);
											intent.putExtra("Key_BeanAction", beanAction);
											startActivity(intent);
										} catch (Exception e) {
											doToast("加载失败");
										}

									}
								}};
							HotEduActivity2.this.runOnUiThread(runnable);
						}
		    }); }
	}

	/**
	 *
	 * 适配器
	 */
	public class HotEduAdapter extends BaseAdapter {
		Context mContext;
		private LayoutInflater mLayoutInflater;
		/**
		 * Null until the first upDateList; getCount and getItem treat null or empty as no rows.
		 */
		private List<BeanHotEdu.BeanHotEduList> beanHotEduLists;

		public HotEduAdapter(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
		}

		/**
		 * Keeps the given list reference, then notifyDataSetChanged makes the ListView ask again
		 * for the count and for each row.
		 */
		public void upDateList(List<BeanHotEdu.BeanHotEduList> lists) {
			beanHotEduLists = lists;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (beanHotEduLists != null && beanHotEduLists.size() > 0) {
				return beanHotEduLists.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (beanHotEduLists != null && beanHotEduLists.size() > 0) {
				return beanHotEduLists.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}
		@Override
		public int getItemViewType(int position) {
			// Returns the count assigned in refreshHttpData; ListView requires it to fall between
			// 0 and getViewTypeCount() minus 1, which is 0 to 2.
			return beanHotEduLists.get(position).count;
		}

		@Override
		public int getViewTypeCount() {
			// One type for each of the three cell classes built in getView.
			return 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// ListView only passes back a convertView of the same view type, so a recycled view
			// already has the cell class that matches this row.
			int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {
					case 0:
						convertView = new CellHotEduNews(HotEduActivity2.this);
						break;
					case 1:
						convertView = new CellHotEduZhengCe(HotEduActivity2.this);
						break;
					case 2:
						convertView = new CellHotEduZhuanTi(HotEduActivity2.this);
						break;
				}
			}

			// The ListView wrapper takes header rows out of this position, so it indexes the
			// section list directly.
			BeanHotEdu.BeanHotEduList bea= this.beanHotEduLists.get(position);
            //利用自定义view 中触摸事件，为每一个textView设置点击事件
			if (bea != null) {
				// The section's count picks which cell's setData receives the section's inner
				// list, matching the class chosen for that type.
				if(bea.count==0){
					((CellHotEduNews) convertView).setData(bea.getList());
				}else if(bea.count==1){
					((CellHotEduZhengCe) convertView).setData(bea.getList());
				}else if(bea.count==2){
					((CellHotEduZhuanTi) convertView).setData(bea.getList());
				}
			}
			return convertView;
		}

	}

}
