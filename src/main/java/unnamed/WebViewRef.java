/*
 * Holds a WebView and its callback through weak references, and holds the context strongly. The
 * view and callback can therefore be collected while this holder lives. release clears all three
 * references and marks the holder destroyed.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有 WebView 及其回调
 */
public class WebViewRef {

    private static final String TAG = StringDecoder.decode("");
    /**
     * 是否已释放
     */
    public boolean destroyed = false;
    /**
     * 上下文环境
     */
    public Context context;
    /**
     * WebView 引用
     */
    public WeakReference<WebView> webViewRef;
    /**
     * 回调引用
     */
    public WeakReference<WebViewCallback> callbackRef;

    public WebViewRef(Context context, WebView webView, WebViewCallback callback) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * 获取引用的 WebView，可能为 null
     */
    public WebView getWebView() {
        // Returns null after release and also once the WebView has been collected.
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * 获取引用的回调对象，可能为 null
     */
    public WebViewCallback getCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }

    /**
     * 释放 WebView 引用
     */
    public void release() {
        // The flag is set first, then each reference is cleared and nulled so the getters return
        // null. Each step checks for null, so a second call only sets the flag again.
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
        context = null;
    }
}
