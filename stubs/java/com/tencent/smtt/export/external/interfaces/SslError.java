// Stand-in for the X5 browser engine (com.tencent.smtt.export.external.interfaces.SslError): the certificate error of a page.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();

    String getUrl();
}
