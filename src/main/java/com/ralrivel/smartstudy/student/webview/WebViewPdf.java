/*
 * Shows a page or document URL in a Tencent SDK WebView with zoom enabled and an optional title.
 * Callers go through open, which checks the URL, sets the static ifClose flag and passes url and
 * fileName as extras; onCreate reads them and loads the page. Because ifClose is static, the value
 * from the latest open call applies to every instance, and onKeyDown reads it to decide whether
 * back closes the screen outright.
 */
package com.ralrivel.smartstudy.student.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewPdf extends AppCompatActivity {
    private WebView mPdfWebview;
    private ImageView mPdfIvBack;
    private TextView mPdfTvTitle;
    private String mUrl;
    private static boolean ifClose = false;
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_pdf);
        initView();
        mUrl = getIntent().getStringExtra("url");
        mFileName =getIntent().getStringExtra("fileName");
        mPdfWebview.loadUrl(mUrl);
        // A null fileName hides the title; an empty one still shows the title view, with no text.
        if(mFileName==null){
            mPdfTvTitle.setVisibility(View.GONE);
        }else {
            mPdfTvTitle.setText(mFileName);
            mPdfTvTitle.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        mPdfIvBack = (ImageView) findViewById(R.id.pdf_iv_back);
        mPdfTvTitle = (TextView) findViewById(R.id.pdf_tv_title);
        mPdfWebview = (WebView) findViewById(R.id.pdf_webview);
        mPdfWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mPdfWebview.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        mPdfWebview.getSettings().setSupportZoom(true);//设置可以支持缩放
        mPdfWebview.getSettings().setBuiltInZoomControls(true);//使用支持缩放
        mPdfWebview.getSettings().setUseWideViewPort(true);//扩大比列的缩放
        mPdfWebview.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        mPdfWebview.getSettings().setDomStorageEnabled(true);
        mPdfWebview.getSettings().setDatabaseEnabled(true);
        mPdfWebview.getSettings().setAppCacheEnabled(true);
        mPdfWebview.getSettings().setAllowContentAccess(true);
        mPdfWebview.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs may not reach other files or other origins through scripts.
        mPdfWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mPdfWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Pages are fetched fresh each time, without using the cache.
        mPdfWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mPdfWebview.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the request instead of proceeding.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                //证书错误时不继续加载
                handler.cancel();
            }

            // Every non-empty link is loaded in this same WebView, and returning true stops the
            // default handling, so navigation stays in this view.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    mPdfWebview.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mPdfWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mPdfIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * 打开Web页面
     * 参数：ifClose 是否重写返回键
     */
    public static void open(Context context, String url, String  fileName, boolean ifClose) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("页面地址不能为空");
            return;
        }
        Intent i = new Intent(context, WebViewPdf.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Set before startActivity so that the new instance reads the intended value in onKeyDown.
        WebViewPdf.ifClose = ifClose;
        i.putExtra("url", url);
        i.putExtra("fileName",  fileName);
        context.startActivity(i);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With ifClose set, a back key press finishes the screen and consumes the event; otherwise
        // default key handling runs.
        if (ifClose) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
