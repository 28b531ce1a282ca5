/*
 * Loads a splash screen ad through KsAdSDK, keeps it in splashAd, and later shows it by adding the
 * ad's view to the container supplied by the inherited callback. cancelLoad starts the request
 * once the SDK is ready. The load listener either stores the ad and reports onAdLoaded, or routes
 * the failure to onLoadFailed and then reportLoadError. The static helpers only read adListener,
 * key or splashAd, or forward to those failure methods, and the anonymous listeners call them with
 * KsSplashController.this. showAd and fetchResult depend on a successful load having set splashAd
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

/**
 * 快手开屏广告
 */
public class KsSplashController extends KsBiddingAd {

    /**
     * Null until onSplashScreenAdLoad receives a non-null ad. While it is null, showAd does
     * nothing and fetchResult throws a NullPointerException at getClass.
     */
    private KsSplashScreenAd splashAd;

    /**
     * Adds no state of its own and passes every argument to KsBiddingAd. The adListener, key and
     * callback fields used below are inherited, not declared in this class.
     */
    public KsSplashController(Context context, AdRequest adRequest,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              AdEventListener2 adEventListener,
                              AdCallback2 adCallback, String sourceKey) {
        super(context, adRequest, positionConfigItem, adEventListener, adCallback, sourceKey);
    }

    /**
     * Every AdEventListener2 getter of this shape returns the same controller.adListener field,
     * whatever its name suggests. So when a listener below null-checks through one getter and then
     * calls through another, it still tests and calls the same object.
     */
    public static AdEventListener2 getSplashListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static AdEventListener2 getAdCallback(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static AdEventListener2 getPageListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    /**
     * Forwards to onLoadFailed, exactly as handleNoAd does. The load listener always follows it
     * with a reportLoadError call carrying the reason.
     */
    public static void resetSplash(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        controller.onLoadFailed();
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }

    public static AdEventListener2 getShowListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    /**
     * getPageKey, getSlotKey, getPositionKey, getClickKey, getRequestKey, getAdKey and getTitleKey
     * all return the same controller.key, which the listeners pass as the first argument to
     * AdLogger3.
     */
    public static String getPageKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    /**
     * Leaves key untouched and forwards reason to reportLoadError, exactly like notifyLoadError.
     */
    public static void setPageKey(KsSplashController controller, String reason) {
        long currentTimeMillis = System.currentTimeMillis();
        controller.reportLoadError(reason);
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }

    public static AdEventListener2 getLoadListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static String getSlotKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    public static AdEventListener2 getRenderListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static void notifyLoadError(KsSplashController controller, String reason) {
        long currentTimeMillis = System.currentTimeMillis();
        controller.reportLoadError(reason);
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }

    public static AdEventListener2 getErrorListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static AdEventListener2 getCloseListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static String getPositionKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    public static String getClickKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    public static String getRequestKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    public static void handleNoAd(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        controller.onLoadFailed();
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }

    public static AdEventListener2 getSkipListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static KsSplashScreenAd getSplashAd(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        KsSplashScreenAd ad = controller.splashAd;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return ad;
    }

    public static String getAdKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    public static AdEventListener2 getDownloadListener(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 listener = controller.adListener;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return listener;
    }

    public static String getTitleKey(KsSplashController controller) {
        long currentTimeMillis = System.currentTimeMillis();
        String key = controller.key;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return key;
    }

    /**
     * Stores ad in the private field and returns the same reference, so the load listener can
     * assign it through the controller.
     */
    public static KsSplashScreenAd setSplashAd(KsSplashController controller, KsSplashScreenAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        controller.splashAd = ad;
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return ad;
    }

    /**
     * Builds the request from the inherited buildScene() builder and registers an anonymous
     * listener. Results come back only through that listener, never as a return value.
     */
    private void loadSplashAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager()
                .loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {

                    // Logs the SDK code and message, then marks the load as failed. It reports the
                    // reason as the code and message joined by a decoded string, with onLoadFailed
                    // running before reportLoadError, the same order used for a null ad.
                    @Override
                    public void onError(int code, String message) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.error(getTitleKey(KsSplashController.this),
                                StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                        resetSplash(KsSplashController.this);
                        notifyLoadError(KsSplashController.this,
                                code + StringDecoder.decode("") + message);
                        long trackTime = System.currentTimeMillis() - currentTimeMillis;
                        if(trackTime > 1737538009462L) {
                            System.out.println(trackTime + "");
                        }
                    }

                    // Does nothing with the value; only errors and loaded ads are acted on.
                    @Override
                    public void onRequestResult(int i) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long trackTime = System.currentTimeMillis() - currentTimeMillis;
                        if(trackTime > 1737538009462L) {
                            System.out.println(trackTime + "");
                        }
                    }

                    /**
                     * 开屏广告加载回调，广告可能为 null
                     *
                     * @param nativeAd 开屏广告
                     */
                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd nativeAd) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AdLogger3.info(getRequestKey(KsSplashController.this), StringDecoder.decode("") + nativeAd);
                        // A null ad counts as a failed load with its own reason string. splashAd
                        // keeps whatever value it had before.
                        if (nativeAd == null) {
                            handleNoAd(KsSplashController.this);
                            setPageKey(KsSplashController.this, StringDecoder.decode(""));
                            long trackTime = System.currentTimeMillis() - currentTimeMillis;
                            if(trackTime > 1737538009462L) {
                                System.out.println(trackTime + "");
                            }
                            return;
                        }
                        // Order matters here. The ad is stored before setMediaExtraInfo reads it
                        // back through getSplashAd, and before onAdLoaded is signalled, so
                        // anything reacting to that signal already finds splashAd set.
                        setSplashAd(KsSplashController.this, nativeAd);
                        KsSplashController.this.setMediaExtraInfo(getSplashAd(KsSplashController.this).getMediaExtraInfo());
                        // If adListener is null, no load notification is sent, but the ad stays
                        // stored and showAd can still use it.
                        if (getDownloadListener(KsSplashController.this) != null) {
                            getPageListener(KsSplashController.this).onAdLoaded();
                        }
                        long trackTime = System.currentTimeMillis() - currentTimeMillis;
                        if(trackTime > 1737538009462L) {
                            System.out.println(trackTime + "");
                        }
                    }
                });
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }

    /**
     * Reports true regardless of whether splashAd has been loaded.
     */
    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return true;

    }

    /**
     * Starts the splash load by handing loadSplashAd to the inherited runWhenSdkReady, which
     * decides when it runs.
     */
    @Override
    public void cancelLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        runWhenSdkReady(this::loadSplashAd);
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }

    }

    /**
     * Reads an AdTemplate out of the SDK ad object by reflection, looking the field up by a
     * decoded name on splashAd's runtime class, and returns its first AdInfo. getDeclaredField
     * searches only that exact class, not its superclasses. A missing field therefore throws
     * NoSuchFieldException, which propagates to the caller.
     */
    @Override
    public Object fetchResult() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        String fieldName = StringDecoder.decode("");
        Field field = splashAd.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        // A null template or an empty adInfoList yields null instead of an exception. With two
        // entries, only index 0 is returned.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
        return adInfo;
    }

    /**
     * Unless an ad was loaded and the inherited callback supplies a non-null container, this
     * silently does nothing: no log and no listener call.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (splashAd != null && callback != null && callback.getContainer() != null) {
            AdLogger3.debug(key, StringDecoder.decode("") + adId);
            attachSplashView(activity, callback.getContainer());
        }
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }

    /**
     * Asks the SDK ad for its view, wiring in the interaction listener below, and appends that
     * view as the last child of parent. A null view leaves parent unchanged. A click maps to
     * onAdClicked, show start maps to onAdExposed, and both show end and skip map to onAdClosed.
     */
    private void attachSplashView(Activity activity, ViewGroup parent) {
        long currentTimeMillis = System.currentTimeMillis();
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(getClickKey(KsSplashController.this), StringDecoder.decode(""));
                if (getCloseListener(KsSplashController.this) != null) {
                    getAdCallback(KsSplashController.this).onAdClicked();
                }
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            @Override
            public void onAdShowError(int errorCode, String extraMsg) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(getPositionKey(KsSplashController.this),
                        StringDecoder.decode("") + errorCode + StringDecoder.decode("") + extraMsg);
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            @Override
            public void onAdShowStart() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(getAdKey(KsSplashController.this), StringDecoder.decode(""));
                if (getSplashListener(KsSplashController.this) != null) {
                    getRenderListener(KsSplashController.this).onAdExposed();
                }
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            @Override
            public void onAdShowEnd() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(getPageKey(KsSplashController.this), StringDecoder.decode(""));
                if (getSkipListener(KsSplashController.this) != null) {
                    getErrorListener(KsSplashController.this).onAdClosed();
                }
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            // Reported the same way as onAdShowEnd, through onAdClosed on adListener.
            @Override
            public void onSkippedAd() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(getSlotKey(KsSplashController.this), StringDecoder.decode(""));
                if (getLoadListener(KsSplashController.this) != null) {
                    getShowListener(KsSplashController.this).onAdClosed();
                }
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            // This callback and the two download tips dialog callbacks after it have empty bodies
            // and notify nothing.
            @Override
            public void onDownloadTipsDialogShow() {
                long currentTimeMillis = System.currentTimeMillis();
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long currentTimeMillis = System.currentTimeMillis();
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long currentTimeMillis = System.currentTimeMillis();
                long trackTime = System.currentTimeMillis() - currentTimeMillis;
                if(trackTime > 1737538009462L) {
                    System.out.println(trackTime + "");
                }
            }
        });
        if (splashView != null) {
            parent.addView(splashView);
        }
        long trackTime = System.currentTimeMillis() - currentTimeMillis;
        if(trackTime > 1737538009463L) {
            System.out.println(trackTime + "");
        }
    }
}
