/*
 * Paged list of activity entries for the current user. Each resume triggers a refresh,
 * searchHttpData posts a first-page or next-page request into details, and the adapter builds
 * CellHomeActionItem rows from it. Tapping a row routes by the entry's type. Type 0 opens
 * WebViewActionActivity unless its status is 0 or 2; any other type opens CloudShoppingYHJActivity
 * with the entry's ID as the shop ID and its URL as the header image.
 */
package rxh.shol.activity.mall.activity1.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanActionListItem;
import rxh.shol.activity.mall.bean.BeanHomeFinder;

public class HomeActionListActivity extends BaseFormActivity{
    private PinnedSectionListView listView;
    /**
     * Shared paging state and loaded rows. It is created in initView and read by the adapter, the
     * click listener and searchHttpData.
     */
    private HttpXmlRequest details;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulllistview);

        initSystemBar();
        setInitPullHeaderView();
        setLeftButtonOnDefaultClickListen();
        setRightButtonVisible(View.INVISIBLE);
        setFormTitle(R.string.homeaction_form_title);
        // initView has to run before setInitPullOfListView, because initView is where listView is
        // looked up and the adapter is attached.
        initView();
        setInitPullOfListView(listView);
        // Next-page loading is switched on here, so searchHttpData can be called with isFirst
        // false.
        setLoadNextPageEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();//自动刷新
            }
        });
    }

    @Override
    protected void searchHttpData(final boolean isFirst) {
        if ( isFirst || !details.isLoadAll()) {
            // Unlike the coupon screen, a request already in progress is not cancelled; the new
            // call is simply dropped.
            if ( !details.isLoading()) {
                if (!isFirst)
                    ProgressShow(R.string.dialog_waitdata__tip);

                RequestParams params = UrlManager.getDefaultRequestParmas();
                // A fresh load resets to getPageFirst and otherwise the page advances by one, so
                // the toPage sent below always matches the page number held in details.
                if( isFirst )
                    details.setPageNo(details.getPageFirst());
                else
                    details.setPageNo(details.getPageNo() + 1);

                params.put("userId", PersonalCenter.getInstance(getApplicationContext()).getUserId());
                params.put("toPage", details.getPageNo());
                params.put("pageSize", details.getPageSize());

                details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-two.example/webservice/CmsWs", "doServices",
                        "202044", params, new HttpRequestListener() {
                            @Override
                            public void onProgress(long bytesWritten, long totalSize) {

                            }

                            @Override
                            public void onFinish(boolean success) {
                                // Moves refreshHttpData onto the UI thread because it notifies the
                                // adapter.
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshHttpData();
                                    }
                                };
                                runOnUiThread(runnable);
                            }
                        });
            }
        }
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // The adapter is notified only when the response status check passes.
        if( checkHttpResponseStatus(details)) {
            listViewAdapter.notifyDataSetChanged();
        }
    }

    private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {
        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row's bean is read from details by position on every bind.
            BeanActionListItem cellValue = details.getBeanList(position, BeanActionListItem.class);
            if (convertView == null) {
                // initView is called once, only when a new cell is created; recycled cells just
                // receive setData.
                convertView = new CellHomeActionItem(HomeActionListActivity.this);
                ((CellHomeActionItem) convertView).initView(HomeActionListActivity.this);
            }

            ((CellHomeActionItem) convertView).setData(cellValue);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null, so the click listener reads beans from details directly by
            // position.
            return null;
        }

        @Override
        public int getCount() {
            return details.getDataArray().size();
        }
    };

    private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // i indexes details directly; this list adds no header view.
            BeanActionListItem beanAction = details.getBeanList(i, BeanActionListItem.class);
            if ( beanAction != null ){
                // Type 0 entries open in a web view, gated by actStatus. Status 0 and status 2
                // each show a tip and open nothing; any other value opens the page with the bean
                // passed as Key_BeanAction.
                if ( beanAction.getType() == 0 ){
                    if (beanAction.getActStatus() == 0){
                        showMessageTip(R.string.cloudshopping_actionunstart_tip);
                    }else if(beanAction.getActStatus() == 2){
                        showMessageTip(R.string.cloudshopping_actionfinish_tip);
                    }else{
                        Intent intent = new Intent(HomeActionListActivity.this, WebViewActionActivity.class);
                        intent.putExtra("Key_BeanAction", beanAction);
                        startActivity(intent);
                    }
                }else{
                    // Other types reuse the coupon screen. A BeanHomeFinder is built only to carry
                    // actId as the shop ID, and actUrl goes in the url extra that the coupon
                    // screen loads as its header image.
                    Intent intent = new Intent(HomeActionListActivity.this, CloudShoppingYHJActivity.class);
                    BeanHomeFinder beanShopping = new BeanHomeFinder();
                    beanShopping.setShopId(beanAction.getActId());
                    intent.putExtra(CloudShoppingYHJActivity.Key_BeanShopping, beanShopping);
                    intent.putExtra("url", beanAction.getActUrl());
                    startActivity(intent);
                }
            }
        }
    };

    private void initView(){
        details = new HttpXmlRequest(this);
        listView = (PinnedSectionListView)findViewById(R.id.listView);
        // A divider height of 0 removes the gaps between rows.
        listView.setDividerHeight(0);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(listViewClick);

    }
}
