// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: a value handed back to Android's own WebView.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
