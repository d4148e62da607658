// Stand-in for the X5 browser engine (com.tencent.smtt.export.external.interfaces.ClientCertRequest): a server's request for a client certificate.
package com.tencent.smtt.export.external.interfaces;

public interface ClientCertRequest {

    void cancel();

    void ignore();
}
