/*
 * Builds a home screen: a header ad carousel above a pinned-section list of shop sections and
 * goods rows, all fed by HttpXmlRequest objects that hold both paging state and their last parsed
 * response. A full load (searchHttpData(true), also reached from the autoRefresh posted on every
 * resume) fires the ad, two shop-list and first goods-page requests at once. Each callback hops to
 * the UI thread, and the list callbacks rebuild dataList through createListViewCell, which reads
 * whatever all three list requests currently hold, so arrival order does not matter. A separate
 * code lookup either opens a shop screen or asks to follow it, posts the follow and then requests
 * a refresh.
 */
package rxh.shol.activity.mall.activity1.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.controls.viewpager.ViewPagerCycleItem;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.activity1.ScanningCollectActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.GoodsSearchManager;
import rxh.shol.activity.mall.base.LocationManager;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCloudShoppingInfo;
import rxh.shol.activity.mall.bean.BeanHomeADItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.qrcode.QRCodeActivity;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.widght.banner.BannerItem;

/**
 * 首页
 */
public class HomePageActivity extends BaseFormActivity {
    /**
     * List showing dataList through listViewAdapter, with homeHeader added as a header view above
     * the adapter rows.
     */
    private PinnedSectionListView listView;
    /**
     * Created in initView before any load; httpYunDian and httpQiJianDian keep the shop lists,
     * httpGoods keeps goods paging (page number, load-all flag) across load-more calls.
     */
    private HttpXmlRequest httpAd, httpYunDian, httpQiJianDian, httpGoods;
    public HttpXmlRequest httpHuodongADClicked;
    /**
     * Header carrying the ad carousel; filled by refreshHttpHomeAd, not by the adapter.
     */
    private CellHomeFirstHeader homeHeader;

    /**
     * Row kinds in dataList; the adapter maps them to view types 0, 1 and 2 in this order.
     */
    private enum CellType{
        TypeCloudShopping,
        TypeGroup,
        TypeGoodsRow

    }
    /**
     * One list row: cellValue holds a List of BeanHomeFinder for shop rows or of BeanHomeGoods for
     * goods rows, and cellTitle is used by shop and group rows.
     */
    private class CellValue{
        public CellType cellType;
        public Object cellValue;
        public String cellTitle;
    }
    /**
     * Rows in display order, cleared and rebuilt on every createListViewCell call; the adapter
     * reads it directly, so it must exist before setAdapter.
     */
    private List<CellValue> dataList;
    /**
     * Replaced by a new request on each searchHttpBanner call; the callback reads this field
     * rather than a captured local.
     */
    private HttpXmlRequest bannerHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up R.id.listView.
        setContentView(R.layout.activity_mall_homepage);
        setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightButtonForMsg();
        setFormTitle(R.string.tabhost_home_title);
        setIsReceiveBack(false);


        // Enables the pull-to-refresh header; load-more stays off until createListViewCell finds
        // the user bound.
        setInitPullHeaderView();
        setLoadNextPageEnabled(false);

        // Creates the requests and dataList and attaches the adapter, all of which the following
        // pull setup and later loads rely on.
        initView();

        //初始化加载数据
        setInitPullOfListView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the pull frame's queue runs autoRefresh after the current resume pass, so
        // every return to this screen, including the first after onCreate, reloads the page.
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }




    /**
     * 扫码
     */
    private void showSaoMa(){
        // Result code 20001 must match the check in onActivityResult1.
        Intent qrcodeIntent = new Intent(HomePageActivity.this, QRCodeActivity.class);
        startActivityForResult(qrcodeIntent, 20001);
    }
    public void onActivityResult1(final int requestCode, final int resultCode,final Intent data) {
        if (requestCode == 20001 && resultCode ==Activity.RESULT_OK) {// 二维码回传信息
            String strTjm = data.getStringExtra("Key_ResultValue");
            Log.i("扫码结果VJSP----", strTjm);
            // Only http links containing "barCode=" are trimmed; any other scanned text is kept as
            // it is.
            if (strTjm.startsWith("http://") && strTjm.indexOf("barCode=") >=0) {
                strTjm = strTjm.substring(strTjm.indexOf("barCode") + 8, strTjm.length());
                Log.i("VJSP---", strTjm);
            }
        }
    }

    //主页广告
    private void searchHttpBanner(){
        bannerHttp = new HttpXmlRequest(HomePageActivity.this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // isSuccess is not consulted here or in the other callbacks; the outcome is read from
        // getResult(), where 1 means success.
        bannerHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://portal.example/webservice/CmsWs", "doServices", "300002", params, new HttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long currentSize) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        if(bannerHttp.getResult()==1){
                            bannerHttp.getBeanList(BannerItem.class);
                            MyLog.i("商城",bannerHttp.getStrJson());
                        }
                    }
                };
                runOnUiThread(run);
            }
        });
    }
    //根据码获取所属联盟商或云店信息
    private void searchHttpShoppingInfo(String strTJM){
        // The progress dialog is hidden in the failure branch of refreshHttpShoppingInfo or later
        // in refreshHttpFav.
        ProgressShow(R.string.dialog_waitdata__tip);
        // Final so the callback can hand this same request, with its parsed response, to
        // refreshHttpShoppingInfo.
        final HttpXmlRequest details = new HttpXmlRequest(HomePageActivity.this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(HomePageActivity.this).getUserId());
        params.put("tjm", strTJM);

        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://crm.example/webservice/CmsWs", "doServices", "707046", params, new HttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long currentSize) {
            }
            @Override
            public void onFinish(boolean isSuccess) {
                // Posted with runOnUiThread so that dialogs, activities and views are touched on
                // the main thread whatever thread delivers onFinish.
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpShoppingInfo(details);
                    }
                };
                runOnUiThread(run);
            }
        });
    }
    /**
     * Branches on the lookup result: 1 goes on by shop kind, 2 shows the server message, 0 opens
     * ScanningCollectActivity; any other value only hides progress.
     */
    private void refreshHttpShoppingInfo(HttpXmlRequest details){
        if(details.getResult() == 1){
            final BeanCloudShoppingInfo beanShoppingInfo = (BeanCloudShoppingInfo)details.getBeanObject(BeanCloudShoppingInfo.class);
            // getIsyd() of 3 opens the shop screen; every other value asks whether to follow the
            // shop.
            if(beanShoppingInfo.getIsyd() == 3){
                //云店铺
                final Intent intent = new Intent(this, CloudShoppingActivity.class);
                // The same response is parsed a second time as BeanHomeFinder, the type
                // CloudShoppingActivity receives under "Key_BeanShopping".
                BeanHomeFinder beanItem = (BeanHomeFinder)details.getBeanObject(BeanHomeFinder.class);
                intent.putExtra("Key_BeanShopping", beanItem);
                startActivity(intent);

            }else{
                //弹出是否关注
                int intTipRes = R.string.cloudshopping_collect_tip;
                // The follow request is sent only when the user confirms; the dialog's button
                // index is ignored.
                showMessageQuestion(intTipRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postHttpGuanZhu(beanShoppingInfo);
                    }
                });
            }
        }else{
            ProgressHide();
            if(details.getResult() == 2){
                showMessageTip(details.getResultMessage());
            }else if(details.getResult() == 0){
                //不存在的条码，进入专柜扫码关注
                Intent intent = new Intent(this, ScanningCollectActivity.class);
                startActivity(intent);

            }
        }
    }
    /**
     * Sends a follow for the shop's id on behalf of the current user, then hands the request and
     * bean to refreshHttpFav on the UI thread.
     */
    private void postHttpGuanZhu(final BeanCloudShoppingInfo beanShoppingInfo){
        final HttpXmlRequest httpPostFav = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("shopId", beanShoppingInfo.getShopId());
        httpPostFav.postData("http://util.framework.vjsp.cn/", "doServices", "http://home.example/webservice/CmsWs", "doServices", "101016", params, new HttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long currentSize) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpFav(httpPostFav, beanShoppingInfo);
                    }
                };
                runOnUiThread(run);
            }
        });
    }
    private void refreshHttpFav(HttpXmlRequest httpPostFav, BeanCloudShoppingInfo beanShoppingInfo){
        // Ends the progress shown when the code lookup started.
        ProgressHide();
        if(httpPostFav.getResult()==1){
            // On success a shop not yet bound is marked bound both on the bean and on the stored
            // personal base, so later list builds see the bound state.
            if(beanShoppingInfo.getIsBind() == 0){
                beanShoppingInfo.setIsBind(1);
                PersonalCenter.getInstance(this).getPersonalBase().setIsBind(1);
            }

            // Requests a refresh so page sizes, section titles and load-more are recomputed for
            // the new bind state.
            postPullFrameAutoRefresh();
            showMessageTip(httpPostFav.getResultMessage());
        }else if(httpPostFav.getResult()==2){
            showMessageTip(httpPostFav.getResultMessage());
        }else if(httpPostFav.getResult() == 0){
            showMessageTip(httpPostFav.getResultMessage());
        }
    }


    /**
     * When true, the httpQiJianDian section is shown even if PersonalCenter reports isBind() other
     * than 0.
     */
    private boolean isBindVisibleQJD = false;
    /**定义列表item视图效果适配器**/
    private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {
        @Override
        public int getViewTypeCount() {
            // ListView recycles views per type, so getItemViewType must stay within 0 to 2.
            return 3;
        }
        @Override
        public int getItemViewType(int position) {
            // TypeCloudShopping gives 0, TypeGroup 1 and TypeGoodsRow 2; the casts in getView rely
            // on a recycled view matching its row's type.
            return dataList.get(position).cellType == CellType.TypeCloudShopping ? 0 : dataList.get(position).cellType == CellType.TypeGroup ? 1 : 2;
        }
        @Override
        public int getCount() {
            return dataList.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        // Row views are built from this activity's context and cached by the ListView through
        // convertView.
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CellValue cellValue = dataList.get(position);
            // A new view is built only when none is recycled; data is bound on every call because
            // recycled views still show an earlier row.
            if(convertView == null){
                if(cellValue.cellType == CellType.TypeCloudShopping) {
                    convertView = new CellHomeShoppingViewPager(HomePageActivity.this);
                } else if(cellValue.cellType == CellType.TypeGroup) {
                    convertView = new CellnewHomeTitle(HomePageActivity.this);
                }else{
                    convertView = new CellHomeGoodsItemRow(HomePageActivity.this);
                    ((CellHomeGoodsItemRow)convertView).initView(HomePageActivity.this);
                }
            }
            if(cellValue.cellType == CellType.TypeCloudShopping) {
                ((CellHomeShoppingViewPager)convertView).setData((List<BeanHomeFinder>)cellValue.cellValue, cellValue.cellTitle);
            }else if(cellValue.cellType == CellType.TypeGroup) {
                ((CellnewHomeTitle)convertView).setData(cellValue.cellTitle);
            }else{
                ((CellHomeGoodsItemRow)convertView).setData((List<BeanHomeGoods>)cellValue.cellValue,0, 3, 0);
            }
            return convertView;
        }
    };
    /**
     * Order matters: requests and dataList must exist before createListViewCell reads them, and
     * the header must be added before setAdapter.
     */
    private void initView(){
        SearchView();
        httpAd = new HttpXmlRequest(this);
        httpYunDian = new HttpXmlRequest(this);
        // Initial shop page size of 3; searchHttpData resets it to 1 or 3 on each full load.
        httpYunDian.setPageSize(3);
        httpQiJianDian = new HttpXmlRequest(this);
        httpQiJianDian.setPageSize(3);
        httpGoods = new HttpXmlRequest(this);
        httpHuodongADClicked = new HttpXmlRequest(this);
        // Goods come 15 per page, which createListViewCell splits into 5 rows of 3.
        httpGoods.setPageSize(15);

        dataList = new ArrayList<HomePageActivity.CellValue>();

        //创建数据源
        createListViewCell();

        //创建view
        homeHeader = new CellHomeFirstHeader(this);
        homeHeader.initView(this);

        listView = (PinnedSectionListView)findViewById(R.id.listView);
        listView.setDividerHeight(0);
        // addHeaderView is called before setAdapter, so the ListView wraps the adapter and adapter
        // positions exclude the header.
        listView.addHeaderView(homeHeader);

        listView.setAdapter(listViewAdapter);
    }

    /**
     * Rebuilds every row from the current request results, so it can be called after any of the
     * three list responses.
     */
    private void createListViewCell(){
        dataList.clear();
        //云店
        List<BeanHomeFinder> shoppingList = httpYunDian.getBeanList(BeanHomeFinder.class);
        // A shop section is added only for a non-empty list; an empty or null result leaves no row
        // at all.
        if(shoppingList != null && shoppingList.size() > 0){
            CellValue cellValue = new CellValue();
            cellValue.cellType = CellType.TypeCloudShopping;
            cellValue.cellValue = shoppingList;
            cellValue.cellTitle = getResources().getString(R.string.homefirst_yundiantuijian_title);
            dataList.add(cellValue);
        }
        //栖店
        if(isBindVisibleQJD || PersonalCenter.getInstance(this).isBind()==0){
            // Reuses shoppingList for the second shop section, again with the TypeCloudShopping
            // row kind.
            shoppingList = httpQiJianDian.getBeanList(BeanHomeFinder.class);
            if(shoppingList != null && shoppingList.size() > 0) {
                CellValue cellValue = new CellValue();
                cellValue.cellType = CellType.TypeCloudShopping;
                cellValue.cellValue = shoppingList;
                cellValue.cellTitle = getResources().getString(R.string.homefirst_qijiandiantuijian_title);
                dataList.add(cellValue);
            }
        }

        //商品
        List<BeanHomeGoods> goodsList = httpGoods.getBeanList(BeanHomeGoods.class);
        // A group title row goes before the goods rows only when there are goods.
        if(goodsList != null && goodsList.size() > 0){
            //添加一个goodstitle
            CellValue cellValue = new CellValue();
            cellValue.cellType = CellType.TypeGroup;
            // Logged-in users whose personal base has getIsBind() of 1 get the pinpaidaixiao
            // title; everyone else gets the othergoods title.
            cellValue.cellTitle = PersonalCenter.getInstance(this).isLogin() && PersonalCenter.getInstance(this).getPersonalBase().getIsBind() == 1 ? getResources().getString(R.string.homefirst_pinpaidaixiao_title) : getResources().getString(R.string.homefirst_othergoods_title);
            dataList.add(cellValue);

            // 用来装3个为一行的元素
            for(int i=0; i<goodsList.size(); i+=3){
                // Groups goods in threes: for 7 goods, i is 0, 3 and 6, giving rows of 3, 3 and 1,
                // so 4 rows counting the title.
                List<BeanHomeGoods> goodsRowList = new ArrayList<BeanHomeGoods>();
                goodsRowList.add(goodsList.get(i));
                // The bounds checks let the last row hold one or two goods.
                if((i+1) < goodsList.size())
                    goodsRowList.add(goodsList.get(i + 1));
                if((i+2) < goodsList.size())
                    goodsRowList.add(goodsList.get(i + 2));

                CellValue cellValue1 = new CellValue();
                cellValue1.cellType = CellType.TypeGoodsRow;
                cellValue1.cellValue = goodsRowList;
                dataList.add(cellValue1);
            }
        }

        //刷新LisView
        listViewAdapter.notifyDataSetChanged();

        //绑定后显示loadmore
        if(PersonalCenter.getInstance(this).isBind()==1){
            // Once enabled here, load-more is turned off again only at the start of a full load.
            setLoadNextPageEnabled(true);
        }
    }




    /**
     * isFirst true reloads every section from the first page; false only fetches the next goods
     * page.
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        if(isFirst){
            // A full load is skipped while a goods request is still running, so one goods page is
            // not requested twice.
            if(!httpGoods.isLoading()){
                setLoadNextPageEnabled(false);
                // Bound, logged-in users get one shop per section; others get three.
                if(PersonalCenter.getInstance(this).isLogin() && PersonalCenter.getInstance(this).getPersonalBase().getIsBind()==1){
                    httpYunDian.setPageSize(1);
                    httpQiJianDian.setPageSize(1);
                }else{
                    httpYunDian.setPageSize(3);
                    httpQiJianDian.setPageSize(3);
                }

                // The four requests run at once; each is guarded by its own isLoading check.
                searchHttpHomeAd();
                searchHttpHomeCloud(httpYunDian,3);
                searchHttpHomeCloud(httpQiJianDian,2); //传2是因为栖店是上传2
                searchHttpHomeGoods(true);
            }
        }else{
            // Load-more depends only on the goods request; shop sections are not paged here.
            if(!httpGoods.isLoading()){
                searchHttpHomeGoods(false);
            }
        }

    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Hides progress shown for a next goods page.
        ProgressHide();
        // Only a goods result of 1 rebuilds the list; on failure the current rows stay.
        if(httpGoods.getResult()==1){
            createListViewCell();
        }

    }



    /**
     * Sends the ad request unless one is already running, filling the carousel through
     * refreshHttpHomeAd.
     */
    private void searchHttpHomeAd(){
        if(!httpAd.isLoading()){
            RequestParams params = UrlManager.getDefaultRequestParmas();
            // siteId is sent only when a current site is set.
            if(PersonalCenter.getInstance(this).getCurSite()!=null){
                params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
            }
            params.put("device", "android");
            params.put("platform", "client");

            httpAd.postData("http://util.framework.vjsp.cn/", "doServices", "http://item.example/webservice/CmsWs", "doServices", "202028", params, new HttpRequestListener() {
                @Override
                public void onProgress(long totalSize, long currentSize) {
                }
                @Override
                public void onFinish(boolean isSuccess) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpHomeAd();
                        }
                    };
                    runOnUiThread(run);
                }
            });
        }
    }
    /**
     * Turns each ad into a carousel item from its picture, title and link; on a non-1 result the
     * header keeps its previous items.
     */
    private void refreshHttpHomeAd(){
        if(httpAd.getResult() == 1){
            List<BeanHomeADItem> adList = httpAd.getBeanList(BeanHomeADItem.class);
            List<ViewPagerCycleItem> adItemList = new ArrayList<ViewPagerCycleItem>();
            for(BeanHomeADItem adItem : adList){
                ViewPagerCycleItem viewPagerItem = new ViewPagerCycleItem(0, adItem.getAdPic(), adItem.getAdXspTitle(), adItem.getAdUrl());
                adItemList.add(viewPagerItem);
            }
            homeHeader.setData(adItemList);
        }
    }

    /**
     * Shared by both shop sections: the request passed in supplies page size and page number, and
     * isyd tells the server which section is wanted.
     */
    private void searchHttpHomeCloud(final HttpXmlRequest details, final int isyd){
        if(!details.isLoading()){
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(this).getUserId());
            params.put("lat", LocationManager.getInstance(this).getCurGpsLat());
            params.put("lon", LocationManager.getInstance(this).getCurGpsLon());
            // Paging comes from the request object, so page sizes set in searchHttpData take
            // effect here.
            params.put("pageSize", details.getPageSize());
            params.put("toPage", details.getPageNo());
            params.put("isBind", PersonalCenter.getInstance(this).isBind());
            params.put("isyd", isyd);

            details.postData("http://util.framework.vjsp.cn/", "doServices", "http://item.example/webservice/CmsWs", "doServices", "202036", params, new HttpRequestListener() {
                @Override
                public void onProgress(long totalSize, long currentSize) {
                }
                @Override
                public void onFinish(boolean isSuccess) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpHomeCloud(details);
                        }
                    };
                    runOnUiThread(run);
                }
            });
        }
    }
    /**
     * Any successful shop response rebuilds all rows, combining it with the other sections' latest
     * results.
     */
    private void refreshHttpHomeCloud(HttpXmlRequest details){
        if(details.getResult() == 1){
           createListViewCell();
        }
    }
    /**
     * A first load resets paging; a next-page load stops once isLoadAll() is true, or else moves
     * one page on and shows progress.
     */
    private void searchHttpHomeGoods(boolean isFirst){
        if(!httpGoods.isLoading()){
            if(isFirst){
                httpGoods.setPageNo(httpGoods.getPageFirst());
            }else{
                if(httpGoods.isLoadAll()) return;
                // The page number is advanced before the request is sent, so the request asks for
                // the new page.
                httpGoods.setPageNo(httpGoods.getPageNo() + 1);
                ProgressShow(R.string.dialog_waitdata__tip);
            }
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(this).getUserId());
            params.put("pageSize", httpGoods.getPageSize());
            params.put("toPage", httpGoods.getPageNo());
            params.put("sort", 3);

            // Whether the user is bound is passed on, and the callback ends in refreshHttpData on
            // the UI thread.
            GoodsSearchManager.searchHttpGoods(this, httpGoods, params, PersonalCenter.getInstance(this).isBind() == 1, new GoodsSearchManager.GoodsSearchListener() {
                @Override
                public void goodsSearchResult(HttpXmlRequest details) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpData();
                        }
                    };
                    runOnUiThread(run);
                }
            });
        }
    }

    /**
     * Created by SearchView during initView; onActivityResult forwards results to it.
     */
    HomeHeaderSearchView searchView;

    private void SearchView() {
        searchView = new HomeHeaderSearchView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Installs the search view as the form content area, filling it in both directions.
        this.SetFormContextView(searchView, param);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaches the search view, including the scan result requested with
        // code 20001.
        searchView.onActivityResult(requestCode, resultCode, data);
    }
}
