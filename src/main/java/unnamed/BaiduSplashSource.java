/*
 * Wraps the Baidu mobads SplashAd in the BiddingAdLoader contract so the ad framework can load,
 * show and destroy a splash ad. loadAd builds request parameters from the screen size, creates a
 * SplashAd with an anonymous listener, sets the app sid from AppCore config and starts loading.
 * That listener turns SDK callbacks into calls on the inherited listener field. The splashAd field
 * is shared state set only in loadAd, so showAd, getAdObject and fetchAdObject expect loadAd to
 * have run first. On the bidding path, the price is recorded before the load is reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduSplashSource extends BiddingAdLoader {
    
    /**
     * Assigned only by loadAd; destroy is the only method here that checks it for null before use.
     */
    private SplashAd splashAd;
    
    public BaiduSplashSource(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdEventListener2 listener, AdContainer adContainer, String positionId) {
        super(context, request, configItem, listener, adContainer, positionId);
    }
    
    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent's cleanup runs first, then the SDK ad is released only if loadAd created one,
        // so destroy also works before any load.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        long currentTimeMillis7 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis7 > 1737538010586L) {
            System.out.println(currentTimeMillis7 + "");
        }
    }

    @Override
    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds no splash-specific condition; the result is exactly the parent's.
        boolean enabled = super.isEnabled();
        long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis6 > 1737538010586L) {
            System.out.println(currentTimeMillis6 + "");
        }
        return enabled;
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Width and height are taken in dp from the current configuration, not pixels; a 1080 by
        // 2340 px screen at density 3 gives 360 by 780. Three extra key-value pairs are then
        // attached to the request.
        RequestParameters.Builder addExtra = createRequestBuilder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The SDK receives the application context rather than the context field itself, and every
        // SDK event comes back through the listener defined here.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, addExtra.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737538010585L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis5 > 1737538010585L) {
                    System.out.println(currentTimeMillis5 + "");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(logTag, StringDecoder.decode(""));
                // For bidding positions, the SDK's eCPM level string is parsed into a price and
                // stored before onAdLoaded. Code reacting to the load therefore already sees the
                // updated ecpm.
                if (isBiddingType()) {
                    double d = parsePrice(splashAd.getECPMLevel());
                    updateEcpm(d);
                }
                // The listener may be null, so each callback that forwards an event checks it
                // first.
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1737538010585L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                // Clicks map one-to-one to onAdClicked.
                AdLogger3.info(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737538010585L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onAdDismissed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(logTag, StringDecoder.decode(""));
                // Dismissal of the splash is reported to the framework as a close.
                if (listener != null) {
                    listener.onAdClosed();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1737538010585L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onAdExposed() {
                long currentTimeMillis = System.currentTimeMillis();
                // Only logged; exposure reaches the framework from onAdPresent instead, so it is
                // reported once.
                AdLogger3.info(logTag, StringDecoder.decode(""));
                long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis6 > 1737538010585L) {
                    System.out.println(currentTimeMillis6 + "");
                }
            }

            @Override
            public void onAdFailed(String str) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.error(logTag, StringDecoder.decode("") + str);
                // handleFailure receives the SDK's message first, then onLoadFailed runs the
                // loader's own failure path.
                handleFailure(str);
                onLoadFailed();
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737538010585L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onAdPresent() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(logTag, StringDecoder.decode(""));
                // onAdPresent, not onAdExposed, is the SDK event the framework counts as exposure.
                if (listener != null) {
                    listener.onAdExposed();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1737538010585L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onAdSkip() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger3.info(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    // A skip is forwarded as onSkippedVideo even though this is a splash ad.
                    listener.onSkippedVideo();
                }
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis4 > 1737538010585L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            }

            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                // Closing the landing page is only logged and never reaches the listener.
                AdLogger3.info(logTag, StringDecoder.decode(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1737538010585L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        });

        // The app sid from the global config is set on the ad before load is called, after the
        // listener is attached in the constructor.
        splashAd.setAppSid(AppCore.getConfig().getAppSid());
        splashAd.load();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010586L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always SPLASH, independent of position or config.
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010586L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adSourceType;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Showing needs a container view. Without one, the error is logged, reported through
        // handleShowFailure, and the method returns without touching splashAd.
        if (container.getContainerView() == null) {
            String text = StringDecoder.decode("");
            AdLogger3.error(logTag, text);
            handleShowFailure(text);
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis4 > 1737538010586L) {
                System.out.println(currentTimeMillis4 + "");
                return;
            }
            return;
        }

        // The ad is drawn into the container's view; the activity argument is not used. splashAd
        // must already exist from loadAd.
        splashAd.show(container.getContainerView());
        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis5 > 1737538010586L) {
            System.out.println(currentTimeMillis5 + "");
        }
    }

    @Override
    public Object getAdObject() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the SDK object itself, which is null if loadAd has not run.
        SplashAd splashAd2 = splashAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010586L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return splashAd2;
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a named field of splashAd by reflection, then a named field of that value, and
        // returns the inner object. A missing field or a null intermediate value makes the call
        // throw rather than return null.
        Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010586L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return obj;
    }

}
