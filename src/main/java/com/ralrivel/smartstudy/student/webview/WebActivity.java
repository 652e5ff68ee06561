/*
 * Shows a web page in a WebView and lets the page use native features. open passes url, headers
 * and options as extras, and onCreate builds the view, applies the options to the status and top
 * bars, and loads the page. While the page loads, WebViewClientExt and WebChromeClientExt write
 * tokens and hosts into its localStorage. The page sends commands through the Android object to
 * JsInterface.exec, which runs them on the UI thread. Commands that return data keep the page's
 * callback name and later call it with JSON from onActivityResult or the upload callbacks. The
 * static webView follows the foreground instance.
 */
package com.ralrivel.smartstudy.student.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornelor.aflogger.Logger;
import com.tornelor.android.permissions.RequestPermissions;
import com.tornelor.android.permissions.aspect.PermissionsAspect;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.ui.camera.Camera;
import com.ralrivel.smartstudy.common.ui.chooser.FileChooser;
import com.ralrivel.smartstudy.common.ui.chooser.FilePicker;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.home.common.MessageEvent;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.homework.view.CameraCropActivity;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.encrypt.Md5;
import net.ralrivel.aedu.gson.GsonUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import preview.PreViewImgActivityT;

public class WebActivity extends BaseActivity<IWebView, IWebPresenter> implements IWebView {
    /**
     * Request codes for the crop-camera and image-picker screens. Each also keys callbackMap, so a
     * second request of the same kind overwrites the pending JavaScript callback name of the
     * first.
     */
    private static final int REQ_TAKE_PIC = 0x7001;
    private static final int REQ_SELECT_PIC = 0x7002;
    // Join point descriptors for the permission-checked methods
    private static final JoinPoint.StaticPart SELECT_FILE_POINT;
    private static final JoinPoint.StaticPart DO_DOWNLOAD_POINT;
    private static final JoinPoint.StaticPart SELECT_PICTURE_POINT;
    /**
     * Shared by every instance. onCreate and onResume point it at the foreground activity's own
     * view, and onDestroy clears it only when it still points at this instance's view.
     * JsInterface, onBackPressed and the upload callbacks all reach the page through it.
     */
    public static WebView webView;
    /**
     * Set by each open call and read in onKeyDown, so the value from the most recent open applies
     * to every WebActivity currently open.
     */
    private static boolean ifClose = false;
    private static String jsContent = null;
    /**
     * Maps short permission names to Manifest permission strings; the constructor fills it and
     * parseAuthName reads it.
     */
    private static final HashMap<String, String> permissionMap = new HashMap<>();

    private RelativeLayout topBarContainer;
    private LinearLayout topBarContainer2;
    private ImageView backButton;
    private TextView titleTextView;
    private View contentRoot;
    /**
     * Pop-up windows created by onCreateWindow, in creation order; onCloseWindow removes from the
     * front and then shows the last remaining one or ownWebView.
     */
    private final List<WebView> webViewList = new ArrayList<>();
    private WebView ownWebView;
    private WebActivity activity = WebActivity.this;
    /**
     * JavaScript callback names waiting for an activity result, keyed by REQ_TAKE_PIC or
     * REQ_SELECT_PIC.
     */
    Map<Integer, String> callbackMap = new HashMap<>();
    /**
     * Full-screen views shown by the page, with the newest at index 0 so onHideCustomView removes
     * the most recent first.
     */
    private final List<CustomView> webCustomViews = new ArrayList<>();

    static {
        // Builds the static join point descriptors used by selectFile, doDownload and
        // selectPicture. Each signature string names the method, its parameter types and its
        // parameter names, so renaming those methods or changing their parameters needs matching
        // edits here.
        Factory factory = new Factory("WebActivity.java", WebActivity.class);
        SELECT_FILE_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "selectFile", "com.ralrivel.smartstudy.student.webview.WebActivity",
                        "org.json.JSONObject", "data", "", "void"), 991);
        DO_DOWNLOAD_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doDownload", "com.ralrivel.smartstudy.student.webview.WebActivity",
                        "java.lang.String:java.lang.String:java.lang.String", "url:fileName:format", "", "void"), 1053);
        SELECT_PICTURE_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "selectPicture", "com.ralrivel.smartstudy.student.webview.WebActivity",
                        "org.json.JSONObject", "jsonObject", "", "void"), 1149);
    }

    /**
     * Each construction puts the same keys again, which HashMap simply overwrites. Entries added
     * only under an SDK check are absent on older devices: on API 28, for example,
     * ACTIVITY_RECOGNITION is not added because it needs Q (API 29), so parseAuthName returns null
     * for it.
     */
    public WebActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionMap.put("ACCEPT_HANDOVER", Manifest.permission.ACCEPT_HANDOVER);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionMap.put("ACCESS_BACKGROUND_LOCATION", Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        permissionMap.put("ACCESS_COARSE_LOCATION", Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionMap.put("ACCESS_FINE_LOCATION", Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionMap.put("ACTIVITY_RECOGNITION", Manifest.permission.ACTIVITY_RECOGNITION);
        }
        permissionMap.put("ADD_VOICEMAIL", Manifest.permission.ADD_VOICEMAIL);
        if (Build.VERSION.SDK_INT >= 26) {
            permissionMap.put("ANSWER_PHONE_CALLS", Manifest.permission.ANSWER_PHONE_CALLS);
        }
        permissionMap.put("BODY_SENSORS", Manifest.permission.BODY_SENSORS);
        permissionMap.put("CALL_PHONE", Manifest.permission.CALL_PHONE);
        permissionMap.put("CAMERA", Manifest.permission.CAMERA);
        permissionMap.put("GET_ACCOUNTS", Manifest.permission.GET_ACCOUNTS);
        permissionMap.put("PROCESS_OUTGOING_CALLS", Manifest.permission.PROCESS_OUTGOING_CALLS);
        permissionMap.put("READ_CALENDAR", Manifest.permission.READ_CALENDAR);
        permissionMap.put("READ_CALL_LOG", Manifest.permission.READ_CALL_LOG);
        permissionMap.put("READ_CONTACTS", Manifest.permission.READ_CONTACTS);
        permissionMap.put("READ_EXTERNAL_STORAGE", Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 26) {
            permissionMap.put("READ_PHONE_NUMBERS", Manifest.permission.READ_PHONE_NUMBERS);
        }
        permissionMap.put("READ_PHONE_STATE", Manifest.permission.READ_PHONE_STATE);
        permissionMap.put("READ_SMS", Manifest.permission.READ_SMS);
        permissionMap.put("RECEIVE_MMS", Manifest.permission.RECEIVE_MMS);
        permissionMap.put("RECEIVE_SMS", Manifest.permission.RECEIVE_SMS);
        permissionMap.put("RECEIVE_WAP_PUSH", Manifest.permission.RECEIVE_WAP_PUSH);
        permissionMap.put("RECORD_AUDIO", Manifest.permission.RECORD_AUDIO);
        permissionMap.put("SEND_SMS", Manifest.permission.SEND_SMS);
        permissionMap.put("USE_SIP", Manifest.permission.USE_SIP);
        permissionMap.put("WRITE_CALENDAR", Manifest.permission.WRITE_CALENDAR);
        permissionMap.put("WRITE_CALL_LOG", Manifest.permission.WRITE_CALL_LOG);
        permissionMap.put("WRITE_CONTACTS", Manifest.permission.WRITE_CONTACTS);
        permissionMap.put("WRITE_EXTERNAL_STORAGE", Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public static void open(Context context, String url) {
        open(context, url, null, null, false);
    }

    public static void open(Context context, String url, String headers) {
        open(context, url, headers, null, false);
    }

    /**
     * An empty url shows a toast and starts nothing. headers and options travel as JSON strings in
     * the extras; onCreate parses headers into a string map and reads the top-bar and status-bar
     * settings from options. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
     * because Android requires a task to start an activity from outside one.
     */
    public static void open(Context context, String url, String headers, String options, boolean ifClose) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("页面地址不能为空");
            return;
        }
        WebActivity.ifClose = ifClose;
        Intent intent = new Intent(context, WebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("headers", headers);
        intent.putExtra("options", options);
        context.startActivity(intent);
    }

    /**
     * Returns the shared static view rather than ownWebView; once onResume has run, the two are
     * the same.
     */
    protected WebView getWebView() {
        return webView;
    }

    /**
     * Mirrors the title into the top bar text. titleTextView is set only in onCreate, so calling
     * this earlier throws NullPointerException.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleTextView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleTextView.setText(title);
    }

    /**
     * Replaces whatever is inside content_container with the given view at full size, so only one
     * web view is visible at a time. onCreate and the pop-up window callbacks switch views through
     * this method, which needs activity_common_web to be inflated first.
     */
    @Override
    public void setContentView(View view) {
        final FrameLayout layout = findViewById(R.id.content_container);
        layout.removeAllViews();
        layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        super.setContentView(R.layout.activity_common_web);
        StatusBarUtils.makeStatusBarTransparent(this);
        // Every findViewById here depends on the layout set just above through super. The override
        // of setContentView(View) is not used for the layout itself, because it expects
        // content_container to exist already.
        contentRoot = this.findViewById(R.id.content_root);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        topBarContainer = this.findViewById(R.id.top_bar);
        topBarContainer2 = this.findViewById(R.id.top_bar_bar);
        backButton = findViewById(R.id.button_back);
        titleTextView = findViewById(R.id.tv_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeActivity is posted before going back. The back step itself goes through the
                // page via onBackPressed, so the activity may stay open.
                EventBus.getDefault().post(new MessageEvent("closeActivity", ""));
                onBackPressed();
            }
        });

        WebView webView = createWebView();
        // The same new view becomes both the static webView and ownWebView, so onDestroy can later
        // tell whether the static field still refers to this instance.
        setContentView(WebActivity.webView = ownWebView = webView);
        //load url
        String url = getIntent().getStringExtra("url");
        String headersString = getIntent().getStringExtra("headers");
        // A missing headers extra becomes "{}", so loadUrl always receives a map, which is empty
        // when nothing was passed.
        Map<String, String> headers = GsonUtil.fromJson(headersString == null ? "{}" : headersString, new TypeToken<Map<String, String>>() {
        }.getType());


        // Any JSONException here, such as from malformed options, skips the rest of the option
        // handling and leaves the bars as the layout defines them; the url is still loaded below.
        try {
            // 根据配置选项进行界面初始化
            String optionsString = getIntent().getStringExtra("options");
            JSONObject options = optionsString == null ? new JSONObject() : new JSONObject(optionsString);
            if (options.optJSONObject("statusBar") != null) {
                updateStatusBar(options.optJSONObject("statusBar"));
            } else {
                try {
                    // Without a statusBar option the default is style light with drawBehind false,
                    // which updateStatusBar turns into a call with true.
                    JSONObject statusBar = new JSONObject();
                    statusBar.put("style", "light");
                    statusBar.put("drawBehind", false);
                    updateStatusBar(statusBar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (options.has("topBar")) {
                JSONObject topBar = options.optJSONObject("topBar");
                // The top bar shows only when visible is present and true. The title comes from
                // topBar.title.text, and an empty string keeps the current title. For example,
                // {"topBar":{"visible":true,"title":{"text":"Notes"}}} shows both bars titled
                // Notes.
                if (topBar.has("visible") && topBar.getBoolean("visible")) {
                    topBarContainer.setVisibility(View.VISIBLE);
                    topBarContainer2.setVisibility(View.VISIBLE);
                    if (topBar.has("title")) {
                        String title = topBar.optJSONObject("title").optString("text");
                        if (!TextUtils.isEmpty(title)) {
                            setTitle(title);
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

        // A missing url extra leaves the view blank.
        if (url != null) {
            getWebView().loadUrl(url, headers);
        }

    }

    /**
     * When ifClose is set, the first back key-down posts closeActivity and finishes at once,
     * skipping the page's onBackAction. Otherwise the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ifClose) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //处理事件
                        EventBus.getDefault().post(new MessageEvent("closeActivity", ""));
                        this.finish();
                        return true;
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * drawBehind true overrides style with transparent. dark passes false to
     * setStatusBarTextColor, light and transparent pass true, and any other or missing style
     * leaves the bar untouched. For example, {"style":"dark","drawBehind":true} ends as
     * transparent, so true is passed.
     */
    protected void updateStatusBar(final JSONObject statusBar) {
        String statusBarStyle;
        if (statusBar.has("drawBehind") && statusBar.optBoolean("drawBehind")) {
            statusBarStyle = "transparent";
        } else {
            statusBarStyle = statusBar.optString("style");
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

    /**
     * Leaves the decision to the page: its window.onBackAction runs if defined, and otherwise
     * JsInterface.goBack steps back in history or finishes. super is never called, so back never
     * finishes the activity directly here.
     */
    @Override
    public void onBackPressed() {
        webView.loadUrl("javascript:if(undefined != window.onBackAction){onBackAction();} else {Android.goBack();}");

    }

    /**
     * Runs on the main thread for each RefreshWebEvent posted on EventBus and calls the page's
     * onBackCourse if the page defines one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshWebEvent event) {
        webView.loadUrl("javascript:if(undefined != window.onBackCourse){onBackCourse();}");
    }

    @Override
    protected IWebPresenter createPresenter() {
        return new WebPresenter(this, this);
    }

    /**
     * Builds a web view with JavaScript, DOM storage and database storage enabled and file access
     * allowed, while file URLs may not read other files or origins. It exposes JsInterface as the
     * global Android object, which the script in onBackPressed relies on. Every pop-up view from
     * onCreateWindow gets the same setup.
     */
    private WebView createWebView() {
        WebView webView = new WebView(this);

        webView.setVerticalScrollBarEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLightTouchEnabled(true);
        settings.setEnableSmoothTransition(true);
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClientExt());
        webView.setWebChromeClient(new WebChromeClientExt());
        webView.addJavascriptInterface(new JsInterface(), "Android");
        return webView;
    }

    /**
     * Calls the page's callback with no arguments to signal failure; nothing is sent when there is
     * no shared view.
     */
    @Override
    public void onUploadFailure(String callbackName, Throwable e) {
        WebView webView = getWebView();
        if (webView != null) {
            webView.loadUrl("javascript:" + callbackName + "();");
        }
    }

    /**
     * Uses only the first result, so the list must not be empty. The callback gets the file name
     * joined to its format, plus the JSON of {"data": ...}. For name essay and format pdf, the
     * page runs callback('essay.pdf','{"data":{...}}').
     */
    @Override
    public void onUploadComplete(String callbackName, List<UploadResult> uploadResults) {
        WebView webView = getWebView();
        if (webView != null) {
            UploadResult uploadResult = uploadResults.get(0);
            Map<String, UploadResult.Data> map = new HashMap<>();
            map.put("data", uploadResult.getData());
            webView.loadUrl("javascript:" + callbackName + "('" + uploadResult.getData().getName() + "." + uploadResult.getData().getFormat() + "','" + GsonUtil.toJson(map) + "');");
        }
    }

    /**
     * Reports false when the SIM state is absent or unknown, and true for every other state,
     * including locked ones.
     */
    public static boolean hasSimCard(Context context) {
        boolean hasSim = true;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            hasSim = false;
        }
        Log.d("try", hasSim ? "有SIM卡" : "无SIM卡");
        return hasSim;
    }

    public class JsInterface {
        @JavascriptInterface
        public void goBack() {
            // Bridge calls arrive off the UI thread, so navigation and finish are posted to the UI
            // thread.
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps back in page history when possible and otherwise closes the activity;
                    // this is how the page's fallback back action ends the screen.
                    if (webView.canGoBack() == true) {
                        Log.d("shenmeya", "run:webView.canGoBack() ");
                        webView.goBack();
                    } else {
                        Log.d("shenmeya", "run:else");
                        WebActivity.this.finish();
                    }

                }
            });
        }

        /**
         * Returns the vid saved by the vid command, or null if none has been saved.
         */
        @JavascriptInterface
        public String getVid() {
            return SharedPreference.get().getString("vid", null);
        }

        /**
         * Returns an empty string, not null, when no device token has been stored.
         */
        @JavascriptInterface
        public String getDeviceToken() {
            return SharedPreference.get().getString("um_deviceToken", "");
        }

        public void test() {
            Rect r = new Rect();
            webView.getWindowVisibleDisplayFrame(r);
        }


        /**
         * Entry point for page commands: cmd selects the action and jsonParam carries its JSON
         * arguments, usually under data. The work is posted to the UI thread. Unparseable JSON
         * becomes an empty object, so the command still dispatches without data. Listed commands
         * with empty branches are accepted and do nothing, while any unlisted command shows a
         * dialog with the command and its raw parameters.
         */
        @JavascriptInterface
        public void exec(final String cmd, final String jsonParam) {
            com.ralrivel.smartstudy.common.logger.Logger.d("H5调用原生, 执行方法是：" + cmd + "，参数是：" + jsonParam);
            Log.d("shenme", "WebAc-exec: H5调用原生, 执行方法是：" + cmd + "，参数是：" + jsonParam);
            Log.d("shenmeya", "WebAc-exec: H5调用原生, 执行方法是：" + cmd + "，参数是：" + jsonParam);
            Log.d("youni2", "WebAc-exec: H5调用原生, 执行方法是：" + cmd + "，参数是：" + jsonParam);
            Log.d("kanba", "WebAc-exec: H5调用原生, 执行方法是：" + cmd + "，参数是：" + jsonParam);

            final Activity activity = WebActivity.this;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 直接写在这,对于一些高耗性能的能不能做放在别的线程里面执行

                    JSONObject json;
                    try {
                        json = new JSONObject(jsonParam);

                    } catch (JSONException e) {
                        json = new JSONObject();
                    }
                    // back finishes the activity and then posts an EventBusVo titled loginSuccess.
                    if ("back".equals(cmd)) {
                        activity.finish();
                        EventBusVo vo = new EventBusVo();
                        vo.setTitle("loginSuccess");
                        EventBus.getDefault().post(vo);
                    } else if ("statusBar".equals(cmd)) {
                        JSONObject data = json.optJSONObject("data");
                        WebActivity.this.updateStatusBar(data);
                    } else if ("link".equals(cmd)) {
                        // 防止多次点击启动多个 Activity
                        if (!Check.isFastClick()) {
                            return;
                        }
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            String nativeUrl = data.optString("nativeUrl");
                            JSONObject props = data.optJSONObject("props");
                            JSONObject options = data.optJSONObject("options");
                            // Without props there is no url, so nothing opens.
                            if (props == null) {
                                return;
                            }
                            String url = props.optString("url");
                            props.remove("url");
                            try {
                                WebActivity.open(WebActivity.this, URLDecoder.decode(url, "UTF-8"), props.toString(), options == null ? null : options.toString(), false);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("vid".equals(cmd)) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // The saved vid is what getVid later returns to pages.
                            SharedPreference.get().putString("vid", data.optString("vid"));
                        }
                    } else if ("login".equals(cmd)) {
                        JSONObject data = json.optJSONObject("data");
                    } else if ("correctSingleHomework".equals(cmd)) {
                        WebActivity.this.correctSingleHomework(json);
                    } else if ("loginout".equals(cmd)) {
                        loginOut();
                    } else if ("cxt".equals(cmd)) {

                    } else if ("shareCode".equals(cmd)) {

                    } else if ("posterShare".equals(cmd)) {

                    } else if ("jumpToLogin".equals(cmd)) {
                        LoginActivity.start(WebActivity.this.getApplicationContext());
                    } else if ("metaData".equals(cmd)) {

                    } else if ("upload".equals(cmd)) {

                    } else if ("download".equals(cmd)) {

                    } else if ("pay".equals(cmd)) {

                    } else if ("appInit".equals(cmd)) {

                    } else if ("openFile".equals(cmd)) {
                        // Passes the data's file and fileName to WebViewPdf, then records openFile
                        // as 1 in shared preferences.
                        openFile(json);
                        SharedPreference.get().putInt("openFile", 1);
                    } else if ("jumpCourseDetails".equals(cmd)) {

                    } else if ("jumpAboutPhone".equals(cmd)) {

                    } else if ("jumpMyOrder".equals(cmd)) {

                    } else if ("statistic".equals(cmd)) {

                    } else if ("getCurrentVersion".equals(cmd)) {
                        getCurrentVersion(json);
                    } else if ("applyNativeAuth".equals(cmd)) {

                    } else if ("getNativeAuth".equals(cmd)) {

                    } else if ("log".equals(cmd)) {

                    } else if ("clean".equals(cmd)) {

                    } else if ("screenOrientation".equals(cmd)) {

                    } else if ("takePicture".equals(cmd)) {
                        takePicture(json);
                    } else if ("selectPicture".equals(cmd)) {
                        selectPicture(json);
                    } else if ("cameraSubmitHomework".equals(cmd) || "toSubmit".equals(cmd)) {
                        cameraSubmitHomework(json);
                    } else if ("addShowImg".equals(cmd)) {
                        previewImg(json);                      //原生预览
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("接口未定义")
                                .setMessage("[" + cmd + "]" + jsonParam)
                                .show();
                    }
                }
            });
        }
    }

    private void previewImg(JSONObject param) {
        try {
            String imgUrl = param.getString("imgUrl");
            Intent intent = new Intent(WebActivity.this, PreViewImgActivityT.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("imgurl", TeacherContext.getInstance().getFshost() + "/" + imgUrl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored token, expiry, cxt and login flag, resets the same values in
     * TeacherContext, deletes all web storage, then starts LoginActivity with true. If any step
     * throws, the exception is logged and the remaining steps are skipped.
     */
    private void loginOut() {
        try {
            SharedPreference.get().remove("access_token");
            SharedPreference.get().remove("expires_in");
            SharedPreference.get().remove("cxt");
            SharedPreference.get().remove("login");
            TeacherContext.getInstance().setAcceccToken(null);
            TeacherContext.getInstance().setExpiresIn(0);
            TeacherContext.getInstance().setCxt(null);
            WebStorage.getInstance().deleteAllData();
            SharedPreference.get().remove("access_token");
            SharedPreference.get().remove("expires_in");
            TeacherContext.getInstance().setAcceccToken("");
            TeacherContext.getInstance().setExpiresIn(0);
            SharedPreference.get().remove("login");
            TeacherContext.getInstance().setLogin(false);
            if (activity != null) {
                LoginActivity.start(activity, true);
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Adds projectID copied from projectid and areaID copied from areaids, and writes
     * expectedPictureCount back as -1 when it is missing. For example,
     * {"projectid":"p1","areaids":"a2"} gains projectID p1, areaID a2 and expectedPictureCount -1.
     * The page learns the outcome through onSubmitHomework(true, result JSON) or
     * onSubmitHomework(false).
     */
    private void cameraSubmitHomework(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        String projectId = data.optString("projectid");
        String areaId = data.optString("areaids");
        int expectedCount = data.optInt("expectedPictureCount", -1);
        try {
            data.put("projectID", projectId);
            data.put("areaID", areaId);
            data.put("expectedPictureCount", expectedCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomeworkCommitActivity.start(this, data, new CameraSubmit.Callback() {
            @Override
            public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {
                webView.loadUrl("javascript:onSubmitHomework(true," + GsonUtil.toJson(result) + ");");
            }

            @Override
            public void onSubmitHomeworkFailed(Throwable e) {
                webView.loadUrl("javascript:onSubmitHomework(false);");
            }
        });
    }

    /**
     * 设置全屏，隐藏状态栏
     *
     * @param isFull true 全屏, false 取消
     */
    private void full(boolean isFull) {
        // Only the FLAG_FULLSCREEN bit is set with OR or cleared with AND NOT; all other window
        // flags are kept.
        if (isFull) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
        }


    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw IllegalArgumentException, so the view must be laid
     * out first.
     */
    private Bitmap viewToBitmap(final View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null for an empty name and for any name not in permissionMap, including the names
     * skipped on older SDKs.
     */
    private String parseAuthName(String auth) {
        if (TextUtils.isEmpty(auth)) {
            return null;
        }
        return permissionMap.get(auth);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it is still this instance's view, so another
        // WebActivity that has since resumed keeps its own. ownWebView is destroyed either way.
        if (webView == ownWebView) {
            webView = null;
        }
        if (ownWebView != null) {
            ownWebView.destroy();
        }
        super.onDestroy();
    }

    private boolean isOwnPage(WebView view) {
        String start = getIntent().getStringExtra("url");
        String current = view.getUrl();
        if (start == null || current == null) {
            return false;
        }
        return TextUtils.equals(Uri.parse(start).getHost(), Uri.parse(current).getHost());
    }

    /**
     * Runs selectFileBody through PermissionsAspect. The join point carries this method's
     * descriptor and argument, and the aspect gets a closure whose run calls selectFileBody. The
     * order of the state array must match the casts in SelectFileClosure.run. Anything the aspect
     * throws, checked or not, is rethrown unchanged through sneakyThrow.
     */
    @RequestPermissions({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    private void selectFile(JSONObject jsonObject) {
        try {
            JoinPoint point = Factory.makeJP(SELECT_FILE_POINT, this, this, jsonObject);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, jsonObject, point};
            aspect.aroundRequestPermissionsPoint(new SelectFileClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Picks a source from fileType: camera takes one photo, and a value containing image or video
     * opens the media picker with those kinds enabled. Anything else, including a missing fileType
     * (read as an empty string), opens the document picker. Each chosen URI list goes to the
     * presenter's upload under the callBackName key, which has a capital B unlike the callbackName
     * of other commands. maxCount defaults to 1.
     */
    static final void selectFileBody(final WebActivity activity, final JSONObject jsonObject, JoinPoint point) {
        String fileType = jsonObject.optString("fileType");
        final String callbackName = jsonObject.optString("callBackName");
        int maxCount = jsonObject.optInt("maxCount", 1);
        if ("camera".equals(fileType)) {
            Camera.open(activity, new Camera.Callback() {
                @Override
                public void onResult(String file) {
                    activity.getPresenter().upload(callbackName, Collections.singletonList(Uri.fromFile(new File(file))));
                }

                @Override
                public void onCanceled() {

                }
            });
        } else if (fileType != null && (fileType.contains("image") || fileType.contains("video"))) {
            FilePicker.create()
                    .setMaxCount(maxCount)
                    .enableDocSupport(false)
                    .enableImagePicker(fileType.contains("image"))
                    .enableVideoPicker(fileType.contains("video"))
                    .pickPhoto(activity, new FilePicker.Callback() {
                        @Override
                        public void onSelected(List<Uri> uriList) {
                            activity.getPresenter().upload(callbackName, uriList);
                        }

                        @Override
                        public void onCanceled() {
                        }
                    });
        } else {
            // File types come from the types array, lowercased, under the given title or a
            // default. For ["PDF","Docx"] the picker accepts pdf and docx. With no types it offers
            // PDF and WORD (doc, docx).
            JSONArray exts = jsonObject.optJSONArray("types");
            int length = exts == null ? 0 : exts.length();
            String title = jsonObject.optString("title");
            FilePicker chooser = FilePicker.create()
                    .setMaxCount(maxCount)
                    .enableDocSupport(false);
            if (length > 0) {
                String[] types = new String[length];
                for (int i = 0; i < length; i++) {
                    types[i] = String.valueOf(exts.opt(i)).toLowerCase();
                }

                chooser.addFileSupport(TextUtils.isEmpty(title) ? "文档" : title, types);
            } else {
                chooser
                        .addFileSupport("PDF", new String[]{"pdf"})
                        .addFileSupport("WORD", new String[]{"doc", "docx"});
            }
            chooser.pickFile(activity, new FilePicker.Callback() {
                @Override
                public void onSelected(List<Uri> uriList) {
                    activity.getPresenter().upload(callbackName, uriList);
                }

                @Override
                public void onCanceled() {
                }
            });
        }
    }


    /**
     * Uses the same aspect routing as selectFile. url, file name and format go into the join
     * point, and after the activity into the closure state.
     */
    @RequestPermissions({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void doDownload(final String url, final String fileName, final String format) {
        try {
            JoinPoint point = Factory.makeJP(DO_DOWNLOAD_POINT, this, this, new Object[]{url, fileName, format});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, url, fileName, format, point};
            aspect.aroundRequestPermissionsPoint(new DoDownloadClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Asks for confirmation first; on cancel nothing downloads.
     */
    static final void doDownloadBody(final WebActivity activity, final String url, final String fileName, final String format, JoinPoint point) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您即将下载以下文件:\n" + fileName)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The file name carries the MD5 of the url, so different urls with the
                        // same name get different files, and a repeat of the same url is caught by
                        // exists. For name notes and format pdf, the target is notes_<md5 of
                        // url>.pdf in the external storage root.
                        String key = Md5.encode(url);
                        final File file = new File(Environment.getExternalStorageDirectory(), fileName + "_" + key + "." + format);
                        if (file.exists()) {
                            ToastUtil.show("文件已下载至SD卡");
                            return;
                        }
                        // The download writes to a sibling file ending in .downloading and is
                        // renamed only on completion, so the exists check above sees the final
                        // name only after a finished download.
                        final File tempFile = new File(file.getAbsolutePath() + ".downloading");
                        PRDownloader.download(url, tempFile.getParentFile().getAbsolutePath(), tempFile.getName())
                                .build()
                                .start(new OnDownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        tempFile.renameTo(file);
                                        //通知图库更新
                                        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
                                        ToastUtil.show("文件已下载至SD卡");
                                    }

                                    @Override
                                    public void onError(com.downloader.Error error) {
                                        ToastUtil.show("文件下载失败");
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Does nothing for null json or missing data; missing keys pass empty strings to WebViewPdf.
     */
    private void openFile(JSONObject json) {
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String filePath = data.optString("file");
                    String fileName = data.optString("fileName");
                    WebViewPdf.open(this, filePath, fileName, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs data.callbackName (lowercase b); without it nothing starts. The name is stored under
     * REQ_TAKE_PIC and CameraCropActivity starts with that code, with showSubject defaulting to
     * false. onActivityResult later delivers the result to that callback.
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

    /**
     * Uses the same aspect routing as selectFile, annotated with only the external storage write
     * permission.
     */
    @RequestPermissions({
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    private void selectPicture(JSONObject json) {
        try {
            JoinPoint point = Factory.makeJP(SELECT_PICTURE_POINT, this, this, json);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            Object[] state = {this, json, point};
            aspect.aroundRequestPermissionsPoint(new SelectPictureClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Stores data.callbackName under REQ_SELECT_PIC and opens the image-only picker for up to 9
     * images, with numbered selection, no camera entry and no preview. An empty callback name
     * opens nothing. Results come back through onActivityResult.
     */
    static final void selectPictureBody(WebActivity activity, JSONObject json, JoinPoint point) {
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String callbackName = data.optString("callbackName");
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

    /**
     * Handles the two request codes that carry JavaScript callbacks. Canceled results send
     * nothing, so the page gets no call at all.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQ_TAKE_PIC == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // For a crop-camera result, subject and files arrive as optional JSON extras. The
                // page receives {"data":{"subject":...,"files":[...]}} with absent parts left out,
                // for example {"data":{}} when neither was returned.
                String subjectJson = data.getStringExtra("subject");
                String filesJson = data.getStringExtra("files");
                Subject subject = TextUtils.isEmpty(subjectJson) ? null : GsonUtil.fromJson(subjectJson, Subject.class);
                List<UploadResult.Data> files = null;
                if (!TextUtils.isEmpty(filesJson)) {
                    List<UploadResult> fileList = GsonUtil.fromJson(filesJson, new TypeToken<List<UploadResult>>() {
                    });
                    if (fileList != null && !fileList.isEmpty()) {
                        files = new ArrayList<>();
                        for (UploadResult result : fileList) {
                            files.add(result.getData());
                        }
                    }
                }
                Map<String, Object> root = new HashMap<>();
                Map<String, Object> data2 = new HashMap<>();
                if (subject != null) {
                    data2.put("subject", subject);
                }
                if (files != null) {
                    data2.put("files", files);
                }
                root.put("data", data2);
                String result = GsonUtil.toJson(root);
                System.out.println("result=" + result);
                if (callbackMap != null) {
                    String callbackName = callbackMap.get(REQ_TAKE_PIC);//从map中去出callbackName
                    if (!TextUtils.isEmpty(callbackName)) {
                        getWebView().loadUrl("javascript:" + callbackName + "(" + result + ");");
                    }
                }
            }
        } else if (REQ_SELECT_PIC == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The picked paths are compressed, then uploaded, and the loading dialog stays
                // until the upload succeeds or either step fails. On success the page gets
                // {"data":[file data, ...]}. An upload failure also shows a toast, while a
                // compression failure only closes the dialog.
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                LoadingDialog.show(this, "上传图片中...");// we can replace with DialogFragment
                List<File> files = new ArrayList<>();
                for (String path : pathList) {
                    files.add(new File(path));
                }
                CompressUtils.compress(this, files, new CompressUtils.Listener() {
                    @Override
                    public void onComplete(List<File> compressFiles) {
                        HttpUtil.uploadFilesToFileServer(compressFiles, new HttpUtil.Listener() {
                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dismiss(WebActivity.this);
                                System.out.println("onError:" + e.getMessage());
                                ToastUtil.show("图片上传失败");
                            }

                            @Override
                            public void onComplete(List<UploadResult> uploadResultList) {
                                System.out.println("onComplete");
                                List<UploadResult.Data> fileList = new ArrayList<>();
                                for (UploadResult result : uploadResultList) {
                                    fileList.add(result.getData());
                                }
                                Map<String, Object> root = new HashMap<>();
                                root.put("data", fileList);
                                String result = GsonUtil.toJson(root);
                                System.out.println("result=" + result);
                                if (callbackMap != null) {
                                    String callbackName = callbackMap.get(REQ_SELECT_PIC);//从map中去出callbackName
                                    if (!TextUtils.isEmpty(callbackName)) {
                                        getWebView().loadUrl("javascript:" + callbackName + "(" + result + ");");
                                    }
                                }
                                LoadingDialog.dismiss(WebActivity.this);
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss(WebActivity.this);
                    }
                });
            }
        }
    }

    @Override
    protected void initEye(Context context) {
        // Adds a transparent, full-size FrameLayout on top of the activity content. openEye and
        // closeEye recolor it, and before this runs they do nothing because view is null.
        ViewGroup rootView = findViewById(android.R.id.content);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.TRANSPARENT);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;


        rootView.addView(view, lp);

    }

    /**
     * Overlay created by initEye; null until then.
     */
    private FrameLayout view;

    @Override
    protected IWebView createView() {
        return this;
    }

    @Override
    protected void initView(View parent) {

    }

    @Override
    public void onResume(){
        super.onResume();
        // Points the shared static view back at this activity's view, so JavaScript callbacks
        // reach the foreground page after another WebActivity was on top. It then applies the
        // filter from eyeStatus, which is off by default.
        webView = ownWebView;
        if(SharedPreference.get().getBoolean("eyeStatus",false)){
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
        view.setBackgroundColor(getFilterColor());
    }

    @Override
    public void closeEye() {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * All inputs are fixed, so the result never changes. transparent = 10/80 = 0.125; alpha =
     * 0.125 × 180 = 22.5 → 22; red = 200 − 190 × 0.125 = 176.25 → 176; green = 180 − 170 × 0.125 =
     * 158.75 → 158; blue = 60 − 60 × 0.125 = 52.5 → 52. The casts truncate, giving argb(22, 176,
     * 158, 52).
     */
    @Override
    public int getFilterColor() {
        int value = 10;
        int alpha = 180;
        float transparent = (float) value / 80;// 绿色为基色，00-80, 深色或浅色
        float red = 200, green = 180, blue = 60;// 0-255, 基于绿色的颜色差
        long a = (long) (transparent * alpha);
        long r = (long) (red - (red - 10) * transparent);
        long g = (long) (green - (green - 10) * transparent);
        long b = (long) (blue - blue * transparent);
        return Color.argb((int) a, (int) r, (int) g, (int) b);

    }
    /**
     * Reads the callback name from data.callBackName and calls it with the app's version, with the
     * code given as a string. Version code 12 and name 1.2 produce
     * {"data":{"appVersionCode":"12","appVersionName":"1.2"}}. A failed lookup is logged and the
     * page gets no call.
     */
    private void getCurrentVersion(JSONObject json) {
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String callBackName = data.optString("callBackName");
                    String pkgName = TeacherContext.getApplication().getPackageName();
                    if (!TextUtils.isEmpty(pkgName) && activity != null) {
                        PackageInfo info = activity.getPackageManager().getPackageInfo(pkgName, 0);// 获取包的信息
                        if (info != null) {
                            int versionCode = info.versionCode;
                            String versionName = info.versionName;
                            Map<String, String> data2 = new HashMap<>();
                            data2.put("appVersionCode", String.valueOf(versionCode));
                            data2.put("appVersionName", versionName);
                            Map<String, Object> root = new HashMap<>();
                            root.put("data", data2);
                            String result = GsonUtil.toJson(root);
                            getWebView().loadUrl("javascript:" + callBackName + "(" + result + ");");
                        }
                    }
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }
    /**
     * Opens CorrectTaskActivity with projectId, classGroupId and defaultStudentID from data,
     * renamed to projectID, classGroupID and defaultStudentID; missing keys become empty strings.
     */
    private void correctSingleHomework(JSONObject json) {
        if (json != null) {
            try {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    String projectId = data.optString("projectId");
                    String classGroupId = data.optString("classGroupId");
                    String defaultStudentId = data.optString("defaultStudentID");
                    if (activity != null) {
                        Intent intent = new Intent(activity, CorrectTaskActivity.class);
                        intent.putExtra("projectID", projectId);
                        intent.putExtra("classGroupID", classGroupId);
                        intent.putExtra("defaultStudentID", defaultStudentId);
                        activity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    private class WebViewClientExt extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().matches("^https?://.+$")) {
                view.loadUrl(url);
                view.loadUrl(String.format(Locale.getDefault(), "javascript:onNavigationStateChange({canGoBack:'%s',url:'%s'});", String.valueOf(view.canGoBack()), url));
            } else {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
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
            // Canceling makes the view refuse any page whose certificate fails validation.
            handler.cancel();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.loadUrl("javascript:" + injectNativeAndroidJs(getApplication(), "portal.example/native.android.js"));
            injectData(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page that navigates to about:blank closes the activity.
            if ("about:blank".equals(url)) {
                WebActivity.this.finish();
            }

        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);

        }
    }

    /**
     * Writes values into the page's localStorage, each wrapped as a JSON string of the form
     * {"data": value}. It runs on page start, icon and title, so the values are written again each
     * time. expires_in is treated as seconds and stored as an absolute time in milliseconds, so
     * 7200 becomes now + 7,200,000; zero stores an empty string.
     */
    private void injectData(WebView view) {
        long expires_in = TeacherContext.getInstance().getExpiresIn();
        long validTime = expires_in * 1000;
        long currTime = System.currentTimeMillis() + validTime;
        if (expires_in != 0) {
            view.loadUrl("javascript:localStorage.setItem('expires_in','{\"data\":" + "\"" + currTime + "\"" + "}');");
        } else {
            view.loadUrl("javascript:localStorage.setItem('expires_in','{\"data\":" + "\"" + "\"" + "}');");
        }
        String access_token = TeacherContext.getInstance().getAcceccToken();
        // The access token goes only to pages on the same host as the launch url; other pages get
        // an empty token.
        if (!TextUtils.isEmpty(access_token) && isOwnPage(view)) {
            view.loadUrl("javascript:localStorage.setItem('access_token','{\"data\":" + "\"" + access_token + "\"" + "}');");
        } else {
            view.loadUrl("javascript:localStorage.setItem('access_token','{\"data\":" + "\"" + "\"" + "}');");
        }

        String cxt = SharedPreference.get().getString("cxt", null);
        if (!TextUtils.isEmpty(cxt) && cxt != null) {
            // Every occurrence of the marker is removed, and cxt is then inserted as a raw JSON
            // value rather than a quoted string.
            if (cxt.contains("()!'~")) {
                cxt = cxt.replace("()!'~", "");
            }
            view.loadUrl("javascript:localStorage.setItem('cxt','{\"data\":" + cxt + "}');");
        }

        JSONArray metaDatas = TeacherContext.getInstance().getMetaDatas();
        if (metaDatas != null) {
            // The array's JSON text is inserted as is.
            view.loadUrl("javascript:localStorage.setItem('metaDatas','{\"data\":" + metaDatas + " }');");
        }

        String apiHost = SharedPreference.get().getString("apiHost", null);
        String staticWebHost = SharedPreference.get().getString("staticWebHost", null);
        // apiHost and staticWebHost also become window properties. When a host is unset, the
        // property becomes the string "null" with its double quotes, because null is joined inside
        // the quotes, and localStorage is left untouched.
        if (apiHost != null && !apiHost.isEmpty()) {
            view.loadUrl("javascript:localStorage.setItem('apiHost','{\"data\":" + "\"" + apiHost + "\"" + "}');");
            view.loadUrl("javascript:(function(){window.apiHost=" + "'" + apiHost + "'" + "})();");
        } else {
            view.loadUrl("javascript:(function(){window.apiHost=" + "'" + "\"" + null + "\"" + "'" + "})();");
        }
        if (staticWebHost != null && !staticWebHost.isEmpty()) {
            view.loadUrl("javascript:(function(){window.staticWebHost=" + "'" + staticWebHost + "'" + "})();");
            view.loadUrl("javascript:localStorage.setItem('staticWebHost','{\"data\":" + "\"" + staticWebHost + "\"" + "}');");
        } else {
            view.loadUrl("javascript:(function(){window.staticWebHost=" + "'" + "\"" + null + "\"" + "'" + "})();");
        }
    }

    private class WebChromeClientExt extends WebChromeClient {

        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            injectData(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            injectData(view);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
            FileChooser.choose(WebActivity.this, new FileChooser.Callback() {
                @Override
                public void onSelected(Intent data) {
                    Uri[] result = FileChooser.obtainResult(data).toArray(new Uri[0]);
                    valueCallback.onReceiveValue(result);
                }

                @Override
                public void onCanceled() {
                    valueCallback.onReceiveValue(null);
                }
            });
            return true;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The dialog cannot be dismissed, so the user must choose; allowing grants every
            // resource the page asked for.
            new AlertDialog.Builder(WebActivity.this)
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


        @Override
        public void onShowCustomView(final View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // Lays the page's full-screen view over the whole window and pushes it, with its
            // callback, to the front of webCustomViews.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            WebActivity.this.webCustomViews.add(0, new CustomView(view, customViewCallback));
        }

        @Override
        public void onShowCustomView(final View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
            // Works like the two-argument form; the requested orientation is not applied.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            WebActivity.this.webCustomViews.add(0, new CustomView(view, callback));
        }

        @Override
        public void onHideCustomView() {
            // Expects a view shown earlier. The newest entry is removed from the window, and its
            // callback is told the view is hidden.
            CustomView customView = WebActivity.this.webCustomViews.remove(0);
            if (customView != null) {
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                decor.removeView(customView.view);
                customView.customViewCallback.onCustomViewHidden();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Creates a pop-up view with the same settings, shows it in place of the current one,
            // and hands it to the engine through the transport message. Sending the message is
            // what lets the engine load the new window into it.
            WebView newWebView = createWebView();
            WebActivity.this.webViewList.add(newWebView);
            WebActivity.this.setContentView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
            // Drops the oldest pop-up and shows the newest remaining one, or ownWebView if none
            // remain; with no pop-ups open, closing a window finishes the activity. For pop-ups
            // [A, B], closing removes A and keeps B shown.
            if (webViewList.size() > 0) {
                webViewList.remove(0);
                setContentView(webViewList.isEmpty() ? ownWebView : webViewList.get(webViewList.size() - 1));
            } else {
                WebActivity.this.finish();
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
            com.ralrivel.smartstudy.common.logger.Logger.d("onConsoleMessage:" + consoleMessage.message() + "@" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
            // Returning true marks console messages as handled after they are logged with their
            // source and line.
            return true;
        }


    }

    /**
     * Pairs a full-screen view with the callback that must be told when the view is hidden.
     */
    private static class CustomView {
        View view;
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        public CustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            this.view = view;
            this.customViewCallback = customViewCallback;
        }
    }

    /**
     * Returns the script run at page start. The context and url are not used, and the result is
     * the no-op void(0).
     */
    public static String injectNativeAndroidJs(Context context, String url) {
        return "void(0)";


    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. Callers write
        // throw sneakyThrow(...) because the RuntimeException return type satisfies the compiler,
        // though the method never returns.
        throw (T) thrown;
    }

}
