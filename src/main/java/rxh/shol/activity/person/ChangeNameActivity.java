/*
 * Lets the user edit their nickname. The field is prefilled from the cached personal info. On
 * confirm, the new name is posted with the user id and the stored phone number. The cached
 * nickname is updated, and the screen closed, only when the server reports result 1.
 */
package rxh.shol.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.UrlManager;

public class ChangeNameActivity extends BaseHotFormActivity implements View.OnClickListener {

    private EditText editAgainUserPsw;
    private Button buttonOK;
    /**
     * Reused for every submit; the callback reads its result back from this object.
     */
    private HttpXmlRequest details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        details = new HttpXmlRequest(this);
        setLeftImageDefaultListener();
        initView();
    }

    private void initView() {
        editAgainUserPsw = (EditText) findViewById(R.id.editAgainUserPsw);
        buttonOK = (Button) findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(this);
        // PersonalCenter must already hold personal info, since getNickName is called on it
        // directly.
        editAgainUserPsw.setText(PersonalCenter.getInstance(this).getPersonalInfo().getNickName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK:
                // An empty field blocks the request. Whitespace-only text passes, because isEmpty
                // checks only the length.
                if (TextUtils.isEmpty(editAgainUserPsw.getText().toString())) {
                    doToast("请输入您的昵称");
                } else {
                    searchHttpData(true);
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void searchHttpData(boolean isFirst) {
        super.searchHttpData(isFirst);
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", PersonalCenter.getInstance(this).getUserId());//用户id
        params.put("nickName", editAgainUserPsw.getText().toString());//昵称
        params.put("mobileNum", PersonalCenter.getInstance(this).getPersonalInfo().getPhoneNum());//手机号
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://member-service.example/webservice/CmsWs", "doServices", "101050", params, new HttpRequestListener() {

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFinish(boolean success) {
                Runnable runanle = new Runnable() {

                    @Override
                    public void run() {
                        ProgressHide();
                        if (details.getResult() == 1) {
                            doToast("昵称修改成功!");
                            // The name is read from the field again when the callback runs, so the
                            // cache gets whatever the field holds at that moment.
                            PersonalCenter.getInstance(ChangeNameActivity.this).getPersonalInfo().setNickName(editAgainUserPsw.getText().toString());
                            finish();
                        } else {
                            doToast("昵称修改失败!");
                        }
                    }
                };
                runOnUiThread(runanle);
            }
        });
    }
}
