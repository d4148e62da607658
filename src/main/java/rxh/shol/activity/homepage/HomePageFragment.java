/*
 * Shows a home feed as a list with a header view on top, filled from a server response that is
 * also cached as JSON. When the fragment starts, it draws the cached response, then requests page
 * one. Each reply is split the same way: the first entry's adList1 and the second entry's first
 * adList2 item go to the header, and the remaining entries become rows whose layout code is mapped
 * to one of five adapter view types. Row taps, and taps on the three images of a picture row, lead
 * to guanggaoIntent, which reads parameters from an ad link and opens the matching screen or a web
 * page.
 */
package rxh.shol.activity.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.CollectActivity;
import rxh.shol.activity.CollectActivity2;
import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanDataObj;
import rxh.shol.activity.bean.BeanHomeList;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.homepage.hotwork.HotServiceActivity;
import rxh.shol.activity.homepage.hotwork.HotZhaoPinActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.activity1.home.WebViewActionActivity;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.WebViewGoodsActivity;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanHomeGoods;
import rxh.shol.activity.mall.util.UtilUrl;
import rxh.shol.activity.person.NewShareQrCodeActivity;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.widght.banner.BannerItem;

public class HomePageFragment extends BaseHotFragment implements AdapterView.OnItemClickListener {

    /**
     * Paging marker taken from the last response that carried a non-empty one; it is sent back
     * only with next-page requests.
     */
    private String pagetime;
    private ListView listview;
    private HomePageAdapter mAdapter;
    /**
     * True when the most recent finished request was a first-page request; set on the UI thread
     * just before refreshHttpData runs.
     */
    private boolean isLoad;
    /**
     * Shared request object: searchHttpData sets its page number and posts on it, and
     * refreshHttpData later reads its result code, JSON, page time and bean list from the same
     * instance.
     */
    private HttpXmlRequest details;
    /**
     * Parameter names looked up in the map parsed from an ad link.
     */
    private final static String SHOP_ID = "shopId";
    private final static String SOURCE_TYPE = "sourceType";

    /**
     * Added to the list as a header row, so list positions passed to onItemClick count this row as
     * position 0.
     */
    private HomeHeaderView headerView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setLeftImageBack(R.drawable.fav_a);
        setRightImage(R.drawable.qrcode_nav);
        setFromImg(R.drawable.hot_loveshanghai);
        setRightImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewShareQrCodeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The left button needs a logged-in user; otherwise it only shows a dialog whose positive
        // button opens the login screen.
        setLeftImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PersonalCenter.getInstance(HomePageFragment.this.getActivity()).isLogin()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomePageFragment.this.getActivity());
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到登录界面去
                            Intent intents = new Intent(getContext(), LoginActivity.class);
                            HomePageFragment.this.startActivity(intents);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else {
                    // The search type "1" is passed under the key constant defined on
                    // CollectActivity, although the screen opened is CollectActivity2.
                    Intent intent = new Intent(getActivity(), CollectActivity2.class);
                    intent.putExtra(CollectActivity.SEARCHTYPE, "1");
                    getActivity().startActivity(intent);
                }

            }
        });
        // Created here because searchHttpData uses it, and the first fetch runs from
        // onActivityCreated, which the fragment lifecycle calls after onViewCreated.
        details = new HttpXmlRequest(getActivity());

        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // Relies on listview having been set by onCreateView, which runs before onViewCreated.
        setInitPullOfListView(listview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        listview = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header is added before setAdapter, an order that older ListView versions require for
        // header views.
        headerView = new HomeHeaderView(mActivity);
        listview.addHeaderView(headerView);
        mAdapter = new HomePageAdapter(getActivity());
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
        // The cached string is the raw JSON saved by refreshHttpData after the last successful
        // fetch, so the feed shows something before the network reply arrives.
        if (!TextUtils.isEmpty(PersonalCenter.getInstance(getActivity()).getHomeDatastr())) {
            MyLog.i("数据", PersonalCenter.getInstance(getActivity()).getHomeDatastr());
            BeanDataObj beanData = JSON.parseObject(PersonalCenter.getInstance(getActivity()).getHomeDatastr(), BeanDataObj.class);
            // Same split as in refreshHttpData: entry 0 supplies the header's item list, entry 1
            // its single extra item, and the rest become rows. With 5 cached entries, 3 rows reach
            // the adapter.
            if (beanData.getList().size() > 0) {
                try {
                    List<BannerItem> bannerItems = new ArrayList<BannerItem>();
                    for (int i = 0; i < beanData.getList().get(0).getAdList1().size(); i++) {
                        bannerItems.add(beanData.getList().get(0).getAdList1().get(i));
                    }
                    // Removing entry 0 shifts the former entry 1 to index 0, which is why the next
                    // read uses get(0) again.
                    beanData.getList().remove(0);
                    BannerItem bannerItem = new BannerItem();
                    // The new BannerItem is replaced at once by the first adList2 item; if that
                    // list is empty or there is only one entry, get(0) throws and the catch below
                    // skips the adapter update.
                    bannerItem = beanData.getList().get(0).getAdList2().get(0);
                    headerView.setData(bannerItems, bannerItem);
                    beanData.getList().remove(0);
                    // map the layout id to the adapter's view type
                    for (int i = 0; i < beanData.getList().size(); i++) {
                        MyLog.i("布局类型", "" + beanData.getList().get(i).getLayout());
                        // Layout codes other than 1 and 11 to 14 leave count as it was; count must
                        // stay within 0 to 4 because getViewTypeCount reports 5 types.
                        if (beanData.getList().get(i).getLayout() == 1) {
                            beanData.getList().get(i).count = 0;
                        } else if (beanData.getList().get(i).getLayout() == 11) {
                            beanData.getList().get(i).count = 1;
                        } else if (beanData.getList().get(i).getLayout() == 12) {
                            beanData.getList().get(i).count = 2;
                        } else if (beanData.getList().get(i).getLayout() == 13) {
                            beanData.getList().get(i).count = 3;
                        } else if (beanData.getList().get(i).getLayout() == 14) {
                            beanData.getList().get(i).count = 4;
                        }

                    }

                    mAdapter.upDate(beanData.getList(), isLoad);
                } catch (Exception e) {

                }
            }
        }
        // Always fetches page one after drawing the cache; the reply replaces the cached rows.
        searchHttpData(true);
    }

    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);

        RequestParams params = UrlHotManager.getDefaultRequestParmas();

        if (isFirst) {
            details.setPageNo(details.getPageFirst());
        } else {
            details.setPageNo(details.getPageNo() + 1);
            params.put("pagetime", pagetime);
        }
        // The page number sent is the one just stored on details, so after two next-page calls
        // from the first page it is first page plus 2.
        params.put("pageNum", details.getPageNo());
        params.put("pageSize", details.getPageSize());

        // Service code 200001 selects the home-feed call; the listener ignores progress and the
        // success flag and relies on refreshHttpData checking the result code.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-service.example/webservice/CmsWs",
                "doServices", "200001", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long i, long i1) {

                    }

                    @Override
                    public void onFinish(boolean b) {

                        // The listener is called off the UI thread, and refreshHttpData changes
                        // views and the adapter, so it is posted back to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isFirst is read inside the inner class, so it must stay
                                // effectively final.
                                isLoad = isFirst;
                                refreshHttpData();
                            }
                        });
                    }
                });

    }


    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();

        // An empty page time in a reply keeps the previous value, so a next-page request still has
        // a marker.
        if (!TextUtils.isEmpty(details.getPagetime())) {
            pagetime = details.getPagetime();
        }
        if (details.getResult() == 1) {
            // Saved before parsing, so a reply that later fails the split is still cached and hits
            // the same failure on the next start.
            PersonalCenter.getInstance(getActivity()).setHomeDatastr(details.getStrJson());
            List<BeanHomeList> beanHomeLists = details.getBeanList(BeanHomeList.class);

            // An empty list is skipped, so neither the header nor the rows change.
            if (beanHomeLists.size() > 0) {
                try {
                    List<BannerItem> bannerItems = new ArrayList<BannerItem>();
                    for (int i = 0; i < beanHomeLists.get(0).getAdList1().size(); i++) {
                        bannerItems.add(beanHomeLists.get(0).getAdList1().get(i));
                    }
                    // After this removal the second reply entry is at index 0, giving the header's
                    // single extra item.
                    beanHomeLists.remove(0);
                    BannerItem bannerItem = new BannerItem();
                    bannerItem = beanHomeLists.get(0).getAdList2().get(0);
                    headerView.setData(bannerItems, bannerItem);
                    // What remains are feed rows only; adapter positions now match these entries
                    // one to one.
                    beanHomeLists.remove(0);
                    for (int i = 0; i < beanHomeLists.size(); i++) {
                        MyLog.i("布局类型", "" + beanHomeLists.get(i).getLayout());
                        // Same mapping as the cached path: layout 1 to type 0, 11 to 1, 12 to 2,
                        // 13 to 3, 14 to 4.
                        if (beanHomeLists.get(i).getLayout() == 1) {
                            beanHomeLists.get(i).count = 0;
                        } else if (beanHomeLists.get(i).getLayout() == 11) {
                            beanHomeLists.get(i).count = 1;
                        } else if (beanHomeLists.get(i).getLayout() == 12) {
                            beanHomeLists.get(i).count = 2;
                        } else if (beanHomeLists.get(i).getLayout() == 13) {
                            beanHomeLists.get(i).count = 3;
                        } else if (beanHomeLists.get(i).getLayout() == 14) {
                            beanHomeLists.get(i).count = 4;
                        }

                    }

                    // upDate replaces the adapter's whole list with this one, so a next-page reply
                    // replaces the rows shown rather than adding to them.
                    mAdapter.upDate(beanHomeLists, isLoad);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter wraps HomePageAdapter because of the header, and for the header row
        // it returns the header's null data, which the check below skips.
        BeanHomeList beanHomeList = (BeanHomeList) parent.getAdapter().getItem(position);

        if (beanHomeList != null) {
            if (beanHomeList.count == 0) {
                Intent intent = new Intent(mActivity, DetailsWebViewActivity.class);
                intent.putExtra("KeyTitle", getString(R.string.key_title));
                intent.putExtra("Key_Biaoti", beanHomeList.getTitle());
                intent.putExtra("Key_Pic", beanHomeList.getThumb());
                intent.putExtra("Key_Url", beanHomeList.getUrl());
                intent.putExtra("Key_Id", beanHomeList.getArticleId());
                intent.putExtra("Key_Des", beanHomeList.getDescription());
                startActivity(intent);
            } else if (beanHomeList.count == 1) {
                guanggaoIntent(beanHomeList.getTitle(), beanHomeList.getThumb(), beanHomeList.getList().get(0).getAdLink());
            } else if (beanHomeList.count == 3) {
                guanggaoIntent(beanHomeList.getTitle(), beanHomeList.getThumb(), beanHomeList.getList().get(0).getAdLink());
            }
        }
    }

    /**
     * Decides where an ad link leads. An empty link does nothing. A link whose parameters include
     * sourceType opens a screen picked by that value. Values other than 1, 2, 3, 100 and 200 do
     * nothing. A link without sourceType opens in the details web view with the given title and
     * picture. Example: a link with sourceType 3 and activeId 7 calls requestActivityUrl("7",
     * activeName).
     */
    public void guanggaoIntent(String title, String thumb, String adlink) {
        if (!TextUtils.isEmpty(adlink)) {
            // The map holds the link's parameters by name; the branches below read shopId, ydid,
            // actId, tsMkId, activeId and activeName from it.
            Map<String, String> mapStr = UtilUrl.extractParam(adlink);
            if (mapStr.containsKey(SOURCE_TYPE)) {
                // Type 1 builds a shop bean with only the shop id and isyd 2 and opens the shop
                // screen.
                if (mapStr.get(SOURCE_TYPE).equals("1")) {
                    BeanHomeFinder beanItem = new BeanHomeFinder();
                    beanItem.setIsyd(2);
                    beanItem.setShopId(mapStr.get(SHOP_ID));
                    Intent intent = new Intent(mActivity, CloudShoppingActivity.class);
                    intent.putExtra("Key_BeanShopping", beanItem);
                    mActivity.startActivity(intent);
                } else if (mapStr.get(SOURCE_TYPE).equals("2")) {
                    BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                    beanHomeGoods.setShopId(mapStr.get("shopId"));
                    beanHomeGoods.setYdId(mapStr.get("ydid"));
                    beanHomeGoods.setActid(mapStr.get("actId"));
                    beanHomeGoods.setXspId(mapStr.get("tsMkId"));
                    beanHomeGoods.setIsyd(2);
                    Intent intent = new Intent(mActivity, WebViewGoodsActivity.class);
                    intent.putExtra("Key_BeanGoods", beanHomeGoods);
                    intent.putExtra("Key_TypeFlag", 0);
                    mActivity.startActivity(intent);
                } else if (mapStr.get(SOURCE_TYPE).equals("3")) {
                    String activeid = mapStr.get("activeId");
                    String activeName = mapStr.get("activeName");
                    requestActivityUrl(activeid, activeName);
                } else if (mapStr.get(SOURCE_TYPE).equals("100")) {
                    Intent intentHotzp = new Intent(mActivity, HotZhaoPinActivity.class);
                    mActivity.startActivity(intentHotzp);
                } else if (mapStr.get(SOURCE_TYPE).equals("200")) {
                    Intent intentHotSer = new Intent(mActivity, HotServiceActivity.class);
                    mActivity.startActivity(intentHotSer);
                }


            } else {
                // Links without sourceType are treated as plain pages and passed as the URL to
                // load.
                Intent intentx = new Intent(mActivity, DetailsWebViewActivity.class);
                intentx.putExtra("KeyTitle", title);
                intentx.putExtra("Key_Pic", thumb);
                intentx.putExtra("Key_Url", adlink);
                startActivity(intentx);
            }
        }
    }

    /**
     * List adapter for the feed rows. Each entry's count field is its view type, so the same value
     * decides both which layout is inflated and which recycled row can be reused. Four holder
     * classes cache the child views and are stored on the row under separate id tags.
     */
    private class HomePageAdapter extends BaseAdapter {


        private Context context;
        private LayoutInflater mLayoutInflater;
        /**
         * Starts empty and is replaced wholesale by upDate; it holds the caller's list object.
         */
        private List<BeanHomeList> beanHomeLists;

        public HomePageAdapter(Context c) {
            this.context = c;
            beanHomeLists = new ArrayList<>();
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Stores the given list and asks the list view to redraw; the flag argument plays no part
         * in what is shown.
         */
        private void upDate(List<BeanHomeList> list, boolean flag) {
            beanHomeLists = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null or empty gives 0 rows, so the list shows only the header.
            return (beanHomeLists != null && beanHomeLists.size() > 0) ? beanHomeLists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no data; onItemClick checks for null before casting.
            return (beanHomeLists != null && beanHomeLists.size() > 0) ? beanHomeLists.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each row's view type is its count, set from the layout code before the list reaches
            // upDate.
            return beanHomeLists.get(position).count;
        }

        @Override
        public int getViewTypeCount() {
            // Five types cover counts 0 to 4; a count outside this range would fail view
            // recycling.
            return 5;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BeanHomeList beanHomeList = beanHomeLists.get(position);

            ViewHolderWenzhang viewHolderWenzhang = null;
            ViewHolderoneImg viewHolderoneImg = null;
            ViewHolderthreeImg viewHolderthreeImg = null;
            ViewHolderonehegfu viewHolderonehegfu = null;
            int count = getItemViewType(position);
            if (convertView == null) {
                switch (count) {
                    case 0:
                        viewHolderWenzhang = new ViewHolderWenzhang();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_1, null);
                        viewHolderWenzhang.miv_icon = (ImageView) convertView.findViewById(R.id.miv_icon);
                        viewHolderWenzhang.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                        viewHolderWenzhang.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                        viewHolderWenzhang.mtv_pin = (TextView) convertView.findViewById(R.id.mtv_pin);
                        // Each holder type has its own tag key, so reading a key never returns a
                        // holder of another class.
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

            switch (count) {
                case 0:
                    viewHolderWenzhang.mtv_title.setText(beanHomeList.getTitle());
                    viewHolderWenzhang.mtv_date.setText(beanHomeList.getInput_time());
                    viewHolderWenzhang.mtv_pin.setText(beanHomeList.getReadpoint() + "次浏览");
                    // Every image load skips Glide's memory cache but keeps all variants on disk,
                    // so repeat loads come from disk rather than the network.
                    Glide.with(context).load(beanHomeList.getThumb())
                            .placeholder(R.drawable.news_default).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolderWenzhang.miv_icon);
                    break;
                case 2:
                case 1:
                    viewHolderoneImg.mtv_titles.setText(beanHomeList.getAdtitle());
                    // Only the first ad's picture is used, and an empty URL leaves the image view
                    // as it was.
                    if (!TextUtils.isEmpty(beanHomeList.getList().get(0).getAdpicUrl())) {
                        Glide.with(context).load(beanHomeList.getList().get(0).getAdpicUrl())
                                .placeholder(R.drawable.da_tu_img).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderoneImg.miv_icons);
                    }
                    break;
                case 3:
                    // Banner rows load the first ad's picture with no empty check, so they need at
                    // least one ad.
                    Glide.with(context).load(beanHomeList.getList().get(0).getAdpicUrl())
                            .placeholder(R.drawable.hengfu_img).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewHolderonehegfu.miv_guanggao);
                    break;
                case 4:
                    viewHolderthreeImg.mtv_title.setText(beanHomeList.getAdtitle());
                    // The loads below read ads 0, 1 and 2, so a picture row needs at least three
                    // ads.
                    if (beanHomeList.getList() != null && beanHomeList.getList().size() > 0) {
                        Glide.with(context).load(beanHomeList.getList().get(0).getAdpicUrl())
                                .placeholder(R.drawable.news_default).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderthreeImg.miv_icon1);
                        Glide.with(context).load(beanHomeList.getList().get(1).getAdpicUrl())
                                .placeholder(R.drawable.news_default).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderthreeImg.miv_icon2);
                        Glide.with(context).load(beanHomeList.getList().get(2).getAdpicUrl())
                                .placeholder(R.drawable.news_default).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(viewHolderthreeImg.miv_icon3);
                        // Listeners are set on every bind, not only at inflate time, so a recycled
                        // row opens the ads of the entry now bound to it and not of the entry it
                        // first showed.
                        viewHolderthreeImg.miv_icon1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanggaoIntent(beanHomeList.getList().get(0).getAdtitle(), beanHomeList.getList().get(0).getAdpicUrl(), beanHomeList.getList().get(0).getAdLink());
                            }
                        });
                        viewHolderthreeImg.miv_icon2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanggaoIntent(beanHomeList.getList().get(1).getAdtitle(), beanHomeList.getList().get(1).getAdpicUrl(), beanHomeList.getList().get(1).getAdLink());
                            }
                        });
                        viewHolderthreeImg.miv_icon3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanggaoIntent(beanHomeList.getList().get(2).getAdtitle(), beanHomeList.getList().get(2).getAdpicUrl(), beanHomeList.getList().get(2).getAdLink());
                            }
                        });
                    }
                    break;

            }
            return convertView;
        }

        /**
         * Holder for type 0 article rows.
         */
        class ViewHolderWenzhang {
            ImageView miv_icon;
            TextView mtv_title;
            TextView mtv_date;
            TextView mtv_pin;
        }

        /**
         * Holder shared by types 1 and 2.
         */
        class ViewHolderoneImg {
            ImageView miv_icons;
            TextView mtv_titles;
        }

        /**
         * Holder for type 4 rows with three images; mtv_date is looked up but not filled.
         */
        class ViewHolderthreeImg {
            ImageView miv_icon1;
            ImageView miv_icon2;
            ImageView miv_icon3;
            TextView mtv_title;
            TextView mtv_date;
        }

        /**
         * Holder for type 3 banner rows.
         */
        class ViewHolderonehegfu {
            ImageView miv_guanggao;
        }
    }

    /**
     * Asks the server for an activity and, on result 1, opens the activity web view. Each call
     * creates its own request object and shows a progress dialog that is hidden when the call
     * finishes, whatever the result.
     */
    protected void requestActivityUrl(final String actId, final String activeName) {
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(mActivity);
        if (!httpHuodongADClicked.isLoading()) {
            mActivity.ProgressShow(R.string.dialog_waitdata__tip);

            RequestParams params = UrlManager.getDefaultRequestParmas();
            // The current user's id is sent with the activity id; service code 202040 selects the
            // call.
            params.put("userId", PersonalCenter.getInstance(mActivity).getUserId());
            params.put("activeId", actId);

            httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices",
                    "http://item-service.example/webservice/CmsWs", "doServices", "202040", params,
                    new HttpRequestListener() {

                        @Override
                        public void onProgress(long i, long i1) {

                        }

                        @Override
                        public void onFinish(boolean b) {
                            // Posted to the UI thread because it hides the dialog and starts an
                            // activity.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.ProgressHide();

                                    if (httpHuodongADClicked.getResult() == 1) {
                                        try {
                                            {
                                                // The URL is read from the reply's data object and
                                                // logged; the bean passed on is built from actId and
                                                // activeName, with type 0 and act type 1.
                                                String actionUrl = httpHuodongADClicked.getDataObject().getString("url");
                                                Log.i("WebView Url", actionUrl);
                                                BeanActionListItem beanAction = new BeanActionListItem();
                                                beanAction.setType(0);
                                                beanAction.setActType(1);
                                                beanAction.setActId(actId);
                                                beanAction.setActName(activeName);
                                                Intent intent = new Intent(mActivity, WebViewActionActivity.class);
                                                intent.putExtra("Key_BeanAction", beanAction);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            });
                        }
                    });
        }

    }
}
