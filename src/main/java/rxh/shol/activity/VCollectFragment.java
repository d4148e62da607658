/*
 * Lists the user's collected items in one NoDataListView, using the base fragment's
 * pull-to-refresh paging. The type field picks the content: "1" uses article beans with
 * commonAdapter1, and "7" (the value set here) uses video beans with commonAdapter2. getDataList
 * posts service code "200017" for one page; a first page replaces the list, a later page is
 * appended, and each adapter is built once and then fed through addData. A long press records the
 * row and opens a one-entry dialog. refresh(option) then either deletes that row through "200018"
 * and reloads page 1, or just reloads. The fragment also stores itself on the host
 * CollectActivity2.
 */
package rxh.shol.activity;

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
 * A simple {@link Fragment} subclass.
 */
public class VCollectFragment extends BaseHotFragment {

    /**
     * Looked up through the activity's view tree in initView, not from the view inflated by this
     * fragment.
     */
    private NoDataListView vcollect_lisview;
    /**
     * Built on the first setAdapter1 call; every later call passes data through addData instead.
     */
    private CommonAdapter commonAdapter1;
    private CommonAdapter commonAdapter2;
    /**
     * First-page responses replace this reference, and next-page responses append to it.
     */
    private List<BeanCollectObj.ListBean> listBeanCollect = new ArrayList<>();
    private List<BeanVVideoShipin.VyListBean> listBeanVVideo = new ArrayList<>();
    /**
     * Set to 1 for a first load, raised by one for each next page, and lowered again when a
     * next-page request fails. For example, if page 3 fails, it goes back to 2, so the next pull
     * asks for page 3 again.
     */
    public int mPageNum;
    /**
     * Copied from loadFirst on each request; the response callback reads it to choose between
     * replacing and appending.
     */
    private boolean isLoad;
    /**
     * "7" takes the video branches below, and "1" the article branches.
     */
    private String type = "7";//类型
    /**
     * Row index from the last long press; refresh(0) uses it to pick the item to delete.
     */
    private int myPosition;

    public VCollectFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vcollect, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CollectActivity2) getActivity()).vCollectFragment = this;


        // Runs here because initView finds the list through getActivity().findViewById, which
        // needs the fragment's view attached to the activity.
        init();
    }

    private void init() {

        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // details must exist before getDataList, and initView must run before it too, because the
        // callback uses the list view.
        details =new HttpXmlRequest(getActivity());
        initView();
        getDataList(true);
        setInitPullOfListView(vcollect_lisview);

    }

    private void initView() {
        vcollect_lisview = (NoDataListView) getActivity().findViewById(R.id.vcollect_lisview);
        // Gives the list the nodata_collect drawable through its background field.
        vcollect_lisview.background=R.drawable.nodata_collect;

    }


    @Override
    protected void searchHttpData(final boolean isFirst) {
        super.searchHttpData(isFirst);
        getDataList(isFirst);

    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    /**
     * One request object serves both the list call and the delete call, and each callback reads
     * the result and JSON from this shared instance.
     */
    private HttpXmlRequest details;

    public void getDataList(boolean loadFirst) {
        isLoad=loadFirst;
        RequestParams params = UrlHotManager.getDefaultRequestParmas();

        params.put("type",type);
        params.put("userId",PersonalCenter.getInstance(getActivity()).getUserId());
        if(isLoad){
            mPageNum=1;
        }else{
            mPageNum+=1;
        }
        // Sends the page number with the request's own page size, for example pageNum 2 for the
        // first pull after page 1.
        params.put("pageNum", mPageNum);
        params.put("pageSize", details.getPageSize());
        details.postData("http://ws.example/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200017", params, new HttpRequestListener() {

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // isShow is set and the base refresh hook is called on every response,
                        // whether it succeeded or not.
                        vcollect_lisview.isShow=true;
                        refreshHttpData();
                        if (details.getResult() == 1) {
                            if("1".equals(type)) {
                                BeanCollectObj beanCollectObj= JSON.parseObject(details.getStrJson(),BeanCollectObj.class);
                                if(beanCollectObj!=null){
                                    if(isLoad){
                                       // On a first page the parsed list becomes the backing list,
                                       // and setAdapter1 builds the adapter or appends the list
                                       // through addData.
                                       listBeanCollect=beanCollectObj.getList();
                                       setAdapter1(listBeanCollect);
                                    }else{
                                        // A later page appends to the kept list, then passes the
                                        // whole list to setAdapter1 again.
                                        listBeanCollect.addAll(beanCollectObj.getList());
                                        setAdapter1(listBeanCollect);
                                    }
                                }

                            }else if("7".equals(type)){
                                BeanVVideoShipin beanVVideoShipin=JSON.parseObject(details.getStrJson(),BeanVVideoShipin.class);
                                if(beanVVideoShipin!=null){
                                    if(isLoad){
                                        listBeanVVideo=beanVVideoShipin.getList();
                                        setAdapter2(listBeanVVideo);
                                    }else{
                                        listBeanVVideo.addAll(beanVVideoShipin.getList());
                                        setAdapter2(listBeanVVideo);
                                    }
                                }

                            }else if("4".equals(type)){


                            }

                        }else{
                            // A failed first load empties the list for the current type and pushes
                            // the empty list to its adapter; every type other than "1" clears the
                            // video list.
                            if(isLoad){
                                if(!"1".equals(type)){
                                    listBeanVVideo.removeAll(listBeanVVideo);
                                    setAdapter2(listBeanVVideo);
                                }else{
                                    listBeanCollect.removeAll(listBeanCollect);
                                    setAdapter1(listBeanCollect);

                                }

                            }else{
                                // Rolls the page counter back after a failed next-page request.
                                mPageNum-=1;
                            }
                        }

                    }
                };

                // getActivity() is null once the fragment is detached, and then the response is
                // dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });

    }


    /**
     * The adapter is created only on the first call, while both click listeners are set again on
     * every call.
     */
    public void setAdapter1(List<BeanCollectObj.ListBean> listBeen){
        if(commonAdapter1==null){
            // Each article row fills title, thumbnail and date only when that field is not null.
            vcollect_lisview.setAdapter(commonAdapter1 = new CommonAdapter(getActivity(), listBeen, R.layout.cell_news_item_type_1) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanCollectObj.ListBean bean = (BeanCollectObj.ListBean)item;
                    if (bean != null) {



                        TextView mtv_title = (TextView) helper.getView(R.id.mtv_title);
                        if (bean.getTitle() != null) {
                            mtv_title.setText(bean.getTitle());
                        }

                        ImageView miv_icon = (ImageView) helper.getView(R.id.miv_icon);
                        if(bean.getThumb()!=null){
                            // Loads the thumbnail, showing news_default until it arrives; it skips
                            // the memory cache and caches everything on disk.
                            Glide.with(getActivity())
                                    .load(bean.getThumb())
                                    .placeholder(R.drawable.news_default)//下载中显示的图片
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(miv_icon);
                        }
                        TextView mtv_date = (TextView) helper.getView(R.id.mtv_date);
                        if (bean.getUpdate_time() != null) {
                            mtv_date.setText(bean.getUpdate_time());
                        }

                        // Hides the row's "view" child and shows "view2" in every article cell.
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        helper.getView(R.id.view2).setVisibility(View.VISIBLE);


                    }

                }
            });
        }else{
            commonAdapter1.addData(listBeen);
        }
        vcollect_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row from the list's adapter and opens its URL in
                // DetailsWebViewActivity under the key_title string.
                BeanCollectObj.ListBean bean =  (BeanCollectObj.ListBean)parent.getItemAtPosition(position);
                if (bean != null) {

                    Intent intent = new Intent(getActivity(), DetailsWebViewActivity.class);

                    intent.putExtra("KeyTitle", getString(R.string.key_title));

                    intent.putExtra("Key_Url", bean.getUrl());

                    getActivity().startActivity(intent);

                }

            }
        });

        vcollect_lisview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the row for refresh(0), then returns true so the long press is consumed.
                myPosition=position;
                showView();
                return true;
            }
        });

    }

    /**
     * Same pattern as setAdapter1, but with video beans and the movie row layout.
     */
    public void setAdapter2(List<BeanVVideoShipin.VyListBean> listBeen){
        if(commonAdapter2==null){

            vcollect_lisview.setAdapter(commonAdapter2 = new CommonAdapter(getActivity(), listBeen, R.layout.layout_movie_item) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanVVideoShipin.VyListBean  bean = (BeanVVideoShipin.VyListBean)item;
                    if (bean != null) {

                        //图片
                        ImageView miv_dis_icon = (ImageView) helper.getView(R.id.miv_dis_icon);
                        if (bean.getYphbdz() != null) {
                            Glide.with(getActivity())
                                    .load(bean.getYphbdz())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(miv_dis_icon);
                        }
                                //标题
                                TextView mtv_distitle = (TextView) helper.getView(R.id.mtv_distitle);
                                if (bean.getYpname() != null) {

                                    // Shows the name inside 《》 marks.
                                    mtv_distitle.setText("《"+bean.getYpname()+"》");
                                }
                                //演员
                                TextView mtv_address = (TextView) helper.getView(R.id.mtv_address);
                                if (bean.getYpperson() != null) {
                                    mtv_address.setText("演员:"+bean.getYpperson());
                                }

                                //时间
                                TextView mtv_time = (TextView) helper.getView(R.id.mtv_time);

                                if (bean.getYpYears() != null) {

                                    // Null and blank years both show "暂无"; for example, "2010"
                                    // shows as "年代:2010年上映".
                                    if ("".equals(bean.getYpYears().trim())){

                                        mtv_time.setText("年代:暂无");
                                    }else {

                                        mtv_time.setText("年代:" + bean.getYpYears()+"年上映");
                                    }

                                } else {

                                    mtv_time.setText("年代:暂无");

                                }
                                //时间长短
                                TextView mtv_long = (TextView) helper.getView(R.id.mtv_long);
                                if (bean.getYpsc() != null) {
                                    mtv_long.setText("时间:" + bean.getYpsc());
                                }

                                //评分
                                TextView mtv_number = (TextView) helper.getView(R.id.mtv_number);
                                if (bean.getYpscore() != null) {
                                    mtv_number.setText("评分:" + bean.getYpscore());
                                }




                    }

                }
            });
        }else{
            commonAdapter2.addData(listBeen);
        }

        vcollect_lisview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanVVideoShipin.VyListBean bean = (BeanVVideoShipin.VyListBean)parent.getItemAtPosition(position);
                // The player opens when ypSjzt is missing or, trimmed, is "1". Other rows ignore
                // the click.
                if (bean != null&&(bean.getYpSjzt()==null||"1".equals(bean.getYpSjzt().trim()))) {
                    // Passes the video's source id as a Serializable extra named "collectId".
                    Intent intent = new Intent(getActivity(), VPlayActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("collectId",bean.getYpSourceId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });


        vcollect_lisview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition=position;
                showView();

                return true;
            }
        });

    }


    private void showView() {
        List<String> list = new ArrayList();
        list.add("删除");
        // Offers a single "删除" entry.
        CommonSelectorDialog commonSelectorDialog = new CommonSelectorDialog((BaseHotFormActivity)getActivity(), list, 1);
        commonSelectorDialog.tipShow();
    }

    /**
     * Option 0 deletes the long-pressed item from the list for the current type; any other option
     * reloads page 1. get throws IndexOutOfBoundsException if myPosition is not below the list
     * size.
     */
    public void refresh(int  option){
        if(option==0){  //删除

            if("1".equals(type)) {
                BeanCollectObj.ListBean bean = listBeanCollect.get(myPosition);
                // Articles are deleted by articleId and videos by ypSourceId.
                deleteData(bean.getArticleId());
            }else{
                BeanVVideoShipin.VyListBean bean = listBeanVVideo.get(myPosition);
                deleteData(bean.getYpSourceId());
            }

        }else{
            getDataList(true);
        }

    }

    /**
     * Posts service code "200018" with colFlag "0" for the given sourceId, using the shared
     * request object.
     */
    public void deleteData(String sourceId) {
        RequestParams params = UrlHotManager.getDefaultRequestParmas();

        params.put("type",type);
        params.put("userId",PersonalCenter.getInstance(getActivity()).getUserId());
        params.put("sourceId", sourceId);
        params.put("colFlag","0");
        details.postData("http://ws.example/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200018", params, new HttpRequestListener() {

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // On success the list reloads from page 1, so the removed row disappears;
                        // any other result leaves the list unchanged.
                        if (details.getResult() == 1) {
                            String strReturnJson = details.getStrJson();

                            String strjosn =  details.getStrJson();

                            if("1".equals(type)) {

                            }
                            getDataList(true);
                        }
                    }

                };

                if (getActivity() != null) {
                    getActivity().runOnUiThread(runnable);
                }

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });

    }


}
