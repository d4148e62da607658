/*
 * Shows the current user's followed items as a paged list, either schools (type "2") or jobs (type
 * "4"), chosen by the followType extra. Loading starts in initView and again on each onResume
 * through searchHttpData; both end in getDataList, which posts a request and, on the UI thread,
 * parses the JSON into the matching bean list and hands it to setAdapter1 (jobs, ZhiWeiAdapter) or
 * setAdapter2 (schools, CommonAdapter). A long press stores the row's item in myItem and opens a
 * one-option dialog. Its answer comes back through tipCallBack, which calls setGuanzhu to send
 * followFlag "0" and then reloads the first page.
 */
package rxh.shol.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanRecruit;
import rxh.shol.activity.bean.BeanSchoolObj;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.NoDataListView;
import rxh.shol.activity.util.dialog.CommonSelectorDialog;
import rxh.shol.activity.util.dialog.TipDialog2;
import rxh.shol.activity.widght.adapter.CommonAdapter;

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseHotFormActivity implements TipDialog2.TipCallBack {

    /**
     * Intent extra key read by initView; its value becomes type and is sent as the "type" request
     * parameter.
     */
    public static  String FOLLOWTYPE="followType";
    /**
     * Request object used by setGuanzhu and its callback; created in onCreate before initView, so
     * it exists before any long press. getDataList builds its own instead.
     */
    private HttpXmlRequest details;
    /**
     * Job rows. A first-page load replaces this list with the parsed one and later pages append to
     * it; ZhiWeiAdapter holds a reference to the same list object.
     */
    private List<BeanRecruit.JobDataBean.ListBean> beenlist=new ArrayList<>();
    private ZhiWeiAdapter mAdapter;
    private NoDataListView listview;
    private CommonAdapter commonAdapter;
    /**
     * Row position and item saved on long press; tipCallBack casts myItem according to the current
     * type.
     */
    private int  myPosition;
    private Object myItem;
    private boolean isLoad;
    /**
     * School rows, replaced on a first-page load and appended to on later pages, like beenlist.
     */
    private List<BeanSchoolObj.SchoolListBean.ListBeanX> listBeanXes=new ArrayList<>();
    /**
     * Parsing compares this with "2" (schools) and "4" (jobs); the failure branch and tipCallBack
     * test only "2", so any other value takes the job path there. initView replaces it with the
     * intent extra.
     */
    private String type="2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollow);
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // Created before initView, so setGuanzhu always has a request object to post with.
        details=new HttpXmlRequest(this);
        initView();
        // Runs after initView because listview is only assigned there.
        setInitPullOfListView(listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first open loads page 1 here after
        // initView's load. Returning from a detail screen reloads page 1 as well.
        searchHttpData(true);
    }

    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        isLoad=isFirst;
        getDataList(isFirst);
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    private void initView() {
        Intent intent=getIntent();
        if (intent!=null){
            type=intent.getStringExtra(FOLLOWTYPE);
            if (type.equals("2")||!type.equals("4")){  //等于学校
            } else {             //职位
            }
        }
        setFormTitle("我的关注");
        setLeftButtonOnDefaultClickListen();
        listview = (NoDataListView) findViewById(R.id.listview);
        getDataList(true);
    }

    /**
     * Builds the request for the current type and user, picks the page number and posts it. The
     * reply is handled on the UI thread and routed to the adapter that matches type.
     */
    public void getDataList(boolean isFirst) {
         this.isLoad=isFirst;
        // A new request object per call; the callback below reads getResult and getStrJson from
        // this local object, not from the field.
        HttpXmlRequest details = new HttpXmlRequest(MyFollowActivity.this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type",type);
        params.put("userId", PersonalCenter.getInstance(MyFollowActivity.this).getUserId());
        // First loads reset the page to 1 and later loads advance by one. Example: after pages 1
        // and 2, the next scroll asks for 3; if that fails, the decrement below restores 2, so the
        // next try asks for 3 again.
        if (isLoad) {
            mPageNum = 1;
        } else {
            mPageNum++;// 加载下一页
        }
        params.put("pageNum", mPageNum);// 页号
        params.put("pageSize", details.getPageSize());// 分页大小
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices",
                "200017",
                params, new HttpRequestListener() {
                    // The success flag is not read; the outcome comes from getResult(), where 1
                    // takes the data branch.
                    @Override
                    public void onFinish(boolean success) {
                        // The work touches views, so it is posted with runOnUiThread below.
                        Runnable runnable = new Runnable() {
                            public void run() {
                                listview.isShow=true;
                                refreshHttpData();
                                if (details.getResult()==1){//填充列表
                                    if ("4".equals(type)){ //职位
                                        BeanRecruit.JobDataBean bean= JSON.parseObject(details.getStrJson(),BeanRecruit.JobDataBean.class);
                                        if (bean!=null){
                                            //数据填充
                                            if (isFirst){
                                                // A first page replaces the list object, so the
                                                // adapter receives a new reference; later pages
                                                // append in place and pass the same list again.
                                                beenlist= bean.getList();
                                                setAdapter1(beenlist);
                                            } else {
                                                beenlist.addAll(bean.getList());
                                                setAdapter1(beenlist);
                                            }
                                        }
                                    }else if ("2".equals(type)){ //学校
                                        details.getStrJson();
                                        details.getStrJson();
                                        // Same replace-or-append rule as the job branch, using the
                                        // school bean type.
                                        BeanSchoolObj.SchoolListBean bean=JSON.parseObject(details.getStrJson(),BeanSchoolObj.SchoolListBean.class);
                                        if (bean!=null){
                                            if (isFirst){
                                                listBeanXes=bean.getList();
                                                setAdapter2(listBeanXes);
                                            } else {
                                                listBeanXes.addAll(bean.getList());
                                                setAdapter2(listBeanXes);
                                            }
                                        }
                                    }
                                } else {
                                    // On failure, a first-page load empties the current type's
                                    // list so old rows disappear; a failed later page keeps the
                                    // rows already shown.
                                    if ("2".equals(type)){
                                        if (isFirst){
                                            listBeanXes.removeAll(listBeanXes);
                                            setAdapter2(listBeanXes);
                                        }
                                    } else {
                                        if (isFirst){
                                            beenlist.removeAll(beenlist);
                                            setAdapter1(beenlist);
                                        }
                                    }
                                    if (!isFirst){
                                        mPageNum--;
                                    }
                                }
                            }
                        };
                        runOnUiThread(runnable);// 更新界面
                    }
                    @Override
                    public void onProgress(long current, long total) {
                    }
                });
    }

    /**
     * The first call creates the adapter and attaches the click and long-click listeners once;
     * later calls re-attach the same adapter and pass the list to upDate.
     */
    public void setAdapter1(List<BeanRecruit.JobDataBean.ListBean> listBeen) {
        if (mAdapter == null) {
            mAdapter = new ZhiWeiAdapter(this);
            listview.setAdapter(mAdapter);
            mAdapter.upDate(listBeen);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BeanRecruit.JobDataBean.ListBean bean= (BeanRecruit.JobDataBean.ListBean) parent.getAdapter().getItem(position);
                    if (bean!=null){
                        // The user id is appended with "&", so it is joined as an extra query
                        // parameter to the link exactly as the server sent it.
                        String url=bean.getLinkUrl()+"&userid="+PersonalCenter.getInstance(MyFollowActivity.this).getUserId();
                        Intent intent= new Intent(MyFollowActivity.this,NoShareWebViewActivity.class);
                        intent.putExtra("Key_Title","职位信息");
                        // Key_Type 1 is sent only for jobs; school taps send no Key_Type.
                        intent.putExtra("Key_Type", 1);
                        intent.putExtra("Key_Url",url);
                        intent.putExtra("Key_jobId",bean.getId());
                        startActivity(intent);

                    }
                }
            });
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Remembers the pressed row and its item. tipCallBack later unfollows that
                    // item.
                    myPosition=position;
                    myItem=parent.getAdapter().getItem(position);
                    showView();
                    // Returning true consumes the long press, so onItemClick does not also fire
                    // for the same touch.
                    return true;
                }
            });
        }else {
            listview.setAdapter(mAdapter);
            mAdapter.upDate(listBeen);
        }
    }

    /**
     * Same shape as setAdapter1: the school adapter and its listeners are created only on the
     * first call.
     */
    private void setAdapter2(List<BeanSchoolObj.SchoolListBean.ListBeanX> listBeen){
        if (commonAdapter==null){
            commonAdapter=new CommonAdapter(this,listBeen,R.layout.layout_school_item_type0) {
                @Override
                public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                    BeanSchoolObj.SchoolListBean.ListBeanX listBeanX= (BeanSchoolObj.SchoolListBean.ListBeanX) item;
                    if (listBeanX!=null){
                        ImageView miv_dis_icon=(ImageView) helper.getView(R.id.miv_dis_icon);
                        // The placeholder shows until the image loads. skipMemoryCache(true) with
                        // DiskCacheStrategy.ALL keeps results in the disk cache only.
                        if (listBeanX.getThumbnailUrl()!=null){
                            Glide.with(MyFollowActivity.this)
                                    .load(listBeanX.getThumbnailUrl())
                                    .placeholder(R.drawable.news_default)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(miv_dis_icon);
                        }
                        TextView mtv_distitle=(TextView) helper.getView(R.id.mtv_distitle);
                        if (listBeanX.getName()!=null){
                            mtv_distitle.setText(listBeanX.getName());
                        }
                        TextView tv_school_prop=(TextView) helper.getView(R.id.tv_school_prop);
                        // The property line is set only when both prop and lenOf are present.
                        if (listBeanX.getProp()!=null&&listBeanX.getLenOf()!=null){
                            tv_school_prop.setText(listBeanX.getProp()+" "+listBeanX.getLenOf());
                        }
                        TextView mtv_address=(TextView) helper.getView(R.id.mtv_address);
                        if (listBeanX.getAddress()!=null){
                            mtv_address.setText(listBeanX.getArea()+" "+listBeanX.getAddress());
                        }
                        View view_line=helper.getView(R.id.view_line);
                        // Hides the divider on the last row, measured against the list passed when
                        // the adapter was built. Example: with 5 rows, position 4 gets GONE and
                        // positions 0 to 3 get VISIBLE.
                        if (listBeen.size()-1==position){
                            view_line.setVisibility(View.GONE);
                        } else {
                            view_line.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            listview.setAdapter(commonAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //跳转到详情页面
                    BeanSchoolObj.SchoolListBean.ListBeanX listBeanX= (BeanSchoolObj.SchoolListBean.ListBeanX) parent.getAdapter().getItem(position);
                    if (listBeanX!=null){
                        Intent intent = new Intent(MyFollowActivity.this, NoShareWebViewActivity.class);
                        intent.putExtra("Key_Title","详情页");
                        intent.putExtra("Key_Url",listBeanX.getLinkUrl());
                        intent.putExtra("Key_schoolId",listBeanX.getId());
                        startActivity(intent);
                    }
                }
            });
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Remembers the pressed row and its item. tipCallBack later unfollows that
                    // item.
                    myPosition=position;
                    myItem=parent.getAdapter().getItem(position);
                    showView();
                    return true;
                }
            });
        } else {
            // Later loads go through CommonAdapter.addData rather than a new adapter, so the
            // listeners attached on the first call stay in place.
            commonAdapter.addData(listBeen);
        }
    }



    /**
     * Shows a one-option selector; the user's choice comes back through tipCallBack.
     */
    private void showView() {
        List<String> list=new ArrayList<>();
        list.add("删除");
        CommonSelectorDialog dialog=new CommonSelectorDialog(this,list,1);
        dialog.tipShow();
    }

    @Override
    public void tipCallBack(Object result, Integer mark) {
        // The result is cast to Integer. 0 is the first and only option, "删除"; mark is not read.
        int myResult= (Integer) result;
        if (myResult==0){
            // Type "2" casts myItem as a school; any other type casts it as a job.
            if ("2".equals(type)){
                BeanSchoolObj.SchoolListBean.ListBeanX listBeanX=(BeanSchoolObj.SchoolListBean.ListBeanX) myItem;
                setGuanzhu(listBeanX.getId(),"0");
            } else {
                BeanRecruit.JobDataBean.ListBean bean=(BeanRecruit.JobDataBean.ListBean) myItem;
                setGuanzhu(bean.getId(),"0");
            }
        }
    }

    /**
     * Posts with the field request and sends the id under "jobId" for both schools and jobs. The
     * progress dialog shown here is hidden in the callback whatever the outcome; a result of 1
     * reloads page 1 through searchHttpData, which rebuilds the list.
     */
    public void setGuanzhu(String id, final String followFlag){
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(MyFollowActivity.this).getUserId());
        if (id!=null){
            params.put("jobId",id);
        }
        params.put("type",type);
        params.put("followFlag",followFlag);
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices",
                "600005",
                params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                ProgressHide();
                                if (details.getResult()==1){
                                    searchHttpData(true);
                                }
                            }
                        };
                        runOnUiThread(runnable);// 更新界面
                    }
                    @Override
                    public void onProgress(long current, long total) {

                    }
                });
    }

    /**
     * Keeps the list reference it is given, without copying, so rows the activity appends show
     * after the next upDate.
     */
    public  class ZhiWeiAdapter extends BaseAdapter {
        private List<BeanRecruit.JobDataBean.ListBean> listBeands=new ArrayList<>();
        private Context context;
        public ZhiWeiAdapter(Context context){
            this.context=context;
        }

        public void upDate(List<BeanRecruit.JobDataBean.ListBean> list) {
            this.listBeands=list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list reports 0 rows, so getView is never asked for a position.
            if (listBeands!=null&&listBeands.size()>0){
                return listBeands.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns null when empty; the click handler checks for that.
            if (listBeands!=null&&listBeands.size()>0){
                return listBeands.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handlers work from position instead.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each new row view is inflated once and its child views are cached in the tag;
            // recycled views reuse that holder.
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.layout_new_recruit_item, null);
                holder=new ViewHolder();
                holder.mtv_title= (TextView) convertView.findViewById(R.id.mtv_title);
                holder.tv_zhaopin_company= (TextView) convertView.findViewById(R.id.tv_zhaopin_company);
                holder.mtv_diqu= (TextView) convertView.findViewById(R.id.mtv_diqu);
                holder.mtv_nian= (TextView) convertView.findViewById(R.id.mtv_nian);
                holder.mtv_xueli= (TextView) convertView.findViewById(R.id.mtv_xueli);
                holder.tv_gongzi= (TextView) convertView.findViewById(R.id.tv_gongzi);
                convertView.setTag(holder);
            } else {
                holder= (ViewHolder) convertView.getTag();
            }
            BeanRecruit.JobDataBean.ListBean bean= listBeands.get(position);
            if (bean!=null){
                // Each text field is set to "" when its value is null, so a recycled row never
                // keeps the previous row's text.
                if (bean.getName()!=null){
                    holder.mtv_title.setText(bean.getName());
                } else {
                    holder.mtv_title.setText("");
                }
                if (bean.getCompanyName()!=null){
                    holder.tv_zhaopin_company.setText(bean.getCompanyName());
                } else {
                    holder.tv_zhaopin_company.setText("");
                }
                // Example: with MyApplication.width 1080, (1080-70)/2 gives 505 for the region
                // text, and the years and education texts get 505/2 = 252 each by integer
                // division.
                int mwidth= (MyApplication.width-70)/2;
                holder.mtv_diqu.setMaxWidth(mwidth);
                if (bean.getPositionAddr()!=null){
                    holder.mtv_diqu.setText(bean.getPositionAddr());
                } else {
                    holder.mtv_diqu.setText("");
                }
                holder.mtv_nian.setMaxWidth(mwidth/2);
                if (bean.getPositionGznx()!=null){
                    holder.mtv_nian.setText(bean.getPositionGznx());
                } else {
                    holder.mtv_nian.setText("");
                }
                holder.mtv_xueli.setMaxWidth(mwidth/2);
                if (bean.getPositionZdxl()!=null){
                    holder.mtv_xueli.setText(bean.getPositionZdxl());
                } else {
                    holder.mtv_xueli.setText("");
                }
                if (bean.getPay()!=null){
                    holder.tv_gongzi.setText(bean.getPay());
                } else {
                    holder.tv_gongzi.setText("");
                }
            }
            return convertView;
        }
        class ViewHolder{
            TextView mtv_title;
            TextView tv_zhaopin_company;
            TextView mtv_diqu;
            TextView mtv_nian;
            TextView mtv_xueli;
            TextView tv_gongzi;
        }
    }
}
