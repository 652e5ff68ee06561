/*
 * Hosts a Tencent X5 WebView that shows the student wrong-question statistics page from the
 * configured static URL. It wires that page to native code in both directions. Native code writes
 * login state (access token, expiry, the "cxt" preference, metadata) into the page's localStorage
 * through injectData. This happens when a page starts loading and whenever it reports a title or
 * icon. One second after a page start or a login event, native code also calls the page's
 * jumpAcceptLogin. The page calls back through the "Android" JsInterface to go back, restyle the
 * status bar, open files or start login. Injections and exec commands first pass isStudentPage, so
 * only pages on the configured scheme, host and port receive them.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.logger.Logger;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.fileviewer.FileViewer;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWrongFragment extends Fragment {

  /**
   * Static, so it holds whichever view was created last. The JS bridge, the login event and the
   * delayed callbacks all act on it.
   */
  public static WebView webView;
  private WebSettings webSettings;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.stu_fragment_home_wrong, container, false);

    webView = view.findViewById(R.id.webView);
    //显示垂直滚动条
    webView.setVerticalScrollBarEnabled(true);

    //获取webView设置
    webSettings = webView.getSettings();
    //设置支持js
    webSettings.setJavaScriptEnabled(true);
    //设置是否支持数据库
    webSettings.setDatabaseEnabled(true);
    //设置是否可以使用DOMStorage
    webSettings.setDomStorageEnabled(true);
    //设置是否可以加载插件
    webSettings.setPluginsEnabled(true);
    //设置是否可以访问地理位置
    webSettings.setGeolocationEnabled(true);
    //设置是否可以使用Application Caches
    webSettings.setAppCacheEnabled(true);
    webSettings.setLightTouchEnabled(true);
    //启用平滑过渡
    webSettings.setEnableSmoothTransition(true);
    //设置是否允许访问文件
    webSettings.setAllowFileAccess(true);
    //设置是否允许访问file://形式的URL
    webSettings.setAllowFileAccessFromFileURLs(false);
    //设置是否允许访问content URL
    webSettings.setAllowContentAccess(true);
    //不允许file://页面中的JS访问任意来源
    webSettings.setAllowUniversalAccessFromFileURLs(false);

    webView.setWebViewClient(new MyWebViewClient());
    webView.setWebChromeClient(new MyWebChromeClient());
    // Exposes JsInterface to page scripts as window.Android. Its methods are called off the UI
    // thread, so goBack and exec post their work to the UI thread.
    webView.addJavascriptInterface(new JsInterface(), "Android");
    // The same start URL is reloaded after a login success event.
    String startUrlVal = Config.getDefault().getStudentStaticUrl() +
        "/subPackages/student101/package_wrong/pages/wrongstatisticpage/index";
    webView.loadUrl(startUrlVal);

    return view;
  }


  protected void updateStatusBar(JSONObject data) {
    // drawBehind overrides style: {"drawBehind":true,"style":"dark"} gives "transparent", and
    // therefore light text.
    boolean drawBehind = data.has("drawBehind") && data.optBoolean("drawBehind");

    String statusBarStyle = drawBehind ? "transparent" : data.optString("style");
    // 暗色
    if ("dark".equals(statusBarStyle)) {
      StatusBarUtils.setStatusBarTextColor(getActivity(), false);
      // 亮色
    } else if ("light".equals(statusBarStyle)) {
      StatusBarUtils.setStatusBarTextColor(getActivity(), true);
      // 透明
    } else if ("transparent".equals(statusBarStyle)) {
      // "light" and "transparent" both set light text; any other style leaves the status bar
      // unchanged.
      StatusBarUtils.setStatusBarTextColor(getActivity(), true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventBusVo vo) {
    if ("loginSuccess".equals(vo.getTitle())) {
      // This is scheduled before the reload below, so after one second it checks whatever URL is
      // loaded by then.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!isStudentPage(webView.getUrl())) {
            return;
          }
          String accToken = TeacherContext.getInstance().getAcceccToken();
          // Absolute expiry in milliseconds: an expiresIn of 7200 seconds gives now + 7,200,000.
          long of = TeacherContext.getInstance().getExpiresIn() * 1000L + System.currentTimeMillis();
          // A null String concatenates as the text null, so the page receives the string "null" as
          // the last argument.
          String param = null;
          webView.loadUrl("javascript:jumpAcceptLogin(" + 1 + ",\"" + accToken + "\",\"" + of
              + "\"," + "\"" + param + "\");");
        }
      }, 1000);
      //需要跳转的url
      String startUrlVal = Config.getDefault().getStudentStaticUrl() +
          "/subPackages/student101/package_wrong/pages/wrongstatisticpage/index";
      webView.loadUrl(startUrlVal);
      return;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * 向页面注入数据
   */
  private void injectData(WebView mWebView) {
    // Pages outside the configured origin get no token or context data.
    if (!isStudentPage(mWebView.getUrl())) {
      return;
    }
    long expiresIn = TeacherContext.getInstance().getExpiresIn();
    long timestamps_short = System.currentTimeMillis();
    long expiresOn = expiresIn * 1000 + timestamps_short;

    // An expiresIn of 0 is written as an empty string rather than a timestamp of "now".
    if (expiresIn != 0) {
      mWebView.loadUrl("javascript:localStorage.setItem('expires_in','{\"data\":\"" + expiresOn + "\"}');");
    } else {
      mWebView.loadUrl("javascript:localStorage.setItem('expires_in','{\"data\":\"" + "" + "\"}');");
    }

    String access_token = TeacherContext.getInstance().getAcceccToken();
    if (!TextUtils.isEmpty(access_token)) {
      mWebView.loadUrl("javascript:localStorage.setItem('access_token','{\"data\":\"" + access_token + "\"}');");
    } else {
      mWebView.loadUrl("javascript:localStorage.setItem('access_token','{\"data\":\"" + "" + "\"}');");
    }

    // cxt is embedded unquoted as the data value, so the stored preference must already be valid
    // JSON text. Any "()!'~" sequence is stripped from it first.
    String cxtData = SharedPreference.get().getString("cxt", null);
    if (!TextUtils.isEmpty(cxtData)) {
      if (cxtData.contains("()!'~")) {
        cxtData = cxtData.replace("()!'~", "");
      }
      mWebView.loadUrl("javascript:localStorage.setItem('cxt','{\"data\":" + cxtData + "}');");
    }

    JSONArray metaDatas = TeacherContext.getInstance().getMetaDatas();
    if (metaDatas != null) {
      // The JSONArray's string form is embedded directly as the data value.
      mWebView.loadUrl("javascript:localStorage.setItem('metaDatas','{\"data\":" + metaDatas + " }');");
    }
  }

  private static boolean isStudentPage(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Uri base = Uri.parse(Config.getDefault().getStudentStaticUrl());
    Uri target = Uri.parse(url);
    return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
        && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
        && base.getPort() == target.getPort();
  }

  private class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String request) {
      view.loadUrl(request);
      return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
      super.onPageStarted(webView, url, favicon);
      // Runs one second after the page starts, giving the page time to define jumpAcceptLogin
      // before it is called.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!isStudentPage(webView.getUrl())) {
            return;
          }
          String accToken = TeacherContext.getInstance().getAcceccToken();
          long of = TeacherContext.getInstance().getExpiresIn() * 1000L + System.currentTimeMillis();
          String param = null;
          webView.loadUrl("javascript:jumpAcceptLogin(" + 1 + ",\"" + accToken + "\",\"" + of
              + "\"," + "\"" + param + "\");");
        }
      }, 1000);
      // Injects immediately at page start. MyWebChromeClient injects again on title and icon, so
      // the same keys are written several times per load.
      injectData(webView);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
      super.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      // Any certificate error cancels the load instead of proceeding.
      sslErrorHandler.cancel();
    }
  }

  private class MyWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      Logger.d("onConsoleMessage:" + consoleMessage.message() + "@" +
          consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
      // Returning true marks the message as handled after it is logged.
      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
      super.onReceivedIcon(view, icon);
      // Icon and title callbacks arrive after page start, so the login data is written again once
      // the page is further along.
      injectData(view);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      injectData(view);
    }
  }

  public class JsInterface {
    @JavascriptInterface
    public void goBack() {
      // The WebView may only be touched on the UI thread, and bridge calls arrive on another
      // thread.
      ThreadUtils.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (webView.canGoBack()) {
            webView.goBack();
          }
        }
      });
    }

    @JavascriptInterface
    public void exec(final String cmd, final String jsonParam) {
      Logger.d("exec, cmd=" + cmd + ", jsonParam=" + jsonParam);
      //必须放在主线程中执行
      final Activity activity = getActivity();
      // Requires the fragment to be attached, since getActivity supplies both the thread hop and
      // finish.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The URL is rechecked on the UI thread so commands from other origins are dropped.
          if (!isStudentPage(webView.getUrl())) {
            return;
          }
          JSONObject jsonObject;
          try {
            jsonObject = new JSONObject(jsonParam);
          } catch (JSONException e) {
            // Null or malformed parameters become an empty object, so later optJSONObject lookups
            // return null instead of throwing.
            jsonObject = new JSONObject();
          }

          if ("back".equals(cmd)) {
            // "back" closes the hosting activity, not the web history; that is goBack's job.
            activity.finish();
          } else if ("statusBar".equals(cmd)) {
            JSONObject data = jsonObject.optJSONObject("data");
            updateStatusBar(data);
          } else if ("jumpToDetails".equals(cmd) || "vid".equals(cmd)) {
          } else if ("login".equals(cmd)) {
            jsonObject.optJSONObject("data");
          } else if ("loginout".equals(cmd)) {
          } else if ("cxt".equals(cmd)) {
          } else if ("shareCode".equals(cmd)) {
          } else if ("posterShare".equals(cmd)) {
          } else if ("jumpToLogin".equals(cmd)) {
            // 防重复点击
            if (Check.isFastClick()) {
              LoginActivity.start(getActivity());
            }
          } else if ("screenOrientation".equals(cmd)) {
          } else if ("openFile".equals(cmd)) {
            openFile(jsonObject);
          } else {
            // Any unrecognised command is shown in a dialog with its name and raw parameters.
            new AlertDialog.Builder(activity)
                .setTitle("接口未定义")
                .setMessage("[" + cmd + "]" + jsonParam)
                .show();
          }
        }
      });
    }

    @JavascriptInterface
    public void jumpToLogin() {
      //跳转登录页面
      LoginActivity.start(getActivity());
    }

  }

  /**
   * Expects {"data":{"file":url}}. A missing "file" key becomes an empty string from optString,
   * and any exception from the viewer is only printed.
   */
  private void openFile(JSONObject jsonObject) {
    try {
      if (jsonObject != null) {
        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
        if (jsonObject1 != null) {
          String url = jsonObject1.optString("file");
          FileViewer.open(getActivity(), new String[]{url});
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
