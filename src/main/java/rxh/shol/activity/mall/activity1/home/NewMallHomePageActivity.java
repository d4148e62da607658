/*
 * Builds a mall home screen: a pinned-section list whose header holds an ad carousel and whose
 * rows are drawn from `dataList` as one of three cell kinds. `onCreate` creates the four request
 * objects, builds the views, then starts the ad request and the first goods and cloud requests.
 * Each HTTP callback hands its work to `runOnUiThread`, so results are handled on the main thread.
 * Ad results are turned into carousel items and pushed into `homeHeader`. Goods and cloud results,
 * when successful, are parsed and their first item is logged. The adapter draws only what
 * `dataList` holds, so any change to that list belongs on the main thread.
 */
package rxh.shol.activity.mall.activity1.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanHomeADItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.utils.tools.MyLog;

public class NewMallHomePageActivity extends BaseFormActivity {

    /**
     * Shows `homeHeader` as a list header above the rows built from `dataList`.
     */
    private PinnedSectionListView listView;
    HomeHeaderSearchView searchView;
    private CellNewHomeFirstHeader homeHeader;



    /**
     * Each request object is reused for every call of its kind, and its `isLoading()` flag is what
     * some callers check to avoid overlapping requests.
     */
    private HttpXmlRequest httpGoods;//商品
    private HttpXmlRequest httpCloud;//掌上君子场
    private HttpXmlRequest httpAd;//广告
    public HttpXmlRequest httpHuodongADClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mall_home_page);
        setLeftButtonBackground(R.drawable.shang_img);
        setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request objects must exist before `searchHttpHomeAd` and `searchHttpData` run at the
        // end of `onCreate`, because both read them.
        httpGoods=new HttpXmlRequest(this);
        httpAd=new HttpXmlRequest(this);
        httpCloud=new HttpXmlRequest(this);
        httpHuodongADClicked=new HttpXmlRequest(this);
        setIsReceiveBack(false);

        setInitPullHeaderView();
        setLoadNextPageEnabled(false);

        // `initView` assigns `listView`, so it must run before `setInitPullOfListView`, which
        // would otherwise receive null.
        initView();
        setInitPullOfListView(listView);
        // The ad request runs on its own, independently of the goods and cloud pair started on the
        // next line.
        searchHttpHomeAd();
        searchHttpData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        searchView=new HomeHeaderSearchView(this);
        // The search view fills the form's content area in both width and height.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SetFormContextView(searchView, ps);
        homeHeader=new CellNewHomeFirstHeader(this);
        homeHeader.initView(this);

        listView=(PinnedSectionListView)findViewById(R.id.listView);

        listView.setDividerHeight(0);
        // The header is added before `setAdapter`, which older Android `ListView` versions
        // require. It sits in front of the adapter's rows.
        listView.addHeaderView(homeHeader);
        listView.setAdapter(listViewAdapter);
    }

    private void createListViewCell(){
        dataList.clear();
    }


    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        // Only first loads start requests, and only `httpGoods`'s loading flag is checked, even
        // though the goods and cloud requests are both started together.
        if(isFirst&&httpGoods.isLoading()==false){
            setLoadNextPageEnabled(false);
            searchHttpGoods();
            searchHttpCloud();
        }
    }

    /**
     * Maps each `CellValue` in `dataList` to one of three row views, chosen by its `cellType`.
     */
    private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {
        @Override
        public int getItemViewType(int position) {
            // For example, `TypeCloudShopping` gives 0, `TypeGroup` gives 1 and `TypeGoodsRow`
            // gives 2. Every result must stay below the 3 returned by `getViewTypeCount`.
            return dataList.get(position).cellType==CellType.TypeCloudShopping?0:
                    dataList.get(position).cellType==CellType.TypeGroup?1:2;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item, so code that needs a row's data must read `dataList` directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public View getView(int position, View convertView, ViewGroup parent) {
            CellValue cell=dataList.get(position);

            // `ListView` only recycles a `convertView` of the same view type, so a reused view
            // matches the cast chosen below for this cell's type. New views are created only when
            // there is nothing to reuse.
            if(convertView==null){
                if (cell.cellType== CellType.TypeCloudShopping) {
                    convertView=new CellHomeShoppingViewPager(NewMallHomePageActivity.this);
                }
                else if (cell.cellType == CellType.TypeGroup) {
                    convertView=new CellnewHomeTitle(NewMallHomePageActivity.this);
                }
                else{
                    convertView=new CellHomeGoodsItemRow(NewMallHomePageActivity.this);
                    ((CellHomeGoodsItemRow) convertView).initView(NewMallHomePageActivity.this);
                }

            }
            // The type of `cellValue` follows `cellType`: a `List<BeanHomeFinder>` for
            // cloud-shopping rows and a `List<BeanHomeGoods>` for goods rows. A mismatch throws
            // `ClassCastException` here.
            if(cell.cellType== CellType.TypeCloudShopping){
                ((CellHomeShoppingViewPager)convertView).setData((List<BeanHomeFinder>) cell.cellValue,cell.cellTitle);
            }
            else if (cell.cellType == CellType.TypeGroup) {
                ((CellnewHomeTitle)convertView).setData(cell.cellTitle);
            }
            else{
                //普通商品数据
                ((CellHomeGoodsItemRow)convertView).setData((List<BeanHomeGoods>)cell.cellValue, 0, 3,1);
            }

            return convertView;
        }
    };

    /**
     * Holds the rows the adapter reads, one `CellValue` per list position after the header.
     * `createListViewCell` empties it.
     */
    private List<CellValue> dataList = new ArrayList<>();
    private enum CellType{
        TypeCloudShopping,//掌上君子场
        TypeGroup,//分组题目
        TypeGoodsRow//普通商品
    }
    /**
     * Describes one list row. `cellTitle` is used by the carousel and title rows, and `cellValue`
     * holds the list that the row's type expects.
     */
    private class CellValue {
        public CellType cellType;
        public String cellTitle;
        public Object cellValue;
    }
    private void searchHttpGoods() {
        // Sends only the default parameters, with no user or site fields added.
        RequestParams params=UrlManager.getDefaultRequestParmas();
        httpGoods.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://shrxrhitemint.online.sh.cn/webservice/CmsWs","doServices", "202046", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }
                    @Override
                    public void onFinish(boolean b) {
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                // A result of 1 is the success test. On any other result nothing
                                // is done.
                                if (httpGoods.getResult() == 1) {
                                    MyLog.i("商品数据",httpGoods.getStrJson());
                                    List<BeanHomeGoods> goodsList=httpGoods.getBeanList(BeanHomeGoods.class);
                                    // The emptiness check keeps `get(0)` from throwing
                                    // `IndexOutOfBoundsException` when the response holds no
                                    // items.
                                    if (!goodsList.isEmpty()) {
                                        BeanHomeGoods am=goodsList.get(0);
                                        MyLog.i("商品数据",am.getShopId());
                                    }
                                }
                            }
                        };
                        // Passing the work through `runOnUiThread` makes it run on the main
                        // thread.
                        runOnUiThread(run);
                    }
                });
    }
    private void searchHttpCloud() {
        RequestParams params=UrlManager.getDefaultRequestParmas();
        // Unlike the goods request, this one adds the current user's id to the default parameters.
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        httpCloud.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://shrxrhitemint.online.sh.cn/webservice/CmsWs","doServices", "202045", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }
                    @Override
                    public void onFinish(boolean b) {
                        Runnable run = new Runnable() {
                            @Override
                            public void run() {
                                if (httpCloud.getResult() == 1) {
                                    MyLog.i("ceshi",httpCloud.getStrJson());
                                    List<BeanHomeFinder> finderList=httpCloud.getBeanList(BeanHomeFinder.class);
                                    if (!finderList.isEmpty()) {
                                        BeanHomeFinder am=finderList.get(0);
                                        MyLog.i("ceshi",am.getShopName());
                                    }
                                }
                            }
                        };
                        runOnUiThread(run);
                    }
                });
    }



    /**
     * ad刷新
     */
    private void searchHttpHomeAd() {
        // If an earlier ad request is still loading, this call does nothing, so repeated calls
        // never stack requests.
        if (!httpAd.isLoading()) {
            RequestParams params = UrlManager.getDefaultRequestParmas();
            // `siteId` is sent only when a current site is set. Otherwise the request goes out
            // without it.
            if(PersonalCenter.getInstance(this).getCurSite()!=null){
                params.put("siteId",PersonalCenter.getInstance(this).getCurSite().getSiteId());
            }
            params.put("device", "android");
            params.put("platform", "client");
            httpAd.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://shrxrhitemint.online.sh.cn/webservice/CmsWs","doServices", "202028", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }
                        @Override
                        public void onFinish(boolean b) {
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
     * Converts the ad response into carousel items. On failure the header keeps whatever data it
     * already had.
     */
    private void refreshHttpHomeAd() {
        if (httpAd.getResult() == 1) {
            List<BeanHomeADItem> adList = httpAd.getBeanList(BeanHomeADItem.class);
            //将数据转化成viewPagerItem才能有用
            List<ViewPagerCycleItem> adItemList = new ArrayList<>();
            // Items keep the response order, one carousel item per ad; for example, 3 ads give 3
            // items. An empty ad list gives the header an empty list.
            for (BeanHomeADItem adItem : adList) {
                ViewPagerCycleItem viewPagerItem = new ViewPagerCycleItem(0,adItem.getAdPic(), adItem.getAdXspTitle(),
                        adItem.getAdUrl());
                adItemList.add(viewPagerItem);
            }
            homeHeader.setData(adItemList);
        }
    }


}
