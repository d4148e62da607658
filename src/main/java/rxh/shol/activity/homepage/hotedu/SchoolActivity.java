/*
 * Shows a paged, filterable list of schools plus a grid of hot schools, and opens a web page for
 * any school that is tapped. onCreate builds the fixed fee options, wires the views in initView,
 * then starts two requests: getSchoolData fills the first three dropdowns, and
 * searchHttpData(true) loads page 1. The four dropdown filters, the four level selectors and
 * paging all lead into searchHttpData, which reads the shared filter fields and the isLoad flag.
 * Its callback moves to the main thread and calls refreshHttpData, which parses the shared details
 * request's JSON, replaces or extends the list rows, and switches the footer and both grids on or
 * off.
 */
package rxh.shol.activity.homepage.hotedu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.norbevex.dropdownmenu.DropdownMenu;
import com.norbevex.dropdownmenu.OnDropdownItemClickListener;
import com.norbevex.dropdownmenu.view.FilterCheckedTextView;
import com.norbevex.dropdownmenu.widget.CascadeView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanSchoolList;
import rxh.shol.activity.bean.BeanSchoolObj;
import rxh.shol.activity.bean.BeanSchoolSelect;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.NoDataListView;
import rxh.shol.activity.widght.GridViewNoScroll;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class SchoolActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NoDataListView school_listview;
    private DropdownMenu dm_dropdown1;
    private DropdownMenu dm_dropdown2;
    private DropdownMenu dm_dropdown3;
    private DropdownMenu dm_dropdown4;
    /**
     * Footer inflated in initView that holds the title bar and new_school_gridview;
     * refreshHttpData hides it whenever the school list has no rows.
     */
    View schoolFoot;
    /**
     * One adapter per dropdown, bound to beanSchoolLists1 to beanSchoolLists4 in order. Each
     * highlights the row whose index equals the matching myPosition field.
     */
    CommonAdapter leftAdapter1;
    CommonAdapter leftAdapter2;
    CommonAdapter leftAdapter3;
    CommonAdapter leftAdapter4;
    /**
     * commonAdapter draws the school rows from intellIgenceEntities. commonAdapter2 and
     * commonAdapter3 both draw the hot-school list, one in the footer grid and one in the in-page
     * grid.
     */
    private CommonAdapter commonAdapter;
    private CommonAdapter commonAdapter2;
    private RelativeLayout rl_school_search;
    private RelativeLayout rl_heatlive_xiaoxue;
    private RelativeLayout rl_heatlive_chuzhong;
    private RelativeLayout rl_heatlive_gaozhong;
    private RelativeLayout rl_school_youeryuan;
    private TextView tv_heatlive_qingbao;
    private TextView tv_heatlive_yule;
    private TextView tv_heatlive_shequ;
    private TextView tv_school_shequ;
    private ImageView iv_heatlive_qingbao;
    private ImageView iv_heatlive_yule;
    private ImageView iv_heatlive_shequ;
    private ImageView iv_school_shequ;
    private ImageView iv_expressnews_search;
    private RelativeLayout rl_gridview_title;
    private LinearLayout school_gridview_layout;

    private GridViewNoScroll school_gridview;
    private CommonAdapter commonAdapter3;

    private GridViewNoScroll new_school_gridview;
    private View line_school;
    /**
     * Starts at 0 in onCreate and changes only in onClick, to 1, 2, 3 or 4; it is sent with every
     * search, including when it is 0.
     */
    private int schoolLevel;
    /**
     * Filter keys copied from the chosen dropdown row. searchHttpData sends only the keys that are
     * non-empty, so while these are null no filter is applied.
     */
    private String lenOfKey;
    private String propKey;
    private String areaKey;
    private String xuefei;

    /**
     * True while the latest request is a fresh first page and false for a next-page load.
     * refreshHttpData uses it to choose between replacing and appending rows, and to decide
     * whether a failure rolls mPageNum back.
     */
    private boolean isLoad;
    private String name;
    /**
     * School rows. A first page replaces this reference with the parsed list, and each later page
     * appends to it.
     */
    private List<BeanSchoolObj.SchoolListBean.ListBeanX> intellIgenceEntities = new ArrayList<>();

    /**
     * Hot schools, replaced on each successful response and handed to both grid adapters.
     */
    private List<BeanSchoolObj.HotSchoolListBean.ListBean> listBeen = new ArrayList<>();
    /**
     * Shared request object. searchHttpData posts through it, and refreshHttpData later reads
     * getResult and getStrJson from this same instance. Both methods must therefore use this field
     * rather than a local request.
     */
    HttpXmlRequest details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school);
        setLeftButtonOnDefaultClickListen();
        setFormTitle("学  校");
        // Must exist before searchHttpData runs below, because that method takes the page size
        // from it and posts through it.
        details = new HttpXmlRequest(this);
        schoolLevel=0;
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // The fourth dropdown's options are built here instead of being fetched: keys "0" to "3",
        // and the chosen key is sent as feeType. They are added before initView so that
        // leftAdapter4 is created over an already filled beanSchoolLists4.
        BeanSchoolList beanSchoolList4=new BeanSchoolList();
        beanSchoolList4.setKey("0");
        beanSchoolList4.setValue("全部");
        beanSchoolLists4.add(beanSchoolList4);
        BeanSchoolList beanSchoolList4_1=new BeanSchoolList();
        beanSchoolList4_1.setKey("1");
        beanSchoolList4_1.setValue("0-5万");
        beanSchoolLists4.add(beanSchoolList4_1);
        BeanSchoolList beanSchoolList4_2=new BeanSchoolList();
        beanSchoolList4_2.setKey("2");
        beanSchoolList4_2.setValue("5-10万");
        beanSchoolLists4.add(beanSchoolList4_2);
        BeanSchoolList beanSchoolList4_3=new BeanSchoolList();
        beanSchoolList4_3.setKey("3");
        beanSchoolList4_3.setValue("10万以上");
        beanSchoolLists4.add(beanSchoolList4_3);
        // initView has to come first, because setInitPullOfListView needs the school_listview that
        // initView looks up.
        initView();
        setInitPullOfListView(school_listview);
        // Two independent requests start together: the dropdown options and page 1 of the list.
        // Neither waits for the other.
        getSchoolData();
        searchHttpData(true);
    }

    /**
     * Looks up the views, builds four single-column CascadeView dropdowns, creates the list and
     * grid adapters, and attaches every click handler used by this screen.
     */
    private void initView() {
        rl_school_search = findViewById(R.id.rl_school_search);
        // Both this bar and iv_expressnews_search open SearchActivity with search type "3".
        rl_school_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "3");
                startActivity(intent);
            }
        });
        line_school = findViewById(R.id.line_school);
        CascadeView cascadeView = new CascadeView(this);
        CascadeView cascadeView2 = new CascadeView(this);
        CascadeView cascadeView3 = new CascadeView(this);
        CascadeView cascadeView4 = new CascadeView(this);
        //下拉菜单
        dm_dropdown1 = findViewById(R.id.dm_dropdown1);
        dm_dropdown2 = findViewById(R.id.dm_dropdown2);
        dm_dropdown3 = findViewById(R.id.dm_dropdown3);
        dm_dropdown4 = findViewById(R.id.dm_dropdown4);
        // Each row shows the option's value. The row whose index equals myPosition1 is drawn in
        // order_color2 and every other row in black, so the last choice stays marked across
        // redraws. The other three adapters repeat this pattern with their own list and index
        // field.
        leftAdapter1 = new CommonAdapter<BeanSchoolList>(this, beanSchoolLists1, R.layout.cascade_left) {
            @Override
            public void convert(ViewHolder helper,BeanSchoolList item, int position) {
                FilterCheckedTextView text1 = helper.getConvertView().findViewById(R.id.test1);
                BeanSchoolList bean = item;
                if (bean != null) {
                    text1.setText(bean.getValue());
                }
                if(myPosition1 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else{
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        leftAdapter2 = new CommonAdapter<BeanSchoolList>(this, beanSchoolLists2, R.layout.cascade_left) {
            @Override
            public void convert(ViewHolder helper, BeanSchoolList item, int position) {
                FilterCheckedTextView text1 = helper.getConvertView().findViewById(R.id.test1);
                BeanSchoolList bean = item;
                if (bean != null) {
                    text1.setText(bean.getValue());
                }
                if(myPosition2 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else{
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        leftAdapter3 = new CommonAdapter<BeanSchoolList>(this, beanSchoolLists3, R.layout.cascade_left) {
            @Override
            public void convert(ViewHolder helper, BeanSchoolList item, int position) {
                FilterCheckedTextView text1 = helper.getConvertView().findViewById(R.id.test1);
                BeanSchoolList bean = item;
                if (bean != null) {
                    text1.setText(bean.getValue());
                }
                if(myPosition3 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else{
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        leftAdapter4 = new CommonAdapter<BeanSchoolList>(this, beanSchoolLists4, R.layout.cascade_left) {
            @Override
            public void convert(ViewHolder helper, BeanSchoolList item, int position) {
                FilterCheckedTextView text1 = helper.getConvertView().findViewById(R.id.test1);
                BeanSchoolList bean = item;
                if (bean != null) {
                    text1.setText(bean.getValue());
                }
                if(myPosition4 == position){
                    text1.setTextColor(getResources().getColor(R.color.order_color2));
                }else{
                    text1.setTextColor(getResources().getColor(R.color.black_color));
                }
            }
        };
        cascadeView.setLeftAdapter(leftAdapter1);
        cascadeView2.setLeftAdapter(leftAdapter2);
        cascadeView3.setLeftAdapter(leftAdapter3);
        cascadeView4.setLeftAdapter(leftAdapter4);
        // 设置比例，左侧为1，右侧为0
        cascadeView.setScale(1, 0);
        cascadeView2.setScale(1, 0);
        cascadeView3.setScale(1, 0);
        cascadeView4.setScale(1, 0);

        // Picking an area row stores its index, copies its key into areaKey, reloads from page 1,
        // shows the value as the menu title and closes the popup. notifyDataSetChanged re-runs
        // convert, which moves the highlight; for example, choosing row 2 after row 0 recolours
        // row 2 and returns row 0 to black.
        cascadeView.setLeftOnSelected(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition1=position;
                BeanSchoolList bean = (BeanSchoolList) parent.getAdapter().getItem(position);
                areaKey=bean.getKey();
                searchHttpData(true);
                dm_dropdown1.setTitle(bean.getValue());
                dm_dropdown1.mPopupWindow.dismiss();
                leftAdapter1.notifyDataSetChanged();
            }
        });

        dm_dropdown1.setCustomView(cascadeView, cascadeView.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSchoolList beanSchoolList = (BeanSchoolList) parent.getAdapter().getItem(position);
            }
        });

        // Same flow as the first menu, but the key goes into lenOfKey.
        cascadeView2.setLeftOnSelected(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition2=position;
                BeanSchoolList bean = (BeanSchoolList) parent.getAdapter().getItem(position);
                lenOfKey=bean.getKey();
                searchHttpData(true);
                dm_dropdown2.setTitle(bean.getValue());
                dm_dropdown2.mPopupWindow.dismiss();
                leftAdapter2.notifyDataSetChanged();
            }
        });
        dm_dropdown2.setCustomView(cascadeView2, cascadeView2.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSchoolList beanSchoolList = (BeanSchoolList)parent.getAdapter().getItem(position);
            }
        });

        // Same flow again, writing propKey.
        cascadeView3.setLeftOnSelected(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition3=position;
                BeanSchoolList bean = (BeanSchoolList) parent.getAdapter().getItem(position);
                propKey=bean.getKey();
                searchHttpData(true);
                dm_dropdown3.setTitle(bean.getValue());
                dm_dropdown3.mPopupWindow.dismiss();
                leftAdapter3.notifyDataSetChanged();
            }
        });
        dm_dropdown3.setCustomView(cascadeView3, cascadeView3.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSchoolList beanSchoolList = (BeanSchoolList)parent.getAdapter().getItem(position);
            }
        });
        // Same flow for the locally built fee options; the key goes into xuefei, which
        // searchHttpData sends under the name feeType.
        cascadeView4.setLeftOnSelected(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPosition4=position;
                BeanSchoolList bean = (BeanSchoolList) parent.getAdapter().getItem(position);
                xuefei=bean.getKey();
                searchHttpData(true);
                dm_dropdown4.setTitle(bean.getValue());
                dm_dropdown4.mPopupWindow.dismiss();
                leftAdapter4.notifyDataSetChanged();
            }
        });
        dm_dropdown4.setCustomView(cascadeView4, cascadeView4.getFinalListView(), new OnDropdownItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSchoolList beanSchoolList = (BeanSchoolList)parent.getAdapter().getItem(position);
            }
        });

        iv_expressnews_search = findViewById(R.id.iv_expressnews_search);
        iv_expressnews_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "3");
                startActivity(intent);
            }
        });
        school_gridview = findViewById(R.id.school_gridview);
        school_gridview_layout = findViewById(R.id.school_gridview_layout);
        rl_heatlive_xiaoxue = findViewById(R.id.rl_heatlive_xiaoxue);
        rl_heatlive_chuzhong = findViewById(R.id.rl_heatlive_chuzhong);
        rl_heatlive_gaozhong = findViewById(R.id.rl_heatlive_gaozhong);
        rl_school_youeryuan = findViewById(R.id.rl_school_youeryuan);
        // All four level selectors are handled by this activity's onClick, which changes
        // schoolLevel and reloads.
        rl_heatlive_xiaoxue.setOnClickListener(this);
        rl_heatlive_chuzhong.setOnClickListener(this);
        rl_heatlive_gaozhong.setOnClickListener(this);
        rl_school_youeryuan.setOnClickListener(this);

        tv_heatlive_qingbao = findViewById(R.id.tv_heatlive_qingbao);
        tv_heatlive_yule = findViewById(R.id.tv_heatlive_yule);
        tv_heatlive_shequ = findViewById(R.id.tv_heatlive_shequ);
        tv_school_shequ = findViewById(R.id.tv_school_shequ);

        iv_heatlive_qingbao = findViewById(R.id.iv_heatlive_qingbao);
        iv_heatlive_yule = findViewById(R.id.iv_heatlive_yule);
        iv_heatlive_shequ = findViewById(R.id.iv_heatlive_shequ);
        iv_school_shequ = findViewById(R.id.iv_school_shequ);


        school_listview = findViewById(R.id.school_listview);
        // The footer is added before setAdapter is called on the list, which older Android
        // versions require for footer views. It then appears below the last school row.
        schoolFoot=View.inflate(this,R.layout.activity_school_foot,null);

        rl_gridview_title=schoolFoot.findViewById(R.id.rl_gridview_title);

        new_school_gridview=schoolFoot. findViewById(R.id.new_school_gridview);
        school_listview.addFooterView(schoolFoot);

        // Binds one school row; all fields are skipped when the item is null.
        school_listview.setAdapter(commonAdapter = new CommonAdapter<BeanSchoolObj.SchoolListBean.ListBeanX>(this, intellIgenceEntities, R.layout.layout_school_item_type0) {
            @Override
            public void convert(ViewHolder helper,BeanSchoolObj.SchoolListBean.ListBeanX item, int position) {
                BeanSchoolObj.SchoolListBean.ListBeanX beanX = item;
                if (beanX != null) {
                    ImageView miv_dis_icon = helper.getView(R.id.miv_dis_icon);
                    // List thumbnails skip both the memory cache and the disk cache, so each bind
                    // loads the image again. The grid thumbnails below skip only the memory cache
                    // and keep full disk caching.
                    if (beanX.getThumbnailUrl() != null)
                        Glide.with(SchoolActivity.this).load(beanX.getThumbnailUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(miv_dis_icon);
                    TextView mtv_distitle = helper.getView(R.id.mtv_distitle);
                    if (beanX.getName() != null) {
                        mtv_distitle.setText(beanX.getName());
                    }
                    TextView tv_school_prop = helper.getView(R.id.tv_school_prop);
                    // Property and lenOf are shown together, separated by a space, and only when
                    // both are non-null.
                    if (beanX.getProp() != null&&beanX.getLenOf()!=null) {
                        tv_school_prop.setText(beanX.getProp()+" "+beanX.getLenOf());
                    }
                    TextView mtv_address = helper.getView(R.id.mtv_address);
                    // Shown as area, then a space, then address, whenever the address is non-null.
                    if (beanX.getAddress() != null) {
                        mtv_address.setText(beanX.getArea()+" "+beanX.getAddress());
                    }
                    View view_line =  helper.getView(R.id.view_line);
                    // Hides the divider under the last row only; for example, with 5 rows,
                    // position 4 equals size minus 1 and its line is GONE.
                    if(intellIgenceEntities.size()-1==position){
                        view_line.setVisibility(View.GONE);
                    }else{
                        view_line.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Footer grid of hot schools, shown below the list when there are school rows.
        new_school_gridview.setAdapter(commonAdapter2 = new CommonAdapter<BeanSchoolObj.HotSchoolListBean.ListBean>(this, listBeen, R.layout.layout_school_item_type1) {
            @Override
            public void convert(ViewHolder helper, BeanSchoolObj.HotSchoolListBean.ListBean item, int position) {
                BeanSchoolObj.HotSchoolListBean.ListBean bean = item;
                if (bean != null) {
                    ImageView iv_img1 = helper.getView(R.id.iv_img1);
                    if (bean.getThumbnailUrl() != null)
                        Glide.with(SchoolActivity.this).load(bean.getThumbnailUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_img1);
                    TextView tv_text1 = helper.getView(R.id.tv_text1);
                    if (bean.getName() != null) {
                        tv_text1.setText(bean.getName());
                    }
                }
            }
        });
        // Opens NoShareWebViewActivity with the hot school's link and id. Entries without a
        // linkUrl do nothing when tapped.
        new_school_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSchoolObj.HotSchoolListBean.ListBean bean = (BeanSchoolObj.HotSchoolListBean.ListBean) parent.getItemAtPosition(position);
                if (bean != null && bean.getLinkUrl() != null) {
                    Intent intent = new Intent(SchoolActivity.this, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Type", 10);
                    intent.putExtra("Key_Title", getString(R.string.key_title2));
                    intent.putExtra("Key_Url", bean.getLinkUrl());
                    intent.putExtra("Key_schoolId", bean.getId());
                    startActivity(intent);
                }
            }
        });
        // In-page grid over the same listBeen; refreshHttpData shows it when the school list is
        // empty.
        school_gridview.setAdapter(commonAdapter3 = new CommonAdapter<BeanSchoolObj.HotSchoolListBean.ListBean>(this, listBeen, R.layout.layout_school_item_type1) {
            @Override
            public void convert(ViewHolder helper, BeanSchoolObj.HotSchoolListBean.ListBean item, int position) {
                BeanSchoolObj.HotSchoolListBean.ListBean bean = item;
                if (bean != null) {
                 ImageView iv_img1 = helper.getView(R.id.iv_img1);
                    if (bean.getThumbnailUrl() != null)
                        Glide.with(SchoolActivity.this).load(bean.getThumbnailUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_img1);
                    TextView tv_text1 = helper.getView(R.id.tv_text1);
                    if (bean.getName() != null) {
                        tv_text1.setText(bean.getName());
                    }
                }
            }
        });
        // Same behaviour as the footer grid's tap handler.
        school_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanSchoolObj.HotSchoolListBean.ListBean bean = (BeanSchoolObj.HotSchoolListBean.ListBean) parent.getItemAtPosition(position);
                if (bean != null && bean.getLinkUrl() != null) {
                    Intent intent = new Intent(SchoolActivity.this, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Type", 10);
                    intent.putExtra("Key_Title", getString(R.string.key_title2));
                    intent.putExtra("Key_Url", bean.getLinkUrl());
                    intent.putExtra("Key_schoolId", bean.getId());
                    startActivity(intent);
                }
            }
        });
        // Taps on school rows are handled by onItemClick at the end of the class.
        school_listview.setOnItemClickListener(this);
    }
    /**
     * Fetches the options for the first three dropdowns using its own local request object. The
     * runnable reads that local, not the shared details field, so it cannot mix up results with
     * the list search running at the same time.
     */
    public void getSchoolData(){
        HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();

        details.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://cms.example/webservice/CmsWs", "doServices", "500001",
                params, new HttpRequestListener() {

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Parsing and adapter updates are posted through runOnUiThread so they run
                        // on the main thread.
                        Runnable runnable=new Runnable() {
                            @Override
                            public void run() {
                                // Only a result code of 1 fills the menus; any other code leaves
                                // them as they were, which at start means empty.
                                if (details.getResult() == 1) {
                                    beanSchoolSelect = JSON.parseObject(details.getStrJson(),BeanSchoolSelect.class);
                                    // Each list field is pointed at the parsed list, and that list
                                    // is handed to its adapter's addData.
                                    beanSchoolLists1 = beanSchoolSelect.getAreaSchool().getList();
                                    leftAdapter1.addData(beanSchoolLists1);
                                    beanSchoolLists2 = beanSchoolSelect.getLenOfSchool().getList();
                                    leftAdapter2.addData(beanSchoolLists2);
                                    beanSchoolLists3 = beanSchoolSelect.getPropSchool().getList();
                                    leftAdapter3.addData(beanSchoolLists3);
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

    @Override
    protected void searchHttpData(final boolean isFirst) {
        this.isLoad=isFirst;
        super.searchHttpData(isFirst);
        RequestParams params=UrlHotManager.getDefaultRequestParmas();

        // Each optional filter is sent only when non-empty, so a "cleared" key (null or "")
        // removes that filter from the query.
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if(!TextUtils.isEmpty(areaKey)) {
            params.put("areaKey", areaKey);
        }
        if(!TextUtils.isEmpty(lenOfKey)) {
            params.put("lenOfKey", lenOfKey);
        }
        if(!TextUtils.isEmpty(propKey)) {
            params.put("propKey", propKey);
        }
        if(!TextUtils.isEmpty(xuefei)) {
            params.put("feeType", xuefei);
        }
        params.put("schoolLevel", schoolLevel);
        // Example: with mPageNum at 2, a next-page load asks for 3, while any filter change or
        // level switch asks for 1.
        if(isLoad) {
            mPageNum = 1;
        }else {
            mPageNum++;
        }
        params.put("pageNum", mPageNum);
        // Page size comes from the shared request object, so every page asks for the same number
        // of rows.
        params.put("pageSize", details.getPageSize());

        details.postData("http://util.framework.vjsp.cn/", "doServices",
             "http://cms.example/webservice/CmsWs", "doServices", "500002",
                params, new HttpRequestListener() {

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Set on every finish, whether the request succeeded or not, before the UI
                        // work is posted.
                        school_listview.isShow=true;
                        Runnable runnable=new Runnable() {
                            @Override
                            public void run() {
                                // refreshHttpData reads isLoad, so it takes this request's mode.
                                isLoad=isFirst;
                                refreshHttpData();
                            }
                        };
                        runOnUiThread(runnable);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }
                });
    }
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        if (details.getResult() == 1) {
           details.getStrJson();
            BeanSchoolObj beanSchoolObj = JSON.parseObject(details.getStrJson(),BeanSchoolObj.class);
            if(beanSchoolObj!=null){
            List<BeanSchoolObj.SchoolListBean.ListBeanX> bsl = beanSchoolObj.getSchoolList().getList();
            // On a first page the field is pointed at the parsed list. On a later page the parsed
            // rows are appended. Either way the whole list is passed to the adapter.
            if (isLoad) {
                intellIgenceEntities = bsl;
                commonAdapter.addData(intellIgenceEntities);
            }else {
                intellIgenceEntities.addAll(bsl);
                commonAdapter.addData(intellIgenceEntities);
            }
            // With no rows, the in-page hot grid is shown and the footer is hidden. With rows, the
            // in-page grid is hidden and the footer grid appears under the list.
            if(intellIgenceEntities.size()==0){
                school_gridview_layout.setVisibility(View.VISIBLE);
                schoolFoot.setVisibility(View.GONE);

            }else{
                school_gridview_layout.setVisibility(View.GONE);
                schoolFoot.setVisibility(View.VISIBLE);
            }
            // When the hot list is present and empty, the in-page grid is hidden as well,
            // overriding the step above; for example, no schools and no hot schools leaves only
            // the empty list. When getHotSchoolList is null, the visibility set above stands and
            // both grids keep their earlier data.
            if(beanSchoolObj.getHotSchoolList()!=null) {
                listBeen = beanSchoolObj.getHotSchoolList().getList();
                if(listBeen.size()==0){
                    school_gridview_layout.setVisibility(View.GONE);
                    rl_gridview_title.setVisibility(View.GONE);
                    new_school_gridview.setVisibility(View.GONE);
                }else{
                    rl_gridview_title.setVisibility(View.VISIBLE);
                    new_school_gridview.setVisibility(View.VISIBLE);
                }
                // The same parsed list feeds both grids, so the footer grid and the in-page grid
                // always show identical entries.
                commonAdapter2.addData(listBeen);

                commonAdapter3.addData(listBeen);
            }
        }

        }else if(!isLoad){
            mPageNum--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_heatlive_xiaoxue:
                tv_heatlive_qingbao.setTextColor(getResources().getColor(R.color.red_color));
                tv_heatlive_yule.setTextColor(getResources().getColor(R.color.textcolor));
                tv_heatlive_shequ.setTextColor(getResources().getColor(R.color.textcolor));
                tv_school_shequ.setTextColor(getResources().getColor(R.color.textcolor));
                iv_heatlive_qingbao.setVisibility(View.VISIBLE);
                iv_heatlive_yule.setVisibility(View.GONE);
                iv_heatlive_shequ.setVisibility(View.GONE);
                iv_school_shequ.setVisibility(View.GONE);
                schoolLevel=2;
                searchHttpData(true);
                break;
            case R.id.rl_heatlive_chuzhong:
                tv_heatlive_qingbao.setTextColor(getResources().getColor(R.color.textcolor));
                tv_heatlive_yule.setTextColor(getResources().getColor(R.color.red_color));
                tv_heatlive_shequ.setTextColor(getResources().getColor(R.color.textcolor));
                tv_school_shequ.setTextColor(getResources().getColor(R.color.textcolor));
                iv_heatlive_qingbao.setVisibility(View.GONE);
                iv_heatlive_yule.setVisibility(View.VISIBLE);
                iv_heatlive_shequ.setVisibility(View.GONE);
                iv_school_shequ.setVisibility(View.GONE);
                schoolLevel=3;
                searchHttpData(true);
                break;
            case R.id.rl_heatlive_gaozhong:
                tv_heatlive_qingbao.setTextColor(getResources().getColor(R.color.textcolor));
                tv_heatlive_yule.setTextColor(getResources().getColor(R.color.textcolor));
                tv_heatlive_shequ.setTextColor(getResources().getColor(R.color.red_color));
                tv_school_shequ.setTextColor(getResources().getColor(R.color.textcolor));
                iv_heatlive_qingbao.setVisibility(View.GONE);
                iv_heatlive_yule.setVisibility(View.GONE);
                iv_heatlive_shequ.setVisibility(View.VISIBLE);
                iv_school_shequ.setVisibility(View.GONE);
                schoolLevel=4;
                searchHttpData(true);
                break;
            case R.id.rl_school_youeryuan:
                tv_heatlive_qingbao.setTextColor(getResources().getColor(R.color.textcolor));
                tv_heatlive_yule.setTextColor(getResources().getColor(R.color.textcolor));
                tv_heatlive_shequ.setTextColor(getResources().getColor(R.color.textcolor));
                tv_school_shequ.setTextColor(getResources().getColor(R.color.red_color));
                iv_heatlive_qingbao.setVisibility(View.GONE);
                iv_heatlive_yule.setVisibility(View.GONE);
                iv_heatlive_shequ.setVisibility(View.GONE);
                iv_school_shequ.setVisibility(View.VISIBLE);
                schoolLevel=1;
                searchHttpData(true);
                break;
        }
    }
    /**
     * -1 matches no row index, so no option is highlighted until the user picks one.
     */
    private int myPosition1 =-1;

    BeanSchoolSelect beanSchoolSelect=new BeanSchoolSelect();
    /**
     * Field initializers run when the activity is constructed, before onCreate. That is why
     * beanSchoolLists4 can be filled at the start of onCreate and why these lists exist when
     * initView builds the adapters over them.
     */
    List<BeanSchoolList> beanSchoolLists1=new ArrayList();
    List<BeanSchoolList> beanSchoolLists2=new ArrayList();
    List<BeanSchoolList> beanSchoolLists3=new ArrayList();
    List<BeanSchoolList> beanSchoolLists4=new ArrayList();

    private int myPosition2 =-1;
    private int myPosition3 =-1;
    private int myPosition4 =-1;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeanSchoolObj.SchoolListBean.ListBeanX beanX = (BeanSchoolObj.SchoolListBean.ListBeanX) parent.getAdapter().getItem(position);
        if (beanX != null) {
            Intent intent = new Intent(this, NoShareWebViewActivity.class);
            intent.putExtra("Key_Type", 10);
            intent.putExtra("Key_Title", "详情页");
            intent.putExtra("Key_Url", beanX.getLinkUrl());
            intent.putExtra("Key_schoolId", beanX.getId());
            startActivity(intent);
        }
    }
}
