/*
 * Shows a movie detail screen. It reads whichever serialized movie bean the launching intent
 * carries and fills the title, cast and description from it. It then requests a recommended-movie
 * list for the grid and lets the user collect the current movie. The description expands and
 * collapses with a height animation, and tapping a recommendation swaps the header text and
 * `SourceId` in place. Network callbacks read results back from their request object and apply
 * them on the UI thread, because they touch views.
 */
package rxh.shol.activity.vmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import rxh.shol.activity.bean.BeanVVideoVIP;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.widght.GridViewNoScroll;

/**
 * 电影详情
 */
public class VMoviePlayActivity extends BaseHotFormActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "MainActivity";
    private static final String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private boolean isFullscreen;
    private int mSeekPosition;

    TextView descriptionView;
    View expandView;
    View layoutView;
    TextView mStart;

    View mVideoLayout;
    /**
     * 按钮收藏 赞 不赞（踩） 分享
     */
    private ImageView vmovie_shoucang, vmovie_zan, vmovie_nozan, vmovie_share;
    private LinearLayout linearLayout;
    private LinearLayout second_linear;
    private LinearLayout layoutMore;
    private TextView movie_title, movie_people;

    /**
     * 推荐电影
     */
    private GridViewNoScroll gridViewNoScroll;
    private NoGridviewAdapter mAdapter;
    /**
     * 推荐电影
     */
    private BeanVMovieTuijian.ListBean TuijianMovie;
    private ScrollView scrollView;

    /**
     * 关键值
     */
    public static final String Key_Type = "Key_Type";
    public static final String KEY_Emun = "KEY_Emun";

    /**
     * Number of description lines shown while collapsed. With a 40px line height, the collapsed
     * height is 2 × 40 = 80px.
     */
    int maxDescripLine = 2;
    /**
     * Video area height that `setVideoAreaSize` derives from the measured width at 720:405. For
     * example, a width of 1080 gives 1080 × 405 / 720 = 607.5, which is truncated to 607.
     */
    private int cachedHeight;
    private boolean onClick = true;

    private Integer type;
    private String id;
    /**
     * Request object shared by the recommendation and collect calls. Each callback reads
     * `getResult` and `getStrJson` back from this same instance.
     */
    private HttpXmlRequest details;
    private BeanVVideoVIP.VyListBean playVIP;
    private BeanVVideo.VyListEntity.ListEntity bean;
    private BeanVVideoShipin.VyListBean playMovie;
    /**
     * Source id of the movie currently shown. It is set from the matching intent bean or from a
     * tapped recommendation, and `collectHttpData` sends it as `sourceId`. While it is empty, that
     * parameter is left out.
     */
    private String SourceId;
    /**
     * Play entries parsed as a JSON array from the `ypdpdz` field of the current bean. It stays
     * null when that field is empty.
     */
    private List<BeanTVList> beanTVLists;
    /**
     * Parsed result of the by-id lookup in `binnerHttpData`. It is assigned inside that request's
     * UI-thread callback.
     */
    private BeanVMovieTuijian beanVMovieBinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseIsFontDark = true;
        setContentView(R.layout.activity_vmovie_play);
        setLeftButtonOnDefaultClickListen();
        // Created before any request method runs, since `searchHttpData` and `collectHttpData`
        // post through it.
        details = new HttpXmlRequest(this);
        // The `title` extra sets the screen title. Without it, the fixed movie label is used.
        String aTyp = getIntent().getStringExtra("title");
        if (aTyp != null) setFormTitle(aTyp);
        else setFormTitle("电 影");
        // Up to three alternative movie beans can arrive as serializable extras. Which ones are
        // non-null decides how the header is filled below.
        bean = (BeanVVideo.VyListEntity.ListEntity) getIntent().getSerializableExtra("play");
        playMovie = (BeanVVideoShipin.VyListBean) getIntent().getSerializableExtra("playMovie");
        playVIP = (BeanVVideoVIP.VyListBean) getIntent().getSerializableExtra("playVIP");
        // The `Key_Type` extra carries a movie id. When it is non-empty, a lookup by id is started
        // and its callback fills the header once the response arrives.
        id = getIntent().getStringExtra(Key_Type);
        if (!TextUtils.isEmpty(id)) {
            binnerHttpData(true);
            if (beanVMovieBinner!=null){
                descriptionView.setText(beanVMovieBinner.getList().get(0).getYpsj());
                movie_title.setText(beanVMovieBinner.getList().get(0).getYpname());
                movie_people.setText(beanVMovieBinner.getList().get(0).getYpperson());
            }
        }
        // Binds the views that the header assignments, `onClickMore` and `setVideoAreaSize` below
        // all use.
        initView();
        // The header is filled only when exactly one of the three intent beans is present and
        // `TuijianMovie` is null. With none or several present, the header keeps its layout text
        // and `SourceId` stays unset.
        if (bean != null && playMovie == null && playVIP == null && TuijianMovie == null) {
            descriptionView.setText(bean.getYpsj());
            movie_title.setText(bean.getYpname());
            movie_people.setText(bean.getYpperson());
            SourceId = bean.getYpSourceId();
        } else if (bean == null && playMovie != null && playVIP == null && TuijianMovie == null) {
            descriptionView.setText(playMovie.getYpsj());
            movie_title.setText(playMovie.getYpname());
            movie_people.setText(playMovie.getYpperson());
            SourceId = playMovie.getYpSourceId();
        } else if (bean == null && playMovie == null && playVIP != null && TuijianMovie == null) {
            descriptionView.setText(playVIP.getYpsj());
            movie_title.setText(playVIP.getYpname());
            movie_people.setText(playVIP.getYpperson());
            SourceId = playVIP.getYpSourceId();
        }
        // Runs after the text is set, so the posted line-count check sees the real description.
        onClickMore();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("i");
        }
        setVideoAreaSize();
        mStart = (TextView) findViewById(R.id.start);
        // Starts the recommendation request that fills the grid adapter.
        searchHttpData(true);
        // The play list is picked by a different priority than the header: `playVIP` first, then
        // `bean`, `playMovie` and `TuijianMovie`. The first non-null bean wins even if its
        // `ypdpdz` is empty.
        if (playVIP != null) {
            if (!TextUtils.isEmpty(playVIP.getYpdpdz()))
                beanTVLists = JSON.parseArray(playVIP.getYpdpdz(), BeanTVList.class);
        } else if (bean!=null){
            if (!TextUtils.isEmpty(bean.getYpdpdz())){
                beanTVLists = JSON.parseArray(bean.getYpdpdz(), BeanTVList.class);
            }
        } else if (playMovie != null) {
            if (!TextUtils.isEmpty(playMovie.getYpdpdz()))
                beanTVLists = JSON.parseArray(playMovie.getYpdpdz(), BeanTVList.class);
        } else if (TuijianMovie != null) {
            if (!TextUtils.isEmpty(TuijianMovie.getYpdpdz()))
                beanTVLists = JSON.parseArray(TuijianMovie.getYpdpdz(), BeanTVList.class);
        }
    }

    private void initView() {
        layoutMore = (LinearLayout) findViewById(R.id.layoutMore);
        layoutView = findViewById(R.id.description_layout);
        descriptionView = (TextView) findViewById(R.id.description_view);
        expandView = findViewById(R.id.expand_view);
        /*电影推荐列表*/
        gridViewNoScroll = ((GridViewNoScroll) findViewById(R.id.gridview));
        scrollView = (ScrollView) findViewById(R.id.myScrollview);
        // Scrolls once the content has been laid out; before layout it has no height to scroll.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 20);
            }
        });
        mVideoLayout = findViewById(R.id.video_layout);
        // The `title_gone` container is forced visible here regardless of its layout setting.
        linearLayout = (LinearLayout) findViewById(R.id.title_gone);
        linearLayout.setVisibility(View.VISIBLE);
        second_linear = (LinearLayout) findViewById(R.id.second_linear);
        movie_title = (TextView) findViewById(R.id.movie_title);
        movie_people = (TextView) findViewById(R.id.movie_people);

        /**收藏 赞 不赞 分享*/
        vmovie_shoucang = (ImageView) findViewById(R.id.vmovie_shoucang);
        vmovie_zan = (ImageView) findViewById(R.id.vmovie_zan);
        vmovie_nozan = (ImageView) findViewById(R.id.vmovie_nozan);
        vmovie_share = (ImageView) findViewById(R.id.vmovie_share);
        // The adapter starts with no list, so the grid shows zero items until `searchHttpData`
        // calls `upDateList`.
        mAdapter = new NoGridviewAdapter(this);
        gridViewNoScroll.setAdapter(mAdapter);
        gridViewNoScroll.setOnItemClickListener(this);
        vmovie_shoucang.setOnClickListener(this);
        vmovie_zan.setOnClickListener(this);
        vmovie_nozan.setOnClickListener(this);
        vmovie_share.setOnClickListener(this);
    }

    /**
     * 简介的展开/收起
     */
    private void onClickMore() {
        // Collapses the text to exactly `maxDescripLine` lines of height, whatever its real
        // length.
        descriptionView.setHeight(descriptionView.getLineHeight() * maxDescripLine);
        // `getLineCount` is only meaningful after layout, hence the post. The expand arrow shows
        // only when the text wraps to more than two lines.
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                expandView.setVisibility(descriptionView.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });
        // Each call installs a new listener with its own `isExpand` flag starting false. Calling
        // this again from `onItemClick` therefore restarts in the collapsed state.
        layoutView.setOnClickListener(new View.OnClickListener() {

            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                // Stops any running height animation so that `startValue` is the height actually
                // on screen.
                descriptionView.clearAnimation();
                final int startValue = descriptionView.getHeight();
                final int i;
                final int durationMillis = 350;
                if (isExpand) {
                    // Delta up to the full text height. For example, with 6 lines of 40px starting
                    // from 80px, `i` = 240 − 80 = 160.
                    i = descriptionView.getLineHeight() * descriptionView.getLineCount() - startValue;
                    RotateAnimation m_Rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    m_Rotate.setDuration(durationMillis);
                    // Keeps the arrow at its end rotation (180° expanded, 0° collapsed) after the
                    // animation finishes.
                    m_Rotate.setFillAfter(true);
                    expandView.startAnimation(m_Rotate);
                } else {
                    // Negative delta back to the collapsed height. For example, 80 − 240 = −160
                    // when collapsing from 240px.
                    i = descriptionView.getLineHeight() * maxDescripLine - startValue;
                    RotateAnimation m_Rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    m_Rotate.setDuration(durationMillis);
                    m_Rotate.setFillAfter(true);
                    expandView.startAnimation(m_Rotate);
                }

                // This animation applies no transform itself. Each frame it sets the height to
                // `startValue` + `i` × t, with t running from 0 to 1 over 350 ms.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        descriptionView.setHeight((int) (startValue + i * interpolatedTime));
                    }
                };
                animation.setDuration(durationMillis);
                descriptionView.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
    }


    /**
     * 视频区域按 720:405 的比例设置高度
     */
    private void setVideoAreaSize() {
        // Posted because the width is still 0 before the layout pass, which would make the height
        // 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                // Only the height comes from the ratio; the width stays matched to the parent.
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                if (beanTVLists!=null&&beanTVLists.size()>0 && !TextUtils.isEmpty(beanTVLists.get(0).getYpDpurl())) {
                }
            }
        });
    }

    @Override
    protected void searchHttpData(boolean b) {
        super.searchHttpData(b);
        // Sends only the default parameters, so the recommendation list does not depend on the
        // movie shown.
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // 执行
        details.postData("http://api.example/", "doServices", "http://service.example/webservice/CmsWs", "doServices", "400004", params, new HttpRequestListener() {

            @Override
            public void onProgress(long progress, long speed) {

            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        // A result of 1 parses the JSON and hands its list to the grid adapter.
                        // Any other result leaves the grid as it was.
                        if (details.getResult() == 1) {
                            BeanVMovieTuijian beanTuijian = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
                            int size = beanTuijian.getList().size();
                            mAdapter.upDateList(beanTuijian.getList());
                        }
                    }
                };
                runOnUiThread(runnable);
            }

        });
    }

    /***
     * 收藏
     * @param b
     */
    protected void collectHttpData(boolean b) {
        super.searchHttpData(b);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // The `type` value is sent as given; `userId` comes from the `PersonalCenter` singleton
        // for this context.
        params.put("type", 7);
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        // `sourceId` is added only when a movie was identified; otherwise the request goes out
        // without it.
        if (!TextUtils.isEmpty(SourceId))
            params.put("sourceId", SourceId);
        details.postData("http://api.example/", "doServices", "http://service.example/webservice/CmsWs", "doServices", "200018", params,
                new HttpRequestListener() {

                    @Override
                    public void onProgress(long progress, long speed) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {
                                // Result 1 shows the collected toast and 0 shows the
                                // already-collected toast. Any other result shows nothing.
                                if (details.getResult() == 1) {
                                    BeanVMovieTuijian beanTuijian = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
                                    doToast("收藏成功");
                                } else if (details.getResult() == 0) {
                                    doToast("已收藏");
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }

                });
    }


    /**按影片 id 获取影片信息*/
    protected void binnerHttpData(boolean b) {
        super.searchHttpData(b);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // Queries by the id taken from the `Key_Type` extra.
        params.put("ypId", id);
        // A separate request object, because `searchHttpData` starts on `details` in the same
        // `onCreate`. Sharing it would let one callback read the other call's result.
        final HttpXmlRequest lookup = new HttpXmlRequest(this);
        lookup.postData("http://api.example/", "doServices", "http://service.example/webservice/CmsWs", "doServices", "400005", params,
                new HttpRequestListener() {

                    @Override
                    public void onProgress(long progress, long speed) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {
                                if (lookup.getResult() == 1) {
                                    // Stores the parsed response and fills the header from it.
                                    beanVMovieBinner = JSON.parseObject(lookup.getStrJson(), BeanVMovieTuijian.class);
                                    // Only the first element of the returned list fills the
                                    // header.
                                    if (beanVMovieBinner != null) {
                                        descriptionView.setText(beanVMovieBinner.getList().get(0).getYpsj());
                                        movie_title.setText(beanVMovieBinner.getList().get(0).getYpname());
                                        movie_people.setText(beanVMovieBinner.getList().get(0).getYpperson());
                                    }
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // `getItem` returns null when the adapter list is empty or missing, which the check below
        // covers.
        BeanVMovieTuijian.ListBean item = (BeanVMovieTuijian.ListBean) parent.getAdapter().getItem(position);
        if (item != null) {
            // The play list is replaced only when the tapped item has `ypdpdz`; otherwise the
            // previous movie's list is kept.
            if (!TextUtils.isEmpty(item.getYpdpdz()))
                beanTVLists = JSON.parseArray(item.getYpdpdz(), BeanTVList.class);
            descriptionView.setText(item.getYpsj());
            movie_title.setText(item.getYpname());
            movie_people.setText(item.getYpperson());
            SourceId = item.getYpSourceId();
            // Stops both animations, then reapplies the collapsed height and a fresh toggle
            // listener for the new text.
            descriptionView.clearAnimation();
            expandView.clearAnimation();
            onClickMore();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the collect button has a case; the like, dislike and share buttons fall through to
        // the no-op default.
        switch (v.getId()) {
            case (R.id.vmovie_shoucang):
                collectHttpData(true);
                // The heart icon is set immediately, before the server answers, whatever result
                // the request later returns.
                vmovie_shoucang.setBackgroundResource(R.drawable.heart);
                break;
            default:
                break;
        }
    }


    /**
     * Grid adapter for recommended movies, backed by a list reference that `upDateList` replaces
     * wholesale.
     */
    public class NoGridviewAdapter extends BaseAdapter {
        private Context context;
        List<BeanVMovieTuijian.ListBean> beanDisportListList;

        public NoGridviewAdapter(Context c) {
            context = c;
        }

        /**
         * Stores the caller's list reference and triggers a redraw; a null list makes the grid
         * empty.
         */
        public void upDateList(List<BeanVMovieTuijian.ListBean> b) {
            beanDisportListList = b;
            notifyDataSetChanged();
        }

        /**
         * Returns 0 for both a null list and an empty one, so `getView` is only asked for
         * positions that exist.
         */
        public int getCount() {
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.size() : 0;
        }

        public Object getItem(int position) {
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.get(position) : null;
        }

        /**
         * Every item reports id 0; `onItemClick` finds items by position instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses recycled views through the `ViewHolder` stored in the view's tag, inflating and
         * looking up child views only for new ones.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_vmovie_item_type6, null);
                holder = new ViewHolder();
                holder.miv_dis_icon = ((ImageView) convertView.findViewById(R.id.imageView1));
                holder.huiyaun_title1 = ((TextView) convertView.findViewById(R.id.huiyaun_title1));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BeanVMovieTuijian.ListBean bean1 = beanDisportListList.get(position);
            if (bean1 != null) {
                // Glide skips its memory cache for these posters but caches them on disk with the
                // ALL strategy.
                Glide.with(context).load(bean1.getYpjtdz()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.miv_dis_icon);
                holder.huiyaun_title1.setText(bean1.getYpname());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView miv_dis_icon;
            TextView huiyaun_title1;
        }
    }

}
