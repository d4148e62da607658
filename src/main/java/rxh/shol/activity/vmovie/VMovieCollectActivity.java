/*
 * Lists the signed-in user's collected videos in a pull-to-refresh list. onCreate builds the
 * header, the adapter and the pull view, then calls searchHttpData. That method posts a type "7"
 * request with the user id through the shared details request. Its onFinish moves to the UI thread
 * and calls refreshHttpData, which parses the JSON into BeanCollectList and gives its list to the
 * adapter. The header's right image opens SearchActivity with the same type and user id.
 */
package rxh.shol.activity.vmovie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanCollectList;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;

public class VMovieCollectActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * One request object handles both sending and reading: refreshHttpData reads getResult and
     * getStrJson from the same instance that searchHttpData posted with.
     */
    private HttpXmlRequest details;
    private ListView listView;
    VMovieCollectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmovie_collect);
        setLeftImageDefaultListener();
        setRightImage(R.drawable.search);
        setRightImageOnClickListen(this);
        details = new HttpXmlRequest(getApplicationContext());
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // initView assigns listView, so it has to run before setInitPullOfListView; otherwise that
        // call would get null.
        initView();
        setInitPullOfListView(listView);
        searchHttpData(true);
    }


    private void initView() {
        listView = (ListView) findViewById(R.id.vmovie_collect_listView);
        adapter = new VMovieCollectAdapter(this.getApplication());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right:
                Intent intent2 = new Intent(this,SearchActivity.class);
                // Type "7" is the same value that searchHttpData sends as type.
                intent2.putExtra(SearchActivity.SEARCHTYPE,"7");
                // This is the signed-in user's id, the same one that searchHttpData sends.
                intent2.putExtra(SearchActivity.SEARCHUSERID,PersonalCenter.getInstance(this).getUserId());
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void searchHttpData(boolean isMore) {
        super.searchHttpData(isMore);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type", "7");
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        // Posts service code "200017" with the default parameters plus type and userId. The result
        // is read later through details, not through the listener.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200017", params, new HttpRequestListener() {
            @Override
            public void onProgress(long count, long current) {
            }

            @Override
            public void onFinish(boolean isSuccess) {
                // refreshHttpData changes the adapter, and Android views may only be changed on
                // the UI thread, so the work is posted there. isSuccess is not used; the outcome
                // is judged from details.getResult().
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpData();
                    }
                };
                runOnUiThread(r);
            }
        });
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Only a result of 1 updates the list; any other value leaves the rows as they were.
        if (details.getResult() == 1) {
            BeanCollectList beanCollectList = JSON.parseObject(details.getStrJson(), BeanCollectList.class);
            // The parsed list replaces the old one outright; a null list gives zero rows through
            // getCount.
            adapter.upDateList(beanCollectList.getList());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeanCollectList.ListBean listBean = (BeanCollectList.ListBean) parent.getAdapter().getItem(position);
    }


    private class VMovieCollectAdapter extends BaseAdapter {

        public VMovieCollectAdapter(Context app) {
            // initView passes the Application, so inflation and Glide run against the application
            // context, not the activity.
            this.context = app;
        }

        List<BeanCollectList.ListBean> list;
        private Context context;

        public void upDateList(List<BeanCollectList.ListBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows, so the ListView draws nothing before the
            // first response.
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no data.
            return list != null && list.size() > 0 ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated once and its children are cached in a ViewHolder on the tag; a
            // recycled row reuses the cached children.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_movie_item, null);
                holder = new ViewHolder();
                holder.miv_dis_icon = (ImageView) convertView.findViewById(R.id.miv_dis_icon);
                holder.mtv_distitle = (TextView) convertView.findViewById(R.id.mtv_distitle);
                holder.mtv_address = (TextView) convertView.findViewById(R.id.mtv_address);
                holder.mtv_time = (TextView) convertView.findViewById(R.id.mtv_time);
                holder.mtv_long = (TextView) convertView.findViewById(R.id.mtv_long);
                holder.mtv_number = (TextView) convertView.findViewById(R.id.mtv_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BeanCollectList.ListBean listBean = list.get(position);
            // A null entry binds nothing, so a recycled row keeps the text and image it showed
            // before.
            if (listBean != null) {
                // The memory cache is skipped but the full disk cache is kept, so each bind
                // reloads the thumbnail from disk or the network. A failed load shows the vmovie
                // drawable.
                Glide.with(context).load(listBean.getC_THUMB()).error(R.drawable.vmovie).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.miv_dis_icon);
                // Fields are wrapped in fixed labels: a title X shows as 《X》, a YP_ND of 2015 as
                // 年代:2015年上映, and an RN of 8 as 评分:8分.
                holder.mtv_distitle.setText("《" + listBean.getC_TITLE() + "》");
                holder.mtv_address.setText(listBean.getYP_YY());
                holder.mtv_time.setText("年代:" + listBean.getYP_ND() + "年上映");
                holder.mtv_long.setText(listBean.getYP_SC());
                holder.mtv_number.setText("评分:" + listBean.getRN() + "分");
            }
            return convertView;
        }

        class ViewHolder {
            ImageView miv_dis_icon;
            TextView mtv_distitle, mtv_address, mtv_time, mtv_long, mtv_number;
        }
    }
}
