// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): no sign-in service is rebuilt; asked for a platform's profile it answers onComplete with this device's account there (uid made once per install and platform and kept, name, icon address).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String PREFS = "share_stand_in";
    private static UMShareAPI sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Reports onStart, then onComplete with the profile of this device's account on the platform: uid, name, iconurl. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid_" + platform, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid_" + platform, uid).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户");
        data.put("iconurl", "http://img.example/static/img/head-" + platform.name().toLowerCase(Locale.ROOT) + ".png");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /** There is no authorisation to delete; a given listener hears onStart, then onError. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, UMAuthListener.ACTION_DELETE, listener);
    }

    private void fail(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new Throwable(platform + " has no authorisation to delete"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
