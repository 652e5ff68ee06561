/*
 * Shows a web page in a WebView inside the activity_common_web layout and lets the page and the
 * app call each other. open() packs the address and optional JSON options into an Intent; onCreate
 * reads them, styles the status and top bars, resolves the final address from the "flg" extra and
 * loads it. As each page loads, session values are written into its localStorage, and page scripts
 * call back through the Android object, whose exec() dispatches commands such as links, photo
 * capture, picture upload and homework submission. Results of started activities reach the page
 * through a JavaScript function whose name callbackMap keeps per request code.
 */
package com.ralrivel.smartstudy.modules.splash.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornelor.android.permissions.RequestPermissions;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.ui.chooser.FileChooser;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.fileviewer.FileViewer;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.home.common.MessageEvent;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.homework.view.CameraCropActivity;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.webview.RefreshWebEvent;
import com.ralrivel.smartstudy.student.webview.WebActivity;
import com.google.gson.reflect.TypeToken;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;
import net.ralrivel.aedu.mvp.IMvpModel;
import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;
import net.ralrivel.aedu.mvp.MvpBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私声明
 */
public class PrivacyWebActivity extends BaseActivity<IMvpView, IMvpPresenter<IMvpView, IMvpModel>> implements IMvpView {

    /**
     * Popup WebViews created by onCreateWindow, kept in creation order; onCloseWindow drops index
     * 0 and shows the last remaining one, or the main webView once the list is empty.
     */
    private final List<WebView> webViewList = new ArrayList<>();
    /**
     * Fullscreen views from onShowCustomView, newest at index 0, so onHideCustomView removes the
     * most recently shown one first.
     */
    private final List<CustomView> webCustomViews = new ArrayList<>();

    private ImageView backButton;
    private TextView titleTextView;
    /**
     * Main WebView built in onCreate; popups in webViewList are separate instances, and
     * JsInterface, onBackPressed and the picture callbacks all act on this one.
     */
    public WebView webView;
    /**
     * Both top bars are shown or hidden together by the topBar options in onCreate.
     */
    private RelativeLayout topBarContainer;
    private LinearLayout topBarContainer2;
    private View contentRoot;
    /**
     * Assigned only in the "outHttp" branch of onCreate, where it holds the options JSON forwarded
     * to WebActivity.
     */
    private String options;
    /**
     * Final address loaded by onCreate; isTrustedUrl accepts its host alongside the host of the
     * static-resource base URL.
     */
    private String url;
    private PrivacyWebActivity mActivity = this;
    /**
     * Value of the "flg" extra, which selects how onCreate resolves the address: "noHttp",
     * "outHttp" or the default prefixing.
     */
    private String flg;//状态
    /**
     * Tint overlay created by initEye; it is null until then, which is why openEye and closeEye
     * check it.
     */
    private FrameLayout view;
  /**
   * Shortest form: no headers or options, and the shared ifClose flag is reset to false.
   */
  public static void open(Context context, String url) {
        open(context, url, null, null, false);
    }

    public static void open(Context context, String url, String headers) {
        open(context, url, headers, null, false);
    }

    /**
     * A null or empty address only shows a toast and starts nothing. ifClose is static, so the
     * value set here governs the back key of whichever instance handles it next, until another
     * open call changes it. The Intent built here carries no "flg" extra, so onCreate prefixes the
     * address with the static-resource base URL.
     */
    public static void open(Context context, String url, String headers, String options, boolean ifClose) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("页面地址不能为空");
            return;
        }
        PrivacyWebActivity.ifClose = ifClose;
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        if (!(context instanceof Activity)) {
            //非 Activity ，如 Application
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("headers", headers);
        intent.putExtra("options", options);
        context.startActivity(intent);
    }

    /**
     * Used by onActivityResult to reach the main WebView when returning picture results to the
     * page.
     */
    protected WebView getWebView() {
        return webView;
    }

    /**
     * Both title overrides mirror the text into the custom top bar; titleTextView is only assigned
     * in onCreate, so they must not run before it.
     */
    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        titleTextView.setText(id);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleTextView.setText(title);
    }

    /**
     * Replaces whatever is in content_container with the given view at full size instead of
     * replacing the activity layout. The container exists only after activity_common_web is set,
     * which is why onCreate calls super.setContentView first; clearing the container first makes
     * re-adding the same view harmless.
     */
    @Override
    public void setContentView(View view) {
        FrameLayout contentContainer = (FrameLayout) findViewById(R.id.content_container);
        contentContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(view, layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_common_web);
        StatusBarUtils.makeStatusBarTransparent(this);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        contentRoot = findViewById(R.id.content_root);
        topBarContainer = (RelativeLayout) findViewById(R.id.top_bar);
        topBarContainer2 = (LinearLayout) findViewById(R.id.top_bar_bar);
        backButton = (ImageView) findViewById(R.id.button_back);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posting closeActivity before the back handling makes each subscriber of
                // onEvent(MessageEvent) finish, whatever the page's own back hook then does.
                EventBus.getDefault().post(new MessageEvent("closeActivity",""));
                onBackPressed();
            }
        });
        webView = createWebView();
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("headers");
        try {
            // 解析过程
            String optionsStr = getIntent().getStringExtra("options");
            JSONObject options;
            // A missing options extra becomes an empty object, so the status bar falls back to the
            // light default and both top bars are hidden.
            if (optionsStr == null) {
                options = new JSONObject();
            } else {
                options = new JSONObject(optionsStr);
            }
            if (options.optJSONObject("statusBar") != null) {
                JSONObject statusBar = options.optJSONObject("statusBar");
                updateStatusBar(statusBar);
            } else {
                // Without a statusBar entry the default is style light with drawBehind false,
                // which makes updateStatusBar call setStatusBarTextColor with true.
                try {
                    JSONObject option = new JSONObject();
                    option.put("style", "light");
                    option.put("drawBehind", false);
                    updateStatusBar(option);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (options.has("topBar")) {
                JSONObject topBar = options.optJSONObject("topBar");
                // The bars show only when visible is present and true; a visible value that is not
                // a boolean throws and lands in the catch below. A title is applied only when its
                // text is non-empty, otherwise the layout's own title stays.
                if (topBar.has("visible") && topBar.getBoolean("visible")) {
                    topBarContainer.setVisibility(View.VISIBLE);
                    topBarContainer2.setVisibility(View.VISIBLE);
                    if (topBar.has("title")) {
                        JSONObject title = topBar.optJSONObject("title");
                        String text = title.optString("text");
                        if (!TextUtils.isEmpty(text)) {
                            setTitle(text);
                        }
                    }
                } else {
                    topBarContainer.setVisibility(View.GONE);
                    topBarContainer2.setVisibility(View.GONE);
                }
            } else {
                topBarContainer.setVisibility(View.GONE);
                topBarContainer2.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tint overlay is added here, after the layout is set; onResume then applies the saved
        // on or off state.
        initEye(this);
        flg = getIntent().getStringExtra("flg");
           // noHttp keeps the url extra as given; outHttp URL-decodes it, opens it in WebActivity
           // with a visible top bar (titled by the "title" extra when present) and finishes
           // without loading anything here; any other value, including none, prefixes the Config
           // base. For example a url extra of "/a.html" with no flg loads getStudentStaticUrl() +
           // "/a.html".
           if ("noHttp".equals(flg)){
                url = getIntent().getStringExtra("url");
            }else if ("outHttp".equals(flg)){
                try {
                    url = getIntent().getStringExtra("url");
                    String face = getIntent().getStringExtra("title");
                    if (face!=null){
                         options="{\"topBar\":{\"visible\":true,\"title\":{\"text\":\""+face+"\"}}}";
                    }else {
                         options="{\"topBar\":{\"visible\":true}}";
                    }

                    WebActivity.open(this, URLDecoder.decode(url, "UTF-8"), null, options, true);
                    finish();
                    return;

                } catch (UnsupportedEncodingException e) {
                    // Only reached if decoding reports an unsupported encoding; execution then
                    // continues and the undecoded address is loaded in this activity.
                    e.printStackTrace();
                }
            }else {
                url = Config.getDefault().getStudentStaticUrl() + getIntent().getStringExtra("url");

            }
        // Stored before loading so isTrustedUrl already knows this host when the first navigation
        // and localStorage writes happen.
        this.url = url;
        webView.loadUrl(url);
        setContentView(webView);

        // While the WebView has focus it consumes a back press it can handle by stepping back in
        // its own history; otherwise it returns false and the key reaches the activity's
        // onKeyDown.
        webView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();//返回上一个html页面
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /**
     * Static, so one value is shared by all instances; only open() sets it.
     */
    private static boolean ifClose;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With ifClose set, back closes at once: closeActivity finishes subscribers and this
        // activity finishes without asking the page. Otherwise the default key handling applies,
        // which for back leads to onBackPressed and the page's own hook.
        if (ifClose && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            EventBus.getDefault().post(new MessageEvent("closeActivity",""));
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * drawBehind true forces the transparent style and ignores style. dark calls
     * setStatusBarTextColor with false, light and transparent call it with true, and any other or
     * missing style leaves the bar as it is; for example {style: dark, drawBehind: true} ends up
     * transparent.
     */
    protected void updateStatusBar(JSONObject config) {
        boolean transparentStatusBar = config.has("drawBehind") && config.optBoolean("drawBehind");
        String statusBarStyle;
        if (transparentStatusBar) {
            statusBarStyle = "transparent";
        } else {
            statusBarStyle = config.optString("style");
        }
        if ("dark".equals(statusBarStyle)) {
            StatusBarUtils.setStatusBarTextColor(this, false);
        } else if ("light".equals(statusBarStyle)) {
            StatusBarUtils.setStatusBarTextColor(this, true);
        } else if ("transparent".equals(statusBarStyle)) {
            StatusBarUtils.setStatusBarTextColor(this, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Lets the page decide: its window.onBackAction runs if defined, otherwise the script
        // calls Android.goBack, which steps back in history or finishes the activity.
        mActivity.webView.loadUrl("javascript:if(undefined != window.onBackAction){onBackAction();} else {Android.goBack();}");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWebEvent event) {
        // Calls the page's window.onBackCourse when a RefreshWebEvent arrives; nothing happens if
        // the page defines no such function.
        mActivity.webView.loadUrl("javascript:if(undefined != window.onBackCourse){onBackCourse();}");
    }

    /**
     * Builds a WebView with the same setup for the main page and for popups. JavaScript and DOM
     * storage are on because injectData writes localStorage through javascript: URLs and pages
     * call back through the bridge; file access is allowed, but file URLs may not read other files
     * or origins.
     */
    private WebView createWebView() {
        WebView webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(true);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        s.setGeolocationEnabled(true);
        s.setLightTouchEnabled(true);
        s.setEnableSmoothTransition(true);
        s.setAllowFileAccess(true);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowContentAccess(true);
        s.setAllowUniversalAccessFromFileURLs(false);
          webView.setWebViewClient(new WebViewClientExt());
        webView.setWebChromeClient(new WebChromeClientExt());
        // Registered under the name Android, which onBackPressed's script and page code use to
        // reach JsInterface.
        webView.addJavascriptInterface(new JsInterface(), "Android");
        return webView;
    }


    @Override
    protected IMvpPresenter<IMvpView, IMvpModel> createPresenter() {
        return new MvpBasePresenter<IMvpView, IMvpModel>(this, this) {
            @Override
            public IMvpModel createModel() {
                return new IMvpModel() {
                };
            }
        };
    }

    @Override
    protected IMvpView createView() {
        return this;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Returns false only for SIM_STATE_ABSENT and SIM_STATE_UNKNOWN; every other state, such as
     * PIN required or ready, counts as a present card.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d("try", result ? "有SIM卡" : "无SIM卡");
        return result;
    }


    // 注入js函数监听  
    public static String injectNativeAndroidJs(Context context, String url) {
        return "void(0)";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so an eyeStatus change made elsewhere takes effect when
        // returning here; the default is off.
        if (SharedPreference.get().getBoolean("eyeStatus", false)) {
            openEye();
        }else {
            closeEye();
        }

    }


    @Override
    public void openEye() {
        if (view == null) {
            return;
        }
        int color = getFilterColor();
        view.setBackgroundColor(color);
    }

    @Override
    public void closeEye() {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initEye(Context context) {
        // Adds a transparent full-size FrameLayout as the last child of the content root, so it
        // draws above the layout; openEye and closeEye only change its background color.
        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        decorView.addView(view, params);
    }
    /**
     * 计算护眼色值
     **/
    @Override
    public  int getFilterColor() {
        // With cp = 10/80 = 0.125: alpha 0.125*180 = 22.5 becomes 22, red 200-23.75 becomes 176,
        // green 180-21.25 becomes 158, blue 60-7.5 becomes 52, since the int casts truncate,
        // giving argb(22, 176, 158, 52).
        float cp = 10 / 80.0f;
        int a = (int) (cp * 180);
        int r = (int) (200 - 190 * cp);
        int g = (int) (180 - 170 * cp);
        int b = (int) (60 - 60 * cp);
        return Color.argb(a, r, g, b);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The back button and the ifClose back key both post closeActivity, and each instance that
        // receives it finishes.
        if ("closeActivity".equals(event.getType())) {
            finish();
        }
    }

    /**
     * Keeps http(s) navigation that passes isTrustedUrl inside the WebView, hands other addresses
     * to the system, cancels on certificate errors and writes session values into localStorage as
     * each page starts.
     */
    private class WebViewClientExt extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Lowercased only for the scheme check; the original address is what gets loaded or
            // opened. Matching pages load here and the page's onNavigationStateChange gets
            // canGoBack and the address; anything else, including http links to other hosts and
            // schemes such as tel:, goes to an ACTION_VIEW intent, and a missing handler is only
            // logged. Returning true means the WebView never loads the address on its own.
            String u = url.toLowerCase();
            if (u.matches("^https?://.+$") && isTrustedUrl(url)) {
                view.loadUrl(url);
                view.loadUrl(String.format(Locale.getDefault(), "javascript:onNavigationStateChange({canGoBack:'%s',url:'%s'});", view.canGoBack(), url));
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书校验失败时不加载页面
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

                       // At each page start the script built from injectNativeAndroidJs is loaded
                       // first, then injectData writes the session values.
                       super.onPageStarted(view, url, favicon);

                       //在页面加载开始时，加载js到网页中
                       view.loadUrl("javascript:" + injectNativeAndroidJs(getApplication(),
                               "zx.ralrivel.net/native.android.js"));

            injectData(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A page that navigates to about:blank closes the activity once that blank page
            // finishes loading.
            if ("about:blank".equals(url)) {
                finish();
            }
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    /**
     * Handles requests from the page: media permissions, fullscreen views, popup windows, file
     * selection and console output.
     */
    private class WebChromeClientExt extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            // injectData runs again here and when the title arrives; it overwrites the same
            // localStorage keys each time, so repeated calls leave the same values.
            injectData(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            injectData(view);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Asks the user every time; the dialog cannot be dismissed without a choice, so the
            // request is either granted with every resource it asked for or denied.
            new AlertDialog.Builder(PrivacyWebActivity.this)
                    .setTitle("提示")
                    .setMessage("页面请求使用摄像头或麦克风")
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
                    })
                    .show();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            request.deny();
        }

        /**
         * Lays the fullscreen view over the whole decor view and pushes it on the webCustomViews
         * stack.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webCustomViews.add(0, new CustomView(view, callback)); // 可能连环触发全屏
        }

        /**
         * requestedOrientation is ignored; handling is the same as in the two-argument form.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webCustomViews.add(0, new CustomView(view, callback)); // 可能连环触发全屏
        }

        @Override
        public void onHideCustomView() {
            // Pops the newest entry, removes its view from the decor and reports through
            // onCustomViewHidden that the view is gone.
            CustomView customView = webCustomViews.remove(0);
            if (customView != null) {
                ((FrameLayout) getWindow().getDecorView()).removeView(customView.view);
                customView.customViewCallback.onCustomViewHidden();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {


            // The popup gets the same settings, clients and bridge as the main WebView and
            // replaces it in content_container. The transport and sendToTarget hand it to the
            // opening page, and returning true reports that a window was created.
            WebView newWebView = createWebView();
            webViewList.add(newWebView);
            setContentView(newWebView);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView view) {

            super.onCloseWindow(view);
            // With popups open, closing drops the earliest-created one and shows the newest
            // remaining, or the main WebView when none remain; with no popups the activity
            // finishes.
            if (webViewList.size() > 0) {
                webViewList.remove(0);
                setContentView(webViewList.isEmpty() ? webView : webViewList.get(webViewList.size() - 1));
            } else {
                finish();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {

            // The WebView waits for filePathCallback: selected URIs are passed as an array and a
            // cancel passes null, so a later file input can open the chooser again. Returning true
            // means this code answers the callback.
            FileChooser.choose(PrivacyWebActivity.this, new FileChooser.Callback() {

                @Override
                public void onSelected(Intent data) {

                    List<Uri> results = FileChooser.obtainResult(data);
                    Uri[] events = results.toArray(new Uri[0]);
                    filePathCallback.onReceiveValue(events);
                }

                @Override
                public void onCanceled() {

                    filePathCallback.onReceiveValue(null);
                }
            });
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            Logger.d("onConsoleMessage:" + consoleMessage.message() + "@" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
            return true; // 只有返回 false 才会打印出 js 错误。
        }
    }

    /**
     * Pairs a fullscreen view with the callback that is told when that view is hidden.
     */
    private static class CustomView {

        View view;

        WebChromeClient.CustomViewCallback customViewCallback;

        public CustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {

            this.view = view;
            this.customViewCallback = customViewCallback;
        }
    }


    private static String jsContent = null;

    /**
     * Returns the host part, or null for a null address or one without a host.
     */
    private static String hostOf(String u) {
        return u == null ? null : Uri.parse(u).getHost();
    }

    /**
     * Accepts an address whose host equals, ignoring case, the host of getStudentStaticUrl() or of
     * the loaded url field; a null or host-less address is never accepted. Before onCreate sets
     * url, only the static host can match.
     */
    private boolean isTrustedUrl(String u) {
        String host = hostOf(u);
        return host != null && (host.equalsIgnoreCase(hostOf(Config.getDefault().getStudentStaticUrl())) || host.equalsIgnoreCase(hostOf(url)));
    }


    /**
     * Writes session values into the page's localStorage as JSON text of the form {"data": ...}.
     * expires_in is an absolute time in milliseconds: expiresIn is multiplied by 1000 and added to
     * the current time, so 7200 at time T gives T + 7,200,000, while zero writes an empty string.
     * The access token goes only to pages that pass isTrustedUrl; any other page, including one
     * whose address is still null, gets an empty string.
     */
    private void injectData(WebView mWebView) {
        long expiresIn = TeacherContext.getInstance().getExpiresIn();
        long pastTimeExpires = System.currentTimeMillis() + 1000 * expiresIn;
        if (expiresIn != 0) {
            mWebView.loadUrl("javascript:localStorage.setItem('expires_in','{\"data\":\"" + pastTimeExpires + "\"}');");
        } else {

            mWebView.loadUrl("javascript:localStorage.setItem('expires_in','{\"data\":\"\"}');");
        }
        String acceccToken = TeacherContext.getInstance().getAcceccToken();
        if (!TextUtils.isEmpty(acceccToken) && isTrustedUrl(mWebView.getUrl())) {
            mWebView.loadUrl("javascript:localStorage.setItem('access_token','{\"data\":\"" + acceccToken + "\"}');");
        } else {
            mWebView.loadUrl("javascript:localStorage.setItem('access_token','{\"data\":\"\"}');");

        }
        // Every occurrence of the fixed marker is removed and the value is inserted unquoted, so
        // it must already be valid JSON; nothing is written when cxt is empty.
        String cxt = SharedPreference.get().getString("cxt", null);
        if (!TextUtils.isEmpty(cxt)) {
            if (cxt.contains("()!'~")) {
                cxt = cxt.replace("()!'~", "");
            }
            String script = "javascript:localStorage.setItem('cxt','{\"data\":" + cxt + "}');";

            mWebView.loadUrl(script);
        }
        // The array is inserted as its JSON text; a null array leaves the key untouched.
        JSONArray metaDatas = TeacherContext.getInstance().getMetaDatas();
        if (metaDatas != null) {
            String script = "javascript:localStorage.setItem('metaDatas','{\"data\":" + metaDatas + " }');";
            mWebView.loadUrl(script);
        }

    }

    public class JsInterface {

        @JavascriptInterface
        public void goBack() {
            // Steps back in the main WebView's history, or finishes the activity when there is
            // none.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public String getVid() {
            // Value last saved by the vid command, or null if none was saved.
            String vid = SharedPreference.get().getString("vid", null);
            return vid;
        }

        @JavascriptInterface
        public String getDeviceToken() {
            // Empty string when no device token has been stored.
            String token = SharedPreference.get().getString("um_deviceToken", "");
            return token;
        }

        public void test() {
            Rect localRect = new Rect();
            webView.getWindowVisibleDisplayFrame(localRect);
        }

        @JavascriptInterface
        public void exec(final String cmd, final String jsonParam) {

            // Entry point for page commands: cmd names the action and jsonParam carries a JSON
            // object whose data field holds its arguments; all handling happens on the UI thread.
            Logger.d("H5调用原生, 执行方法是：" + cmd + "，参数是：" + jsonParam);
            final Activity activity = PrivacyWebActivity.this;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    JSONObject json = null;
                    try {
                        // Unparsable JSON becomes an empty object, so optJSONObject("data") then
                        // returns null for every command.
                        json = new JSONObject(jsonParam);
                    } catch (JSONException e) {
                        json = new JSONObject();
                    }
                    if ("back".equals(cmd)) {
                        activity.finish();
                    } else if ("statusBar".equals(cmd)) {
                        JSONObject data = json.optJSONObject("data");
                        updateStatusBar(data);
                    } else if ("link".equals(cmd)) {
                        // Goes on only when Check.isFastClick() returns true; otherwise the link
                        // command is dropped.
                        if (!Check.isFastClick()) {
                            return;
                        }
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String nativeUrl = data.optString("nativeUrl");
                            JSONObject props = data.optJSONObject("props");
                            JSONObject options = data.optJSONObject("options");
                            // props is required because it carries the target url.
                            if (props == null) {
                                return;
                            }

                            String url = props.optString("url");

                            // url is taken out of props and the rest of props becomes the headers
                            // extra. The decoded url opens in a new instance of this activity with
                            // ifClose false, and with no flg its address gets the base-URL prefix.
                            props.remove("url");
                            try {
                                PrivacyWebActivity.open(PrivacyWebActivity.this, URLDecoder.decode(url, "UTF-8"), props.toString(), options == null ? null : options.toString(), false);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("vid".equals(cmd)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String value = data.optString("vid");
                            // Saves the page-supplied vid, which getVid later returns; a missing
                            // vid key stores an empty string.
                            SharedPreference.get().putString("vid", value);
                        }
                    } else if ("login".equals(cmd)) {
                        JSONObject data = json.optJSONObject("data");
                    } else if ("loginout".equals(cmd)) {
                    } else if ("cxt".equals(cmd)) {

                    } else if ("shareCode".equals(cmd)) {
                    } else if ("posterShare".equals(cmd)) {

                    } else if ("jumpToLogin".equals(cmd)) {
                        LoginActivity.start(PrivacyWebActivity.this,true);
                    } else if ("metaData".equals(cmd)) {
                    } else if ("upload".equals(cmd)) {
                    } else if ("download".equals(cmd)) {
                    } else if ("pay".equals(cmd)) {


                    } else if ("appInit".equals(cmd)) {

                    } else if ("openFile".equals(cmd)) {
                        openFile(json);
                    } else if ("log".equals(cmd)) {

                    } else if ("clean".equals(cmd)) {

                    } else if ("jumpCourseDetails".equals(cmd)) {
                    } else if ("jumpAboutPhone".equals(cmd)) {
                    } else if ("jumpMyOrder".equals(cmd)) {
                    } else if ("statistic".equals(cmd)) {
                    } else if ("applyNativeAuth".equals(cmd)) {

                    } else if ("getNativeAuth".equals(cmd)) {
                    } else if ("screenOrientation".equals(cmd)) {
                    } else if ("takePicture".equals(cmd)) {
                        //拍照
                        takePicture(json);
                    } else if ("selectPicture".equals(cmd)) {
                        //选择图片
                        selectPicture(json);
                    } else if ("cameraSubmitHomework".equals(cmd)||"toSubmit".equals(cmd)) {

                        cameraSubmitHomework(json);
                    } else {
                        // An unrecognized command shows a dialog with its name and raw parameters.
                        new AlertDialog.Builder(activity).setTitle("接口未定义").setMessage("[" + cmd + "]" + jsonParam).show();
                    }
                }
            });
        }
    }
    /**
     * 提交作业
     */
    private void cameraSubmitHomework(JSONObject json) {
        // Needs a data object; projectid is copied to projectID and areaids to areaID (empty
        // strings when absent), and expectedPictureCount is written back with -1 as default before
        // the same object goes to HomeworkCommitActivity. The page learns the outcome through
        // onSubmitHomework: true plus the Gson-serialized result, or false alone.
        JSONObject data = json.optJSONObject("data");
        if (null==data)return ;
       String projectid= data.optString("projectid");
      String areaids= data.optString("areaids");
      int expectedPictureCount= data.optInt("expectedPictureCount",-1);
        try {
            data.put("projectID", projectid);
            data.put("areaID", areaids);
            data.put("expectedPictureCount", expectedPictureCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeworkCommitActivity.start(this, data, new CameraSubmit.Callback() {
                    @Override
                    public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {
                        webView.loadUrl("javascript:onSubmitHomework("+true+","+(GsonUtil.toJson(result))+");");
                    }

                    @Override
                    public void onSubmitHomeworkFailed(Throwable e) {
                        webView.loadUrl("javascript:onSubmitHomework("+false+");");

                    }
                }
        );
    }

    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }
    }
    private Bitmap viewToBitmap(View v) {
        // 将布局转换为bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        // 回调该方法绘制视图布局
        v.draw(canvas);
        return bitmap;
    }

    private static final HashMap<String, String> permissionMap = new HashMap<String, String>();
    private String parseAuthName(String authName) {
        // 解析是否有权限的 String
        if (TextUtils.isEmpty(authName)) {
            return null;
        }
        String auth = permissionMap.get(authName);
        return auth;
    }

    public PrivacyWebActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionMap.put("ACCEPT_HANDOVER", "android.permission.ACCEPT_HANDOVER");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionMap.put("ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        permissionMap.put("ACCESS_COARSE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        permissionMap.put("ACCESS_FINE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionMap.put("ACTIVITY_RECOGNITION", "android.permission.ACTIVITY_RECOGNITION");
        }
        permissionMap.put("ADD_VOICEMAIL", "com.android.voicemail.permission.ADD_VOICEMAIL");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionMap.put("ANSWER_PHONE_CALLS", "android.permission.ANSWER_PHONE_CALLS");
        }
        permissionMap.put("BODY_SENSORS", "android.permission.BODY_SENSORS");
        permissionMap.put("CALL_PHONE", "android.permission.CALL_PHONE");
        permissionMap.put("CAMERA", "android.permission.CAMERA");
        permissionMap.put("GET_ACCOUNTS", "android.permission.GET_ACCOUNTS");
        permissionMap.put("PROCESS_OUTGOING_CALLS", "android.permission.PROCESS_OUTGOING_CALLS");
        permissionMap.put("READ_CALENDAR", "android.permission.READ_CALENDAR");
        permissionMap.put("READ_CALL_LOG", "android.permission.READ_CALL_LOG");
        permissionMap.put("READ_CONTACTS", "android.permission.READ_CONTACTS");
        permissionMap.put("READ_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionMap.put("READ_PHONE_NUMBERS", "android.permission.READ_PHONE_NUMBERS");
        }
        permissionMap.put("READ_PHONE_STATE", "android.permission.READ_PHONE_STATE");
        permissionMap.put("READ_SMS", "android.permission.READ_SMS");
        permissionMap.put("RECEIVE_MMS", "android.permission.RECEIVE_MMS");
        permissionMap.put("RECEIVE_SMS", "android.permission.RECEIVE_SMS");
        permissionMap.put("RECEIVE_WAP_PUSH", "android.permission.RECEIVE_WAP_PUSH");
        permissionMap.put("RECORD_AUDIO","android.permission.RECORD_AUDIO");
        permissionMap.put("SEND_SMS", "android.permission.SEND_SMS");
        permissionMap.put("USE_SIP", "android.permission.USE_SIP");
        permissionMap.put("WRITE_CALENDAR", "android.permission.WRITE_CALENDAR");
        permissionMap.put("WRITE_CALL_LOG", "android.permission.WRITE_CALL_LOG");
        permissionMap.put("WRITE_CONTACTS", "android.permission.WRITE_CONTACTS");
        permissionMap.put("WRITE_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

    }

    @Override
    protected void onDestroy() {
        if (webView != null){
            webView.destroy();
        }

        // After the main WebView is destroyed, an EventBusVo with ad type refreshList is posted to
        // EventBus subscribers.
        EventBusVo  eventBusVo = new EventBusVo();
        eventBusVo.setAdType("refreshList");
        EventBus.getDefault().post(eventBusVo);
        super.onDestroy();
    }

    /***
     打开文件
     **/
    private void openFile(JSONObject json) {
        // Passes data.file as a one-element array to FileViewer; a missing file key sends an empty
        // string, and any exception is only logged.
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String url = data.optString("file");
                    FileViewer.open(this, new String[]{url});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final int REQ_TAKE_PIC = 0x7001;
    /**
     * Maps a request code to the JavaScript function that receives that request's result; a new
     * request with the same code replaces the stored name.
     */
    Map<Integer, String> callbackMap = new HashMap<Integer, String>();
    /**
     * Needs a non-empty data.callbackName, stored under REQ_TAKE_PIC; CameraCropActivity starts
     * for a result with showSubject defaulting to false. The page hears back only in
     * onActivityResult with RESULT_OK.
     */
    private void takePicture(JSONObject json) {
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String callbackName = data.optString("callbackName");
                    if (!TextUtils.isEmpty(callbackName)) {
                        if (callbackMap != null) {
                            callbackMap.put(REQ_TAKE_PIC, callbackName);
                        }
                        boolean showSubject = data.optBoolean("showSubject", false);
                        Intent intent = new Intent(this, CameraCropActivity.class);
                        intent.putExtra("showSubject", showSubject);
                        startActivityForResult(intent, REQ_TAKE_PIC);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final int REQ_SELECT_PIC = 0x7002;
    /**
     * The annotation asks for storage write permission; the work itself is in selectPictureImpl,
     * which SelectPictureClosure also calls.
     */
    @RequestPermissions(value = {"android.permission.WRITE_EXTERNAL_STORAGE"})
    private void selectPicture(JSONObject json) {
        selectPictureImpl(this,json);
    }

    /**
     * Static and package-visible so SelectPictureClosure can call it with an activity from its
     * state. With a non-empty callbackName stored under REQ_SELECT_PIC it opens the picker for
     * images only, up to 9 counted picks, with no camera capture and no preview; the picks come
     * back in onActivityResult.
     */
    static final void selectPictureImpl(final PrivacyWebActivity activity, JSONObject json) {
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    final String callbackName = data.optString("callbackName");
                    if (!TextUtils.isEmpty(callbackName)) {
                        if (activity.callbackMap != null) {
                            activity.callbackMap.put(REQ_SELECT_PIC, callbackName);
                        }
                        Matisse.from(activity)
                                .choose(MimeType.ofImage())
                                .theme(R.style.Matisse_Dracula)
                                .countable(true)
                                .maxSelectable(9)
                                .capture(false)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .showPreview(false)
                                .showSingleMediaType(true)
                                .forResult(REQ_SELECT_PIC);
                                }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo result arrives as subject and files JSON extras. The page function gets
        // {"data": {...}} where subject and files appear only when present, files being each
        // upload's getData(); for example no subject and two uploads give
        // {"data":{"files":[d1,d2]}}, passed straight as the call's argument. A cancelled capture
        // never calls the page.
        if (REQ_TAKE_PIC == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                String subjectJson = data.getStringExtra("subject");
                String fileResultJson = data.getStringExtra("files");
                Subject subject = null;
                List<UploadResult> uploadResults = null;
                List<Object> files = null;
                if (!TextUtils.isEmpty(subjectJson)) {
                    subject = GsonUtil.fromJson(subjectJson, Subject.class);
                }
                if (!TextUtils.isEmpty(fileResultJson)) {
                    uploadResults = GsonUtil.fromJson(fileResultJson, new TypeToken<List<UploadResult>>() {
                    });
                }
                if (uploadResults != null && !uploadResults.isEmpty()) {
                    files = new ArrayList<>();
                    for (UploadResult result : uploadResults) {
                        files.add(result.getData());
                    }
                }

                Map<String, Object> resultMap = new HashMap<>();
                Map<String, Object> dataMap = new HashMap<>();
                if (subject != null) {
                    dataMap.put("subject", subject);
                }
                if (files != null) {
                    dataMap.put("files", files);
                }
                resultMap.put("data", dataMap);
                String result = GsonUtil.toJson(resultMap);
                System.out.println("result=" + result);
                if (callbackMap != null) {
                    String callbackName = callbackMap.get(REQ_TAKE_PIC);
                    if (!TextUtils.isEmpty(callbackName)) {
                        getWebView().loadUrl("javascript:" + callbackName + "(" + result + ");");
                    }
                }
            }
        } else if (REQ_SELECT_PIC == requestCode) {
            // Picked images are compressed, then uploaded; the loading dialog opened here is
            // dismissed on a compression error, an upload error or upload completion. On success
            // the page function gets {"data": [...]} with one getData() entry per upload; on
            // either error it is not called, and only an upload error shows a toast.
            if (Activity.RESULT_OK == resultCode) {
                List<String> result = Matisse.obtainPathResult(data);
                // An empty pick returns before the dialog opens.
                if (result == null || result.size() == 0) {
                    return;
                }
                LoadingDialog.show(this, "上传图片中...");
                List<File> files = new ArrayList<>();
                for (String path : result) {
                    files.add(new File(path));
                }
                CompressUtils.compress(PrivacyWebActivity.this, files, new CompressUtils.Listener() {
                    @Override
                    public void onComplete(List<File> files) {
                        HttpUtil.uploadFilesToFileServer(files, new HttpUtil.Listener() {
                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dismiss(PrivacyWebActivity.this);
                                System.out.println("onError:" + e.getMessage());
                                ToastUtil.show("图片上传失败");
                            }

                            @Override
                            public void onComplete(List<UploadResult> results) {
                                System.out.println("onComplete");
                                List<Object> files = new ArrayList<>();
                                for (UploadResult result : results) {
                                    files.add(result.getData());
                                }
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("data", files);
                                String result = GsonUtil.toJson(resultMap);
                                System.out.println("result=" + result);
                                if (callbackMap != null) {
                                    String callbackName = callbackMap.get(REQ_SELECT_PIC);
                                    if (!TextUtils.isEmpty(callbackName)) {
                                        getWebView().loadUrl("javascript:" + callbackName + "(" + result + ");");
                                    }
                                }
                                LoadingDialog.dismiss(PrivacyWebActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(PrivacyWebActivity.this);
                    }
                });
            }
        }
    }

}
