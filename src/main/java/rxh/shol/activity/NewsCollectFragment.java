/*
 * Shows the user's collected items in a paged list with pull-to-refresh and next-page loading,
 * fetched from a web service by collection type. News items ("1") bind through one adapter and TV
 * items ("7") through another. getDataList either restarts at page one or advances mPageNum, and
 * its UI-thread callback replaces or appends to the kept list before binding it again. A long
 * press records the row in myPosition and opens a one-option dialog; refresh(0) then deletes that
 * item through deleteData, which reloads page one on success. On creation the fragment registers
 * itself with its host activity.
 */
package rxh.shol.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.BaseHotFragment;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.NoDataListView;
import rxh.shol.activity.util.dialog.CommonSelectorDialog;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

/**
 * 新闻资讯  收藏
 */
public class NewsCollectFragment extends BaseHotFragment {

    private NoDataListView home_collect_lisview;
    /**
     * Built on the first bind and reused afterwards: commonAdapter1 for news rows, commonAdapter2
     * for video rows.
     */
    private CommonAdapter commonAdapter1;
    private CommonAdapter commonAdapter2;
    /**
     * A single request object shared by getDataList and deleteData; it also supplies the page
     * size.
     */
    private HttpXmlRequest details;
    /**
     * Row index of the last long-pressed item; refresh uses it to pick which item to delete.
     */
    private int myPosition;

    /**
     * Copy of the isFrist flag for the pending request, read by its callback to choose between
     * replacing and appending.
     */
    private boolean isLoad;

    private List<BeanCollectObj.ListBean> listBeanCollect = new ArrayList<>();
    private List<BeanVVideoShipin.VyListBean> listBeanVVideo = new ArrayList<>();
    /**
     * The page last requested: 1 on a first load, plus one for each next-page load, minus one when
     * a next-page load fails.
     */
    public int mPageNum;
    //1为新闻 ，4为电影，7为电视
    private String type = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newscollect, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CollectActivity2)getActivity()).newsCollectFragment = this;

        init();
    }

    /**
     * Order matters here: details and the list view must exist before searchHttpData, because
     * getDataList and its callback use both.
     */
    private void init() {
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        details = new HttpXmlRequest(getActivity());

        initView();
        searchHttpData(true);
        setInitPullOfListView(home_collect_lisview);
    }

    private void initView() {
        // Found through the activity, which works because onActivityCreated runs once this
        // fragment's view is in the activity's view hierarchy.
        home_collect_lisview = (NoDataListView) getActivity().findViewById(R.id.home_collect_lisview);
        home_collect_lisview.background = R.drawable.nodata_collect;
    }

    @Override
    protected void searchHttpData(boolean isFrist) {

        super.searchHttpData(isFrist);
        // isFrist true restarts at page one; false fetches the next page.
        getDataList(isFrist);

    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    /**
     * 获取收藏数据
     */
    public void getDataList(boolean isFrist) {
        isLoad = isFrist;
        RequestParams requestParams = UrlHotManager.getDefaultRequestParmas();
        requestParams.put("type", type);
        requestParams.put("userId", PersonalCenter.getInstance(getActivity()).getUserId());
        // Example: after pages 1 and 2 have loaded, a next-page call asks for page 3. If it fails,
        // the failure branch sets mPageNum back to 2, so a retry asks for page 3 again.
        if (isLoad) {
            mPageNum = 1;
        } else {
            mPageNum += 1;
        }
        // The page size comes from the shared request object.
        requestParams.put("pageNum", mPageNum);
        requestParams.put("pageSize", details.getPageSize());
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-api.example/webservice/CmsWs", "doServices", "200017", requestParams, new HttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long remainingSize) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        home_collect_lisview.isShow = true;
                        // The base refresh step runs on every response, before the result code is
                        // checked.
                        refreshHttpData();
                        // On success the JSON is parsed according to type. A first load swaps in
                        // the new list object, while a next-page load appends to the list already
                        // kept.
                        if (details.getResult() == 1) {
                            if ("1".equals(type)){ //获取新闻
                                BeanCollectObj collectObj = JSON.parseObject(details.getStrJson(), BeanCollectObj.class);
                                if (collectObj != null) {
                                    if (isLoad) {
                                        listBeanCollect = collectObj.getList();
                                        setAdapter1(listBeanCollect);
                                    } else {
                                        listBeanCollect.addAll(collectObj.getList());
                                        setAdapter1(listBeanCollect);
                                    }
                                }
                            }else if ("7".equals(type)){   //获取电视
                                BeanVVideoShipin vVideoShipin = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);
                                if (vVideoShipin != null){
                                    if (isLoad){
                                        listBeanVVideo = vVideoShipin.getList();
                                        setAdapter2(listBeanVVideo);
                                    }else {
                                        listBeanVVideo.addAll(vVideoShipin.getList());
                                        setAdapter2(listBeanVVideo);
                                    }
                                }
                            }else if ("4".equals(type)){   //获取电影

                            }
                        } else {
                            // On failure, a first load empties the shown list and binds it again,
                            // while a next-page load undoes the page increment.
                            if (isLoad) {
                                if ("4".equals(type)){
                                    listBeanVVideo.removeAll(listBeanVVideo);
                                    setAdapter2(listBeanVVideo);
                                }else {
                                    listBeanCollect.removeAll(listBeanCollect);
                                    setAdapter1(listBeanCollect);
                                }
                            } else {
                                mPageNum -= 1;
                            }
                        }


                    }
                };
                // If the fragment has been detached, getActivity returns null and the response is
                // dropped without touching the views.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(runnable);
                }
            }
        });

    }


    /**
     * Binds news rows. The first call builds the adapter around the given list; later calls set
     * that same adapter again and pass the list to addData. The click and long-click listeners are
     * replaced on every call.
     */
    public void setAdapter1(List<BeanCollectObj.ListBean> listBeanCollect) {
        if (commonAdapter1 == null) {
            commonAdapter1 = new CommonAdapter(getActivity(), listBeanCollect, R.layout.cell_news_item_type_1) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanCollectObj.ListBean bean = (BeanCollectObj.ListBean) item;
                    if (bean != null) {

                        TextView mtv_title = (TextView) helper.getView(R.id.mtv_title);
                        if (bean.getTitle() != null) {
                            mtv_title.setText(bean.getTitle());
                        }
                        ImageView miv_icon = (ImageView) helper.getView(R.id.miv_icon);
                        if (bean.getThumb() != null) {
                            // Thumbnails skip the memory cache but are kept on disk, with a
                            // default image shown while loading.
                            Glide.with(getActivity()).load(bean.getThumb()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(miv_icon);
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
            home_collect_lisview.setAdapter(commonAdapter1);
            commonAdapter1.addData(listBeanCollect);
        }

        home_collect_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter by position, and its URL is opened in
                // DetailsWebViewActivity.
                BeanCollectObj.ListBean listBean = (BeanCollectObj.ListBean) parent.getItemAtPosition(position);
                if (listBean != null) {
                    //跳转
                    Intent intent = new Intent(getActivity(), DetailsWebViewActivity.class);
                    intent.putExtra("KeyTitle", getString(R.string.key_title));
                    intent.putExtra("Key_Url", listBean.getUrl());
                    getActivity().startActivity(intent);
                }
            }
        });

        home_collect_lisview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition = position;
                showView();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

    }

    /**
     * Binds video rows with the same scheme as setAdapter1: build the adapter once, then set it
     * again on later calls.
     */
    public void setAdapter2(List<BeanVVideoShipin.VyListBean> listBeanCollect) {
       if (commonAdapter2 == null){
            commonAdapter2 = new CommonAdapter(getActivity(),listBeanCollect,R.layout.layout_movie_item) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanVVideoShipin.VyListBean bean = (BeanVVideoShipin.VyListBean) item;
                    if (bean !=null) {
                        ImageView miv_dis_icon = (ImageView) helper.getView(R.id.miv_dis_icon);
                        if (bean.getYphbdz() !=null){
                            Glide.with(getActivity()).load(bean.getYphbdz()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(miv_dis_icon);
                        }

                        TextView mtv_distitle = (TextView) helper.getView(R.id.mtv_distitle);
                        if (bean.getYpname()!=null){
                            mtv_distitle.setText("《"+bean.getYpname()+"》");
                        }
                        TextView mtv_address = (TextView) helper.getView(R.id.mtv_address);
                        if (bean.getYpperson() !=null){
                            mtv_address.setText("演员:"+bean.getYpperson());
                        }
                        TextView mtv_time = (TextView) helper.getView(R.id.mtv_time);
                        // A null or whitespace-only year shows the no-data text; otherwise the raw
                        // value is wrapped, e.g. "1994" is shown with the prefix before it and the
                        // release suffix after it.
                        if (bean.getYpYears()!=null){
                            if ("".equals(bean.getYpYears().trim())){
                                mtv_time.setText("年代:暂无");
                            }else {
                                mtv_time.setText("年代:" + bean.getYpYears() + "年上映");
                            }

                        }else {
                            mtv_time.setText("年代:暂无");
                        }

                        TextView mtv_long = (TextView) helper.getView(R.id.mtv_long);
                        if (bean.getYpsc() !=null){
                            mtv_long.setText("时间:"+bean.getYpsc());
                        }
                        TextView mtv_number = (TextView) helper.getView(R.id.mtv_number);
                        if (bean.getYpscore() !=null){
                            mtv_number.setText("评分:"+bean.getYpscore());
                        }
                    }
                }
            };
            home_collect_lisview.setAdapter(commonAdapter2);
        }else {
           home_collect_lisview.setAdapter(commonAdapter2);
           commonAdapter2.addData(listBeanCollect);
       }
        home_collect_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanVVideoShipin.VyListBean bean = (BeanVVideoShipin.VyListBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    // Only items whose trimmed status equals "1" open VPlayActivity, with the
                    // source ID passed under "collectId"; taps on other items do nothing.
                    if ("1".equals(bean.getYpSjzt().trim())) {
                        Intent intent = new Intent(getActivity(), VPlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("collectId", bean.getYpSourceId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        });
        home_collect_lisview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition = position;
                showView();
                return true;
            }
        });
    }

    /**
     * Builds a one-entry option list holding the delete label and shows it in a selector dialog on
     * the host activity, which must be a BaseHotFormActivity.
     */
    private void showView() {
        List<String> list = new ArrayList<>();
        list.add("删除");
        CommonSelectorDialog commonSelectorDialog = new CommonSelectorDialog((BaseHotFormActivity) getActivity(), list, 1);
        commonSelectorDialog.tipShow();
    }

    /**
     * Index 0 deletes the entry at myPosition from the list that matches type, using the article
     * ID for news and the source ID otherwise; any other index reloads page one.
     */
    public void refresh(int index) {
        if (index == 0) {

            if ("1".equals(type)) {
                BeanCollectObj.ListBean bean = listBeanCollect.get(myPosition);
                deleteData(bean.getArticleId());
            } else {
                BeanVVideoShipin.VyListBean bean = listBeanVVideo.get(myPosition);
                deleteData(bean.getYpSourceId());
            }

        } else {
            getDataList(true);
        }

    }

    /**
     * Sends a delete request for sourceId under the current type and user. On a success result it
     * reloads page one, which resets paging and binds the list again.
     */
    public void deleteData(String articleId) {
        RequestParams requestParams = UrlHotManager.getDefaultRequestParmas();
        requestParams.put("type", type);
        requestParams.put("userId", PersonalCenter.getInstance(getActivity()).getUserId());
        requestParams.put("sourceId", articleId);
        requestParams.put("colFlag", "0");   //0 删除收藏，1 收藏资讯
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-api.example/webservice/CmsWs", "doServices", "200018", requestParams, new HttpRequestListener() {
            @Override
            public void onProgress(long totalSize, long remainingSize) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        if (details.getResult() == 1) {

                            details.getStrJson();
                            details.getStrJson();
                            if ("1".equals(type)) {
                            }

                            getDataList(true);
                        }

                    }
                };
                // The same detached-fragment guard as in getDataList.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(runnable);
                }
            }
        });
    }

}
