/*
 * Builds the video home tab: an ad banner above a four-row list, where each row holds a horizontal
 * strip of videos. onViewCreated wires the header's search and collection buttons and creates the
 * request object; onActivityCreated then starts the "400001" request and adds the banner header.
 * When the reply comes in, refreshHttpData parses it into BeanVVideo. scrollBinner then fills the
 * banner from the ad list, sets a MyAdapter built from the vy list, and handles banner taps by
 * splitting the ad link. MyAdapter gives row 0 one layout and rows 1 to 3 another, and each row
 * feeds its own vy list entry to a HorizonListviewAdapter.
 */
package rxh.shol.activity.vmovie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.CollectActivity;
import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanVMovie;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.vmovie.activity.MovieActivity;
import rxh.shol.activity.vmovie.activity.ShipinActivity;
import rxh.shol.activity.vmovie.activity.VMovieActivity;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.vmovie.adapter.HorizonListviewAdapter;
import rxh.shol.activity.vmovie.utils.HorizontalListView;
import rxh.shol.activity.widght.banner.BannerItem;
import rxh.shol.activity.widght.banner.SimpleImageBanner;

public class VMovieFragment2 extends BaseHotFragment {

    private ListView v_listview;

    private HttpXmlRequest details;

    private MyAdapter adapter;

    private HorizonListviewAdapter mAdapter;
    SimpleImageBanner v_headview_title_img;

    private BeanVVideo beanList;

    private List<BeanVMovie> beanVMovieList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the list is looked up here; its banner header is added later in initView.
        View view = inflater.inflate(R.layout.activity_v_movie, container, false);
        v_listview = (ListView) view.findViewById(R.id.v_listview);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLeftImage(R.drawable.fav_v);
        setRightImage(R.drawable.search);
        setFromImg(R.drawable.hot_loveshanghai);
        setFromImg(R.drawable.title_vmovie);

        // details is created here, before onActivityCreated calls searchHttpData, which needs it
        // to be non-null.
        details = new HttpXmlRequest(getActivity());
        setRightImageOnClickListen(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent serachIntent = new Intent(getActivity(),SearchActivity.class);
                // The search screen is opened with type "2", unlike the "3" that the left button
                // passes to CollectActivity.
                serachIntent.putExtra(SearchActivity.SEARCHTYPE,"2");
                getActivity().startActivity(serachIntent);
            }
        });

        setLeftImageOnClickListen(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            Intent collectIntent = new Intent(getActivity(), CollectActivity.class);
                collectIntent.putExtra(CollectActivity.SEARCHTYPE,"3");
                getActivity().startActivity(collectIntent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchHttpData(true);
        // initView runs after searchHttpData has been called, and scrollBinner uses
        // v_headview_title_img, which initView sets, so the reply must be handled only after this
        // call.
        initView();
    }


    //滚动图设置
    private void scrollBinner() {
        if (beanList != null) {
            // A fresh list is built for every response, and the click listener below captures it,
            // so taps index the items the banner was just given.
            final List<BannerItem> bannerItems = new ArrayList<>();
            bannerItems.clear();
            // Each ad entry is copied field by field into a BannerItem, the type the
            // SimpleImageBanner takes.
            for (BeanVVideo.AdListEntity adList : beanList.getAdList()) {
                BannerItem adListentity = new BannerItem();
                adListentity.adpicUrl = adList.getAdpicUrl();
                adListentity.adtitle = adList.getAdtitle();
                adListentity.id = adList.getId();
                adListentity.adLink = adList.getAdLink();
                adListentity.adbh = adList.getAdbh();
                adListentity.dataType = adList.getDataType();
                bannerItems.add(adListentity);
            }
            // The banner gets its items before scrolling starts. The list adapter is rebuilt from
            // the same response, so each reply redraws every row.
            v_headview_title_img.setSource(bannerItems).startScroll();
            adapter = new MyAdapter(beanList.getVyList());
            v_listview.setAdapter(adapter);

            //广告条目点击
            v_headview_title_img.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    if (bannerItems.size() > 0) {
                        // Only ads whose adtitle is "1" react to taps; all others are ignored.
                        if (bannerItems.get(position).adtitle.equals("1")) {
                            MyLog.i("电影轮播的链接地址",bannerItems.get(position).adLink);
                            String str = bannerItems.get(position).adLink;
                            // Links with fewer than four '&'-separated parts are ignored. Parts
                            // 1 to 3 need an '='; otherwise the indexing below throws. For
                            // P&id=12&name=X&type=4, where P is the marker checked below, videoId
                            // is "12", name is "X" and videoType is "4".
                            String[] split = str.split("&");
                            if (split.length < 4) {
                                return;
                            }
                            String[] name=split[2].split("=");
                            String[] videoId=split[1].split("=");
                            String[] videoType=split[3].split("=");
                            // Only links whose first part equals this marker open VPlayActivity,
                            // with the id as Key_Type and the name as title; other links do
                            // nothing.
                            if (split[0].equals("?movieInfo?movieInfo?movieInfo?")) {
                                Intent intent = new Intent(VMovieFragment2.this.getActivity(), VPlayActivity.class);
                                intent.putExtra("Key_Type", videoId[1]);
                                intent.putExtra("title", name[1]);
                                // A type part of "4" adds binner_type "tv"; any other type sends
                                // no such extra.
                                if(videoType[1].equals("4")){
                                    intent.putExtra("binner_type","tv");
                                }
                                VMovieFragment2.this.getActivity().startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }

    private void initView() {
        // The header is inflated without a parent and added to the list before scrollBinner calls
        // setAdapter. The banner view is found inside this header, not in the fragment layout.
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = mInflater.inflate(R.layout.layout_v_movie_headview, null);
        v_headview_title_img = (SimpleImageBanner) headerView.findViewById(R.id.v_headview_title_img);
        v_listview.addHeaderView(headerView);
    }

    @Override
    protected void searchHttpData(boolean isMore) {
        super.searchHttpData(isMore);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // Sends service code "400001" with only the default parameters; the outcome is read from
        // details in refreshHttpData.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "400001", params, new HttpRequestListener() {
            @Override
            public void onProgress(long count, long current) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpData();
                    }
                };
                // If the fragment has been detached, getActivity() is null and the reply is
                // dropped rather than touching views that are gone.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(r);
                }
            }
        });
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // A result of 1 counts as success; a null parse result leaves the banner and the list
        // unchanged.
        if (details.getResult() == 1) {
            beanList = JSON.parseObject(details.getStrJson(), BeanVVideo.class);
            if(beanList!=null) {
                scrollBinner();
            }
        }
    }

    /**
     * The row count is fixed at four by data, not by the vy list. That list must therefore hold at
     * least four entries, because getView reads the entry at each row position.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        /**
         * These strings only supply the count and getItem; no row displays them.
         */
        private String data[] = {"一个条目", "两个条目", "三个条目", "四个条目"};
        /**
         * logo and title are indexed by row position in the second layout, so their first entries
         * are never shown; row 0 uses the first layout.
         */
        private int[] logo = {R.drawable.movien, R.drawable.movien, R.drawable.micro, R.drawable.tv};
        private int[] title = {R.string.huiyuan, R.string.shipin, R.string.dianying, R.string.weiju};
        private List<BeanVVideo.VyListEntity> beanVVideo = new ArrayList<>();

        public MyAdapter(List<BeanVVideo.VyListEntity> vyList) {
            beanVVideo = vyList;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        public static final int VALUE_V1 = 0;
        public static final int VALUE_V2 = 1;

        @Override
        public int getItemViewType(int position) {
            // Row 0 gets VALUE_V1 and every other row VALUE_V2. With getViewTypeCount at 2, the
            // ListView only hands back a recycled view of the same type, so the tag casts below
            // match.
            return position == 0 ? VALUE_V1 : VALUE_V2;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Object getItem(int arg0) {
            return data[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(getActivity());
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            int type = getItemViewType(position);
            // A new row inflates the layout for its type and caches its children in the matching
            // holder, while a recycled row takes the holder from its tag. Only one of holder1 and
            // holder2 is set on each call.
            if (convertView == null) {
                switch (type) {
                    case VALUE_V1:
                        holder1 = new ViewHolder1();
                        convertView = inflater.inflate(R.layout.item_horizontallistview_black_test, null);
                        holder1.mList1 = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview_test);
                        holder1.huiyuan_gengduo = (ImageView) convertView.findViewById(R.id.huiyuan_gengduo);
                        convertView.setTag(holder1);
                        break;
                    case VALUE_V2:
                        holder2 = new ViewHolder2();
                        convertView = inflater.inflate(R.layout.item_horizontallistview, null);
                        holder2.items = (RelativeLayout) convertView.findViewById(R.id.items);
                        holder2.miv_dis_icon = (ImageView) convertView.findViewById(R.id.reye_imageView_);
                        holder2.mtv_distitle = (TextView) convertView.findViewById(R.id.reye_textView_);
                        holder2.shipin_gengduo = (ImageView) convertView.findViewById(R.id.shipin_gengduo);
                        holder2.mList2 = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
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
                    // A new HorizonListviewAdapter is built on every bind from the vy entry at
                    // position 0.
                    HorizonListviewAdapter mAdapter = new HorizonListviewAdapter(VMovieFragment2.this.getContext(),beanVVideo.get(position));
                    holder1.mList1.setAdapter(mAdapter);

                    //会员加载更多
                    holder1.huiyuan_gengduo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), VMovieActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case VALUE_V2:
                    // Row 1 gets logo movien and title shipin, row 2 gets micro and dianying, and
                    // row 3 gets tv and weiju.
                    holder2.miv_dis_icon.setBackgroundResource(logo[position]);
                    holder2.mtv_distitle.setText(title[position]);
                    HorizonListviewAdapter mAdapter2 = new HorizonListviewAdapter(getContext(),beanVVideo.get(position));
                    holder2.mList2.setAdapter(mAdapter2);

                    //视频加载更多
                    if (position == 1) {
                        holder2.shipin_gengduo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, ShipinActivity.class);
                                startActivity(intent);
                            }
                        });
                        //电影加载更多
                    } else if (position == 2) {
                        holder2.shipin_gengduo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), MovieActivity.class);
                                intent.putExtra("type", 0);
                                startActivity(intent);
                            }
                        });
                        //微剧加载更多
                    } else {
                        holder2.shipin_gengduo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), MovieActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
            }
            return convertView;
        }

        class ViewHolder1 {
            HorizontalListView mList1;
            ImageView huiyuan_gengduo;
        }

        class ViewHolder2 {
            ImageView miv_dis_icon, shipin_gengduo;
            TextView mtv_distitle;
            RelativeLayout items;
            HorizontalListView mList2;
        }
    }
}
