// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: a FrameLayout holding Android's own android.webkit.WebView, to which every call and callback is handed on.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new android.webkit.WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mWebView.getSettings());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new ClientAdapter(this, client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client == null ? null : new ChromeClientAdapter(this, client));
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        mWebView.destroy();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        mWebView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    /**
     * Carries the new window's WebView from onCreateWindow back to Android's WebView.
     */
    public class WebViewTransport {
        private WebView mNewWebView;

        public synchronized void setWebView(WebView webview) {
            mNewWebView = webview;
        }

        public synchronized WebView getWebView() {
            return mNewWebView;
        }
    }

    private static class ClientAdapter extends android.webkit.WebViewClient {
        private final WebView mOwner;
        private final WebViewClient mClient;

        ClientAdapter(WebView owner, WebViewClient client) {
            mOwner = owner;
            mClient = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(mOwner, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(mOwner, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            mClient.onPageFinished(mOwner, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            mClient.onLoadResource(mOwner, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            mClient.onReceivedError(mOwner, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, final android.net.http.SslError error) {
            mClient.onReceivedSslError(mOwner, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new SslError() {
                @Override
                public SslCertificate getCertificate() {
                    return error.getCertificate();
                }

                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public boolean hasError(int e) {
                    return error.hasError(e);
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public void onTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
            mClient.onTooManyRedirects(mOwner, cancelMsg, continueMsg);
        }
    }

    private static class ChromeClientAdapter extends android.webkit.WebChromeClient {
        private final WebView mOwner;
        private final WebChromeClient mClient;

        ChromeClientAdapter(WebView owner, WebChromeClient client) {
            mOwner = owner;
            mClient = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            mClient.onProgressChanged(mOwner, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            mClient.onReceivedTitle(mOwner, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            mClient.onReceivedIcon(mOwner, icon);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams params) {
            return mClient.onShowFileChooser(mOwner, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            }, new WebChromeClient.FileChooserParams() {
                @Override
                public int getMode() {
                    return params.getMode();
                }

                @Override
                public String[] getAcceptTypes() {
                    return params.getAcceptTypes();
                }

                @Override
                public boolean isCaptureEnabled() {
                    return params.isCaptureEnabled();
                }

                @Override
                public Intent createIntent() {
                    return params.createIntent();
                }
            });
        }

        @Override
        public void onPermissionRequest(android.webkit.PermissionRequest request) {
            mClient.onPermissionRequest(wrap(request));
        }

        @Override
        public void onPermissionRequestCanceled(android.webkit.PermissionRequest request) {
            mClient.onPermissionRequestCanceled(wrap(request));
        }

        private static PermissionRequest wrap(final android.webkit.PermissionRequest request) {
            return new PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    return request.getOrigin();
                }

                @Override
                public String[] getResources() {
                    return request.getResources();
                }

                @Override
                public void grant(String[] resources) {
                    request.grant(resources);
                }

                @Override
                public void deny() {
                    request.deny();
                }
            };
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            mClient.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, final CustomViewCallback callback) {
            mClient.onShowCustomView(view, requestedOrientation, new IX5WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            mClient.onHideCustomView();
        }

        /**
         * The client gets a message whose obj is this facade's WebViewTransport; when it sends the
         * message, the WebView it set is handed to Android's transport and Android's message is sent.
         */
        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            final WebViewTransport transport = mOwner.new WebViewTransport();
            Message message = Message.obtain(new Handler(Looper.getMainLooper()), new Runnable() {
                @Override
                public void run() {
                    WebView newWebView = transport.getWebView();
                    android.webkit.WebView.WebViewTransport target = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
                    target.setWebView(newWebView == null ? null : newWebView.mWebView);
                    resultMsg.sendToTarget();
                }
            });
            message.obj = transport;
            return mClient.onCreateWindow(mOwner, isDialog, isUserGesture, message);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            mClient.onCloseWindow(mOwner);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            mClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                @Override
                public void invoke(String o, boolean allow, boolean retain) {
                    callback.invoke(o, allow, retain);
                }
            });
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            mClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage consoleMessage) {
            return mClient.onConsoleMessage(new ConsoleMessage() {
                @Override
                public String message() {
                    return consoleMessage.message();
                }

                @Override
                public String sourceId() {
                    return consoleMessage.sourceId();
                }

                @Override
                public int lineNumber() {
                    return consoleMessage.lineNumber();
                }
            });
        }
    }
}
