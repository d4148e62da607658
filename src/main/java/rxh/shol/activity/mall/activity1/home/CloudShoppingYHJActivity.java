/*
 * Coupon list for one shop. onCreate reads the shop bean and a header image URL from the intent,
 * adds a header row and sets up pull-to-refresh with next-page loading off. Each resume triggers a
 * refresh, searchHttpData posts a paged request into the shared details object, and the adapter
 * reads its rows straight from details. Tapping a coupon while logged in posts a claim through
 * postBindYHJ on a separate request object, and the list refreshes once the claim succeeds.
 */
package rxh.shol.activity.mall.activity1.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.controls.viewpager.ViewPagerCycle;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.bean.BeanShoppingYHJItem;

public class CloudShoppingYHJActivity extends BaseFormActivity{

    /**
     * Intent extra key for the BeanHomeFinder. HomeActionListActivity fills only its shop ID,
     * which is the field searchHttpData reads.
     */
    public final static String Key_BeanShopping = "Key_BeanShopping";

    private BeanHomeFinder beanShopping;
    private PinnedSectionListView listView;
    private View headerView;
    private ImageView imageViewHead;
    private ViewPagerCycle homeHeader;
    /**
     * Holds both the paging state and the loaded rows. The adapter's getCount and getItem read
     * from it, so it must exist before the adapter is attached.
     */
    private HttpXmlRequest details;
    private String Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulllistview_cloud_shopping_yhj);
        initSystemBar();

        // Both extras are needed: beanShopping is dereferenced on every search, and Url is handed
        // to the image loader in initView.
        beanShopping = (BeanHomeFinder) getIntent().getSerializableExtra(Key_BeanShopping);
        Url = getIntent().getStringExtra("url");
        setLeftButtonOnDefaultClickListen();
        setRightButtonForPopMenu();
        setFormTitle(R.string.cloudshopping_youhuiquan_title);

        setInitPullHeaderView();
        // Next-page loading is switched off here, unlike in HomeActionListActivity.
        setLoadNextPageEnabled(false);
        listView = (PinnedSectionListView)findViewById(R.id.listView);
        headerView = LayoutInflater.from(this).inflate(R.layout.cell_headview_youhuiquan, null);
        // The header is added before initView calls setAdapter, because on older platform versions
        // calling addHeaderView after setAdapter throws. The header also shifts list positions by
        // one, which the click listener handles by asking the wrapping adapter for the item.
        listView.addHeaderView(headerView);

        // initView must run before setInitPullOfListView, since it creates details and attaches
        // the adapter that reads from it.
        initView();
        setInitPullOfListView(listView);
    }

    private void initView(){
        details = new HttpXmlRequest(this);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(listViewClick);

        imageViewHead = (ImageView) findViewById(R.id.imageViewHead);
        ImageLoaderEx.getInstance().displayImage(Url, imageViewHead, getDefaultImageOptions(R.drawable.default_cloudshoping_bg));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so that autoRefresh runs after the pending layout pass; as a result the list
        // reloads every time the screen returns to the foreground.
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }

    @Override
    protected void searchHttpData(final boolean isFirst) {
        // A fresh load always proceeds, while a next-page load stops once details reports
        // everything loaded. Any request already in flight is cancelled first, so a new pull
        // replaces the old one instead of being skipped.
        if (isFirst || !details.isLoadAll()) {
            if (details.isLoading())
                details.cancelRequests();
            if (!details.isLoading()) {
                if (!isFirst)
                    ProgressShow(R.string.dialog_waitdata__tip);

                RequestParams params = UrlManager.getDefaultRequestParmas();
                params.put("userId", PersonalCenter.getInstance(this).getUserId());
                params.put("shopId", beanShopping.getShopId());
                params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
                params.put("gsnm", PersonalCenter.getInstance(this).getCurSite().getGsnm());

                // A fresh load resets to getPageFirst and a next-page load adds one; if the first
                // page is 1, the following request sends toPage 2 with the same pageSize.
                if (isFirst)
                    details.setPageNo(details.getPageFirst());
                else
                    details.setPageNo(details.getPageNo() + 1);

                params.put("toPage", details.getPageNo());
                params.put("pageSize", details.getPageSize());

                details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-one.example/webservice/CmsWs", "doServices", "101054", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        // onFinish may arrive off the UI thread, so the adapter update goes
                        // through runOnUiThread. The success flag goes unused because
                        // refreshHttpData checks the response status itself.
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
        // super runs first, and the adapter is notified only when the response status check
        // passes.
        super.refreshHttpData();
        if (checkHttpResponseStatus(details)) {
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses its own HttpXmlRequest so the claim neither cancels a list load nor overwrites the rows
     * and paging held in details. The progress dialog is hidden before the status check, so it
     * closes on failure too. On success the server's message is shown and the list refreshes so
     * the counts update.
     */
    private void postBindYHJ( BeanShoppingYHJItem beanYHJ ){
        ProgressShow(R.string.dialog_waitdata__tip);
        final HttpXmlRequest postDetails = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        params.put("cardId", beanYHJ.getCardId());
        params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
        params.put("gsnm", PersonalCenter.getInstance(this).getCurSite().getGsnm());
        postDetails.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-one.example/webservice/CmsWs", "doServices", "101025", params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ProgressHide();
                        if (checkHttpResponseStatus(postDetails)) {
                            showMessageTip(postDetails.getResultMessage());
                            pullFrame.post(new Runnable() {
                                @Override
                                public void run() {
                                    pullFrame.autoRefresh();
                                }
                            });
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    /**
     * There is one view type and every row is a CellYHJItem, so any recycled convertView can be
     * cast directly.
     */
    private PinnedSectionListView.PinnedSectionListAdapter listViewAdapter = new PinnedSectionListView.PinnedSectionListAdapter() {

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType( int position ) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if ( convertView == null ){
                convertView = new CellYHJItem(CloudShoppingYHJActivity.this);
            }
            // Even positions get the blue scheme and odd positions orange, so rows 0, 2 and 4 are
            // blue. isSelf is passed as false, so every row shows the claim label.
            BeanShoppingYHJItem yhjItem = getItem(position);
            ((CellYHJItem)convertView).setData(yhjItem, (position % 2) == 0, false);

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public BeanShoppingYHJItem getItem(int position) {
            // Converts the entry at this position of details' data array into a bean on each call.
            return details.getBeanList(position, BeanShoppingYHJItem.class);
        }

        @Override
        public int getCount() {
            return details.getDataArray().size();
        }
    };

    private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Asks the adapter the list actually holds, which wraps this one because of the
            // header; for the header row it yields null, which the check below ignores.
            // checkIsLogin gates the claim request.
            BeanShoppingYHJItem beanYHJ = (BeanShoppingYHJItem)adapterView.getAdapter().getItem(i);
            if ( beanYHJ != null ){
                if ( checkIsLogin()) {
                    postBindYHJ(beanYHJ);
                }
            }
        }
    };


}
