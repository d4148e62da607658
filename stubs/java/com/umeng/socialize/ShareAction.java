// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): the share board is a plain list dialog; no share service is rebuilt: a share to a platform whose app is on the device ends in onResult, else in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the display list; a tap goes to the board listener, or shares to that platform. */
    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] list = mDisplayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            names[i] = showWord(list[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (config == null || config.isTitleVisible()) {
            builder.setTitle("分享到");
        }
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA platform = list[which];
                if (mBoardListener != null) {
                    mBoardListener.onclick(new SnsPlatform(showWord(platform), platform), platform);
                } else {
                    setPlatform(platform).share();
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /** Reports onStart, then onResult when the platform's app is on the device, else onError. */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        // With no callback set, this returns before anything else, so nothing is shared or
        // reported, unlike the Umeng SDK, whose share still runs without a callback.
        if (listener == null) {
            return;
        }
        final boolean installed = installed(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (installed) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable(platform + " is not installed"));
                }
            }
        });
    }

    private boolean installed(SHARE_MEDIA platform) {
        // QQ and SINA are checked by their own package; any other platform, WEIXIN_CIRCLE and null
        // included, is checked by the WeChat package.
        String packageName = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq"
                : platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String showWord(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QQ:
                return "QQ";
            default:
                return "新浪微博";
        }
    }
}
