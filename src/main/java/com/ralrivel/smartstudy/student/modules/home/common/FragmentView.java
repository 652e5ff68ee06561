/*
 * Shows a web page chosen from the launching intent's extras and ties the back key to the page
 * history. The flg extra picks the address: noHttp uses the url extra as given, outHttp decodes it
 * and reopens it through WebActivity.open with top-bar options, and any other value prefixes it
 * with the student static URL from Config. The stored url marks the starting page for back
 * handling. mInstance points at the latest created instance until that one is destroyed, and each
 * destroy posts a refreshList EventBusVo.
 */
package com.ralrivel.smartstudy.student.modules.home.common;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.webview.WebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentView extends WebActivity {
    public static FragmentView mInstance;
    private String flg, url, options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        initEye(this);
        flg = getIntent().getStringExtra("flg");
        if ("noHttp".equals(flg)) {
            url = getIntent().getStringExtra("url");
        } else if ("outHttp".equals(flg)) {
            try {
                url = getIntent().getStringExtra("url");
                String title = getIntent().getStringExtra("title");
                if (title != null) {
                    // The title goes between quotes in the JSON text as given; without a title
                    // only the top bar's visibility is set.
                    options = "{\"topBar\":{\"visible\":true,\"title\":{\"text\":\""+title+"\"}}}";
                } else {
                    options = "{\"topBar\":{\"visible\":true}}";
                }
                WebActivity.open(FragmentView.this, URLDecoder.decode(url, "UTF-8"), null, options, true);
                finish();
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // String concatenation turns a missing url extra into the text null appended to the
            // base URL.
            url = Config.getDefault().getStudentStaticUrl() + getIntent().getStringExtra("url");
        }
        webView.loadUrl(url);
        setContentView(webView);
        // Only a BACK key press with web history is consumed here, by going back one page; key
        // releases and other keys return false so they are not consumed.
        webView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
                if (webView.canGoBack()) {//如果有返回历史
                    webView.goBack();  //后退
                    return true;
                }
            }
            return false;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent uEvent) {
        if ("closeActivity".equals(uEvent.getType())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                String url = webView.getUrl();
                // Pressing back while on the starting page finishes the activity rather than going
                // to earlier history.
                if (this.url.equals(url)) {
                    finish();
                    return true;
                }
                webView.goBack();//返回上一页面
                url = webView.getUrl();
                return true;
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            String backUrl = webView.getUrl();
            if (this.url.equals(backUrl)) {
                finish();
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears mInstance only if it still points here, so a newer instance is not erased.
        if (mInstance == this) {
            mInstance = null;
        }
        EventBusVo event = new EventBusVo();
        event.setAdType("refreshList");
        EventBus.getDefault().post(event);
    }
}
