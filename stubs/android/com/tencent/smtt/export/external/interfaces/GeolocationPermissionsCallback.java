// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: answers a geolocation prompt of Android's own WebView.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
