/*
 * Hosts web pages in X5 WebView instances with an optional native top bar and a JavaScript bridge
 * named Android. Callers start it through the static open overloads, which pack the URL, headers,
 * options and back-behaviour flags into Intent extras. onCreate then reads those extras back in
 * initView and initBar and loads the URL. The web view and chrome clients push host settings,
 * tokens and app version into the page's localStorage whenever a page on the start URL's host
 * loads. Child windows opened by pages are kept on a stack and shown in place of the main view
 * until they close. Back handling is passed to the page through script calls.
 */
package com.ralrivel.smartstudy.modules.webview.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.webview.dict.WebMessageEventEnum;
import com.ralrivel.smartstudy.modules.webview.entity.WebJsDataEntity;
import com.ralrivel.smartstudy.modules.webview.js.JsInterface;
import com.ralrivel.smartstudy.modules.webview.presenter.IWebViewPresenter;
import com.ralrivel.smartstudy.modules.webview.presenter.WebViewPresenter;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity<IWebViewView,IWebViewPresenter> implements IWebViewView {
    /**
     * Pairs a full-screen view from the page with the callback that must be told when it is
     * hidden, so onHideCustomView can remove the view and notify the engine together.
     */
    private static class CustomView {
        View view;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        public CustomView(View view,
                          IX5WebChromeClient.CustomViewCallback customViewCallback) {
            this.view = view;
            this.customViewCallback = customViewCallback;
        }
    }

    private RelativeLayout mRlTopBarContainer;
    private ImageView mIvBackButton;
    private TextView mTvTitle;
    private View backView;

    /**
     * Static, so it is shared by every instance; it is the view that onBackPressed and the
     * orientation listener send scripts to, and onResume points it back at this instance's main
     * view.
     */
    public static  WebView mWebView;
    /**
     * The view created in initView; child windows never replace it, and onCloseWindow returns to
     * it once the stack is empty.
     */
    private WebView mMainWebView;
    /**
     * Stack of child windows from onCreateWindow; the last element is the one shown.
     */
    private final List<WebView> mWebViewList = new ArrayList<>();
    /**
     * Stack of full-screen views with the newest at index 0, matching the remove(0) in
     * onHideCustomView.
     */
    private final List<CustomView> mWebCustomViews = new ArrayList<>();
    private View mContentRoot;

    /**
     * Created lazily in onResume and enabled only while the activity is resumed.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Every open overload funnels into the six-argument form with null headers and options and
     * false flags where not given.
     */
    public static void open(Context context, String url) {
        open(context, url, null, null, false, false);
    }

    public static void open(Context context, String url, String headers) {
        open(context, url, headers, null, false, false);
    }

    public static void open(Context context, String url, boolean closeOnBack) {
        open(context, url, null, null, closeOnBack, false);
    }

    public static void open(Context context, String url, boolean closeOnBack ,boolean closeYS) {
        open(context, url, null, null, closeOnBack, closeYS);
    }

    /**
     * Keys put here are read back by initView, initBar and isTrustedPage. An empty or null URL
     * shows a toast and starts nothing.
     */
    public static void open(Context context, String url, String headers, String options, boolean closeOnBack,  boolean closeYS) {
        try {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show("页面地址不能为空");
                return;
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            // Starting an activity from a non-Activity context such as an application or service
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("url", url);
            intent.putExtra("headers", headers);
            intent.putExtra("options", options);
            intent.putExtra("closeOnBack", closeOnBack);
            intent.putExtra("closeYS", closeYS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(WebMessageEventEnum messageEvent) {
    }

    /**
     * When true, a hardware back key closes the screen at once instead of asking the page through
     * onBackPressed.
     */
    private boolean mCloseOnBack;
    // 控制是否隐藏返回按钮
    private boolean mCloseYS=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            // 初始化主布局文件
            super.setContentView(R.layout.activity_web_view2);
            // Registration is needed for the @Subscribe method; onDestroy unregisters only if this
            // line was reached, because an exception earlier in the try block skips it.
            EventBus.getDefault().register(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMainWebView != null) {
            // Another instance may have overwritten the static mWebView while this one was paused,
            // so it is reset to this instance's view on every resume.
            mWebView = mMainWebView;
        }
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // ORIENTATION_UNKNOWN (-1) means the device is near flat; only real angles of
                    // 0 to 359 degrees are forwarded, for example 90 becomes
                    // onOrientationChanged(90) in the page if the page defines that function.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    mWebView.loadUrl("javascript:if(undefined != window.onOrientationChanged){onOrientationChanged(" + orientation + ");}");
                }
            };
        }
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    @Override
    protected void onPause() {
        // The listener is always created in onResume, and onResume always precedes onPause, so it
        // is non-null here.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.disable();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initView() {
        try {
            String url = getIntent().getStringExtra("url");
            String headers = getIntent().getStringExtra("headers");
            // Flags default to false when the extras are absent, which matches the one- and
            // two-argument open overloads.
            mCloseOnBack = getIntent().getBooleanExtra("closeOnBack", false);
                mCloseYS = getIntent().getBooleanExtra("closeYS", false);
            mContentRoot = findViewById(R.id.content_root);
            mRlTopBarContainer = (RelativeLayout) findViewById(R.id.top_bar);
            mIvBackButton = (ImageView) findViewById(R.id.button_back);
            mTvTitle = (TextView) findViewById(R.id.tv_title);


            backView=findViewById(R.id.backView);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("H5调用原生", "onClick: ");
                   finish();
                }
            });

            // Hides the view that finishes the screen directly, leaving only the top bar's back
            // button and the hardware key.
            if (mCloseYS){
                Log.d("H5调用原生", "onClick:123 ");
                backView.setVisibility(View.GONE);
            }


            mIvBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts CloseActivity to EventBus subscribers, then lets onBackPressed ask the
                    // page whether to go back or close.
                    EventBus.getDefault().post(WebMessageEventEnum.CloseActivity);
                    onBackPressed();
                }
            });



            mMainWebView = createWebView();
            mWebView = mMainWebView;
            // Goes through the overridden setContentView, which places the web view inside
            // content_container instead of replacing the whole layout.
            setContentView(mWebView);
            // Headers arrive as a JSON object string; null becomes "{}", giving an empty map, so a
            // headers value of {"k":"v"} sends a header k with value v on the first load only.
            Map<String, String> headerMap = GsonUtil.fromJson(headers == null ? "{}" : headers, new TypeToken<Map<String, String>>() {
            }.getType());

            //控制头部tag
            initBar();
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url, headerMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
    }

    @Override
    protected void initView(View rootView) {}

    @Override
    protected IWebViewView createView() {
        return this;
    }

    @Override
    protected IWebViewPresenter createPresenter() {
        return new WebViewPresenter(this,this);
    }


    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTvTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTvTitle.setText(title);
    }

    /**
     * Replaces whatever is in content_container with the given view at full size; the top bar
     * outside that container stays in place. Child windows and their closing use this to switch
     * the visible page.
     */
    @Override
    public void setContentView(View view) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_container);
        frameLayout.removeAllViews();
        frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is consumed; with the flag off, the default handling leads to
        // onBackPressed below.
        if (mCloseOnBack && (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
            EventBus.getDefault().post(WebMessageEventEnum.CloseActivity);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the page decide: if it defines window.onBackAction that runs, otherwise the
        // bridge's goBack is called. The script always goes to the static mWebView, which child
        // windows never replace.
        mWebView.loadUrl("javascript:if(undefined != window.onBackAction){onBackAction();} else {Android.goBack();}");
    }

    /**
     * Builds each web view, main or child, the same way: JavaScript and storage on, file URLs kept
     * from reading other files or origins, its own clients, and a JsInterface bound to that view
     * under the name Android.
     */
    private WebView createWebView() {
        WebView webView = new WebView(this);
        //让调用系统默认滚动条
        webView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);//缓存
        webSettings.setLightTouchEnabled(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.setWebViewClient(new WebViewClientExt());
        webView.setWebChromeClient(new WebChromeClientExt());
        webView.addJavascriptInterface(new JsInterface(this, webView), "Android");
        return webView;
    }

    /**
     * Reads the options extra as JSON; for example
     * {"topBar":{"visible":true,"title":{"text":"Notice"}}} shows the bar titled Notice. A missing
     * topBar hides the bar, while a topBar without visible true leaves the bar as the layout
     * defines it.
     */
    private void initBar() {
        try {
            String options = getIntent().getStringExtra("options");
            JSONObject optionsObj = options == null ? new JSONObject() : new JSONObject(options);

            JSONObject topBarObj = optionsObj.optJSONObject("topBar");
            if (topBarObj != null) {
                if (topBarObj.has("visible") && topBarObj.getBoolean("visible")) {
                    mRlTopBarContainer.setVisibility(View.VISIBLE);
                    if (topBarObj.has("title")) {
                        JSONObject titleObj = topBarObj.optJSONObject("title");
                        if (titleObj != null) {
                            String title = titleObj.optString("text");
                            if (!TextUtils.isEmpty(title)) {
                                // Goes through the overridden setTitle, which also writes into the
                                // top bar's text view.
                                setTitle(title);
                            }
                        }
                    }
                }
            } else {
                mRlTopBarContainer.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.toString());
        }
    }

    /**
     * drawBehind true forces the transparent style. dark asks for dark status bar text (false),
     * while light and transparent ask for light text (true). Any other style, or a null option,
     * changes nothing.
     */
    private void updateStatusBar(JSONObject option) {
        if (option != null) {
            try {
                String style;
                boolean drawBehind = option.has("drawBehind") && option.optBoolean("drawBehind");

                if (drawBehind) {
                    style = "transparent";
                } else {
                    style = option.optString("style");
                }

                if ("dark".equals(style)) {
                    StatusBarUtils.setStatusBarTextColor(this, false);
                } else if ("light".equals(style)) {
                    StatusBarUtils.setStatusBarTextColor(this, true);
                } else if ("transparent".equals(style)) {
                    StatusBarUtils.setStatusBarTextColor(this, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e.toString());
            }
        }
    }

    private class WebViewClientExt extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http(s) 链接在当前页面加载，其余交给系统处理
            if (url.toLowerCase().matches("^https?://.+$")) {
                view.loadUrl(url);
                // Tells the page the new URL and whether back is possible; canGoBack is read right
                // after loadUrl is issued, before the new page has committed.
                view.loadUrl(String.format(Locale.getDefault(), "javascript:onNavigationStateChange({canGoBack:'%s',url:'%s'});", view.canGoBack(), url));
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    String msg = "无法打开页面：\n" + url;
                    new AlertDialog.Builder(WebViewActivity.this).setTitle("提示").setMessage(msg).show();
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so the page is not shown.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            System.out.println("onReceivedError:" + errorCode + "@" + description + ":" + failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            // Data is injected only when the page is on the start URL's host.
            if (isTrustedPage(url)) {
                injectData(view);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Reaching about:blank is taken as the page asking to close the screen.
            if("about:blank".equals(url)) {
                finish();
            }
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

    }

    private String mJsContent = null;

    private class WebChromeClientExt extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
            // Injection runs again on icon and title, later in the load than onPageStarted. Each
            // run overwrites the same keys with current values.
            if (isTrustedPage(webView.getUrl())) {
                injectData(webView);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (isTrustedPage(webView.getUrl())) {
                injectData(webView);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Not cancelable, so the user must tap allow or deny; allow grants every resource the
            // page asked for.
            new AlertDialog.Builder(WebViewActivity.this).setTitle("提示").setMessage("页面请求使用摄像头或麦克风，是否允许？")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.grant(request.getResources());
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.deny();
                        }
                    }).show();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            request.deny();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Attached to the window's decor view so it covers the top bar too; inserted at index
            // 0 so the newest is hidden first.
            mWebCustomViews.add(0, new CustomView(view, customViewCallback));
        }

        @Override
        public void onShowCustomView(View view, int requestCode, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mWebCustomViews.add(0, new CustomView(view, customViewCallback));
        }

        @Override
        public void onHideCustomView() {
            // Pops the most recent full-screen view, detaches it and notifies its callback so the
            // page leaves full-screen mode.
            CustomView customView = mWebCustomViews.remove(0);
            if (customView != null) {
                ((FrameLayout) getWindow().getDecorView()).removeView(customView.view);
                customView.customViewCallback.onCustomViewHidden();
            }
        }



        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new window gets the same settings and bridge as the main view. It is pushed onto
            // the stack and shown, then handed back through the transport message so the engine
            // loads the requested page into it.
            WebView childWindow = createWebView();
            mWebViewList.add(childWindow);
            setContentView(childWindow);
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
            webViewTransport.setWebView(childWindow);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
            // Closes the topmost child window and shows the one below it, or the main view when
            // none remain. A close with no child windows, for example window.close() in the main
            // page, finishes the activity.
            if (mWebViewList.size() > 0) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_container);
                WebView childWindow = mWebViewList.remove(mWebViewList.size() - 1);
                frameLayout.removeView(childWindow);
                setContentView(mWebViewList.isEmpty() ? mMainWebView : mWebViewList.get(mWebViewList.size() - 1));
            } else {
                finish();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.d("onConsoleMessage:" + consoleMessage.message() + "@" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
            // Returning true marks the message as handled after it is written to the app logger.
            return true;
        }
    }

    /**
     * Writes values into the page through javascript: URLs. apiHost and staticWebHost go to both
     * window globals and localStorage wrapped as {"data":"<host>"}, and a missing host makes the
     * global the literal text "null" in quotes. metaDatas and cxt are embedded as raw JSON under
     * data. The remaining keys go through saveLocalStorageData.
     */
    private void injectData(WebView webView) {
        SharedPreference sharedPreference = SharedPreference.get();
        String apiHost = sharedPreference.getString("apiHost", null);
        String staticWebHost = sharedPreference.getString("staticWebHost", null);

        if (!TextUtils.isEmpty(apiHost)) {
            webView.loadUrl("javascript:localStorage.setItem('apiHost','" + "{\"data\":" +"\"" + apiHost + "\"" + "}" + "');");
            webView.loadUrl("javascript:(function(){window.apiHost='" + apiHost + "'})();");
        } else {
            webView.loadUrl("javascript:(function(){window.apiHost='" + "\"" + null + "\"" + "'})();");
        }
        if (!TextUtils.isEmpty(staticWebHost)) {
            webView.loadUrl("javascript:(function(){window.staticWebHost='" + staticWebHost + "'})();");
            webView.loadUrl("javascript:localStorage.setItem('staticWebHost','" + "{\"data\":" +"\"" + staticWebHost + "\"" + "}" +"');");
        } else {
            webView.loadUrl("javascript:(function(){window.staticWebHost='" + "\"" + null + "\"" + "'})();");
        }
        JSONArray metaDatas = TeacherContext.getInstance().getMetaDatas();
        if (metaDatas != null) {
            webView.loadUrl("javascript:localStorage.setItem('metaDatas','" + "{\"data\":" + metaDatas + " }" + "');" );
        }
        saveLocalStorageData(webView, "appName", "灵启智慧作业");
        //vid
        String vid = sharedPreference.getString("vid", null);
        if (!TextUtils.isEmpty(vid)) {
            saveLocalStorageData(webView, "vid", vid);
        }
        //cxt
        String cxt = sharedPreference.getString("cxt", null);
        if (!TextUtils.isEmpty(cxt)) {
            // Every occurrence of that sequence is removed before cxt is embedded unquoted inside
            // the single-quoted script string.
            if(cxt.contains("()!'~")){
                cxt = cxt.replace("()!'~","");
            }

            webView.loadUrl("javascript:localStorage.setItem('cxt','" + "{\"data\":" + cxt +"}" + "');");
        }

        long expiresIn = TeacherContext.getInstance().getExpiresIn();
        // expiresIn is in seconds and expiresAt in epoch milliseconds; for example 7200 gives now
        // plus 7,200,000 ms. A zero expiresIn stores an empty string instead of a timestamp.
        long expiresAt = System.currentTimeMillis() + expiresIn * 1000;
        saveLocalStorageData(webView, "expires_in", expiresIn == 0 ? "" : String.valueOf(expiresAt));
        String accessToken = TeacherContext.getInstance().getAcceccToken();
        saveLocalStorageData(webView, "access_token", accessToken == null ? "" : accessToken);
        String packageName = TeacherContext.getApplication().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(packageName, 0);
                if (info != null) {
                    // versionCode is the int field, read directly; it is stored as its decimal
                    // string.
                    int versionCode = info.versionCode;
                    String versionName = info.versionName;
                    saveLocalStorageData(webView, "app_version_code", String.valueOf(versionCode));
                    saveLocalStorageData(webView, "app_version_name", versionName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isTrustedPage(String url) {
        String startUrl = getIntent().getStringExtra("url");
        if (url == null || startUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri start = Uri.parse(startUrl);
        String host = page.getHost();
        if (host == null) {
            return "file".equalsIgnoreCase(page.getScheme()) && "file".equalsIgnoreCase(start.getScheme());
        }
        return host.equalsIgnoreCase(start.getHost());
    }

    /**
     * Wraps the value in WebJsDataEntity and serialises it with Gson, so each key holds a JSON
     * object whose data field carries the value. A null view or an empty key writes nothing.
     */
    private void saveLocalStorageData(WebView webView, String key, String value) {
        if (webView != null && !TextUtils.isEmpty(key)) {
            WebJsDataEntity jsData = new WebJsDataEntity();
            jsData.setData(value);
            webView.loadUrl("javascript:localStorage.setItem('\\" + key + "','\\" + GsonUtil.toJson(jsData) + "');");
        }
    }

    private String injectNativeAndroidJs(Context context, String content) {
        return "void(0)";
    }


}
