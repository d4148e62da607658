/*
 * Lists videos in a pull-to-refresh ListView, fetched page by page from a web service and ordered
 * by one of three sort tabs. onCreate reads the "type" and "vip" extras, which pick the title and
 * the filters sent with each request. searchHttpData builds the parameters and the page number in
 * the shared HttpXmlRequest. Its callback moves to the UI thread, stores whether the load was a
 * first page in isLoad and calls refreshHttpData, which parses the JSON and either replaces or
 * extends listBeen before copying it into the adapter. Tapping a tab changes the sort flag and
 * starts an automatic refresh; tapping a row opens VPlayActivity.
 */
package rxh.shol.activity.vmovie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import rxh.shol.activity.bean.BeanTVList;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.UrlHotManager;

public class MovieActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Each triple is in tab order: the first entry of each line belongs to the layout_modu tab,
     * the second to layout_baixiang, the third to layout_haochi.
     */
    private TextView mtv_modu, mtv_baixiang, mtv_haotao;
    private View lin_modu, line_baixiang, line_haotao;
    private LinearLayout layout_modu, layout_baixiang, layout_haochi;

    private ListView modulistview;
    private DisPortAdapter mAdapter;
    /**
     * Holds the last parsed response; only its row list is used.
     */
    BeanVVideoShipin beanVVideoShipin;
    /**
     * Rows shown so far across loaded pages; a first-page load swaps in the list object returned
     * by the parser instead of clearing this one.
     */
    List<BeanVVideoShipin.VyListBean> listBeen = new ArrayList<>();
    /**
     * Copied from searchHttpData's isFirst just before refreshHttpData runs, telling it whether to
     * replace the rows or append to them.
     */
    private boolean isLoad;
    private int type;
    private int vip;
    /**
     * One of ZongHe, ZuiXin or ZuiDuo, sent as pxFlag with every request; it starts as ZongHe and
     * is changed by the tabs.
     */
    private String paixu;

    /**
     * Shared across requests: it keeps the current page number between calls and holds the last
     * result code and JSON text that refreshHttpData reads.
     */
    private HttpXmlRequest details;

    /**
     * Sort flags sent as pxFlag: ZongHe for the first tab, ZuiXin for the second, ZuiDuo for the
     * third.
     */
    public static final String ZongHe = "1";
    public static final String ZuiXin = "2";
    public static final String ZuiDuo = "3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_movie_tab_activity);
        setLeftButtonOnDefaultClickListen();
        type = getIntent().getIntExtra("type",3);//默认是3，1是微剧，0是电影
        vip = getIntent().getIntExtra("vip",0);//0表示不是vip视频，1表示是
        // The vip title takes precedence over the type title; a type other than 0 or 1, such as
        // the default 3, sets no title here.
        if (vip == 1) {
            setFormTitle("会员专区");
        }else {
            if (type==1) {

                setFormTitle("微 剧");
            }else if (type==0) {

                setFormTitle("电 影");
            }
        }
        // The request object and the sort flag must both exist before the first searchHttpData
        // call, which reads them.
        details = new HttpXmlRequest(this);
        paixu = ZongHe;


        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);

        // Must run before setInitPullOfListView, because modulistview is only looked up inside
        // initView.
        initView();
        //设置监听
        setInitPullOfListView(modulistview);
        // true resets paging to the first page for the opening load.
        searchHttpData(true);
    }

    private void initView() {

        layout_modu = (LinearLayout) findViewById(R.id.layout_modu);
        layout_baixiang = (LinearLayout) findViewById(R.id.layout_baixiang);
        layout_haochi = (LinearLayout) findViewById(R.id.layout_haochi);

        mtv_modu = (TextView) findViewById(R.id.mtv_modu);
        mtv_baixiang = (TextView) findViewById(R.id.mtv_baixiang);
        mtv_haotao = (TextView) findViewById(R.id.mtv_haotao);
        lin_modu = (View) findViewById(R.id.lin_modu);
        line_baixiang = (View) findViewById(R.id.line_baixiang);
        line_haotao = (View) findViewById(R.id.line_haotao);
        layout_modu.setOnClickListener(this);
        layout_baixiang.setOnClickListener(this);
        layout_haochi.setOnClickListener(this);


        modulistview = (ListView) findViewById(R.id.modulistview);
        // Rows come from the adapter's own copy of the data, so item clicks read exactly what is
        // displayed.
        mAdapter = new DisPortAdapter(this);
        modulistview.setAdapter(mAdapter);
        modulistview.setOnItemClickListener(this);
    }

    @Override
    protected void searchHttpData(final boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();

        // Category filter: type 0 sends ypFl 2 and type 1 sends ypFl 3; any other type, including
        // the default 3, sends no ypFl at all.
        if (type==0) {
            params.put("ypFl", "2");
        }else if (type==1){

            params.put("ypFl", "3");
        }
        // ypifvip is added only when vip is 1; otherwise the parameter is absent.
        if (vip == 1) {
            params.put("ypifvip", vip);
        }
        params.put("pxFlag", paixu);

        // The page number lives in details, so it survives between calls: a first load resets it
        // to getPageFirst, and each next-page load adds one before sending. If getPageFirst
        // returned 1, two next-page loads after a first load would send pageNum 3.
        if (isFirst)
            details.setPageNo(details.getPageFirst());
        else
            details.setPageNo(details.getPageNo() + 1);

        params.put("pageNum", details.getPageNo());
        params.put("pageSize", details.getPageSize());

        // The request goes through HttpXmlRequest and reports back through the listener below;
        // progress updates are ignored.
        details.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://cms.example/webservice/CmsWs", "doServices",
                "400003", params, new HttpRequestListener() {


                    @Override
                    public void onProgress(long loaded, long count) {

                    }

                    @Override
                    public void onFinish(boolean isSuc) {
                        // refreshHttpData changes the adapter, which Android requires on the UI
                        // thread, so the work is posted there with runOnUiThread.
                        Runnable runnable = new Runnable() {
                            public void run() {

                                // isFirst is captured by the anonymous classes, so each callback
                                // knows which kind of load it belongs to; it is copied into isLoad
                                // right before refreshHttpData reads it.
                                isLoad = isFirst;
                                refreshHttpData();
                            }
                        };
                        runOnUiThread(runnable);
                    }
                });
    }

    protected void refreshHttpData() {
        super.refreshHttpData();
        // Only a result of 1 is parsed; any other result leaves listBeen and the adapter as they
        // were.
        if (details.getResult() == 1) {
            beanVVideoShipin = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);

            List<BeanVVideoShipin.VyListBean> rows = beanVVideoShipin.getVyList();
            // A first-page load replaces the list, using an empty one when the response has no
            // rows; a later page appends, and a null row list leaves it unchanged. For example, 10
            // rows on the first page and 10 on the next give 20 rows.
            if (isLoad)
                listBeen = rows != null ? rows : new ArrayList<BeanVVideoShipin.VyListBean>();
            else if (rows != null)
                listBeen.addAll(rows);
            // The adapter copies the rows into its own list, so listBeen is not the list it
            // displays.
            mAdapter.upDateList(listBeen);

        }

    }

    @Override
    public void onClick(View v) {
        // Each tab colours its own label with theme_color and the other two black, shows only its
        // own underline and stores its sort flag, then posts pullFrame.autoRefresh so the refresh
        // starts after this click returns; the new paixu is read when searchHttpData next builds a
        // request.
        switch (v.getId()) {
            case R.id.layout_modu:
                mtv_modu.setTextColor(getResources().getColor(R.color.theme_color));
                mtv_baixiang.setTextColor(getResources().getColor(R.color.black_color));
                mtv_haotao.setTextColor(getResources().getColor(R.color.black_color));
                lin_modu.setVisibility(View.VISIBLE);
                line_baixiang.setVisibility(View.GONE);
                line_haotao.setVisibility(View.GONE);
                paixu = ZongHe;
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                break;
            case R.id.layout_baixiang:
                mtv_modu.setTextColor(getResources().getColor(R.color.black_color));
                mtv_baixiang.setTextColor(getResources().getColor(R.color.theme_color));
                mtv_haotao.setTextColor(getResources().getColor(R.color.black_color));
                lin_modu.setVisibility(View.GONE);
                line_baixiang.setVisibility(View.VISIBLE);
                line_haotao.setVisibility(View.GONE);
                paixu = ZuiXin;
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                break;
            case R.id.layout_haochi:
                mtv_modu.setTextColor(getResources().getColor(R.color.black_color));
                mtv_baixiang.setTextColor(getResources().getColor(R.color.black_color));
                mtv_haotao.setTextColor(getResources().getColor(R.color.theme_color));
                lin_modu.setVisibility(View.GONE);
                line_baixiang.setVisibility(View.GONE);
                line_haotao.setVisibility(View.VISIBLE);
                paixu = ZuiDuo;
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                break;
        }







    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, which holds the displayed rows; its getYpdpdz text is
        // parsed as a JSON array of BeanTVList entries.
        BeanVVideoShipin.VyListBean vyListBean = (BeanVVideoShipin.VyListBean) parent.getAdapter().getItem(position);

        List<BeanTVList> beanTVLists = JSON.parseArray(vyListBean.getYpdpdz(), BeanTVList.class);

        // More than one entry opens VPlayActivity with type "tv"; a null list or one with at most
        // one entry opens it with type "movie". Both branches pass the item under "playMovie" and
        // its name under "title".
        if (beanTVLists != null && beanTVLists.size() > 1) {
            Intent intent = new Intent(getApplicationContext(), VPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("playMovie", vyListBean);
            bundle.putString("title", vyListBean.getYpname());
            bundle.putString("type", "tv");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), VPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("playMovie", vyListBean);
            bundle.putString("title", vyListBean.getYpname());
            bundle.putString("type", "movie");
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Keeps its own row list, separate from the activity's listBeen, and rebuilds it on every
     * upDateList call.
     */
    private class DisPortAdapter extends BaseAdapter {

        List<BeanVVideoShipin.VyListBean> beanDisportListList = new ArrayList<>();
        private Context context;


        public DisPortAdapter(Context c) {
            this.context = c;
        }

        public void upDateList(List<BeanVVideoShipin.VyListBean> lists) {
            // Clearing first means each call shows exactly the given rows, never the old ones plus
            // the new; a null list leaves the adapter empty.
            beanDisportListList.clear();
            if (lists != null)
                beanDisportListList.addAll(lists);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // 0 when there are no rows.
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only when the list is empty; otherwise it indexes the rows directly.
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated from layout_movie_item only when no recycled view is offered;
            // its six child views are found once and kept in the holder stored as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_movie_item, null);
                viewHolder = new ViewHolder();
                viewHolder.miv_dis_icon = (ImageView) convertView.findViewById(R.id.miv_dis_icon);
                viewHolder.mtv_distitle = (TextView) convertView.findViewById(R.id.mtv_distitle);
                viewHolder.mtv_address = (TextView) convertView.findViewById(R.id.mtv_address);
                viewHolder.mtv_time = (TextView) convertView.findViewById(R.id.mtv_time);
                viewHolder.mtv_long = (TextView) convertView.findViewById(R.id.mtv_long);
                viewHolder.mtv_number = (TextView) convertView.findViewById(R.id.mtv_number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BeanVVideoShipin.VyListBean beanDisport = beanDisportListList.get(position);
            if (beanDisport != null) {

                // Cover image from getYphbdz, with the vmovie drawable shown until it loads; Glide
                // skips its memory cache and caches all variants on disk.
                Glide.with(context)
                        .load(beanDisport.getYphbdz())
                        .placeholder(R.drawable.vmovie)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.miv_dis_icon);

                // The name is wrapped in 《》 marks.
                viewHolder.mtv_distitle.setText("《" + beanDisport.getYpname() + "》");
                viewHolder.mtv_address.setText("演员:" + beanDisport.getYpperson());
                // A non-empty year is shown with the 年上映 suffix, so 2010 becomes 年代:2010年上映; a
                // null or empty year shows 年代:暂无.
                if (beanDisport.getYpYears() != null && !beanDisport.getYpYears().equals(""))
                    viewHolder.mtv_time.setText("年代:" + beanDisport.getYpYears() + "年上映");
                else
                    viewHolder.mtv_time.setText("年代:暂无");
                // Duration and score are shown as returned, after their labels.
                viewHolder.mtv_long.setText("时间:" + beanDisport.getYpsc());
                viewHolder.mtv_number.setText("评分:" + beanDisport.getYpscore());
            }
            return convertView;
        }

        class ViewHolder {
            ImageView miv_dis_icon;  //封面图

            TextView mtv_distitle, mtv_address, mtv_time, mtv_long, mtv_number;
        }
    }
}
