/*
 * Shows a pull-to-refresh list of entertainment news from an XML web service, and opens a tapped
 * item in a web-view detail screen. onCreate wires the views, sets SendAct and calls
 * searchHttpData(true). searchHttpData builds the paging parameters and posts the request. Its
 * listener moves to the UI thread to call refreshHttpData, which caches any returned pagetime and
 * hands the parsed beans to the inner adapter. Clicking one of the three header sections recolors
 * the labels, moves the visible underline, changes SendAct and asks pullFrame to auto-refresh.
 */
package rxh.shol.activity.news.activity;

import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanDisportList;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.UrlHotManager;

public class DisportNewsActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Header containers, their labels and underline views; onClick keeps exactly one label red and
     * exactly one underline visible at a time.
     */
    private RelativeLayout layout_modu, layout_baixiang, layout_haochi;
    private TextView mtv_modu, mtv_baixiang, mtv_haotao;
    private View lin_modu, line_baixiang, line_haotao;
    /**
     * Action code sent with every request and also the preferences key for the cached pagetime;
     * onClick reassigns it, so later requests and cache reads follow the selected header.
     */
    private String SendAct;
    private ListView modulistview;
    /**
     * Created in initView with an empty list, so the list shows no rows until the first successful
     * response.
     */
    private DisPortAdapter mAdapter;
    //  引入请求类
    private HttpXmlRequest details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because findViewById only finds views after the layout is
        // inflated.
        setContentView(R.layout.titled_disportnews_tab_activity);
        setLeftButtonOnDefaultClickListen();
        //  表单初始化设置
        setFormTitle("娱 乐");
        //  实例化请求类
        details = new HttpXmlRequest(this);
        //  设置发送activity，对应表单action
        SendAct = "200013";
        //  设置需要下拉加载更多 if true
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        initView();
        // Must follow initView, since modulistview stays null until initView looks it up.
        setInitPullOfListView(modulistview);
        //  首次检索一次列表
        searchHttpData(true);

    }


    /**
     * Binds the header and list views and registers this activity as the click listener for all
     * three headers and for list items.
     */
    private void initView() {
        layout_modu = (RelativeLayout) findViewById(R.id.layout_modu);
        layout_baixiang = (RelativeLayout) findViewById(R.id.layout_baixiang);
        layout_haochi = (RelativeLayout) findViewById(R.id.layout_haochi);
        mtv_modu = (TextView) findViewById(R.id.mtv_modu);
        mtv_baixiang = (TextView) findViewById(R.id.mtv_baixiang);
        mtv_haotao = (TextView) findViewById(R.id.mtv_haotao);
        lin_modu = findViewById(R.id.lin_modu);
        line_baixiang = findViewById(R.id.line_baixiang);
        line_haotao = findViewById(R.id.line_haotao);
        layout_modu.setOnClickListener(this);
        layout_baixiang.setOnClickListener(this);
        layout_haochi.setOnClickListener(this);
        modulistview = (ListView) findViewById(R.id.modulistview);
        mAdapter = new DisPortAdapter(this);
        modulistview.setAdapter(mAdapter);
        modulistview.setOnItemClickListener(this);
    }

    /**
     * 读取网络数据，具体数据的查询方法
     *
     * @param isFirst 如果是首页刷新行为，则判定为真，否则为否
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        // The base class runs first, before this request is built.
        super.searchHttpData(isFirst);
        //  获取默认请求参数
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // A first load resets to getPageFirst(); a later load asks for one page past the current
        // one, so if getPageNo() is 2 the request sends pageNum 3. The counter is advanced before
        // the request is sent, whether or not that request then succeeds.
        if (isFirst) {
            //  如果是首页刷新行为，则取页码首位
            details.setPageNo(details.getPageFirst());
        } else {
            //  如果是非首页刷新行为，则取页码当前+1
            details.setPageNo(details.getPageNo() + 1);
            //  对应的接口中存在pagetime判定物，此处需要读取上次提交的缓存值
            String strPageTime = JyhLibrary.getValueStringInPrefences(this, SendAct);
            //  设置并触发此参数传递
            params.put("pagetime", strPageTime);
        }
        //  设置页码
        params.put("pageNum", details.getPageNo());
        //  设置每页条数
        params.put("pageSize", details.getPageSize());
        //  触发dopost请求，request实现传参和命名空间定义
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://news-service.example/webservice/CmsWs",
                "doServices", SendAct, params, new HttpRequestListener() {
                    // Progress callbacks are ignored; only completion matters here.
                    @Override
                    public void onProgress(long total, long current) {
                    }

                    // refreshHttpData is scheduled whether isOK is true or false; it then checks
                    // getResult itself before touching the list.
                    @Override
                    public void onFinish(boolean isOK) {
                        Runnable r = new Runnable() {
                            public void run() {
                                refreshHttpData();
                            }
                        };
                        //  无论如何,外围均需执行UI更新线程
                        runOnUiThread(r);
                    }
                });
    }

    /**
     * 查询结束后，自行判定查询结果和执行refresh接口
     */
    @Override
    protected void refreshHttpData() {
        // The base class runs first, before the response is checked.
        super.refreshHttpData();
        //  如果返回值中带有pagetime，说明此网络有分页条件存在，于是这里需要存储一下
        if (!TextUtils.isEmpty(details.getPagetime())) {
            // The pagetime is saved under the current SendAct. For example, after a load with code
            // 200013 it is stored under key "200013", and the next page request for that code
            // reads it back. Each code keeps its own value.
            JyhLibrary.setValueInPrefences(this, SendAct, details.getPagetime());
        }
        //  result为1，说明服务器处理成功
        if (details.getResult() == 1) {
            //  通过bean解析数据，并加载
            List<BeanDisportList> beanDisportLists = details.getBeanList(BeanDisportList.class);
            // Replaces the adapter's whole list, so a next-page response replaces the rows shown
            // instead of adding to them. When the result is not 1, the previous rows stay.
            mAdapter.upDateList(beanDisportLists);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same pattern, differing only in which label is red, which
        // underline is visible and which action code is set.
        switch (v.getId()) {
            case R.id.layout_modu:
                mtv_modu.setTextColor(getResources().
                        getColor(R.color.yule_title_color_red));
                mtv_baixiang.setTextColor(getResources().
                        getColor(R.color.yule_title_text_color));
                mtv_haotao.setTextColor(getResources().
                        getColor(R.color.yule_title_text_color));
                lin_modu.setVisibility(View.VISIBLE);
                line_baixiang.setVisibility(View.INVISIBLE);
                line_haotao.setVisibility(View.INVISIBLE);
                // Assigned before the refresh is queued, so the request that refresh leads to uses
                // the new code.
                SendAct = "200013";
                // post queues autoRefresh on the UI thread's message queue, so it runs after this
                // click handler returns.
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                break;
            case R.id.layout_baixiang:
                mtv_modu.setTextColor(getResources().
                        getColor(R.color.yule_title_text_color));
                mtv_baixiang.setTextColor(getResources().
                        getColor(R.color.yule_title_color_red));
                mtv_haotao.setTextColor(getResources().
                        getColor(R.color.yule_title_text_color));
                lin_modu.setVisibility(View.INVISIBLE);
                line_baixiang.setVisibility(View.VISIBLE);
                line_haotao.setVisibility(View.INVISIBLE);
                // Same steps as the first case, applied to the second header.
                SendAct = "200014";
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
                break;
            case R.id.layout_haochi:
                mtv_modu.setTextColor(getResources().
                        getColor(R.color.yule_title_text_color));
                mtv_baixiang.setTextColor(getResources().
                        getColor(R.color.yule_title_text_color));
                mtv_haotao.setTextColor(getResources().
                        getColor(R.color.yule_title_color_red));
                lin_modu.setVisibility(View.INVISIBLE);
                line_baixiang.setVisibility(View.INVISIBLE);
                line_haotao.setVisibility(View.VISIBLE);
                // Same steps as the first case, applied to the third header.
                SendAct = "200015";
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
        // The adapter's getItem can return null when it has no list, which the null check below
        // covers.
        BeanDisportList beanDisportList = (BeanDisportList) parent.getAdapter().getItem(position);
        if (beanDisportList != null) {
            Intent intent = new Intent(this, DetailsWebViewActivity.class);
            // These extra keys must match the ones DetailsWebViewActivity reads.
            intent.putExtra("KeyTitle", "");
            intent.putExtra("Key_Biaoti", beanDisportList.getTitle());
            intent.putExtra("Key_Url", beanDisportList.getUrl());
            intent.putExtra("Key_Id", beanDisportList.getArticleId());
            intent.putExtra("Key_Des", beanDisportList.getDescription());
            startActivity(intent);
        }
    }

    /**
     * Holds the current page of beans and renders each one into the cell layout. Its list is
     * replaced wholesale by upDateList.
     */
    private class DisPortAdapter extends BaseAdapter {

        List<BeanDisportList> beanDisportListList;
        private Context context;

        public DisPortAdapter(Context c) {
            context = c;
        }

        /**
         * Stores the given reference without copying it and triggers a redraw. A null argument
         * makes getCount report 0.
         */
        public void upDateList(List<BeanDisportList> lists) {
            beanDisportListList = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports 0 for a null or empty list. Because of this, getView is only asked for
            // positions inside a non-empty list.
            return beanDisportListList == null ||
                    beanDisportListList.size() <= 0 ? 0 : beanDisportListList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no list, rather than throwing.
            return beanDisportListList == null ||
                    beanDisportListList.size() <= 0 ? null : beanDisportListList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick uses position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the
            // ViewHolder stored in the tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                // With a null parent, the root layout parameters of the cell are not applied when
                // it is inflated.
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_baixiang_listview_item, null);
                holder = new ViewHolder();
                holder.miv_dis_icon = (ImageView) convertView.findViewById(R.id.miv_dis_icon);
                holder.mtv_dest_title = (TextView) convertView.findViewById(R.id.mtv_dest_title);
                holder.mtv_address_shijian = (TextView) convertView.findViewById(R.id.mtv_address_shijian);
                holder.mtv_pin_liuan = (TextView) convertView.findViewById(R.id.mtv_pin_liuan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Null entries are skipped, so a recycled view would keep the previous row's contents.
            BeanDisportList beanDisport = beanDisportListList.get(position);
            if (beanDisport != null) {
                holder.mtv_dest_title.setText(beanDisport.getTitle());
                // The read count is shown with the suffix "次浏览" appended.
                holder.mtv_pin_liuan.setText(beanDisport.getReadpoint() + "次浏览");
                // Shows news_default until the thumbnail loads. The in-memory cache is bypassed,
                // so each bind reloads the image from Glide's disk cache or the network.
                Glide.with(context).
                        load(beanDisport.getThumb()).
                        placeholder(R.drawable.news_default).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(holder.miv_dis_icon);
                holder.mtv_address_shijian.setText(beanDisport.getInput_time());
            }
            return convertView;
        }

        /**
         * Holds the row's child views so a recycled row can be refilled without looking them up
         * again.
         */
        class ViewHolder {
            public ImageView miv_dis_icon;
            public TextView mtv_dest_title, mtv_address_shijian, mtv_pin_liuan;
        }
    }
}
