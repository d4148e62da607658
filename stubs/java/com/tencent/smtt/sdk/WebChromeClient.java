// Stand-in for the X5 browser engine (com.tencent.smtt.sdk.WebChromeClient): browser UI events of a WebView, fed from android.webkit.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Full-screen content is not shown: it is closed again at once. */
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        callback.onCustomViewHidden();
    }
}
