package rxh.shol.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;

import java.util.HashMap;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanVersionInfo;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.app.update.VersionCheck;
import rxh.shol.activity.http.HttpRequest;

public class AppVersionActivity extends BaseHotFormActivity implements View.OnClickListener{

    private TextView mtv_content,mtv_Ver,mtv_ver_date,mtv_info,mtv_new,mtv_zuixin;
    private LinearLayout layoutButtonOk;

    private HttpRequest detailsl;
    /**
     * Set to true when VersionCheck reports an update and to false otherwise.
     */
    private boolean isZuiXin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version);
        setLeftButtonOnDefaultClickListen();
        setFormTitle("版本信息");
        // Created before searchHttpData runs, because that method's callback reads the response
        // back from this same object.
        detailsl=new HttpRequest(this);
        initView();
        searchHttpData();

        // The success flag is ignored, and the outcome is read from VersionCheck.isUpdate() once
        // the check finishes.
        VersionCheck.checkAppVersion(this, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        // An update shows mtv_new and hides mtv_zuixin, and no update does the
                        // reverse, so exactly one of the two labels is visible afterwards.
                        if(VersionCheck.isUpdate()){
                            isZuiXin=true;
                            mtv_new.setVisibility(View.VISIBLE);
                            mtv_zuixin.setVisibility(View.GONE);
                        }else{
                            isZuiXin=false;
                            mtv_zuixin.setVisibility(View.VISIBLE);
                            mtv_new.setVisibility(View.GONE);
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    private void initView() {
        mtv_content=(TextView)findViewById(R.id.mtv_content);
        mtv_Ver=(TextView)findViewById(R.id.mtv_Ver);
        mtv_ver_date=(TextView)findViewById(R.id.mtv_ver_date);
        mtv_info=(TextView)findViewById(R.id.mtv_info);
        mtv_new=(TextView)findViewById(R.id.mtv_new);
        mtv_zuixin=(TextView)findViewById(R.id.mtv_zuixin);

        layoutButtonOk=(LinearLayout) findViewById(R.id.layoutButtonOk);
        layoutButtonOk.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 获取版权信息
    public void searchHttpData() {
        // The dialog opened here is closed in the callback whatever the response is.
        ProgressShow(R.string.dialog_waitdata__tip);
        HashMap<String, String> params = new HashMap<String, String>();
        detailsl.getData("http://portal-web.example/static/json/copyright.json", params, new HttpRequestListener() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        ProgressHide();
                        if (!TextUtils.isEmpty(detailsl.getResultSuccess())) {
                            BeanVersionInfo bean=JSON.parseObject(detailsl.getResultSuccess(),BeanVersionInfo.class);
                            mtv_content.setText(bean.getCopyright().getText());
                            mtv_ver_date.setText(bean.getCopyright().getCopyright());
                            mtv_info.setText(bean.getCopyright().getCompany());
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, including one on layoutButtonOk, reaches the default branch and does
        // nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
