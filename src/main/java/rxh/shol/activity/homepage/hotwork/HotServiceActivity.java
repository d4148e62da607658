/*
 * Shows the services page: onCreate sets up the title bar, a search button that opens
 * SearchActivity with search type "11", pull-to-refresh without paging, and then starts the first
 * load. searchHttpData posts a request through the shared HttpXmlRequest; when it finishes,
 * refreshHttpData runs on the UI thread and, if the result is 1, parses the response into
 * BeanHotService objects and passes them to HotServiceAdapter. The adapter turns each position
 * into a whole section view: position 0 is a CellReYeDaKa, position 1 a CellMianTan and every
 * later position a CellJiuYe, each filled from that bean's nested list.
 */
package rxh.shol.activity.homepage.hotwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.SearchActivity;
import rxh.shol.activity.bean.BeanHotService;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.utils.tools.MyLog;

/**
 * 热点工作的界面
 *
 */
public class HotServiceActivity extends BaseHotFormActivity {
    private ImageView header_left;
    private ListView mListview;
    private HotServiceAdapter mAdapter;
    private HttpXmlRequest details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_service);
        setLeftButtonOnDefaultClickListen();//返回按钮监听
        setFormTitle("服  务");
        setRightButtonRes(R.drawable.search);
        setRightButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotServiceActivity.this, SearchActivity.class);
                intent.putExtra(SearchActivity.SEARCHTYPE, "11");
                startActivity(intent);
            }
        });
        // Created before the first searchHttpData call and kept as a field, because
        // refreshHttpData reads the result from this same object after the callback.
        details = new HttpXmlRequest(this);


        setInitPullHeaderView(2);

        setLoadNextPageEnabled(false);//不需要加载更多
        initView();

        // Must run after initView, which is what assigns mListview.
        setInitPullOfListView(mListview);//设置可以下拉刷新
        searchHttpData(true);
    }

    private void initView() {
        mListview = (ListView) findViewById(R.id.mListview);
        mAdapter = new HotServiceAdapter(this);
        mListview.setAdapter(mAdapter);
    }


    /**
     * 数据刷新聚合
     *
     * @param isFirst
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();


        // The listener ignores the success flag; refreshHttpData decides what to show by checking
        // getResult.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200016", params, new HttpRequestListener() {
            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    public void run() {
                        refreshHttpData();
                    }
                };
                // refreshHttpData updates the adapter, which must happen on the UI thread;
                // runOnUiThread posts it there when the callback arrives on another thread.
                runOnUiThread(runnable);

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {


            }
        });


    }

    /**
     * 刷新页面的方法
     */
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Any result other than 1 leaves the list already on screen unchanged.
        if (details.getResult() == 1) {

            details.getStrJson();

            // The adapter keeps whatever list getBeanList returns, without copying it.
            List<BeanHotService> beanHotServiceList = details.getBeanList(BeanHotService.class);
            MyLog.i("服务", "" + beanHotServiceList.toString());
            mAdapter.upDateList(beanHotServiceList);
        }
    }

    public class HotServiceAdapter extends BaseAdapter {
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;
        LayoutInflater inflater;
        Context mContext;
        private List<BeanHotService> beanHotServices;

        public HotServiceAdapter(Context context) {
            this.mContext = context;

        }

        /**
         * 更新数据的方法
         */
        public void upDateList(List<BeanHotService> list) {
            this.beanHotServices = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            return beanHotServices != null && beanHotServices.size() > 0 ? beanHotServices.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return beanHotServices != null && beanHotServices.size() > 0 ? beanHotServices.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 根据position返回视图类型
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // For example position 0 maps to TYPE_1 (0), position 1 to TYPE_2 (1), and positions
            // 2, 3 and onward all to TYPE_3 (2), staying within the 3 types declared below.
            return position == 0 ? TYPE_1 : (position == 1 ? TYPE_2 : TYPE_3);
        }

        /**
         * 返回所有布局的数量
         *
         * @return
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BeanHotService beanservice = beanHotServices.get(position);
            int type = getItemViewType(position);
            if (convertView == null) {
                inflater = LayoutInflater.from(mContext);
                switch (type) {
                    case TYPE_1:
                        // The cells take the activity itself because their constructors require a
                        // BaseHotFormActivity.
                        convertView = new CellReYeDaKa(HotServiceActivity.this);
                        break;
                    case TYPE_2:
                        convertView = new CellMianTan(HotServiceActivity.this);
                        break;
                    case TYPE_3:
                        convertView = new CellJiuYe(HotServiceActivity.this);
                        break;
                }


            }

            // Recycled views always arrive with the same type, so each cast matches the cell class
            // created above, and setData runs on every call so reused cells are rebound with the
            // current bean.
            if (beanservice != null) {
                switch (type) {
                    case TYPE_1:
                        ((CellReYeDaKa) convertView).setData(beanservice.getList());
                        break;
                    case TYPE_2:
                        // The second section shows the nested list of its first entry; when the
                        // list is empty the cell is left with its previous content.
                        if (!beanservice.getList().isEmpty()) {
                            ((CellMianTan) convertView).setData(beanservice.getList().get(0).getList());
                        }
                        break;
                    case TYPE_3:
                        ((CellJiuYe) convertView).setData(beanservice.getList());
                        break;
                }
            }

            return convertView;
        }


    }
}
