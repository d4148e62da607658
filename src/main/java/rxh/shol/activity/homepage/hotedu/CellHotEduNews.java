/*
 * Shows the newest-information section as a list that mixes two row kinds: news rows and rows
 * holding a grid of ad images. setData tags each entity with its row kind, hands the list to the
 * inner adapter and sets the tap handler for news rows. For ad rows, the adapter fills a nested
 * grid whose taps go to guanggaoIntent. guanggaoIntent reads the ad link's query parameters and
 * routes to a shop, goods, activity, recruitment or service screen, or to a plain web page.
 * Activity links first go through requestActivityUrl, which asks the server before opening.
 */
package rxh.shol.activity.homepage.hotedu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanHotEdu;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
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
import rxh.shol.activity.util.RlListView;
import rxh.shol.activity.widght.MyGridView;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

/**
 * 热学热育---最新资讯
 */
public class CellHotEduNews extends LinearLayout {
    private TextView typeName;
    private RlListView listview;
    private BaseHotFormActivity activity;
    private CellAdapter mAdapter;

    /**
     * All three constructors call initView, so the layout is inflated and the adapter attached
     * however the view is created.
     */
    public CellHotEduNews(BaseHotFormActivity context) {
        super(context);
        initView(context);
    }

    public CellHotEduNews(BaseHotFormActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CellHotEduNews(BaseHotFormActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the cell layout into this view and attaches an adapter that has no data yet; rows
     * appear only after setData.
     */
    private void initView(BaseHotFormActivity context) {
        activity = context;
        inflate(context, R.layout.cell_hot_edu_news, this);
        typeName = findViewById(R.id.typeName);
        listview = findViewById(R.id.listview);

        mAdapter = new CellAdapter(activity);
        listview.setAdapter(mAdapter);
    }

    /**
     * The count field doubles as the adapter's view type, so it must be set here before the
     * adapter is told about the list. For example, entities with layouts 2, 5 and 2 get counts 0,
     * 1 and 0: two news rows around one ad grid.
     */
    public void setData(List<BeanHotEdu.BeanHotEduList.ListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLayout() == 2) {//layout为2时显示资讯条目(type 0)，其余显示广告网格(type 1)
                list.get(i).count = 0;
            } else {
                list.get(i).count = 1;
            }
        }
        mAdapter.upDateList(list);
        // Setting the listener on each call replaces the earlier one.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanHotEdu.BeanHotEduList.ListEntity listEntity = (BeanHotEdu.BeanHotEduList.ListEntity) parent.getAdapter().getItem(position);
                if (listEntity != null) {
                    // Only news rows open the detail page; ad rows handle taps inside their own
                    // grid.
                    if (listEntity.count == 0) {
                        Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                        // The title bar text comes from a string resource. The item's title, url,
                        // article id and description are sent as separate extras.
                        intent.putExtra("KeyTitle", activity.getString(R.string.key_title));
                        intent.putExtra("Key_Biaoti", listEntity.getTitle());
                        intent.putExtra("Key_Url", listEntity.getUrl());
                        intent.putExtra("Key_Id", listEntity.getArticleId());
                        intent.putExtra("Key_Des", listEntity.getDescription());
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Adapter over the entity list. upDateList stores the caller's list reference, so the count
     * values set in setData are the ones read here.
     */
    private class CellAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mlayout;
        List<BeanHotEdu.BeanHotEduList.ListEntity> beanList;
        /**
         * Holds the grid adapter made for the most recently bound ad row; each bind of an ad row
         * replaces it.
         */
        CommonAdapter mAdapter;

        private CellAdapter(Context c) {
            context = c;
            mlayout = LayoutInflater.from(context);
        }

        public void upDateList(List<BeanHotEdu.BeanHotEduList.ListEntity> list) {
            beanList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows, so the list stays blank until data arrives.
            return beanList != null && beanList.size() > 0 ? beanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of failing when no list is set, and the tap handler checks for
            // that.
            return beanList != null && beanList.size() > 0 ? beanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // The two kinds match the only count values setData assigns, 0 and 1. ListView
            // requires each view type to fall in 0 up to this count minus one.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return beanList.get(position).count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1 = null;
            ViewHodler2 holder2 = null;
            BeanHotEdu.BeanHotEduList.ListEntity bean = beanList.get(position);
            int type = getItemViewType(position);

            // ListView only hands back a recycled view of the same view type, so the tag read
            // below matches the holder kind built for this type.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        holder1 = new ViewHolder1();
                        // Inflated without a parent, so the layout params on the row layout's root
                        // are not applied.
                        convertView = mlayout.inflate(R.layout.layout_itemnei, null);
                        holder1.tv_hotwork_list_title = convertView.findViewById(R.id.tv_hotwork_list_title);
                        holder1.tv_hotwork_list_time = convertView.findViewById(R.id.tv_hotwork_list_time);
                        // Each holder kind is stored under its own tag key, so the two kinds never
                        // overwrite each other on a view.
                        convertView.setTag(R.id.holder1, holder1);
                        break;
                    case 1:
                        holder2 = new ViewHodler2();
                        convertView = mlayout.inflate(R.layout.cell_grid_item, null);
                        holder2.gridview = convertView.findViewById(R.id.noscroll_gridview);
                        convertView.setTag(R.id.holder2, holder2);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        holder1 = (ViewHolder1) convertView.getTag(R.id.holder1);
                        break;
                    case 1:
                        holder2 = (ViewHodler2) convertView.getTag(R.id.holder2);
                        break;
                }
            }

            if (bean != null) {
                switch (type) {
                    case 0:
                        holder1.tv_hotwork_list_title.setText(bean.getTitle());
                        holder1.tv_hotwork_list_time.setText(bean.getInput_time());
                        break;
                    case 1:
                        // When the ad list is null or empty, the grid's adapter and click listener are cleared.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            // A new grid adapter is built on every bind of an ad row, so a row
                            // scrolled back into view rebuilds its grid from the entity's ad list.
                            mAdapter = new CommonAdapter(context, bean.getList(), R.layout.cell_re_xue_ad_grid_item) {
                                @Override
                                public void convert(ViewHolder helper, Object item, int position) {
                                    ImageView img = helper.getConvertView().findViewById(R.id.image1);
                                    BeanHotEdu.BeanHotEduList.ListEntity.BeanAd bean = (BeanHotEdu.BeanHotEduList.ListEntity.BeanAd) item;
                                    // Ad images skip the memory cache, keep every version on disk,
                                    // and show a default image until loaded.
                                    Glide.with(CellAdapter.this.context).load(bean.getAdpicUrl()).placeholder(R.drawable.hot_edu_default)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                                }
                            };
                            holder2.gridview.setAdapter(mAdapter);
                            holder2.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The item comes from the grid's own adapter, that is, from
                                    // this ad row's list.
                                    BeanHotEdu.BeanHotEduList.ListEntity.BeanAd gridviewBean = (BeanHotEdu.BeanHotEduList.ListEntity.BeanAd) parent.getItemAtPosition(position);
                                    if (gridviewBean != null) {
                                        // The ad's title is passed as both the title and the
                                        // subtitle of the page that opens.
                                        guanggaoIntent(gridviewBean.getAdtitle(), gridviewBean.getAdtitle(), gridviewBean.getAdLink());
                                    }
                                }
                            });
                        } else {
                            holder2.gridview.setAdapter(null);
                            holder2.gridview.setOnItemClickListener(null);
                        }
                        break;
                }
            }
            return convertView;
        }

        //资讯条目
        class ViewHolder1 {
            TextView tv_hotwork_list_title; //标题
            TextView tv_hotwork_list_time;  //时间
        }

        //广告网格
        class ViewHodler2 {
            MyGridView gridview;
        }
    }

    /**
     * 广告点击事件
     */
    public void guanggaoIntent(String strTitle, String strSubTtile, String strUrl) {
        // An empty or null link does nothing.
        if (!TextUtils.isEmpty(strUrl)) {
            // The link's query parameters decide the target. A sourceType key routes to a native
            // screen, and a link without one opens as a web page. A sourceType other than 1, 2, 3,
            // 100 or 200 opens nothing.
            Map<String, String> params = UtilUrl.extractParam(strUrl);
            if (params.containsKey(SOURCE_TYPE)) {
                if (params.get(SOURCE_TYPE).equals("1")) {//进入云商店铺
                    BeanHomeFinder beanItem = new BeanHomeFinder();
                    // Shop and goods targets are both marked with isyd 2 and take the shop id from
                    // the link.
                    beanItem.setIsyd(2);
                    beanItem.setShopId(params.get(SHOP_ID));
                    Intent intent = new Intent(activity, CloudShoppingActivity.class);
                    intent.putExtra("Key_BeanShopping", beanItem);
                    activity.startActivity(intent);
                } else if (params.get(SOURCE_TYPE).equals("2")) {//进入商品页面
                    BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                    beanHomeGoods.setShopId(params.get(SHOP_ID));
                    // The goods fields come from the link's ydid, actId and tsMkId parameters; a
                    // missing one is stored as null.
                    beanHomeGoods.setYdId(params.get("ydid"));
                    beanHomeGoods.setActid(params.get("actId"));
                    beanHomeGoods.setXspId(params.get("tsMkId"));
                    beanHomeGoods.setIsyd(2);
                    Intent intent = new Intent(activity, WebViewGoodsActivity.class);
                    intent.putExtra("Key_BeanGoods", beanHomeGoods);
                    intent.putExtra("Key_TypeFlag", 0);
                    activity.startActivity(intent);
                } else if (params.get(SOURCE_TYPE).equals("3")) {//进入活动页面
                    String activeid = params.get("activeId");
                    String activeName = params.get("activeName");
                    // Activity links need a server round trip first, and requestActivityUrl opens
                    // the page only after it succeeds.
                    requestActivityUrl(activeid, activeName);
                } else if (params.get(SOURCE_TYPE).equals("100")) {//进入招聘页面
                    Intent intentHotzp = new Intent(activity, HotZhaoPinActivity.class);
                    activity.startActivity(intentHotzp);
                } else if (params.get(SOURCE_TYPE).equals("200")) {//进入服务页面
                    Intent intentHotSer = new Intent(activity, HotServiceActivity.class);
                    activity.startActivity(intentHotSer);
                }
            } else {//进入正常H5页面
                Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                intent.putExtra("KeyTitle", strTitle);
                intent.putExtra("Key_Biaoti", strSubTtile);
                intent.putExtra("Key_Url", strUrl);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * @param actId   活动ID
     * @param actName 活动名称
     */
    protected void requestActivityUrl(final String actId, final String actName) {
        // A new request object is created on each call, so each tap sends its own request.
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(activity);
        if (!httpHuodongADClicked.isLoading()) {
            // The wait dialog shown here is closed inside the UI-thread callback whatever the
            // result.
            activity.ProgressShow(R.string.dialog_waitdata__tip);
            // 创建网络请求参数
            RequestParams params = UrlManager.getDefaultRequestParmas();
            // Sends the user's id and the activity id under service code 202040.
            params.put("userId", PersonalCenter.getInstance(activity).getUserId());
            params.put("activeId", actId);
            // 发起网络请求
            httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices", "http://item-service.example/webservice/CmsWs", "doServices",
                    "202040", params, new HttpRequestListener() {
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }

                        @Override
                        public void onFinish(boolean success) {
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    activity.ProgressHide();

                                    // Only a result code of 1 leads on. On any other result the
                                    // dialog is hidden and nothing opens.
                                    if (httpHuodongADClicked.getResult() == 1) {// 获取数据成功
                                        try {
                                            // The url is only logged. The page that opens gets the
                                            // activity id and name instead. If reading it throws,
                                            // the catch logs the error and nothing opens.
                                            String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                            Log.i("WebView Url", actionUrl);

                                            // The page receives the activity as a
                                            // BeanActionListItem with type 0, act type 1, and the
                                            // id and name passed in.
                                            BeanActionListItem beanAction = new BeanActionListItem();
                                            beanAction.setType(0);
                                            beanAction.setActType(1);
                                            beanAction.setActId(actId);//活动id
                                            beanAction.setActName(actName);//活动名字
                                            Intent intent = new Intent(activity, WebViewActionActivity.class);
                                            intent.putExtra("Key_BeanAction", beanAction);
                                            activity.startActivity(intent);
                                        } catch (Exception ex) {
                                            Log.e("WebView Url", "activity url read failed", ex);
                                        }
                                    }
                                }
                            };
                            // Hiding the dialog and starting the page are posted to the main
                            // thread, because both touch the UI and the callback comes from the
                            // request library.
                            activity.runOnUiThread(runnable);
                        }
                    });
        }
    }

    /**
     * Parameter names that guanggaoIntent reads from the ad link's query map.
     */
    private static final String SOURCE_TYPE = "sourceType";
    private static final String SHOP_ID = "shopId";

}
