/*
 * Shows a remote document inside an embedded web view by handing the file address to an online
 * office viewer page, with the file name as the screen title. initView reads the FILE_URL and
 * FILE_NAME extras, sets up the web view, installs a page client that cancels pages with
 * certificate errors and keeps link navigation inside this view, and then starts the single load.
 * The activity acts as its own view for the presenter.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.presenter.FilePreviewPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IFilePreviewPresenter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @描述 文件预览
 */
public class FilePreviewActivity extends BaseActivity<IFilePreviewView, IFilePreviewPresenter>
        implements IFilePreviewView {
    /**
     * Intent extra key for the document address. It is URL-encoded before being sent to the viewer
     * page.
     */
    public static final String FILE_URL = "FILE_URL";
    /**
     * Intent extra key for the title text. When it is empty, the layout's default title stays.
     */
    public static final String FILE_NAME = "FILE_NAME";

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(View view) {
        // Both extras may be absent; each later use checks for emptiness before acting.
        String fileUrl = getIntent().getStringExtra(FILE_URL);
        String fileName = getIntent().getStringExtra(FILE_NAME);

        if (!TextUtils.isEmpty(fileName)) {
            mTitleTv.setText(fileName);
        }
        // The back icon is found on the root view passed in rather than bound as a field, and
        // behaves like the system back key.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // LOAD_NO_CACHE makes every load go to the network, so a changed document is never shown
        // from a stale copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                //https证书无效时不加载页面
                handler.cancel();
            }
            // Returning true tells the web view that the app handled the navigation, and loading
            // the URL here keeps the followed link in this view. An empty URL is swallowed, so
            // nothing happens.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回true 是因为系统会打开浏览器去执行url 需要重新加载执行
                if(!TextUtils.isEmpty(url)) {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            // Only delegates to the default behaviour.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        // Only delegates to the default behaviour.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        if (!TextUtils.isEmpty(fileUrl)) {
            // fileUrl is percent-encoded and appended as the furl value. A missing or empty
            // FILE_URL extra loads nothing and leaves the view blank.
            mWebView.loadUrl("http://officeview.example/?ssl=1&furl="+Uri.encode(fileUrl));
        }
    }

    @Override
    protected IFilePreviewPresenter createPresenter() {
        // The activity is passed twice, once in each constructor argument.
        return new FilePreviewPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected IFilePreviewView createView() {
        // The activity implements IFilePreviewView itself, so it returns itself as the view.
        return this;
    }
}
