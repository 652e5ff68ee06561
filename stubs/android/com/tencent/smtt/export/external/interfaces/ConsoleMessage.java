// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: a console message of the page, read from Android's own WebView.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    String message();

    String sourceId();

    int lineNumber();
}
