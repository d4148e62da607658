/*
 * Lists the signed-in user's saved news articles and opens a tapped one in a web view. onCreate
 * sets up the header and the pull-to-refresh list, then requests the first load. The request
 * finishes through a callback that hops to the UI thread and calls refreshHttpData. When the
 * service reports result 1, the reply JSON replaces the adapter's whole list. The header's right
 * button opens search in type "6" for the same user.
 */
package rxh.shol.activity.news;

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
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;

/**
 * @des 新闻收藏
 */
public class NewsPageCollectActivity extends BaseHotFormActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    NewsCollectAdapter adapter;
    /**
     * searchHttpData posts through this object, and refreshHttpData then reads the result code and
     * JSON of the latest call made with it.
     */
    private HttpXmlRequest details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_page_collect);
        setLeftImageDefaultListener();
        setRightImage(R.drawable.search);
        setRightImageOnClickListen(this);
        this.setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // initView must run before setInitPullOfListView, because it creates the list that call is
        // given.
        initView();
        setInitPullOfListView(listView);
        // true marks this as the first load.
        searchHttpData(true);
    }

    private void initView() {
        details = new HttpXmlRequest(getApplicationContext());
        listView = (ListView) findViewById(R.id.news_collect_listView);
        adapter = new NewsCollectAdapter(this.getApplication());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_right:
                Intent searchIntent = new Intent(NewsPageCollectActivity.this, SearchActivity.class);
                searchIntent.putExtra(SearchActivity.SEARCHTYPE, "6");
                searchIntent.putExtra(SearchActivity.SEARCHUSERID, PersonalCenter.getInstance(NewsPageCollectActivity.this).getUserId());
                startActivity(searchIntent);
                break;
        }
    }

    /**
     * 请求方法
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        // Starts from the shared default parameters, then adds type "1" and the current user id,
        // which names the user whose collection is listed.
        RequestParams mRequestParams = UrlHotManager.getDefaultRequestParmas();
        mRequestParams.put("type", "1");
        mRequestParams.put("userId", PersonalCenter.getInstance(this).getUserId());
        // Calls the doServices operation on the news web service with service code 200017.
        // isSuccess is ignored, and refreshHttpData decides from the result code.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://news-ws.example/webservice/CmsWs", "doServices", "200017", mRequestParams, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean isSuccess) {
                // The list update is posted to the UI thread rather than run inside the callback.
                Runnable uiRun = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpData();
                    }
                };
                runOnUiThread(uiRun);
            }
        });
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Only result code 1 updates the list; any other code leaves the rows on screen. The
        // parsed list replaces the adapter's list instead of being added to it.
        if (details.getResult() == 1) {
            BeanCollectList beanCollectList = JSON.parseObject(details.getStrJson(), BeanCollectList.class);
            adapter.upDateList(beanCollectList.getList());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeanCollectList.ListBean listBean = (BeanCollectList.ListBean) parent.getAdapter().getItem(position);
        // getItem returns null while the list is null or empty, hence this check before opening
        // the detail screen.
        if (listBean!=null){
            Intent intent=new Intent(this,DetailsWebViewActivity.class);
            // The title and the article link are passed to the detail screen.
            intent.putExtra("KeyTitle",listBean.getC_TITLE());
            intent.putExtra("Key_Url",listBean.getC_URL());
            startActivity(intent);
        }
    }

    class NewsCollectAdapter extends BaseAdapter {
        /**
         * Stays null until the first successful reply; getCount gives zero rows for both null and
         * empty.
         */
        List<BeanCollectList.ListBean> list;
        private Context context;

        public NewsCollectAdapter(Context c) {
            this.context = c;

        }

        public void upDateList(List<BeanCollectList.ListBean> lists) {
            list = lists;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null && list.size() > 0 ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. The three child views are looked up once per inflated row and
            // stored in a ViewHolder tag, so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news_collect, null);
                holder = new ViewHolder();
                holder.mtv_title = convertView.findViewById(R.id.mtv_title);
                holder.miv_icon = convertView.findViewById(R.id.miv_icon);
                holder.mtv_date = convertView.findViewById(R.id.mtv_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads the thumbnail and shows the default news picture if loading fails; it bypasses
            // the memory cache but caches on disk.
            Glide.with(context).load(list.get(position).getC_THUMB()).error(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.miv_icon);
            holder.mtv_title.setText(list.get(position).getC_TITLE());
            holder.mtv_date.setText(list.get(position).getC_DATE());
            return convertView;

        }

        class ViewHolder {

            private TextView mtv_title;
            private ImageView miv_icon;
            TextView mtv_date;
        }
    }
}
