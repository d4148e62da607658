/*
 * Shows a screen of VIP online videos: a grid whose header holds an auto-scrolling ad banner and a
 * "more" link, all filled from one web-service call. onCreate sets up the title bar, binds the
 * grid in initView and then calls searchHttpData. The reply to that call is parsed into
 * beanVVideoVIP on the UI thread, and this one field drives both the banner (scrollBinner) and the
 * grid adapter. A banner tap is routed by parameters read from the ad link to one of several other
 * activities. For sourceType 3 the tap first calls requestActivityUrl, a second web-service call
 * that opens an activity web page only on success.
 */
package rxh.shol.activity.vmovie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import rxh.shol.activity.bean.BeanVMovie;
import rxh.shol.activity.bean.BeanVVideoVIP;
import rxh.shol.activity.common.BaseHotFormActivity;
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
import rxh.shol.activity.util.HeaderGridView;
import rxh.shol.activity.vmovie.adapter.VMovieAdapter;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;
import rxh.shol.activity.widght.log.MyLog;

/*网络视频VIP界面*/
public class VMovieActivity extends BaseHotFormActivity {
    /*广告链接中的参数名*/
    private static final String SHOP_ID = "shopId";
    /**
     * SOURCE_TYPE picks the branch taken on a banner tap; SHOP_ID is copied into the bean sent for
     * sourceType 1 and 2.
     */
    private static final String SOURCE_TYPE = "sourceType";

    /**
     * getList makes one empty BannerItem per entry, so with this empty initializer it returns an
     * empty list.
     */
    public static String urls[] = {};
    /**
     * Set only from a reply with result code 1; scrollBinner and the adapter fill both read it,
     * and each checks it for null first.
     */
    private BeanVVideoVIP beanVVideoVIP;
    /**
     * Bound in initView; the reply handler adds the header view to it and then sets the adapter.
     */
    private HeaderGridView v_gridview;
    private VMovieAdapter vMovieAdapter;
    /**
     * Filled by initView with 30 entries that all refer to the same BeanVMovie instance.
     */
    private List<BeanVMovie> beanVMovieList = new ArrayList<>();
    private ImageView imageView_tou;
    /**
     * 顶部轮播广告
     */
    SimpleImageBanner v_headview_title_img;
    /**
     * Order matters: initView must bind v_gridview before the reply to searchHttpData reaches the
     * grid. The banner found here in the activity layout is replaced by the one in the inflated
     * header once data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_movie_vip);
        setFromImg(R.drawable.title_vmovie);
        v_headview_title_img = (SimpleImageBanner) findViewById(R.id.v_headview_title_img);
        setLeftImageDefaultListener();
        setRightImage(R.drawable.search);
        setRightImageOnClickListen(new View.OnClickListener() {//标题栏右侧图片点击事件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VMovieActivity.this, SearchActivity.class);//跳转到搜索页
                intent.putExtra(SearchActivity.SEARCHTYPE, "12");
                startActivity(intent);
            }
        });
        initView();
        searchHttpData(true);
    }
    @Override
    protected void searchHttpData(boolean isRefurbish) {
        super.searchHttpData(isRefurbish);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        final HttpXmlRequest details = new HttpXmlRequest(getApplicationContext());
        details.postData("http://framework.example/", "doServices",
                "http://service.example/webservice/CmsWs", "doServices",
                "400002", params,
                new HttpRequestListener() {

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean bSuccess) {
                        // All parsing and view work is posted with runOnUiThread, because Android
                        // views may only be touched on the UI thread.
                        Runnable runnable = new Runnable() {
                            private ImageView huiyuan_gengduo;
                            private TextView mtv_morep;

                            @Override
                            public void run() {
                                // Only result code 1 builds the header and adapter. With any other
                                // code the grid stays without a header or adapter.
                                if (details.getResult() == 1) {
                                    beanVVideoVIP = JSON.parseObject(details.getStrJson(), BeanVVideoVIP.class);
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                                    View headerView = inflater.inflate(R.layout.layout_v_movie_headview_vip, null);
                                    // The banner field now points at the header's banner, so
                                    // scrollBinner below fills the banner shown inside the grid,
                                    // not the one found in onCreate.
                                    v_headview_title_img = (SimpleImageBanner) headerView.findViewById(R.id.v_headview_title_img);
                                    huiyuan_gengduo = (ImageView) headerView.findViewById(R.id.huiyuan_gengduo);
                                    huiyuan_gengduo.setVisibility(View.GONE);
                                    mtv_morep = (TextView) headerView.findViewById(R.id.mtv_morepsss);
                                    // The header is added before setAdapter is called below. A new
                                    // adapter is created on each successful reply and is given the
                                    // reply's VIP list.
                                    v_gridview.addHeaderView(headerView);
                                    if (beanVVideoVIP != null) {
                                        scrollBinner();
                                    }
                                    vMovieAdapter = new VMovieAdapter(VMovieActivity.this);
                                    v_gridview.setAdapter(vMovieAdapter);
                                    if (beanVVideoVIP != null) {
                                        vMovieAdapter.upDateList(beanVVideoVIP.getVyList());//更新列表
                                    }
                                    // Tapping the "more" text opens MovieActivity with the extra
                                    // vip = 1.
                                    mtv_morep.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getApplicationContext(), MovieActivity.class);
                                            intent.putExtra("vip", 1);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }
                });
    }
    /**
     * 轮播图布局模块的显示
     */
    private void scrollBinner() {
        // Builds the banner list from beanVVideoVIP.getAdList() in server order. Each ad's
        // picture, title, id, link, number and data type are copied into a BannerItem.
        if (beanVVideoVIP != null) {
            final List<BannerItem> bannerItems = new ArrayList<>();
            bannerItems.clear();
            for (BeanVVideoVIP.AdListBean bean : beanVVideoVIP.getAdList()) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.adpicUrl = bean.getAdpicUrl();
                bannerItem.adtitle = bean.getAdtitle();
                bannerItem.id = bean.getId();
                bannerItem.adLink = bean.getAdLink();
                bannerItem.adbh = bean.getAdbh();
                bannerItem.dataType = bean.getDataType();
                bannerItems.add(bannerItem);
            }
            // The click listener below captures this same bannerItems list, so the position it
            // receives indexes the item that was shown.
            v_headview_title_img.setSource(bannerItems).startScroll();
            /*活动层图片的点击事件*/
            v_headview_title_img.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    /*判断传递过来的连接是否为空*/
                    if (!TextUtils.isEmpty(bannerItems.get(position).adLink)) {
                        /*对传递过来的链接进行拆分*/
                        Map<String, String> params = UtilUrl.extractParam(bannerItems.get(position).adLink);
                        /*确定是否是我们要的点*/
                        if (params.containsKey(SOURCE_TYPE)) {
                            /*返回1是跳转到云购*/
                            if (params.get(SOURCE_TYPE).equals("1")) {
                                // Example: if the link's parameters give sourceType=1 and
                                // shopId=7, CloudShoppingActivity opens with a BeanHomeFinder
                                // whose shopId is "7" and whose isyd is 2.
                                BeanHomeFinder beanItem = new BeanHomeFinder();
                                beanItem.setIsyd(2);
                                beanItem.setShopId(params.get(SHOP_ID));
                                Intent intent = new Intent(VMovieActivity.this, CloudShoppingActivity.class);
                                intent.putExtra("Key_BeanShopping", beanItem);
                                startActivity(intent);
                                /*返回2是商品*/
                            } else if (params.get(SOURCE_TYPE).equals("2")) {
                                // For sourceType 2 the goods bean takes shopId, ydid, actId and
                                // tsMkId from the link parameters. A key absent from the map gives
                                // null for that field.
                                BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                                beanHomeGoods.setShopId(params.get(SHOP_ID));
                                beanHomeGoods.setYdId(params.get("ydid"));
                                beanHomeGoods.setActid(params.get("actId"));
                                beanHomeGoods.setXspId(params.get("tsMkId"));
                                beanHomeGoods.setIsyd(2);
                                Intent intent = new Intent(VMovieActivity.this, WebViewGoodsActivity.class);
                                intent.putExtra("Key_BeanGoods", beanHomeGoods);
                                intent.putExtra("Key_TypeFlag", 0);
                                startActivity(intent);
                                /*返回3是原生活动*/
                            } else if (params.get(SOURCE_TYPE).equals("3")) {
                                // sourceType 3 does not navigate at once. requestActivityUrl asks
                                // the server for the page and opens it only when the result code
                                // is 1.
                                String s = params.get("activeId");
                                String activeName = params.get("activeName");
                                requestActivityUrl(s, activeName);

                            } else if (params.get(SOURCE_TYPE).equals("100")) {
                                // Codes 100 and 200 open activities that take no extras. A
                                // sourceType value other than 1, 2, 3, 100 or 200 does nothing.
                                Intent intentHotzp = new Intent(VMovieActivity.this, HotZhaoPinActivity.class);
                                startActivity(intentHotzp);

                            } else if (params.get(SOURCE_TYPE).equals("200")) {
                                Intent intentHotSer = new Intent(VMovieActivity.this, HotServiceActivity.class);
                                startActivity(intentHotSer);
                            }/*直接是跳转到电影页的逻辑*/
                        } else if (bannerItems.size() > 0) {
                            /*对要传递过来的链接用&进行拆分*/
                            MyLog.i("电影轮播的链接地址",bannerItems.get(position).adLink);
                            // A link without sourceType must split on '&' into at least four
                            // parts, and parts 1 to 3 must each contain '='. For
                            // "x&id=5&name=Foo&type=4", id[1] is "5", title[1] is "Foo" and
                            // vmType[1] is "4". Shorter links are ignored here.
                            String[] strm = (bannerItems.get(position).adLink).split("&");
                            if (strm.length < 4) {
                                return;
                            }
                            /*对拆分完的链接用=进行拆分*/
                            String[] title = strm[2].split("=");
                            String[] id = strm[1].split("=");
                            String[] vmType = strm[3].split("=");
                            if (title.length < 2 || id.length < 2 || vmType.length < 2) {
                                return;
                            }
                            /*判断是不是电影的地址，如果是就传递id到电影页*/
                            if (strm[0].equals("?movieInfo" + "?movieInfo" + "?movieInfo" + "?")) {
                                // The player gets id[1] as Key_Type and title[1] as title.
                                // binner_type "tv" is added only when type is "4", so a link
                                // ending in type=1 sends no binner_type extra.
                                Intent intent = new Intent(getApplicationContext(), VPlayActivity.class);
                                intent.putExtra("Key_Type", id[1]);
                                intent.putExtra("title", title[1]);
                                if (vmType[1].equals("4")) {
                                    intent.putExtra("binner_type", "tv");
                                }
                                startActivity(intent);
                            }
                        }
                    }
                }
            });

        }
    }
    /**
     * Adds one shared type-1 BeanVMovie 30 times, so a change to that bean shows in every entry.
     * It then binds v_gridview, which the reply handler in searchHttpData depends on.
     */
    private void initView() {
        BeanVMovie beanVMovie = new BeanVMovie();
        beanVMovie.setType(0);
        BeanVMovie beanVMovieItem = new BeanVMovie();
        beanVMovieItem.setType(1);
        for (int i = 0; i < 30; i++) {
            beanVMovieList.add(beanVMovieItem);
        }
        v_gridview = (HeaderGridView) findViewById(R.id.v_griview);
    }

    /**
     * Returns a new list of blank BannerItems, one per urls entry, with no picture, title or link
     * set.
     */
    public ArrayList<BannerItem> getList() {
        ArrayList<BannerItem> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            BannerItem item = new BannerItem();
            list.add(item);
        }
        return list;
    }
    /*请求活动的h5页面链接地址，成功后跳转到活动页
   * */
    protected void requestActivityUrl(final String actId, final String activeName) {
        // A new HttpXmlRequest is created on every call, and its isLoading() result is checked
        // before anything is sent.
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(VMovieActivity.this);
        if (!httpHuodongADClicked.isLoading()) {
            // The wait dialog is shown before posting request code 202040. It carries the current
            // user id and the activity id taken from the banner link.
            ProgressShow(R.string.dialog_waitdata__tip);
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(VMovieActivity.this).getUserId());
            params.put("activeId", actId);
            httpHuodongADClicked.postData("http://framework.example/",
                    "doServices", "http://item-service.example/webservice/CmsWs",
                    "doServices", "202040", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }

                        @Override
                        public void onFinish(boolean bSuccess) {
                            Runnable actionRun = new Runnable() {
                                @Override
                                    public void run() {
                                        // ProgressHide runs before the result check, so the dialog
                                        // closes whether or not the result code is 1.
                                        ProgressHide();
                                        if (httpHuodongADClicked.getResult() == 1) {
                                            // Any exception while reading the reply is logged,
                                            // and the user stays on this screen.
                                            try {
                                                /*获取到你要访问的地址*/
                                                String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                                Log.i("WebView Url", actionUrl);
                                                // The action bean carries type 0, act type 1, and
                                                // the id and name passed in from the banner link.
                                                // For example, activeId "12" and activeName "Sale"
                                                // become its actId and actName.
                                                BeanActionListItem beanAction = new BeanActionListItem();
                                                beanAction.setType(0);
                                                beanAction.setActType(1);
                                                beanAction.setActId(actId);
                                                beanAction.setActName(activeName);
                                                Intent intent = new Intent(VMovieActivity.this, WebViewActionActivity.class);
                                                intent.putExtra("Key_BeanAction", beanAction);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Log.e("WebView Url", "reading activity url failed", e);
                                            }
                                        }
                                    }
                            };
                            runOnUiThread(actionRun);

                        }
                    });
        }


    }
}
