// Stand-in for the X5 browser engine (com.tencent.smtt.export.external.interfaces.IX5WebChromeClient): holds the full-screen view callback type.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
