// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: listener of the core's download and install.
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
