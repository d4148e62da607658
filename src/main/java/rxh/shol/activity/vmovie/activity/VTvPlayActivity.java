/*
 * Shows a TV series detail page that fills the title, cast and description from the launching
 * intent's "play" or "playMovie" extra and asks the server for recommended titles, which appear as
 * a poster grid. The description starts clamped to two lines, and a click on its layout animates
 * the height between the clamped and full sizes while an arrow rotates. The heart icon sends a
 * favourite request carrying the item's source id and flips its own image at once. Both requests
 * go through the one HttpXmlRequest held in details, and each callback reads its result back from
 * that object on the UI thread.
 */
package rxh.shol.activity.vmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVMovieTuijian;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.widght.GridViewNoScroll;

/**
 * Acts as the click listener for the four action icons, and uses the form helpers of
 * BaseHotFormActivity (default back button, setFormTitle, searchHttpData, doToast).
 */
public class VTvPlayActivity extends BaseHotFormActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private static final int NUM_COLUMNS = 6;
    private static final int SHOWED_LINES = 2;//默认显示的行号

    private static final String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private BaseAdapter mAdapter;
    private boolean isFullscreen;
    private ScrollView scrollView;
    View mVideoLayout;
    private LinearLayout linearLayout, second_linear;
    private int mSeekPosition;
    TextView mStart;
    TextView descriptionView;
    View expandView;
    View layoutView;
    /**
     * Starts at SHOWED_LINES, so the collapsed description is two lines tall and the expand arrow
     * appears only when the text needs more than two lines.
     */
    int maxDescripLine = SHOWED_LINES;
    private boolean mIsShrink = true;
    private GridViewNoScroll gridViewNoScroll, gridViewNoScroll1,gridView_two;
    private List<String> mList, mList2,mlist;
    private int cachedHeight;
    /**
     * The same request object serves the recommendation request and the favourite request, and
     * each callback reads getResult, getStrJson and getResultMessage from it.
     */
    private HttpXmlRequest details;
    private BeanVVideo.VyListEntity.ListEntity bean;
    private BeanVVideoShipin.VyListBean playMovie;
    private TextView tv_people,tv_title;
    private Button mToggle,expand_view_two;
    private ImageView vmovie_shoucang, vmovie_zan, vmovie_nozan, vmovie_share;
    /**
     * True while the next favourite click should show the heart image. Each click flips it, so odd
     * clicks show heart and even clicks show hearta.
     */
    private boolean onClick = true;
    /**
     * Filled in onCreate from whichever extra is present, and stays null when neither is.
     * collectHttpData sends it only when it is non-empty.
     */
    private String SourceId;
    private List<BeanTVList> beanTVLists;
    private NoGridviewAdapter_two adapter_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vtv_play);
        setLeftButtonOnDefaultClickListen();
        details = new HttpXmlRequest(this);
        // getSerializableExtra returns null when the extra is absent, so either bean may be null
        // and the code below checks both.
        bean = (BeanVVideo.VyListEntity.ListEntity) getIntent().getSerializableExtra("play");
        playMovie = (BeanVVideoShipin.VyListBean) getIntent().getSerializableExtra("playMovie");

        // The header shows the playMovie name when that extra exists, and otherwise a fixed title.
        if(playMovie!=null) {
            setFormTitle(playMovie.getYpname());
        }else{
            setFormTitle("电视剧");
        }
        // Must run before the texts are set and before onClickMore, because both use the views
        // that initView looks up.
        initView();
        // The texts and the source id the heart favourites come from "play" when present and fall
        // back to "playMovie". The header title is only ever taken from "playMovie".
        if (bean != null) {
            descriptionView.setText(bean.getYpsj());
            tv_title.setText(bean.getYpname());
            tv_people.setText(bean.getYpperson());
            SourceId = bean.getYpSourceId();
        } else if (playMovie != null) {
            descriptionView.setText(playMovie.getYpsj());
            tv_title.setText(playMovie.getYpname());
            tv_people.setText(playMovie.getYpperson());
            SourceId = playMovie.getYpSourceId();

        }

        // Runs after the description text is set, so the line count read in its posted check
        // reflects the real text.
        onClickMore();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("" + i);
        }

        mStart = (TextView) findViewById(R.id.start);
        // Loads the recommendation grid as soon as the page is created.
        searchHttpData(true);

    }

    private void ChooseTv(){
        mList = new ArrayList<String>();
        mList2 = new ArrayList<String>();
        int len = beanTVLists.size();
        for(int i = 0;i < len;i++){
            mList.add("mList - " + i);
        }
        if(beanTVLists.size() <= 11){
            expand_view_two.setVisibility(View.GONE);
        }else{
            expand_view_two.setVisibility(View.VISIBLE);
            for(int j=0;j<12;j++){
                mList2.add(mList.get(j));
            }
        }
        mlist = mList2;
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return beanTVLists.size();
            }

            @Override
            public Object getItem(int position) {
                return beanTVLists.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(VTvPlayActivity.this).inflate(R.layout.layout_vmovie_item_type7,null);
                TextView textView = (TextView) view.findViewById(R.id.jishu);
                int a = position+1;
                textView.setText(a+"");
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return view;
            }
        };
        gridView_two.setAdapter(mAdapter);
        expand_view_two.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsShrink) {
                    expand();
                } else {
                    collapse();
                }
                setListViewHeightBasedOnChildren(gridView_two);
            }
        });
        setListViewHeightBasedOnChildren(gridView_two);
    }
    /** 展开 **/
    private void expand() {
        mlist = mList;
        mAdapter.notifyDataSetChanged();
        expand_view_two.setBackgroundResource(R.drawable.morea);

        mIsShrink = false;

    }

    /** 闭合 **/
    private void collapse() {
        for (int i = 0; i < 8; i++) {
            mlist = mList2;
        }
        mAdapter.notifyDataSetChanged();
        expand_view_two.setBackgroundResource(R.drawable.moreb);

        mIsShrink = true;

    }

    /**
     * 计算倍数获取高度
     */
    protected void setListViewHeightBasedOnChildren(GridView listView) {
        if (listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The row count rounds up over four items per row. For example, 10 items give ceil(2.5) =
        // 3 rows, and 4 items give exactly 1.
        int line = (int) Math.ceil(listAdapter.getCount() / 4.0);// 行数

        // Row 0 is measured as the sample for every row, so the adapter needs at least one item.
        // measure(0, 0) passes unspecified specs, so the result is the item's natural height.
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0); // 计算子项View 的宽高
        int itemHeight = listItem.getMeasuredHeight() * line; // 统计所有子项的总高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = itemHeight;
        listView.setLayoutParams(params);
    }



    /**
     * Looks up every view the other methods use and registers the activity for clicks on the four
     * action icons. It also forces the title_gone block visible.
     */
    private void initView() {
        layoutView = findViewById(R.id.description_layout);
        descriptionView = (TextView) findViewById(R.id.description_view);
        expandView = findViewById(R.id.expand_view);
        gridViewNoScroll = (GridViewNoScroll) findViewById(R.id.gridview);
        scrollView = (ScrollView) findViewById(R.id.myScrollview);
        // Starts the page scrolled 20 pixels down once the content has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0,20);
            }
        });
        mVideoLayout = findViewById(R.id.video_layout);
        linearLayout = (LinearLayout) findViewById(R.id.title_gone);
        linearLayout.setVisibility(View.VISIBLE);
        second_linear = (LinearLayout) findViewById(R.id.second_linear);
        tv_title = (TextView) findViewById(R.id.title);
        tv_people = (TextView) findViewById(R.id.tv_people);
        // Looks up the same view id as gridViewNoScroll, so both fields refer to one grid.
        // searchHttpData sets the adapter through this field.
        gridViewNoScroll1 = (GridViewNoScroll) findViewById(R.id.gridview);

        vmovie_shoucang = (ImageView) findViewById(R.id.vmovie_shoucang);
        vmovie_zan = (ImageView) findViewById(R.id.vmovie_zan);
        vmovie_nozan = (ImageView) findViewById(R.id.vmovie_nozan);
        vmovie_share = (ImageView) findViewById(R.id.vmovie_share);

        vmovie_shoucang.setOnClickListener(this);
        vmovie_zan.setOnClickListener(this);
        vmovie_nozan.setOnClickListener(this);
        vmovie_share.setOnClickListener(this);

    }

    private void onClickMore() {
        // Clamps the description to the collapsed height before layout. With 40 px lines and two
        // lines, it starts 80 px tall.
        descriptionView.setHeight(descriptionView.getLineHeight() * maxDescripLine);//设置高度

        //检测总行数是否大于默认显示的行数
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                expandView.setVisibility(descriptionView.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });

        //点击展开
        layoutView.setOnClickListener(new View.OnClickListener() {
            // These fields belong to the single listener instance, so they persist between clicks.
            // isExpand starts false, which makes the first click expand.
            boolean isExpand;
            int deltaValue;
            int startValue;
            int i;
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;

                // Stops any height animation still running, so getHeight below reads the height
                // where it stopped and a quick second click reverses smoothly from there.
                descriptionView.clearAnimation();
                startValue = descriptionView.getHeight();//初始高度

                final int durationMillis = 350;
                if (isExpand) {
                    // The target is the full text height. With 40 px lines, 5 lines and a start of
                    // 80 px, the change is 200 - 80 = 120 px.
                    deltaValue = descriptionView.getLineHeight() * descriptionView.getLineCount() - startValue;
                    RotateAnimation animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    // fillAfter keeps the arrow turned at 180 degrees after the rotation ends. The
                    // collapse branch turns it back from 180 to 0.
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);
                } else {
                    // Collapsing targets the two line height again. From 200 px the change is 80 -
                    // 200 = -120 px, so the animation shrinks the view.
                    deltaValue = descriptionView.getLineHeight() * maxDescripLine - startValue;
                    RotateAnimation animation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);
                }

                i=deltaValue;
                Animation animation1=new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {

                        // interpolatedTime runs from 0 to 1, so the height moves from startValue
                        // to startValue + delta. In the example it ends at 200 when expanding or
                        // 80 when collapsing.
                        descriptionView.setHeight((int) (startValue + i * interpolatedTime));
                    }
                };

                // No fillAfter is needed here, because setHeight changes the view itself rather
                // than a drawing transform, and the height from the last frame stays.
                animation1.setDuration(durationMillis);
                descriptionView.startAnimation(animation1);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
    }

    @Override
    /**恢复**/
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Bundle.getInt returns 0 when the key is absent, so a bundle without a saved position
        // yields 0.
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState " + "Position=" + mSeekPosition);
    }

    private void switchTitleBar(boolean show) {
        if (show) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void searchHttpData(boolean isCreate) {
        super.searchHttpData(isCreate);
        // Sends only the default parameters, so the recommendation list does not depend on which
        // item was opened.
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://cms.example/webservice/CmsWs", "doServices",
                "400004", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long done, long total) {
                    }
                    @Override
                    public void onFinish(boolean isSuccessed) {
                        // The listener may finish off the main thread, so the grid is changed
                        // inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result of 1 is the success case. Any other value leaves the
                                // grid with whatever adapter it already had.
                                if (details.getResult() == 1) {
                                    BeanVMovieTuijian bean = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
                                    // 成功
                                    int len = bean.getList().size();
                                    // Each successful reply builds a new adapter with the
                                    // application context and replaces the grid's adapter, rather
                                    // than updating an existing one.
                                    NoGridviewAdapter adapter = new NoGridviewAdapter(getApplication());
                                    adapter.upDateList((bean.getList()));
                                    gridViewNoScroll1.setAdapter(adapter);
                                }
                            }
                        });
                    }
                });


    }

    protected void collectHttpData(boolean isCreate) {
        super.searchHttpData(isCreate);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // Adds type 7 and the signed-in user's id to the default parameters of this favourite
        // request.
        params.put("type", 7);
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        // sourceId is left out when it is null or empty, for example when neither intent extra was
        // present.
        if (!TextUtils.isEmpty(SourceId))

            params.put("sourceId", SourceId);
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://cms.example/webservice/CmsWs", "doServices",
                "200018", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long done, long total) {
                    }
                    @Override
                    public void onFinish(boolean isSuccessed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply's message shows only when the result is 1. The heart
                                // icon in onClick has already toggled regardless of this result.
                                if (details.getResult() == 1) {
                                    BeanVMovieTuijian bean = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
                                    doToast(details.getResultMessage());
                                }
                            }
                        });
                    }
                });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vmovie_shoucang:
                // The request is sent first, and the icon then flips without waiting for the
                // reply, so the image follows the click count and not the server result.
                collectHttpData(true);
                if (onClick) {
                    vmovie_shoucang.setBackgroundResource(R.drawable.heart);
                    onClick = false;
                } else {
                    vmovie_shoucang.setBackgroundResource(R.drawable.hearta);
                    onClick = true;
                }
                break;
            // Only the favourite icon has a case. Clicks on the other three registered icons reach
            // default and do nothing.
            default:
                break;
        }
    }

    public class NoGridviewAdapter_two extends BaseAdapter {
        private Context context;
        List<String> beanDisportListList;
        private int style;

        public NoGridviewAdapter_two(Context c, Integer style) {
            this.context = c;
            this.style = style;
        }

        public void upDateList(List<String> datalist) {
            beanDisportListList = datalist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return beanDisportListList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanDisportListList != null ? beanDisportListList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_vmovie_item_type7, null);
                ViewHolder holder = new ViewHolder();
                holder.miv_dis_icon = (ImageView) convertView
                        .findViewById(R.id.imageView1);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String bean = beanDisportListList.get(position);

            return convertView;
        }

        class ViewHolder {
            ImageView miv_dis_icon;
            TextView mtv_distitle, mtv_address;
        }
    }

    /**
     * Feeds the recommendation grid, with one poster and one title per entry of the list handed to
     * upDateList.
     */
    public class NoGridviewAdapter extends BaseAdapter {
        private Context context;
        List<BeanVMovieTuijian.ListBean> beanDisportListList;

        public NoGridviewAdapter(Context c) {
            this.context = c;
        }

        /**
         * Keeps a reference to the given list and refreshes the grid. Later changes to that list
         * show up on the next redraw.
         */
        public void upDateList(List<BeanVMovieTuijian.ListBean> datalist) {
            beanDisportListList = datalist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 while no list has been set or the list is empty, so the grid can hold this
            // adapter before data arrives.
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell entries apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the views only for a new row. Recycled rows take their cached
            // holder from the tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_vmovie_item_type6, null);
                holder = new ViewHolder();
                holder.miv_dis_icon = (ImageView) convertView.findViewById(R.id.imageView1);
                holder.mtv_distitle = (TextView) convertView.findViewById(R.id.huiyaun_title1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BeanVMovieTuijian.ListBean bean = beanDisportListList.get(position);
            // A null entry skips binding, leaving the row's views as they were inflated or
            // recycled.
            if (bean != null) {
                // Loads the poster address from getYpjtdz, skipping Glide's memory cache while
                // caching on disk, so rows reload from disk after being recycled.
                Glide.with(context)
                        .load(bean.getYpjtdz())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.miv_dis_icon);
                holder.mtv_distitle.setText(bean.getYpname());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView miv_dis_icon;
            TextView mtv_distitle, mtv_address;
        }
    }

}
