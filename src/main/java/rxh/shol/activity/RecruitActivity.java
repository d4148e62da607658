/*
 * Shows job postings in a list and loads recruitment filter choices from a web service. onCreate
 * sets the layout, title and back button, then builds the views before starting the requests.
 * initView binds the ListView to a CommonAdapter built over beanRecruits, and each row shows a
 * posting's name and pay. getRecruitData posts service code "600001" and, on success, parses the
 * reply into beanRecruitSelect on the main thread. getSecondXiaLa posts "600002" with a parentId
 * to fetch the next filter level.
 */
package rxh.shol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.bean.BeanRecruit;
import rxh.shol.activity.bean.BeanRecruitSelect;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.widght.adapter.CommonAdapter;
import rxh.shol.activity.widght.adapter.ViewHolder;

public class RecruitActivity extends BaseHotFormActivity {
    /**
     * Assigned inline when initView sets the adapter on the list.
     */
    private CommonAdapter commonAdapter;
    private ListView recruit_listview;
    private ImageView iv_expressnews_search;
    /**
     * Row source handed to the adapter when it is built; each element is drawn by convert below.
     */
    private List<BeanRecruit.JobDataBean.ListBean> beanRecruits = new ArrayList<BeanRecruit.JobDataBean.ListBean>();
    /**
     * Stays null until a "600001" response succeeds, and is replaced on each later success.
     */
    BeanRecruitSelect beanRecruitSelect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        this.setFormTitle("招聘");
        this.setLeftImageDefaultListener();
        // Views are set up first, so the adapter exists before any request is started.
        initView();
        getRecruitData();
        getData();
    }

    private void initView() {
        iv_expressnews_search=(ImageView)findViewById(R.id.iv_expressnews_search);
        iv_expressnews_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(beanRecruits.size()>0){


               }

            }
        });
        String [] sonList1={
        "区域",
        "行业",
        "职位",
        "我的热业"
        };

        recruit_listview = (ListView) findViewById(R.id.recruit_listview);
        // convert fills each recycled row from the matching item, looking up the two TextViews
        // inside the row's view.
        recruit_listview.setAdapter(commonAdapter=new CommonAdapter(this,beanRecruits,R.layout.layout_recruit_item) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                // Every item must be a ListBean; any other type makes this cast throw
                // ClassCastException.
                BeanRecruit.JobDataBean.ListBean listBean = (BeanRecruit.JobDataBean.ListBean) item;
                TextView mtv_zhaopin_title =(TextView) helper.getConvertView().findViewById(R.id.mtv_zhaopin_title);
                TextView mtv_des =(TextView) helper.getConvertView().findViewById(R.id.mtv_des);
                // Pay goes in the description line and the posting name in the title line.
                mtv_des.setText(listBean.getPay());
                mtv_zhaopin_title.setText(listBean.getName());


            }
        });

    }
    public void getRecruitData() {
        HttpXmlRequest details = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // Sends default parameters with service code "600001"; the result is read from the same
        // request object inside the callback.
        details.postData("http://ws.example/", "doServices","http://cms.example/webservice/CmsWs", "doServices", "600001", params, new HttpRequestListener() {

            @Override
            public void onFinish(boolean isSuccess) {
                // Parsing is wrapped in a Runnable and posted with runOnUiThread, so the field is
                // written on the main thread.
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        // A result of 1 means success; any other value leaves beanRecruitSelect as
                        // it was.
                        if (details.getResult() == 1) {
                             beanRecruitSelect = JSON.parseObject(details.getStrJson(), BeanRecruitSelect.class);

                        }
                    }
                };
                runOnUiThread(runnable);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

    public void getData() {
        new HttpXmlRequest(this);


    }
    //获取二级下拉
    public void getSecondXiaLa(String parentId){

        HttpXmlRequest httpSecond = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        // parentId picks which parent entry's child options come back under service code "600002".
        params.put("parentId",parentId);
        httpSecond.postData("http://ws.example/", "doServices","http://cms.example/webservice/CmsWs", "doServices", "600002", params, new HttpRequestListener() {

            @Override
            public void onFinish(boolean isSuccess) {
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        // Only a result of 1 is parsed; on any other result nothing happens.
                        if (httpSecond.getResult() == 1) {
                            BeanRecruitSelect select = JSON.parseObject(httpSecond.getStrJson(), BeanRecruitSelect.class);

                        }
                    }
                };
                runOnUiThread(runnable);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }


}
