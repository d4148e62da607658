/*
 * Builds the hot-activity home screen: a ListView whose three header views carry an ad banner, a
 * shortcut row, and a featured block, followed by paged activity items loaded from a web service.
 * onCreate wires the views in findView, then starts three independent async requests: the shortcut
 * JSON, the banner ads, and the first list page. Each request's callback runs on the UI thread
 * through runOnUiThread and writes its result into shared fields: beanHotHuoJson, bannerItems,
 * beanList and bee. The click handlers later read those fields. Pull-to-refresh and load-more come
 * back through searchHttpData, which reuses the same loaders with the page counter mPageNum.
 */
package rxh.shol.activity.homepage.heatlive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanExpressNewObj;
import rxh.shol.activity.bean.BeanHeatLiveADObj;
import rxh.shol.activity.bean.BeanHotHuoJson;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.homepage.heatlive.layout.LayoutHeatLiveSelect;
import rxh.shol.activity.homepage.hotwork.HotServiceActivity;
import rxh.shol.activity.homepage.hotwork.HotZhaoPinActivity;
import rxh.shol.activity.http.HttpRequest;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.UtilUrl;
import rxh.shol.activity.news.activity.DisportNewsActivity;
import rxh.shol.activity.news.activity.ExpressNewsActivity;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

/**
 * 热活
 */

public class HeatLiveActivity extends BaseHotFormActivity implements View.OnClickListener {

    /**
     * Banner inside the first list header; getHeatAD fills it, and its item click reads
     * bannerItems by position.
     */
    private SimpleImageBanner sib_title_img;

    private RelativeLayout rl_heatlive_yule;
    private Context context;
    /**
     * Rows shown by commonAdapter. A first-page load replaces it with the response list minus its
     * first element, and later pages append to it.
     */
    private List<BeanExpressNewObj.ExpressNewsListBean> beanList = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private TextView tv_heatlive_adtitle;
    private LinearLayout invis;
    private ListView listview_heatlive;
    private ImageView iv_heatlive_content;
    /**
     * Parsed shortcut JSON from searchHttp; stays null until that request succeeds, and every
     * handler that reads it checks for null first.
     */
    private BeanHotHuoJson beanHotHuoJson;
    private TextView mtv_more;
    private ImageView miv_more;
    private ImageView miv_modu;
    private TextView mtv_modu;
    private RelativeLayout rl_tanchuang;
    private HttpRequest httpRequest;
    /**
     * First item of the most recent first-page response, shown in the featured block; its click
     * listener reads this field when tapped, not when it was set.
     */
    private BeanExpressNewObj.ExpressNewsListBean bee;
    /**
     * Mode of the most recent getHeatLiveList call. The response callback uses the mode its own
     * request was sent with, not this field.
     */
    private boolean isLoad;
    /**
     * True from onCreate until onDestroy; the list callback checks it so a response that arrives
     * after the screen is destroyed does not touch views.
     */
    private boolean isOpen;
    /**
     * Replaced as a whole by each successful ad response; the banner click handler indexes into
     * whichever list is current at tap time.
     */
    private List<BannerItem> bannerItems = new ArrayList<>();

    /**
     * Query parameter in a banner ad link that selects which screen the tap opens; SHOP_ID is read
     * alongside it for the shop and goods cases.
     */
    private static final String SOURCE_TYPE = "sourceType";
    private static final String SHOP_ID = "shopId";

    /**
     * findView must run before the three requests because their callbacks write into views it
     * assigns. setInitPullOfListView runs last because listview_heatlive is only assigned inside
     * findView. The three requests are independent and may finish in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpen = true;
        setContentView(R.layout.activity_heatlive);
        context = this;
        httpRequest = new HttpRequest(this);
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(2);
        findView();
        //热活-掌城微活列表
        searchHttp();
        //热活广告轮播
        getHeatAD();
        //热活
        getHeatLiveList(true);
        setInitPullOfListView(listview_heatlive);
    }

    /**
     * Called back by the base pull-list handling. A refresh (isRefresh true) reloads the banner
     * ads and resets the list to page 1. A load-more only requests the next list page and leaves
     * the ads as they are.
     */
    @Override
    protected void searchHttpData(boolean isRefresh) {
        super.searchHttpData(isRefresh);
        if (isRefresh) {
            getHeatAD();
        }
        getHeatLiveList(isRefresh);
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    /**
     * Inflates the three list headers in order (banner, shortcut row, featured block with the
     * shortcut panel) and sets up the adapter and item click. All headers are added before
     * setAdapter, which older Android versions require for ListView headers.
     */
    private void findView() {
        /**
         * 标题
         */
        setFromImg(R.drawable.hot_life_title);
        /**
         * 返回
         */
        setLeftImageDefaultListener();
        //搜索框
        setRightImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HeatLiveActivity.this,SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "9");
                startActivity(intent);
            }
        });
        setRightImage(R.drawable.search);

        // The rl_heatlive_yule click goes to onClick below rather than to an inline listener.
        rl_heatlive_yule = (RelativeLayout) findViewById(R.id.rl_heatlive_yule);
        rl_heatlive_yule.setOnClickListener(this);

        invis = (LinearLayout) findViewById(R.id.invis);
        // Raised above its siblings so that, when headerVis shows it, it draws over the list.
        invis.bringToFront();


        listview_heatlive = (ListView) findViewById(R.id.listview_heatlive);
        //热活广告轮播
        View adview = View.inflate(this, R.layout.heatlive_ad_layout, null);
        sib_title_img = (SimpleImageBanner) adview.findViewById(R.id.sib_title_img);
        sib_title_img
                .setOnItemClickL(new BaseBanner.OnItemClickL() {
                    @Override
                    public void onItemClick(int position) {
                            // Ad links with an empty adLink do nothing. Otherwise the link's query
                            // parameters decide the target, e.g. a link carrying
                            // sourceType=2&shopId=7 builds a BeanHomeGoods for shop 7 and opens
                            // the goods web view.
                            if (!TextUtils.isEmpty(bannerItems.get(position).adLink)) {

                                Map<String, String> params = UtilUrl
                                        .extractParam(bannerItems.get(position).adLink);
                                // When sourceType is present but matches none of 1, 2, 3, 100 or
                                // 200, the tap has no effect.
                                if (params.containsKey(SOURCE_TYPE)) {
                                    // sourceType 1 opens the shop screen for shopId, with the isyd
                                    // flag set to 2 as in the goods case.
                                    if (params.get(SOURCE_TYPE).equals("1")) {
                                        BeanHomeFinder beanItem = new BeanHomeFinder();
                                        beanItem.setIsyd(2);
                                        beanItem.setShopId(params.get(SHOP_ID));
                                        Intent intent = new Intent(HeatLiveActivity.this, CloudShoppingActivity.class);
                                        intent.putExtra("Key_BeanShopping", beanItem);
                                        HeatLiveActivity.this.startActivity(intent);
                                    } else if (params.get(SOURCE_TYPE).equals("2")) {
                                        BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                                        beanHomeGoods.setShopId(params.get(SHOP_ID));
                                        beanHomeGoods.setYdId(params.get("ydid"));
                                        beanHomeGoods.setActid(params.get("actId"));
                                        beanHomeGoods.setXspId(params.get("tsMkId"));
                                        beanHomeGoods.setIsyd(2);
                                        Intent intent = new Intent(HeatLiveActivity.this, WebViewGoodsActivity.class);
                                        intent.putExtra("Key_BeanGoods", beanHomeGoods);
                                        intent.putExtra("Key_TypeFlag", 0);
                                        HeatLiveActivity.this.startActivity(intent);
                                    }else if(params.get(SOURCE_TYPE).equals("3")){
                                        String activeid=params.get("activeId");
                                        String activeName=params.get("activeName");
                                        requestActivityUrl(activeid,activeName);
                                    }else if(params.get(SOURCE_TYPE).equals("100")) {
                                        Intent intentHotzp = new Intent(HeatLiveActivity.this, HotZhaoPinActivity.class);
                                        startActivity(intentHotzp);
                                    }else if(params.get(SOURCE_TYPE).equals("200")){
                                        Intent intentHotSer = new Intent(HeatLiveActivity.this, HotServiceActivity.class);
                                        startActivity(intentHotSer);
                                    }
                                } else {//sourceTpe不存在
                                    // With no sourceType, the ad is treated as a plain web page:
                                    // its title, link and id go to DetailsWebViewActivity.
                                    if (bannerItems.size() > 0) {
                                        Intent intent = new Intent(HeatLiveActivity.this, DetailsWebViewActivity.class);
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
        // Banner height follows MyApplication.width; e.g. a width of 1080 gives 1080 / 2.7 = 400
        // pixels after truncation.
        lp.height = (int) (MyApplication.width / 2.7);
        sib_title_img.setLayoutParams(lp);
        listview_heatlive.addHeaderView(adview);
        /**
         * 头部
         */
        View actionView = View.inflate(this, R.layout.stick_action,
                null);
        // The shortcut row; rl_button2 opens the same DisportNewsActivity screen as
        // rl_heatlive_yule, while rl_button3 gets an empty listener.
        RelativeLayout rl_button2 = (RelativeLayout) actionView
                .findViewById(R.id.rl_button2);
        rl_button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HeatLiveActivity.this,
                        DisportNewsActivity.class);
                HeatLiveActivity.this.startActivity(intent);
            }
        });
        RelativeLayout rl_button3 = (RelativeLayout) actionView
                .findViewById(R.id.rl_button3);
        rl_button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        listview_heatlive.addHeaderView(actionView);

        // Third header: the featured block (image plus title) filled by the first-page response,
        // and the four shortcut tiles fed by beanHotHuoJson.
        View headerView = View.inflate(this, R.layout.layout_intelligence_header, null);
        tv_heatlive_adtitle = (TextView) headerView.findViewById(R.id.tv_heatlive_adtitle);

        //自定义热门活动
        RelativeLayout rl_onclick1 = (RelativeLayout) headerView.findViewById(R.id.rl_onclick1);
        RelativeLayout rl_onclick2 = (RelativeLayout) headerView.findViewById(R.id.rl_onclick2);
        RelativeLayout rl_onclick3 = (RelativeLayout) headerView.findViewById(R.id.rl_onclick3);
        RelativeLayout rl_onclick4 = (RelativeLayout) headerView.findViewById(R.id.rl_onclick4);

        // Tiles one to four open entries 0 to 3 of getRh_mdqb in NoShareWebViewActivity. Before
        // searchHttp has succeeded, a tap does nothing.
        rl_onclick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanHotHuoJson != null) {
                    Intent intent = new Intent(context, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", beanHotHuoJson.getRh_mdqb().get(0).getName());
                    intent.putExtra("Key_Url", beanHotHuoJson.getRh_mdqb().get(0).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        rl_onclick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanHotHuoJson != null) {
                    Intent intent = new Intent(context, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", beanHotHuoJson.getRh_mdqb().get(1).getName());
                    intent.putExtra("Key_Url", beanHotHuoJson.getRh_mdqb().get(1).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        rl_onclick3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanHotHuoJson != null) {
                    Intent intent = new Intent(context, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", beanHotHuoJson.getRh_mdqb().get(2).getName());
                    intent.putExtra("Key_Url", beanHotHuoJson.getRh_mdqb().get(2).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        rl_onclick4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanHotHuoJson != null) {
                    Intent intent = new Intent(context, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", beanHotHuoJson.getRh_mdqb().get(3).getName());
                    intent.putExtra("Key_Url", beanHotHuoJson.getRh_mdqb().get(3).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        //快讯
        miv_modu = (ImageView) headerView.findViewById(R.id.miv_modu);
        // The icon beside the news label is hidden; the label itself is the tap target.
        miv_modu.setVisibility(View.GONE);
        mtv_modu = (TextView) headerView.findViewById(R.id.mtv_modu);
        mtv_modu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HeatLiveActivity.this, ExpressNewsActivity.class);
                startActivity(intent);
            }
        });
        //今日推荐
        iv_heatlive_content = (ImageView) headerView.findViewById(R.id.iv_heatlive_content);
        // Featured image height is MyApplication.width / 1.7 truncated, e.g. 1080 gives 635
        // pixels.
        ViewGroup.LayoutParams lpcon = iv_heatlive_content.getLayoutParams();
        lpcon.height = (int) (MyApplication.width / 1.7);
        iv_heatlive_content.setLayoutParams(lpcon);
        //弹窗父布局
        rl_tanchuang = (RelativeLayout) headerView.findViewById(R.id.rl_tanchuang);
        // As with the news label, the icon is hidden and only the text opens the panel.
        miv_more = (ImageView) headerView.findViewById(R.id.miv_more);
        miv_more.setVisibility(View.GONE);
        mtv_more = (TextView) headerView.findViewById(R.id.mtv_more);
        mtv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanHotHuoJson != null) {
                    // The panel is placed from the header's on-screen position, so it lines up
                    // even after the list has scrolled.
                    int[] location = new int[2];
                    rl_tanchuang.getLocationOnScreen(location);
                    int x = location[0];//父布局绝对位置
                    int y = location[1];//父布局绝对位置
                    // yy is the position relative to the parent; it is only printed, and the panel
                    // uses the screen y.
                    int yy = (int) rl_tanchuang.getY();//距离顶部位置;
                    System.out.println("xxxxxx:" + x + ("yyyyyyyy:") + y + "yy_yy" + yy);
                    // The selection panel gets the full getRh_mdqb list and opens just below the
                    // header at screen y + 6; e.g. a header at screen y 420 places it at 426.
                    LayoutHeatLiveSelect layoutHeatLiveSelect = new LayoutHeatLiveSelect(HeatLiveActivity.this, beanHotHuoJson.getRh_mdqb(), 1, y + 6);
                    layoutHeatLiveSelect.tipShow();
                }

            }
        });
        //热活
        listview_heatlive.addHeaderView(headerView);
        // Binds rows from beanList. Each text field is set only when its source value is non-null.
        commonAdapter = new CommonAdapter(context, beanList, R.layout.layout_intelligence_item) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                //热活资讯item
                BeanExpressNewObj.ExpressNewsListBean bean = (BeanExpressNewObj.ExpressNewsListBean) item;
                // Only the image is loaded through Glide, with a placeholder while it loads, the
                // memory cache skipped, and all variants kept in the disk cache.
                if (bean != null) {
                    //图
                    ImageView iv_heatlive_img = (ImageView) helper.getView(R.id.iv_heatlive_img);
                    if (bean.getThumbnailUrl() != null) {
                        Glide.with(HeatLiveActivity.this)
                                .load(bean.getThumbnailUrl())
                                .placeholder(R.drawable.news_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_heatlive_img);

                    }
                    //标题
                    TextView tv_heatlive_title = (TextView) helper.getView(R.id.tv_heatlive_title);
                    if (bean.getName() != null) {
                        tv_heatlive_title.setText(bean.getName());
                    }
                    //原价
                    TextView tv_yuanjia = (TextView) helper.getView(R.id.tv_yuanjia);
                    // Adds strike-through to the existing paint flags on each bind.
                    tv_yuanjia.getPaint().setFlags(tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // A plan price of "免费" leaves the struck-through original price empty; any
                    // other value such as "50" shows "原价50元".
                    if (bean.getPlanPrice() != null) {
                        if (bean.getPlanPrice().equals("免费")) {
                            tv_yuanjia.setText("");
                        } else {
                            tv_yuanjia.setText("原价" + bean.getPlanPrice() + "元");
                        }
                    }
                    //日期
                    TextView tv_heatlive_date = (TextView) helper.getView(R.id.tv_heatlive_date);
                    if (bean.getBDate() != null) {
                        tv_heatlive_date.setText(bean.getBDate());
                    }
                    //元
                    TextView yuan = (TextView) helper.getView(R.id.yuan);
                    //销售价
                    TextView tv_heatlive_xiaoshou = (TextView) helper.getView(R.id.tv_heatlive_xiaoshou);
                    if (bean.getSalePrice() != null) {
                        // A sale price of "免费" or "0" shows "免费" and hides the currency label; any
                        // other value, e.g. "39", is shown with the label visible.
                        if (bean.getSalePrice().equals("免费") || bean.getSalePrice().equals("0")) {
                            tv_heatlive_xiaoshou.setText("免费");
                            yuan.setVisibility(View.GONE);
                        } else {
                            tv_heatlive_xiaoshou.setText(bean.getSalePrice());
                            yuan.setVisibility(View.VISIBLE);
                        }
                    }
                    //位置
                    TextView tv_heatlive_weizi = (TextView) helper.getView(R.id.tv_heatlive_weizi);
                    // Location text needs both city and sponsor; it shows as "city sponsor" with
                    // one space between.
                    if (bean.getCity() != null && bean.getSponsor() != null) {
                        tv_heatlive_weizi.setText(bean.getCity() + " " + bean.getSponsor());
                    }
                }
            }
        };
        // The adapter receives beanList at construction; list callbacks later hand data to it
        // through addData.
        listview_heatlive.setAdapter(commonAdapter);
        // List positions include the three header rows, and getItemAtPosition returns null for a
        // header added without data, so the null check below makes header taps do nothing.
        listview_heatlive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //热活资讯item
                BeanExpressNewObj.ExpressNewsListBean bean = (BeanExpressNewObj.ExpressNewsListBean) parent.getItemAtPosition(position);
                // shareUrl carries the bare link, while Key_Url has a fixed query suffix appended;
                // the code assumes getLinkUrl already contains a query string.
                if (bean != null) {
                    Intent intent = new Intent(context, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", getString(R.string.key_title2));
                    intent.putExtra("Key_Biaoti", bean.getName());
                    intent.putExtra("shareUrl", bean.getLinkUrl());
                    intent.putExtra("Key_Url", bean.getLinkUrl() + "&app=ture");
                    intent.putExtra("pic", bean.getThumbnailUrl());
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * 页面活动控制
     *
     * @param isVis
     */

    @Override
    public void headerVis(boolean isVis) {
        super.headerVis(isVis);
        // Called by the base class with the visibility it decides; only the invis overlay is
        // toggled here.
        if (isVis) {
            invis.setVisibility(View.VISIBLE);
        } else {
            invis.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热活广告信息
     */
    public void getHeatAD() {
        // Each call creates its own request object, so a refresh can overlap an earlier ad
        // request, and whichever finishes last sets the banner.
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://cms.example/webservice/CmsWs",
                "doServices", "300002", params,
                new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        // The listener may be called off the UI thread, so the banner update is
                        // posted to the UI thread.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // A result other than 1 leaves the current banner and bannerItems
                                // unchanged.
                                if (details.getResult() == 1) {
                                    BeanHeatLiveADObj beanHeatLiveADObj = JSON
                                            .parseObject(
                                                    details.getStrJson(),
                                                    BeanHeatLiveADObj.class);
                                    if (beanHeatLiveADObj != null) {
                                        // The field is swapped before setSource so the banner's
                                        // item click and its data refer to the same list.
                                        bannerItems = beanHeatLiveADObj.getAdlb();
                                        sib_title_img
                                                .setSource(bannerItems)
                                                .startScroll();
                                    }
                                }
                            }
                        };
                        HeatLiveActivity.this.runOnUiThread(runnable);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                });
    }

    /**
     * 获取热活信息列表
     */
    public void getHeatLiveList(final boolean isFirst) {
        // Sets the page and sends one page request. isFirst true resets to page 1; false moves to
        // the next page. Example: after pages 1 and 2, a load-more sends page 3, and a refresh
        // sends page 1 again.
        this.isLoad = isFirst;
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        if (this.isLoad) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        // pageSize comes from the request object itself, so the page length is set there and not
        // here.
        params.put("pageNum", mPageNum);
        params.put("pageSize", details.getPageSize());
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://cms.example/webservice/CmsWs",
                "doServices", "700001", params,
                new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Runs before the isOpen check, so the base pull-list state is
                                // finished even when the screen has already been destroyed.
                                HeatLiveActivity.this.refreshHttpData();
                                if (!isOpen) {
                                    return;
                                }
                                // On result 1 the response is parsed. On any other result, a
                                // load-more undoes its page increment; a first-page failure leaves
                                // mPageNum at 1.
                                if (details.getResult() == 1) {
                                    details.getStrJson();
                                    BeanExpressNewObj beanExpressNewObj = JSON
                                            .parseObject(
                                                    details.getStrJson(),
                                                    BeanExpressNewObj.class);
                                    if (beanExpressNewObj != null) {
                                        List<BeanExpressNewObj.ExpressNewsListBean> list = beanExpressNewObj
                                                .getList();
                                        // Uses the mode this request was sent with.
                                        if (isFirst) {
                                            // An empty first page changes nothing: the featured
                                            // block, bee and the list keep their previous
                                            // contents.
                                            if (list.size() > 0) {
                                                // The first item is pulled out as the featured
                                                // entry; the rest of the page goes to the list.
                                                bee = list.get(0);
                                                if (bee.getThumbnailUrl() != null) {
                                                    Glide.with(HeatLiveActivity.this)
                                                            .load(bee.getThumbnailUrl())
                                                            .skipMemoryCache(true)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .into(iv_heatlive_content);
                                                }
                                                // The listener reads bee when tapped and opens its
                                                // link without the suffix used for list rows; a null
                                                // link makes the tap do nothing.
                                                iv_heatlive_content.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (bee.getLinkUrl() != null) {
                                                            Intent intent = new Intent(context, NoShareWebViewActivity.class);
                                                            intent.putExtra("Key_Title", getString(R.string.key_title2));
                                                            intent.putExtra("Key_Url", bee.getLinkUrl());
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                                if (bee.getName() != null) {
                                                    tv_heatlive_adtitle.setText(bee.getName());
                                                }
                                                // beanList becomes the response list itself, so
                                                // removing the featured item here also removes it
                                                // from that list.
                                                beanList = list;
                                                beanList.remove(0);
                                                commonAdapter.addData(beanList);
                                            }

                                        } else {
                                            // A later page is appended to beanList, and the whole
                                            // accumulated list is passed to addData.
                                            HeatLiveActivity.this.beanList
                                                    .addAll(list);
                                            commonAdapter.addData(beanList);
                                        }
                                    }
                                } else if (!isFirst) {
                                    // Rolls back the increment so the next load-more asks for the
                                    // same page again; e.g. page 3 fails, mPageNum returns to 2,
                                    // and the next load-more sends 3.
                                    mPageNum--;
                                }
                            }
                        };
                        HeatLiveActivity.this.runOnUiThread(runnable);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                });
    }

    /**
     * 获取热活-掌城微活列表信息
     */
    private void searchHttp() {
        // The request has no parameters; the shortcut list is a static JSON file.
        HashMap<String, String> map = new HashMap<String, String>();
        httpRequest.getData("http://static.example/static/json/rh_mdqb.json", map, new HttpRequestListener() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        // Any failure while reading or parsing is swallowed, so beanHotHuoJson
                        // remains or becomes null and the shortcut clicks stay inactive.
                        try {
                            httpRequest.getResultSuccess();
                            // The response is parsed on the UI thread, and the field is set only
                            // here, once per screen instance.
                            beanHotHuoJson = JSON.parseObject(httpRequest.getResultSuccess(), BeanHotHuoJson.class);

                            System.out.println("beanHotHuoJson.size" + beanHotHuoJson.getRh_mdqb().size());
                        } catch (Exception e) {
                        }
                    }

                };
                HeatLiveActivity.this.runOnUiThread(runnable);

            }
        });
    }

    /**
     * 获取活动url
     *
     * @param actId
     */
    protected void requestActivityUrl(final String actId, final String activeName) {
        // Called only from the banner's sourceType 3 case with the activeId and activeName taken
        // from the ad link.
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(this);
        if (!httpHuodongADClicked.isLoading()) {
            // The wait dialog stays up until the callback runs, where ProgressHide is called on
            // every outcome.
            ProgressShow(R.string.dialog_waitdata__tip);
            RequestParams params = UrlManager.getDefaultRequestParmas();
            // Sends the current user id with the activity id, so the server reply can depend on
            // who is signed in.
            params.put("userId", PersonalCenter.getInstance(this).getUserId());
            params.put("activeId", actId);
            httpHuodongADClicked.postData(
                    "http://util.framework.vjsp.cn/",
                    "doServices",
                    "http://items.example/webservice/CmsWs", "doServices", "202040", params,
                    new HttpRequestListener() {
                        @Override
                        public void onFinish(boolean success) {
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    HeatLiveActivity.this.ProgressHide();
                                    // On a result other than 1 the dialog is hidden and nothing
                                    // else happens, so the tap has no visible effect.
                                    if (httpHuodongADClicked.getResult() == 1) {
                                        try {
                                            // A missing "url" key or a malformed data object
                                            // raises an exception that the catch below turns into
                                            // a toast.
                                            String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                            Log.i("WebView Url", actionUrl);
                                            // The opened screen is given type 0, act type 1, the
                                            // id and the name; the fetched url is only written to
                                            // the log, not put in the intent.
                                            BeanActionListItem beanAction = new BeanActionListItem();
                                            beanAction.setType(0);
                                            beanAction.setActType(1);
                                            beanAction.setActId(actId);
                                            beanAction.setActName(activeName);
                                            Intent intent = new Intent(HeatLiveActivity.this, WebViewActionActivity.class);
                                            intent.putExtra("Key_BeanAction", beanAction);
                                            HeatLiveActivity.this.startActivity(intent);
                                        } catch (Exception e) {
                                            // Shown only when reading the response fails after a
                                            // result of 1.
                                            doToast("加载失败");
                                        }
                                    }
                                }
                            };
                            HeatLiveActivity.this.runOnUiThread(runnable);
                        }

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        // rl_heatlive_yule is the only view registered with this listener, so only its id is
        // handled.
        switch (v.getId()) {
            case R.id.rl_heatlive_yule:
                Intent intent = new Intent(this,DisportNewsActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy; list callbacks still queued on the UI thread see false
        // and return without touching the views.
        isOpen = false;
    }
}
