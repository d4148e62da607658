/*
 * Builds a mall home screen: a pull-to-refresh pinned-section list whose header shows an ad
 * carousel and whose rows are rebuilt from two cached responses, a cloud-shop list and a goods
 * list. A first-page search (searchHttpData(true)) fires the ad, goods and cloud requests, and
 * each successful goods or cloud response reruns createListViewCell, which flattens both cached
 * results into dataList and notifies the adapter. Response handling is moved to the UI thread with
 * runOnUiThread before any view is touched. The user's login and bind state picks the shop page
 * sizes, the goods section title and whether next-page loading is on. A separate chain looks up a
 * shop by a scanned code, then opens it or offers to follow it, and a successful follow marks the
 * user as bound and refreshes the screen.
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

public class HomePageActivity2 extends BaseFormActivity {

    /**
     * Kept in a field so the callback in searchHttpBanner can read this request's result after the
     * post completes.
     */
    private HttpXmlRequest bannerHttp;
    private HttpXmlRequest httpAd;
    /**
     * Page size starts at 3 and is switched between 1 and 3 by searchHttpData according to login
     * and bind state; httpQiJianDian below follows the same rule.
     */
    private HttpXmlRequest httpYunDian;
    private HttpXmlRequest httpQiJianDian;
    private HttpXmlRequest httpGoods;

    /**
     * Holds the latest goods response; createListViewCell reads its bean list on every rebuild, so
     * the goods rows always reflect what this request last received.
     */
    private HttpXmlRequest httpGoods2;

    /**
     * Holds the latest cloud-shop response, read by createListViewCell in the same way as
     * httpGoods2.
     */
    private HttpXmlRequest httpCloud2;

    private CellHomeFirstHeader homeHeader;
    private PinnedSectionListView listView;
    public HttpXmlRequest httpHuodongADClicked;

    HomeHeaderSearchView searchView;

    private boolean isBindVisibleQJD = false;

    /**
     * Flattened rows for the adapter: an optional cloud-shop cell, then a group title cell
     * followed by one row cell per three goods; it is cleared and refilled as a whole by
     * createListViewCell.
     */
    private List<CellValue> dataList;

    /**
     * Renders dataList with three cell kinds; the list header view is separate and is not part of
     * dataList or getCount.
     */
    private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {

        @Override
        public int getItemViewType(int position) {
            // Maps each CellType to a fixed view type (cloud 0, group 1, goods row 2); because
            // ListView only recycles a view into a position of the same type, the casts in getView
            // stay valid.
            return dataList.get(position).cellType == CellType.TypeCloudShopping ? 0 : dataList.get(position).cellType == CellType.TypeGroup ? 1 : 2;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns, i.e. 0 to 2; a smaller count would
            // break view recycling.
            return 3;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CellValue cellValue = dataList.get(position);
            // A new cell is built only when nothing is recycled, so the goods row's initView runs
            // once per created view, while the data binding below runs for every position shown.
            if (convertView == null) {
                if (cellValue.cellType == CellType.TypeCloudShopping) {
                    CellHomeShoppingViewPager homeShoppingCell = new CellHomeShoppingViewPager(HomePageActivity2.this);
                    convertView = homeShoppingCell;
                }
                else if (cellValue.cellType == CellType.TypeGroup) {
                    CellnewHomeTitle homeTitleCell = new CellnewHomeTitle(HomePageActivity2.this);
                    convertView = homeTitleCell;
                }
                else {
                    CellHomeGoodsItemRow goodsItemRow = new CellHomeGoodsItemRow(HomePageActivity2.this);
                    convertView = goodsItemRow;
                    ((CellHomeGoodsItemRow) convertView).initView(HomePageActivity2.this);
                }
            }

            // Binding happens on each call, whether the view is new or recycled, so a reused cell
            // never keeps data from its previous position.
            if (cellValue.cellType == CellType.TypeCloudShopping) {
                ((CellHomeShoppingViewPager) convertView).setData((List<BeanHomeFinder>) cellValue.cellValue, cellValue.cellTitle);
            }
            else if (cellValue.cellType == CellType.TypeGroup) {
                ((CellnewHomeTitle) convertView).setData(cellValue.cellTitle);
            }
            else {
                ((CellHomeGoodsItemRow) convertView).setData((List<BeanHomeGoods>) cellValue.cellValue, 0, 3, 0);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_homepage);

        setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setRightButtonForMsg();

        setFormTitle(R.string.tabhost_home_title);
        setIsReceiveBack(false);

        setInitPullHeaderView();
        setLoadNextPageEnabled(false);
        // initView must run before setInitPullOfListView because initView is what assigns
        // listView; reversing the two would pass null.
        initView();
        setInitPullOfListView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting runs the refresh on a later turn of the UI thread instead of inside onResume,
        // and because it sits in onResume the home data is reloaded each time the screen comes
        // back to the front.
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }

    private void showSaoMa() {

        Intent qrcodeIntent = new Intent(this, QRCodeActivity.class);
        // 20001 is the request code that onActivityResult1 checks for.
        startActivityForResult(qrcodeIntent, 20001);

    }

    public void onActivityResult1(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with the matching request code is handled; any other result
        // leaves everything unchanged.
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            String strTjm = data.getStringExtra("Key_ResultValue");
            Log.i("扫码结果VNDR----", strTjm);
            // 防止对方扫到二维码中有http://头的情况

            if(strTjm.startsWith("http://") && strTjm.indexOf("barCode=")>=0){
                strTjm = strTjm.substring(strTjm.indexOf("barCode") + 8, strTjm.length());
                Log.i("VNDR---", strTjm);
            }
        }
    }


    private void searchHttpBanner() {
        bannerHttp = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        bannerHttp.postData("http://util.framework.vendor.example/", "doServices", "http://int.api.example/webservice/CmsWs", "doServices", "300002", params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {}

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Result 1 means success, as everywhere in this class; on success the
                        // banner list is parsed and the raw JSON is logged.
                        if (bannerHttp.getResult() == 1) {
                            List<BannerItem> list_banner = bannerHttp.getBeanList(BannerItem.class);
                            MyLog.i("商城", bannerHttp.getStrJson());
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    //region 扫码请求去关注店铺

    private void searchHttpShoppingInfo(final String strTJM) {

        // The progress dialog opened here is closed in refreshHttpShoppingInfo on failure, or in
        // refreshHttpFav once a follow request answers.
        ProgressShow(R.string.dialog_waitdata__tip);

        // Kept final and local so the callback hands this exact request, with its result, to
        // refreshHttpShoppingInfo.
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("tjm", strTJM);

        details.postData("http://util.framework.vendor.example/", "doServices", "http://crm.api.example/webservice/CmsWs", "doServices", "707046", params, new HttpRequestListener() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpShoppingInfo(details);
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    private void refreshHttpShoppingInfo(HttpXmlRequest details) {
        if (details.getResult() == 1) {
            final BeanCloudShoppingInfo beanShoppingInfo = details.getBeanObject(BeanCloudShoppingInfo.class);
            // An isyd of 3 opens the shop directly, parsing the same response a second time as a
            // BeanHomeFinder passed under Key_BeanShopping; any other value asks the user to
            // follow the shop first.
            if (beanShoppingInfo.getIsyd() == 3) {
                Intent intent = new Intent(this, CloudShoppingActivity.class);
                BeanHomeFinder beanItem = details.getBeanObject(BeanHomeFinder.class);
                intent.putExtra("Key_BeanShopping", beanItem);
                startActivity(intent);
            }
            else {
                int intTipRes = R.string.cloudshopping_collect_tip;
                // The follow request is sent only from this listener, carrying the shop bean
                // parsed above.
                showMessageQuestion(intTipRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postHttpGuanZhu(beanShoppingInfo);
                    }
                });
            }
        }
        else {
            // On failure the dialog is hidden first; result 2 shows the server's message, 0 opens
            // ScanningCollectActivity, and any other code only hides the dialog.
            ProgressHide();
            if (details.getResult() == 2) {
                showMessageTip(details.getResultMessage());
            }
            else if (details.getResult() == 0) {

                Intent intent = new Intent(this, ScanningCollectActivity.class);
                startActivity(intent);

            }
        }
    }

    /**
     * Posts the current user id and the scanned shop's id, then hands the request and the same
     * shop bean to refreshHttpFav on the UI thread.
     */
    private void postHttpGuanZhu(final BeanCloudShoppingInfo beanShoppingInfo) {
        final HttpXmlRequest httpPostFav = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("shopId", beanShoppingInfo.getShopId());
        httpPostFav.postData("http://util.framework.vendor.example/", "doServices", "http://home.api.example/webservice/CmsWs", "doServices", "101016", params, new HttpRequestListener() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpFav(httpPostFav, beanShoppingInfo);
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    private void refreshHttpFav(HttpXmlRequest httpPostFav, BeanCloudShoppingInfo beanShoppingInfo) {
        // Hides the dialog that has stayed open since searchHttpShoppingInfo, whatever the result.
        ProgressHide();
        if (httpPostFav.getResult() == 1) {
            // The bound flag is set on the bean and on the user's personal base, so the next
            // rebuild picks the brand-resale title and searchHttpData picks page size 1; the pull
            // frame is then refreshed to reload with that state.
            if (beanShoppingInfo.getIsBind() == 0) {
                beanShoppingInfo.setIsBind(1);
                PersonalCenter.getInstance(this).getPersonalBase().setIsBind(1);
            }
            postPullFrameAutoRefresh();
            showMessageTip(httpPostFav.getResultMessage());
        }
        else if (httpPostFav.getResult() == 2) {
            showMessageTip(httpPostFav.getResultMessage());
        }
        else if (httpPostFav.getResult() == 0) {
            showMessageTip(httpPostFav.getResultMessage());
        }
    }
    //endregion

    private void initView() {

        //得到商品信息
        httpGoods2 = new HttpXmlRequest(this);
        // 得到云店信息
        httpCloud2 = new HttpXmlRequest(this);

        searchView = new HomeHeaderSearchView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The search header becomes the form's content view, and onActivityResult forwards results
        // to it.
        SetFormContextView(searchView, layoutParams);

        // All requests are created once here and reused, so their loading, paging and result state
        // persist across refreshes.
        httpAd = new HttpXmlRequest(this);
        httpYunDian = new HttpXmlRequest(this);
        httpYunDian.setPageSize(3);
        httpQiJianDian = new HttpXmlRequest(this);
        httpQiJianDian.setPageSize(3);

        httpGoods = new HttpXmlRequest(this);
        httpHuodongADClicked = new HttpXmlRequest(this);
        // Goods pages hold 15 items, which searchHttpHomeGoods sends as pageSize.
        httpGoods.setPageSize(15);

        // Must exist before setAdapter below, because getCount reads its size.
        dataList = new ArrayList<>();

        // Runs before any request has answered, so it depends on the null and size checks in
        // createListViewCell.
        createListViewCell();

        homeHeader = new CellHomeFirstHeader(this);
        listView = (PinnedSectionListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);
        // The header is added before setAdapter, which older Android versions require of ListView.
        listView.addHeaderView(homeHeader);
        listView.setAdapter(listViewAdapter);
    }

    private void createListViewCell() {
        // Rebuilds from scratch on each call, so calling it again after either response replaces
        // earlier cells rather than appending duplicates.
        dataList.clear();
        // 云店信息
        List<BeanHomeFinder> shoppingList = httpCloud2.getBeanList(BeanHomeFinder.class);
        // The cloud section is added only when the cached list is non-null and non-empty, as a
        // single cell holding the whole list and its title.
        if (shoppingList != null && shoppingList.size() > 0) {
            CellValue cellValue = new CellValue();
            cellValue.cellType = CellType.TypeCloudShopping;
            cellValue.cellValue = shoppingList;
            cellValue.cellTitle = getResources().getString(R.string.homefirst_yundiantuijian_title);
            dataList.add(cellValue);
        }
        // 商品信息
        List<BeanHomeGoods> goodsList = httpGoods2.getBeanList(BeanHomeGoods.class);
        if (goodsList != null && goodsList.size() > 0) {
            CellValue cellValue = new CellValue();
            cellValue.cellType = CellType.TypeGroup;
            // Signed-in users whose personal base has bind value 1 get the brand-resale title;
            // everyone else gets the other-goods title.
            cellValue.cellTitle = PersonalCenter.getInstance(this).isLogin() && PersonalCenter.getInstance(this).getPersonalBase().getIsBind() == 1 ? getResources().getString(
                    R.string.homefirst_pinpaidaixiao_title) : getResources().getString(
                            R.string.homefirst_othergoods_title);
            dataList.add(cellValue);
            // Goods are chunked into rows of up to three: seven goods give i = 0, 3, 6 and rows of
            // 3, 3 and 1, so the list gets one title cell and three row cells.
            for (int i = 0; i < goodsList.size(); i += 3) {
                List<BeanHomeGoods> goodsRowList = new ArrayList<>();
                goodsRowList.add(goodsList.get(i));
                if (i + 1 < goodsList.size()) {
                    goodsRowList.add(goodsList.get(i + 1));
                }
                if (i + 2 < goodsList.size()) {
                    goodsRowList.add(goodsList.get(i + 2));
                }
                CellValue cellValue1 = new CellValue();
                cellValue1.cellType = CellType.TypeGoodsRow;
                cellValue1.cellValue = goodsRowList;
                dataList.add(cellValue1);
            }
        }

        // Notifies after every rebuild, including one that leaves the list empty.
        listViewAdapter.notifyDataSetChanged();

        // 设置加载更多
        if (PersonalCenter.getInstance(this).isBind() == 1) {
            // Next-page loading turns on only when PersonalCenter.isBind() is 1; searchHttpData
            // turns it off again at each first-page load.
            setLoadNextPageEnabled(true);
        }
    }

    @Override
    protected void searchHttpData(boolean isFirst) {
        if (isFirst) {
            // The whole first-page load is skipped while the paged goods request is still running.
            if (!httpGoods.isLoading()) {
                setLoadNextPageEnabled(false);
                // A signed-in user whose personal base has bind value 1 gets page size 1 for both
                // shop requests; everyone else gets 3.
                if (PersonalCenter.getInstance(this).isLogin() && PersonalCenter.getInstance(this).getPersonalBase().getIsBind() == 1) {
                    httpYunDian.setPageSize(1);
                    httpQiJianDian.setPageSize(1);
                }
                else {
                    httpYunDian.setPageSize(3);
                    httpQiJianDian.setPageSize(3);
                }
                searchHttpHomeAd();
                searchHttpGoods();
                searchHttpCloud();
            }
        }
        else {
            if (!httpGoods.isLoading()) {
                // Paging only continues the httpGoods request; the home goods and cloud sections
                // are not reloaded here.
                searchHttpHomeGoods(false);
            }
        }
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Hides any progress dialog; reached after each paged goods response and from the progress
        // and finish callbacks of the home goods and cloud requests.
        ProgressHide();
        if (httpGoods.getResult() == 1) {}
    }

    private void searchHttpHomeAd() {
        if (!httpAd.isLoading()) {

            RequestParams params = UrlManager.getDefaultRequestParmas();
            // siteId is sent only when a current site is set; without it the request goes out with
            // device and platform alone.
            if (PersonalCenter.getInstance(this).getCurSite() != null) {
                params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
            }
            params.put("device", "android");
            params.put("platform", "client");

            httpAd.postData("http://util.framework.vendor.example/", "doServices", "http://item.api.example/webservice/CmsWs", "doServices", "202028", params, new HttpRequestListener() {

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                }

                @Override
                public void onFinish(boolean success) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpHomeAd();
                        }
                    };
                    runOnUiThread(runnable);
                }
            });
        }
    }

    private void refreshHttpHomeAd() {
        if (httpAd.getResult() == 1) {
            // Each ad becomes one carousel item built from its picture, title and link, and the
            // full list replaces the header's data.
            List<BeanHomeADItem> adList = httpAd.getBeanList(BeanHomeADItem.class);
            List<ViewPagerCycleItem> adItemList = new ArrayList();
            for (BeanHomeADItem adItem : adList) {
                ViewPagerCycleItem viewPagerItem = new ViewPagerCycleItem(0, adItem.getAdPic(), adItem.getAdXspTitle(), adItem.getAdUrl());
                adItemList.add(viewPagerItem);
            }
            homeHeader.setData(adItemList);
        }
    }


    /**
     * The given request supplies page size and page number, and isyd is sent alongside the user's
     * id, GPS position and bind flag; a request already loading is left alone.
     */
    private void searchHttpHomeCloud(final HttpXmlRequest details, int isyd) {
        if (!details.isLoading()) {
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(this).getUserId());
            params.put("lat", LocationManager.getInstance(this).getCurGpsLat());
            params.put("lon", LocationManager.getInstance(this).getCurGpsLon());
            params.put("pageSize", details.getPageSize());
            params.put("toPage", details.getPageNo());
            params.put("isBind", PersonalCenter.getInstance(this).isBind());
            params.put("isyd", isyd);
            details.postData("http://util.framework.vendor.example/", "doServices", "http://item.api.example/webservice/CmsWs", "doServices", "202036", params, new HttpRequestListener() {

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                }

                @Override
                public void onFinish(boolean success) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpHomeCloud(details);
                        }
                    };
                    runOnUiThread(runnable);
                }
            });
        }
    }

    private void refreshHttpHomeCloud(HttpXmlRequest details) {
        // On success only the list is rebuilt, from the cached goods and cloud responses.
        if (details.getResult() == 1) {
            createListViewCell();
        }
    }

    private void searchHttpHomeGoods(boolean isFirst) {
        if (!httpGoods.isLoading()) {
            if (isFirst) {
                // A first page resets the page number; otherwise the number is advanced by one.
                httpGoods.setPageNo(httpGoods.getPageFirst());
            }
            else {
                // Stops once the request reports everything loaded, before the page number is
                // advanced or a dialog is shown, so no dialog is left open.
                if (httpGoods.isLoadAll()) {
                    return;
                }
                httpGoods.setPageNo(httpGoods.getPageNo() + 1);
                ProgressShow(R.string.dialog_waitdata__tip);
            }
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(this).getUserId());
            params.put("pageSize", httpGoods.getPageSize());
            params.put("toPage", httpGoods.getPageNo());
            params.put("sort", 3);
            // The bound flag is passed as a boolean; the result callback only ends in
            // refreshHttpData, which hides the dialog.
            GoodsSearchManager.searchHttpGoods(this, httpGoods, params, PersonalCenter.getInstance(this).isBind() == 1,new GoodsSearchManager.GoodsSearchListener() {
                @Override
                public void goodsSearchResult(HttpXmlRequest details) {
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the search header after the base class has handled them.
        searchView.onActivityResult(requestCode, resultCode, data);
    }

    //region 首页加载商品和云店
    private void searchHttpGoods() {
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // Sent with the default parameters only; on result 1 the callback rebuilds the list from
        // this request's cached beans.
        httpGoods2.postData("http://util.framework.vendor.example/", "doServices", "http://item.api.example/webservice/CmsWs", "doServices", "202046", params,
                new HttpRequestListener() {

                    @Override
                    public void onFinish(boolean success) {
                        // The dialog is hidden as soon as the request finishes, and the rebuild is
                        // then posted to the UI thread.
                        refreshHttpData();
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {

                                if (httpGoods2.getResult() == 1) {

                                    createListViewCell();
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        refreshHttpData();
                    }
                });

    }

    private void searchHttpCloud() {

        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        // Same flow as searchHttpGoods, with the user id added; on result 1 the list is rebuilt
        // with the cloud section.
        httpCloud2.postData("http://util.framework.vendor.example/", "doServices", "http://item.api.example/webservice/CmsWs", "doServices", "202045", params,
                new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        refreshHttpData();
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {

                                if (httpCloud2.getResult() == 1) {

                                    createListViewCell();
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        refreshHttpData();
                    }
                });

    }

    /**
     * getItemViewType maps these explicitly, so reordering the constants does not change the view
     * type numbers.
     */
    private enum CellType {
        TypeCloudShopping,
        TypeGroup,
        TypeGoodsRow
    }

    /**
     * For a cloud cell, cellValue holds a List of BeanHomeFinder; for a goods row, a List of one
     * to three BeanHomeGoods; a group cell has only cellTitle.
     */
    private class CellValue {
        public CellType cellType;
        public String cellTitle;
        public Object cellValue;
    }
    //endregion

}
