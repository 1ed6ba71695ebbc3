/*
 * Wraps a WebView inflated from layout_smart_web_view, with JavaScript, zoom and default caching
 * turned on, and lets the back key step back through page history. Construction inflates the
 * layout, configures the WebView, then binds key handling; the public methods forward to the inner
 * WebView and do nothing if it was not found.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppContextHolder

class SmartWebView<E> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * Must stay declared above the init block: property initializers run in order, so a later
     * declaration would reset it to null after initView set it.
     */
    var webView: WebView? = null

    /**
     * initView must run before setupWebView, because setupWebView uses webView?.apply and would
     * skip all configuration while webView is still null.
     */
    init {
        initView()
        setupWebView()
        bindKeyEvents()
    }

    /**
     * From Android P the unhandled key listener sees keys that no child consumed; older versions
     * fall back to this layout's own key listener.
     */
    private fun bindKeyEvents() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }


    /**
     * Consumes the back key only while history exists, so on the first page it passes on and the
     * host can handle it.
     */
    private fun handleBackKey(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            val settings = this.settings
            configureSettings(settings)
            // This switch is static for all WebViews in the process and is set from
            // AppContextHolder.isEnabled() each time a view is built.
            WebView.setWebContentsDebuggingEnabled(AppContextHolder.isEnabled())
        }
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    private fun configureSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportMultipleWindows(false)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(s: String) {
        webView?.loadUrl(s)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(@NonNull obj: Any, @NonNull paramString: String) {
        webView?.addJavascriptInterface(obj, paramString)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }
}
