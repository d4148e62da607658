/*
 * Lists nearby stores for the finder tab. They are fetched page by page from a web service and
 * drawn with a star rating, a bound marker and an optional service label. A pull-to-refresh frame
 * drives loading: onResume and every search-text change post autoRefresh, and postHttpData sends
 * the query with the search text and page number. The response callback then hops to the UI thread
 * to run refreshHttpData, which copies the beans into HomeFinderAdapter and shows an empty-data
 * footer when nothing came back. Tapping a row opens CloudShoppingActivity with that store's bean,
 * while the back key and left button switch the host tab bar to index 0.
 */
package rxh.shol.activity.mall.activity1.finder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.controls.listview.PinnedSectionListView;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.dlhoyi.jyhlibrary.imageloader.ImageLoaderEx;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.TabCloudMallActivity;
import rxh.shol.activity.mall.activity1.home.CloudShoppingActivity;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.base.ViewEmptyDataTip;
import rxh.shol.activity.mall.bean.BeanHomeFinder;
import rxh.shol.activity.mall.controls.HeaderSearchView;

public class HomeFinderActivity extends BaseFormActivity{
    private HttpXmlRequest httpXmlRequest;
    private List<BeanHomeFinder> beanHomeFinder;
    private HeaderSearchView searchView;
    private ViewEmptyDataTip viewEmpty;
    private PinnedSectionListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulllistview);
        // The left button, like the back key, leaves this page by switching the host tab bar to
        // its first tab rather than finishing the activity.
        setLeftButtonOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabCloudMallActivity.getInstance().setCurrentTab(0);
            }
        });
        setRightButtonForMsg();
        setFormTitle(R.string.finder_tip);
        httpXmlRequest = new HttpXmlRequest(this);
        setLoadNextPageEnabled(true);
        setInitPullHeaderView();
        initView();
        // initView must run first because it assigns listView, which is handed to the pull frame
        // here.
        setInitPullOfListView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers autoRefresh to the frame's message queue, after layout; it runs on every
        // resume, not just the first.
        pullFrame.post(new Runnable() {
            @Override
            public void run() {
                pullFrame.autoRefresh();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any request still loading when the page is left; the next resume starts a new
        // refresh.
        if (httpXmlRequest.isLoading()) {
            httpXmlRequest.cancelRequests();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only this list; the adapter holds its own copied list, so its rows stay as they
        // were.
        if (beanHomeFinder!=null) {
            beanHomeFinder.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) and switches to the first tab instead of closing the
        // page; every other key goes to the default handling.
        boolean tag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                tag = true;
                TabCloudMallActivity.getInstance().setCurrentTab(0);
                break;
            default:
                tag = super.onKeyDown(keyCode, event);
                break;
        }
        return tag;
    }

    private void initView(){
        viewEmpty =  new ViewEmptyDataTip(this);
        // The empty-data tip is sized to the screen height minus 140 dp, so as a list footer it
        // nearly fills the screen.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, JyhLibrary.getScreenSize(this).y- JyhLibrary.dipToPx(this,140));
        viewEmpty.setLayoutParams(layoutParams);
        viewEmpty.imageViewIcon.setImageResource(R.drawable.list_21);
        viewEmpty.textView1.setVisibility(View.VISIBLE);
        viewEmpty.textView1.setText(R.string.wei_zhao_dao_yun_dian);
        viewEmpty.buttonOK.setText(R.string.homefinder_emptydata_title);
        // searchView is read only at click time, so it is already assigned by the lines below
        // before any click can happen.
        viewEmpty.buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearSearchText();
            }
        });
        searchView = new HeaderSearchView(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        SetFormContextView(searchView, linearParams);
        // Each text change posts autoRefresh, so a new query reloads the list.
        searchView.setOnSearchTextChangedListener(new HeaderSearchView.HeaderSearchViewListener() {
            @Override
            public void onSearchTextChanged(String text) {
                pullFrame.post(new Runnable() {
                    @Override
                    public void run() {
                        pullFrame.autoRefresh();
                    }
                });
            }
        });

        listView = (PinnedSectionListView) findViewById(R.id.listView);
        mHomeFinderAdapter = new HomeFinderAdapter(this);
        listView.setAdapter(mHomeFinderAdapter);
        listView.setOnItemClickListener(listViewClick);
    }

    private HomeFinderAdapter mHomeFinderAdapter;
    /**
     * With a footer attached, the list wraps the adapter, so the item is taken from parent's
     * adapter. A null item, as for the footer, starts nothing, and any exception from the lookup
     * or cast is swallowed.
     */
    private AdapterView.OnItemClickListener listViewClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                BeanHomeFinder beanFinder = (BeanHomeFinder) parent.getAdapter().getItem(position);
                if (beanFinder!=null) {
                    Intent intent = new Intent(HomeFinderActivity.this,CloudShoppingActivity.class);
                    intent.putExtra("Key_BeanShopping", beanFinder);
                    startActivity(intent);
                }
            }catch (Exception e) {
            }
        }
    };

    @Override
    protected void searchHttpData(boolean first) {
        // The first page is always requested; later pages only while the request object does not
        // report everything loaded.
        if (first || (!httpXmlRequest.isLoadAll())) {
            postHttpData(first);
        }
    }

    protected void postHttpData(boolean first) {
        // Repeats the load-all check and also refuses to start while a request is loading, so
        // overlapping refresh and next-page calls send only one request.
        if ((first || (!httpXmlRequest.isLoadAll())) && !httpXmlRequest.isLoading()) {
            // The wait dialog is shown only for next-page loads, not for the first load.
            if (!first) {
                ProgressShow(R.string.dialog_waitdata__tip);
            }
            RequestParams param = UrlManager.getDefaultRequestParmas();
            param.put("userId", PersonalCenter.getInstance(this).getUserId());
            param.put("lat","0");
            param.put("lon","0");
            param.put("range",8000);
            // A first load resets to the request's first page number; otherwise the page advances
            // by one (page 3 becomes 4), and that number is sent as toPage together with the page
            // size.
            if (first) {
                httpXmlRequest.setPageNo(httpXmlRequest.getPageFirst());
            } else {
                httpXmlRequest.setPageNo(httpXmlRequest.getPageNo() + 1);
            }
            param.put("toPage",httpXmlRequest.getPageNo());
            param.put("pageSize",httpXmlRequest.getPageSize());
            searchView.getSearchText(param);
            httpXmlRequest.postData("http://util.framework.vjsp.cn/",
                    "doServices",
                    "http://mall-service.example/webservice/CmsWs",
                    "doServices",
                    "202036", param, new HttpRequestListener() {
                @Override
                public void onFinish(boolean success) {
                    // success is not checked here, because refreshHttpData checks the response
                    // status itself; runOnUiThread ensures the adapter and list are touched on the
                    // UI thread.
                    Runnable refreshRunnable = new Runnable() {
                        @Override
                        public void run() {
                            refreshHttpData();
                        }
                    };
                    runOnUiThread(refreshRunnable);
                }

                @Override
                public void onProgress(long length, long total) {
                }
            });
        }
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // On a failed response nothing changes and the previous rows stay.
        if (checkHttpResponseStatus(httpXmlRequest)) {
            beanHomeFinder = httpXmlRequest.getBeanList(BeanHomeFinder.class);
            // addHomdeFinder clears before copying, so the list shows only this response's items,
            // also after a next-page load.
            mHomeFinderAdapter.addHomdeFinder(beanHomeFinder);
            mHomeFinderAdapter.notifyDataSetChanged();
            // A null or empty result attaches the empty tip as a footer, and the parent check
            // keeps it from being added twice on repeated empty loads. Dividers are hidden around
            // the tip and restored to 1 px when rows exist.
            if (beanHomeFinder==null||beanHomeFinder.size()==0) {
                if (viewEmpty.getParent()==null) {
                    listView.addFooterView(viewEmpty);
                }
                listView.setDividerHeight(0);
            }else {
                listView.removeFooterView(viewEmpty);
                listView.setDividerHeight(1);
            }
        }
    }

    /**
     * Holds its own copy of the store beans, replaced as a whole by addHomdeFinder; the checks in
     * getCount and getItem give 0 rows and null items when the list is empty.
     */
    public class HomeFinderAdapter extends PinnedSectionListView.PinnedSectionListAdapter {
        private Context context;
        private List<BeanHomeFinder> homeFinders = new ArrayList<BeanHomeFinder>();
        public HomeFinderAdapter(Context context) {
            this.context = context;
        }

        /**
         ***添加数据
         * @param mBeanHomeFinders
         */
        public void addHomdeFinder(List<BeanHomeFinder> mBeanHomeFinders) {
            homeFinders.clear();
            if (mBeanHomeFinders != null) {
                for (BeanHomeFinder finder : mBeanHomeFinders) {
                    homeFinders.add(finder);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return homeFinders!=null&&homeFinders.size()>0?homeFinders.size():0;
        }

        @Override
        public BeanHomeFinder getItem(int position) {
            return homeFinders!=null&&homeFinders.size()>0?homeFinders.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so clicks are resolved by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder  = null;
            // Views are inflated and cached in a ViewHolder only for new rows; recycled rows reuse
            // the holder from the tag, so each displayed field is set again below for every bean.
            if (convertView==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cell_home_finder_listview_item, null);
                holder = new ViewHolder();
                holder.imageview_finder_store = (ImageView) convertView.findViewById(R.id.imageview_finder_store);
                holder.home_finder_title = (TextView) convertView.findViewById(R.id.home_finder_title);
                holder.home_finder_address = (TextView) convertView.findViewById(R.id.home_finder_address);
                holder.home_finder_service = (TextView) convertView.findViewById(R.id.home_finder_service);
                holder.finder_meter = (TextView) convertView.findViewById(R.id.finder_meter);
                holder.imageViewIsBind= (ImageView) convertView.findViewById(R.id.imageViewIsBind);
                holder.star_img1 = (ImageView) convertView.findViewById(R.id.star_img1);
                holder.star_img2 = (ImageView) convertView.findViewById(R.id.star_img2);
                holder.star_img3 = (ImageView) convertView.findViewById(R.id.star_img3);
                holder.star_img4 = (ImageView) convertView.findViewById(R.id.star_img4);
                holder.star_img5 = (ImageView) convertView.findViewById(R.id.star_img5);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            BeanHomeFinder bean = homeFinders.get(position);
            if (bean!=null) {
                holder.home_finder_title.setText(bean.getShopName());
                holder.home_finder_address.setText(bean.getPlace());
                holder.finder_meter.setText(bean.getRange());
                ImageLoaderEx.getInstance().displayImage(bean.getPicUrl(), holder.imageview_finder_store, getDefaultImageOptions(R.drawable.default_header));
                // Each visibility is set in both branches so a recycled row never keeps the
                // previous store's state; an unbound store uses INVISIBLE, keeping its space,
                // while the service label uses GONE.
                if(bean.getOpenFlag()==1){ //=1开通，0否
                    holder.home_finder_service.setVisibility(View.VISIBLE);
                }else{
                    holder.home_finder_service.setVisibility(View.GONE);
                }
                if(bean.getIsBind()==0){ //=1绑定，0否
                    holder.imageViewIsBind.setVisibility(View.INVISIBLE);
                }else{
                    holder.imageViewIsBind.setVisibility(View.VISIBLE);
                }
                // A score from 1 to 5 lights that many stars with star_01 and leaves the rest as
                // star_02; for example, 3 gives three star_01 then two star_02. Any other score,
                // including 0, shows all five as star_02.
                if(bean.getScore() == 1){
                    holder.star_img1.setImageResource(R.drawable.star_01);
                    holder.star_img2.setImageResource(R.drawable.star_02);
                    holder.star_img3.setImageResource(R.drawable.star_02);
                    holder.star_img4.setImageResource(R.drawable.star_02);
                    holder.star_img5.setImageResource(R.drawable.star_02);
                }else if(bean.getScore() == 2){
                    holder.star_img1.setImageResource(R.drawable.star_01);
                    holder.star_img2.setImageResource(R.drawable.star_01);
                    holder.star_img3.setImageResource(R.drawable.star_02);
                    holder.star_img4.setImageResource(R.drawable.star_02);
                    holder.star_img5.setImageResource(R.drawable.star_02);
                }else if(bean.getScore() == 3){
                    holder.star_img1.setImageResource(R.drawable.star_01);
                    holder.star_img2.setImageResource(R.drawable.star_01);
                    holder.star_img3.setImageResource(R.drawable.star_01);
                    holder.star_img4.setImageResource(R.drawable.star_02);
                    holder.star_img5.setImageResource(R.drawable.star_02);
                }else if(bean.getScore() == 4){
                    holder.star_img1.setImageResource(R.drawable.star_01);
                    holder.star_img2.setImageResource(R.drawable.star_01);
                    holder.star_img3.setImageResource(R.drawable.star_01);
                    holder.star_img4.setImageResource(R.drawable.star_01);
                    holder.star_img5.setImageResource(R.drawable.star_02);
                }else if(bean.getScore() == 5){
                    holder.star_img1.setImageResource(R.drawable.star_01);
                    holder.star_img2.setImageResource(R.drawable.star_01);
                    holder.star_img3.setImageResource(R.drawable.star_01);
                    holder.star_img4.setImageResource(R.drawable.star_01);
                    holder.star_img5.setImageResource(R.drawable.star_01);
                }else{
                    holder.star_img1.setImageResource(R.drawable.star_02);
                    holder.star_img2.setImageResource(R.drawable.star_02);
                    holder.star_img3.setImageResource(R.drawable.star_02);
                    holder.star_img4.setImageResource(R.drawable.star_02);
                    holder.star_img5.setImageResource(R.drawable.star_02);
                }
            }
            return convertView;
        }
        /**
         * Caches a row's child views so getView skips the findViewById lookups on recycled rows.
         */
        public class ViewHolder {
            ImageView imageview_finder_store;
            ImageView imageViewIsBind;
            TextView home_finder_title;
            TextView home_finder_address;
            TextView home_finder_service;
            TextView finder_meter;
            ImageView star_img1,star_img2,star_img3,star_img4,star_img5;
        }
    }
}
