/*
 * Receives the SDK's app-download lifecycle callbacks for an ad, and its only work is logging an
 * install. The constructor takes an AdLoader but does not keep it, so no callback can reach the
 * loader. The idle, active, paused, failed and finished callbacks do nothing and ignore their byte
 * counts and names. onInstalled is the one callback with an effect: it writes an info log that
 * joins the installed file name and the app name.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * APP 响应下载事件监听
 */
public class AppDownloadTracker implements TTAppDownloadListener {

    /**
     * The AdLoader argument is dropped, so this listener carries no state.
     */
    public AppDownloadTracker(AdLoader adLoader) {
    }

    @Override
    public void onIdle() {
        long __st=System.currentTimeMillis();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538010939L){System.out.println(__et+"");}
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
        long __st=System.currentTimeMillis();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538010939L){System.out.println(__et+"");}
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
        long __st=System.currentTimeMillis();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538010939L){System.out.println(__et+"");}
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
        long __st=System.currentTimeMillis();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538010939L){System.out.println(__et+"");}
    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        long __st=System.currentTimeMillis();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538010939L){System.out.println(__et+"");}
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long __st=System.currentTimeMillis();
        AdLogger3.info(StringDecoder.decode(""),
                fileName+StringDecoder.decode("")+appName);
        long __et=System.currentTimeMillis()-__st;if(__et>1737538010939L){System.out.println(__et+"");}
    }
}
