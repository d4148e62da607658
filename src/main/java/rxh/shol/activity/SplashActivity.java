/*
 * Launch screen that sets up push, analytics and a version check, then picks the next screen.
 * onCreate starts the push SDK and stores its client id in PersonalCenter. It then starts an async
 * version check, whose callback only sets isVersionFinish. It reads a first-run flag from
 * preferences and switches to fullscreen. Unless the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, it fades the logo in for one second and then routes from
 * onAnimationEnd. A first launch goes to ActivateActivity and writes "2" to the flag; later
 * launches go to MainTabActivity.
 */
package rxh.shol.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.dlhoyi.jyhlibrary.JyhLibrary;
import com.dlhoyi.jyhlibrary.http.HttpRequestListener;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rxh.shol.activity.common.BaseHotFormActivity;
import rxh.shol.activity.common.PersonalCenter;
import rxh.shol.activity.common.app.update.VersionCheck;
import rxh.shol.activity.push.DemoPushService;

public class SplashActivity extends BaseHotFormActivity {

    /**
     * 1 means first launch. It is parsed from the "isFrist" preference and defaults to 1 when that
     * value is empty.
     */
    private int isFrist;
    //检测版本是否完成
    private boolean isVersionFinish = false;
    private static final int REQUEST_PERMISSION = 0;
    //个推
    // DemoPushService 为第三方自定义推送服务

    private Class userPushService = DemoPushService.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //    设置appChannel渠道号为"RepleceWithYourChannel"，此渠道号仅为代码示例，需要手动修改为合适的渠道
        StatService.setAppChannel(this, "RepleceWithYourChannel", true);

        // The SDK is initialized with the application context before the client id is read, and
        // the id is then stored without any check.
        PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        String cid = PushManager.getInstance().getClientid(this);

        Log.d("", "当前应用的个推 cid = " + cid);

        PersonalCenter.getInstance(this.getApplicationContext()).setPushClientID(cid);


        // Logs whether the native library file is present in the app's native library directory;
        // the result only feeds the log.
        File f = new File(this.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
        Log.e("", "示例应用的libgetuiext2.so exist = " + f.exists());

        // The check runs asynchronously. Its callback sets isVersionFinish on the main thread
        // whatever isSuccess is.
        VersionCheck.checkAppVersion(this, new HttpRequestListener() {
            public void onFinish(boolean isSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isVersionFinish = true;
                    }
                });
            }

            public void onProgress(long bytesWritten, long totalSize) {

            }
        });

        baseIsFontDark = false;  //关闭自动找字体颜色设置


        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //isFrist只能记录一次
        String isFristStr = JyhLibrary.getValueStringInPrefences(this, "isFrist");
        if (!TextUtils.isEmpty(isFristStr)) {
            // Integer.valueOf throws NumberFormatException if the stored text is not numeric. For
            // example, a stored "2" gives isFrist 2, and the main tab screen opens.
            isFrist = Integer.valueOf(isFristStr);
        } else {
            isFrist = 1;
        }

        //设置全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_hot_splash);

        // When an existing task is only brought to the front, the splash closes at once: no
        // animation plays and no screen is started.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {


            final ImageView logoImage = (ImageView) this.findViewById(R.id.logo);

            // Fades the logo from 10% to full opacity over 1000 ms; the next screen opens only
            // when the fade ends.
            AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);             // 启动画

            anim.setDuration(1000);

            logoImage.startAnimation(anim);


            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The first run opens ActivateActivity and stores "2", so every later launch
                    // takes the else branch.
                    if (isFrist == 1) {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(SplashActivity.this, ActivateActivity.class);

                        SplashActivity.this.startActivity(mainIntent);
                        JyhLibrary.setValueInPrefences(SplashActivity.this, "isFrist", "2");
                        // Each branch finishes the splash, so pressing back does not return to it.
                        finish();
                    } else {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(SplashActivity.this,
                                MainTabActivity.class);

                        SplashActivity.this.startActivity(mainIntent);

                        finish();

                    }
                }
            });
        }
    }

    /**
     * 动态获取需要的权限授权
     */
    private void requestPermission() {
        // Asks for storage write and phone-state permissions together, tagged with request code 0.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                }, REQUEST_PERMISSION);
    }



}
