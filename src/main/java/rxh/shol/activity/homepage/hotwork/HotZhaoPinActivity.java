/*
 * Shows a paged list of job postings fetched from a web service, with three filter dropdowns
 * (area, industry, and job category with subcategories) and a shortcut to the user's resume.
 * onCreate builds the views, then getRecruitData loads the filter options while searchHttpData
 * requests the first page; refreshHttpData parses the response held by the shared `details`
 * request into ZhiWeiAdapter. Picking a filter stores its key in a field and queues a refresh, and
 * searchHttpData sends every non-empty key with the next request. mPageNum and isLoad decide
 * whether a response replaces the list or is appended to it. Tapping a posting opens it in a web
 * view with the user id attached.
 */
package rxh.shol.activity.homepage.hotwork;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.norbevex.dropdownmenu.DropdownMenu;
import com.norbevex.dropdownmenu.OnDropdownItemClickListener;
import com.norbevex.dropdownmenu.view.FilterCheckedTextView;
import com.norbevex.dropdownmenu.widget.CascadeView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanRecruit;
import rxh.shol.activity.bean.BeanRecruitList;
import rxh.shol.activity.bean.BeanRecruitSelect;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.widght.adapter.CommonAdapter;

/**
 * 热门专区招聘
 */
public class HotZhaoPinActivity extends BaseHotFormActivity{

    private ImageView iv_expressnews_search;
    private RelativeLayout rl_zhaopin_search;
    private DropdownMenu dm_dropdown,dm_dropdown2,dm_dropdown3,dm_dropdown4;
    /**
     * Shared list request: searchHttpData posts through it and refreshHttpData reads its result,
     * so both must use this same instance; the filter and subcategory loaders build their own
     * requests so they cannot overwrite it.
     */
    private HttpXmlRequest details;
    private ListView listview_zhao ;//展示职位
    private ZhiWeiAdapter mAdapter;
    /**
     * True while the current list request is for page one; refreshHttpData uses it to replace
     * rather than append rows and to pick the empty or non-empty background.
     */
    private boolean isLoad;
    /**
     * Keys of the last clicked area and industry entries; while null or empty, searchHttpData
     * leaves them out of the request.
     */
    private String areaKey,industryKey;

    /**
     * Starting list handed to all six filter adapters before any filter data arrives.
     */
    private List<BeanRecruitList> beanReList = new ArrayList<>();
    private String positionKey;
    /**
     * Because "-1" is not empty, picking this entry still sends positionKey=-1 with the list
     * request.
     */
    private String testZhiwei="-1";//"全部"选项的key
    private List<BeanRecruit.JobDataBean.ListBean> listBeen = new ArrayList<>();
    CommonAdapter leftAdapter,leftAdapter1,leftAdapter2;
    CommonAdapter rightAdapter,rightAdapter1,rightAdapter2;
    /**
     * Row index of the highlighted area entry in leftAdapter; -1 means no row is highlighted.
     */
    private int Myposition1 = -1;
    /**
     * Same as Myposition1, but for the industry list in leftAdapter1.
     */
    private int Myposition2 = -1;
    private int Mypositionl3 =-1;//左面的小部分
    private int Mypositionr3 =-1;//小部分的选中
    /**
     * Key of the clicked job-category parent; sent as positionOneKey alongside any subcategory
     * key.
     */
    private String positionOneKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_zhaopin);
        setLeftButtonOnDefaultClickListen();
        setFormTitle("招  聘");

        details=new HttpXmlRequest(this);
        setInitPullHeaderView(1);
        setLoadNextPageEnabled(true);

        initView();
        // Filter options and the first job page are requested one after the other without waiting,
        // so either response may arrive first.
        getRecruitData();
        searchHttpData(true);
        setInitPullOfListView(listview_zhao);
    }

    private void initView() {
        rl_zhaopin_search = (RelativeLayout) findViewById(R.id.rl_zhaopin_search);
        // Both the search bar and the search icon open the same search screen with search type
        // "5".
        rl_zhaopin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotZhaoPinActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "5");
                startActivity(intent);
            }
        });
        iv_expressnews_search = (ImageView) findViewById(R.id.iv_expressnews_search);
        iv_expressnews_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotZhaoPinActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "5");
                startActivity(intent);
            }
        });
        listview_zhao = (ListView) findViewById(R.id.listview_zhao);
        mAdapter = new ZhiWeiAdapter(this);
        listview_zhao.setAdapter(mAdapter);

        dm_dropdown = (DropdownMenu) findViewById(R.id.dm_dropdown);//地区
        dm_dropdown2 = (DropdownMenu) findViewById(R.id.dm_dropdown2);//行业
        dm_dropdown3 = (DropdownMenu) findViewById(R.id.dm_dropdown3);//职位类别
        dm_dropdown4 = (DropdownMenu) findViewById(R.id.dm_dropdown4);//我的简历
        // Resume entry: opens the resume page only for a logged-in user and otherwise offers the
        // login screen.
        dm_dropdown4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built before the login check; it is only used in the logged-in
                // branch.
                String url = "http://portal.example/user/myResume.action" + "?userid=" +PersonalCenter.getInstance(HotZhaoPinActivity.this).getUserId();
                if(!PersonalCenter.getInstance(HotZhaoPinActivity.this).isLogin()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(HotZhaoPinActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.webviewgoods_favnotlogin_tip);
                    builder.setPositiveButton(R.string.webviewgoods_tologin_title,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intents = new Intent(HotZhaoPinActivity.this, LoginActivity.class);
                            startActivity(intents);
                        }
                    });
                    // A null listener means "cancel" just closes the dialog.
                    builder.setNegativeButton("取消",null);
                    builder.create().show();

                }else{
                    Intent jianliIntent = new Intent(HotZhaoPinActivity.this, NoShareWebViewActivity.class);
                    jianliIntent.putExtra("Key_Title", "我的简历");
                    jianliIntent.putExtra("Key_Url", url);
                    startActivity(jianliIntent);
                }
            }
        });

        CascadeView cascadeView = new CascadeView(this);//地区的筛选
        CascadeView cascadeView2 = new CascadeView(this);
        CascadeView cascadeView3 = new CascadeView(this);

        /**左面的筛选的数据*/
        leftAdapter = new CommonAdapter(HotZhaoPinActivity.this, beanReList, R.layout.cascade_left) {
            @Override
            public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                FilterCheckedTextView text1 = (FilterCheckedTextView) helper.getConvertView().findViewById(R.id.test1);
                BeanRecruitList bean = (BeanRecruitList) item;
                if(bean != null) {
                    text1.setText(bean.getValue());//获取地区的类实例（此时为地区的实例）
                }
                // Both branches set a color so a row never keeps the highlight from an earlier
                // bind.
                if (Myposition1 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else {
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        // Industry rows, highlighted by Myposition2 the same way as the area rows.
        leftAdapter1 = new CommonAdapter(HotZhaoPinActivity.this, beanReList, R.layout.cascade_left) {
            @Override
            public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                FilterCheckedTextView text1 = (FilterCheckedTextView) helper.getConvertView().findViewById(R.id.test1);
                BeanRecruitList bean = (BeanRecruitList) item;
                if(bean != null) {
                    text1.setText(bean.getValue());//获取行业的类实例
                }
                if (Myposition2 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else{
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        // Job-category parent rows get a trailing arrow drawable and the highlight color when
        // their index equals Mypositionl3; a null item gets neither.
        leftAdapter2 = new CommonAdapter(HotZhaoPinActivity.this, beanReList, R.layout.cascade_left2) {
            @Override
            public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                FilterCheckedTextView text1 = (FilterCheckedTextView) helper.getConvertView().findViewById(R.id.test1);
                BeanRecruitList bean = (BeanRecruitList) item;
                if(bean != null) {
                    text1.setText(bean.getValue());//获取职位类别实例
                    Drawable drawable = getResources().getDrawable(R.drawable.list_more_02);
                    text1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    text1.setCompoundDrawablePadding(10);
                    if (Mypositionl3 == position){
                        text1.setTextColor(getResources().getColor(R.color.order_color2));
                    }else{
                        text1.setTextColor(getResources().getColor(R.color.black_color));
                    }
                }
            }
        };
         /**右面的筛选*/
        rightAdapter = new CommonAdapter(HotZhaoPinActivity.this, beanReList, R.layout.cascade_right) {
            @Override
            public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                FilterCheckedTextView text1 = (FilterCheckedTextView) helper.getConvertView().findViewById(R.id.textview1);
                BeanRecruitList bean = (BeanRecruitList) item;
                if(bean != null) {
                    text1.setText(bean.getValue());//获取地区的类实例（此时为地区的实例）
                }
            }
        };
        rightAdapter1 = new CommonAdapter(HotZhaoPinActivity.this, beanReList, R.layout.cascade_right) {
            @Override
            public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                FilterCheckedTextView text1 = (FilterCheckedTextView) helper.getConvertView().findViewById(R.id.textview1);
                BeanRecruitList bean = (BeanRecruitList) item;
                if(bean != null) {
                    text1.setText(bean.getValue());//获取行业的类实例(此时为行业的类)
                }
            }
        };
        // Subcategory rows for the job-category dropdown, filled by getSecondXiaLa and highlighted
        // by Mypositionr3.
        rightAdapter2 = new CommonAdapter(HotZhaoPinActivity.this, beanReList, R.layout.cascade_left_01) {
            @Override
            public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                FilterCheckedTextView text1 = (FilterCheckedTextView) helper.getConvertView().findViewById(R.id.test1);
                BeanRecruitList bean = (BeanRecruitList) item;
                if(bean != null) {
                    text1.setText(bean.getValue());//获取职位类别的小类实例
                }
                if (Mypositionr3 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else{
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        cascadeView.setLeftAdapter(leftAdapter);
        cascadeView.setRightAdapter(rightAdapter);
        cascadeView.setScale(1,0);

        // Area is chosen straight from the left list: one tap stores the key, renames the
        // dropdown, closes it and queues a list refresh.
        cascadeView.setLeftOnSelected(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before notifyDataSetChanged below, so the redraw highlights the row just
                // tapped.
                Myposition1 = position;
                BeanRecruitList bean = (BeanRecruitList) parent.getAdapter().getItem(position);//获取地区的点击项
                // Stored before the refresh is queued, so the next list request carries this area
                // key.
                areaKey = bean.getKey();
                // 点击后自动刷新列表
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                dm_dropdown.setTitle(bean.getValue());
                // The popup is closed through the menu's public field rather than through a call
                // on the menu.
                dm_dropdown.mPopupWindow.dismiss();//关闭地区的对话框
                // Redraws the rows so the highlight moves to the new Myposition1.
                leftAdapter.notifyDataSetChanged();//地区的刷新
            }
        });

        dm_dropdown.setCustomView(cascadeView, cascadeView.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanRecruitList beanright = (BeanRecruitList) parent.getAdapter().getItem(position);

            }
        });

        /*****************行业=====>>>>*****************/
        cascadeView2.setScale(1,0);//比例
        cascadeView2.setLeftAdapter(leftAdapter1);
        cascadeView2.setRightAdapter(rightAdapter1);
        // Industry selection follows the same steps as area selection, but uses Myposition2,
        // industryKey and dm_dropdown2.
        cascadeView2.setLeftOnSelected(new AdapterView.OnItemClickListener(){//行业
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before leftAdapter1 is redrawn, so the tapped row is highlighted.
                Myposition2 = position;
                BeanRecruitList bean = (BeanRecruitList) parent.getAdapter().getItem(position);
                industryKey = bean.getKey();
                // 点击后自动刷新列表
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                dm_dropdown2.setTitle(bean.getValue());
                dm_dropdown2.mPopupWindow.dismiss();//屏幕关闭
                leftAdapter1.notifyDataSetChanged();//行业刷新
            }
        });

        dm_dropdown2.setCustomView(cascadeView2, cascadeView2.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanRecruitList beanright = (BeanRecruitList) parent.getAdapter().getItem(position);//此为小类别的实例
            }
        });
        /*****************行业-----END*****************/

        cascadeView3.setScale(1,1);//比例
        cascadeView3.setLeftAdapter(leftAdapter2);
        cascadeView3.setRightAdapter(rightAdapter2);
        // A tap on a category parent neither closes the popup nor refreshes the list; it only
        // loads that parent's subcategories, and the list reloads once a subcategory is picked.
        cascadeView3.setLeftOnSelected(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Mypositionl3 = position;
                // Clears the subcategory highlight, since the right list is about to show another
                // parent's children.
                Mypositionr3 = -1;
                BeanRecruitList bean = (BeanRecruitList) parent.getAdapter().getItem(position);//获取职位类别的点击项

                // Asynchronous; the subcategories appear in rightAdapter2 when the response
                // arrives.
                getSecondXiaLa(bean.getKey());//点击小类的下拉框
                // Because this is set on every parent tap, the parent key is sent with the next
                // list request even before a subcategory is picked.
                positionOneKey = bean.getKey();
                leftAdapter2.notifyDataSetChanged();//仅仅选中当前的大类
                rightAdapter2.notifyDataSetChanged();//仅仅选中小类
            }
        });
        // Subcategory selection: stores its key, renames the dropdown and queues a refresh.
        dm_dropdown3.setCustomView(cascadeView3, cascadeView3.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before rightAdapter2 is redrawn, so the tapped subcategory is highlighted
                // even when its item is null.
                Mypositionr3 = position;
                BeanRecruitList beanright = (BeanRecruitList) parent.getAdapter().getItem(position);//此为小类别的实例
                if(beanright != null) {
                    dm_dropdown3.setTitle(beanright.getValue());
                    // Picking the "全部" entry yields positionKey "-1" (testZhiwei).
                    positionKey = beanright.getKey();
                    pullFrame.post(new Runnable() {
                        @Override
                        public void run() {
                            pullFrame.autoRefresh();
                        }
                    });
                }
                rightAdapter2.notifyDataSetChanged();//仅仅选中小类
            }
        });

        // Opens a tapped job posting in a web view, with the user id appended to its link.
        listview_zhao.setOnItemClickListener(new AdapterView.OnItemClickListener() {//跳转网页
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanRecruit.JobDataBean.ListBean listBean = (BeanRecruit.JobDataBean.ListBean) parent.getAdapter().getItem(position);
                if(listBean != null) {
                    String url;
                    // When logged out, "&userid=" is still appended, with an empty value.
                    if(!PersonalCenter.getInstance(HotZhaoPinActivity.this).isLogin()){
                        url = listBean.getLinkUrl() + "&userid="+"";
                    }else{
                        url = listBean.getLinkUrl() + "&userid="+PersonalCenter.getInstance(HotZhaoPinActivity.this).getUserId();
                    }
                    Intent intent  = new Intent(HotZhaoPinActivity.this,NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", "职位信息");
                    // Passes the posting's id alongside the URL, with Key_Type set to 1.
                    intent.putExtra("Key_Type", 1);
                    intent.putExtra("Key_Url", url);
                    intent.putExtra("Key_jobId",listBean.getId() );
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Loads the options for all three filters in one request and fills the left-side adapters.
     */
    public void getRecruitData(){
    //地区、行业、职位类别的筛选数据
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://service.example/webservice/CmsWs", "doServices",
                "600001", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long loaded, long progress) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Only a result of 1 fills the filters; any other result leaves
                                // the dropdowns with their current rows.
                                if (details.getResult() == 1) {
                                    BeanRecruitSelect beanRecruitSelect = JSON.parseObject(details.getStrJson(), BeanRecruitSelect.class);
                                    // Each of the three option lists is added only when it has at
                                    // least one entry.
                                    if(beanRecruitSelect.getAreaData().getList().size()>0){
                                        leftAdapter.addData(beanRecruitSelect.getAreaData().getList());//地区
                                    }
                                    if(beanRecruitSelect.getIndustryData().getList().size()>0){
                                        leftAdapter1.addData(beanRecruitSelect.getIndustryData().getList());//行业大类
                                    }
                                    if(beanRecruitSelect.getPositionData().getList().size()>0){
                                        leftAdapter2.addData(beanRecruitSelect.getPositionData().getList());//职位类别大类
                                    }
                                }
                            }
                        };
                        // Switches to the UI thread because the adapters redraw views.
                        runOnUiThread(runnable);

                    }
                });
    }
    @Override
    protected void searchHttpData(final boolean isFirst) {
        super.searchHttpData(isFirst);
        // Remembers which kind of request this is, for refreshHttpData.
        isLoad = isFirst;

        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // Only filters with a non-empty key are sent; an unset filter adds no parameter at all.
        if(!TextUtils.isEmpty(areaKey)){
            params.put("areaKey", areaKey);//地区
        }
        if(!TextUtils.isEmpty(industryKey)){
            params.put("industryKey", industryKey);//行业
        }
        if(!TextUtils.isEmpty(positionOneKey)){//职位类别大类
            params.put("positionOneKey", positionOneKey);
        }
        if(!TextUtils.isEmpty(positionKey)){//职位类别小类
            params.put("positionKey", positionKey);
        }
        // Page one resets the counter; otherwise it advances. For example, after pages 1 and 2, a
        // load-more request sends pageNum=3.
        if (isLoad) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        params.put("pageNum",mPageNum );//当前第几页
        // Page size comes from the shared request object.
        params.put("pageSize", details.getPageSize());//page数据
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices",
                "600003", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long loaded, long progress) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Sets isLoad back to this request's isFirst before
                                // refreshHttpData reads it, since a later call to searchHttpData
                                // may have changed it while the request was in flight.
                                isLoad = isFirst;
                                HotZhaoPinActivity.this.refreshHttpData();
                            }
                        };
                        runOnUiThread(runnable);

                    }
                });

    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Reads the shared `details` request, so it reflects the most recent list response.
        if(details.getResult() == 1){
            details.getStrJson();
            BeanRecruit beanRecruit = JSON.parseObject(details.getStrJson(), BeanRecruit.class);//获取类
            // The background is chosen only on page one: the empty style when page one has no
            // jobs, otherwise the normal style.
            if(isLoad){
                if(beanRecruit.getJobData().getList().size() == 0){
                    listview_zhao.setBackgroundResource(R.drawable.shape_nodata_bg);
                }else{
                    listview_zhao.setBackgroundResource(R.drawable.shape_nodata_bg2);
                }
            }
            /**更新listview数据*/
            mAdapter.upDate(beanRecruit.getJobData().getList(),isLoad);
        }else if(!isLoad){
            // Rolls back the advance made in searchHttpData. For example, if the request for page
            // 3 fails, mPageNum returns to 2, so the next load-more asks for page 3 again.
            mPageNum--;
        }
    }

    /**
     * Requests the subcategories under the given job-category key and shows them, with a leading
     * "全部" entry, in the right-side list.
     */
    public void getSecondXiaLa(String parentId){
        // Uses its own request object so this response cannot overwrite the list response held by
        // `details`.
        final HttpXmlRequest httpSecond = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("parentId", parentId);
        httpSecond.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://service.example/webservice/CmsWs", "doServices",
                "600002", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long loaded, long progress) {

                    }
                    @Override
                    public void onFinish(boolean success) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (httpSecond.getResult() == 1) {
                                    BeanRecruitSelect beanRecruitSelect1 = JSON.parseObject(httpSecond.getStrJson(), BeanRecruitSelect.class);
                                    // A null list adds nothing, but an empty list still adds the
                                    // "全部" entry on its own.
                                    if(beanRecruitSelect1.getPositionData().getList() != null) {
                                        List<BeanRecruitList> lists = new ArrayList<BeanRecruitList>();
                                        BeanRecruitList beanRecruitList = new BeanRecruitList();
                                        beanRecruitList.setValue("全部");
                                        beanRecruitList.setKey(testZhiwei);//-1
                                        // The "全部" entry goes first, so it is always row 0 of the
                                        // subcategory list.
                                        lists.add(0,beanRecruitList);
                                        lists.addAll(beanRecruitSelect1.getPositionData().getList());//职位类别的小类
                                        // The rows are handed to the right-side adapter through
                                        // addData, with "全部" ahead of the server's subcategories.
                                        rightAdapter2.addData(lists);
                                    }
                                }
                            }
                        };
                        runOnUiThread(runnable);
                    }
                });
    }

    /**
     * listview展示三级联动下的岗位
     */
    public class ZhiWeiAdapter extends BaseAdapter{
        private Context context;
        /**
         * Rows currently shown; upDate either swaps in a new list or appends to this one.
         */
        private List<BeanRecruit.JobDataBean.ListBean> listBeands = new ArrayList<>();
        public ZhiWeiAdapter(Context c) {
            context = c;
        }
        /**
         * On a first-page load the adapter takes the given list itself, without copying it; on
         * later pages, non-null lists are appended, so rows build up across pages.
         */
        public void upDate(List<BeanRecruit.JobDataBean.ListBean> list , boolean isLoad) {
            if (isLoad) {
                listBeands = list;
            } else {
                if(list != null){
                    listBeands.addAll(list);
                }
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            return listBeands != null && listBeands.size() > 0 ? listBeands.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there are no rows; the list click handler checks for this.
            return listBeands != null && listBeands.size() > 0 ? listBeands.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must use the position rather than the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated and its views looked up once, then the cached holder is reused
            // when the row view is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_recruit_item, null);
                holder = new ViewHolder();
                holder.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);//职位
                holder.tv_zhaopin_company = (TextView) convertView.findViewById(R.id.tv_zhaopin_company);//公司
                holder.mtv_diqu = (TextView) convertView.findViewById(R.id.mtv_diqu);//地区
                holder.mtv_nian = (TextView) convertView.findViewById(R.id.mtv_nian);//工作年限
                holder.mtv_xueli = (TextView) convertView.findViewById(R.id.mtv_xueli);//学历
                holder.tv_gongzi = (TextView) convertView.findViewById(R.id.tv_gongzi);//工资
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position comes from the list view and is below getCount, so it indexes an
            // existing row.
            BeanRecruit.JobDataBean.ListBean bean = listBeands.get(position);
            if (bean != null) {
                // Every text field is set in both cases, so a recycled row never shows text from a
                // posting it showed earlier.
                if (bean.getName() != null) {
                    holder.mtv_title.setText(bean.getName());
                }else{
                    holder.mtv_title.setText("");
                }
                if (bean.getCompanyName() != null) {
                    holder.tv_zhaopin_company.setText(bean.getCompanyName());
                }else{
                    holder.tv_zhaopin_company.setText("");
                }
                // Width limits come from the screen width. For example, with MyApplication.width
                // at 1080, mwidth is (1080 - 70) / 2 = 505, so the area text may be up to 505 wide
                // and the experience and education texts up to 252 each.
                int mwidth= (MyApplication.width - 70)/2;
                holder.mtv_diqu.setMaxWidth(mwidth);
                if (bean.getPositionAddr()!= null) {
                    holder.mtv_diqu.setText(bean.getPositionAddr());
                }else{
                    holder.mtv_diqu.setText("");
                }
                holder.mtv_nian.setMaxWidth(mwidth/2);
                if (bean.getPositionGznx()!= null) {
                    holder.mtv_nian.setText(bean.getPositionGznx());
                }else{
                    holder.mtv_nian.setText("");
                }
                holder.mtv_xueli.setMaxWidth(mwidth/2);
                if (bean.getPositionZdxl()!= null) {
                    holder.mtv_xueli.setText(bean.getPositionZdxl());
                }else{
                    holder.mtv_xueli.setText("");
                }
                if (bean.getPay()!= null) {
                    holder.tv_gongzi.setText(bean.getPay());
                }else{
                    holder.tv_gongzi.setText("");
                }
            }
            return convertView;
        }

        /**
         * Holds the six text views of one row, found once when the row is inflated.
         */
        class ViewHolder {
            TextView mtv_title,tv_zhaopin_company,mtv_diqu,mtv_nian,mtv_xueli,tv_gongzi;
        }
    }
}
