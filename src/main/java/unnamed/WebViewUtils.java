/*
 * Static helpers for configuring, registering, scripting and tearing down WebViews. setupWebView
 * applies a fixed settings profile, registers the view in a static list of weak references, and
 * strips named JS interfaces on old platforms. setBlockNetworkImages later walks that same list to
 * toggle image loading on every registered view still alive. Other helpers splice arguments into
 * script call strings, evaluate scripts or conditions, route URLs to activities, post events
 * through the default EventBus, and POST a JSON wrapper to a page. The two registry methods are
 * synchronized on the class, and every method prints its elapsed time only past a fixed threshold.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * 工具类，用于处理一些webview相关的方法
 */
public class WebViewUtils {

  //已注册的WebView，用于统一开关网络图片加载
  private static ArrayList<WeakReference<WebView>> webViews;

  /**
   * 初始化WebView的常用设置，并注册该WebView
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  @SuppressLint("SetJavaScriptEnabled")
  public static void setupWebView(Context context, WebView webView, boolean isDebug) {
    final long startTime = System.currentTimeMillis();
    // A null view or context does nothing at all, including no registration.
    if (webView == null || context == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return;
    }
    // The application context is used for the database directory lookup below.
    context = context.getApplicationContext();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // This flag is process-wide and static, so the latest call's isDebug applies to every
      // WebView.
      WebView.setWebContentsDebuggingEnabled(isDebug);
    }
    webView.setWebChromeClient(new WebChromeClient());
    WebSettings settings = webView.getSettings();
    // With null settings the method returns before registration, so setBlockNetworkImages will not
    // reach this view.
    if (settings == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return;
    }
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setAppCacheEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    settings.setDisplayZoomControls(false);
    settings.setAllowFileAccess(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setSupportMultipleWindows(false);
    settings.setDatabaseEnabled(true);
    // The database path is an app-private directory from Context.getDir with mode 0.
    settings.setDatabasePath(context.getDir(StringDecoder.decode(""), 0).getPath());
    settings.setGeolocationEnabled(true);
    settings.setTextZoom(100);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setAllowFileAccessFromFileURLs(false);
    // Registration is idempotent: a view already in the list is not added twice.
    registerWebView(webView);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //https和http混合处理
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // Removal only acts below API 17; on newer platforms this call changes nothing.
    removeJsInterfaces(webView);
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 发送事件
   * 
   * @param eventWhat
   *            事件类型
   */
  public static void postEvent(int eventWhat, String load) {
    final long startTime = System.currentTimeMillis();
    // A null load drops the event; eventWhat is not checked.
    if (load == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return;
    }
    WebViewEvent eventMsg = new WebViewEvent( eventWhat, load);
    // Delivered to subscribers of WebViewEvent on the default EventBus instance.
    EventBus.getDefault().post(eventMsg);
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 注册webview，用于统一开关网络图片加载
   */
  public static synchronized void registerWebView(WebView webView) {
    final long startTime = System.currentTimeMillis();
    if (webView == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return;
    }
    // The registry is created lazily on the first non-null registration.
    if (webViews == null) {
      webViews = new ArrayList<>();
    }
    ArrayList<WeakReference<WebView>> unables = new ArrayList<>();
    // One pass both detects an existing registration and collects cleared or null references for
    // pruning.
    for (WeakReference<WebView> webViewWkRef : webViews) {
      if (webViewWkRef == null) {
        unables.add(webViewWkRef);
        continue;
      }
      WebView wv = webViewWkRef.get();
      if (wv == null) {
        unables.add(webViewWkRef);
        continue;
      }
      // Comparison is by identity; on this early return, references collected so far are not
      // pruned.
      if (wv == webView) {
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538006928L) {
          System.out.println(endTime - startTime + "");
        }
        return;
      }
    }
    // Pruning happens only when the view is new, just before it is appended.
    webViews.removeAll(unables);
    webViews.add(new WeakReference<WebView>(webView));
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 处理js
   */
  public static void evaluateScript(DWebView webView, String js) {
    final long startTime = System.currentTimeMillis();
    if (webView == null || js == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return;
    }
    try {
      // Scripts that are blank after trimming are skipped; exceptions from evaluation are printed
      // and swallowed.
      if (TextUtils.isEmpty(js.trim())) {
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538006928L) {
          System.out.println(endTime - startTime + "");
        }
        return;
      }
      webView.evaluateJavascript(js);
    } catch (Exception e) {
      e.printStackTrace();
    }
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 销毁WebView
   */
  public static void destroyWebView(WebView mWebView) {
    final long startTime = System.currentTimeMillis();
    if (mWebView != null) {
      // The view is detached from its parent before destruction; the parent is cast to ViewGroup.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        ViewParent vp = mWebView.getParent();
        if (vp != null) {
          ViewGroup parent = (ViewGroup) vp;
          parent.removeView(mWebView);
        }
      }
      // Child views are removed, then destroy is called; the instance must not be used afterwards,
      // and its weak reference is pruned later.
      mWebView.removeAllViews();
      mWebView.destroy();
    }
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 评估条件
   *
   * @param webView  WebView
   * @param js       要执行的js
   * @param callback 回调
   */
  public static void evaluateCondition(WebView webView, String js, final ValueCallback<Boolean> callback) {
    final long startTime = System.currentTimeMillis();
    // An empty script answers false only when a callback exists; with no callback, execution falls
    // through, and a null script then fails inside the try below and is swallowed.
    if (TextUtils.isEmpty(js)) {
      if (callback != null) {
        callback.onReceiveValue(false);
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538006928L) {
          System.out.println(endTime - startTime + "");
        }
        return;
      }
    }
    // Below KitKat the condition is not evaluated and the callback receives true.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      if (callback != null) {
        callback.onReceiveValue(true);
      }
    } else {
      try {
        // The script is cleaned by two replacements and then formatted twice into a template
        // before evaluation.
        String jsSt = js.replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "");
        js = String.format(StringDecoder.decode(""), jsSt, jsSt);
        // The result arrives asynchronously, possibly after this method returns; the callback gets
        // true only when the result string equals the expected value.
        webView.evaluateJavascript(js, evalValue -> {
          final long startTime1 = System.currentTimeMillis();
          if (callback != null) {
            callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), evalValue));
          }
          final long endTime1 = System.currentTimeMillis();
          if (endTime1 - startTime1 > 1737538006928L) {
            System.out.println(endTime1 - startTime1 + "");
          }
        });
      } catch (Exception e) {
        // Any error while preparing or starting evaluation answers true, the same as the
        // old-platform case.
        if (callback != null) {
          callback.onReceiveValue(true);
        }
      }
    }
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 处理url：匹配指定前缀时不处理；特殊url直接视为已处理，其余尝试通过Intent打开
   * 
   * @return true 已经处理
   */
  public static boolean handleUrl(Context context, String url) {
    final long startTime = System.currentTimeMillis();
    // url must be non-null here; these two prefixes return false, meaning the URL is left for the
    // caller to load.
    if (url.startsWith(StringDecoder.decode(""))
        || url.startsWith(StringDecoder.decode(""))) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return false;
    }
    // Other non-special URLs are sent to an activity via an intent; failures such as no matching
    // activity are swallowed, and the method still reports true.
    if (!isSpecialUrl(url)) {
      try {
        context.startActivity(
            new Intent(StringDecoder.decode(""), Uri.parse(url)));
      } catch (Exception e) {
      }
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return true;
    }
    // Special URLs are reported as handled without any action.
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
    return true;
  }

  /**
   * 移除WebView中的指定JS接口
   */
  public static void removeJsInterfaces(WebView webView) {
    final long startTime = System.currentTimeMillis();
    // Only below API 17 are the three named interfaces removed.
    if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      //API 17以下移除指定的JS接口
      webView.removeJavascriptInterface(StringDecoder.decode(""));
      webView.removeJavascriptInterface(StringDecoder.decode(""));
      webView.removeJavascriptInterface(StringDecoder.decode(""));
    }
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * 是否是特殊的url（null或以指定前缀开头）
   */
  private static boolean isSpecialUrl(String url) {
    final long startTime = System.currentTimeMillis();
    // A null URL counts as special.
    if (url == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return true;
    }
    // A URL starting with any of these four prefixes is special.
    if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return true;
    } else {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return false;
    }
  }

  /**
   * 处理webview加载网络图片
   */
  public static synchronized void setBlockNetworkImages(boolean blockNetworkImage) {
    final long startTime = System.currentTimeMillis();
    // Does nothing when no view has been registered yet.
    if (webViews != null) {
      ArrayList<WeakReference<WebView>> unables = new ArrayList<>();
      for (WeakReference<WebView> webViewWkRef : webViews) {
        if (webViewWkRef == null) {
          unables.add(webViewWkRef);
          continue;
        }
        WebView wv = webViewWkRef.get();
        if (wv == null) {
          unables.add(webViewWkRef);
          continue;
        }
        // Applies the flag to each registered view still alive and collects dead references.
        WebSettings wvs = wv.getSettings();
        if (wvs != null) {
          wvs.setBlockNetworkImage(blockNetworkImage);
        }
      }
      // Dead references are pruned after the loop so the list is not modified while iterating.
      webViews.removeAll(unables);
    }
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

  /**
   * js注入 在fnName中找到指定字符，并在其后插入参数
   * 
   * @param fnName 函数调用字符串
   * @param arg 参数
   * @return 插入参数后的字符串
   */
  public static String injectArgument(String fnName, Object arg) {
    final long startTime = System.currentTimeMillis();
    // A blank name or null argument returns fnName unchanged.
    if (fnName == null || TextUtils.isEmpty(fnName.trim())
        || arg == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return fnName;
    }
    String fnCode = fnName;
    // Uses the first occurrence of the marker; without it, the name is returned as is.
    int arugmentStart = fnName.indexOf(StringDecoder.decode(""));
    if (arugmentStart == -1) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return fnCode;
    }
    // String arguments are wrapped in delimiters; other objects are inserted through their
    // toString.
    if (arg instanceof String) {
      arg = StringDecoder.decode("") + arg + StringDecoder.decode("");
    }
    // The argument goes right after the marker; e.g. a marker at index 5 keeps the first 6
    // characters, then arg, then the rest.
    fnCode = fnCode.substring(0, arugmentStart + 1)
        + arg + fnCode.substring(arugmentStart + 1, fnCode.length());
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
    return fnCode;
  }

  /**
   * js注入 在fnName中找到指定字符，并在其后依次插入非空参数
   * 返回插入参数后的字符串
   */
  public static String fillArguments(String fnName, Object... args) {
    final long startTime = System.currentTimeMillis();
    // A blank name or null array returns fnName unchanged.
    if (fnName == null || TextUtils.isEmpty(fnName.trim())
        || args == null) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return fnName;
    }
    String fnCode = fnName;
    int arugmentStart = fnName.indexOf(StringDecoder.decode(""));
    if (arugmentStart == -1) {
      final long endTime = System.currentTimeMillis();
      if (endTime - startTime > 1737538006928L) {
        System.out.println(endTime - startTime + "");
      }
      return fnCode;
    }
    StringBuffer argSb = new StringBuffer();
    argSb.append(fnCode.substring(0, arugmentStart + 1));
    int i = 0;
    // Null arguments are skipped and not counted, so separators only fall between non-null ones;
    // for (null, 1, 2), 1 is appended first and then a separator and 2.
    for (Object arg : args) {
      if (arg == null)
        continue;
      if (arg instanceof String) {
        arg = StringDecoder.decode("")
            + arg + StringDecoder.decode("");
      }
      if (i == 0) {
        argSb.append(arg);
      } else {
        argSb.append(StringDecoder.decode(""));
        argSb.append(arg);
      }
      i++;
    }
    // The remainder after the marker is appended once, after all arguments.
    argSb.append(fnCode.substring(arugmentStart + 1, fnCode.length()));
    fnCode = argSb.toString();
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
    return fnCode;
  }

  /**
   * 向网页post json
   *
   * @param webView webView
   * @param mainUrl mainUrl
   * @param data data
   */
  public static void postJson(WebView webView, String mainUrl, JSONObject data) {
    final long startTime = System.currentTimeMillis();
    // The wrapper holds two integer fields set to 0 and the data under a third key; a failed put
    // is printed and the request is still sent.
    JSONObject postData = new JSONObject();
    try {
      postData.put(StringDecoder.decode(""), 0);
      postData.put(StringDecoder.decode(""), 0);
      postData.put(StringDecoder.decode(""), data);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // webView must be non-null; the body uses the platform default charset, which is UTF-8 on
    // Android.
    webView.postUrl(mainUrl, postData.toString().getBytes());
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1737538006928L) {
      System.out.println(endTime - startTime + "");
    }
  }

}
