/*
 * Web screen that loads the page passed in its intent under the URL key and exposes the running
 * instance through a static field. It skips the load when that extra is empty or absent.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralrivel.smartstudy.student.webview.WebActivity;

public class MineDetailsWebActivity extends WebActivity {

    /**
     * Holds the most recently created instance. It is cleared when that instance is destroyed.
     */
    public static MineDetailsWebActivity mInstance;

    /**
     * Intent extra key; HomeWrongFragment3 puts the area page address under it.
     */
    public static String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initEye(this);
        mInstance = this;
        if (!TextUtils.isEmpty(getIntent().getStringExtra(URL))) {
            getWebView().loadUrl(getIntent().getStringExtra(URL));
        }
    }

    @Override
    protected void onDestroy() {
        // Checked so that destroying an older instance does not clear a newer one that has already
        // replaced it in mInstance.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }


}
