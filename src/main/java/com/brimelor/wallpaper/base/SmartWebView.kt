/*
 * Wraps a WebView inflated from layout_smart_web_view and sets it up with JavaScript, zoom and
 * default caching. The Back key steps back through the page history. Construction inflates the
 * layout, then configures the WebView, then registers key handling. Callers go through webView
 * directly or through the thin loadUrl, goBack and addJsInterface wrappers.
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
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppSettings3

/**
 * WebView封装 外部使用方法名全部调webView
 */
class SmartWebView<E> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

  var webView: WebView? = null

  init {
    // Must run first: webView stays null until inflation, and setupWebView would then skip all
    // configuration.
    initView()
    setupWebView()
    bindKeyListener()
  }

  private fun bindKeyListener() {
    // From API 28 the unhandled-key callback is used. Earlier versions fall back to the view's own
    // key listener, which receives keys only while the view has focus.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      ViewCompat.addOnUnhandledKeyEventListener(this@SmartWebView, this@SmartWebView)
    } else {
      setOnKeyListener(this)
    }
  }

  private fun handleBackKey(event: KeyEvent?): Boolean {
    // Only the down event goes back, so one press moves back a single page. At the start of the
    // history false is returned, and Back passes on to other handlers.
    if ((event?.keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_DOWN && canGoBack()) {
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

      configureSettings(settings)
      // This setting is static, so it applies to every WebView in the process.
      WebView.setWebContentsDebuggingEnabled(AppSettings3.isDebug())
    }
  }

  private fun initView() {
    LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
    webView = findViewById(R.id.wb)
  }

  private fun configureSettings(settings: WebSettings) {
    settings.apply {
      javaScriptEnabled = true
      javaScriptCanOpenWindowsAutomatically = true
      useWideViewPort = true //将图片调整到适合webView的大小
      loadWithOverviewMode = true //缩放至屏幕的大小
      setSupportZoom(true) //支持缩放
      // Pinch zoom stays available while the on-screen zoom buttons are hidden.
      builtInZoomControls = true
      displayZoomControls = false
      loadsImagesAutomatically = true
      // LOAD_DEFAULT uses cached responses while they are valid and the network otherwise.
      cacheMode = WebSettings.LOAD_DEFAULT
      setSupportMultipleWindows(true)
    }
  }

  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    return handleBackKey(event)
  }

  override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
    return handleBackKey(event)
  }

  fun loadUrl(url: String) {
    webView?.loadUrl(url)
  }

  @SuppressLint("JavascriptInterface")
  fun <T> addJsInterface(obj: Any, name: String) {
    webView?.addJavascriptInterface(obj, name)
  }

  fun goBack() {
    webView?.goBack()
  }

  fun canGoBack(): Boolean {
    return webView?.canGoBack() ?: false
  }

  // Cache of views looked up by id
  @JvmField
  var viewCache: MutableMap<Int, View> = LinkedHashMap()

  fun clearViewCache() {
    viewCache.clear()
  }

  fun findCachedView(resId: Int): View? {
    val map = viewCache
    var view = map[resId]
    if (view == null) {
      view = findViewById(resId)
      if (view != null) {
        map[resId] = view
      }
    }
    return view
  }
}
