/*
 * Runs a phone-number sign-up screen that also offers third-party sign-in through UMShareAPI.
 * Requesting a code takes two server calls: xiaoYanPhoneNum checks the number first, and only on
 * success does postRegisitered start the resend countdown, ask for a code and store the returned
 * key in a field. The complete button needs that key plus phone, password and code;
 * postCRegisitered then registers, and on success postLogin signs in with the same credentials.
 * Third-party sign-in fetches platform info, which umAuthListener passes to thirdLogIn; the server
 * then either logs the user in or sends them on to BangDingShouJiActivity. Every server callback
 * switches to the UI thread before it touches views or fields.
 */
package rxh.shol.activity.mall.activity1.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.dlhoyi.jyhlibrary.http.HttpXmlRequest;
import com.dlhoyi.jyhlibrary.http.async.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import rxh.shol.activity.R;
import rxh.shol.activity.bean.BeanThrid;
import rxh.shol.activity.common.ActivityTaskManager;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.UrlHotManager;
import rxh.shol.activity.mall.base.BaseFormActivity;
import rxh.shol.activity.mall.base.UrlManager;
import rxh.shol.activity.mall.bean.BeanCode;
import rxh.shol.activity.mall.bean.BeanPersonalBase;
import rxh.shol.activity.mall.util.AppManager;
import rxh.shol.activity.person.BangDingShouJiActivity;
import rxh.shol.activity.utils.tools.MyLog;
import rxh.shol.activity.vmovie.activity.VPlayActivity;

/**
 * @功能 注册界面
 */
public class RegisiteredActivity extends BaseFormActivity implements View.OnClickListener {
    /**
     * Request object for the code request in postRegisitered; the callback reads getResult and the
     * key back from this same instance, so each code request reuses it.
     */
    private HttpXmlRequest httpXmlRequest;
    /**
     * The get-code button, which shows a countdown between code requests; its timer is started
     * only in postRegisitered.
     */
    private TimeUtil buttonGetCode;
    private Button header_LeftButton;
    private TextView buttonComplete;
    private Button buttonYiYou;
    private EditText editTextUserPwd, editCode, editTextPhone;
    private ImageView miv_back;
    private ImageView soc_qq, soc_wc;
    private EditText editVerificationCode;
    private String code,conPassWord, userName, password, tjm;
    private CheckBox imageView_checkbox;
    /**
     * Request object for registration; postCRegisitered reads the outcome from this instance once
     * the call finishes.
     */
    private HttpXmlRequest details;
    private boolean isPhone;
    private ActivityTaskManager activityTaskManager;
    private int isPhoneKeyong = 0;//判断手机号是否可用 可用是数字1
    /**
     * Key returned with the verification code. It stays null until a code request stores one, and
     * the complete button refuses to register while it is empty; postCRegisitered sends it with
     * the typed code.
     */
    private String key;

    /**
     * Value of the "vip" intent extra; a successful third-party login calls onLoginHuiyuan(true)
     * only when it equals "vip".
     */
    String vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_new_regisitered);
        // The layout's get-code view must be a TimeUtil, or this cast fails.
        buttonGetCode = (TimeUtil) findViewById(R.id.buttonGetCode);
        // Hands the saved state to the countdown widget before it is configured.
        buttonGetCode.onCreate(savedInstanceState);
        // Label shown before the countdown, label shown after the remaining count, and a length of
        // 60 * 1000 = 60000.
        buttonGetCode.setTextAfter("s后重获").setTextBefore("发送验证码")
                .setLenght(60 * 1000);
        buttonGetCode.setOnClickListener(this);
        initSystemBar();
        activityTaskManager = ActivityTaskManager.getInstance();
        // Read once here; null when the screen was opened without the extra.
        vip =  getIntent().getStringExtra("vip");
        initView();
        // Both request objects are created once and then reused by every code and registration
        // request.
        httpXmlRequest = new HttpXmlRequest(this);
        details = new HttpXmlRequest(this);
    }

    /**
     * Looks up the form views and registers this activity as the click listener for each button.
     */
    private void initView() {
        buttonComplete = (TextView) findViewById(R.id.buttonComplete);
        header_LeftButton = (Button) findViewById(R.id.header_LeftButton);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editCode = (EditText) findViewById(R.id.editCode);
        editTextUserPwd = (EditText) findViewById(R.id.editTextUserPwd);
        editCode = (EditText) findViewById(R.id.editCode);
        buttonComplete.setOnClickListener(this);
        buttonGetCode.setOnClickListener(this);
        buttonYiYou = (Button) findViewById(R.id.buttonYiYou);
        buttonYiYou.setOnClickListener(this);
        miv_back = (ImageView) findViewById(R.id.miv_back);
        miv_back.setOnClickListener(this);
        soc_wc = (ImageView) findViewById(R.id.soc_wc);
        soc_qq = (ImageView) findViewById(R.id.soc_qq);
        soc_qq.setOnClickListener(this);
        soc_wc.setOnClickListener(this);
        // When focus leaves the phone field, the number is sent to the server check through
        // xiaoYanPhoneNum1 whether or not isMobileNO accepts it; that check only shows a message
        // when the number is rejected.
        editTextPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (isMobileNO(editTextPhone.getText().toString())){
                        isPhone = true;
                        isPhoneKeyong = 1;
                    }
                    xiaoYanPhoneNum1(editTextPhone.getText().toString());
                }
            }
        });
        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Handles all buttons; the two third-party buttons start platform authorisation, the get-code
     * button validates the number, and buttonComplete validates the form before registering.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Third-party login is attempted only when isWxInstall finds the client package;
            // otherwise a toast is shown.
            case R.id.soc_wc:
                if (isWxInstall(RegisiteredActivity.this)) {
                    // The progress dialog stays up during authorisation; onActivityResult or the
                    // thirdLogIn callback hides it.
                    ProgressShow(R.string.dialog_waitdata__tip);
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    doToast("手机未安装微信!");
                }

                break;
            case R.id.soc_qq:
                if (isQQClientAvailable(RegisiteredActivity.this)) {
                    ProgressShow(R.string.dialog_waitdata__tip);
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    doToast("手机未安装QQ!");
                }
                break;

            case R.id.miv_back:
                finish();
                break;
            case R.id.buttonGetCode:
                // Length is checked before format, so "1380013800" (10 characters) gets the
                // digit-count message, while a 12-character entry reaches isMobileNO and gets the
                // format message if rejected.
                if (editTextPhone.getText().toString().length() <11){
                    doToast("您输入的手机号位数有误，请重新输入！");
                }else if (!isMobileNO(editTextPhone.getText().toString())){
                    doToast("您输入的手机号有误，请重新输入！");
                }else {
                    // A valid-looking number is checked by the server first; the code itself is
                    // requested only if that check returns 1.
                    xiaoYanPhoneNum(editTextPhone.getText().toString());
                }
                break;
            // Checks run in a fixed order (phone, password, key, code), and each failure returns
            // at once, so only the first missing item is reported.
            case R.id.buttonComplete:
                // 完成
                if(TextUtils.isEmpty(editTextPhone.getText().toString())){
                    doToast("请输入手机号码!");
                    return;
                }else if (TextUtils.isEmpty(editTextUserPwd.getText().toString())){
                    doToast("请输入密码!");
                    return;
                }else if(TextUtils.isEmpty(key)){
                    doToast("请获取验证码!");
                    return;
                }else if(TextUtils.isEmpty(editCode.getText().toString())){
                    doToast("请输入验证码!");
                    return;
                }
                // Accepts 6 to 16 characters inclusive: 5 or 17 characters give "密码位数有误!", while 6
                // and 16 go on to register. An empty password was already caught above.
                if ((editTextUserPwd.getText().toString().length()>=6)&&(editTextUserPwd.getText().toString().length()<=16) ){
                    postCRegisitered();

                }else {
                    doToast("密码位数有误!");
                }


                break;
            case R.id.buttonYiYou:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 第三方登陆接口
     */
    public void thirdLogIn(final String userId, final String headpic, final String nickName, final int type) {
        // Posts the platform user id, avatar and nickname with type 1 (QQ) or 2 (WEIXIN), as
        // chosen in umAuthListener, along with the current site and push client id.
        ProgressShow(R.string.dialog_waitdata__tip);
        // A new request object per call, captured as final so the callback reads the result of
        // this call only.
        final HttpXmlRequest thridHttp = new HttpXmlRequest(this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("userId", userId);
        params.put("headpic", headpic);
        params.put("nickName", nickName);
        params.put("typeid", type);
        params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
        params.put("siteGsNm", PersonalCenter.getInstance(this).getCurSite().getGsnm());
        params.put("clientId", PersonalCenter.getInstance(this).getPushClientID());
        thridHttp.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices", "101063", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean b) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                // After a QQ attempt the stored QQ authorisation is deleted,
                                // whatever the server answered.
                                if (type == 1) {
                                    UMShareAPI.get(RegisiteredActivity.this).deleteOauth(RegisiteredActivity.this, SHARE_MEDIA.QQ, null);
                                }
                                // Result 1 means the platform account is already linked: the
                                // profile is stored, the user is marked as third-party (1), and a
                                // DYNAMICACTION broadcast with msg 2 is sent.
                                if (thridHttp.getResult() == 1) {
                                    BeanPersonalBase beanPersonalBase = thridHttp.getBeanObject(BeanPersonalBase.class);
                                    PersonalCenter.getInstance(RegisiteredActivity.this).setIsThird(1);
                                    PersonalCenter.getInstance(RegisiteredActivity.this).setPersonalBase(beanPersonalBase);
                                    Intent intent = new Intent();
                                    intent.setAction("DYNAMICACTION");
                                    intent.putExtra("msg", 2);
                                    sendBroadcast(intent);
                                    // The null check comes first, so a screen opened without the
                                    // extra skips this step.
                                    if (vip != null && vip.equals("vip")){
                                        VPlayActivity vPlayActivity = new VPlayActivity();
                                        vPlayActivity.onLoginHuiyuan(true);
                                    }

                                    AppManager.getAppManager();
                                    // Closes LoginActivity and then this screen, so the user
                                    // returns past both.
                                    AppManager.finishActivity(LoginActivity.class);
                                    finish();
                                    doToast("登录成功");
                                } else if (thridHttp.getResult() == 0) {
                                    Intent qbintent = new Intent(RegisiteredActivity.this, BangDingShouJiActivity.class);
                                    qbintent.putExtra("userid", userId);
                                    qbintent.putExtra("headpic", headpic);
                                    qbintent.putExtra("nickName", nickName);
                                    qbintent.putExtra("type", type);
                                    startActivity(qbintent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Forwards the result to UMShareAPI so the platform SDK can deliver the authorisation result
     * to umAuthListener, and hides the dialog shown before authorisation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        ProgressHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI save its own state with the activity's state.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Receives the platform user info requested by the soc_wc and soc_qq buttons; only onComplete
     * acts on the result.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // The map is serialised to JSON and then parsed into BeanThrid, so the map's keys fill
            // bean fields with matching names.
            JSONObject itemJSONObj = JSONObject.parseObject(JSON.toJSONString(map));
            BeanThrid thrid = JSON.parseObject(itemJSONObj.toJSONString(), BeanThrid.class);
            MyLog.i("denglu", thrid.getName());
            // Only a medium whose name is "WEIXIN" gets type 2; any other medium, QQ included, is
            // sent as type 1.
            if (share_media.toString().equals("WEIXIN")) {
                thirdLogIn(thrid.getUid(), thrid.getIconurl(), thrid.getName(), 2);
            } else {
                thirdLogIn(thrid.getUid(), thrid.getIconurl(), thrid.getName(), 1);
            }
        }

        // Nothing happens on error or cancel here; the progress dialog is left to
        // onActivityResult.
        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {

        }
    };

    /**
     * Sends the registration form; the caller has already checked that phone, password, key and
     * code are present and that the password length is valid.
     */
    private void postCRegisitered() {
        ProgressShow(R.string.dialog_waitdata__tip);
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userName", editTextPhone.getText().toString());
        params.put("password", editTextUserPwd.getText().toString());
        // The screen has a single password field, so the same text fills both password and
        // repassword.
        params.put("repassword", editTextUserPwd.getText().toString());
        params.put("code", editCode.getText().toString());
        params.put("key", key);
        params.put("siteId", PersonalCenter.getInstance(this).getCurSite().getSiteId());
        params.put("siteGsNm", PersonalCenter.getInstance(this).getCurSite().getGsnm());
        params.put("clientId", PersonalCenter.getInstance(this).getPushClientID());
        details.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices", "101004", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressHide();
                                if (details.getResult() == 1) {
                                    //请求成功
                                   doToast("注册成功");
                                   // Re-reads the phone and password fields when the callback runs
                                   // and signs in with them right away.
                                   postLogin(editTextPhone.getText().toString(), editTextUserPwd.getText().toString());
                                } else {
                                    // On failure the server's result message is shown and the user
                                    // stays on the form.
                                    Toast.makeText(RegisiteredActivity.this, details.getResultMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Requests a verification code for the typed number; it is reached only after xiaoYanPhoneNum
     * gets result 1.
     */
    private void postRegisitered() {
        // 请求参数
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("mobile", editTextPhone.getText().toString());
        // The countdown starts before the request is sent, so it runs even if the request then
        // fails.
        buttonGetCode.startTimer();
        httpXmlRequest.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices", "101005", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (httpXmlRequest.getResult() == 1) {
                                    Toast.makeText(RegisiteredActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
                                    BeanCode beanCode = httpXmlRequest.getBeanObject(BeanCode.class);
                                    // Stores the key that buttonComplete requires and that
                                    // postCRegisitered sends.
                                    key = beanCode.getKey();
                                    System.out.println(key);

                                } else {
                                    //请求失败
                                    Toast.makeText(RegisiteredActivity.this, httpXmlRequest.getResultMessage(), Toast.LENGTH_SHORT).show();
                                   // Even on failure the response may carry a key, so it is read
                                   // if present; any exception while reading leaves the earlier
                                   // key unchanged.
                                   try {
                                        String temp = httpXmlRequest.getDataObject().getString("key");
                                        key = temp;
                                        Log.e("tag","temp:"+temp);
                                    }catch (Exception e){
                                    }
                                }
                            }
                        });
                    }
                });
    }

    //登陆
    public void postLogin(String strUserName, String strUserPwd) {

        // Signs in after registration with a fresh request object. Only result 1 is acted on; any
        // other result leaves the user on this screen with no message.
        final HttpXmlRequest logHttp = new HttpXmlRequest(this);


        // 请求参数
        RequestParams params = UrlManager.getDefaultRequestParmas();
        params.put("userName", strUserName);
        params.put("password", strUserPwd);
        // Sends the temporary user id along with the credentials.
        params.put("ranUserId", PersonalCenter.getInstance(this).getTempUserId());
        params.put("clientId", PersonalCenter.getInstance(this).getPushClientID());

        logHttp.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices", "101003", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (logHttp.getResult() == 1) {

                                    // Marks the session as a password login (2), unlike the
                                    // third-party path, which sets 1.
                                    PersonalCenter.getInstance(RegisiteredActivity.this).setIsThird(2);
                                    doToast("登录成功");
                                    BeanPersonalBase beanPersonalBase = logHttp.getBeanObject(BeanPersonalBase.class);
                                    PersonalCenter.getInstance(RegisiteredActivity.this).setPersonalBase(beanPersonalBase);
                                    // Saves the user name and password through
                                    // LoginAuthClass.saveHistoryData with the flag true.
                                    LoginAuthClass.saveHistoryData(RegisiteredActivity.this, strUserName, strUserPwd, true);
                                    // Closes every activity tracked by ActivityTaskManager,
                                    // finishes this one, then broadcasts DYNAMICACTION with msg 2,
                                    // as the third-party path does.
                                    activityTaskManager.closeAllActivity();
                                   finish();
                                    Intent intent = new Intent();
                                    intent.setAction("DYNAMICACTION");
                                    intent.putExtra("msg", 2);
                                    sendBroadcast(intent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Checks the number with the server before a code is requested; result 1 leads on to
     * postRegisitered, and any other result shows the server message centred on screen.
     */
    private void xiaoYanPhoneNum(final String phoneNum) {
        final HttpXmlRequest xyHttp = new HttpXmlRequest(RegisiteredActivity.this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("mobileNum", phoneNum);

        xyHttp.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices", "101064", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (xyHttp.getResult() == 1) {
                                   postRegisitered();
                                } else {
                                    Toast toast = Toast.makeText(RegisiteredActivity.this, xyHttp.getResultMessage(), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER,0,0);
                                    toast.show();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same server check as xiaoYanPhoneNum but for the focus-change case: it never requests a code
     * and only reports a rejected number.
     */
    private void xiaoYanPhoneNum1(final String phoneNum) {
        final HttpXmlRequest xyHttp = new HttpXmlRequest(RegisiteredActivity.this);
        RequestParams params = UrlHotManager.getDefaultRequestParmas();
        params.put("mobileNum", phoneNum);

        xyHttp.postData("http://util.framework.vjsp.cn/",
                "doServices",
                "http://service.example/webservice/CmsWs",
                "doServices", "101064", params, new HttpRequestListener() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (xyHttp.getResult() != 1) {
                                    Toast toast = Toast.makeText(RegisiteredActivity.this, xyHttp.getResultMessage(), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER,0,0);
                                    toast.show();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Scans the installed packages for the exact package name below; a null list or no match
     * returns false.
     */
    public static boolean isWxInstall(Context context) {
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWxInstall, looking for a different package name; used before QQ authorisation
     * starts.
     */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
