/*
 * Shows the signed-in user's favourites as a paged pull-to-refresh list in one of two modes: news
 * (type "1") or video (type "7"). The mode is chosen from the launching intent and can be switched
 * through two header tabs. getDataList posts the type, user id and page number to service 200017,
 * then on the UI thread parses the reply into the list for the current type and binds it through
 * setAdapter1 or setAdapter2, which share one list view and each install their own click handlers.
 * A long press stores the row in myPosition and opens a delete dialog; its answer reaches
 * tipCallBack, which calls deleteData and then reloads page one. The type field is shared by every
 * request, reply and click handler, so it must be set before a load begins.
 */
package rxh.shol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.bean.BeanCollectObj;
import rxh.shol.activity.bean.BeanHomeList;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.NoDataListView;
import rxh.shol.activity.util.dialog.CommonSelectorDialog;
import rxh.shol.activity.util.dialog.TipDialog2;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

/**
 * @Description: 收藏
 */
public class CollectActivity extends BaseHotFormActivity implements TipDialog2.TipCallBack {
    /**
     * Intent extra key; initView maps the values "1", "2" and "3" to a list type and to whether
     * the tab bar is shown.
     */
    public static String SEARCHTYPE = "searchType";
    /**
     * Shared by the list query and the delete call; after onFinish, each reply is read back from
     * this object through getResult and getStrJson.
     */
    private HttpXmlRequest details;
    private List<BeanHomeList> beanHomeLists = new ArrayList<BeanHomeList>();
    /**
     * Backing list for news mode. A first-page load replaces it, later pages append to it, and
     * tipCallBack indexes it by myPosition when deleting.
     */
    private List<BeanCollectObj.ListBean> listBeanCollect = new ArrayList<>();
    /**
     * Backing list for video mode, with the same replace, append and index rules as the news list.
     */
    private List<BeanVVideoShipin.VyListBean> listBeanVVideo = new ArrayList<>();
    private CommonAdapter commonAdapter1, commonAdapter2;
    private NoDataListView home_collect_lisview;
    /**
     * Type sent with every request: "1" for news favourites, "7" for video favourites.
     */
    private String type;
    /**
     * True when the latest getDataList call asked for page one; the reply handler reads it to
     * choose between replacing and appending.
     */
    private boolean isLoad;
    private TextView tv_collect_xw, tv_collect_vy;
    private ImageView iv_collect_xw, iv_collect_vy;
    private LinearLayout ll_collect_button;
    private RelativeLayout rl_collect_xw, rl_collect_vy;
    /**
     * List view position of the last long-pressed row, read by tipCallBack once the delete dialog
     * answers.
     */
    private int myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_collect);
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        setLeftImageDefaultListener();
        setRightImage(R.drawable.search);
        details = new HttpXmlRequest(this);
        setRightImageOnClickListen(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CollectActivity.this,SearchActivity.class);
                    // The search type depends on the mode: video stays "7", news is sent as "6",
                    // and any other type opens search with no type extra.
                    if("7".equals(type)){
                        intent.putExtra(SearchActivity.SEARCHTYPE,"7");
                    }else if("1".equals(type)){
                        intent.putExtra(SearchActivity.SEARCHTYPE,"6");
                    }
                    startActivity(intent);
                }
            }
        );
        // initView must run before getDataList, because it sets type from the intent and looks up
        // the list view that the reply handler writes to.
        initView();
        getDataList(true);
        setInitPullOfListView(home_collect_lisview);
    }

    private void showView() {
        List<String> list = new ArrayList<String>();
        list.add("删除");
        // The dialog offers a single delete entry; tipCallBack treats a result of 0 as that
        // choice.
        CommonSelectorDialog commonSelectorDialog = new CommonSelectorDialog(this, list, 1);
        commonSelectorDialog.tipShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the activity returns to the front, so changes made while
        // another screen was showing appear in the list.
        getDataList(true);
    }

    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        // Called by the base class for paging; the flag passes straight through, so false asks
        // getDataList for the next page.
        getDataList(isFirst);
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    private void initView() {
        ll_collect_button = (LinearLayout) findViewById(R.id.ll_collect_button);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra(CollectActivity.SEARCHTYPE);
            // "1" means news with the tab bar shown, "2" means news with the bar hidden, and "3"
            // means video with the bar hidden; any other value is kept as the type unchanged.
            if (type.equals("1")) {
                type = "1";
                ll_collect_button.setVisibility(View.VISIBLE);
            } else if (type.equals("2")) {
                type = "1";
                ll_collect_button.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                type = "7";
                ll_collect_button.setVisibility(View.GONE);
            }
        }
        rl_collect_xw = (RelativeLayout) findViewById(R.id.rl_collect_xw);
        // The tab text and image views used in this handler are looked up later in initView; this
        // works because the handler only runs on a tap, after initView has finished.
        rl_collect_xw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow is cleared here and set back to true by the reply handler. type is set
                // before getDataList, because both the request and the reply's stale-type check
                // read it. An empty adapter is shown so the previous tab's rows disappear while
                // the new page loads.
                home_collect_lisview.isShow = false;
                type = "1";
                setAdapter1(new ArrayList());
                // autoRefresh is posted to the pull frame's queue, so it runs after this click
                // handler has returned.
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                getDataList(true);
                iv_collect_xw.setVisibility(View.VISIBLE);
                iv_collect_vy.setVisibility(View.GONE);
                tv_collect_xw.setTextColor(getResources().getColor(R.color.red_color));
                tv_collect_vy.setTextColor(getResources().getColor(R.color.textcolor));
            }
        });
        rl_collect_vy = (RelativeLayout) findViewById(R.id.rl_collect_vy);
        rl_collect_vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the news tab, but with type "7" and the video adapter.
                home_collect_lisview.isShow = false;
                type = "7";
                setAdapter2(new ArrayList());
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }

                });
                getDataList(true);
                iv_collect_xw.setVisibility(View.GONE);
                iv_collect_vy.setVisibility(View.VISIBLE);
                tv_collect_xw.setTextColor(getResources().getColor(R.color.textcolor));
                tv_collect_vy.setTextColor(getResources().getColor(R.color.red_color));
            }
        });
        tv_collect_xw = (TextView) findViewById(R.id.tv_collect_xw);
        iv_collect_xw = (ImageView) findViewById(R.id.iv_collect_xw);
        tv_collect_vy = (TextView) findViewById(R.id.tv_collect_vy);
        iv_collect_vy = (ImageView) findViewById(R.id.iv_collect_vy);
        home_collect_lisview = (NoDataListView) findViewById(R.id.home_collect_lisview);
        home_collect_lisview.background = R.drawable.nodata_collect;
    }

    /**
     * Loads one page of favourites for the current type. With isLoad true the page number resets
     * to 1; otherwise mPageNum is increased first, so after page 2 the next call asks for page 3.
     */
    public void getDataList(boolean isLoad) {
        this.isLoad = isLoad;
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type", type);
        params.put("userId", PersonalCenter.getInstance(CollectActivity.this).getUserId());
        if (this.isLoad) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        params.put("pageNum", mPageNum);
        params.put("pageSize", details.getPageSize());
        // The type at send time is captured, so a reply that arrives after the user switched tabs
        // is dropped instead of being parsed as the wrong bean type.
        final String requestType = type;
        details.postData(
            "http://util.framework.vjsp.cn/", "doServices",
            "http://portal.example/webservice/CmsWs",
            "doServices", "200017", params,
            new HttpRequestListener() {
                @Override
                public void onFinish(boolean bool) {
                    // The reply is handled inside a Runnable passed to runOnUiThread because it
                    // touches views, adapters and the backing lists.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.equals(requestType, type)) {
                                return;
                            }
                            home_collect_lisview.isShow = true;
                            // refreshHttpData is called before the result check, so it runs
                            // whether the request succeeded or failed.
                            refreshHttpData();
                            // A result of 1 counts as success; the reply JSON is then parsed into
                            // the bean class for the current type.
                            if (details.getResult() == 1) {
                                if ("1".equals(type)) {
                                    BeanCollectObj beanCollectObj = JSON.parseObject(details.getStrJson(), BeanCollectObj.class);
                                    if (beanCollectObj != null) {
                                        // isLoad is read from the field at reply time, so it
                                        // reflects the most recent getDataList call. A first page
                                        // replaces the list reference, and later pages are
                                        // appended to it.
                                        if (CollectActivity.this.isLoad) {
                                            listBeanCollect = beanCollectObj.getList();
                                            setAdapter1(listBeanCollect);
                                        } else {
                                            listBeanCollect.addAll(beanCollectObj.getList());
                                            setAdapter1(listBeanCollect);
                                        }
                                    }
                                } else if ("7".equals(type)) {
                                    BeanVVideoShipin beanHomeLists = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);
                                    if (beanHomeLists != null) {
                                        if (CollectActivity.this.isLoad) {
                                            listBeanVVideo = beanHomeLists.getList();
                                            setAdapter2(listBeanVVideo);
                                        } else {
                                            listBeanVVideo.addAll(beanHomeLists.getList());
                                            setAdapter2(listBeanVVideo);
                                        }
                                    }
                                } else if ("4".equals(type)) {

                                }
                            } else {
                                // On failure, a first-page load empties the current list in place
                                // and rebinds it. A failed next-page load steps mPageNum back
                                // instead: if page 3 fails it returns to 2, so the next scroll
                                // asks for page 3 again.
                                if (CollectActivity.this.isLoad) {
                                    if ("7".equals(type)) {
                                        listBeanVVideo.removeAll(listBeanVVideo);
                                        setAdapter2(listBeanVVideo);
                                    } else {
                                        listBeanCollect.removeAll(listBeanCollect);
                                        setAdapter1(listBeanCollect);
                                    }
                                } else {
                                    mPageNum--;
                                }
                            }
                        }
                    };
                    runOnUiThread(runnable);
                }

                @Override
                public void onProgress(long current, long total) {
                }
            });
    }

    /**
     * The adapter is built once and attached to the list view. Later calls hand the list to
     * addData and reattach the adapter if another one is showing. Click listeners are installed
     * on every call, so the last adapter set decides what a
     * tap does.
     */
    public void setAdapter1(List<BeanCollectObj.ListBean> beanHomeLists) {
        if (commonAdapter1 == null) {
            commonAdapter1 = new CommonAdapter(this, beanHomeLists, R.layout.cell_news_item_type_1) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    // Each news row shows its title, thumbnail and update time; a null field skips
                    // its setter.
                    BeanCollectObj.ListBean bean = (BeanCollectObj.ListBean) item;
                    if (bean != null) {
                        TextView mtv_title = (TextView) helper.getView(R.id.mtv_title);
                        if (bean.getTitle() != null) {
                            mtv_title.setText(bean.getTitle());
                        }
                        ImageView ivCell_news_item_type_1 = (ImageView) helper.getView(R.id.miv_icon);
                        if (bean.getThumb() != null) {
                            // Glide bypasses its memory cache, caches images on disk, and shows
                            // news_default until the thumbnail has loaded.
                            Glide.with(CollectActivity.this)
                                .load(bean.getThumb())
                                .placeholder(R.drawable.news_default)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivCell_news_item_type_1);
                        }
                        TextView mtv_date = (TextView) helper.getView(R.id.mtv_date);
                        if (bean.getUpdate_time() != null) {
                            mtv_date.setText(bean.getUpdate_time());
                        }
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        helper.getView(R.id.view2).setVisibility(View.VISIBLE);
                    }
                }
            };
            home_collect_lisview.setAdapter(commonAdapter1);
        } else {
            commonAdapter1.addData(beanHomeLists);
            showAdapter(commonAdapter1);
        }
        home_collect_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list view's own adapter, so header rows
                // return null and the null check ignores them.
                BeanCollectObj.ListBean bean = (BeanCollectObj.ListBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    String url = bean.getUrl();
                    Intent intent = new Intent(CollectActivity.this, DetailsWebViewActivity.class);
                    intent.putExtra("KeyTitle", getString(R.string.key_title));
                    intent.putExtra("Key_Url", url);
                    startActivity(intent);
                }
            }
        });
        home_collect_lisview.setOnItemLongClickListener(
            new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {
                    // The raw list view position is stored and later used directly as an index
                    // into listBeanCollect. Returning true consumes the long press, so the item
                    // click does not also fire.
                    myPosition = postion;
                    showView();
                    return true;
                }
            }
        );
    }

    /**
     * Video counterpart of setAdapter1: the same create-once, or addData-and-reattach, flow, but
     * with movie rows and a click that opens the player.
     */
    public void setAdapter2(List<BeanVVideoShipin.VyListBean> beanVVideoShipins) {
        if (commonAdapter2 == null) {
            commonAdapter2 = new CommonAdapter(this, beanVVideoShipins, R.layout.layout_movie_item) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanVVideoShipin.VyListBean listBean = (BeanVVideoShipin.VyListBean) item;
                    if (listBean != null) {
                        ImageView miv_dis_icon = (ImageView) helper.getView(R.id.miv_dis_icon);
                        if (listBean.getYphbdz() != null) {
                            Glide.with(CollectActivity.this)
                                .load(listBean.getYphbdz())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(miv_dis_icon);
                        }
                        TextView mtv_distitle = (TextView) helper.getView(R.id.mtv_distitle);
                        if (listBean.getYpname() != null) {
                            // The film name is wrapped in 《》, and the cast, duration and score
                            // each get a fixed label.
                            mtv_distitle.setText("《" + listBean.getYpname() + "》");
                        }
                        TextView mtv_address = (TextView) helper.getView(R.id.mtv_address);
                        if (listBean.getYpperson() != null) {
                            mtv_address.setText("演员:" + listBean.getYpperson());
                        }
                        TextView mtv_time = (TextView) helper.getView(R.id.mtv_time);
                        // A null or blank year shows 暂无; otherwise the untrimmed value is used, so
                        // " 2010" is shown as "年代: 2010年上映".
                        if (listBean.getYpYears() != null) {
                            if ("".equals(listBean.getYpYears().trim())) {
                                mtv_time.setText("年代:" + "暂无");
                            } else {
                                mtv_time.setText("年代:" + listBean.getYpYears() + "年上映");
                            }
                        } else {
                            mtv_time.setText("年代:" + "暂无");
                        }
                        TextView mtv_long = (TextView) helper.getView(R.id.mtv_long);
                        if (listBean.getYpsc() != null) {
                            mtv_long.setText("时间:" + listBean.getYpsc());
                        }
                        TextView mtv_number = (TextView) helper.getView(R.id.mtv_number);
                        if (listBean.getYpscore() != null) {
                            mtv_number.setText("评分:" + listBean.getYpscore());
                        }
                    }
                }
            };
            home_collect_lisview.setAdapter(commonAdapter2);
        } else {
            commonAdapter2.addData(beanVVideoShipins);
            showAdapter(commonAdapter2);
        }
        home_collect_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanVVideoShipin.VyListBean listBean = (BeanVVideoShipin.VyListBean) parent
                    .getItemAtPosition(position);
                if (listBean != null) {
                    // Status "1" or a missing status is playable. Any other status shows the
                    // removed-film toast instead of opening the player.
                    if (listBean.getYpSjzt() == null || "1".equals(listBean.getYpSjzt().trim())) {
                        Intent intent = new Intent(CollectActivity.this, VPlayActivity.class);
                        Bundle bundle = new Bundle();
                        // The player receives the film's source id under collectId, the same id
                        // that deleteData sends for a video favourite.
                        bundle.putSerializable("collectId", listBean.getYpSourceId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        doToast("该影片已下架");
                    }

                }
            }
        });
        home_collect_lisview.setOnItemLongClickListener(
            new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {
                    // As in news mode, this position indexes listBeanVVideo when the delete dialog
                    // answers.
                    myPosition = postion;
                    showView();
                    return true;
                }
            }
        );
    }

    /**
     * Reattaches the adapter only when a different one is showing. A list view with header views
     * wraps its adapter in a HeaderViewListAdapter, so that wrapper is unwrapped first; without
     * this, the identity check would never match and the adapter would be set again on every page.
     */
    private void showAdapter(CommonAdapter adapter) {
        ListAdapter current = home_collect_lisview.getAdapter();
        if (current instanceof HeaderViewListAdapter) {
            current = ((HeaderViewListAdapter) current).getWrappedAdapter();
        }
        if (current != adapter) {
            home_collect_lisview.setAdapter(adapter);
        }
    }

    @Override
    public void tipCallBack(Object result, Integer mark) {
        // The result is unboxed to int, so a non-Integer result throws. Only 0 starts a delete;
        // any other result is ignored.
        int myResult = (int) result;
        if (myResult == 0) {
            // The bean is taken at myPosition from the list for the current type. News favourites
            // are deleted by article id, video favourites by source id.
            if ("1".equals(type)) {
                BeanCollectObj.ListBean datamode = listBeanCollect.get(myPosition);
                deleteData(datamode.getArticleId());
            } else {
                BeanVVideoShipin.VyListBean Stahis = listBeanVVideo.get(myPosition);
                deleteData(Stahis.getYpSourceId());
            }
        }
    }

    /**
     * Posts service 200018 with colFlag "0" for the given source id and the current type. On a
     * result of 1 it reloads page one so the removed row disappears; on any other result nothing
     * on screen changes.
     */
    public void deleteData(String articleId) {
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type", type);
        params.put("userId", PersonalCenter.getInstance(CollectActivity.this).getUserId());
        params.put("sourceId", articleId);
        params.put("colFlag", "0");
        details.postData(
            "http://util.framework.vjsp.cn/",
            "doServices",
            "http://portal.example/webservice/CmsWs",
            "doServices",
            "200018",
            params,
            new HttpRequestListener() {
                @Override
                public void onFinish(boolean bool) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (details.getResult() == 1) {
                                String strJson = details.getStrJson();
                                String decodeStrJson = details.getStrJson();
                                if ("1".equals(type)) {
                                } else {
                                }
                                getDataList(true);
                            }
                        }
                    };
                    runOnUiThread(runnable);
                }

                @Override
                public void onProgress(long current, long total) {

                }
            });
    }
}
