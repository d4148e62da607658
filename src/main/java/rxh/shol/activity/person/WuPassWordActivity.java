/*
 * Checks the two password fields when Save is tapped, then posts a change-password request through
 * a single HttpXmlRequest. If the server answers with result 1, it stores the password in
 * preferences, marks both cached profile objects as having a password, and closes the screen. The
 * request listener can be called off the UI thread, so its handling is moved back with
 * runOnUiThread. Only one request runs at a time, because onClick checks isLoading before posting.
 */
package rxh.shol.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPersonalBase;

/**
 * 设置密码: a user who has none (after a QQ/WeChat login) sets a first password. It is the change of
 * password (101007) with an empty old password; on success the session notes that a password
 * exists (haspas 1).
 */
public class WuPassWordActivity extends BaseHotFormActivity implements View.OnClickListener {
    private EditText edit_new_password, edit_againnew_password;
    /**
     * One request object serves the whole screen: its isLoading state blocks a second submit, and
     * the callback reads its result code and message.
     */
    private HttpXmlRequest httpXmlRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_password);
        setLeftImageDefaultListener();
        setFormTitle("设置密码");
        httpXmlRequest = new HttpXmlRequest(this);
        edit_new_password = (EditText) findViewById(R.id.edit_new_password);
        edit_againnew_password = (EditText) findViewById(R.id.edit_againnew_password);
        TextView buttonSave = (TextView) findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure: empty password, then a length outside 6
     * to 16 (5 or 17 characters are rejected, 6 and 16 pass), then an empty confirmation, then a
     * mismatch. A tap while a request is still loading is ignored with no toast.
     */
    @Override
    public void onClick(View v) {
        String password = edit_new_password.getText().toString();
        String again = edit_againnew_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            doToast("请输入密码！");
        } else if (password.length() < 6 || password.length() > 16) {
            doToast("密码位数有误!");
        } else if (TextUtils.isEmpty(again)) {
            doToast("请再次输入密码！");
        } else if (!password.equals(again)) {
            doToast(" 两次密码输入不一致，请重新输入！");
        } else if (!httpXmlRequest.isLoading()) {
            postSetPassword(password);
        }
    }

    private void postSetPassword(final String password) {
        ProgressShow(R.string.dialog_waitdata__tip);
        PersonalCenter personalCenter = PersonalCenter.getInstance(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", personalCenter.getUserId());
        // userName is sent only when a profile is cached; otherwise the parameter is left out.
        if (personalCenter.getPersonalInfo() != null) {
            params.put("userName", personalCenter.getPersonalInfo().getUserName());
        }
        // The old password is sent empty because this user has none to give.
        params.put("oldPassword", "");
        params.put("newPassword", password);
        params.put("confirmPassword", password);
        httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices",
                "http://api-one.example/webservice/CmsWs", "doServices",
                UrlManager.SendAct_ChangePassword, params, new HttpRequestListener() {
                    @Override
                    public void onFinish(boolean success) {
                        // The progress dialog, toast and finish all touch the UI, so they are
                        // posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                // The server's message is shown for success and failure alike;
                                // only result 1 updates the stored state and closes the screen.
                                doToast(httpXmlRequest.getResultMessage());
                                if (httpXmlRequest.getResult() == 1) {
                                    refreshHaspas(password);
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }
                });
    }

    /**
     * Writes the password to preferences and sets haspas to 1 on both the info and base objects.
     * Each is stored back through PersonalCenter so later reads see the flag; a null object is
     * skipped.
     */
    private void refreshHaspas(String password) {
        JyhLibrary.setValueInPrefences(this, "App_UserPassword_Key", password);
        PersonalCenter personalCenter = PersonalCenter.getInstance(this);
        BeanPersonInformation info = personalCenter.getPersonalInfo();
        if (info != null) {
            info.setHaspas(1);
            personalCenter.setPersonalInfo(info);
        }
        BeanPersonalBase base = personalCenter.getPersonalBase();
        if (base != null) {
            base.setHaspas(1);
            personalCenter.setPersonalBase(base);
        }
    }
}
