/*
 * Shows the signed-in user's collection list. onCreate sets up the title bar and list view, then
 * getDataList posts the collection request with the current type and user id. The request's
 * listener passes the reply to the UI thread, where the type value picks one of two adapters: type
 * "1" shows plain title and time rows, and type "7" shows poster rows with several text fields.
 * Each adapter is created and attached on its first result and only appended to after that, so
 * repeated loads grow the list rather than replace it.
 */
package rxh.shol.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import rxh.shol.activity.bean.BeanCollectObj;
import rxh.shol.activity.bean.BeanHomeList;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

/**
 * 个人中心--我的收藏
 */

public class HomePageCollectActivity extends BaseHotFormActivity {
    private ListView home_collect_lisview;
    /**
     * Built on the first type "1" reply and null until then. A null value is how setAdapter1 tells
     * a first load from a later one.
     */
    private CommonAdapter commonAdapter1;
    /**
     * Built on the first type "7" reply. Being non-null makes setAdapter2 append instead of
     * creating a new adapter.
     */
    private CommonAdapter commonAdapter2;
    /**
     * A single request object is created in onCreate. The listener reads this same instance's
     * result code and JSON text after the call finishes.
     */
    private HttpXmlRequest details;
    private boolean isLoad;
    private List<BeanHomeList> beanHomeLists=new ArrayList<>();
    /**
     * Sent as the request's type parameter and checked again when the reply arrives to choose the
     * adapter. It is only assigned here, so a successful reply always goes to setAdapter2.
     */
    private String type="7";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_collect);
        setLeftImageDefaultListener();
        setRightImage(R.drawable.search);
        // Must exist before getDataList runs, because the request is posted through it.
        details=new HttpXmlRequest(this);
        setRightImageOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initView();
        // Loads right away. initView must already have found the list view, because the reply
        // attaches adapters to it.
        getDataList(true);
    }

    private void initView() {
        home_collect_lisview = (ListView) findViewById(R.id.home_collect_lisview);
    }

    /**
     * 获取我的收藏
     */
    public void getDataList(boolean bLoad) {
        isLoad = bLoad;
        // Starts from the shared default parameters, adds the collection type and the current
        // user's id, and posts them under service code 200017.
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("type", type);
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-service.example/webservice/CmsWs", "doServices",
                "200017", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    // Called whatever the outcome, and the success flag is not read. The reply is
                    // used only when the request's result code is 1; otherwise the list stays as
                    // it is.
                    @Override
                    public void onFinish(boolean success) {

                        // Parsing and adapter changes are wrapped in a runnable and posted to the
                        // main thread, because list views may only be changed there and this
                        // callback comes from the request library.
                        Runnable runnable = new Runnable() {

                            public void run() {
                                if (details.getResult() == 1) {
                                    if ("1".equals(type)) {
                                        // fastjson maps the reply text onto BeanCollectObj, and
                                        // its list becomes the rows.
                                        BeanCollectObj beanCollectObj= JSON.parseObject(details.getStrJson(),BeanCollectObj.class);
                                        setAdapter1(beanCollectObj.getList());
                                    }else if ("7".equals(type)){
                                        BeanCollectObj beanCollectObj= JSON.parseObject(details.getStrJson(),BeanCollectObj.class);
                                        setAdapter2(beanCollectObj.getList());
                                    }
                                }
                            }
                        };
                        HomePageCollectActivity.this.runOnUiThread(runnable);
                    }
                });
    }

    /**
     * The first call wraps the given list in a new adapter and attaches it. Later calls pass the
     * rows to addData so they are added after what is already shown.
     */
    public void setAdapter1(final List<BeanCollectObj.ListBean> listBeen) {
        if (commonAdapter1 == null) {
            commonAdapter1 = new CommonAdapter(this, listBeen, R.layout.layout_itemnei) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanCollectObj.ListBean bean = (BeanCollectObj.ListBean) item;
                    if (bean != null) {
                        TextView tv_hotwork_list_title = helper.getView(R.id.tv_hotwork_list_title);
                        // Null fields leave the text view unchanged.
                        if (bean.getTitle() != null) {
                            tv_hotwork_list_title.setText(bean.getTitle());
                        }
                        TextView tv_hotwork_list_time = helper.getView(R.id.tv_hotwork_list_time);
                        if (bean.getInput_time() != null) {
                            tv_hotwork_list_time.setText(bean.getInput_time());
                        }
                    }
                }
            };
            home_collect_lisview.setAdapter(commonAdapter1);
        } else {
            commonAdapter1.addData(listBeen);
        }
    }
    public void setAdapter2(final List<BeanCollectObj.ListBean> listBeen) {
        if (commonAdapter2 == null) {
            commonAdapter2 = new CommonAdapter(this, listBeen, R.layout.layout_movie_item) {
                @Override
                public void convert(ViewHolder helper, Object item, int position) {
                    BeanCollectObj.ListBean bean = (BeanCollectObj.ListBean) item;
                    if (bean != null) {
                        ImageView miv_dis_icon = helper.getView(R.id.miv_dis_icon);
                        if (bean.getYphbdz() != null) {
                            // Poster loads skip Glide's memory cache but keep both original and
                            // resized images in the disk cache.
                            Glide.with(HomePageCollectActivity.this).load(bean.getYphbdz())
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(miv_dis_icon);
                        } else {
                            // Clearing first cancels any load still pending on this recycled image
                            // view, so an earlier row's poster cannot land on top of the default
                            // image set next.
                            Glide.clear(miv_dis_icon);
                            miv_dis_icon.setImageResource(R.drawable.vmovie);
                        }

                        TextView mtv_distitle = helper.getView(R.id.mtv_distitle);
                        if (bean.getYpname() != null) {
                            mtv_distitle.setText(bean.getYpname());
                        } else {
                            // Rows are recycled, so a missing field is written as empty text
                            // rather than left showing another row's value.
                            mtv_distitle.setText("");
                        }  TextView mtv_address = helper.getView(R.id.mtv_address);
                        if (bean.getYpperson() != null) {
                            mtv_address.setText(bean.getYpperson());
                        } else {
                            mtv_address.setText("");
                        }

                        TextView mtv_time = helper.getView(R.id.mtv_time);
                        if (bean.getYpYears() != null) {
                            mtv_time.setText(bean.getYpYears());
                        } else {
                            mtv_time.setText("");
                        }

                        TextView mtv_long = helper.getView(R.id.mtv_long);
                        if (bean.getYpsc() != null) {
                            mtv_long.setText(bean.getYpsc());
                        } else {
                            mtv_long.setText("");
                        }  TextView mtv_number = helper.getView(R.id.mtv_number);
                        if (bean.getYpscore() != null) {
                            // The score gets the unit character appended, so a score of 8.5 shows
                            // as 8.5分.
                            mtv_number.setText(bean.getYpscore()+"分");
                        } else {
                            mtv_number.setText("");
                        }
                    }
                }
            };
            home_collect_lisview.setAdapter(commonAdapter2);
        } else {
            commonAdapter2.addData(listBeen);
        }
    }
}
