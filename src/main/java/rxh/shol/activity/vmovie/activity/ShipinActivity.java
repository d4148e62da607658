/*
 * Shows a pull-to-refresh grid of videos fetched page by page from a web service with the category
 * fixed at ypFl 1, ordered by one of three sort tabs. searchHttpData builds the request in the
 * shared HttpXmlRequest; its callback switches to the UI thread, records in isFirstPage whether it
 * loaded the first page and calls refreshHttpData. That method parses the JSON and replaces or
 * extends listBeen before copying it into the adapter. Tab clicks set the sort flag and trigger an
 * automatic refresh, and every cell opens VPlayActivity with type "movie".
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
import android.widget.GridView;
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

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanVVideoShipin;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.UrlHotManager;

public class ShipinActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Each triple is in tab order: first entry for the layout_modu tab, second for
     * layout_baixiang, third for layout_haochi.
     */
    private TextView mtv_modu, mtv_baixiang, mtv_haotao;
    private View lin_modu, line_baixiang, line_haotao;
    private LinearLayout layout_modu, layout_baixiang, layout_haochi;

    /**
     * A GridView despite its name; it is handed to setInitPullOfGridView.
     */
    private GridView modulistview;
    private DisPortAdapter mAdapter;
    /**
     * Holds the last parsed response; only its row list is used.
     */
    BeanVVideoShipin beanVVideoShipin;
    /**
     * Rows shown so far; a first-page load swaps in the parsed list object, later pages are
     * appended to it.
     */
    List<BeanVVideoShipin.VyListBean> listBeen = new ArrayList<>();
    private boolean isLoad = true;
    /**
     * Set from searchHttpData's isFirst just before refreshHttpData runs, choosing between
     * replacing and appending.
     */
    private boolean isFirstPage;

    /**
     * Sent as pxFlag with every request; starts as ZongHe and is changed by the tabs.
     */
    private String paixu;

    /**
     * Shared across requests: keeps the page number between calls and the last result code and
     * JSON that refreshHttpData reads.
     */
    private HttpXmlRequest details;

    /**
     * Sort flags sent as pxFlag, one for each tab in order.
     */
    public static final String ZongHe = "1";
    public static final String ZuiXin = "2";
    public static final String ZuiDuo = "3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_shipin_tab_activity);
        setLeftButtonOnDefaultClickListen();
        setFormTitle("视 频");
        // Both must be set before the first searchHttpData call, which reads them.
        details = new HttpXmlRequest(this);
        paixu = ZongHe;


        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);

        // Must come before setInitPullOfGridView, since modulistview is only looked up inside
        // initView.
        initView();
        //设置监听
        setInitPullOfGridView(modulistview);
        // true starts paging from the first page.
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


        modulistview = (GridView) findViewById(R.id.modulistview);
        mAdapter = new DisPortAdapter(this);
        modulistview.setAdapter(mAdapter);
        modulistview.setOnItemClickListener(this);
    }

    @Override
    protected void searchHttpData(final boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();

        // The category is always 1 here; this screen reads no type or vip extras.
        params.put("ypFl", "1");
        params.put("pxFlag", paixu);

        // A first load resets the page to getPageFirst, a next-page load adds one before sending;
        // if getPageFirst returned 1, the third load in a row would send pageNum 3.
        if (isFirst)
            details.setPageNo(details.getPageFirst());
        else
            details.setPageNo(details.getPageNo() + 1);

        params.put("pageNum", details.getPageNo());
        params.put("pageSize", details.getPageSize());

        // Progress updates from the listener are ignored; only onFinish acts.
        details.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://cms.example/webservice/CmsWs", "doServices",
                "400003", params, new HttpRequestListener() {


                    @Override
                    public void onProgress(long loaded, long count) {

                    }

                    @Override
                    public void onFinish(boolean isSuc) {
                        // The adapter must be changed on the UI thread, so refreshHttpData is
                        // posted there with runOnUiThread.
                        Runnable runnable = new Runnable() {
                            public void run() {

                                // Each callback keeps its own captured isFirst and copies it into
                                // isFirstPage right before refreshHttpData reads it.
                                isFirstPage = isFirst;
                                refreshHttpData();
                            }
                        };
                        runOnUiThread(runnable);
                    }
                });
    }

    protected void refreshHttpData() {
        super.refreshHttpData();
        // Any result other than 1 leaves the rows and the grid unchanged.
        if (details.getResult() == 1) {
            beanVVideoShipin = JSON.parseObject(details.getStrJson(), BeanVVideoShipin.class);

            List<BeanVVideoShipin.VyListBean> rows = beanVVideoShipin.getVyList();
            // A first page replaces the rows, using an empty list when the response has none;
            // later pages append, and a null row list changes nothing. For example, 12 rows then
            // 12 more give 24 cells.
            if (isFirstPage)
                listBeen = rows != null ? rows : new ArrayList<BeanVVideoShipin.VyListBean>();
            else if (rows != null)
                listBeen.addAll(rows);
            // The adapter copies these rows into its own list.
            mAdapter.upDateList(listBeen);

        }

    }

    @Override
    public void onClick(View v) {
        // Each tab colours its label with theme_color and the others black, shows only its
        // underline, stores its sort flag and posts pullFrame.autoRefresh to run after the click
        // returns; the new paixu is read when the next request is built.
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
        // Unlike the list screen, every item opens the player as "movie", without inspecting its
        // episode data; the item goes under "playMovie" and its name under "title".
        BeanVVideoShipin.VyListBean vyListBean = (BeanVVideoShipin.VyListBean) parent.getAdapter().getItem(position);

        Intent intent = new Intent(getApplicationContext(), VPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playMovie", vyListBean);
        bundle.putString("title", vyListBean.getYpname());
        bundle.putString("type", "movie");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Keeps its own row list, separate from the activity's listBeen.
     */
    private class DisPortAdapter extends BaseAdapter {

        List<BeanVVideoShipin.VyListBean> beanDisportListList = new ArrayList<>();
        private Context context;


        public DisPortAdapter(Context c) {
            this.context = c;
        }

        public void upDateList(List<BeanVVideoShipin.VyListBean> lists) {
            // Clearing before adding means each call shows exactly the given rows; a null list
            // leaves the grid empty.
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
            // Returns null only when the list is empty.
            return beanDisportListList != null && beanDisportListList.size() > 0 ? beanDisportListList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A cell is inflated from layout_shipin_item only when no recycled view is offered;
            // its image, title and duration views are found once and kept in the tagged holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shipin_item, null);
                viewHolder = new ViewHolder();
                viewHolder.miv_dis_icon = (ImageView) convertView.findViewById(R.id.miv_shipin_img);
                viewHolder.mtv_distitle = (TextView) convertView.findViewById(R.id.textTile1);
                viewHolder.timeLong1 = (TextView) convertView.findViewById(R.id.timeLong1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BeanVVideoShipin.VyListBean beanDisport = beanDisportListList.get(position);
            if (beanDisport != null) {
                viewHolder.mtv_distitle.setText(beanDisport.getYpname());

                // Cell image from getYpjtdz rather than the cover field used on the list screen;
                // the vmovie drawable shows until it loads, animation is off, the memory cache is
                // skipped and all variants are cached on disk.
                Glide.with(context)
                        .load(beanDisport.getYpjtdz())
                        .placeholder(R.drawable.vmovie)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.miv_dis_icon);

                // Duration is shown as returned, with no label.
                viewHolder.timeLong1.setText(beanDisport.getYpsc());

            }
            return convertView;
        }

        class ViewHolder {
            ImageView miv_dis_icon;   //封面图

            TextView mtv_distitle;
            TextView timeLong1;   //视频时长
        }
    }
}
