/*
 * Lets the current user replace their phone number using a phone field, a verification-code field
 * and a password field. Sending a code runs as a chain: local format checks in onClick, then a
 * remote check of the number, then a code request whose reply fills key. Confirming checks the
 * password against the one stored in preferences and requires key and a typed code before it posts
 * everything. On success the local personal data is reset, a broadcast is sent and every activity
 * tracked by the task manager is closed. Each server reply is handled on the UI thread through
 * runOnUiThread.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.ActivityTaskManager;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.activity1.login.TimeUtil;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCode;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPersonalBase;

/**
 * @ClassName: ChangePhoneActivity
 * @Description: 新修改手机号
 */
public class ChangePhoneActivity extends BaseFormActivity implements
        View.OnClickListener {

    /**
     * Countdown button that is also the click source R.id.get_code, which starts the send-code
     * flow.
     */
    private TimeUtil get_code;
    private EditText edit_salesman_phone, edit_salesman_code,
            edit_salesman_pwd;
    private Button buttonConfirmPassword;
    /**
     * httpXmlRequest carries the code request and details the confirm request; each callback reads
     * its result back from the same object it posted with.
     */
    private HttpXmlRequest httpXmlRequest, details;
    private ImageView header_left;
    /**
     * Key returned with a verification code; it stays null until a code request succeeds, and
     * confirm refuses to proceed while it is empty.
     */
    private String key;
    private ActivityTaskManager activityTaskManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chang_phone_num);
        initSystemBar();
        activityTaskManager = ActivityTaskManager.getInstance();
        setFormTitle(R.string.change_phone_title);
        get_code = (TimeUtil) findViewById(R.id.get_code);
        get_code.onCreate(savedInstanceState);
        // 设置文字
        get_code.setTextAfter("s后重获").setTextBefore("发送验证码")
                .setLenght(60 * 1000);
        get_code.setOnClickListener(this);
        get_code.setReFind(1);
        httpXmlRequest = new HttpXmlRequest(this);//发送验证码
        details = new HttpXmlRequest(this);// 确认信息
        initView();
    }

    private void initView() {
        edit_salesman_phone = (EditText) findViewById(R.id.edit_salesman_phone);
        edit_salesman_code = (EditText) findViewById(R.id.edit_salesman_code);
        buttonConfirmPassword = (Button) findViewById(R.id.buttonConfirmPassword);
        buttonConfirmPassword.setOnClickListener(this);
        edit_salesman_pwd = (EditText) findViewById(R.id.edit_salesman_pwd);
        header_left = (ImageView) findViewById(R.id.header_left);
        header_left.setOnClickListener(this);
        // Leaving the phone field runs the remote number check only as an early warning: a failure
        // shows a toast, a success does nothing and requests no code.
        edit_salesman_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    xiaoYanPhoneNum1(edit_salesman_phone.getText().toString());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:// 获取验证码
                // Checks stop at the first failure: empty, fewer than 11 characters, then
                // isMobileNO. For example, a 10-digit entry stops at the length check. Only a
                // number passing all three reaches the remote check.
                if (TextUtils.isEmpty(edit_salesman_phone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                } else if (edit_salesman_phone.getText().toString().length() < 11) {
                    Toast.makeText(this, "您输入的手机号位数有误，请重新输入！", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(edit_salesman_phone.getText().toString())) {
                    Toast.makeText(this, "您输入的手机号有误，请重新输入！", Toast.LENGTH_SHORT).show();
                } else {
                    xiaoYanPhoneNum(edit_salesman_phone.getText().toString());
                }
                break;
            case R.id.buttonConfirmPassword://确认
                // Confirm checks run in order: password typed, password equal to the value under
                // App_UserPassword_Key, phone typed, key present (a code request succeeded), code
                // typed. Only when all pass is the update posted.
                if (TextUtils.isEmpty(edit_salesman_pwd.getText().toString())) {
                    Toast.makeText(this, "请输入登录密码!", Toast.LENGTH_SHORT).show();
                } else if (!JyhLibrary.getValueStringInPrefences(this, "App_UserPassword_Key").equals(edit_salesman_pwd.getText().toString())) {
                    Toast.makeText(this, "原始密码有误,请重新输入!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edit_salesman_phone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(key)) {
                    Toast.makeText(this, "请获取验证码!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edit_salesman_code.getText().toString())) {
                    Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                } else {
                    postGenxinManagement();
                }
                break;
            // The header back arrow just closes this screen without saving.
            case R.id.header_left:
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void postGetCode() {
        // Runs only after the remote number check passes. The countdown starts before the request
        // is sent, so it is already running whether or not the reply succeeds.
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("mobile", edit_salesman_phone.getText().toString());
        get_code.startTimer();
        httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-service.example/webservice/CmsWs", "doServices", "101005", params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // On result 1 the reply is parsed into BeanCode and its key is kept for
                        // confirm; in both branches the server's message is shown.
                        if (httpXmlRequest.getResult() == 1) {
                            BeanCode beanPersonalBase = httpXmlRequest.getBeanObject(BeanCode.class);
                            key = beanPersonalBase.getKey();
                            System.out.println(key);
                            Toast.makeText(ChangePhoneActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ChangePhoneActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    /**
     * 校验手机号，通过后获取验证码
     */
    private void xiaoYanPhoneNum(final String phoneNum) {
        // Each check builds its own request object, so a check started by leaving the field and
        // one started by the button don't read each other's result.
        final HttpXmlRequest xyHttp = new HttpXmlRequest(this);
        // Default parameters come from UrlHotManager here, while the code and confirm requests use
        // UrlManager.
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("mobileNum", phoneNum);
        xyHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-service.example/webservice/CmsWs", "doServices", "101064", params, new HttpRequestListener() {
            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Only result 1 continues to postGetCode; any other result shows the
                        // server message centred on screen, and no countdown starts.
                        if (xyHttp.getResult() == 1) {
                            postGetCode();
                        } else {
                            Toast toast = Toast.makeText(ChangePhoneActivity.this, xyHttp.getResultMessage(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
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

    /**
     * 校验手机号，失败时提示
     */
    private void xiaoYanPhoneNum1(final String phoneNum) {
        // Same remote check, service and parameter as xiaoYanPhoneNum, but a success ends here
        // instead of requesting a code.
        final HttpXmlRequest xyHttp = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("mobileNum", phoneNum);
        xyHttp.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-service.example/webservice/CmsWs", "doServices", "101064", params, new HttpRequestListener() {
            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (xyHttp.getResult() != 1) {
                            Toast toast = Toast.makeText(ChangePhoneActivity.this, xyHttp.getResultMessage(), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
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

    /**
     * 确认按钮点击事件
     */
    private void postGenxinManagement() {
        // Shows a waiting dialog that the callback hides first, before it looks at the result.
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // The user id comes from the shared PersonalCenter, so that instance must already hold a
        // logged-in user.
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        // Sends the typed code together with the key from postGetCode, plus the password and the
        // new number.
        params.put("code", edit_salesman_code.getText().toString());
        params.put("key", key);
        params.put("password", edit_salesman_pwd.getText().toString());
        params.put("mobileNum", edit_salesman_phone.getText().toString());
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://cms-service.example/webservice/CmsWs", "doServices", "101050", params, new HttpRequestListener() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onFinish(boolean success) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Hidden on both success and failure, so the dialog never stays up after a
                        // reply.
                        ProgressHide();
                        if (details.getResult() == 1) {
                            // The new number is set on the current personal info first; a few
                            // lines below, the personal info is replaced by a fresh empty
                            // BeanPersonInformation.
                            PersonalCenter.getInstance(getApplicationContext()).getPersonalInfo().setPhoneNum(edit_salesman_phone.getText().toString());
                            BeanPersonalBase person = PersonalCenter.getInstance(ChangePhoneActivity.this).getPersonalBase();
                            // The base record is kept but its user id is set to null and its bind
                            // flag to 0 before it is stored back.
                            person.setUserID(null);
                            person.setIsBind(0);
                            BeanPersonInformation beanPersonInformation = new BeanPersonInformation();
                            PersonalCenter.getInstance(ChangePhoneActivity.this).setPersonalBase(person);
                            PersonalCenter.getInstance(ChangePhoneActivity.this).setPersonalInfo(beanPersonInformation);
                            Intent intent = new Intent();
                            // Receivers registered for action DYNAMICACTION get extra msg with
                            // value 1.
                            intent.setAction("DYNAMICACTION");
                            intent.putExtra("msg", 1);
                            sendBroadcast(intent);
                            // Closes every activity the task manager tracks, then this one; the
                            // toast that follows still uses this activity as its context.
                            activityTaskManager.closeAllActivity();
                            finish();
                            Toast.makeText(ChangePhoneActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            // On failure the form and key are left unchanged, so the user can
                            // correct the input and confirm again.
                            Toast.makeText(ChangePhoneActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }
}
