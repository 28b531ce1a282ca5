/*
 * Pairs a strongly held Context with weakly held WebView and BannerAdHost references, so holding
 * this object keeps only the Context alive. The getters return null once a referent has been
 * garbage collected or after release. release also sets destroyed and drops the Context.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 一个弱引用，不会阻止 WebView 被GC。
 */
public class WebViewHolder {

    private static final String tag = StringDecoder.decode("");
    public Context context;
    /**
     * Set to true only by release and never reset.
     */
    public boolean destroyed = false;
    public WeakReference<WebView> webViewRef;
    public WeakReference<BannerAdHost> listenerRef;

    public WebViewHolder(Context context, WebView webView, BannerAdHost listener) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Callers must handle null here, both after release and whenever the WebView has been garbage
     * collected.
     */
    public WebView getWebView() {
        long currentTimeMillis = System.currentTimeMillis();
        WebView webView = webViewRef != null ? webViewRef.get() : null;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538010719L) {
            System.out.println(trackTime + "");
        }
        return webView;
    }

    /**
     * 清除所有引用
     */
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        // A second call finds both references already null and only repeats the flag and context
        // assignments.
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        this.context = null;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538010719L) {
            System.out.println(trackTime + "");
        }
    }

    public BannerAdHost getListener() {
        long currentTimeMillis = System.currentTimeMillis();
        BannerAdHost bannerAdHost = listenerRef != null ? listenerRef.get() : null;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538010719L) {
            System.out.println(trackTime + "");
        }
        return bannerAdHost;
    }
}
