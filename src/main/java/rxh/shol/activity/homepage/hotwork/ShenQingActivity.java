/*
 * Lists the application records of the user whose id PersonalCenter gives, fetched page by page
 * from a web service with one job per row. getShenQing builds each request with that user id and
 * the inherited page counter mPageNum. On the UI thread it then either replaces the activity's
 * beanList with the first page or appends later pages to it, and hands that same list to
 * ZhiWeiAdapter. searchHttpData also goes through getShenQing, and tapping a row opens the job's
 * link, with the user id added, in NoShareWebViewActivity.
 */
package rxh.shol.activity.homepage.hotwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanRecruit;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.MyApplication;
import rxh.shol.activity.common.NoShareWebViewActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;

public class ShenQingActivity extends BaseHotFormActivity implements AdapterView.OnItemClickListener {
    private ZhiWeiAdapter mAdapter;
    private ListView listview;
    /**
     * The rows loaded so far. The adapter is given this same list object, so pages appended here
     * show after the next upDate.
     */
    private List<BeanRecruit.JobDataBean.ListBean> beanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing);
        setLoadNextPageEnabled(true);
        setInitPullHeaderView(1);
        initView();
        // The first page is requested here directly rather than through searchHttpData.
        getShenQing(true);
        setInitPullOfListView(listview);
    }

    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        getShenQing(isFirst);
    }

    @Override
    protected void refreshHttpData() {
        super.refreshHttpData();
    }

    private void initView() {
        setFormTitle("申请记录");
        setLeftButtonOnDefaultClickListen();
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new ZhiWeiAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * Requests one page of the user's records. Each call uses its own HttpXmlRequest, so the
     * paging state lives in mPageNum rather than in the request object. The counter moves before
     * the request is sent and is moved back if a next-page request does not return result 1.
     */
    public void getShenQing(final boolean isFirst) {
        final HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        if (isFirst) {
            // A first load resets the counter to page 1; a next-page request from page 1 sends
            // pageNum 2.
            mPageNum = 1;
        } else {
            mPageNum += 1;
        }
        params.put("pageNum", mPageNum);
        params.put("pageSize", details.getPageSize());
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms.example/webservice/CmsWs", "doServices", "800015", params, new HttpRequestListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The base refresh step runs on every finish, whatever the result, before
                        // the reply is examined.
                        ShenQingActivity.this.refreshHttpData();
                        if (details.getResult() == 1) {
                            // The reply body is parsed as JSON into one JobDataBean; a null parse
                            // leaves the list and the page counter as they are.
                            BeanRecruit.JobDataBean beanRecruit = JSON.parseObject(details.getStrJson(), BeanRecruit.JobDataBean.class);
                            if (beanRecruit != null) {
                                if (isFirst) {
                                    // The first page replaces beanList with the parsed list object
                                    // itself.
                                    beanList = beanRecruit.getList();


                                    if (beanList.size() == 0) {
                                        listview.setBackgroundResource(R.drawable.shape_nodata_bg);
                                    } else {
                                        listview.setBackgroundResource(R.drawable.shape_nodata_bg2);
                                    }

                                } else {

                                    // Later pages are appended to beanList, which is the same
                                    // object the adapter already holds.
                                    beanList.addAll(beanRecruit.getList());

                                }
                                // isLoad true makes the adapter take beanList as its list, so
                                // after an append it still points at the same object and no row is
                                // added twice.
                                mAdapter.upDate(beanList, true);
                            }
                        } else if (!isFirst) {
                            // A failed next page gives its number back, so the next attempt asks
                            // for the same page; a failed first load leaves mPageNum at 1.
                            mPageNum -= 1;
                        }
                    }
                };
                ShenQingActivity.this.runOnUiThread(runnable);
            }

            @Override
            public void onProgress(long l, long l1) {

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns null when the adapter's list is empty, hence the check below.
        BeanRecruit.JobDataBean.ListBean item = (BeanRecruit.JobDataBean.ListBean) parent.getAdapter().getItem(position);
        if (item != null) {
            // The user id is added as one more query parameter, so the item's link is expected to
            // carry a query string already.
            String url = item.getLinkUrl() + "&userid=" + PersonalCenter.getInstance(this).getUserId();
            Intent intent = new Intent(this, NoShareWebViewActivity.class);
            intent.putExtra("Key_Title", "职位信息");
            intent.putExtra("Key_Type", 1);
            intent.putExtra("Key_Url", url);
            intent.putExtra("Key_jobId", item.getId());
            startActivity(intent);
        }
    }

    /**
     * Shows one job per row from a list reference that starts empty and is replaced or extended by
     * upDate.
     */
    public class ZhiWeiAdapter extends BaseAdapter {
        private Context context;

        public ZhiWeiAdapter(Context c) {
            context = c;
        }

        private List<BeanRecruit.JobDataBean.ListBean> listBeands = new ArrayList<BeanRecruit.JobDataBean.ListBean>();

        /**
         * isLoad true takes the given list itself as the adapter's list; false appends a non-null
         * list to the current one. In both cases the rows are redrawn.
         */
        public void upDate(List<BeanRecruit.JobDataBean.ListBean> list, boolean isLoad) {
            if (isLoad) {
                listBeands = list;
            } else {
                if (list != null) {
                    listBeands.addAll(list);
                }

            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            if (listBeands != null && listBeands.size() > 0) {
                count = listBeands.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            Object o = null;
            if (listBeands != null && listBeands.size() > 0) {
                o = listBeands.get(position);
            }
            return o;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates or reuses a row and fills its six text views. Each field falls back to an empty
         * string, so a recycled row never keeps a previous row's text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_recruit_item, null);
                holder = new ViewHolder();
                holder.mtv_title = (TextView) convertView.findViewById(R.id.mtv_title);
                holder.tv_zhaopin_company = (TextView) convertView.findViewById(R.id.tv_zhaopin_company);
                holder.mtv_diqu = (TextView) convertView.findViewById(R.id.mtv_diqu);
                holder.mtv_nian = (TextView) convertView.findViewById(R.id.mtv_nian);
                holder.mtv_xueli = (TextView) convertView.findViewById(R.id.mtv_xueli);
                holder.tv_gongzi = (TextView) convertView.findViewById(R.id.tv_gongzi);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BeanRecruit.JobDataBean.ListBean bean = listBeands.get(position);

            if (bean != null) {

                if (bean.getName() != null) {
                    holder.mtv_title.setText(bean.getName());
                } else {
                    holder.mtv_title.setText("");
                }
                if (bean.getCompanyName() != null) {
                    holder.tv_zhaopin_company.setText(bean.getCompanyName());
                } else {
                    holder.tv_zhaopin_company.setText("");
                }
                // Max widths are in pixels: the area text gets (MyApplication.width - 70) / 2, and
                // the years and education texts get half of that. For example, a width of 1080
                // gives 505 and 252 with integer division.
                int mwidth = (MyApplication.width - 70) / 2;
                holder.mtv_diqu.setMaxWidth(mwidth);
                if (bean.getPositionAddr() != null) {
                    holder.mtv_diqu.setText(bean.getPositionAddr());
                } else {
                    holder.mtv_diqu.setText("");
                }
                holder.mtv_nian.setMaxWidth(mwidth / 2);
                if (bean.getPositionGznx() != null) {
                    holder.mtv_nian.setText(bean.getPositionGznx());
                } else {
                    holder.mtv_nian.setText("");
                }
                holder.mtv_xueli.setMaxWidth(mwidth / 2);
                if (bean.getPositionZdxl() != null) {
                    holder.mtv_xueli.setText(bean.getPositionZdxl());
                } else {
                    holder.mtv_xueli.setText("");
                }
                if (bean.getPay() != null) {
                    holder.tv_gongzi.setText(bean.getPay());
                } else {
                    holder.tv_gongzi.setText("");
                }

            }

            return convertView;
        }

        class ViewHolder {
            TextView mtv_title;
            TextView tv_zhaopin_company;
            TextView mtv_diqu;
            TextView mtv_nian;
            TextView mtv_xueli;
            TextView tv_gongzi;
        }
    }


}
