/*
 * Exposes native actions to JavaScript running in the app's WebView. Pages either call the
 * annotated methods directly or pass a command name and a JSON string to exec, which parses the
 * JSON and branches on the command codes from WebJSCMDEnum. The work is posted to the activity's
 * UI thread, where handlers open screens, change orientation or status bar colours, clear the
 * login state, or check and request runtime permissions. Results go back to the page by loading a
 * javascript: URL that calls a function the page named, and that name must first match the
 * CALLBACK_NAME pattern. The Activity and WebView given to the constructor are kept for the
 * object's lifetime and shared by every handler.
 */
package com.ralrivel.smartstudy.modules.webview.js;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;

import androidx.core.app.ActivityCompat;

import com.tornelor.aflogger.Logger;
import com.tornelor.android.permissions.Options;
import com.tornelor.android.permissions.Permissions;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.modules.correct.view.CorrectListActivity;
import com.ralrivel.smartstudy.modules.correct.view.CorrectTaskActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.FilePreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperInfoActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.PhotoPreviewActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.video.VideoPlayerActivity;
import com.ralrivel.smartstudy.modules.webview.dict.WebJSCMDEnum;
import com.ralrivel.smartstudy.modules.webview.utils.CheckUtil;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {
    /**
     * Host screen used to start activities, to finish, and to run work on its UI thread; most
     * handlers skip their work when it is null.
     */
    private Activity mActivity;
    /**
     * Target for history navigation and for the loadUrl calls that deliver callback results to the
     * page.
     */
    private WebView mWebView;
    /**
     * Maps the permission names pages send, which are the bare Manifest constant names such as
     * CAMERA, to the full Android permission strings. It is filled once in the static block and
     * only read afterwards.
     */
    private static final HashMap<String, String> permissionMap = new HashMap<String, String>();
    /**
     * Accepts one identifier or a dotted chain of identifiers, such as app.onAuth or handler_1,
     * and rejects anything containing spaces, brackets or other punctuation, so only a function
     * reference is spliced into the javascript: URL.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    static {
        try {
            // Names added in newer API levels are registered only on devices running those levels.
            // On older devices the key is absent, so getAuthName returns null and getNativeAuth
            // answers false.
            if (Build.VERSION.SDK_INT >= 28) {
                permissionMap.put("ACCEPT_HANDOVER", Manifest.permission.ACCEPT_HANDOVER);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                permissionMap.put("ACCESS_BACKGROUND_LOCATION", Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
            permissionMap.put("ACCESS_COARSE_LOCATION", Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionMap.put("ACCESS_FINE_LOCATION", Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= 29) {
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
        } catch (Exception e) {
            // A failure is only logged, and the map keeps whatever entries were added before it.
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    public JsInterface(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * Passes the page's integer straight to setRequestedOrientation, so the value must be an
     * ActivityInfo screen orientation constant. Pages reach it either directly or through the
     * changeOrientation command in exec.
     */
    @JavascriptInterface
    public void changeOrientation(int orientation) {
        mActivity.setRequestedOrientation(orientation);
    }

    /**
     * Returns synchronously to the page a JSON string such as
     * {"platform":"android","appName":"smartstudyTea"}. Because the map is a HashMap, the key
     * order in that string is not fixed.
     */
    @JavascriptInterface
    public String getPlatform() {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        map.put("appName", "smartstudyTea");
        String json = GsonUtil.toJson(map);
        return json;
    }

    /**
     * Steps back through the WebView history while there is any and otherwise closes the screen,
     * so the page leaves the screen only once its history is empty.
     */
    @JavascriptInterface
    public void goBack() {
        try {
            if (mActivity != null) {
                // WebView navigation and finishing the activity belong on the main thread, so the
                // choice between them is made inside the posted Runnable rather than on the
                // calling thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finishActivity();
                            }
                        } catch (Exception e) {
                            Logger.getDefault().e(e.toString());
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 执行H5调用的原生方法
     */
    @JavascriptInterface
    public void exec(String method, String jsonParams) {
        try {
            // Every call is logged with its raw parameters before dispatch. The command itself
            // runs later on the UI thread, so this method returns before the handler has run.
            Logger.getDefault().d("H5调用原生, 执行方法是：" + method + "，参数是：" + jsonParams);
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Malformed params become an empty object. Handlers that read "data" then
                        // find nothing and do nothing, while commands that need no params still
                        // run.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonParams);
                        } catch (JSONException e) {
                            jsonObject = new JSONObject();
                        }
                        // Each branch compares the method name with one WebJSCMDEnum code. Because
                        // the codes are distinct, at most one branch runs, and the final else
                        // catches any name not listed.
                        if (WebJSCMDEnum.FinishActivity.getCode().equals(method)) {
                            finishActivity();
                        } else if (WebJSCMDEnum.SettingStatusBar.getCode().equals(method)) {
                            // The status bar handler gets only the inner "data" object, whereas
                            // most other handlers get the whole params object and unwrap "data"
                            // themselves.
                            JSONObject data = jsonObject.optJSONObject("data");
                            // 状态栏
                            settingStatusBar(data);
                        } else if (WebJSCMDEnum.OpenNewLink.getCode().equals(method)) {
                            // 打开新页面
                            openNewLink(jsonObject);
                        } else if (WebJSCMDEnum.LoginOut.getCode().equals(method)) {
                            // 退出登录
                            loginOut();
                        } else if (WebJSCMDEnum.GetNativeAuth.getCode().equals(method)) {
                            // 检查是否有权限
                            getNativeAuth(jsonObject);
                        } else if (WebJSCMDEnum.ApplyNativeAuth.getCode().equals(method)) {
                            // 申请权限
                            applyNativeAuth(jsonObject);
                        } else if (WebJSCMDEnum.AssignHomework.getCode().equals(method)) {
                            // 布置作业
                            assignHomework();
                        } else if (WebJSCMDEnum.PreviewPaper.getCode().equals(method)) {
                            // 查看试卷
                            JSONObject data = jsonObject.optJSONObject("data");
                            // Nothing opens without a "data" object. A missing paperId is sent as
                            // the empty string, because optString returns "" rather than null.
                            if(data != null){
                                String paperId = data.optString("paperId");
                                Intent intent = new Intent(mActivity, PaperInfoActivity.class);
                                intent.putExtra("PAPER_ID", paperId);
                                intent.putExtra("JUMP_TYPE", 1);
                                mActivity.startActivity(intent);
                            }
                        }else if(WebJSCMDEnum.FilePreview.getCode().equals(method)){
                            // 文件预览
                            JSONObject data = jsonObject.optJSONObject("data");
                            if(data != null){
                                String fileUrl = data.optString("fileUrl");
                                String fileName = data.optString("fileName");
                                String suffix = data.optString("suffix");
                                // The suffix tests are substring checks applied in this order:
                                // "mp4" is tried first, and "docx" or "xlsx" reach the document
                                // viewer. A suffix that matches none of them, or a missing one
                                // (read as ""), opens nothing.
                                if(suffix.contains("mp4")){
                                    // 视频预览
                                    Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                                    // The title and URL extras are added only when non-empty, so
                                    // the player sees them as absent rather than blank.
                                    if(!TextUtils.isEmpty(fileName)){
                                        intent.putExtra("VIDEO_TITLE", fileName);
                                    }
                                    if(!TextUtils.isEmpty(fileUrl)){
                                        intent.putExtra("VIDEO_URL", fileUrl);
                                    }
                                    mActivity.startActivity(intent);
                                }else if(suffix.contains("doc") || suffix.contains("ppt") || suffix.contains("pdf") || suffix.contains("xls")){
                                    // 文档预览
                                    Intent intent = new Intent(mActivity, FilePreviewActivity.class);
                                    intent.putExtra("FILE_URL", fileUrl);
                                    intent.putExtra("FILE_NAME", fileName);
                                    mActivity.startActivity(intent);
                                }else if(suffix.contains("png") || suffix.contains("jpg")){
                                    // 图片预览
                                    List<String> imageList = new ArrayList<>();
                                    // The image viewer takes a list and a start index, so the
                                    // single file is wrapped in a one-item list opened at position
                                    // 0.
                                    imageList.add(fileUrl);
                                    Intent intent = new Intent(mActivity, PhotoPreviewActivity.class);
                                    intent.putExtra("IMAGE_LIST", (Serializable) imageList);
                                    intent.putExtra("PAGE_NUMBER", 0);
                                    mActivity.startActivity(intent);
                                }
                            }
                        }else if (WebJSCMDEnum.CorrectHomework.getCode().equals(method)) {
                            // 批改作业(展示列表)
                            correctHomework();
                        } else if (WebJSCMDEnum.CorrectSingleHomework.getCode().equals(method)) {
                            // 批改单个作业
                            correctSingleHomework(jsonObject);
                        } else if (WebJSCMDEnum.EditHomework.getCode().equals(method)) {
                            // 编辑作业
                            editHomework(jsonObject);
                        } else if(WebJSCMDEnum.GetCurrentVersion.getCode().equals(method)){
                            // 获取当前app版本
                            getCurrentVersion(jsonObject);
                        } else if(WebJSCMDEnum.ChangeOrientation.getCode().equals(method)){
                            // 切换屏幕方向
                            JSONObject data = jsonObject.optJSONObject("data");
                            if(data != null){
                                // When "orientation" is missing the value is -1, which Android's
                                // screen orientation constants define as unspecified.
                                int orientation = data.optInt("orientation", -1);
                                changeOrientation(orientation);
                            }
                        } else {
                            // Unrecognised commands are not dropped silently; a dialog shows the
                            // method name and the raw params.
                            new AlertDialog.Builder(mActivity)
                                    .setTitle("接口未定义")
                                    .setMessage("方法名：[" + method + "]，参数：[" + jsonParams + "]")
                                    .show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 设置状态栏
     */
    private void settingStatusBar(JSONObject data) {
        if (data != null) {
            try {
                // drawBehind overrides style: when it is true the style is forced to
                // "transparent", which passes true to setStatusBarTextColor just as "light" does.
                // "dark" passes false, and any other style leaves the bar unchanged.
                boolean drawBehind = data.has("drawBehind") ? data.optBoolean("drawBehind") : false;
                String style = drawBehind ? "transparent" : data.optString("style");
                if ("dark".equals(style)) {
                    StatusBarUtils.setStatusBarTextColor(mActivity, false);
                } else if ("light".equals(style)) {
                    StatusBarUtils.setStatusBarTextColor(mActivity, true);
                } else if ("transparent".equals(style)) {
                    StatusBarUtils.setStatusBarTextColor(mActivity, true);
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开新页面
     */
    private void openNewLink(JSONObject data) {
        try {
            // The page is opened only when CheckUtil.isFastClick() returns true; otherwise the
            // request is dropped without a reply.
            if (!CheckUtil.isFastClick()) {
                return;
            }
            if (data != null) {
                JSONObject jsonObject = data.optJSONObject("data");
                if (jsonObject != null) {
                    jsonObject.optString("nativeUrl");
                    JSONObject params = jsonObject.optJSONObject("props");
                    JSONObject options = jsonObject.optJSONObject("options");
                    if (params != null) {
                        // The url is removed from props before they are serialised, so the new
                        // screen gets the decoded url as its own argument and the remaining props
                        // as a JSON string. A percent-encoded value such as a%20b becomes "a b",
                        // and a missing url becomes "".
                        String url = params.optString("url");
                        params.remove("url");
                        // Options are forwarded as JSON text, or as null when absent, and both
                        // trailing flags are false for every page opened this way.
                        WebViewActivity.open(mActivity, URLDecoder.decode(url, "UTF-8"), params.toString(), options == null ? null : options.toString(), false, false);
                    }
                }
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        try {
            // Removes the persisted session keys, resets the in-memory TeacherContext session and
            // wipes WebStorage data, then opens the login screen. Afterwards the token is empty,
            // the expiry is zero and the login flag is false, both in storage and in memory.
            SharedPreference.get().remove("access_token");
            SharedPreference.get().remove("expires_in");
            SharedPreference.get().remove("cxt");
            SharedPreference.get().remove("login");
            TeacherContext.getInstance().setAcceccToken(null);
            TeacherContext.getInstance().setExpiresIn(0L);
            TeacherContext.getInstance().setCxt(null);
            WebStorage.getInstance().deleteAllData();
            SharedPreference.get().remove("access_token");
            SharedPreference.get().remove("expires_in");
            TeacherContext.getInstance().setAcceccToken("");
            TeacherContext.getInstance().setExpiresIn(0L);
            SharedPreference.get().remove("login");
            TeacherContext.getInstance().setLogin(false);
            // LoginActivity is started from the current activity with true, and this screen itself
            // is not finished here.
            if (mActivity != null) {
                LoginActivity.start(mActivity, true);
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 检查权限
     */
    private void getNativeAuth(JSONObject data) {
        if (data != null) {
            try {
                JSONObject jsonObject = data.optJSONObject("data");
                if (jsonObject != null) {
                    String authName = jsonObject.optString("authName");
                    String callBackName = jsonObject.optString("callBackName");
                    String javaAuthName = getAuthName(authName);
                    // The callback name is validated before any permission check, so a page that
                    // sends an invalid name gets no reply at all.
                    if (!isCallbackName(callBackName)) {
                        return;
                    }
                    // Answers true only for a known name that is currently granted. An empty,
                    // unknown or version-unavailable name is answered with false, not with an
                    // error.
                    if (!TextUtils.isEmpty(javaAuthName) && (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(mActivity, javaAuthName))) {
                        // The result is delivered by evaluating callBackName(true) or
                        // callBackName(false) in the page.
                        mWebView.loadUrl("javascript:" + callBackName + "(true);");
                    } else {
                        mWebView.loadUrl("javascript:" + callBackName + "(false);");
                    }
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Null and the empty string both fail, because the pattern needs at least one identifier
     * character.
     */
    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Returns the Android permission string for a page-side name, or null when the name is empty
     * or is not in permissionMap on this device.
     */
    private String getAuthName(String authName) {
        String javaAuthName = null;
        if (!TextUtils.isEmpty(authName) && (permissionMap != null) && !permissionMap.isEmpty()) {
            javaAuthName = permissionMap.get(authName);
        }
        return javaAuthName;
    }

    /**
     * 申请权限
     */
    private void applyNativeAuth(JSONObject data) {
        if (data != null) {
            try {
                JSONObject jsonObject = data.optJSONObject("data");
                if (jsonObject != null) {
                    String authName = jsonObject.optString("authName");
                    String callBackName = jsonObject.optString("callBackName");
                    String javaAuthName = getAuthName(authName);
                    // The request runs asynchronously, so the page hears back only when the
                    // library calls onResult, and only if callBackName passes the pattern.
                    Permissions.request(mActivity, null, new Permissions.Callback() {
                        @Override
                        public void onResult(Options options, List<String> granted, List<String> denied) {
                            if (!isCallbackName(callBackName)) {
                                return;
                            }
                            // Answers true when the denied list is empty and false when any
                            // permission was refused.
                            if (denied.size() == 0) {
                                mWebView.loadUrl("javascript:" + callBackName + "(true);");
                            } else {
                                mWebView.loadUrl("javascript:" + callBackName + "(false);");
                            }
                        }
                    }, javaAuthName);
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 布置作业
     */
    private void assignHomework() {
        try {
            if (mActivity != null) {
                // Opens the homework setup screen with no extras, since this command takes no
                // parameters from the page.
                mActivity.startActivity(new Intent(mActivity, SetHomeworkHomeActivity.class));
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 批改作业
     */
    private void correctHomework() {
        try {
            if (mActivity != null) {
                // Opens the correction list with no extras; the command's params are not read.
                mActivity.startActivity(new Intent(mActivity, CorrectListActivity.class));
            }
        } catch (Exception e) {
            Logger.getDefault().e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 批改单个作业
     */
    private void correctSingleHomework(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // The page keys projectId and classGroupId are renamed to the projectID and
                    // classGroupID extras, and any missing field is sent as "".
                    String projectId = data.optString("projectId");
                    String classGroupId = data.optString("classGroupId");
                    String defaultStudentId = data.optString("defaultStudentID");
                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, CorrectTaskActivity.class);
                        intent.putExtra("projectID", projectId);
                        intent.putExtra("classGroupID", classGroupId);
                        intent.putExtra("defaultStudentID", defaultStudentId);
                        mActivity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 编辑作业
     */
    private void editHomework(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // Opens the same CorrectTaskActivity as single correction, but passes only
                    // projectID, with no class or student extras.
                    String projectId = data.optString("projectId");
                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, CorrectTaskActivity.class);
                        intent.putExtra("projectID", projectId);
                        mActivity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前app版本
     */
    private void getCurrentVersion(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    String callBackName = data.optString("callBackName");
                    String packageName = TeacherContext.getApplication().getPackageName();
                    // Nothing is sent back to the page when the package name is empty or the
                    // callback name fails the pattern.
                    if (!TextUtils.isEmpty(packageName) && isCallbackName(callBackName)) {
                        if (mActivity != null) {
                            // getPackageInfo throws NameNotFoundException for an unknown package;
                            // the catch below logs it and the page gets no reply.
                            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(packageName, 0);
                            if (packageInfo != null) {
                                int versionCode = packageInfo.versionCode;
                                String versionName = packageInfo.versionName;

                                // The page receives an object literal rather than a string, as
                                // callBackName({"data":{"appVersionCode":"...","appVersionName":"..."}}),
                                // with the integer version code converted to a string.
                                Map<String, String> map = new HashMap<>();
                                map.put("appVersionCode", String.valueOf(versionCode));
                                map.put("appVersionName", versionName);

                                Map<String, Object> result = new HashMap<>();
                                result.put("data", map);
                                String json = GsonUtil.toJson(result);

                                mWebView.loadUrl("javascript:" + callBackName + "(" + json + ");");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.getDefault().e(e.toString());
                e.printStackTrace();
            }
        }
    }


}
