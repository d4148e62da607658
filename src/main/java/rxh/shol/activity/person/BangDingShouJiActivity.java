/*
 * Binds a phone number to an account that comes from another login screen, which passes the user
 * id, avatar, nickname, login type and an optional vip flag in the intent. The flow makes up to
 * three calls to the same web-service endpoint and method, each with its own service code. The
 * first requests a verification code and stores the returned key. The second sends the bind, which
 * needs that key. When the returned profile has no password, a third call looks up the profile and
 * leads to WuPassWordActivity. Every callback switches to the UI thread before it touches views or
 * fields.
 */
package rxh.shol.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;

import rxh.shol.activity.R;
import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.mall.activity1.login.LoginActivity;
import rxh.shol.activity.mall.activity1.login.RegisiteredActivity;
import rxh.shol.activity.mall.activity1.login.TimeUtil;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCode;
import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPersonalBase;
import rxh.shol.activity.mall.util.AppManager;
import rxh.shol.activity.vmovie.activity.VPlayActivity;

/**
 * 手机绑定界面
 */
public class BangDingShouJiActivity extends BaseHotFormActivity implements View.OnClickListener {
    /**
     * Used only for the bind call; its callback reads the result back from this object.
     */
    HttpXmlRequest details;

    private EditText editPhone, editBCode;
    private Button buttonComm;
    private TimeUtil huoquyanzhengma;
    /**
     * Stays null until a code request succeeds; each later success replaces it. The bind button
     * refuses to submit while it is empty.
     */
    private String key;

    private String userId;//用户id
    private String headpic;//头像
    private String nickName;//昵称
    private int type;//登录类型
    /**
     * Only the exact string "vip" triggers the member-login call after a successful bind; null or
     * any other value skips it.
     */
    String vip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangdingshouji);
        setLeftImageDefaultListener();
        setLeftImage(0);
        AppManager.getAppManager().addActivity(this);
        details = new HttpXmlRequest(this);
        userId = getIntent().getStringExtra("userid");
        headpic = getIntent().getStringExtra("headpic");
        nickName = getIntent().getStringExtra("nickName");
        // Becomes -1 when the intent has no "type" extra, and is sent unchanged as typeid.
        type = getIntent().getIntExtra("type", -1);
        vip = getIntent().getStringExtra("vip");
        huoquyanzhengma = (TimeUtil) findViewById(R.id.huoquyanzhengma);
        huoquyanzhengma.onCreate(savedInstanceState);
        // Sets the timer length to 60 * 1000L = 60000 ms, plus the label shown before it starts
        // and the suffix used while it runs.
        huoquyanzhengma.setTextAfter("s后重获").setTextBefore("发送验证码").setLenght(60 * 1000L);
        huoquyanzhengma.setOnClickListener(this);
        huoquyanzhengma.setReFind(1);
        initView();
    }

    private void initView() {
        editPhone = (EditText) findViewById(R.id.editPhone);
        editBCode = (EditText) findViewById(R.id.editBCode);

        buttonComm = (Button) findViewById(R.id.buttonComm);
        buttonComm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huoquyanzhengma:
                // The phone is checked in a fixed order: empty, then shorter than 11 characters,
                // then isMobileNO. Only input that passes all three sends a code request. For
                // example, the 10-digit "1380013800" stops at the length check.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    if (editPhone.getText().toString().length() < 11) {
                        Toast.makeText(this, "您输入的手机号位数有误，请重新输入！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isMobileNO(editPhone.getText().toString())) {
                            Toast.makeText(this, "您输入的手机号有误，请重新输入！", Toast.LENGTH_SHORT).show();
                        } else {
                            postGetCode();
                        }
                    }
                }
                break;
            case R.id.buttonComm:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                } else {
                    if (editPhone.getText().toString().length() < 11) {
                        Toast.makeText(this, "您输入的手机号位数有误，请重新输入！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isMobileNO(editPhone.getText().toString())) {
                            Toast.makeText(this, "您输入的手机号有误，请重新输入！", Toast.LENGTH_SHORT).show();
                        } else {
                            // After the same three phone checks, binding also needs a key from an
                            // earlier code request and a non-empty code field.
                            if (TextUtils.isEmpty(key)) {
                                Toast.makeText(this, "请获取验证码!", Toast.LENGTH_SHORT).show();
                            } else {
                                if (TextUtils.isEmpty(editBCode.getText().toString())) {
                                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                                } else {
                                    postCRegisitered();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void postCRegisitered() {
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userId", userId);
        params.put("typeid", type);
        params.put("headpic", headpic);
        params.put("nickName", nickName);
        params.put("userName", editPhone.getText().toString());
        params.put("code", editBCode.getText().toString());
        params.put("key", key);
        // getCurSite() is dereferenced directly, so PersonalCenter must hold a current site before
        // binding.
        params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
        params.put("siteGsNm", PersonalCenter.getInstance(this).getCurSite().getGsnm());
        params.put("clientId", PersonalCenter.getInstance(this).getPushClientID());
        // The fifth argument is the service code that tells this request apart from the code
        // request and the profile request sent to the same endpoint.
        details.postData("http://util.framework.vjsp.cn/", "doServices", "http://member-service.example/webservice/CmsWs", "doServices", "101004", params, new HttpRequestListener() {

            @Override
            public void onProgress(long arg0, long arg1) {

            }

            @Override
            public void onFinish(boolean arg0) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        ProgressHide();
                        // A result of 1 is success; any other value only shows the server message.
                        // On success, the returned profile is stored in PersonalCenter before the
                        // haspas check reads it.
                        if (details.getResult() == 1) {
                            Toast.makeText(BangDingShouJiActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT).show();
                            BeanPersonalBase beanPersonalBase = details.getBeanObject(BeanPersonalBase.class);
                            PersonalCenter.getInstance(BangDingShouJiActivity.this).setPersonalBase(beanPersonalBase);
                            // When haspas is 1, the flow ends here by closing the login screen,
                            // the registration screen and this one. Any other value fetches the
                            // full profile first and then continues to WuPassWordActivity.
                            if (beanPersonalBase.getHaspas() == 1) {
                                if (vip != null) {
                                    if (vip.equals("vip")) {
                                        VPlayActivity vPlayActivity=new VPlayActivity();
                                        vPlayActivity.onLoginHuiyuan(true);
                                    }
                                }
                                AppManager.getAppManager().finishActivity(LoginActivity.class);
                                AppManager.getAppManager().finishActivity(RegisiteredActivity.class);
                                finish();
                            } else {
                                searchPersonInfo();
                            }
                        } else {
                            Toast.makeText(BangDingShouJiActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                };
                runOnUiThread(runnable);
            }
        });

    }


    private void searchPersonInfo() {
        // A separate request object, so this lookup does not overwrite the bind result held in
        // details.
        final HttpXmlRequest httpInfo = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        // The user id is read from PersonalCenter, which was just updated with the bind response,
        // not from the intent's userid.
        params.put("userId", PersonalCenter.getInstance(this).getUserId());
        httpInfo.postData("http://util.framework.vjsp.cn/", "doServices", "http://member-service.example/webservice/CmsWs", "doServices", "101031", params, new HttpRequestListener() {

            @Override
            public void onProgress(long arg0, long arg1) {

            }

            @Override
            public void onFinish(boolean arg0) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        refreshPersonInfoResult(httpInfo);

                    }
                };
                runOnUiThread(runnable);
            }
        });
    }

    private void refreshPersonInfoResult(HttpXmlRequest details) {
        // Any result other than 1 does nothing: no message is shown and the screen stays open.
        if (details.getResult() == 1) {
            // 接收网络请求数据
            BeanPersonInformation beanCloud = details.getBeanObject(BeanPersonInformation.class);
            PersonalCenter.getInstance(this).setPersonalInfo(beanCloud);
            AppManager.getAppManager().finishActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity(RegisiteredActivity.class);
            Intent changeIntent = new Intent(BangDingShouJiActivity.this, WuPassWordActivity.class);
            changeIntent.putExtra("Key_Type", 1);
            startActivity(changeIntent);
            finish();

        }
    }

    private void postGetCode() {
        final HttpXmlRequest httpXmlRequest = new HttpXmlRequest(this);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("mobile", editPhone.getText().toString());
        // The countdown starts before the request is sent, so it runs even when the request fails.
        huoquyanzhengma.startTimer();
        httpXmlRequest.postData("http://util.framework.vjsp.cn/", "doServices", "http://member-service.example/webservice/CmsWs", "doServices", "101005", params, new HttpRequestListener() {

            @Override
            public void onProgress(long arg0, long arg1) {

            }

            @Override
            public void onFinish(boolean arg0) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        // Success replaces key with the one in BeanCode. The server message is
                        // shown either way.
                        if (httpXmlRequest.getResult() == 1) {
                            BeanCode code = httpXmlRequest.getBeanObject(BeanCode.class);
                            key = code.getKey();
                            Toast.makeText(BangDingShouJiActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BangDingShouJiActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        });
    }
}
