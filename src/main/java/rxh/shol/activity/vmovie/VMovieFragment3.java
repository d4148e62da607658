/*
 * Builds a video home tab: it fetches one response from a remote service, turns its ad list into a
 * scrolling banner header, and turns its video groups into list rows that each hold a horizontal
 * strip of video cards. onActivityCreated starts the request with searchHttpData and then adds the
 * banner header with initView. When the request finishes, refreshHttpData runs on the UI thread,
 * parses the JSON into beanList and calls scrollBinner, which fills the banner and installs
 * List_Gallery_adapter. The adapter's getView calls addDateView to build the cards for each row.
 * Banner taps read parameters from the item's link and open a shop, goods, activity, job, service
 * or player screen; activity targets first go through requestActivityUrl.
 */
package rxh.shol.activity.vmovie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.CollectActivity;
import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVMovie;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.common.BaseHotFragment;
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
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.vmovie.activity.MovieActivity;
import rxh.shol.activity.vmovie.activity.ShipinActivity;
import rxh.shol.activity.vmovie.activity.VMovieActivity;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.vmovie.adapter.HorizonListviewAdapter;
import rxh.shol.activity.vmovie.utils.HorizontalListView;
import rxh.shol.activity.widght.MyGridView;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

/**
 * Relies on inherited title-bar setters, pull-list helpers and mActivity; the fields below carry
 * state between the request callback, the banner and the adapter.
 */
public class VMovieFragment3 extends BaseHotFragment {
    /**
     * One request object reused for each refresh; refreshHttpData reads its result code and JSON
     * string after onFinish.
     */
    private HttpXmlRequest details;
    private ListView v_listview;
    private HorizonListviewAdapter mAdapter;
    /**
     * Last parsed response; it stays null until a parse succeeds, and scrollBinner does nothing
     * while it is null.
     */
    private BeanVVideo beanList;
    private List<BeanVMovie> beanVMovieList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance; written in onCreateView and read when
     * List_Gallery_adapter is built to size its cards.
     */
    public static int screenWidth;

    /**
     * Banner at the top of the list; assigned only in initView, so refreshHttpData and
     * scrollBinner depend on initView having run first.
     */
    SimpleImageBanner v_headview_title_img;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_v_movie1, container, false);
        v_listview = (ListView) view.findViewById(R.id.v_listview);
        // Display width in pixels, captured each time the view is created; the adapter divides it
        // by three for card width.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setLeftImageBack(R.drawable.fav_v);
        setRightImage(R.drawable.search);
        setFromImg(R.drawable.hot_loveshanghai);
        setFromImg(R.drawable.title_vmovie);

        details = new HttpXmlRequest(getActivity());
        // The search icon opens SearchActivity with search type "2".
        setRightImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serachIntent = new Intent(getActivity(), SearchActivity.class);
                serachIntent.putExtra(SearchActivity.SEARCHTYPE,
                        "2");
                getActivity().startActivity(serachIntent);
            }
        });
        setLeftImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favorites icon needs a login: without one, a dialog offers to open
                // LoginActivity; with one, CollectActivity opens with type "3".
                if(PersonalCenter.getInstance(getActivity()).isLogin() == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intents = new Intent(getContext(), LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    // A null listener on the cancel button only dismisses the dialog.
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }else {
                    Intent intent = new Intent(getActivity(),
                            CollectActivity.class);
                    intent.putExtra(CollectActivity.SEARCHTYPE,
                            "3");
                    getActivity().startActivity(intent);
                }
            }
        });

        // Only a single page is requested, so paging is switched off; the header style is set
        // before the pull behavior is attached to v_listview.
        setLoadNextPageEnabled(false);
        setInitPullHeaderView(2);
        setInitPullOfListView(v_listview);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates; onSaveInstanceState calls it with true.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request is started before the header is inflated; refreshHttpData dereferences
        // v_headview_title_img, so the header must be in place by the time the finish callback
        // reaches the UI thread.
        searchHttpData(true);
        initView();
    }
    /**
     * Query key whose value selects the banner target: "1" shop, "2" goods, "3" activity, "100"
     * jobs, "200" services; any other value does nothing.
     */
    private static final String SOURCE_TYPE = "sourceType";
    private static final String SHOP_ID = "shopId";
    /**
     * Runs after each successful parse, so every refresh replaces the banner source, the list
     * adapter and the banner click handler together.
     */
    private void scrollBinner() {
        if(beanList != null) {
            final List<BannerItem> bannerItems = new ArrayList<>();

            bannerItems.clear();
            for (BeanVVideo.AdListEntity bean : beanList.getAdList()) {
                BannerItem item = new BannerItem();
                item.adpicUrl = bean.getAdpicUrl();
                item.adtitle = bean.getAdtitle();
                item.id = bean.getId();
                item.adLink = bean.getAdLink();
                item.adbh = bean.getAdbh();
                item.dataType = bean.getDataType();
                bannerItems.add(item);
            }

            // The source is set before scrolling starts; both calls are chained on the banner.
            v_headview_title_img.setSource(bannerItems).startScroll();
            //小标题listview
            List_Gallery_adapter adapter = new List_Gallery_adapter(beanList.getVyList(), getActivity());
            v_listview.setAdapter(adapter);
            v_headview_title_img.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // Items with a null or empty link ignore taps.
                    if (!TextUtils.isEmpty(((BannerItem) bannerItems.get(position)).adLink)) {
                        // The link is split into a key/value map; when it carries sourceType, that
                        // value alone picks the target screen.
                        Map<String, String> params = UtilUrl.extractParam(((BannerItem) bannerItems.get(position)).adLink);
                        if (params.containsKey(SOURCE_TYPE)) {
                            if (params.get(SOURCE_TYPE).equals("1")) {
                                BeanHomeFinder beanItem = new BeanHomeFinder();
                                // Shop target: a BeanHomeFinder with isyd 2 and the link's shopId
                                // goes to CloudShoppingActivity under "Key_BeanShopping".
                                beanItem.setIsyd(2);
                                beanItem.setShopId(params.get("shopId"));
                                Intent intent = new Intent(mActivity, CloudShoppingActivity.class);
                                intent.putExtra("Key_BeanShopping", beanItem);
                                mActivity.startActivity(intent);
                            } else if (params.get(SOURCE_TYPE).equals("2")) {
                                // Goods target: shopId, ydid, actId and tsMkId are copied from the
                                // link into a BeanHomeGoods with isyd 2, and type flag 0 is passed
                                // alongside it.
                                BeanHomeGoods beanHomeGoods = new BeanHomeGoods();
                                beanHomeGoods.setShopId(params.get("shopId"));
                                beanHomeGoods.setYdId(params.get("ydid"));
                                beanHomeGoods.setActid(params.get("actId"));
                                beanHomeGoods.setXspId(params.get("tsMkId"));
                                beanHomeGoods.setIsyd(2);

                                Intent intent = new Intent(mActivity, WebViewGoodsActivity.class);
                                intent.putExtra("Key_BeanGoods", beanHomeGoods);
                                intent.putExtra("Key_TypeFlag", 0);
                                mActivity.startActivity(intent);
                            } else if (params.get(SOURCE_TYPE).equals("3")) {
                                // Activity target: its web address is not in the link, so it is
                                // fetched by requestActivityUrl before any screen opens.
                                String activeid = params.get("activeId");
                                String activeName = params.get("activeName");
                                requestActivityUrl(activeid, activeName);
                            } else if (params.get(SOURCE_TYPE).equals("100")) {
                                Intent intentHotzp = new Intent(mActivity, HotZhaoPinActivity.class);
                                mActivity.startActivity(intentHotzp);
                            } else if (params.get(SOURCE_TYPE).equals("200")) {
                                Intent intentHotSer = new Intent(mActivity, HotServiceActivity.class);
                                mActivity.startActivity(intentHotSer);
                            }
                        } else {
                            // Without sourceType, only items whose adtitle is "1" are handled, and
                            // the link is read by position, not by key.
                            if (bannerItems.size() > 0 && ((BannerItem) bannerItems.get(position)).adtitle.equals("1")) {
                                MyLog.i("电影轮播的链接地址",((BannerItem) bannerItems.get(position)).adLink);
                                // Worked example: for "M&id=42&title=Foo&vmType=4", where M is the
                                // marker, strm[1] splits to id[1]="42", strm[2] to title[1]="Foo",
                                // and strm[3] to vmType[1]="4".
                                String[] strm = ((BannerItem) bannerItems.get(position)).adLink.split("&");
                                // Links with fewer than four '&' segments stop here, before
                                // strm[1] to strm[3] are read.
                                if (strm.length < 4) {
                                    return;
                                }
                                String[] title = strm[2].split("=");
                                String[] id = strm[1].split("=");
                                String[] vmType = strm[3].split("=");
                                // Only a first segment equal to this fixed marker opens
                                // VPlayActivity; a vmType of "4" adds binner_type "tv" to the
                                // intent.
                                if(strm[0].equals("?movieInfo?movieInfo?movieInfo?")){
                                    Intent intent = new Intent(getActivity(), VPlayActivity.class);
                                    intent.putExtra("Key_Type", id[1]);
                                    intent.putExtra("title",title[1]);
                                    if(vmType[1].equals("4")) {
                                        intent.putExtra("binner_type","tv");
                                    }
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    //加载布局
    private void initView() {
        // The header is inflated with no parent and added to v_listview as a header view, so it
        // scrolls with the rows that scrollBinner's adapter supplies later.
        View headerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_v_movie_headview, null);

        v_headview_title_img = (SimpleImageBanner) headerView.findViewById(R.id.v_headview_title_img);
        v_listview.addHeaderView(headerView);
    }



    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);

        // Sends default parameters with service code "400001"; the response lands in details, not
        // in the callback.
        final RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "400001", params, new HttpRequestListener() {

            @Override
            public void onFinish(boolean success) {
                // onFinish may arrive off the UI thread, so the refresh is posted to it; the
                // success flag is not consulted, because refreshHttpData decides by
                // details.getResult().
                Runnable runnable = new Runnable() {
                    public void run() {
                        refreshHttpData();
                    }
                };
                Activity activity = getActivity();
                // With the fragment detached, getActivity() is null and the response is dropped
                // without a refresh.
                if (activity != null) {
                    activity.runOnUiThread(runnable);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }
        });
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // A result of 1 means data: it is parsed into beanList and shown. Any other result puts
        // the placeholder image behind the banner and the list. A parse that yields null changes
        // nothing.
        if(details.getResult()==1){
            beanList = JSON.parseObject(details.getStrJson(), BeanVVideo.class);
            if (beanList != null){
                scrollBinner();
            }
        }else {
            v_headview_title_img.setBackgroundResource(R.drawable.news_default);
            v_listview.setBackgroundResource(R.drawable.news_default);
        }
    }

    /**
     * Rebuilds the container from scratch on every bind, so a recycled row never keeps cards from
     * another group. Each card's outer layout is fixed to the given width; with cWidth on a 1080
     * px screen, every card is 360 px wide. An empty list leaves the container empty.
     */
    private void addDateView(LinearLayout ll_con, final List<BeanVVideo.VyListEntity.ListEntity> list,int screenWidth) {
        ll_con.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final BeanVVideo.VyListEntity.ListEntity bean = list.get(i);
            View vmovie = View.inflate(getActivity(), R.layout.layout_vmovie_item_type6, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout ll_w = (LinearLayout) vmovie.findViewById(R.id.ll_w);
            ll_w.setLayoutParams(params);

            ImageView imageView = (ImageView) vmovie.findViewById(R.id.imageView1);//电影图标
            ImageView huiyuan_iv = (ImageView) vmovie.findViewById(R.id.huiyuan_type1);//会员或独播标签
            TextView title_tv = (TextView) vmovie.findViewById(R.id.huiyaun_title1);//电影标题
            ImageView zuixin_iv = (ImageView) vmovie.findViewById(R.id.huiyuan_time1);//电影是自制、最新还是推荐
            TextView huiyuan_pf = (TextView) vmovie.findViewById(R.id.huiyuan_pf1);//评分
            // The poster loads from the disk cache or network, bypassing the memory cache, and
            // shows the placeholder until the load finishes.
            Glide.with(getActivity()).load(bean.getYphbdz()).placeholder(R.drawable.movie_default)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On tap, ypdpdz is parsed as a JSON array. More than one entry marks the play
                    // as "tv"; a null or single-entry result passes no type. The whole bean goes
                    // in the bundle under "play".
                    List<BeanTVList>  beanTVLists = JSON.parseArray(bean.getYpdpdz(),BeanTVList.class);
                    Intent intent = new Intent(getActivity(), VPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("play",bean);
                    bundle.putString("title", bean.getYpname());
                    if(beanTVLists!=null&&beanTVLists.size()>1) {
                        bundle.putString("type","tv");
                    }
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
            // The VIP label takes precedence over the exclusive label; a card with neither hides
            // the label view.
            if (bean.getYpifvip().equals("1")){
                huiyuan_iv.setBackgroundResource(R.drawable.v_huiyuan_vip);
            }else if (bean.getYpSfdb().equals("1")){
                huiyuan_iv.setBackgroundResource(R.drawable.label_only);
            }else {
                huiyuan_iv.setVisibility(View.GONE);
            }
            // A tag of self-made, newest or recommended shows its badge and hides the score; any
            // other tag shows ypscore instead.
            if (bean.getYpBq().equals("自制")){
                zuixin_iv.setBackgroundResource(R.drawable.v_movie_zizhi);
                huiyuan_pf.setVisibility(View.GONE);
                zuixin_iv.setVisibility(View.VISIBLE);
            }else if (bean.getYpBq().equals("最新")){
                zuixin_iv.setBackgroundResource(R.drawable.v_movie_zuixin);
                huiyuan_pf.setVisibility(View.GONE);
                zuixin_iv.setVisibility(View.VISIBLE);
            }else if (bean.getYpBq().equals("推荐")){
                zuixin_iv.setBackgroundResource(R.drawable.v_movie_tuijian);
                huiyuan_pf.setVisibility(View.GONE);
                zuixin_iv.setVisibility(View.VISIBLE);
            }else {
                huiyuan_pf.setText(bean.getYpscore());
                huiyuan_pf.setVisibility(View.VISIBLE);
                zuixin_iv.setVisibility(View.GONE);
            }
            // The title is wrapped in Chinese book-title brackets.
            title_tv.setText("《"+bean.getYpname()+"》");
            ll_con.addView(vmovie);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Re-marks the fragment visible whenever its state is saved.
        setUserVisibleHint(true);
    }
    @Override
    public void onDetach() {
        // After the normal detach, reflection clears Fragment's private mChildFragmentManager
        // field. A missing field or blocked access is rethrown as a RuntimeException.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * Row adapter over the video groups; its view type, layout, icon, title and "more" target are
     * all chosen by row position.
     */
    public class List_Gallery_adapter extends BaseAdapter {
        private List<BeanVVideo.VyListEntity> list_Infos;
        private HorizontalScrollView mScrollView ;
        /**
         * Four entries each, indexed by row position in second-type rows; row 0 uses the first
         * layout and never reads them.
         */
        private int[] logo = {
                R.drawable.tv,R.drawable.vedio,R.drawable.movien,R.drawable.micro};
        private int[] title = {R.string.huiyuan,R.string.shipin,R.string.dianying,R.string.weiju};
        private BaseAdapter adapter;
        private Context context ;
        /**
         * Fixed when the adapter is built, using integer division: 1080 / 3 = 360, 1000 / 3 = 333.
         */
        private int cWidth = screenWidth/3;
        private int hSpacing = 10;
        private int length;
        /**
         * The two view-type values must stay below the count of 2 returned by getViewTypeCount.
         */
        public static final int VALUE_V1 = 0x0;
        public static final int VALUE_V2 = 0x1;

        public List_Gallery_adapter(List<BeanVVideo.VyListEntity> list_Infos, Context context) {
            this.list_Infos = list_Infos;
            this.context = context;
        }

        @Override
        public int getCount() {
            // One row per group in the parsed list.
            return list_Infos.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets VALUE_V1; every other position gets VALUE_V2.
            int type = VALUE_V1;
            if(position == 0){
                type = VALUE_V1;
            }else{
                type = VALUE_V2;
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return list_Infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            int type = getItemViewType(position);
            // A new view is inflated per type and its holder is stored as the tag. ListView
            // recycles views within a view type, so the cast on reuse matches the holder stored
            // for that type.
            if (convertView == null) {
                switch (type) {
                    case VALUE_V1:
                        holder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(context)
                                .inflate(R.layout.item_horizontallistview_black, null);
                        holder1.gridView_one = (MyGridView) convertView.findViewById(R.id.my_gridview_01);
                        holder1.mScrollView_one = (HorizontalScrollView) convertView.findViewById(R.id.mScrollView);
                        holder1.ll_con = (LinearLayout) convertView.findViewById(R.id.ll_con);
                        holder1.huiyuan_gengduo = (ImageView) convertView.findViewById(R.id.huiyuan_gengduo);
                        // The "more" icon is hidden in both layouts; the "more" text carries the
                        // click instead.
                        holder1.huiyuan_gengduo.setVisibility(View.GONE);
                        holder1.mtv_morep = (TextView) convertView.findViewById(R.id.mtv_morep);
                        convertView.setTag(holder1);
                        break;
                    case VALUE_V2:
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(context)
                                .inflate(R.layout.item_horizontallistview1, null);
                        holder2.ll_con = (LinearLayout) convertView.findViewById(R.id.ll_con);
                        holder2.gridView_two = (GridView) convertView.findViewById(R.id.gallery);
                        holder2.mScrollView_two = (HorizontalScrollView) convertView.findViewById(R.id.mScrollView);
                        holder2.miv_dis_icon = (ImageView) convertView.findViewById(R.id.reye_imageView_);
                        holder2.mtv_distitle = (TextView) convertView.findViewById(R.id.reye_textView_);
                        holder2.shipin_gengduo = (ImageView) convertView.findViewById(R.id.shipin_gengduo);
                        holder2.shipin_gengduo.setVisibility(View.GONE);
                        holder2.mtv_mores = (TextView) convertView.findViewById(R.id.mtv_mores);

                        convertView.setTag(holder2);
                        break;
                }
            } else {
                switch (type) {
                    case VALUE_V1:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case VALUE_V2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case VALUE_V1:


                    // First row: its cards are rebuilt at a third of the screen width, the grid is
                    // hidden, and the "more" text opens VMovieActivity.
                    holder1.mScrollView_one.setHorizontalScrollBarEnabled(false);
                    System.out.println(cWidth);
                    if (holder1.ll_con!=null) {
                        addDateView(holder1.ll_con, list_Infos.get(position).getList(),cWidth);
                    }
                    holder1.gridView_one.setVisibility(View.GONE);
                    holder1.mtv_morep.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), VMovieActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case VALUE_V2:
                    // The icon and title come from the arrays at the row's position, so row 1 gets
                    // the second entry.
                    holder2.miv_dis_icon.setBackgroundResource(logo[position]);
                    holder2.mtv_distitle.setText(title[position]);
                    holder2.mScrollView_two.setHorizontalScrollBarEnabled(false);
                    holder2.gridView_two.setVisibility(View.GONE);
                    System.out.println(cWidth);
                    if (holder2.ll_con!=null) {
                        addDateView(holder2.ll_con, list_Infos.get(position).getList(),cWidth);
                    }
                    // The "more" target depends on position: 1 opens ShipinActivity, 2 opens
                    // MovieActivity with type 0, and any later row opens it with type 1.
                    if(position == 1) {
                        holder2.mtv_mores.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, ShipinActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else if(position == 2) {
                        holder2.mtv_mores.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), MovieActivity.class);
                                intent.putExtra("type",0);
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder2.mtv_mores.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), MovieActivity.class);
                                intent.putExtra("type",1);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Holds the first row layout's views so that rebinding skips the findViewById lookups.
         */
        class ViewHolder1 {
            MyGridView gridView_one;
            LinearLayout ll_con;
            HorizontalScrollView mScrollView_one;
            ImageView huiyuan_gengduo;
            TextView mtv_morep;
        }

        /**
         * Holds the second row layout's views, including the icon, title and "more" text that vary
         * by position.
         */
        class ViewHolder2 {
            GridView gridView_two;
            HorizontalListView mList2;
            LinearLayout ll_con;
            HorizontalScrollView mScrollView_two;
            ImageView miv_dis_icon;
            TextView mtv_distitle;
            TextView mtv_mores;
            ImageView shipin_gengduo;
            RelativeLayout items;
        }

    }

    /**
     * Shows a progress dialog, then posts code "202040" with the user id and activity id.
     */
    protected void requestActivityUrl(final String actId, final String activeName) {
        final HttpXmlRequest httpHuodongADClicked = new HttpXmlRequest(mActivity);
        if (!httpHuodongADClicked.isLoading()) {
            mActivity.ProgressShow(R.string.dialog_waitdata__tip);

            RequestParams params = UrlManager.getDefaultRequestParmas();
            params.put("userId", PersonalCenter.getInstance(mActivity).getUserId());
            params.put("activeId", actId);
            httpHuodongADClicked.postData("http://util.framework.vjsp.cn/", "doServices", "http://activity.example/webservice/CmsWs", "doServices",
                    "202040", params, new HttpRequestListener() {

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {

                        }

                        @Override
                        public void onFinish(boolean success) {
                            // On the UI thread the progress is always hidden. With result 1, the
                            // "url" field is read and logged, and WebViewActionActivity opens with
                            // a BeanActionListItem of type 0 and act type 1 carrying the id and
                            // name. Any exception is caught, and no screen opens.
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    mActivity.ProgressHide();
                                    if (httpHuodongADClicked.getResult() == 1) {
                                        try {
                                            String actionUrl = httpHuodongADClicked.getDataObject().getString("url");

                                            Log.i("WebView Url", actionUrl);
                                            BeanActionListItem beanAction = new BeanActionListItem();
                                            beanAction.setType(0);
                                            beanAction.setActType(1);
                                            beanAction.setActId(actId);
                                            beanAction.setActName(activeName);
                                            Intent intent = new Intent(mActivity, WebViewActionActivity.class);
                                            intent.putExtra("Key_BeanAction", beanAction);
                                            mActivity.startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            };
                            // Posted through mActivity rather than getActivity(), so the callback
                            // does not check whether the fragment is still attached.
                            mActivity.runOnUiThread(runnable);
                        }
                    });
        }
    }
}
