/*
 * A WebView with JavaScript and DOM storage turned on that reports page events as named
 * notifications, each carrying a JSON "data" string. The WebViewClient and WebChromeClient
 * callbacks and the page's JavascriptBridge calls all end in postNotification. postNotification
 * hands each notification, on the main thread, first to the OnActionListener and then to
 * NotificationCenter. Both loadUrl overloads rewrite host-less addresses onto the server address
 * and add NetRequest.getHeader(), and file-chooser requests go to the listener.
 */
package com.base.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.R;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.net.NetRequest;
import com.base.view.webview.notification.Notification;
import com.base.view.webview.notification.NotificationCenter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页控件
 * 页面通过 JavaScript 接口发通知：window.HHXBridge.postNotification(name, data)，
 * name 为 HHX_NOTIFICATION_* ，data 为 JSON 文本。
 * 页面开始/结束载入、出错、进度、标题也以通知发出（PAGE_START、PAGE_FINISH、RECEIVED_ERROR、
 * SHOW_PROGRESS、DISMISS_PROGRESS、TITLE_ACTION）。
 * 通知先交给 OnActionListener，再由 NotificationCenter 发给登记的观察者，都在主线程。
 * 没有主机名的地址（如 "/web/chat"、"https:///web/chat"）是后台的网页，拼在服务器地址之后载入，并带上请求头。
 */
public class MobileWebView extends WebView {

    public static final String JAVASCRIPT_INTERFACE_NAME = "HHXBridge";

    public static final String NOTIFICATION_PAGE_START = "HHX_NOTIFICATION_PAGE_START";
    public static final String NOTIFICATION_PAGE_FINISH = "HHX_NOTIFICATION_PAGE_FINISH";
    public static final String NOTIFICATION_RECEIVED_ERROR = "HHX_NOTIFICATION_RECEIVED_ERROR";
    public static final String NOTIFICATION_SHOW_PROGRESS = "HHX_NOTIFICATION_SHOW_PROGRESS";
    public static final String NOTIFICATION_DISMISS_PROGRESS = "HHX_NOTIFICATION_DISMISS_PROGRESS";
    public static final String NOTIFICATION_TITLE_ACTION = "HHX_NOTIFICATION_TITLE_ACTION";

    private static final String KEY_SERVER_ADDRESS = "server_address";//服务器地址设置（与 NetRequest 相同）

    /**
     * The handler is bound to the main looper so that notifications raised on the JavaBridge
     * thread can be posted to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDebug;
    private OnActionListener onActionListener;

    public MobileWebView(Context context) {
        super(context);
        init();
    }

    public MobileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // The bridge is registered before any page loads, and its name becomes a global object in
        // every page this view loads, including pages from other hosts.
        addJavascriptInterface(new JavascriptBridge(), JAVASCRIPT_INTERFACE_NAME);
        setWebViewClient(new MobileWebViewClient());
        setWebChromeClient(new MobileWebChromeClient());
    }

    /**
     * 调试模式：可用 Chrome 远程调试，输出页面日志
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        // setWebContentsDebuggingEnabled is static, so this switches remote debugging for every
        // WebView in the app, not only this one.
        WebView.setWebContentsDebuggingEnabled(isDebug);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public void loadUrl(String url) {
        // null means the address is not a server path, so it is loaded unchanged and without extra
        // headers.
        String serverUrl = getServerUrl(url);
        if (serverUrl == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(serverUrl, NetRequest.getHeader());
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String serverUrl = getServerUrl(url);
        if (serverUrl == null) {
            super.loadUrl(url, additionalHttpHeaders);
        } else {
            // The caller's headers are put after the NetRequest ones, so on a shared name the
            // caller's value is sent.
            Map<String, String> headers = new HashMap<>(NetRequest.getHeader());
            if (additionalHttpHeaders != null) {
                headers.putAll(additionalHttpHeaders);
            }
            super.loadUrl(serverUrl, headers);
        }
    }

    /**
     * 没有主机名的 http/https 地址或以 "/" 开头的路径，返回服务器上的完整地址；否则返回 null
     * 例："/web/chat" 或 "https:///web/chat" → "http://127.0.0.1:8090/web/chat"（服务器地址取设置）
     */
    private String getServerUrl(String url) {
        // Empty or null input is passed to the WebView unchanged.
        if (BaseUtils.isEmptyString(url)) {
            return null;
        }
        String path;
        // A leading "//" is a scheme-relative address that has a host, so it is not treated as a
        // path.
        if (url.startsWith("/") && !url.startsWith("//")) {
            path = url;
        } else if (url.startsWith("http:///") || url.startsWith("https:///")) {
            path = url.substring(url.indexOf(":///") + 3);
        } else {
            return null;
        }
        String serverAddress = DBHelper.getStringData(KEY_SERVER_ADDRESS, getContext().getString(R.string.server_address));
        // Trailing slashes are cut because path starts with "/"; a setting ending in "/" would
        // otherwise give "//web/chat".
        while (serverAddress.endsWith("/")) {
            serverAddress = serverAddress.substring(0, serverAddress.length() - 1);
        }
        return serverAddress + path;
    }

    /**
     * 发出通知：先给 OnActionListener，再给 NotificationCenter 的观察者
     */
    private void postNotification(final String name, final String data) {
        if (BaseUtils.isEmptyString(name)) {
            return;
        }
        // An empty data string becomes "{}", so observers get at least an empty object text under
        // the "data" key.
        final Notification notification = new Notification(name, new Params().put("data", BaseUtils.isEmptyString(data) ? "{}" : data));
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    LogUtil.i("MobileWebView notification：" + notification);
                }
                if (onActionListener != null) {
                    onActionListener.onReceiveNotification(notification);
                }
                NotificationCenter.defaultCenter().postNotification(notification);
            }
        };
        // On the main thread the dispatch runs inline, which keeps notifications in the order the
        // callbacks raised them; from any other thread it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            handler.post(dispatch);
        }
    }

    private void postNotification(String name, JSONObject data) {
        postNotification(name, data.toString());
    }

    private static JSONObject json(String key, Object value) {
        JSONObject obj = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null title or url gives
            // "{}". A JSONException is printed, and the object is returned without that key.
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 页面调用的接口（在 JavaBridge 线程调用，转到主线程发出）
     * WebView 通过反射调用，所以类和方法都是 public
     */
    public final class JavascriptBridge {
        /**
         * This annotation is what exposes the method to page scripts on API 17 and later.
         */
        @JavascriptInterface
        public void postNotification(String name, String data) {
            MobileWebView.this.postNotification(name, data);
        }
    }

    private class MobileWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https links itself.
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            // tel:, sms:, mailto: and other app links go to the app that handles them.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the launch succeed when getContext() is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.e("No activity for url：" + url);
            }
            // true is returned even when no app handled the link, so the WebView never tries to
            // load the scheme itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The url is sent as {"url": ...} inside the notification's data string.
            postNotification(NOTIFICATION_PAGE_START, json("url", url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            postNotification(NOTIFICATION_PAGE_FINISH, json("url", url));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // From API 23 the newer callback forwards only main-frame errors here, so errors of
            // images or scripts do not mark the page as failed.
            super.onReceivedError(view, errorCode, description, failingUrl);
            onError(errorCode, description, failingUrl);
        }

        private void onError(int errorCode, String description, String failingUrl) {
            JSONObject obj = json("url", failingUrl);
            try {
                // The resulting object holds "url", "code" and "description"; errorCode is one of
                // WebViewClient's ERROR_ constants.
                obj.put("code", errorCode);
                obj.put("description", description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postNotification(NOTIFICATION_RECEIVED_ERROR, obj);
        }
    }

    private class MobileWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any value below 100 asks for the progress to be shown and 100 asks for it to be
            // dismissed; the key is "Progress", capitalised, unlike "url".
            if (newProgress < 100) {
                postNotification(NOTIFICATION_SHOW_PROGRESS, json("Progress", newProgress));
            } else {
                postNotification(NOTIFICATION_DISMISS_PROGRESS, json("Progress", newProgress));
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title goes under the capitalised key "Title".
            postNotification(NOTIFICATION_TITLE_ACTION, json("Title", title));
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (isDebug) {
                LogUtil.i("MobileWebView console：" + consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            }
            // Logging does not consume the message; the default return value is passed on.
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 文件选择（Android 4.1 - 4.4 的 WebView 调用，不是公开接口）
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (onActionListener != null) {
                onActionListener.openFileChooser(uploadFile, acceptType, capture);
            } else {
                // Answering null ends the pending request, so the page can open a chooser again
                // later.
                uploadFile.onReceiveValue(null);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (onActionListener != null) {
                return onActionListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            // The default implementation returns false, which cancels the page's file request.
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    /**
     * 网页行为监听
     */
    public static abstract class OnActionListener {

        //选择文件（Android 5.0 以下）
        public abstract void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        //选择文件（Android 5.0 及以上），返回 true 表示已处理并会回调 filePathCallback
        public abstract boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        //收到通知
        public void onReceiveNotification(Notification notification) {
        }
    }
}
