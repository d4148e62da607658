/*
 * Shows a paged list of news items from a web service, drawing each row with one of four layouts
 * chosen by the item's count field. searchHttpData sets the page number in the shared details
 * object and posts the request. When the request finishes, refreshHttpData runs on the UI thread,
 * reads the result back from details and gives the item list to NewsAdapter. Row taps go through
 * onItemClick, and the three images of a count-4 row each open their own link; every detail page
 * is DetailsWebViewActivity, fed through intent extras.
 */
package rxh.shol.activity.homepage.hotwork;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanNewsList;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.DetailsWebViewActivity;
import rxh.shol.activity.common.UrlHotManager;

/**
 * 就业政策列表界面的
 */

public class JiuYeZhangCeActivity extends BaseHotFormActivity implements AdapterView.OnItemClickListener {
    /**
     * The list the pull-to-load handling is attached to; it is set in initView and is null until
     * then.
     */
    private ListView listview;
    /**
     * Adapter showing the latest list from refreshHttpData; it has no rows until the first
     * successful response.
     */
    private NewsAdapter mAdapter;
    /**
     * Holds the paging state and the result of the last response. searchHttpData writes the page
     * number into it before posting, and refreshHttpData reads the result from it, so both must
     * use this one instance.
     */
    private HttpXmlRequest details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiu_ye_zhang_ce);
        setLeftButtonOnDefaultClickListen();
        setFormTitle("就业政策");
        // Created before searchHttpData runs at the end of onCreate, which dereferences it.
        details = new HttpXmlRequest(this);
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        // initView must run before setInitPullOfListView, which receives listview and would
        // otherwise get null.
        initView();
        setInitPullOfListView(listview);
        // Loads the first page right away; isFirst true resets the page number.
        searchHttpData(true);

    }

    /**
     * Wires the list to a fresh NewsAdapter and routes row taps to this activity's onItemClick.
     */
    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new NewsAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * Builds and posts the request for one page. isFirst true starts again at
     * details.getPageFirst(), and false asks for the page after the current one. The reply is read
     * in refreshHttpData once the request finishes, not here.
     */
    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        if (isFirst) {
            details.setPageNo(details.getPageFirst());
        } else {
            // The page number is advanced before the response arrives. A page that gets no answer
            // or is refused gives it back inside details.
            details.setPageNo(details.getPageNo() + 1);
        }
        // Sends the page number set just above, so a next-page request made while on page 2 sends
        // pageNum 3.
        params.put("pageNum", details.getPageNo());
        params.put("pageSize", details.getPageSize());

        // onFinish handles the reply whatever its outcome. The success flag is not checked here,
        // because refreshHttpData looks at details.getResult() instead.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "200025", params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean success) {
                // refreshHttpData changes views, so it is posted to the UI thread; runOnUiThread
                // runs it at once if this already is the UI thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        refreshHttpData();
                    }
                };
                JiuYeZhangCeActivity.this.runOnUiThread(runnable);
            }
        });
    }

    /**
     * Applies the last response held in details after the base refresh step. A result of 1 puts
     * the item list into the adapter and picks the list background by whether the list is empty.
     * Any other result only sets the background and leaves the rows shown so far.
     */
    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
        // Any exception while reading the response is printed and dropped, so the list keeps what
        // it showed before.
        try {
            if (details.getResult() == 1) {
                List<BeanNewsList> beanNewses = details.getBeanList(BeanNewsList.class);
                if (beanNewses.size() == 0) {
                    listview.setBackgroundResource(R.drawable.news_bg_default);
                } else {
                    listview.setBackgroundResource(R.drawable.shape_nodata_bg2);
                }
                // getBeanList holds every page loaded so far, so it replaces the adapter's list.
                mAdapter.upDate(beanNewses);
            } else {
                listview.setBackgroundResource(R.drawable.news_bg_default);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the tapped row's detail page, choosing the extras by the item's count. Count 0 passes
     * the item's own title, picture and url. Counts 1 and 3 pass the title and picture but take
     * the url from the first entry of the item's list. Any other count, including 4, whose images
     * have their own listeners, does nothing on a row tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeanNewsList beanNewsList = (BeanNewsList) parent.getAdapter().getItem(position);
        if (beanNewsList.count == 0) {
            Intent intent = new Intent(this, DetailsWebViewActivity.class);
            intent.putExtra("Key_Biaoti", beanNewsList.getTitle());
            // Only the count-0 case sends both Key_Biaoti, with the item title, and KeyTitle, with
            // a fixed string resource.
            intent.putExtra("KeyTitle", getString(R.string.key_title));
            intent.putExtra("Key_Pic", beanNewsList.getThumb());
            intent.putExtra("Key_Url", beanNewsList.getUrl());
            startActivity(intent);
        } else if (beanNewsList.count == 1) {
            Intent i = new Intent(this, DetailsWebViewActivity.class);
            i.putExtra("KeyTitle", beanNewsList.getTitle());
            i.putExtra("Key_Pic", beanNewsList.getThumb());
            i.putExtra("Key_Url", beanNewsList.getList().get(0).getAdLink());
            startActivity(i);
        } else if (beanNewsList.count == 3) {
            Intent i = new Intent(this, DetailsWebViewActivity.class);
            i.putExtra("KeyTitle", beanNewsList.getTitle());
            i.putExtra("Key_Pic", beanNewsList.getThumb());
            i.putExtra("Key_Url", beanNewsList.getList().get(0).getAdLink());
            startActivity(i);
        }
    }

    /**
     * Turns the current item list into rows and reuses recycled views per view type. It keeps no
     * copy of the list, so upDate must be called again to show a new one.
     */
    private class NewsAdapter extends BaseAdapter {
        private Context context;
        private List<BeanNewsList> beanNewsList;
        private LayoutInflater mLayoutInflater;

        private NewsAdapter(Context context) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Stores the given list itself, not a copy, and redraws. A null list shows no rows,
         * because getCount then returns 0.
         */
        private void upDate(List<BeanNewsList> beanNewsList) {

            this.beanNewsList = beanNewsList;

            notifyDataSetChanged();
        }

        /**
         * Returns 0 for a null or empty list, so the adapter can be attached before the first
         * response arrives.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (beanNewsList != null && beanNewsList.size() > 0) {
                count = beanNewsList.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            Object o = null;
            if (beanNewsList != null && beanNewsList.size() > 0) {
                o = beanNewsList.get(position);
            }
            return o;
        }

        /**
         * Every row reports id 0; nothing here reads the id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Known count values (1, 3, 4) are used directly as the view type; any other is shown as
         * an article row (0). ListView needs it in the range 0 to getViewTypeCount() - 1, here 0 to 4.
         */
        @Override
        public int getItemViewType(int position) {
            int count = beanNewsList.get(position).count;
            return (count == 1 || count == 3 || count == 4) ? count : 0;
        }

        /**
         * Type 2 is never returned, but the count must still be 5 so that the largest type, 4,
         * stays below it.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Builds or rebinds the row for one position in the layout of its view type. ListView
         * hands back a recycled convertView only from a row of the same type, so the holder read
         * back under that type's tag key matches the layout. Each holder type is stored under its
         * own key.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BeanNewsList beanNews = beanNewsList.get(position);
            int count = getItemViewType(position);
            ViewHolderWenzhang viewHolderWenzhang = null;
            ViewHolderoneImg viewHolderoneImg = null;
            ViewHolderthreeImg viewHolderthreeImg = null;

            ViewHolderonehegfu viewHolderonehegfu = null;
            // Layouts by count: 0 is an article row, 1 is one large image, 3 is a banner, 4 is
            // three images. Any other count is mapped to 0 by getItemViewType.
            switch (count) {

                case 0:
                    //第一个布局的数据处理
                    if (convertView == null) {
                        viewHolderWenzhang = new ViewHolderWenzhang();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_1, null);
                        viewHolderWenzhang.miv_icon = (ImageView) convertView.findViewById(R.id.miv_icon);
                        viewHolderWenzhang.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                        viewHolderWenzhang.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                        viewHolderWenzhang.mtv_pin = (TextView) convertView.findViewById(R.id.mtv_pin);
                        // The holder is kept under a tag key of its own rather than the plain tag,
                        // matching the key used to read it back below.
                        convertView.setTag(R.id.viewHolderWenzhang, viewHolderWenzhang);
                    } else {
                        viewHolderWenzhang = (ViewHolderWenzhang) convertView.getTag(R.id.viewHolderWenzhang);
                    }
                    viewHolderWenzhang.mtv_title.setText(beanNews.getTitle());
                    viewHolderWenzhang.mtv_date.setText(beanNews.getInput_time());
                    // The read count is shown with a fixed text suffix.
                    viewHolderWenzhang.mtv_pin.setText(beanNews.getReadpoint() + "次浏览");
                    // Article-row images bypass Glide's memory cache and are not saved to disk, so
                    // each bind loads the picture again; the other layouts skip only the memory
                    // cache.
                    Glide.with(context).load(beanNews.getThumb()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolderWenzhang.miv_icon);
                    break;
                case 1:
                    //第二个布局的数据处理
                    if (convertView == null) {
                        viewHolderoneImg = new ViewHolderoneImg();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_4, null);
                        viewHolderoneImg.miv_icons = (ImageView) convertView.findViewById(R.id.miv_icons);
                        viewHolderoneImg.mtv_titles = (TextView) convertView.findViewById(R.id.mtv_titles);
                        convertView.setTag(R.id.viewHolderoneImg, viewHolderoneImg);
                    } else {
                        viewHolderoneImg = (ViewHolderoneImg) convertView.getTag(R.id.viewHolderoneImg);
                    }
                    // The one-image layout shows the item's ad title, while its picture comes from
                    // the first entry of the item's list.
                    viewHolderoneImg.mtv_titles.setText(beanNews.getAdtitle());
                    // An empty picture url skips the load, and the image view then shows the
                    // placeholder.
                    if (!TextUtils.isEmpty(beanNews.getList().get(0).getAdpicUrl())) {
                        Glide.with(context).load(beanNews.getList().get(0).getAdpicUrl()).placeholder(R.drawable.da_tu_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderoneImg.miv_icons);
                    } else {
                        // Clearing first stops a load that an earlier row started on this recycled
                        // view from landing after the placeholder is set.
                        Glide.clear(viewHolderoneImg.miv_icons);
                        viewHolderoneImg.miv_icons.setImageResource(R.drawable.da_tu_img);
                    }
                    break;
                case 3:
                    //第三个布局的数据的处理
                    if (convertView == null) {
                        viewHolderonehegfu = new ViewHolderonehegfu();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_5, null);
                        viewHolderonehegfu.miv_guanggao = (ImageView) convertView.findViewById(R.id.miv_guanggao);
                        convertView.setTag(R.id.viewHolderonehegfu, viewHolderonehegfu);
                    } else {
                        viewHolderonehegfu = (ViewHolderonehegfu) convertView.getTag(R.id.viewHolderonehegfu);
                    }
                    // The banner shows only a picture, taken from the first entry of the item's
                    // list, and has no text.
                    Glide.with(context).load(beanNews.getList().get(0).getAdpicUrl()).placeholder(R.drawable.hengfu_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderonehegfu.miv_guanggao);

                    break;
                case 4:
                    //第四个布局的数据的处理

                    if (convertView == null) {
                        viewHolderthreeImg = new ViewHolderthreeImg();
                        convertView = mLayoutInflater.inflate(R.layout.cell_news_item_type_3, null);
                        viewHolderthreeImg.miv_icon1 = (ImageView) convertView.findViewById(R.id.miv_icon1);
                        viewHolderthreeImg.miv_icon2 = (ImageView) convertView.findViewById(R.id.miv_icon2);
                        viewHolderthreeImg.miv_icon3 = (ImageView) convertView.findViewById(R.id.miv_icon3);
                        viewHolderthreeImg.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                        viewHolderthreeImg.mtv_date = (TextView) convertView.findViewById(R.id.mtv_date);
                        convertView.setTag(R.id.viewHolderthreeImg, viewHolderthreeImg);
                    } else {
                        viewHolderthreeImg = (ViewHolderthreeImg) convertView.getTag(R.id.viewHolderthreeImg);
                    }
                    viewHolderthreeImg.mtv_title.setText(beanNews.getAdtitle());
                    // The three image views read entries 0, 1 and 2, so a row of this type expects
                    // at least three entries once its list is not empty.
                    if (beanNews.getList() != null && beanNews.getList().size() > 0) {
                        Glide.with(context).load(beanNews.getList().get(0).getAdpicUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderthreeImg.miv_icon1);
                        Glide.with(context).load(beanNews.getList().get(1).getAdpicUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderthreeImg.miv_icon2);
                        Glide.with(context).load(beanNews.getList().get(2).getAdpicUrl()).placeholder(R.drawable.news_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolderthreeImg.miv_icon3);

                        // The listeners are set on every bind, not only when the view is created,
                        // because a recycled view must open the links of its current row. Each
                        // listener captures the final beanNews of this call.
                        viewHolderthreeImg.miv_icon1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent01 = new Intent(JiuYeZhangCeActivity.this, DetailsWebViewActivity.class);
                                intent01.putExtra("KeyTitle", beanNews.getList().get(0).getAdtitle());
                                intent01.putExtra("Key_Pic", beanNews.getList().get(0).getAdpicUrl());
                                intent01.putExtra("Key_Url", beanNews.getList().get(0).getAdLink());
                                startActivity(intent01);
                            }
                        });

                        viewHolderthreeImg.miv_icon2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent01 = new Intent(JiuYeZhangCeActivity.this, DetailsWebViewActivity.class);
                                intent01.putExtra("KeyTitle", beanNews.getList().get(1).getAdtitle());
                                intent01.putExtra("Key_Pic", beanNews.getList().get(1).getAdpicUrl());
                                intent01.putExtra("Key_Url", beanNews.getList().get(1).getAdLink());
                                startActivity(intent01);
                            }
                        });

                        viewHolderthreeImg.miv_icon3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent01 = new Intent(JiuYeZhangCeActivity.this, DetailsWebViewActivity.class);
                                intent01.putExtra("KeyTitle", beanNews.getList().get(2).getAdtitle());
                                intent01.putExtra("Key_Pic", beanNews.getList().get(2).getAdpicUrl());
                                intent01.putExtra("Key_Url", beanNews.getList().get(2).getAdLink());
                                startActivity(intent01);
                            }
                        });
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Holder for the article layout: picture, title, date and read count.
         */
        class ViewHolderWenzhang {
            ImageView miv_icon;
            TextView mtv_title;
            TextView mtv_date;
            TextView mtv_pin;
        }

        class ViewHolderoneImg {
            ImageView miv_icons;

            TextView mtv_titles;


        }

        /**
         * Holder for the three-image layout, with three pictures and two text views.
         */
        class ViewHolderthreeImg {
            ImageView miv_icon1;
            ImageView miv_icon2;
            ImageView miv_icon3;

            TextView mtv_title;
            TextView mtv_date;

        }

        /**
         * Holder for the banner layout, which has a single picture.
         */
        class ViewHolderonehegfu {
            ImageView miv_guanggao;

        }

    }


}
