/*
 * Shows a pull-to-refresh list of hot-industry entries with two list headers: an ad banner and a
 * row of shortcut buttons. onCreate builds the views, hands the list to the base class's pull
 * handling, then calls searchHttpData. That method's request callback moves to the UI thread and
 * calls refreshHttpData, which parses the JSON, feeds banner items and passes list rows to the
 * adapter. Banner clicks read query parameters from the ad link and route by sourceType to a
 * store, goods, activity, recruitment or service screen, or fall back to a web view. Activity ads
 * first need a second request, requestActivityUrl, before their page opens.
 */
package rxh.shol.activity.homepage.hotwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import rxh.shol.activity.bean.BeanHotIndustry;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.homepage.hotwork.adapter.HotworkAdapter;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.UtilUrl;
import rxh.shol.activity.util.StickyLayout;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

public class HotWorkActivity extends BaseHotFormActivity {
    private Context mContext = this;
    private List<Fragment> totalList = new ArrayList<Fragment>();
    private ViewPager viewPager_main;
    private RadioGroup radioGroup_main;
    private RadioButton[] arrRadioButton;
    private String[] arrTitles = null;
    private LinearLayout invis;
    private ListView hot_work_listview;


    public StickyLayout stickyLayout;

    /**
     * Query-parameter keys read from a banner ad link after UtilUrl.extractParam splits it.
     */
    private static final String SOURCE_TYPE ="sourceType";
    private static final String SHOP_ID ="shopId";




    private HotworkAdapter vMovieeAdapter;

    private SimpleImageBanner sib_title_img;
    private List<BannerItem> bannerItems = new ArrayList<>();
    /**
     * One request object is shared by searchHttpData and refreshHttpData. refreshHttpData reads
     * getResult and getStrJson from it, so it must be the same instance that posted the request.
     */
    private HttpXmlRequest  details;
    /**
     * Created on the first activity-ad click and reused after that. Its isLoading state is what
     * blocks a second click while a request is still running.
     */
    private HttpXmlRequest httpHuodongADClicked;
    /**
     * This list is handed to the adapter at construction. refreshHttpData later reassigns the
     * field, which does not change the list reference the adapter already holds, so new rows only
     * reach it through addData.
     */
    private List<BeanHotIndustry.ListBeanX> beanHotIndustries=new ArrayList<>();
    private RelativeLayout rl_hot_zhaopin;
    private RelativeLayout rl_hot_fuwu;
    private RelativeLayout rl_hot_work_zhaopin;
    private RelativeLayout rl_hot_work_fuwu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_work1);
        // Must exist before searchHttpData runs, because that method posts through it.
        details = new HttpXmlRequest(HotWorkActivity.this);
        setInitPullHeaderView(2);
        // searchHttpData sends the same request on every call and only forwards isFirst to the
        // base class, so there is no page to load next.
        setLoadNextPageEnabled(false);

        initView();
        // Must come after initView, since hot_work_listview is only assigned there; called earlier
        // it would receive null.
        setInitPullOfListView(hot_work_listview);
        searchHttpData(true);

    }

    private void initView() {


        // This shortcut and the next one duplicate the recruitment and service buttons in the list
        // header row.
        rl_hot_zhaopin = (RelativeLayout) findViewById(R.id.rl_hot_zhaopin);
        rl_hot_zhaopin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理页面点击事件，此处不添加点击事件的类型判断
                Intent   intent = new Intent(HotWorkActivity.this, HotZhaoPinActivity.class);
                startActivity(intent);
            }
        });

        rl_hot_fuwu = (RelativeLayout) findViewById(R.id.rl_hot_fuwu);
        rl_hot_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理页面点击事件，此处不添加点击事件的类型判断
                Intent   intent = new Intent(HotWorkActivity.this, HotServiceActivity.class);
                startActivity(intent);
            }
        });


        setRightImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HotWorkActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "10");
                startActivity(intent);
            }
        });

        setLeftImageDefaultListener();
        setFromImg(R.drawable.hot_ye_title);
        setRightImage(R.drawable.search);

        // invis is raised above the list so it draws on top of it; headerVis shows or hides it.
        invis = (LinearLayout) findViewById(R.id.invis);
        invis.bringToFront();

        hot_work_listview = (ListView) this.findViewById(R.id.hot_work_listview);

        //插入头部
        // 顶部导入布局
        View headerView1 = View.inflate(this,R.layout.heatlive_ad_layout,null);
        //找到对应的布局控件
        sib_title_img =(SimpleImageBanner) headerView1.findViewById(R.id.sib_title_img);
        sib_title_img.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {

                    // Ads with an empty link do nothing when tapped.
                    if (!TextUtils.isEmpty(bannerItems.get(position).adLink)) {

                        Map<String, String> params  = UtilUrl.extractParam(bannerItems.get(position).adLink);

                        // The sourceType checks below are separate ifs, but each compares against
                        // a different value, so at most one branch runs. An unknown value, e.g.
                        // "4", opens nothing. Links without sourceType open in
                        // DetailsWebViewActivity instead.
                        if(params.containsKey(SOURCE_TYPE)){
                            // 1 门店 2 商品 3 活动  100 跳转到热点招聘  200 热点服务
                            //门店
                            if(params.get(SOURCE_TYPE).equals("1")) {
                                // Store ad: the bean gets isyd 2 and the link's shopId, then
                                // CloudShoppingActivity opens with it.
                                BeanHomeFinder beanItem = new BeanHomeFinder();
                                beanItem.setIsyd(2);
                                beanItem.setShopId(params.get(SHOP_ID));

                                Intent intent = new Intent(HotWorkActivity.this,  CloudShoppingActivity.class);
                                intent.putExtra("Key_BeanShopping", beanItem);
                                HotWorkActivity.this.startActivity(intent);

                            }

                         //商品
                         if(params.get(SOURCE_TYPE).equals("2")) {

                             // Goods ad: the link's shopId, ydid, actId and tsMkId parameters are
                             // copied onto the bean, which opens in WebViewGoodsActivity with type
                             // flag 0.
                             BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                             beanHomeGoods.setShopId(params.get(SHOP_ID));
                             beanHomeGoods.setYdId(params.get("ydid"));
                             beanHomeGoods.setActid(params.get("actId"));
                             beanHomeGoods.setXspId(params.get("tsMkId"));


                             beanHomeGoods.setIsyd(2);


                             Intent intent = new Intent(HotWorkActivity.this, WebViewGoodsActivity.class);
                             intent.putExtra("Key_BeanGoods", beanHomeGoods);
                             intent.putExtra("Key_TypeFlag", 0);
                             startActivity(intent);
                        }

                            //活动
                            if(params.get(SOURCE_TYPE).equals("3")) {


                                // Activity ads open no page directly; requestActivityUrl first
                                // asks the server, then opens WebViewActionActivity.
                                String actId =  params.get("activeId");
                                String   activeName =  params.get("activeName");
                                requestActivityUrl(actId, activeName);
                            }

                            //招聘
                            if(params.get(SOURCE_TYPE).equals("100")) {
                                //处理页面点击事件，此处不添加点击事件的类型判断
                                Intent   intentHotzp = new Intent(HotWorkActivity.this, HotZhaoPinActivity.class);
                                startActivity(intentHotzp);
                            }
                            //热点服务
                            if(params.get(SOURCE_TYPE).equals("200")) {
                                //处理页面点击事件，此处不添加点击事件的类型判断
                                Intent   intentHotSer = new Intent(HotWorkActivity.this, HotServiceActivity.class);
                                startActivity(intentHotSer);
                            }


                        }else {


                            if (bannerItems.size() > 0) {
                                // Fallback for links without sourceType: the page opens with the
                                // ad title and the raw link.
                                Intent intent = new Intent(HotWorkActivity.this, DetailsWebViewActivity.class);
                                //标题
                                intent.putExtra("KeyTitle", bannerItems.get(position).adtitle);
                                //表示传过来的url
                                intent.putExtra("Key_Url", bannerItems.get(position).adLink);
                                startActivity(intent);
                            }

                        }



                    }

            }



        });

        // Header order matters: the banner is added first, so it sits above the button row added
        // later.
        hot_work_listview.addHeaderView(headerView1);


        // 顶部导入布局
        View headerView2 = View.inflate(this,R.layout.stick_action,null);
        RelativeLayout rl_button2 = (RelativeLayout) headerView2.findViewById(R.id.rl_button2);
        RelativeLayout rl_button3 = (RelativeLayout) headerView2.findViewById(R.id.rl_button3);
        // Making the third button visible gives the row three entries: 热点, 招聘 and 服务. Only the
        // second and third get click listeners here.
        rl_button3.setVisibility(View.VISIBLE);
        TextView  tv_button1 = (TextView) headerView2.findViewById(R.id.tv_button1);
        tv_button1.setText("热点");
        TextView  tv_button2 = (TextView) headerView2.findViewById(R.id.tv_button2);
        tv_button2.setText("招聘");
        rl_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent = new Intent(HotWorkActivity.this, HotZhaoPinActivity.class);//招聘
                startActivity(intent);
            }
        });


        TextView  tv_button3 = (TextView) headerView2.findViewById(R.id.tv_button3);
        tv_button3.setText("服务");
        rl_button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent   intent = new Intent(HotWorkActivity.this, HotServiceActivity.class);//服务
                startActivity(intent);
            }
        });


        hot_work_listview.addHeaderView(headerView2);


        // The adapter starts with the empty list; rows arrive only after the first successful
        // refreshHttpData.
        vMovieeAdapter=new HotworkAdapter(HotWorkActivity.this,beanHotIndustries);

        hot_work_listview.setAdapter(vMovieeAdapter);

    }

    @Override
    public void headerVis(boolean isVis) {
        super.headerVis(isVis);
        if (isVis)
            invis.setVisibility(View.VISIBLE);
        else
            invis.setVisibility(View.GONE);

    }







    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);

        details.postData("http://util.framework.vjsp.cn/",
                "doServices","http://api.example/webservice/CmsWs","doServices","200012",
                UrlHotManager.getDefaultRequestParmas(),
                new HttpRequestListener() {


                    @Override
                    public void onProgress(long i, long i1) {

                    }
                    @Override
                    public void onFinish(boolean b) {

                        // refreshHttpData touches the banner and the adapter, so it is posted to
                        // the UI thread rather than run on the callback's thread.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                refreshHttpData();
                            }
                        };
                        runOnUiThread(runnable);
                    }


                });


    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();

        // Only result 1 counts as success. Any other result leaves the banner and the list as they
        // were.
        if (details.getResult() == 1) {//成功

            details.getStrJson();

            // The JSON is parsed into BeanHotIndustry: getAdlb feeds the banner and getList feeds
            // the rows.
            BeanHotIndustry    beanSchoolSelect = JSON.parseObject(details.getStrJson(), BeanHotIndustry.class);



            if (beanSchoolSelect != null) {


                System.out.println(" beanSchoolSelect.getList().size()>>>>>>>>>>;"+beanSchoolSelect.getList().size());
                //             如果查询到数据
                bannerItems = beanSchoolSelect.getAdlb();
                sib_title_img.setSource(bannerItems).startScroll();
                beanHotIndustries=beanSchoolSelect.getList();
                vMovieeAdapter.addData(beanHotIndustries);

            }
        }
    }


    //请求多种海报的广告点击跳转
    protected void requestActivityUrl(String actId,  String activeName) {

        // Uses the request object built on the first call.
        if (httpHuodongADClicked == null)
            httpHuodongADClicked = new HttpXmlRequest(this);
        // A tap while a request is in flight is dropped, so only one progress dialog and one
        // request exist at a time.
        if (httpHuodongADClicked.isLoading())
            return;
        // The dialog is hidden in the callback whatever the result.
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // The default parameters get the current user's id and the activity id, then are posted as
        // service "202040".
        params.put("userId", PersonalCenter.getInstance(HotWorkActivity.this).getUserId());
        params.put("activeId", actId);//活动id

        httpHuodongADClicked.postData("http://util.framework.vjsp.cn/",
                "doServices", "http://items.example/webservice/CmsWs", "doServices", "202040",
                params ,
                new HttpRequestListener() {
                    @Override
                    public void onProgress(long l, long l1) {
                    }

                    @Override
                    public void onFinish(boolean b) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                // On success, the returned url is read and logged. The page itself
                                // opens from a bean holding type 0, act type 1, the activity id
                                // and the name. If reading the url throws, the exception is logged
                                // and no page opens.
                                if (httpHuodongADClicked.getResult() == 1) {
                                    try {
                                        String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                        Log.i("WebView Url", actionUrl);
                                        BeanActionListItem beanAction = new BeanActionListItem();
                                        beanAction.setType(0);
                                        beanAction.setActType(1);
                                        beanAction.setActId(actId);
                                        beanAction.setActName(activeName);
                                        Intent intent = new Intent(HotWorkActivity.this, WebViewActionActivity.class);
                                        intent.putExtra("Key_BeanAction", beanAction);

                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Log.e("WebView Url", "activity url unavailable", e);
                                    }
                                }
                            }
                        };
                        runOnUiThread(runnable);

                    }
                });

    }




}
