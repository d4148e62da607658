/*
 * Shows one tab of a paged news list. Arguments from the host choose a request number, and
 * searchHttpData posts a page request under that number. The request's finish callback hops to the
 * UI thread to run refreshHttpData, which reads the parsed beans from the same shared
 * HttpXmlRequest. Each bean's layout code is mapped to a row type from 0 to 4. The inner adapter
 * uses that type to pick a row layout, and onItemClick uses it to pick a target screen. Ad taps go
 * through guanggaoIntent, which routes by the sourceType parameter of the ad link; sourceType 3
 * first asks the server for activity details through requestActivityUrl.
 */
package rxh.shol.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cy.app.Log;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanNewsList;
import rxh.shol.activity.common.BaseNewsFragment;
import rxh.shol.activity.common.DetailsWebViewActivity;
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

/**
 * The fragment is also the list's item click listener, registered in initView.
 */
public class SecondLayerFragment extends BaseNewsFragment implements AdapterView.OnItemClickListener {
    /**
     * Argument keys read in onCreateViewLazy. Whoever creates this fragment must put the tab name,
     * position and request number under these keys. The request number keys both the page request
     * and the saved page time.
     */
    public static final String INTENT_INT_POSITION = "intent_int_position";
    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
    public static final String INTENT_Requset_Num = "intent_request_num";
    /**
     * Query parameter names looked up in an ad link by guanggaoIntent.
     */
    private static final String SHOP_ID = "shopId";
    private static final String SOURCE_TYPE = "sourceType";
    /**
     * One request object is kept for the fragment's lifetime, so the page number carries from one
     * searchHttpData call to the next. refreshHttpData reads the result and the page time from
     * this same object.
     */
    private HttpXmlRequest details;
    private String tabName;
    private int position;
    private String requestnum;//接口编号
    private TextView textView;
    private NewsAdapter mAdapter;
    private ListView listview;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Reads the arguments before any view work, then sets the content view and builds the list in
     * initView. Only after that is the list handed to the pull setup, which needs the list view
     * that initView finds. The first page is requested last, once the adapter that refreshHttpData
     * fills is attached.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        tabName = getArguments().getString(INTENT_STRING_TABNAME);
        position = getArguments().getInt(INTENT_INT_POSITION);
        requestnum = getArguments().getString(INTENT_Requset_Num);
        Log.i("网络编号", requestnum);
        // Reduces the tab position modulo 5, so a position of 7 becomes 2.
        position = position % 5;
        setContentView(R.layout.fragment_tabmain_item);
        details = new HttpXmlRequest(getActivity());
        setLoadNextPageEnabled(true);//加载更多
        setInitPullHeaderView();//下拉刷新
        initView();
        setInitPullOfListView(listview);
        searchHttpData(true);
    }


    /**
     * Must run after setContentView, because findViewById looks in that content. The fragment
     * itself handles row clicks.
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new NewsAdapter(getActivity());
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * Builds paging parameters on the shared request and posts them under the tab's request
     * number. The response is not read here but in refreshHttpData.
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // A first load resets the request to its first page, and a later load advances one page.
        // So if the first page is 1, successive calls send 1, then 2, then 3.
        if (isFirst) {
            //首次添加当前页页码
            details.setPageNo(details.getPageFirst());
        } else {
            //累加下一页加1
            details.setPageNo(details.getPageNo() + 1);
            // The page time that refreshHttpData stored for this request number is sent with every
            // later page, never with the first.
            String strPageTime = JyhLibrary.getValueStringInPrefences(mActivity, requestnum);
            params.put("pagetime", strPageTime);
        }
        params.put("pageNum", details.getPageNo());
        params.put("pageSize", details.getPageSize());
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://news-service.example/webservice/CmsWs", "doServices", requestnum, params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean success) {
                // The listener may be called off the main thread, so the list update is posted to
                // the UI thread. It runs whether or not the request succeeded, because
                // refreshHttpData checks the result itself.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpData();
                    }
                };
                mActivity.runOnUiThread(runnable);
            }
        });
    }

    /**
     * Runs on the UI thread after each request finishes. It saves the server's page time for the
     * next page request and, on a result of 1, maps layout codes to row types before passing the
     * beans to the adapter.
     */
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        try {
            // Saved under the request number key, so each tab with its own number keeps its own
            // page time in preferences. An empty page time leaves the stored value unchanged.
            if (!TextUtils.isEmpty(details.getPagetime())) {
                JyhLibrary.setValueInPrefences(mActivity, requestnum, details.getPagetime());
            }
            if (details.getResult() == 1) {
                List<BeanNewsList> beanNewses = details.getBeanList(BeanNewsList.class);
                // An empty result switches the list background to news_bg_default. Any rows shown
                // before stay, since the adapter is only updated when the list has entries.
                if (beanNewses.size() == 0) {
                    listview.setBackgroundResource(R.drawable.news_bg_default);
                } else {
                    listview.setBackgroundResource(R.drawable.shape_nodata_bg2);
                }
                if (beanNewses.size() > 0) {
                    // Layout codes 1, 11, 12, 13 and 14 become row types 0 to 4; for example,
                    // layout 13 becomes type 3. A bean with any other layout keeps whatever count
                    // it already holds, while the adapter's getViewTypeCount of 5 only allows
                    // types 0 to 4.
                    for (int i = 0; i < beanNewses.size(); i++) {
                        MyLog.i("布局类型", beanNewses.get(i).getLayout() + "");
                        if (beanNewses.get(i).getLayout() == 1) {
                            beanNewses.get(i).count = 0;
                        } else if (beanNewses.get(i).getLayout() == 11) {
                            beanNewses.get(i).count = 1;
                        } else if (beanNewses.get(i).getLayout() == 12) {
                            beanNewses.get(i).count = 2;
                        } else if (beanNewses.get(i).getLayout() == 13) {
                            beanNewses.get(i).count = 3;
                        } else if (beanNewses.get(i).getLayout() == 14) {
                            beanNewses.get(i).count = 4;
                        }
                    }
                    // getBeanList holds every page loaded so far on this request object, so upDate
                    // replaces the adapter's list with it.
                    mAdapter.upDate(beanNewses);
                }

            }

        } catch (Exception ex) {
            // Any exception is printed and dropped, and the list stays as it was.
            ex.printStackTrace();
        }
    }


    /**
     * Chooses the target by the row type set in refreshHttpData. Type 0 opens the article's own
     * url, and types 1 and 3 open the first ad entry through guanggaoIntent. Types 2 and 4 do
     * nothing here; type 4 handles clicks on its three images in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        BeanNewsList beanNewsList = (BeanNewsList) parent.getAdapter().getItem(position);
        if (beanNewsList.count == 0) {
            // An article passes its title under Key_Biaoti and a fixed string resource under
            // KeyTitle. The ad path in guanggaoIntent differs: it passes the title under KeyTitle.
            Intent intent = new Intent(mActivity, DetailsWebViewActivity.class);
            intent.putExtra("Key_Biaoti", beanNewsList.getTitle());
            intent.putExtra("KeyTitle", getString(R.string.key_title));
            intent.putExtra("Key_Pic", beanNewsList.getThumb());
            intent.putExtra("Key_Url", beanNewsList.getUrl());
            startActivity(intent);
        } else if (beanNewsList.count == 1) {
            // Reads only the first ad entry, so a type 1 or type 3 row needs a non-empty ad list.
            guanggaoIntent(beanNewsList.getTitle(), beanNewsList.getList().get(0).getAdpicUrl(), beanNewsList.getList().get(0).getAdLink());
        } else if (beanNewsList.count == 3) {
            guanggaoIntent(beanNewsList.getTitle(), beanNewsList.getList().get(0).getAdpicUrl(), beanNewsList.getList().get(0).getAdLink());
        }

    }

    /**
     * 广告跳转
     *
     * @param title
     * @param thumb
     * @param adLink
     */
    public void guanggaoIntent(String title, String thumb, String adLink) {
        // An empty or null link does nothing. A link whose parameters include sourceType is routed
        // by its value: 1 opens a shop, 2 opens a goods page, 3 fetches activity details first,
        // and 100 and 200 open fixed screens. Any other sourceType value does nothing. A link
        // without sourceType is opened as a web page with the given title and picture.
        if (!TextUtils.isEmpty(adLink)) {
            // Parameters come from the link's query. For example, a link ending in
            // ?sourceType=1&shopId=8 opens the shop screen with shopId "8" and isyd 2.
            Map<String, String> params = UtilUrl.extractParam(adLink);
            if (params.containsKey(SOURCE_TYPE)) {
                if (params.get(SOURCE_TYPE).equals("1")) {
                    BeanHomeFinder beanItem = new BeanHomeFinder();
                    beanItem.setIsyd(2);
                    beanItem.setShopId(params.get(SHOP_ID));
                    Intent intent = new Intent(mActivity, CloudShoppingActivity.class);
                    intent.putExtra("Key_BeanShopping", beanItem);
                    mActivity.startActivity(intent);
                } else if (params.get(SOURCE_TYPE).equals("2")) {
                    BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                    beanHomeGoods.setShopId(params.get(SHOP_ID));
                    beanHomeGoods.setYdId(params.get("ydid"));
                    beanHomeGoods.setActid(params.get("actId"));
                    beanHomeGoods.setXspId(params.get("tsMkId"));
                    beanHomeGoods.setIsyd(2);
                    Intent intent = new Intent(mActivity, WebViewGoodsActivity.class);
                    intent.putExtra("Key_BeanGoods", beanHomeGoods);
                    intent.putExtra("Key_TypeFlag", 0);
                    mActivity.startActivity(intent);
                }else if (params.get(SOURCE_TYPE).equals("3")) {
                    String activeid = params.get("activeId");
                    String activeName = params.get("activeName");
                    requestActivityUrl(activeid, activeName);
                }else if (params.get(SOURCE_TYPE).equals("100")) {
                    //跳转到热门招聘
                    Intent intentHotzp = new Intent(mActivity, HotZhaoPinActivity.class);
                    mActivity.startActivity(intentHotzp);
                } else if (params.get(SOURCE_TYPE).equals("200")) {
                    //跳转到热门服务
                    Intent intentHotSer = new Intent(mActivity, HotServiceActivity.class);
                    mActivity.startActivity(intentHotSer);
                }
            } else {
                // Plain links open in the detail web view, with the link itself as the page to
                // load.
                Intent intentDetails = new Intent(mActivity, DetailsWebViewActivity.class);
                intentDetails.putExtra("KeyTitle", title);
                intentDetails.putExtra("Key_Pic", thumb);
                intentDetails.putExtra("Key_Url", adLink);
                startActivity(intentDetails);
            }
        }
    }

    /**
     * 获取活动详情url
     *
     * @param actId
     * @param activeName
     */
    protected void requestActivityUrl(final String actId, final String activeName) {
        // A new request object is built for each call. It keeps no page state and is separate from
        // the list's request.
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(mActivity);
        if (!httpHuodongADClicked.isLoading()) {
            // The progress dialog shown here is hidden in the finish callback, whatever the
            // result.
            mActivity.ProgressShow(R.string.dialog_waitdata__tip);
            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(mActivity).getUserId());
            params.put("activeId", actId);
            // Posts the current user's id and the activity id under a fixed service number.
            httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices", "http://activity-service.example/webservice/CmsWs",
                    "doServices", "202040", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }

                        @Override
                        public void onFinish(boolean success) {
                            // Runs on the UI thread, since it hides the dialog and may start an
                            // activity.
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.ProgressHide();
                                    // On any other result, only the dialog is hidden and nothing
                                    // opens.
                                    if (httpHuodongADClicked.getResult() == 1) {
                                        try {
                                            // The url is read and logged. If the data has no url,
                                            // getString throws and the catch below skips opening
                                            // the screen. The started screen receives only the
                                            // bean built below.
                                            String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                            android.util.Log.i("WebView Url", actionUrl);

                                            // Type 0 and actType 1 are fixed; the activity id and
                                            // name come from the ad link.
                                            BeanActionListItem beanAction = new BeanActionListItem();
                                            beanAction.setType(0);
                                            beanAction.setActType(1);
                                            beanAction.setActId(actId);
                                            beanAction.setActName(activeName);
                                            Intent intent = new Intent(mActivity, WebViewActionActivity.class);
                                            intent.putExtra("Key_BeanAction", beanAction);
                                            startActivity(intent);
                                        } catch (Exception e) {

                                        }
                                    }


                                }
                            };
                            mActivity.runOnUiThread(runnable);
                        }
                    });
        }
    }

    /**
     * Holds the current bean list and builds a row for each of five row types. Each row view keeps
     * the holder for its type under a tag id of its own.
     */
    private class NewsAdapter extends BaseAdapter {

        private List<BeanNewsList> beanNewsList;
        private Context context;
        private LayoutInflater mLayoutInflater;

        private NewsAdapter(Context context) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the whole list reference rather than appending to it, then redraws.
         */
        private void upDate(List<BeanNewsList> lists) {
            this.beanNewsList = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null and empty lists both count as zero rows. So the list view does not call getView
            // or getItemViewType before upDate supplies beans.
            return beanNewsList != null && beanNewsList.size() > 0 ? beanNewsList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return beanNewsList != null && beanNewsList.size() > 0 ? beanNewsList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so code that needs to tell rows apart must use the position,
            // as onItemClick does.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Must stay within 0 to 4, the range given by getViewTypeCount. The list view recycles
            // a row view only into a position of the same type, which is what lets the tag lookups
            // below find the right holder.
            return beanNewsList.get(position).count;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BeanNewsList beanNews = beanNewsList.get(position);
            int count = getItemViewType(position);
            ViewHolderWenzhang viewHolderWenzhang = null;
            ViewHolderoneImg viewHolderoneImg = null;
            ViewHolderonehegfu viewHolderonehegfu = null;
            ViewHolderthreeImg viewHolderthreeImg = null;
            // A new row view is inflated and its holder stored under the tag id of its type; a
            // recycled view already carries the holder for this type.
            if (convertView == null) {
                switch (count) {
                    case 0:
                        viewHolderWenzhang = new ViewHolderWenzhang();
                        // Inflated without a parent, so the root layout parameters of the row
                        // layout are not applied.
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_1, null);
                        viewHolderWenzhang.miv_icon = (ImageView) convertView.findViewById(R.id.miv_icon);
                        viewHolderWenzhang.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                        viewHolderWenzhang.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                        viewHolderWenzhang.mtv_pin = (TextView) convertView.findViewById(R.id.mtv_pin);
                        convertView.setTag(R.id.viewHolderWenzhang, viewHolderWenzhang);
                        break;
                    // Layout 12 (type 2) has no row of its own and shows as the one-picture ad row.
                    case 2:
                    case 1:
                        viewHolderoneImg = new ViewHolderoneImg();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_4, null);
                        viewHolderoneImg.miv_icons = (ImageView) convertView.findViewById(R.id.miv_icons);
                        viewHolderoneImg.mtv_titles = (TextView) convertView.findViewById(R.id.mtv_titles);
                        convertView.setTag(R.id.viewHolderoneImg, viewHolderoneImg);
                        break;
                    case 3:
                        viewHolderonehegfu = new ViewHolderonehegfu();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_5, null);
                        viewHolderonehegfu.miv_guanggao = (ImageView) convertView.findViewById(R.id.miv_guanggao);
                        convertView.setTag(R.id.viewHolderonehegfu, viewHolderonehegfu);
                        break;
                    case 4:
                        viewHolderthreeImg = new ViewHolderthreeImg();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_3, null);
                        viewHolderthreeImg.miv_icon1 = (ImageView) convertView.findViewById(R.id.miv_icon1);
                        viewHolderthreeImg.miv_icon2 = (ImageView) convertView.findViewById(R.id.miv_icon2);
                        viewHolderthreeImg.miv_icon3 = (ImageView) convertView.findViewById(R.id.miv_icon3);
                        viewHolderthreeImg.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                        viewHolderthreeImg.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                        convertView.setTag(R.id.viewHolderthreeImg, viewHolderthreeImg);
                        break;
                }
            } else {
                switch (count) {
                    case 0:
                        viewHolderWenzhang = (ViewHolderWenzhang) convertView.getTag(R.id.viewHolderWenzhang);
                        break;
                    case 2:
                    case 1:
                        viewHolderoneImg = (ViewHolderoneImg) convertView.getTag(R.id.viewHolderoneImg);
                        break;
                    case 3:
                        viewHolderonehegfu = (ViewHolderonehegfu) convertView.getTag(R.id.viewHolderonehegfu);
                        break;
                    case 4:
                        viewHolderthreeImg = (ViewHolderthreeImg) convertView.getTag(R.id.viewHolderthreeImg);
                        break;
                }
            }
            // Binding happens on every call, whether the view is new or recycled. Each field shown
            // must be set here, or the row keeps the previous item's values.
            switch (count) {
                case 0:
                    viewHolderWenzhang.mtv_title.setText(beanNews.getTitle());
                    viewHolderWenzhang.mtv_date.setText(beanNews.getInput_time());
                    // The read count is shown with a fixed suffix appended.
                    viewHolderWenzhang.mtv_pin.setText(beanNews.getReadpoint() + "次浏览");
                    // Article thumbnails skip both the memory and disk caches, so each bind loads
                    // the image again. Ad images below skip only the memory cache and keep a disk
                    // copy.
                    Glide.with(context)
                            .load(beanNews.getThumb())
                            .placeholder(R.drawable.news_default)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(viewHolderWenzhang.miv_icon);
                    break;
                case 2:
                case 1:
                    // Type 1 and type 2 rows show the row's adtitle and the first ad entry's
                    // picture. An empty picture url leaves the image view as the recycled row had
                    // it.
                    viewHolderoneImg.mtv_titles.setText(beanNews.getAdtitle());
                    if (!TextUtils.isEmpty(beanNews.getList().get(0).getAdpicUrl())) {
                        Glide.with(context)
                                .load(beanNews.getList().get(0).getAdpicUrl())
                                .placeholder(R.drawable.da_tu_img)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderoneImg.miv_icons);
                    }
                    break;
                case 3:
                    // A banner row shows only the first ad entry's picture, so it needs a
                    // non-empty ad list.
                    Glide.with(context)
                            .load(beanNews.getList().get(0).getAdpicUrl())
                            .placeholder(R.drawable.hengfu_img)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolderonehegfu.miv_guanggao);
                    break;
                case 4:
                    // The title is set even when the ad list is short. With fewer than three
                    // entries, the images and their click listeners stay as a recycled row left
                    // them.
                    viewHolderthreeImg.mtv_title.setText(beanNews.getAdtitle());
                    // Images are bound only when there are at least three ad entries, because
                    // indices 0, 1 and 2 are read.
                    if (beanNews.getList() != null && beanNews.getList().size() >= 3) {
                        Glide.with(context)
                                .load(beanNews.getList().get(0).getAdpicUrl())
                                .placeholder(R.drawable.news_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderthreeImg.miv_icon1);
                        Glide.with(context)
                                .load(beanNews.getList().get(1).getAdpicUrl())
                                .placeholder(R.drawable.news_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderthreeImg.miv_icon2);
                        Glide.with(context)
                                .load(beanNews.getList().get(2).getAdpicUrl())
                                .placeholder(R.drawable.news_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderthreeImg.miv_icon3);
                        // Listeners are set on every bind, so a recycled row opens the ads of its
                        // current bean. Each image opens its own entry through guanggaoIntent with
                        // that entry's title, picture and link.
                        viewHolderthreeImg.miv_icon1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanggaoIntent(beanNews.getList().get(0).getAdtitle(), beanNews.getList().get(0).getAdpicUrl(), beanNews.getList().get(0).getAdLink());
                            }
                        });
                        viewHolderthreeImg.miv_icon2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanggaoIntent(beanNews.getList().get(1).getAdtitle(), beanNews.getList().get(1).getAdpicUrl(), beanNews.getList().get(1).getAdLink());
                            }
                        });
                        viewHolderthreeImg.miv_icon3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanggaoIntent(beanNews.getList().get(2).getAdtitle(), beanNews.getList().get(2).getAdpicUrl(), beanNews.getList().get(2).getAdLink());
                            }
                        });
                    }
                    break;
            }

            return convertView;
        }

        /**
         * Views of an article row, type 0.
         */
        class ViewHolderWenzhang {
            ImageView miv_icon;
            TextView mtv_title;
            TextView mtv_date;
            TextView mtv_pin;
        }

        /**
         * Views of a one-picture ad row, types 1 and 2.
         */
        class ViewHolderoneImg {
            ImageView miv_icons;
            TextView mtv_titles;
        }

        /**
         * The single image of a banner row, type 3.
         */
        class ViewHolderonehegfu {
            ImageView miv_guanggao;
        }

        /**
         * Views of a three-picture row, type 4.
         */
        class ViewHolderthreeImg {
            ImageView miv_icon1;
            ImageView miv_icon2;
            ImageView miv_icon3;
            TextView mtv_title;
            TextView mtv_date;
        }
    }

}
