/*
 * Plays a single video or a series of episodes and surrounds the player with details, an episode
 * strip, recommendations and collect, like and dislike controls. onCreate reads the item from
 * intent extras, derives the ids later requests need, and starts two chains: searchHttpData loads
 * details and recommendations, while vipPlay asks the web service for a playable URL plus auth
 * headers and hands them to GiraffePlayer. The episode now playing is the index chushi_number +
 * number_zidong into the static beanTVLists. In series mode the handler steps through messages 1,
 * 2 and 3 after each completion to play the next episode, wrapping to the first.
 */
package rxh.shol.activity.vmovie.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanBinnerVMovie;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVIPPlay;
import rxh.shol.activity.bean.BeanVMovieTuijian;
import rxh.shol.activity.bean.BeanVVideo;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.bean.BeanVVideoVIP;
import rxh.shol.activity.bean.BeanVZanColl_Cai;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.vmovie.player.GiraffePlayer;
import rxh.shol.activity.widght.GridViewNoScroll;
import rxh.shol.activity.widght.log.MyLog;

/**
 * Acts as the click listener for the collect, like and dislike rows wired in initView, and as an
 * item click listener whose onItemClick moves the episode highlight.
 */
public class VPlayActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "MainActivity";
    public static final String Key_Type = "Key_Type";
    /**
     * Number of lines the description shows while collapsed; onClickMore uses it both for the
     * collapsed height (line height × 2) and to decide whether the expand arrow appears.
     */
    int maxDescripLine = 2;
    TextView descriptionView, mStart;

    View expandView, layoutView, mVideoLayout;

    /**
     * Item passed in the "play" extra. This field and the next two are static, so every instance
     * of the activity shares them and each onCreate overwrites them; whichever is non-null picks
     * the branch taken in onCreate, vipPlay and onLoginHuiyuan.
     */
    private static BeanVVideo.VyListEntity.ListEntity bean ;
    /**
     * Item from the "playVIP" extra; onCreate gives it first priority when choosing which episode
     * list to play.
     */
    private static BeanVVideoVIP.VyListBean playVIP ;
    /**
     * Item from the "playMovie" extra; the playback branches in onCreate use it only when neither
     * of the other two items is present.
     */
    private static BeanVVideoShipin.VyListBean playMovie ;

    /**
     * Returns true only when an active network exists and its type is Wi-Fi; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Static player instance. Each onCreate replaces it with a new GiraffePlayer bound to this
     * activity, and the lifecycle methods forward pause, resume, configuration and destroy events
     * to it.
     */
    private static GiraffePlayer player;
    /**
     * Returns true only when the active network is a mobile connection and the telephony service
     * reports LTE as its network type; Wi-Fi, no network or any other mobile type yields false.
     */
    public boolean is4GAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ani=cm.getActiveNetworkInfo();
        if(ani != null && ani.getType() == ConnectivityManager.TYPE_MOBILE){
            TelephonyManager mTelephonyManager=((TelephonyManager)getSystemService(
                    Context.TELEPHONY_SERVICE));
            int networkType=mTelephonyManager.getNetworkType();
            if(networkType == TelephonyManager.NETWORK_TYPE_LTE)
                return true;
        }
        return false;
    }
  /**
   * Display width in pixels, filled at the end of initView. ChooseTv gives each episode
   * screenWidth/8 and the recommendation row gives each entry screenWidth/3; on a 1080-pixel
   * screen that is 135 and 360 pixels.
   */
  public static int screenWidth;
    /**
     * Source id for the collect, like and dislike requests. It comes from the intent item, from a
     * tapped recommendation or from a detail response; collectHttpData omits it when empty, while
     * zanHttpData and caiHttpData send it as it stands.
     */
    private String SourceId;
    /**
     * Id from the "collectId" extra. It serves as the recommendation query id when no item bean is
     * passed, and in searchHttpData its presence makes the first detail entry start playback.
     */
    private String collectId;
    private TextView title1;
    /**
     * True means the item is currently not collected, so the next tap on the collect row sends
     * colFlag 1; zanCollectCatHttpData sets it from the server's CL_FLAG and onClick flips it
     * after each tap.
     */
    private boolean collectFlag;
    /**
     * Request object shared by searchHttpData, collectHttpData and binnerHttpData; each of their
     * callbacks reads getResult and getStrJson from this same object. vipPlay and the like,
     * dislike and status requests create their own instance instead.
     */
    private HttpXmlRequest details;
    /**
     * Static direct URL of the episode most recently chosen, written whenever a first episode is
     * loaded or an episode cell is tapped.
     */
    private static String videoUrl;
    private TextView tv_people;
    private LinearLayout number_ji_linear;
    private GridView horizontalListView;
    /**
     * Static episode list parsed from an item's ypdpdz JSON. Loading the intent item, a detail
     * response, a banner response or a recommendation tap replaces it; auto-advance indexes it
     * with chushi_number + number_zidong.
     */
    private static List<BeanTVList> beanTVLists;
    private LinearLayout second_linear;
    private Integer ifVIP;
    private ImageView vmovie_shoucang;
    private ImageView vmovie_zan;
    private ImageView vmovie_nozan;
    /**
     * Same convention as collectFlag for the like row: true means not liked, so the next tap sends
     * addFlag 1.
     */
    private boolean zanFlag;
    /**
     * Same convention for the dislike row: true means not disliked, so the next tap sends addFlag
     * 1.
     */
    private boolean caiFlag;
    private LinearLayout layoutCollect;
    private LinearLayout layoutZan;
    private LinearLayout layoutCai;
    private LinearLayout chenqin_linear;
    private ImageView zhanweitu_imageview;
    /**
     * Id from the Key_Type extra; when non-empty onCreate fetches details through binnerHttpData,
     * and it is the last fallback for tjId.
     */
    private String id;
    /**
     * Mode string from the "type" extra. The value "tv", here or in binner_type, makes the
     * completion callback advance to the next episode instead of offering a replay; recommendation
     * taps and the collectId path rewrite it.
     */
    private String type;
    private String title;
    /**
     * Drives the end-of-episode sequence on the thread that created the activity. Message 1 shows
     * the finished label and sends 2 after 500 ms; message 2 swaps it for the auto-play label and
     * sends 3 after another 500 ms; message 3 wraps the index if needed, requests the next episode
     * and moves the highlight.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case  1:
                    bofangwanbi.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(2, 500);
                    break;
                case  2://play next vedio
                    // Picks the label for what comes next. With 5 episodes, number_zidong 4 and
                    // chushi_number 1, the sum 5 reaches the size, so the first episode is
                    // announced; with number_zidong 2 and chushi_number 1 the sum 3 announces the
                    // next one.
                    if(chushi_number+number_zidong>=beanTVLists.size()){
                        zidongbofang.setText("即将播放第一集");
                    }else{
                        zidongbofang.setText("自动播放下一集");
                    }
                    zidongbofang.setVisibility(View.VISIBLE);
                    bofangwanbi.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(3, 500);
                    break;
                case 3:
                    // Wraps past the last episode: both counters return to 0 so the index below
                    // points at the first episode rather than beyond the end of the list.
                    if(chushi_number+number_zidong>= beanTVLists.size()){
                          number_zidong=0;
                          chushi_number=0;
                    }
                        // Index of the episode to play: for example number_zidong 2 (the third
                        // cell was tapped) plus chushi_number 1 (one completion since then) gives
                        // 3, the fourth episode.
                        String vipId = beanTVLists.get(number_zidong+chushi_number).getId();
                        // "ziDong" keeps vipPlay from pausing after loading, so the next episode
                        // starts on its own; the final true is passed through to player.play.
                        vipPlay(true,"ziDong","noWait",vipId,true);
                    zidongbofang.setVisibility(View.GONE);
                     // Moves the highlight in the episode strip to the episode just requested and
                     // redraws the cells.
                     mAdapter.  setSelectID(number_zidong+chushi_number);
                        mAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    // Message 4 starts a one-second notice: the network label appears and message
                    // 5 hides it again.
                    network.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(5, 1000);
                    break;
                case  5:
                    network.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private TextView network;
    private TextView bofangwanbi;
    /**
     * Count of episodes that finished and auto-advanced since the last manual pick; static. The
     * completion callback increments it, while a cell tap and the wrap in message 3 reset it to 0.
     */
    private static Integer chushi_number=0;
    private ImageView vmovie_share;
    private TextView zidongbofang;
    /**
     * Index of the episode last chosen by a tap or a fresh load, set to 0 on each load; static.
     * Added to chushi_number to find the episode now playing.
     */
    private static   int number_zidong ;
    /**
     * Static authorization headers built from the last successful vipPlay response; player.play
     * receives them with the URL, and binnerHttpData plays directly only when they already exist.
     */
    private static Map<String, String> header;
     private Boolean progressShowFlag;
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    /**
     * False only after onStop found another app in front and paused playback; onResume restarts
     * the player just in that case and sets it back to true.
     */
    private  Boolean isActive = true;
    private View line_vplay;
    private SeekBar app_video_seekBar;
    private String tjId;
    /**
     * Episode strip adapter created by ChooseTv, which runs only when a list with more than one
     * episode is shown.
     */
    private HorizonListviewAdapter mAdapter;
    /**
     * Scratch pixel width for whichever grid is being sized, the episode strip or the
     * recommendation row.
     */
    private int  length;
    private ScrollView scrollView;
    private HorizontalScrollView horizontalScrollView;
    private GridViewNoScroll gridViewNoScroll;
    private List<String> list;
    private GridView gridView;
    private BeanVMovieTuijian beanVMovieTuijian;
    private ImageView play_two;
    private HorizontalScrollView horizontalListView_tuijian;
    /**
     * Mode string from the "binner_type" extra, checked alongside type for "tv".
     */
    private String binner_type;

    /**
     * Order matters here: the player must exist before playListener wires its callbacks, initView
     * must find the views before any response or listener touches them, and tjId must be chosen
     * before searchHttpData sends it at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseIsFontDark = false;
        setContentView(R.layout.activity_vtv_play);
        details = new HttpXmlRequest(this);
        bean = (BeanVVideo.VyListEntity.ListEntity) getIntent().getSerializableExtra("play");
        playVIP= (BeanVVideoVIP.VyListBean) getIntent().getSerializableExtra("playVIP");
        playMovie= (BeanVVideoShipin.VyListBean) getIntent().getSerializableExtra("playMovie");
        collectId = getIntent().getStringExtra("collectId");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        binner_type = getIntent().getStringExtra("binner_type");
        id = getIntent().getStringExtra(Key_Type);
        // A Key_Type id leads to loading that item's details, episodes and playback from the
        // server.
        if(!TextUtils.isEmpty(id)){
            binnerHttpData(true);
        }
        player = new GiraffePlayer(this);
        initView();
        player.show(50000);
        playListener();
        // Recommendation query id: the ypid of the first episode of whichever item was passed,
        // checked in the order bean, playVIP, playMovie, then collectId, then the Key_Type id. If
        // the episode JSON yields no entries, tjId stays null and searchHttpData leaves it out.
        if (bean != null) {
            List<BeanTVList> list = JSON.parseArray(bean.getYpdpdz(), BeanTVList.class);
            if (list != null && list.size() > 0) tjId = list.get(0).getYpid();
        }else if(playVIP!= null){
            List<BeanTVList> list = JSON.parseArray(playVIP.getYpdpdz(), BeanTVList.class);
            if (list != null && list.size() > 0) tjId = list.get(0).getYpid();
        }else if(playMovie!= null){
            List<BeanTVList> list = JSON.parseArray(playMovie.getYpdpdz(), BeanTVList.class);
            if (list != null && list.size() > 0) tjId = list.get(0).getYpid();
        }else if(!TextUtils.isEmpty(collectId)){
            tjId = collectId ;
        }else if(!TextUtils.isEmpty(id)){
            tjId = id ;
        }

        // SourceId and the collect, like and dislike status are loaded here only when exactly one
        // of the three item extras is present; otherwise SourceId waits for a detail or banner
        // response.
        if (bean != null&&playMovie==null&&playVIP==null) {
            SourceId = bean.getYpSourceId();
            zanCollectCatHttpData(bean.getYpSourceId());
        }else if(bean==null&&playMovie!=null&&playVIP==null){
            SourceId = playMovie.getYpSourceId();
            zanCollectCatHttpData(playMovie.getYpSourceId());
        } else if(bean==null&&playMovie==null&&playVIP!=null){
            SourceId = playVIP.getYpSourceId();
            zanCollectCatHttpData(playVIP.getYpSourceId());
        }
        // Playback starts from the first episode of the passed item, preferring playVIP, then
        // bean, then playMovie, a different order from the tjId choice above. number_zidong is
        // reset so the index starts at 0, and vipPlay is called without "ziDong", so the
        // authorized video is loaded and then paused. With an empty list vipId stays null.
        if (playVIP != null) {
            if (!TextUtils.isEmpty(playVIP.getYpdpdz())) {
                beanTVLists = JSON.parseArray(playVIP.getYpdpdz(), BeanTVList.class);
                String vipId = null;
                if (beanTVLists != null && beanTVLists.size() > 0) {
                    videoUrl = beanTVLists.get(0).getYpDpurl();
                    vipId = beanTVLists.get(0).getId();
                }
                number_zidong  = 0;
                vipPlay(true, "", "noWait", vipId,false);
            }
        } else if (bean != null) {
            if (!TextUtils.isEmpty(bean.getYpdpdz())) {
                beanTVLists = JSON.parseArray(bean.getYpdpdz(), BeanTVList.class);
                String vipId = null;
                if (beanTVLists != null && beanTVLists.size() > 0) {
                    videoUrl = beanTVLists.get(0).getYpDpurl();
                    vipId = beanTVLists.get(0).getId();
                }
                number_zidong  = 0;
                vipPlay(true, "", "noWait", vipId,false);
            }
        }else if(playMovie != null){
            if (!TextUtils.isEmpty(playMovie.getYpdpdz())) {
                beanTVLists = JSON.parseArray(playMovie.getYpdpdz(), BeanTVList.class);
                String vipId = null;
                if (beanTVLists != null && beanTVLists.size() > 0) {
                    videoUrl = beanTVLists.get(0).getYpDpurl();
                    vipId = beanTVLists.get(0).getId();
                }
                number_zidong  = 0;
                vipPlay(true, "", "noWait", vipId,false);
            }
        }



        // Runs last because it sends tjId, which the branches above set.
        searchHttpData(true);
    }
    /**
     * Wires three player callbacks: completion decides between auto-advance and a replay prompt,
     * info hides the finished label, and errors are only logged. The player must already be
     * created.
     */
    private void playListener() {
        player.onComplete(new Runnable() {
            @Override
            public void run() {
                // Series mode. One more completion is counted; if the new index reaches the end,
                // the strip scrolls back to its start and the sequence jumps to message 2,
                // skipping the finished label, and message 3 then wraps to the first episode.
                // Example: 3 episodes, number_zidong 0; after the third ends chushi_number is 3, 3
                // ≥ 3, so playback restarts at episode one.
                if((type!=null&&type.equals("tv"))||(binner_type!=null&&binner_type.equals("tv"))){
                    chushi_number = chushi_number + 1;
                    if (chushi_number+number_zidong>= beanTVLists.size()) {
                        // HorizontalScrollView.fullScroll treats any direction other than
                        // FOCUS_RIGHT as leftward, so FOCUS_UP returns the episode strip to its
                        // first cell.
                        horizontalScrollView.fullScroll(View.FOCUS_UP);
                        handler.sendEmptyMessage(2);

                    }else{
                        handler.sendEmptyMessage(1);
                    }
                }else {
                    // Single-video mode: the finished label stays up and becomes a replay button
                    // that plays the first episode again with the current headers; if play throws,
                    // the label is shown again so the user can retry.
                    bofangwanbi.setVisibility(View.VISIBLE);
                    bofangwanbi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                bofangwanbi.setVisibility(View.GONE);
                           player.play(beanTVLists.get(0).getYpDpurl(),header,true);
                            } catch ( Exception e) {
                                e.printStackTrace();
                                bofangwanbi.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }
        })
                .onInfo(new GiraffePlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            case 3://video rendering started
                                // Hides the finished label once frames appear, which also clears
                                // it after a replay.
                                bofangwanbi.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .onError(new GiraffePlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        // Playback errors are only logged with their extra code; nothing is
                        // retried or shown to the user.
                        MyLog.i("错误日志","=="+extra);
                    }
                });
    }

    /**
     * Lays out the episode strip as a single-row GridView inside horizontalScrollView, one column
     * per episode, each screenWidth/8 wide. Example: 12 episodes on a 1080-pixel screen give
     * columns of 135 and a grid 1620 pixels wide, which the scroll view pans. Needs screenWidth
     * from initView and a non-null beanTVLists.
     */
    private void ChooseTv() {

        length    =  (beanTVLists.size())*(screenWidth/8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)length, LinearLayout.LayoutParams.WRAP_CONTENT);
        horizontalListView.setLayoutParams(params);
        horizontalListView.setColumnWidth(screenWidth/8);
        horizontalListView.setHorizontalSpacing(0);
        horizontalListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置拉伸模式
        horizontalListView.setVerticalSpacing(0);
        horizontalListView.setNumColumns(beanTVLists.size());

        mAdapter = new HorizonListviewAdapter(this,beanTVLists);
        horizontalListView.setAdapter(mAdapter );
        mAdapter.setOncheckChanged(new OnMyCheckChangedListener() {
            @Override
            public void setSelectID(int selectID) {
                // A manual pick hides the paused overlay before the highlight moves.
                findViewById(R.id.yizanting).setVisibility(View.GONE);
                mAdapter.setSelectID(selectID);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up every view the activity later touches, so it must run before any response callback
     * or click. The last step records the display width that both grids are sized from.
     */
    private void initView() {

        line_vplay = findViewById(R.id.line_vplay);
        layoutView = findViewById(R.id.description_layout);
        descriptionView = (TextView) findViewById(R.id.description_view);
        expandView = findViewById(R.id.expand_view);
        horizontalListView_tuijian = (HorizontalScrollView) findViewById(R.id.horizontal_listview);//推荐
        gridView  = (GridView) findViewById(R.id.gallery);
        scrollView = (ScrollView) findViewById(R.id.myScrollview);
        // Scrolls once the content has been laid out; before layout it has no height to scroll.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 20);
            }
        });
        mVideoLayout = findViewById(R.id.video_layout);
        layoutCollect = (LinearLayout) findViewById(R.id.layoutCollect);//收藏
        layoutZan = (LinearLayout) findViewById(R.id.layoutZan);//赞
        layoutCai = (LinearLayout) findViewById(R.id.layoutCai);//踩
         title1 =(TextView)findViewById(R.id.title);//标题
        layoutCollect.setOnClickListener(this);
        layoutZan.setOnClickListener(this);
        layoutCai.setOnClickListener(this);
        layoutCai.setOnClickListener(this);
        second_linear = (LinearLayout) findViewById(R.id.second_linear);
        horizontalListView = (GridView) findViewById(R.id.id_recyclerview_horizontal);
        tv_people = (TextView) findViewById(R.id.tv_people);
        number_ji_linear = (LinearLayout) findViewById(R.id.number_ji);
        vmovie_shoucang = (ImageView) findViewById(R.id.vmovie_shoucang);//收藏
        vmovie_zan = (ImageView) findViewById(R.id.vmovie_zan);//赞
        vmovie_nozan = (ImageView) findViewById(R.id.vmovie_nozan);//踩
         chenqin_linear= (LinearLayout) findViewById(R.id.activity_vmovie_play);
        zhanweitu_imageview = (ImageView)findViewById( R.id.zhanweitu_imageview);
        bofangwanbi = (TextView) findViewById(R.id.bofangwanbi);//播放完毕
        zidongbofang = (TextView)findViewById(R.id.zidongbofang);
        network = (TextView) findViewById(R.id.network);
        app_video_seekBar = (SeekBar)findViewById( R.id.app_video_seekBar);
        play_two = (ImageView) findViewById(R.id.player_two);
        // The seek bar is disabled, so the user cannot drag the playback position from it.
        app_video_seekBar.setEnabled(false);
        horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontal_listview_choose);
        horizontalScrollView .setHorizontalScrollBarEnabled(false);
        horizontalListView_tuijian.setHorizontalScrollBarEnabled(false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

    }


    /**
     * Collapses the description to maxDescripLine lines with an ellipsis, then shows the expand
     * arrow only when the text fills those lines. The arrow toggles an animated height change:
     * expanding goes from the current height to line height × line count, collapsing goes back to
     * line height × 2. Each call installs a new listener whose isExpand starts false, so a reload
     * always begins collapsed.
     */
    private void onClickMore() {
        descriptionView.setHeight(descriptionView.getLineHeight() * maxDescripLine);
        descriptionView.setMaxLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        // Posted because the line count is known only after the TextView has been laid out with
        // its new text.
        descriptionView.post(new Runnable() {
            @Override
            public void run() {
                expandView.setVisibility(descriptionView.getLineCount() >= maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });

        expandView.setOnClickListener(new View.OnClickListener() {
            // Toggle state kept by this listener; false means the next tap expands.
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;

                // Stops any running height animation before the new one starts from the current
                // height.
                descriptionView.clearAnimation();
                final int deltaValue;
                final int startValue = descriptionView.getHeight();
                int durationMillis = 350;
                if (isExpand) {

                    // Distance to grow: with a line height of 40 px, 5 lines and a collapsed
                    // height of 80 px, the delta is 200 − 80 = 120, so halfway through the 350 ms
                    // the height is 80 + 120 × 0.5 = 140.
                    deltaValue = descriptionView.getLineHeight() * descriptionView.getLineCount() - startValue;
                    RotateAnimation animation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    // fillAfter keeps the arrow turned 180 degrees after the animation ends,
                    // marking the expanded state.
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);
                    Animation animation1 = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            // Sets the height for each animation frame; the interpolated time runs
                            // from 0 to 1, taking the height from startValue to startValue +
                            // deltaValue. Line limits and the ellipsis are lifted so the extra
                            // lines show.
                            descriptionView.setHeight((int) (startValue + deltaValue * interpolatedTime));
                            descriptionView.setSingleLine(false);
                            descriptionView.setEllipsize(null);
                        }
                    };
                    animation1.setDuration(durationMillis);
                    descriptionView.startAnimation(animation1);
                } else {
                    // Negative delta when collapsing: from 200 px back to 40 × 2 = 80 gives −120.
                    deltaValue = descriptionView.getLineHeight() * maxDescripLine - startValue;
                    RotateAnimation animation = new RotateAnimation(180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(durationMillis);
                    animation.setFillAfter(true);
                    expandView.startAnimation(animation);

                    Animation animation2 = new Animation() {
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            // Restores the two-line limit and end ellipsis while the text shrinks.
                            descriptionView.setHeight((int) (startValue + deltaValue * interpolatedTime));
                            descriptionView.setMaxLines(2);
                            descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                        }
                    };
                    animation2.setDuration(durationMillis);
                    descriptionView.startAnimation(animation2);

                }
            }
        });
    }
    /**
     * Shows a prompt asking the user to log in; the positive button opens LoginActivity and the
     * cancel button only dismisses. The collect, like and dislike rows call it instead of sending
     * a request when nobody is logged in.
     */
    public  void login(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
        builder.setPositiveButton( R.string.webviewgoods_tologin_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intents = new Intent(
                        VPlayActivity.this.getApplicationContext(),
                        LoginActivity.class);
                startActivity(intents);

            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
///推荐
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
       if (tjId != null) {
            params.put("ypId", tjId);
        }

        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "400005",
                params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {


                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (details.getResult() == 1) {

                                    beanVMovieTuijian = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);

                                    if (beanVMovieTuijian != null && beanVMovieTuijian.getList() != null && beanVMovieTuijian.getList().size() >=1 ) {
                                        if(beanVMovieTuijian .getList()!=null ){
                                            descriptionView.setText("剧情:"+beanVMovieTuijian.getList().get(0).getYpsj());
                                            onClickMore();
                                            title1.setText(beanVMovieTuijian.getList().get(0).getYpname());
                                            tv_people.setText(beanVMovieTuijian.getList().get(0).getYpperson());
                                            Glide.with(getApplicationContext()).load(beanVMovieTuijian.getList().get(0).getYpjtdz()).placeholder(R.drawable.vmovie).into(zhanweitu_imageview) ;
                                            // From here on, auto-advance and episode taps work on
                                            // the server's episode list for this item rather than
                                            // the one from the intent.
                                            beanTVLists = JSON.parseArray(beanVMovieTuijian.getList().get(0).getYpdpdz(), BeanTVList.class);
                                              // A single episode is treated as a film: the strip
                                              // and its divider line are hidden and ChooseTv is
                                              // not called.
                                              if(beanTVLists!=null&&beanTVLists.size()>1){
                                                  number_ji_linear.setVisibility(View.VISIBLE);
                                                  line_vplay.setVisibility(View.VISIBLE);
                                                  ChooseTv();
                                              }else{
                                                  number_ji_linear .setVisibility(View.GONE);
                                                  line_vplay.setVisibility(View.GONE);
                                              }

                                        }

                                        if(beanVMovieTuijian.getTjList()!=null){
                                              // Recommendation row sized like the episode strip
                                              // but with three entries per screen width: 7 entries
                                              // on a 1080-pixel screen give 7 × 360 = 2520 pixels.
                                              length=(beanVMovieTuijian.getTjList().size())*(screenWidth/3);

                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)length, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            gridView.setLayoutParams(params);   //将上面的布局参数应用到gallery控件
                                            gridView.setColumnWidth(screenWidth/3);
                                            gridView.setHorizontalSpacing(0);
                                            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置拉伸模式
                                            gridView.setVerticalSpacing(0);
                                            gridView.setNumColumns(beanVMovieTuijian.getTjList().size());
                                            HorizontalListView_tuijian_adapter adapter = new HorizontalListView_tuijian_adapter(getApplication(),beanVMovieTuijian.getTjList());
                                            gridView.setAdapter(adapter);
                                        }
                                        // Tapping a recommendation switches the page to that item:
                                        // the player pauses, its episodes replace beanTVLists, the
                                        // mode becomes "tv" for more than one episode and "movie"
                                        // otherwise, and its first episode is requested. SourceId,
                                        // the status icons and tjId follow the new item, and
                                        // searchHttpData(true) reloads details and recommendations
                                        // for it.
                                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                              BeanVMovieTuijian.TjListBean beantuijian = (BeanVMovieTuijian.TjListBean) adapterView.getAdapter().getItem(position);

                                                if(beantuijian!=null){
                                                    player.pause();
                                                    if (!TextUtils.isEmpty(beantuijian.getYpdpdz())) {

                                                        beanTVLists = JSON.parseArray(beantuijian.getYpdpdz(), BeanTVList.class);
                                                              if(beanTVLists!=null&&beanTVLists.size()>1){
                                                                  type ="tv";
                                                                  binner_type ="tv";
                                                              }else{
                                                                  type ="movie";
                                                                  binner_type ="movie";
                                                              }

                                                        findViewById(R.id.yizanting).setVisibility(View.GONE);
                                                        findViewById(R.id.app_video_status).setVisibility(View.GONE);

                                                        videoUrl = beanTVLists.get(0).getYpDpurl();
                                                        String vipId  = beanTVLists.get(0).getId();
                                                        number_zidong  = 0;
                                                        // Without "ziDong" vipPlay pauses after loading, so
                                                        // the new item waits for the user to start it.
                                                        vipPlay(true, "", "noWait", vipId,false);
                                                        player.tuijianClick();
                                                      }
                                                    SourceId =beantuijian.getYpSourceId();
                                                    zanCollectCatHttpData(SourceId);
                                                    List<BeanTVList> list = JSON.parseArray(beantuijian.getYpdpdz(), BeanTVList.class);
                                                    if (list != null && list.size() > 0) tjId = list.get(0).getYpid();
                                                    // Reloads with the new tjId; its response rebuilds
                                                    // the episode strip and this row.
                                                    searchHttpData(true);

                                                }

                                            }
                                        });
                                        // Opened from a collection entry: with only collectId
                                        // known, the first detail entry also supplies SourceId and
                                        // the status icons, and its first episode is requested
                                        // because onCreate had no item to play. type becomes "tv"
                                        // only when there is more than one episode.
                                        if(!TextUtils.isEmpty(collectId)&& beanVMovieTuijian.getList().size()>=1) {
                                            descriptionView.setText("剧情:"+beanVMovieTuijian.getList().get(0).getYpsj());
                                            title1.setText(beanVMovieTuijian.getList().get(0).getYpname());
                                            tv_people.setText(beanVMovieTuijian.getList().get(0).getYpperson());
                                            Glide.with(getApplicationContext()).load(beanVMovieTuijian.getList().get(0).getYpjtdz()).placeholder(R.drawable.vmovie).into(zhanweitu_imageview) ;
                                            SourceId=beanVMovieTuijian.getList().get(0).getYpSourceId();
                                            onClickMore();
                                            zanCollectCatHttpData(beanVMovieTuijian.getList().get(0).getYpSourceId());
                                            beanTVLists = JSON.parseArray(beanVMovieTuijian.getList().get(0).getYpdpdz(), BeanTVList.class);
                                            if(beanTVLists!=null&&beanTVLists.size()>1){
                                                type = "tv";
                                                number_ji_linear.setVisibility(View.VISIBLE);
                                                line_vplay.setVisibility(View.VISIBLE);
                                                ChooseTv();
                                            }
                                            if (beanTVLists != null && beanTVLists.size() > 0) {
                                            videoUrl = beanTVLists.get(0).getYpDpurl();
                                            number_zidong  = 0;
                                            String vipId  = beanTVLists.get(0).getId();
                                            vipPlay(true, "", "noWait", vipId,false);
                                            }
                                        }
                                    }
                                }
                            }
                        };
                        runOnUiThread(runnable);

                    }


                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                });
    }
    /**
     * 收藏
     */
    protected void collectHttpData(int colFlag) {

        ProgressShow(R.string.dialog_waitdata__tip);
        progressShowFlag= true;
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type", 7);
        params.put("userId", PersonalCenter.getInstance(this).getUserId());

        if(!TextUtils.isEmpty(SourceId)){
            params.put("sourceId",SourceId);
        }
        params.put("colFlag", colFlag);
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200018",
                params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (details.getResult() == 1) {
                                    BeanVMovieTuijian tuijian = JSON.parseObject(details.getStrJson(), BeanVMovieTuijian.class);
                                    doToast(details.getResultMessage());

                                }else{
                                    doToast(details.getResultMessage());
                                }

                            }
                        };
                        runOnUiThread(runnable);

                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                });
    }
    /**
     * 获取binner 数据
     */
    protected void binnerHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("ypId", id);

        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices",
                "400005", params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                if (details.getResult() == 1) {
                                    BeanBinnerVMovie beanVMovieBinner = JSON.parseObject(details.getStrJson(), BeanBinnerVMovie.class);
                                    try {
                                        if(beanVMovieBinner.getList()!=null&&beanVMovieBinner.getList().size()>0){
                                            descriptionView.setText("剧情:"+beanVMovieBinner.getList().get(0).getYpsj());
                                            title1.setText(beanVMovieBinner.getList().get(0).getYpname());
                                            tv_people.setText(beanVMovieBinner.getList().get(0).getYpperson());
                                            beanTVLists = JSON.parseArray(beanVMovieBinner.getList().get(0).getYpdpdz(), BeanTVList.class);
                                                if(beanTVLists!=null&&beanTVLists.size()>1){
                                                    number_ji_linear.setVisibility(View.VISIBLE);
                                                    ChooseTv();
                                                    line_vplay.setVisibility(View.VISIBLE);
                                                }else{
                                                    number_ji_linear.setVisibility(View.GONE);
                                                    line_vplay.setVisibility(View.GONE);
                                                }
                                            onClickMore();
                                            videoUrl  = beanTVLists.get(0).getYpDpurl();
                                            String vipId = beanTVLists.get(0).getId();
                                            number_zidong  = 0;
                                            vipPlay(true, "", "noWait", vipId,false);
                                            // When headers from an earlier authorization exist,
                                            // the first episode is also loaded directly and
                                            // paused; any exception from play is ignored.
                                            if(header!=null){
                                               try {
                                                player.play(beanTVLists.get(0).getYpDpurl(),header,false);
                                                } catch ( Exception e) {
                                                }
                                                player.pause();
                                            }
                                            SourceId= beanVMovieBinner.getList().get(0).getYpSourceId();
                                            zanCollectCatHttpData(beanVMovieBinner.getList().get(0).getYpSourceId());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }
                });
    }
    /**
     * Asks the web service whether this user may play episode vipId, and for its URL and auth
     * headers. ziDong equal to "ziDong" lets the loaded video keep playing; any other value pauses
     * it right after loading. loaging_visible is passed through to player.play. A fresh request
     * object per call keeps its result apart from the shared details object.
     */
    private void vipPlay(boolean isFirst, final String ziDong, final String ifWait, String vipId, final Boolean loaging_visible){

        ProgressShow(R.string.dialog_waitdata__tip);
        progressShowFlag= true;
        final HttpXmlRequest vipHttp = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("ypId", vipId);
        params.put("userid", PersonalCenter.getInstance(this).getUserId());
        vipHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "400006",
                params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                // When the response does not parse, only the wait dialog is
                                // hidden.
                                BeanVIPPlay beanVIP = JSON.parseObject(vipHttp.getStrJson(), BeanVIPPlay.class);
                                if (beanVIP != null) {
                                       // The player is always told the returned flag first; only
                                       // flag 1 goes on to playback, and any other value destroys
                                       // the player.
                                       player.ifVIP(beanVIP.getFlag());
                                    if (beanVIP.getFlag() == 1) {
                                        if (beanVIP != null) {
                                              // Builds the three headers the player sends with the
                                              // video request; they stay in the static header
                                              // field for later replays.
                                              header = new HashMap<String, String>();
                                            header.put("X-Date", beanVIP.getXDate());
                                            header.put("X-Content-ID", beanVIP.getXContentID());
                                            header.put("X-Auth-Info", beanVIP.getXAuthInfo());

                                        // The five branches act alike; the video plays only when
                                        // at least one source is present (playVIP, bean,
                                        // playMovie, the Key_Type id or collectId, checked in that
                                        // order). Exceptions from play are ignored.
                                        if(playVIP!=null){
                                            try {
                                                    player.play(beanVIP.getUrl(),header,loaging_visible);
                                                } catch ( Exception e) {
                                                }
                                            if (!ziDong.equals("ziDong")) {
                                                player.pause();
                                            }
                                        } else if( bean!=null ){

                                            try {
                                                player.play(beanVIP.getUrl(),header,loaging_visible);
                                            } catch ( Exception e) {
                                            }
                                            if (!ziDong.equals("ziDong")) {
                                                player.pause();
                                            }

                                        }else if( playMovie!= null){
                                            try {
                                                player.play(beanVIP.getUrl(),header,loaging_visible);
                                            } catch ( Exception e) {
                                            }
                                            if (!ziDong.equals("ziDong")) {
                                                player.pause();
                                            }
                                        } else if(!TextUtils.isEmpty(id)){
                                            try {
                                                player.play(beanVIP.getUrl(),header,loaging_visible);
                                            } catch ( Exception e) {
                                            }
                                            if (!ziDong.equals("ziDong")) {
                                                player.pause();
                                            }
                                        }else if(!TextUtils.isEmpty(collectId)){
                                            try {
                                                player.play(beanVIP.getUrl(),header,loaging_visible);
                                            } catch ( Exception e) {
                                            }
                                            if (!ziDong.equals("ziDong")) {
                                                player.pause();
                                            }
                                        }
                                        }

                                    }else{
                                           player.onDestroy();
                                    }


                                }


                            }
                        };
                        runOnUiThread(runnable);
                    }
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                });
    }



    /**
     * Each row requires a logged-in user, otherwise the login prompt appears. A tap updates the
     * icon and flag at once and then sends the request. Liking also resets the dislike icon and
     * sets caiFlag to true, and disliking does the reverse for the like row. Example: the status
     * said not liked, so zanFlag is true; a tap sends zanHttpData(1) and zanFlag becomes false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
      case R.id.layoutCollect://收藏
                if (!PersonalCenter.getInstance(getApplicationContext()).isLogin()) {
                    login();
                } else {
                    if (collectFlag) {
                        vmovie_shoucang.setImageResource(R.drawable.fava);
                        collectHttpData(1);
                        collectFlag = false;
                    } else {
                        vmovie_shoucang.setImageResource(R.drawable.fav);
                        collectHttpData(0);
                        collectFlag = true;
                    }
                }
                break;
            case R.id.layoutZan://赞
                if (!PersonalCenter.getInstance(getApplicationContext()).isLogin()) {
                    login();
                } else {
                    if (zanFlag) {
                        vmovie_zan.setImageResource(R.drawable.likea);
                        zanHttpData(1);
                        zanFlag = false;
                        vmovie_nozan.setImageResource(R.drawable.unlike);
                        caiFlag = true;
                    } else {
                        vmovie_zan.setImageResource(R.drawable.like);
                        zanHttpData(0);
                        zanFlag = true;
                    }
                }
                break;
            case R.id.layoutCai://踩
                if (!PersonalCenter.getInstance(getApplicationContext()).isLogin()) {
                    login();
                } else {
                    if (caiFlag) {
                        vmovie_nozan.setImageResource(R.drawable.unlikea);
                        caiHttpData(1);
                        caiFlag = false;
                        vmovie_zan.setImageResource(R.drawable.like);
                        zanFlag = true;
                    } else {
                        vmovie_nozan.setImageResource(R.drawable.unlike);
                        caiHttpData(0);
                        caiFlag = true;
                    }
                }
                break;
          default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Forwards the pause to the player when one exists.
        super.onPause();
        if(player!=null){
            player.onPause();
        }
    }
    /**
     * With flag true, resumes the player and asks again for authorization of the first episode,
     * checking the intent items in the order bean, playVIP, playMovie and falling back to the
     * current beanTVLists. The video is loaded and paused, and number_zidong is left unchanged.
     * With flag false nothing happens.
     */
    public void onLoginHuiyuan(Boolean flag){
        if(flag){
            if(player!=null){
                player.onResume();
            }
            if(bean!=null){
                if (!TextUtils.isEmpty(bean.getYpdpdz())) {
                    beanTVLists = JSON.parseArray(bean.getYpdpdz(), BeanTVList.class);
                    String vipId = null;
                    if (beanTVLists != null && beanTVLists.size() > 0) {

                        vipId = beanTVLists.get(0).getId();
                    }

                    vipPlay(true, "", "noWait", vipId,false);
                }
            }else if(playVIP!= null){
                if (!TextUtils.isEmpty(playVIP.getYpdpdz())) {
                    beanTVLists = JSON.parseArray(playVIP.getYpdpdz(), BeanTVList.class);
                    String vipId = null;
                    if (beanTVLists != null && beanTVLists.size() > 0) {
                        vipId = beanTVLists.get(0).getId();
                    }
                    vipPlay(true, "", "noWait", vipId,false);
                }
            }else if(playMovie!= null){
                if (!TextUtils.isEmpty(playMovie.getYpdpdz())) {
                    beanTVLists = JSON.parseArray(playMovie.getYpdpdz(), BeanTVList.class);
                    String vipId = null;
                    if (beanTVLists != null && beanTVLists.size() > 0) {
                        vipId = beanTVLists.get(0).getId();
                    }
                    vipPlay(true, "", "noWait", vipId,false);
                }
            }else {
                String vipId = null;
                if (beanTVLists != null && beanTVLists.size() > 0) {
                    vipId = beanTVLists.get(0).getId();
                }
                vipPlay(true, "", "noWait", vipId,false);
            }
        }
    }
    /**
     * Restarts playback only when onStop paused it because the app left the foreground, and hides
     * the paused overlay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isActive){
                  player.start();
                   findViewById(R.id.yizanting).setVisibility(View.GONE);
                   isActive=true;
        }
    }
    /**
     * Pauses and shows the paused overlay only when this app's package is not the top task, so
     * another activity of the same app covering the screen leaves playback running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(!isForeground(this)){
                 player.pause();
            LinearLayout yizanting = (LinearLayout)findViewById( R.id.yizanting );
            yizanting.setVisibility(View.VISIBLE);
            isActive=false;
        }
    }
    /**
     * Checks the most recent running task through ActivityManager.getRunningTasks(1): true when
     * its top activity belongs to this app's package, false when it belongs to another app or the
     * list is empty.
     */
    public static boolean isForeground (Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks    = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        // Passes destruction on to the player when one exists.
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }
    /**
     * Lets the player react to the change first, then shows second_linear in portrait (orientation
     * 1) and hides it in landscape (orientation 2). Nothing changes when no player exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
            if(newConfig.orientation == 1){
                second_linear.setVisibility(View.VISIBLE);
            }
            if(newConfig.orientation == 2){
                second_linear.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The player gets the back press first; the activity closes only when there is no player or
     * the player reports that it did not consume the press.
     */
    @Override
    public void onBackPressed() {
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Moves the episode highlight to the clicked position and redraws the strip; relies on
     * mAdapter created by ChooseTv.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        mAdapter.setSelectID(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter for the episode strip. Each cell is a RadioButton labeled with the episode's
     * ypDpname; selectID decides which cell is checked and has the selected background. Tapping a
     * cell that has a URL makes it the current episode and requests playback.
     */
    public class  HorizonListviewAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<BeanTVList> list ;
        private Context context;
        public HorizonListviewAdapter(Context context,List<BeanTVList> list){
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Highlighted position; starts at 0, so the first episode is marked before any tap.
         */
        private int selectID ;
        public void setSelectID(int position){
            this.selectID = position;
        }
        /**
         * Activity callback told about each tap; ChooseTv installs one that hides the paused
         * overlay and redraws.
         */
        private OnMyCheckChangedListener mCheckChange;
        public void setOncheckChanged(OnMyCheckChangedListener l){
            mCheckChange = l;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard view reuse: a cell is inflated only when no recycled view is offered, and
            // the holder saves the RadioButton lookup.
            if(convertView==null){
                holder=new ViewHolder();
                convertView=inflater.inflate(R.layout.layout_vmovie_item_type7, null);
                holder.jishu=(RadioButton) convertView.findViewById(R.id.jishu);
                convertView.setTag(holder);

            }else {
                holder=(ViewHolder) convertView.getTag();
            }
            if(position==0){
                holder.jishu.setBackgroundResource(R.drawable.shape_add_tv_bg_select);
            }
            final BeanTVList list = this.list.get(position);
            int i1 = position + 1;
            holder.jishu.setText("" + this.list.get(position).getYpDpname());
            // Applies the selection to reused cells as well, resetting background and check state
            // that a recycled view may carry from another position.
            if (selectID == position) {
                holder.jishu.setBackgroundResource(R.drawable.shape_add_tv_bg_select);
                holder.jishu.setChecked(true);
                } else {
                    holder.jishu.setBackgroundResource(R.drawable.shape_add_tv_bg);
                    holder.jishu.setChecked(false);
                }

            final ViewHolder finalHolder = holder;
            holder.jishu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on episodes without a URL are ignored. Setting number_zidong to the
                    // position and chushi_number to 0 makes the current index exactly the tapped
                    // cell, for example position 4 gives the fifth episode.
                    if (beanTVLists.get(position).getYpDpurl() != null) {
                        number_zidong = position;
                        finalHolder.jishu.setBackgroundResource(R.drawable.shape_add_tv_bg_select);
                        selectID = position;
                        if (mCheckChange != null) {
                            mCheckChange.setSelectID(selectID);
                        }
                        findViewById(R.id.app_video_status).setVisibility(View.GONE);
                          videoUrl =beanTVLists.get(position).getYpDpurl();
                        String vipId = beanTVLists.get(position).getId();
                        chushi_number=0;
                        // Passes false as the loading argument when play_two is visible and true
                        // otherwise; both calls use "ziDong", so the tapped episode plays without
                        // a pause.
                        if(play_two.getVisibility() == View.VISIBLE){
                            vipPlay(true,"ziDong","noWait",vipId,false);
                        }else{
                            vipPlay(true,"ziDong","noWait",vipId,true);
                        }
                    }
                }
            });
            return convertView;
        }
        class ViewHolder{
            RadioButton jishu ;
        }
    }

    /**
     * Callback from the episode adapter carrying the newly selected position.
     */
    interface OnMyCheckChangedListener {
        public void setSelectID(int selectID);
    }


    /**
     * Adapter for the recommendation row. Each cell shows the poster through Glide with a
     * placeholder, the title in 《》 brackets, a badge chosen from ypifvip and then ypSfdb, and
     * either a tag image or the score.
     */
    public class HorizontalListView_tuijian_adapter  extends BaseAdapter {

        private Context context;

        List<BeanVMovieTuijian.TjListBean> beanDisportListList;
        public HorizontalListView_tuijian_adapter(Context c, List<BeanVMovieTuijian.TjListBean> lists){
            this.context=c;
            this.beanDisportListList=lists;
        }

        @Override
        public int getCount() {
            return beanDisportListList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanDisportListList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.layout_vmovie_item_xiangqing, null);
                holder.miv_dis_icon=(ImageView) convertView.findViewById(R.id.imageView1);//图片
                holder.mtv_distitle=(TextView) convertView.findViewById(R.id.huiyaun_title1);//标题
                holder.huiyuan_iv=(ImageView) convertView.findViewById(R.id.huiyuan_type1);//会员版本
                holder.huiyuan_pf=(TextView) convertView.findViewById(R.id.huiyuan_pf1);//评分
                holder.zuixin_iv=(ImageView) convertView.findViewById(R.id.huiyuan_time1);//最新最热
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }

            BeanVMovieTuijian.TjListBean bean1=beanDisportListList.get(position);
            if(bean1!=null){
                Glide.with(context).load(bean1.getYphbdz()).placeholder(R.drawable.vmovie).into(holder.miv_dis_icon);
                holder.mtv_distitle.setText("《"+beanDisportListList.get(position).getYpname()+"》");//标题
                Log.i("abcd", "position: "+position);
                // A ypifvip of "1" wins over ypSfdb; when neither is "1" the badge is hidden.
                if(bean1.getYpifvip().equals("1")){
                    holder.huiyuan_iv.setBackgroundResource(R.drawable.v_huiyuan_vip);
                    holder.huiyuan_iv.setVisibility(View.VISIBLE);
                }else if(bean1.getYpSfdb().equals("1")){
                    holder.huiyuan_iv.setBackgroundResource(R.drawable.label_only);
                    holder.huiyuan_iv.setVisibility(View.VISIBLE);
                }else{
                    holder.huiyuan_iv.setVisibility(View.GONE);
                }
                // Three known ypBq tags each show their own image and hide the score; any other
                // tag shows the score instead.
                if(bean1.getYpBq().equals("推荐")){
                    holder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_tuijian);//推荐
                    holder.huiyuan_pf.setVisibility(View.GONE);
                    holder.zuixin_iv.setVisibility(View.VISIBLE);
                }else if(bean1.getYpBq().equals("自制")){
                    holder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zizhi);//自制
                    holder.huiyuan_pf.setVisibility(View.GONE);
                    holder.zuixin_iv.setVisibility(View.VISIBLE);
                }else if(bean1.getYpBq().equals("最新")){
                    holder.zuixin_iv.setBackgroundResource(R.drawable.v_movie_zuixin);//最新
                    holder.huiyuan_pf.setVisibility(View.GONE);
                    holder.zuixin_iv.setVisibility(View.VISIBLE);
                }else {
                    holder.huiyuan_pf.setText(bean1.getYpscore());//评分
                    holder.huiyuan_pf.setVisibility(View.VISIBLE);
                    holder.zuixin_iv.setVisibility(View.GONE);
                }
            }

            return convertView;
        }
        class ViewHolder{
            ImageView miv_dis_icon,huiyuan_iv,zuixin_iv;
            TextView mtv_distitle,huiyuan_pf;

        }
    }

    /**
     * 赞
     */
    public  void zanHttpData(int addFlag){

        ProgressShow(R.string.dialog_waitdata__tip);
        progressShowFlag= true;
        final HttpXmlRequest zanHttp = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("sourceId", SourceId);
        params.put("type", 7);
        params.put("addFlag", addFlag);
        params.put("zcFlag", 1);
        zanHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200024",
                params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (zanHttp.getResult() == 1) {

                                    doToast(zanHttp.getResultMessage());
                                }else{
                                    doToast(zanHttp.getResultMessage());
                                }
                            }
                        };
                        runOnUiThread(runnable);

                    }


                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                });


    }
    /**
     * 踩
     */
    public  void caiHttpData(int addFlag){


        ProgressShow(R.string.dialog_waitdata__tip);
        progressShowFlag= true;
        final HttpXmlRequest zanHttp = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("sourceId", SourceId);
        params.put("type", 7);
        params.put("addFlag", addFlag);
        params.put("zcFlag", 0);
        zanHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200024",
                params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (zanHttp.getResult() == 1) {
                                    ProgressHide();
                                    doToast(zanHttp.getResultMessage());
                                }else{
                                    doToast(zanHttp.getResultMessage());
                                }
                            }
                        };
                        runOnUiThread(runnable);

                    }


                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                });


    }
    /**
     * 赞踩收藏接口
     */
    public  void zanCollectCatHttpData(String artId){
        final HttpXmlRequest zcchttp = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("artId", artId);
        zcchttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices",
                "200023",
                params,
                new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (zcchttp.getResult() == 1) {
                                    BeanVZanColl_Cai beanVZanColl_cai = JSON.parseObject(zcchttp.getStrJson(), BeanVZanColl_Cai.class);

                                    if (beanVZanColl_cai.getReData().getCL_FLAG() == 1) {
                                        vmovie_shoucang.setImageResource(R.drawable.fava1);
                                        collectFlag = false ;
                                    } else {
                                        vmovie_shoucang.setImageResource(R.drawable.fav);
                                        collectFlag = true ;
                                    }
                                    if (beanVZanColl_cai.getReData().getLIKE_FLAG() == 1) {
                                        vmovie_zan.setImageResource(R.drawable.likea);
                                        zanFlag = false ;
                                    } else {
                                        vmovie_zan.setImageResource(R.drawable.like);
                                        zanFlag = true ;
                                    }
                                    if (beanVZanColl_cai.getReData().getUNLIKE_FLAG() == 1) {
                                        vmovie_nozan.setImageResource(R.drawable.unlikea);
                                        caiFlag = false ;
                                    } else {
                                        vmovie_nozan.setImageResource(R.drawable.unlike);
                                        caiFlag = true ;
                                    }
                                }


                            }
                        };
                        runOnUiThread(runnable);
                    }


                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                });
    }
}
