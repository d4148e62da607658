/*
 * Shows a paged list of news items from a web service, under two rows of filter chips (type and
 * time) whose options come from a second request. onCreate builds the views and then starts
 * getNavigation and getData independently, so the list can arrive before or after the chips. The
 * chips are built by addTypeView and addDateView. Tapping a chip stores its key in myType or
 * myDateType and calls getData again from page 1, and base-class paging goes through
 * searchHttpData with the same filters. Each response is applied on the UI thread, where it either
 * replaces listBeen or appends to it, and the result is handed to the adapter.
 */
package rxh.shol.activity.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanExpressNewSelectObj;
import rxh.shol.activity.bean.BeanExpressNewsDH;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.util.StringUtil;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

/**
 * Relies on BaseHotFormActivity for the pull list, the inherited page counter mPageNum and the
 * searchHttpData/refreshHttpData callbacks.
 */
public class ExpressNewsActivity extends BaseHotFormActivity {

    private ListView expressnews_listview;
    private ImageView iv_expressnews_search;
    /**
     * Backs the adapter. A first-page response replaces this reference with the parsed list, and
     * later pages append to whichever list it holds.
     */
    private List<BeanExpressNewSelectObj.ListBean> listBeen = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Set from isFirst on every getData call and used only to choose between resetting the page
     * counter and advancing it.
     */
    private boolean isLoad;
    private BeanExpressNewSelectObj.ListBean bean;

    private LinearLayout ll_layout_type;
    private LinearLayout ll_layout_time;

    /**
     * Type chips in the order they were added, so index n matches entry n of the list given to
     * addTypeView, including the label at index 0; listTV2 plays the same role for time chips.
     */
    private List<TextView> listTV1 = new ArrayList<>();
    private List<TextView> listTV2 = new ArrayList<>();

    /**
     * Filter values sent with every request: because "-1" and "0" are not blank, getData always
     * includes type and dateType until a chip replaces them.
     */
    private String myType = "-1";
    private String myDateType = "0";
    private String myName;//搜索关键词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expressnews);
        // Paging and header settings are made before setInitPullOfListView wires the list view,
        // and initView must run first so that expressnews_listview is not null.
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);

        initView();
        setInitPullOfListView(expressnews_listview);
        // The two requests are not chained, and the list request uses the default filters whether
        // or not the chips have loaded.
        getNavigation();
        getData(true, myName, myType, myDateType);
    }

    /**
     * Called by the base class for a first load or the next page; it passes the current filter
     * fields so that paging keeps the selected type and time.
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        getData(isFirst, myName, myType, myDateType);
    }

    /**
     * getData's response handler calls this first, whether the request succeeded or failed.
     */
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    private void initView() {
        setLeftButtonOnDefaultClickListen();
        setFormTitle("魔都快报");

        iv_expressnews_search = (ImageView) findViewById(R.id.iv_expressnews_search);
        //搜索
        iv_expressnews_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExpressNewsActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "4");
                startActivity(intent);
            }
        });

        ll_layout_type = (LinearLayout) findViewById(R.id.ll_layout_type);
        ll_layout_time = (LinearLayout) findViewById(R.id.ll_layout_time);
        expressnews_listview = (ListView) findViewById(R.id.expressnews_listview);
        // The adapter is created over the initial empty listBeen; later data reaches it through
        // addData in getData.
        expressnews_listview.setAdapter(commonAdapter = new CommonAdapter(ExpressNewsActivity.this, listBeen, R.layout.layout_expressnews_item) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                BeanExpressNewSelectObj.ListBean bean = (BeanExpressNewSelectObj.ListBean) item;
                if (bean != null) {
                    //image
                    ImageView iv_news_img = helper.getView(R.id.iv_news_img);
                    // With no picture URL, Glide.clear cancels any load still pending on this
                    // reused view before the placeholder is set, so an earlier row's image cannot
                    // land on it later.
                    if (bean.getExpressPic() != null) {
                        Glide.with(ExpressNewsActivity.this).load(bean.getExpressPic())
                                .placeholder(R.drawable.re_huo_kuai_bo).skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_news_img);
                    } else {
                        Glide.clear(iv_news_img);
                        iv_news_img.setImageResource(R.drawable.re_huo_kuai_bo);
                    }
                    //name
                    TextView tv_news_title = helper.getView(R.id.tv_news_title);
                    // Unlike the other fields, a null name sets nothing, so the view keeps
                    // whatever text it already had.
                    if (bean.getName() != null) {
                        tv_news_title.setText(bean.getName());
                    }
                    //date
                    TextView tv_news_date = helper.getView(R.id.tv_news_date);
                    if (bean.getDateStr() != null) {
                        tv_news_date.setText(bean.getDateStr());
                    } else {
                        tv_news_date.setText("");
                    }
                    // time
                    TextView tv_news_time = helper.getView(R.id.tv_news_time);
                    if (bean.getTimeStr() != null) {
                        tv_news_time.setText(bean.getTimeStr());
                    } else {
                        tv_news_time.setText("");
                    }

                    //address
                    TextView tv_news_address = helper.getView(R.id.tv_news_address);
                    // The area is shown only as a prefix of the address, separated by a space, and
                    // an area without an address leaves the field blank.
                    if (bean.getAddress() != null) {
                        if (bean.getArea() != null) {
                            tv_news_address.setText(bean.getArea() + " " + bean.getAddress());
                        } else {
                            tv_news_address.setText(bean.getAddress());
                        }
                    } else {
                        tv_news_address.setText("");
                    }

                    //price
                    TextView tv_news_price = helper.getView(R.id.tv_news_price);
                    // Prices are compared as exact strings, with "0" treated as absent. For
                    // example, sale "80" with plan "120" gives "折扣价:80 原价:120", sale "0" with plan
                    // "120" gives "原价:120", and both "0" gives blank. A missing price, or a plan
                    // price equal to "免费", also blanks the field.
                    if (bean.getSalePrice() == null || bean.getPlanPrice() == null) {
                        tv_news_price.setText("");
                    } else if (bean.getPlanPrice().equals("免费")) {
                        tv_news_price.setText("");
                    } else if (bean.getSalePrice() != null && bean.getPlanPrice() != null) {
                        if (bean.getSalePrice().equals("0")) {
                            if (bean.getPlanPrice().equals("0")) {
                                tv_news_price.setText("");
                            } else {
                                tv_news_price.setText("原价:" + bean.getPlanPrice());
                            }
                        } else {
                            if (bean.getPlanPrice().equals("0")) {
                                tv_news_price.setText("折扣价:" + bean.getSalePrice());
                            } else {
                                tv_news_price.setText("折扣价:" + bean.getSalePrice() + " 原价:" + bean.getPlanPrice());
                            }
                        }
                    } else {
                        tv_news_price.setText("");
                    }

                    //sponsor
                    TextView tv_news_sponsor = helper.getView(R.id.tv_news_sponsor);
                    if (bean.getSponsor() != null) {
                        tv_news_sponsor.setText("主办方:" + bean.getSponsor());
                    } else {
                        tv_news_sponsor.setText("主办方:");
                    }

                    //buyticket
                    TextView tv_news_buyticketsite = helper.getView(R.id.tv_news_buyticketsite);
                    if (bean.getBuyTicketSite() != null) {
                        // A null, empty or whitespace-only ticket site shows the same "暂无" text.
                        if (bean.getBuyTicketSite().trim().equals("")) {
                            tv_news_buyticketsite.setText("购票:暂无");
                        } else {
                            tv_news_buyticketsite.setText("购票:" + bean.getBuyTicketSite());
                        }
                    } else {
                        tv_news_buyticketsite.setText("购票:暂无");
                    }

                    //readpoint
                    TextView tv_news_interests = helper.getView(R.id.tv_news_interests);
                    // A missing readpoint is shown as 0 rather than left blank.
                    if (bean.getReadpoint() != null) {
                        tv_news_interests.setText(bean.getReadpoint() + "人感兴趣");
                    } else {
                        tv_news_interests.setText("0人感兴趣");
                    }
                }
            }
        });

        //跳转到下级页面
        expressnews_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's bean comes from the adapter through getItemAtPosition rather than from
                // listBeen by index.
                BeanExpressNewSelectObj.ListBean bean = (BeanExpressNewSelectObj.ListBean) parent.getItemAtPosition(position);
                if (bean != null) {
                    Intent intent = new Intent(ExpressNewsActivity.this, NoShareWebViewActivity.class);
                    intent.putExtra("Key_Title", getString(R.string.key_title2));
                    intent.putExtra("Key_Biaoti", bean.getName());
                    intent.putExtra("shareUrl", bean.getLinkUrl());
                    // The share URL is the plain link, while the page that is loaded gets an extra
                    // parameter added with "&", which assumes the link already carries a query
                    // string.
                    intent.putExtra("Key_Url", bean.getLinkUrl() + "&app=ture");
                    intent.putExtra("pic", bean.getExpressPic());
                    startActivity(intent);
                }
            }
        });
    }

    //类型添加
    private void addTypeView(final List<BeanExpressNewsDH.TypeListBean.ListBean> list) {
        int width = 17;//限制数量
        int i = 0;

        // 按字数分行，超出的项放到下一行
        while (i < list.size()) {
            LinearLayout linearLayout = new LinearLayout(ExpressNewsActivity.this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);//方向:水平，
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);

            int zanshi = 0;

            for (; i < list.size(); i++) {
                TextView textView = new TextView(ExpressNewsActivity.this);
                textView.setTextSize(13);
                // Index 1, the first entry after the label, starts highlighted; clicks change the
                // highlight afterwards.
                if (i == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.textcolor));
                }
                textView.setPadding(16, 8, 16, 8);
                //文本
                final String string = list.get(i).getValue().trim();
                textView.setText(string);

                final int num = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 0 is the label chip, so clicks on it do nothing. Any other click
                        // first resets every type chip's colour, then highlights this one, stores
                        // its key and reloads from page 1.
                        if (num != 0) {
                            clear(listTV1);
                            listTV1.get(num).setTextColor(getResources().getColor(R.color.red_color));
                            myType = list.get(num).getKey();
                            getData(true, myName, myType, myDateType);
                        }
                    }
                });
                int w = string.length();

                zanshi += w;
                // The break comes before i++, so the chip that overflowed is dropped and built
                // again as the first chip of the next row. The row-not-empty check means a single
                // item longer than 17 characters still gets a row of its own, so the loop always
                // advances.
                if (zanshi > width && linearLayout.getChildCount() > 0) {
                    break;
                }
                // Only chips that are actually placed get added, which keeps listTV1's indexes
                // matched to the list's indexes.
                listTV1.add(textView);
                linearLayout.addView(textView);
            }
            ll_layout_type.addView(linearLayout);
        }
    }

    //清空样式
    private void clear(List<TextView> listtv) {
        for (int j = 0; j < listtv.size(); j++) {
            listtv.get(j).setTextColor(getResources().getColor(R.color.textcolor));
        }
    }

    //日期添加
    private void addDateView(final List<BeanExpressNewsDH.DateListBean.ListBeanX> list) {
        int width = 17;//限制数量
        int i = 0;

        // 按字数分行，超出的项放到下一行
        while (i < list.size()) {
            LinearLayout linearLayout = new LinearLayout(ExpressNewsActivity.this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);//方向:水平，
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(lp);

            int zanshi = 0;
            for (; i < list.size(); i++) {

                TextView textView = new TextView(ExpressNewsActivity.this);
                textView.setTextSize(13);
                if (i == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red_color));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.textcolor));
                }
                textView.setPadding(16, 8, 16, 8);
                //文本
                final String string = list.get(i).getValue().trim();
                textView.setText(string);

                final int num = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (num != 0) {
                            clear(listTV2);
                            listTV2.get(num).setTextColor(getResources().getColor(R.color.red_color));
                            myDateType = list.get(num).getKey();
                            getData(true, myName, myType, myDateType);
                        }
                    }
                });
                int w = string.length();

                zanshi += w;
                if (zanshi > width && linearLayout.getChildCount() > 0) {
                    break;
                }
                listTV2.add(textView);
                linearLayout.addView(textView);
            }
            ll_layout_time.addView(linearLayout);
        }
    }

    /**
     * Blank filter values are left out of the request altogether rather than sent empty. isFirst
     * decides both the page number and whether the response replaces the list or appends to it.
     */
    public void getData(final boolean isFirst, String name, String type, String dateType) {
        isLoad = isFirst;
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        //关键字
        if (!StringUtil.isBlank(name)) {
            params.put("name", name);
        }
        //类型
        if (!StringUtil.isBlank(type)) {
            params.put("type", type);
        }
        //时间段
        if (!StringUtil.isBlank(dateType)) {
            params.put("dateType", dateType);
        }
        // A first load resets to page 1. Any other call asks for the next page; a failed one gives
        // its number back, so mPageNum counts the pages loaded.
        if (isLoad) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        params.put("pageNum", mPageNum);
        params.put("pageSize", details.getPageSize());
        // The listener's work is posted through runOnUiThread, so the list, background and adapter
        // are touched only on the main thread.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "700003", params, new HttpRequestListener() {
            @Override
            public void onProgress(long current, long count) {

            }

            @Override
            public void onFinish(boolean onError) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpData();
                        // A result of 1 means success. On any other result a first load leaves the
                        // list as it was, with the page counter at 1.
                        if (details.getResult() == 1) {
                            BeanExpressNewSelectObj beanExpressNewObj = JSON.parseObject(details.getStrJson(), BeanExpressNewSelectObj.class);
                            if (beanExpressNewObj != null) {
                                // Only a first load sets the list background, to the no-data shape
                                // when the page is empty and to the normal shape otherwise, so an
                                // empty later page leaves the background unchanged.
                                if (isFirst) {
                                    if (beanExpressNewObj.getList().size() == 0) {
                                        expressnews_listview.setBackgroundResource(R.drawable.shape_nodata_bg);
                                    } else {
                                        expressnews_listview.setBackgroundResource(R.drawable.shape_nodata_bg2);
                                    }
                                    listBeen = beanExpressNewObj.getList();
                                    commonAdapter.addData(listBeen);
                                } else {
                                    // The new page is appended in place, and the whole accumulated
                                    // list is passed to addData.
                                    listBeen.addAll(beanExpressNewObj.getList());
                                    commonAdapter.addData(listBeen);
                                }
                            }
                        } else if (!isFirst) {
                            mPageNum--;
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    /**
     * Fetches the type and time options and builds both chip rows, and is called once, from
     * onCreate. A second call would add more rows and lengthen listTV1 and listTV2, and the click
     * handlers' indexes would then point at the wrong chips.
     */
    public void getNavigation() {
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "700002", params, new HttpRequestListener() {
            @Override
            public void onProgress(long current, long count) {

            }

            @Override
            public void onFinish(boolean onError) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (details.getResult() == 1) {
                            details.getStrJson();
                            BeanExpressNewsDH beanExpressNewObj = JSON.parseObject(details.getStrJson(), BeanExpressNewsDH.class);
                            if (beanExpressNewObj != null) {
                                //类型
                                List<BeanExpressNewsDH.TypeListBean.ListBean> listType = beanExpressNewObj.getTypeList().getList();
                                BeanExpressNewsDH.TypeListBean.ListBean beanL = new BeanExpressNewsDH.TypeListBean.ListBean();
                                beanL.setValue("类型:");
                                // The label beans are inserted at index 0 with no key, which is
                                // why chip index 0 ignores clicks and why the real options start
                                // at index 1.
                                listType.add(0, beanL);
                                //日期
                                List<BeanExpressNewsDH.DateListBean.ListBeanX> listDate = beanExpressNewObj.getDateList().getList();
                                BeanExpressNewsDH.DateListBean.ListBeanX beanX = new BeanExpressNewsDH.DateListBean.ListBeanX();
                                beanX.setValue("时间:");
                                listDate.add(0, beanX);
                                addTypeView(listType);
                                addDateView(listDate);
                            }
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }
}
