// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: proceeds or cancels a load of Android's own WebView after an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
