/*
 * Wraps Baidu's FullScreenVideoAd in a BiddingAdLoader. loadAd creates the SDK ad with a callback
 * listener, applies request parameters and the app key from AppCore's config, then starts loading;
 * showAd later displays it. SDK callbacks become calls on the loader's single listener field
 * (exposed, clicked, loaded, dismissed, closed, skipped video). Failures become onLoadError
 * followed by releaseAd. The static helpers each read the listener or codeId field, or forward to
 * an inherited method, so the anonymous callback can reach them. videoAd is null until loadAd
 * runs, so loadAd must come before showAd, getAdObject and fetchAdObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduFullScreenVideoLoader extends BiddingAdLoader {
    /**
     * Set only by loadAd. showAd dereferences it and fetchAdObject reflects on it, so both fail if
     * called before loading.
     */
    private FullScreenVideoAd videoAd;

    /**
     * Passes every argument to BiddingAdLoader and adds no state of its own.
     */
    public BaiduFullScreenVideoLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdEventListener2 listener, AdContainer container, String codeId) {
        super(context, adRequest, item, listener, container, codeId);
    }

    @Override
    public boolean isEnabled() {
        // Uses the same timing pattern as the rest of the class: elapsed milliseconds are printed
        // only above the fixed threshold, and the return value is unaffected.
        long timeStamp = System.currentTimeMillis();
        // Enablement is decided entirely by the superclass.
        boolean enabled = super.isEnabled();
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return enabled;
    }

    @Override
    public void loadAd() {
        long timeStamp = System.currentTimeMillis();
        // The SDK ad is built from the inherited context and positionId, this callback object and
        // a false flag. A new call replaces any previous videoAd.
        videoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                long timeStamp = System.currentTimeMillis();
                // The tag for every log line in these callbacks is codeId, read through one of the
                // codeId helpers.
                AdLogger2.logInfo(getAdCode(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));
                // getLoadListener and getEcpmListener both return loader.listener. The null check
                // therefore guards the same object that receives onAdExposed.
                if (getLoadListener(BaiduFullScreenVideoLoader.this) != null) {
                    getEcpmListener(BaiduFullScreenVideoLoader.this).onAdExposed();
                }
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdClick() {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logInfo(getSlotId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));
                // Both helpers read the same listener field, so the null check protects the
                // onAdClicked call.
                if (getClickListener(BaiduFullScreenVideoLoader.this) != null) {
                    getFailListener(BaiduFullScreenVideoLoader.this).onAdClicked();
                }
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logInfo(getAdUnitId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));

                // For bidding loaders, the SDK's ECPM level goes through the inherited parsePrice
                // and is reported by sendEcpm. This happens before onAdLoaded below, so the price
                // is already sent when listeners hear the ad is ready.
                if (isBiddingType()) {
                    double price = parsePrice(getAd(BaiduFullScreenVideoLoader.this).getECPMLevel());
                    reportEcpm(BaiduFullScreenVideoLoader.this, price);
                }

                // Listeners learn the ad is loaded here, once the video download succeeds, not in
                // the SDK's onAdLoaded callback, which only logs.
                if (getCompleteListener(BaiduFullScreenVideoLoader.this) != null) {
                    getVideoListener(BaiduFullScreenVideoLoader.this).onAdLoaded();
                }
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logError(getVideoId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));

                // A failed download is reported through onLoadError and then the ad is released.
                // The listener is not called directly on this path.
                reportLoadErrorMessage(BaiduFullScreenVideoLoader.this, StringDecoder.decode(""));
                callReleaseAd(BaiduFullScreenVideoLoader.this);
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void playCompletion() {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logInfo(getSessionId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));
                // Playback completion is surfaced to the listener as onAdDismissed.
                if (getPlayCompletionListener(BaiduFullScreenVideoLoader.this) != null) {
                    getPlayListener(BaiduFullScreenVideoLoader.this).onAdDismissed();
                }
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdClose(float v) {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logInfo(getTagId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));
                // The float argument is ignored. Closing is forwarded as onAdClosed on the shared
                // listener.
                if (getCloseListener(BaiduFullScreenVideoLoader.this) != null) {
                    getRewardListener(BaiduFullScreenVideoLoader.this).onAdClosed();
                }
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logError(getAdSource(BaiduFullScreenVideoLoader.this), StringDecoder.decode("") + errorMsg);
                // The SDK's error text goes to onLoadError and then releaseAd runs, the same
                // sequence as a failed video download.
                handleLoadError(BaiduFullScreenVideoLoader.this, errorMsg);
                handleLoadFailure(BaiduFullScreenVideoLoader.this);
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdSkip(float v) {
                long timeStamp = System.currentTimeMillis();
                AdLogger2.logInfo(getPlacementId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));
                // The float argument is ignored. A skip is forwarded as onSkippedVideo.
                if (getSkipListener(BaiduFullScreenVideoLoader.this) != null) {
                    getSkipCallback(BaiduFullScreenVideoLoader.this).onSkippedVideo();
                }
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long timeStamp = System.currentTimeMillis();
                // Only logs. The loaded notification is deliberately delayed until
                // onVideoDownloadSuccess.
                AdLogger2.logInfo(getRequestId(BaiduFullScreenVideoLoader.this), StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - timeStamp;
                if (cost > 1737538010589L) {
                    System.out.println(cost + "");
                }
            }
        }, false);
        // Parameters and the app sid are set after construction but before load(), so the request
        // carries them. Calling load() earlier would send it without them.
        videoAd.setRequestParameters(createRequestBuilder().build());
        // The app key from AppCore's global config is used as the SDK's app sid.
        videoAd.setAppSid(AppCore.getConfig().getAppKey());
        videoAd.load();
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long timeStamp = System.currentTimeMillis();
        // Always reports this loader as a full-screen video source.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long timeStamp = System.currentTimeMillis();
        // The activity argument is unused, because the SDK ad shows itself. This throws if loadAd
        // has not run, since videoAd is still null.
        videoAd.show();
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public Object getAdObject() {
        long timeStamp = System.currentTimeMillis();
        // Returns the raw SDK object, which is null before loadAd.
        FullScreenVideoAd ad = videoAd;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return ad;
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        long timeStamp = System.currentTimeMillis();
        // Reads a private field of videoAd by reflection, then a field of that value, using names
        // produced by StringDecoder. Any missing field or reflection error propagates as the
        // declared Throwable.
        Object adObject = ReflectUtils.reflect((Object) ReflectUtils.reflect(videoAd)
                .field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return adObject;
    }

    /**
     * Forwards to the inherited releaseAd. handleLoadFailure does exactly the same.
     */
    public static void callReleaseAd(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        loader.releaseAd();
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Lets the callback read videoAd for its ECPM level. It is non-null there because the callback
     * is attached to that object.
     */
    public static FullScreenVideoAd getAd(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        FullScreenVideoAd ad = loader.videoAd;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return ad;
    }

    /**
     * Each of the AdEventListener2 helpers in this class returns the same loader.listener field.
     * They differ only in name, so any pair used in a check-then-call reads one object.
     */
    public static AdEventListener2 getVideoListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getSkipListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getSkipCallback(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getPlayListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Forwards the message to the inherited onLoadError. reportLoadErrorMessage behaves
     * identically.
     */
    public static void handleLoadError(BaiduFullScreenVideoLoader loader, String errorMsg) {
        long timeStamp = System.currentTimeMillis();
        loader.onLoadError(errorMsg);
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Receives the price parsed in onVideoDownloadSuccess, boxed as a Double, and hands it to the
     * inherited sendEcpm.
     */
    public static void reportEcpm(BaiduFullScreenVideoLoader loader, Double price) {
        long timeStamp = System.currentTimeMillis();
        loader.sendEcpm(price);
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    public static void reportLoadErrorMessage(BaiduFullScreenVideoLoader loader, String errorMsg) {
        long timeStamp = System.currentTimeMillis();
        loader.onLoadError(errorMsg);
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    public static AdEventListener2 getCloseListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getEcpmListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getFailListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getClickListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Used after onLoadError on the SDK failure path, so the ad is released only once the error
     * has been recorded.
     */
    public static void handleLoadFailure(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        loader.releaseAd();
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
    }

    public static AdEventListener2 getLoadListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getPlayCompletionListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getRewardListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static AdEventListener2 getCompleteListener(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        AdEventListener2 result = loader.listener;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Every String helper here returns loader.codeId. They differ only in name and each serves as
     * a log tag in one callback.
     */
    public static String getVideoId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getAdCode(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getAdUnitId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getAdSource(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getPlacementId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getRequestId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getSlotId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getSessionId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getTagId(BaiduFullScreenVideoLoader loader) {
        long timeStamp = System.currentTimeMillis();
        String result = loader.codeId;
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010589L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
