/*
 * Searches one content category, chosen by the type string from the starting intent, and shows the
 * results in one list. On creation it reads the extras and wires the search button. Unless type is
 * 6 or 7, it also fetches suggestion words, which addDateView lays out as tappable labels in
 * wrapped rows. Every search, label tap, refresh or load-more goes through getSearchList. It posts
 * type, keyword and page number, then on the UI thread parses the reply for that type and hands
 * the stored list to one of five setAdapter methods. Each of those creates its adapter and row
 * click listener on first use and reuses them later; a row tap opens a web page or the player.
 */
package rxh.shol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.adapter.SearchAdapter2;
import rxh.shol.activity.bean.BeanExpressNewSelectObj;
import rxh.shol.activity.bean.BeanHomeList;
import rxh.shol.activity.bean.BeanRecruit;
import rxh.shol.activity.bean.BeanSchoolObj;
import rxh.shol.activity.bean.BeanSearchCondition;
import rxh.shol.activity.bean.BeanSearchListObj;
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.NoDataListView;
import rxh.shol.activity.util.SearchAdapter;
import rxh.shol.activity.vmovie.activity.VPlayActivity;
import rxh.shol.activity.widght.adapter.CommonAdapter;

/**
 * 搜索
 */
public class SearchActivity extends BaseHotFormActivity {
    /**
     * Intent extra key whose string value picks the search category; initView copies it into type,
     * and getSearchList uses it to choose both the parser and the adapter.
     */
    public static String SEARCHTYPE = "searchType";
    /**
     * Intent extra key whose value initView stores in userId, which is then passed along on every
     * getSearchList call.
     */
    public static String SEARCHUSERID = "searchUserId";
    private EditText searchEdit;
    private Button buttonSearch;
    private NoDataListView listview;

    /**
     * Every label that addDateView keeps, including the non-clickable header; clear() walks this
     * list so that only the most recently tapped label ends up red.
     */
    private List<TextView> listTV = new ArrayList<TextView>();
    private LinearLayout search_condition;
    private SearchAdapter searchAdapter;
    /**
     * These adapters start null and are each created by their setAdapter method the first time a
     * result of that kind arrives; later results reuse the same instance.
     */
    private CommonAdapter commonAdapter2;
    private SearchAdapter2 searchAdapter2;
    private CommonAdapter commonAdapter3;
    private CommonAdapter commonAdapter4;
    private List<BeanSearchListObj.ListBean> listBeen = new ArrayList<>();
    /**
     * Current results for each category. A first-page reply replaces the field with the freshly
     * parsed list; a later page appends to whatever list the field holds, so the adapter sees the
     * accumulated rows.
     */
    private List<BeanHomeList> beanHomeLists = new ArrayList<>();
    private List<BeanVVideoShipin.VyListBean> beenvylists = new ArrayList<>();
    private List<BeanSchoolObj.SchoolListBean.ListBeanX> intellIgenceEntities = new ArrayList<>();
    private List<BeanExpressNewSelectObj.ListBean> bensol = new ArrayList<>();
    private List<BeanRecruit.JobDataBean.ListBean> bjbl = new ArrayList<>();
    /**
     * Category code as a string; "4" is only the starting value, since initView overwrites it from
     * the intent. getSearchList knows codes "1" to "12" and applies nothing for any other code.
     */
    private String type = "4";
    /**
     * Last trimmed text taken from the search box or a tapped label; searchHttpData reuses it, so
     * refresh and paging keep the same query.
     */
    private String keyWord = "";
    private String userId = null;
    private ZhiWeiAdapter zhiWeiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //注意 添加这个才会可以加载
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // Order matters: initView must run before setInitPullOfListView, because listview is
        // looked up there. It must also run before the type check below, because type is read from
        // the intent there.
        initView();
        setInitPullOfListView(listview);
        // Types 6 and 7 show no suggestion bar, so the condition request is skipped for them.
        if (!type.equals("6") && !type.equals("7"))
            getCondition();
    }

    @Override
    protected void searchHttpData(boolean isAutoRefresh) {
        super.searchHttpData(isAutoRefresh);
        getSearchList(isAutoRefresh, type, keyWord, userId);
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    /**
     * Reads the category and user id extras, sets the title and back button, and looks up the
     * views the rest of the class relies on; it must finish before any request is made.
     */
    private void initView() {
        // Both extras are read only when an intent is present; afterwards type and userId hold
        // whatever the starting intent carried.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra(SEARCHTYPE);
            userId = intent.getStringExtra(SEARCHUSERID);
        }
        setFormTitle("搜  索");
        setLeftButtonOnDefaultClickListen();
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.setHint("请输入关键词……");
        buttonSearch = (Button) findViewById(R.id.buttonSearch);
        // A button tap is a fresh search: the box text is trimmed, stored in keyWord and sent as
        // page 1, then the soft keyboard is hidden. An empty box still sends a request, with an
        // empty keyword.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWord = searchEdit.getText().toString().trim();
                getSearchList(true, type, keyWord, userId);
                hideKeyboard(v);
            }
        });
        // listview and search_condition are needed later by setInitPullOfListView, the setAdapter
        // methods and addDateView.
        listview = (NoDataListView) findViewById(R.id.listview);
        search_condition = (LinearLayout) findViewById(R.id.search_condition);
    }

    /**
     * Paints every label in listtv back to the normal text colour; addDateView calls it before
     * marking the tapped label red.
     */
    private void clear(List<TextView> listtv) {
        for (int i = 0; i < listtv.size(); i++) {
            listtv.get(i).setTextColor(getResources().getColor(R.color.textcolor));
        }
    }

    /**
     * Turns the suggestion words into rows of TextViews under search_condition, wrapping by
     * character count rather than by measured pixel width. The outer loop makes one horizontal row
     * per pass and leaves advancing the index to the inner loop. The inner loop adds labels until
     * the next one would push the row past the limit.
     */
    private void addDateView(List<String> list) {
        // Most characters a row may hold in total before the next label wraps to a new row.
        int width = 17;
        for (int i = 0; i < list.size(); ) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);
            // Running character count of the current row; it starts at zero for each new row.
            int zanshi = 0;
            // No initializer: i continues from where the previous row stopped. On a break i is not
            // advanced, so the label that did not fit opens the next row.
            for (; i < list.size(); i++) {
                final TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.textcolor));
                textView.setPadding(15, 13, 15, 13);
                final String string = list.get(i).trim();
                textView.setText(string);
                // Copy of the index for the click handler, because the loop variable itself cannot
                // be captured.
                final int num = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 0 is the header word that getCondition inserts ahead of the real
                        // words, so tapping it does nothing.
                        if (num != 0) {
                            searchEdit.setText("" + string);
                            // Puts the cursor after the copied word.
                            searchEdit.setSelection(string.length());
                            // Resets all labels first and then colours this one, so only one label
                            // is red at a time.
                            clear(listTV);
                            textView.setTextColor(getResources().getColor(R.color.red_color));
                            // Reads the box back, so the keyword gets the same trimming as a typed
                            // search; the search starts again at page 1.
                            keyWord = searchEdit.getText().toString().trim();
                            getSearchList(true, type, keyWord, userId);
                        }

                    }
                });
                // Example with a limit of 17: words of 5, 6 and 7 characters give running totals
                // of 5, 11 and 18. Since 18 exceeds 17 with two labels already placed, the
                // 7-character word starts the second row, whose total is then 7.
                int w = string.length();
                zanshi = zanshi + w;
                // an over-long entry still gets a row of its own
                if (zanshi > width && linearLayout.getChildCount() > 0) {
                    break;
                }
                // Only labels that fit are kept; the view built for a label that broke the row is
                // dropped and built again on the next pass.
                listTV.add(textView);
                linearLayout.addView(textView);

            }
            // Rows are added to search_condition in the order the words arrived.
            search_condition.addView(linearLayout);
        }
    }

    /**
     * Shows home-style items for types 1, 6, 8, 9, 10 and 11. The first call creates a
     * SearchAdapter2 and attaches it along with the click listener; every later call only hands
     * the whole list to upDate. The tap target depends on count, which setCount derives from each
     * item's layout.
     */
    public void setAdapter1(List<BeanHomeList> listBeen) {
        if (searchAdapter2 == null) {
            searchAdapter2 = new SearchAdapter2(this);
            listview.setAdapter(searchAdapter2);
            searchAdapter2.upDate(listBeen);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items are read back through the list's own adapter by position, so a tap
                    // reflects the data last given to upDate.
                    BeanHomeList beanHomeList = (BeanHomeList) parent.getAdapter().getItem(position);
                    if (beanHomeList != null) {
                        // count 0 (layout 1) opens the item's own URL with its article id. count 1
                        // and 3 (layouts 11 and 13) open the ad link of the first entry in
                        // getList. count 2 and 4 (layouts 12 and 14), and any other value, open
                        // nothing.
                        if (beanHomeList.count == 0) {
                            Intent intent = new Intent(SearchActivity.this, DetailsWebViewActivity.class);
                            intent.putExtra("KeyTitle", getString(R.string.key_title));
                            intent.putExtra("Key_Pic", beanHomeList.getThumb());
                            intent.putExtra("Key_Url", beanHomeList.getUrl());
                            intent.putExtra("Key_Id", beanHomeList.getArticleId());
                            startActivity(intent);
                        } else if (beanHomeList.count == 1) {
                            Intent intent1 = new Intent(SearchActivity.this, DetailsWebViewActivity.class);
                            intent1.putExtra("KeyTitle", getString(R.string.key_title));
                            intent1.putExtra("Key_Pic", beanHomeList.getThumb());
                            // Requires getList to hold BeanHomeList.BeanPic entries and to be
                            // non-empty for these layouts; no article id is sent on this path.
                            intent1.putExtra("Key_Url", ((BeanHomeList.BeanPic) beanHomeList.getList().get(0)).getAdLink());
                            startActivity(intent1);
                        } else if (beanHomeList.count == 3) {
                            Intent intent2 = new Intent(SearchActivity.this, DetailsWebViewActivity.class);
                            intent2.putExtra("KeyTitle", getString(R.string.key_title));
                            intent2.putExtra("Key_Pic", beanHomeList.getThumb());
                            intent2.putExtra("Key_Url", ((BeanHomeList.BeanPic) beanHomeList.getList().get(0)).getAdLink());
                            startActivity(intent2);
                        }
                    }
                }
            });
        } else searchAdapter2.upDate(listBeen);
    }

    /**
     * Shows video items for types 2, 7 and 12. The first call builds a CommonAdapter over the
     * given list with the movie row layout and sets the click listener; any later call passes the
     * list to addData on the existing adapter instead.
     */
    public void setAdapter2(List<BeanVVideoShipin.VyListBean> listBeen) {
        if (commonAdapter2 == null) {
            listview.setAdapter(commonAdapter2 = new CommonAdapter
                    (SearchActivity.this, listBeen, R.layout.layout_movie_item) {
                @Override
                public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                    BeanVVideoShipin.VyListBean beanData = (BeanVVideoShipin.VyListBean) item;
                    if (beanData != null) {
                        ImageView miv_dis_icon = helper.getView(R.id.miv_dis_icon);
                        if (beanData.getYphbdz() != null) {
                            // The poster is loaded only when its address is non-null; Glide skips
                            // its memory cache for it but keeps both source and resized images on
                            // disk.
                            Glide.with(SearchActivity.this).load(beanData.getYphbdz()).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(miv_dis_icon);
                        }
                        TextView mtv_distitle = helper.getView(R.id.mtv_distitle);
                        if (beanData.getYpname() != null) {
                            // The title is wrapped in book-title marks, so a name X shows as 《X》.
                            mtv_distitle.setText("《" + beanData.getYpname() + "》");
                        }
                        TextView mtv_address = helper.getView(R.id.mtv_address);
                        if (beanData.getYpperson() != null) {
                            mtv_address.setText("演员:" + beanData.getYpperson());
                        }
                        TextView mtv_time = helper.getView(R.id.mtv_time);
                        // A null or blank year shows the 暂无 placeholder; otherwise the value is
                        // followed by 年上映, so 2010 reads 年代:2010年上映.
                        if (beanData.getYpYears() != null) {
                            if ("".equals(beanData.getYpYears().trim()))
                                mtv_time.setText("年代:暂无");
                            else
                                mtv_time.setText("年代:" + beanData.getYpYears() + "年上映");
                        } else {
                            mtv_time.setText("年代:" + "暂无");
                        }

                        TextView mtv_long = helper.getView(R.id.mtv_long);
                        if (beanData.getYpsc() != null) {
                            mtv_long.setText("时间:" + beanData.getYpsc());
                        }
                        TextView mtv_number = helper.getView(R.id.mtv_number);
                        if (beanData.getYpscore() != null) {
                            mtv_number.setText("评分:" + beanData.getYpscore());
                        }
                    }
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BeanVVideoShipin.VyListBean beanVVideoShipin = (BeanVVideoShipin.VyListBean) parent.getAdapter().getItem(position);
                    if (beanVVideoShipin != null) {
                        // The tap opens VPlayActivity with the item's source id as collectId. If a
                        // status flag is present and, once trimmed, is not "1", a toast saying the
                        // film is off the shelf is shown instead. So " 1 " or null plays, and "0"
                        // shows the toast.
                        if (beanVVideoShipin.getYpSjzt() != null) {
                            if ("1".equals(beanVVideoShipin.getYpSjzt().trim())) {
                                JSON.parseArray(beanVVideoShipin.getYpdpdz(), BeanTVList.class);
                                Intent intent = new Intent(getApplicationContext(), VPlayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("collectId", beanVVideoShipin.getYpSourceId());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else doToast("该影片已下架");
                        } else {
                            JSON.parseArray(beanVVideoShipin.getYpdpdz(), BeanTVList.class);
                            Intent intent = new Intent(getApplicationContext(), VPlayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("collectId", beanVVideoShipin.getYpSourceId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            commonAdapter2.addData(listBeen);
        }
    }

    /**
     * Shows school items for type 3, with the same create-once pattern. The adapter is built on
     * the intellIgenceEntities field rather than on the parameter; on the first call from
     * getSearchList, both refer to the list just parsed.
     */
    public void setAdapter3(List<BeanSchoolObj.SchoolListBean.ListBeanX> listBeen) {
        if (commonAdapter3 == null) {
            listview.setAdapter(commonAdapter3 = new CommonAdapter
                    (SearchActivity.this, intellIgenceEntities, R.layout.layout_school_item_type0) {
                @Override
                public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                    BeanSchoolObj.SchoolListBean.ListBeanX beanData = (BeanSchoolObj.SchoolListBean.ListBeanX) item;
                    if (beanData != null) {
                        ImageView miv_dis_icon = helper.getView(R.id.miv_dis_icon);
                        if (beanData.getThumbnailUrl() != null) {
                            // School thumbnails show the news placeholder image until the load
                            // finishes.
                            Glide.with(SearchActivity.this).load(beanData.getThumbnailUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(miv_dis_icon);
                        }
                        TextView mtv_distitle = helper.getView(R.id.mtv_distitle);
                        if (beanData.getName() != null) {
                            mtv_distitle.setText(beanData.getName());
                        }
                        TextView tv_school_prop = helper.getView(R.id.tv_school_prop);
                        // Property and length of study are shown together, separated by a space,
                        // only when both are present.
                        if (beanData.getProp() != null && beanData.getLenOf() != null) {
                            tv_school_prop.setText(beanData.getProp() + " " + beanData.getLenOf());
                        }
                        TextView mtv_address = helper.getView(R.id.mtv_address);
                        if (beanData.getAddress() != null) {
                            mtv_address.setText(beanData.getArea() + " " + beanData.getAddress());
                        }
                        View view_line = helper.getView(R.id.view_line);
                        View view_line2 = helper.getView(R.id.view_line2);
                        // This row layout has two divider views; the search list hides the first
                        // and shows the second.
                        view_line.setVisibility(View.GONE);
                        view_line2.setVisibility(View.VISIBLE);
                    }
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BeanSchoolObj.SchoolListBean.ListBeanX beanX = (BeanSchoolObj.SchoolListBean.ListBeanX) parent.getAdapter().getItem(position);
                    if (beanX != null) {
                        // A tap opens the school's link page without sharing, passing the school
                        // id as Key_schoolId.
                        Intent intent = new Intent(SearchActivity.this, NoShareWebViewActivity.class);
                        intent.putExtra("Key_Title", getString(R.string.key_title2));
                        intent.putExtra("Key_Url", beanX.getLinkUrl());
                        intent.putExtra("Key_schoolId", beanX.getId());
                        startActivity(intent);

                    }
                }
            });
        } else {
            commonAdapter3.addData(listBeen);
        }
    }

    /**
     * Shows event items for type 4, created once like the others. Every field except the title
     * gets a fallback when its value is missing, so a reused row does not carry over that text
     * from the item it showed before.
     */
    public void setAdapter4(List<BeanExpressNewSelectObj.ListBean> listBeen) {
        if (commonAdapter4 == null) {
            listview.setAdapter(commonAdapter4 = new CommonAdapter
                    (SearchActivity.this, listBeen, R.layout.layout_expressnews_item) {
                @Override
                public void convert(rxh.shol.activity.widght.adapter.ViewHolder helper, Object item, int position) {
                    BeanExpressNewSelectObj.ListBean beanData = (BeanExpressNewSelectObj.ListBean) item;
                    if (beanData != null) {
                        ImageView iv_news_img = helper.getView(R.id.iv_news_img);
                        if (beanData.getExpressPic() != null) {
                            Glide.with(SearchActivity.this).load(beanData.getExpressPic()).placeholder(R.drawable.re_huo_kuai_bo).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_news_img);
                        } else {
                            Glide.clear(iv_news_img);
                            iv_news_img.setImageResource(R.drawable.re_huo_kuai_bo);
                        }
                        TextView tv_news_title = helper.getView(R.id.tv_news_title);
                        if (beanData.getName() != null) {
                            tv_news_title.setText(beanData.getName());
                        }
                        TextView tv_news_date = helper.getView(R.id.tv_news_date);
                        if (beanData.getDateStr() != null) {
                            tv_news_date.setText(beanData.getDateStr());
                        } else {
                            tv_news_date.setText("");
                        }
                        TextView tv_news_time = helper.getView(R.id.tv_news_time);
                        if (beanData.getTimeStr() != null) {
                            tv_news_time.setText(beanData.getTimeStr());
                        } else {
                            tv_news_time.setText("");
                        }
                        TextView tv_news_address = helper.getView(R.id.tv_news_address);
                        // The area is prefixed only when present, so area X and address Y give "X
                        // Y", and address Y alone gives "Y".
                        if (beanData.getAddress() != null) {
                            if (beanData.getArea() != null) {
                                tv_news_address.setText(beanData.getArea() + " " + beanData.getAddress());
                            } else {
                                tv_news_address.setText(beanData.getAddress());
                            }
                        } else {
                            tv_news_address.setText("");
                        }
                        TextView tv_news_price = helper.getView(R.id.tv_news_price);
                        // A price line needs both prices. A plan price of exactly 免费 shows just
                        // that word; otherwise a sale price of 30 and a plan price of 50 read
                        // 折扣价:30 原价:50.
                        if (beanData.getSalePrice() != null && beanData.getPlanPrice() != null) {
                            if (beanData.getPlanPrice().equals("免费")) {
                                tv_news_price.setText("免费");
                            } else {
                                tv_news_price.setText("折扣价:" + beanData.getSalePrice() + " 原价:" + beanData.getPlanPrice());
                            }
                        } else {
                            tv_news_price.setText("");
                        }
                        TextView tv_news_sponsor = helper.getView(R.id.tv_news_sponsor);
                        if (beanData.getSponsor() != null) {
                            tv_news_sponsor.setText("主办方:" + beanData.getSponsor());
                        } else {
                            tv_news_sponsor.setText("主办方:");
                        }
                        TextView tv_news_buyticketsite = helper.getView(R.id.tv_news_buyticketsite);
                        if (beanData.getBuyTicketSite() != null) {
                            // A null or blank ticket site both show 购票:暂无.
                            if (beanData.getBuyTicketSite().trim().equals(""))
                                tv_news_buyticketsite.setText("购票:暂无");
                            else tv_news_buyticketsite.setText("购票:" + beanData.getBuyTicketSite());
                        } else {
                            tv_news_buyticketsite.setText("购票:暂无");
                        }
                        TextView tv_news_interests = helper.getView(R.id.tv_news_interests);
                        // A missing read count shows as zero people interested.
                        if (beanData.getReadpoint() != null) {
                            tv_news_interests.setText(beanData.getReadpoint() + "人感兴趣");
                        } else {
                            tv_news_interests.setText("0人感兴趣");
                        }
                    }
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here the item comes from getItemAtPosition, which reads from the same
                    // adapter the other handlers query directly.
                    BeanExpressNewSelectObj.ListBean beanData = (BeanExpressNewSelectObj.ListBean) parent.getItemAtPosition(position);
                    if (beanData != null) {
                        Intent intent = new Intent(SearchActivity.this, NoShareWebViewActivity.class);
                        intent.putExtra("Key_Biaoti", beanData.getName());
                        intent.putExtra("Key_Title", getString(R.string.key_title2));
                        intent.putExtra("shareUrl", beanData.getLinkUrl());
                        // The page loads the link with the literal "&app=ture" appended, which
                        // presumes the link already carries a query string; the bare link goes in
                        // shareUrl.
                        intent.putExtra("Key_Url", beanData.getLinkUrl() + "&app=ture");
                        intent.putExtra("pic", beanData.getExpressPic());
                        startActivity(intent);
                    }
                }
            });
        } else {
            commonAdapter4.addData(listBeen);
        }
    }

    /**
     * Shows job items for type 5. The adapter and click listener are created once, but the adapter
     * is attached again on each call, and upDate replaces its list with the one given.
     */
    private void setAdapter5(List<BeanRecruit.JobDataBean.ListBean> listBeen) {
        if (zhiWeiAdapter == null) {
            zhiWeiAdapter = new ZhiWeiAdapter(SearchActivity.this);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BeanRecruit.JobDataBean.ListBean listBean = (BeanRecruit.JobDataBean.ListBean) parent.getAdapter().getItem(position);
                    if (listBean != null) {
                        Intent intent = new Intent(SearchActivity.this, NoShareWebViewActivity.class);
                        intent.putExtra("Key_Title", "职位信息");
                        intent.putExtra("Key_Type", 1);
                        // The job page URL gets the signed-in user's id appended as userid, read
                        // from PersonalCenter at tap time.
                        intent.putExtra("Key_Url", listBean.getLinkUrl() + "&userid=" + PersonalCenter.getInstance(SearchActivity.this).getUserId());
                        intent.putExtra("Key_jobId", listBean.getId());
                        startActivity(intent);
                    }
                }
            });
        }
        listview.setAdapter(zhiWeiAdapter);
        zhiWeiAdapter.upDate(listBeen);

    }

    /**
     * Fetches the suggestion words for the current type with service code 200022 and, on a
     * successful reply, builds the label rows through addDateView.
     */
    public void getCondition() {
        final HttpXmlRequest details = new HttpXmlRequest(SearchActivity.this);
        RequestParams requestParams = UrlHotManager.getDefaultRequestParmas();
        // Only the default parameters plus type are sent with this request.
        requestParams.put("type", type);
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs",
                "doServices", "200022", requestParams, new HttpRequestListener() {
                    @Override
                    public void onProgress(long l, long l1) {

                    }

                    @Override
                    public void onFinish(boolean b) {
                        // The onFinish flag is ignored; success is judged only by getResult() == 1
                        // on the request object, inside a UI-thread runnable because new views are
                        // created.
                        SearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (details.getResult() == 1) {
                                    // The reply text is parsed with fastjson into
                                    // BeanSearchCondition, whose word list is then extended in
                                    // place.
                                    BeanSearchCondition bsc = JSON.parseObject(details.getStrJson(), BeanSearchCondition.class);
                                    if (bsc != null) {
                                        List<String> list = bsc.getList();
                                        // The header word goes first so it lands at index 0, which
                                        // addDateView treats as a non-clickable title.
                                        list.add(0, "关键字符");
                                        addDateView(list);
                                    }

                                }

                            }
                        });

                    }
                });
    }


    /**
     * Maps each item's layout code to the count that setAdapter1 branches on: layout 1 gives 0, 11
     * gives 1, 12 gives 2, 13 gives 3 and 14 gives 4. Items with any other layout keep the count
     * they already had. It runs after each change to beanHomeLists and before setAdapter1.
     */
    private void setCount() {
        for (int i = 0; i < beanHomeLists.size(); i++) {
            if (beanHomeLists.get(i).getLayout() == 1) {
                beanHomeLists.get(i).count = 0;
            } else if (beanHomeLists.get(i).getLayout() == 11) {
                beanHomeLists.get(i).count = 1;
            } else if (beanHomeLists.get(i).getLayout() == 12) {
                beanHomeLists.get(i).count = 2;
            } else if (beanHomeLists.get(i).getLayout() == 13) {
                beanHomeLists.get(i).count = 3;
            } else if (beanHomeLists.get(i).getLayout() == 14) {
                beanHomeLists.get(i).count = 4;
            }

        }
    }

    /**
     * Closes the soft keyboard for the window that holds v, using that view's window token.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Mode of the most recent getSearchList call; only that method reads or writes it.
     */
    private boolean isLoad;

    /**
     * Requests one page of results and applies it when the reply arrives. isFirst decides the page
     * number and also, in the reply, whether the stored list for the category is replaced or
     * extended. The type parameter shadows the field and is captured by the handler, so the reply
     * is parsed for the type this call asked for.
     */
    public void getSearchList(final boolean isFirst, final String type, String keyWord, String userId) {
        // Kept in a field for the page number below. The reply handler uses the mode of its own
        // call, so a newer call does not change how an older pending reply is applied.
        isLoad = isFirst;
        final HttpXmlRequest details = new HttpXmlRequest(SearchActivity.this);
        RequestParams requestParams = UrlHotManager.getDefaultRequestParmas();
        requestParams.put("userId", PersonalCenter.getInstance(SearchActivity.this).getUserId());
        requestParams.put("type", type);
        // The keyword goes out as given; every caller in this class trims it beforehand.
        requestParams.put("keyWord", keyWord);
        // A fresh search (button, keyword tap or auto refresh) restarts at page 1; any other call
        // asks for the next page. Example: a search followed by two load-more calls requests pages
        // 1, 2 and 3. The number moves before the reply arrives; a failed next page gives it back.
        if (isLoad) mPageNum = 1;
        else mPageNum++;
        requestParams.put("pageNum", mPageNum);
        requestParams.put("pageSize", details.getPageSize());
        // Service code 200021 is the search call, while getCondition uses 200022 for suggestions.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs",
                "doServices", "200021", requestParams, new HttpRequestListener() {
                    @Override
                    public void onProgress(long l, long l1) {

                    }

                    @Override
                    public void onFinish(boolean b) {
                        // The list's isShow flag is set as soon as any reply finishes, before the
                        // UI-thread work and whether or not the search succeeded.
                        listview.isShow = true;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Runs before the result check, so it happens for failed replies
                                // as well as successful ones.
                                refreshHttpData();
                                if (details.getResult() == 1) {

                                    // Codes 1, 6, 8, 9, 10 and 11 share the home-item path, and 2,
                                    // 7 and 12 share the video path. Codes 3, 4 and 5 have one
                                    // path each, and any other code applies nothing.
                                    if (type.equals("1")) {
                                        // getBeanList parses the reply straight into BeanHomeList
                                        // items.
                                        List<BeanHomeList> list = details.getBeanList(BeanHomeList.class);
                                        // Example: a first page of 10 items replaces
                                        // beanHomeLists. The next page of 10 is appended to that
                                        // same list object, leaving 20 items for setCount and the
                                        // adapter.
                                        if (isFirst) {
                                            beanHomeLists = list;
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        } else {
                                            beanHomeLists.addAll(list);
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        }
                                    } else if (type.equals("2")) {
                                        details.getStrJson();
                                        // The video categories parse the whole reply text into a
                                        // wrapper bean and take the rows from its getList.
                                        BeanVVideoShipin beanVVideoShipin = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);
                                        List<BeanVVideoShipin.VyListBean> lists = beanVVideoShipin.getList();
                                        if (isFirst) {
                                            beenvylists = lists;
                                            setAdapter2(beenvylists);
                                        } else {
                                            beenvylists.addAll(lists);
                                            setAdapter2(beenvylists);
                                        }
                                    } else if (type.equals("3")) {
                                        // School replies parse straight into the inner
                                        // SchoolListBean rather than into BeanSchoolObj.
                                        BeanSchoolObj.SchoolListBean schoolListBean = JSON.parseObject(details.getStrJson(), BeanSchoolObj.SchoolListBean.class);
                                        List<BeanSchoolObj.SchoolListBean.ListBeanX> listBeanXes = schoolListBean.getList();
                                        if (isFirst) {
                                            intellIgenceEntities = listBeanXes;
                                            setAdapter3(intellIgenceEntities);
                                        } else {
                                            intellIgenceEntities.addAll(listBeanXes);
                                            setAdapter3(intellIgenceEntities);
                                        }
                                    } else if (type.equals("4")) {
                                        BeanExpressNewSelectObj beanExpressNewObj = JSON.parseObject(details.getStrJson(), BeanExpressNewSelectObj.class);
                                        if (isFirst) {
                                            // The list returned by getList becomes the stored list
                                            // itself, so the next page appends to it.
                                            bensol = beanExpressNewObj.getList();
                                            setAdapter4(bensol);
                                        } else {
                                            bensol.addAll(beanExpressNewObj.getList());
                                            setAdapter4(bensol);
                                        }
                                    } else if (type.equals("5")) {
                                        // Job replies parse into the inner JobDataBean, whose list
                                        // becomes or extends bjbl.
                                        BeanRecruit.JobDataBean jobDataBean = JSON.parseObject(details.getStrJson(), BeanRecruit.JobDataBean.class);
                                        if (isFirst) {
                                            bjbl = jobDataBean.getList();
                                            setAdapter5(bjbl);
                                        } else {
                                            bjbl.addAll(jobDataBean.getList());
                                            setAdapter5(bjbl);
                                        }
                                    } else if (type.equals("6")) {
                                        List<BeanHomeList> list = details.getBeanList(BeanHomeList.class);
                                        for (int i = 0; i < beanHomeLists.size(); i++) {
                                            if (beanHomeLists.get(i).getLayout() == 1) {
                                                beanHomeLists.get(i).count = 0;
                                            } else if (beanHomeLists.get(i).getLayout() == 11) {
                                                beanHomeLists.get(i).count = 1;
                                            } else if (beanHomeLists.get(i).getLayout() == 12) {
                                                beanHomeLists.get(i).count = 2;
                                            } else if (beanHomeLists.get(i).getLayout() == 13) {
                                                beanHomeLists.get(i).count = 3;
                                            } else if (beanHomeLists.get(i).getLayout() == 14) {
                                                beanHomeLists.get(i).count = 4;
                                            }
                                        }
                                        if (isFirst) {
                                            beanHomeLists = list;
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        } else {
                                            beanHomeLists.addAll(list);
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        }
                                    } else if (type.equals("7")) {
                                        BeanVVideoShipin beanVVideoShipin = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);
                                        List<BeanVVideoShipin.VyListBean> lists = beanVVideoShipin.getList();
                                        if (isFirst) {
                                            beenvylists = lists;
                                            setAdapter2(beenvylists);
                                        } else {
                                            beenvylists.addAll(lists);
                                            setAdapter2(beenvylists);
                                        }
                                    } else if (type.equals("8")) {
                                        List<BeanHomeList> list = details.getBeanList(BeanHomeList.class);
                                        if (isFirst) {
                                            beanHomeLists = list;
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        } else {
                                            beanHomeLists.addAll(list);
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        }
                                    } else if (type.equals("9")) {
                                        List<BeanHomeList> list = details.getBeanList(BeanHomeList.class);
                                        if (isFirst) {
                                            beanHomeLists = list;
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        } else {
                                            beanHomeLists.addAll(list);
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        }
                                    } else if (type.equals("10")) {
                                        List<BeanHomeList> list = details.getBeanList(BeanHomeList.class);
                                        if (isFirst) {
                                            beanHomeLists = list;
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        } else {
                                            beanHomeLists.addAll(list);
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        }
                                    } else if (type.equals("11")) {
                                        List<BeanHomeList> list = details.getBeanList(BeanHomeList.class);
                                        if (isFirst) {
                                            beanHomeLists = list;
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        } else {
                                            beanHomeLists.addAll(list);
                                            setCount();
                                            setAdapter1(beanHomeLists);
                                        }
                                    } else if (type.equals("12")) {
                                        BeanVVideoShipin beanVVideoShipin = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);
                                        List<BeanVVideoShipin.VyListBean> lists = beanVVideoShipin.getList();
                                        if (isFirst) {
                                            beenvylists = lists;
                                            setAdapter2(beenvylists);
                                        } else {
                                            beenvylists.addAll(lists);
                                            setAdapter2(beenvylists);
                                        }
                                    }


                                } else if (!isFirst) mPageNum--;
                            }
                        };
                        // All parsing and list updates are posted to the UI thread, because they
                        // touch views.
                        runOnUiThread(runnable);
                    }
                });
    }

    /**
     * List adapter for job results that recycles row views through a ViewHolder. It keeps a
     * reference to the list given to upDate rather than a copy. So the reply handler's later
     * addAll on that list changes what the adapter shows once it is notified.
     */
    public class ZhiWeiAdapter extends BaseAdapter {
        private Context context;
        private List<BeanRecruit.JobDataBean.ListBean> listBeands = new ArrayList<>();

        public ZhiWeiAdapter(Context c) {
            this.context = c;
        }

        /**
         * Swaps in the given list and notifies the list view so it redraws.
         */
        public void upDate(List<BeanRecruit.JobDataBean.ListBean> list) {
            listBeands = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            return (listBeands == null || listBeands.size() <= 0) ? 0 : listBeands.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no data; otherwise returns the entry at that position.
            return (listBeands == null || listBeands.size() <= 0) ? null : listBeands.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handlers rely on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A new row is inflated without a parent, and its six text views are looked up
                // once and cached in the tag; recycled rows reuse them.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_recruit_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                viewHolder.tv_zhaopin_company = (TextView) convertView.findViewById(R.id.tv_zhaopin_company);
                viewHolder.mtv_diqu = (TextView) convertView.findViewById(R.id.mtv_diqu);
                viewHolder.mtv_nian = (TextView) convertView.findViewById(R.id.mtv_nian);
                viewHolder.mtv_xueli = (TextView) convertView.findViewById(R.id.mtv_xueli);
                viewHolder.tv_gongzi = (TextView) convertView.findViewById(R.id.tv_gongzi);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every text view is set, to an empty string when the value is missing, so a recycled
            // row never shows the previous job's text.
            BeanRecruit.JobDataBean.ListBean listBean = listBeands.get(position);
            if (listBean != null) {
                if (listBean.getName() != null) {
                    viewHolder.mtv_title.setText(listBean.getName());
                } else {
                    viewHolder.mtv_title.setText("");
                }
                if (listBean.getCompanyName() != null) {
                    viewHolder.tv_zhaopin_company.setText(listBean.getCompanyName());
                } else {
                    viewHolder.tv_zhaopin_company.setText("");
                }
                // Location may use (MyApplication.width - 70) / 2 pixels, and years and education
                // half of that. For example, a width of 1080 gives 505 for location and 252 each
                // for the other two after integer division.
                int mwidth = (MyApplication.width - 70) / 2;
                viewHolder.mtv_diqu.setMaxWidth(mwidth);
                if (listBean.getPositionAddr() != null) {
                    viewHolder.mtv_diqu.setText(listBean.getPositionAddr());
                } else {
                    viewHolder.mtv_diqu.setText("");
                }
                viewHolder.mtv_nian.setMaxWidth(mwidth / 2);
                if (listBean.getPositionGznx() != null) {
                    viewHolder.mtv_nian.setText(listBean.getPositionGznx());
                } else {
                    viewHolder.mtv_nian.setText("");
                }
                viewHolder.mtv_xueli.setMaxWidth(mwidth / 2);
                if (listBean.getPositionZdxl() != null) {
                    viewHolder.mtv_xueli.setText(listBean.getPositionZdxl());
                } else {
                    viewHolder.mtv_xueli.setText("");
                }
                if (listBean.getPay() != null) {
                    viewHolder.tv_gongzi.setText(listBean.getPay());
                } else {
                    viewHolder.tv_gongzi.setText("");
                }
            }
            return convertView;
        }

        /**
         * Cached row views, filled once when a row is inflated.
         */
        class ViewHolder {
            TextView mtv_title;
            TextView tv_zhaopin_company;
            TextView mtv_diqu;
            TextView mtv_nian;
            TextView mtv_xueli;
            TextView tv_gongzi;
        }
    }


}
