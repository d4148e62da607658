// Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat.StatService): the service is not rebuilt, every call is accepted and does nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void bindJSInterface(Context context, WebView webView) {
    }
}
