// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: a page's permission request, handed on to Android's own WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface PermissionRequest {

    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
