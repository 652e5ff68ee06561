// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: the SSL error Android's own WebView reports.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public interface SslError {

    SslCertificate getCertificate();

    int getPrimaryError();

    boolean hasError(int error);

    String getUrl();
}
