// Stand-in for the X5 browser engine (com.tencent.smtt.export.external.interfaces.SslErrorHandler): goes on with or stops a page that has a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
