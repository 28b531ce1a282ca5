/*
 * Loads one Kwad SDK feed ad into the host's container and relays its events to the shared
 * listener. cancelLoad builds a one-ad scene, waits for the SDK, then calls loadFeedAd, whose
 * callback stores the first ad and its interaction listener. showAd reads those fields and
 * attaches the feed view, and fetchResult reads the ad's AdInfo by reflection. The static
 * accessors give the anonymous callbacks access to the fields, so feedAd stays null until a load
 * succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdController extends KsBiddingAd {
    /**
     * Null until onFeedAdLoad stores the first ad of a successful load; showAd and fetchResult
     * both read it.
     */
    private KsFeedAd feedAd;
    /**
     * Built during load and attached to the ad there, then attached again in showAd right before
     * the view is added.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener;
    /**
     * Only read, as part of the warning that showAd logs.
     */
    private int exposeTimes;

    public KsFeedAdController(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdEventListener2 listener, AdCallback2 callback, String logLabel) {
        super(context, request, config, listener, callback, logLabel);
    }

    @Override
    public boolean isAvailable() {
                // Answers true in every state, without looking at feedAd.
                return true;
    }

    @Override
    public void cancelLoad() {
                // Takes the scene from the base class and asks for exactly one ad.
                KsScene.Builder builder = buildScene();
        builder.adNum(1);

                // Width is set only when a container exists and has been laid out; a width of 0
                // means it is not yet measured, so the SDK's own size is kept.
                if (callback != null && callback.getContainer() != null) {
                        int width = callback.getContainer().getWidth();
            if (width != 0) {
                                builder.width(width);
            }
        }

                // The request waits until the SDK is ready, so it may run after this method
                // returns.
                runWhenSdkReady(() -> loadFeedAd(builder));
    }

    private void loadFeedAd(KsScene.Builder builder) {
                KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                                // On failure the load is marked finished first, then the code and
                                // message are passed on as one joined string.
                                AdLogger3.logInfo(getAdTag(KsFeedAdController.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                                notifyLoadFinished(KsFeedAdController.this);
                                reportLoadError(KsFeedAdController.this, code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                                AdLogger3.logInfo(getLogLabel(KsFeedAdController.this), StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as no fill; if
                // three ads arrive, only the one at index 0 is kept.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                                        notifyNoAd(KsFeedAdController.this);
                    reportError(KsFeedAdController.this, StringDecoder.decode(""));
                    return;
                }
                setFeedAd(KsFeedAdController.this, list.get(0));
                // Extras are read from the stored ad, so this must follow setFeedAd.
                applyExtras(getFeedAd(KsFeedAdController.this).getMediaExtraInfo());
                                // Video starts muted.
                                getFeedAd(KsFeedAdController.this).setVideoSoundEnable(false);

                                // Click, show and dislike map to onAdClicked, onAdExposed and
                                // onAdClosed; every check and every call goes through the same
                                // listener field.
                                setAdInteractionListener2(KsFeedAdController.this, new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLogger3.logDebug(getTagName(KsFeedAdController.this), StringDecoder.decode(""));
                        if (getErrorCallback(KsFeedAdController.this) != null) {
                            getClickCallback(KsFeedAdController.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdLogger3.logDebug(getSdkTag(KsFeedAdController.this), StringDecoder.decode(""));
                        if (getShowListener(KsFeedAdController.this) != null) {
                            getShowCallback(KsFeedAdController.this).onAdExposed();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        AdLogger3.logDebug(getLogTag(KsFeedAdController.this), StringDecoder.decode(""));
                        if (getClickListener(KsFeedAdController.this) != null) {
                            getCloseCallback(KsFeedAdController.this).onAdClosed();
                        }
                    }

                    // Download-tip dialog events are ignored.
                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }
                });
                getFeedAd(KsFeedAdController.this).setAdInteractionListener(getAdInteractionListener(KsFeedAdController.this));
                                // onAdLoaded fires only after the ad and its listener are fully
                                // set up.
                                if (getLoadCallback(KsFeedAdController.this) != null) {
                    getLoadedCallback(KsFeedAdController.this).onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
                // Android's addView throws if the view already has a parent, so a repeated call
                // while the view is attached does nothing; a null ad, activity, callback or
                // container also skips it.
                if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null && callback != null && callback.getContainer() != null) {
                        AdLogger3.logWarn(tag, StringDecoder.decode("") + exposeTimes);
            feedAd.setAdInteractionListener(adInteractionListener);
            callback.getContainer().addView(feedAd.getFeedView(activity));
        }
    }

    @Override
    public Object fetchResult() throws Throwable {
        // A null feedAd or a missing field ends in an exception, which is passed on to the caller.
        AdInfo adInfo = null;
        // The SDK keeps its AdInfo in a private field of the feed ad, read here by reflection
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is private, so access must be opened before get.
        field.setAccessible(true);
        adInfo = (AdInfo) field.get(feedAd);
        return adInfo;
    }

    /**
     * These static helpers let the anonymous listeners read and write private state; several
     * return the same listener or tag under different names.
     */
    public static KsFeedAd getFeedAd(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.feedAd;
    }

    public static KsFeedAd.AdInteractionListener getAdInteractionListener(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.adInteractionListener;
    }

    public static AdEventListener2 getCloseCallback(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static String getLogTag(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.tag;
    }

    public static String getTagName(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.tag;
    }

    /**
     * Same effect as reportLoadError: both call handleError.
     */
    public static void reportError(KsFeedAdController ksFeedAdController, String str) {
        ksFeedAdController.handleError(str);
    }

    public static AdEventListener2 getShowCallback(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static AdEventListener2 getShowListener(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static AdEventListener2 getLoadCallback(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static AdEventListener2 getClickCallback(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    /**
     * Same effect as notifyNoAd: both call finishLoad.
     */
    public static void notifyLoadFinished(KsFeedAdController ksFeedAdController) {
        ksFeedAdController.finishLoad();
    }

    /**
     * Returns the value it stores, like setFeedAd.
     */
    public static KsFeedAd.AdInteractionListener setAdInteractionListener2(KsFeedAdController ksFeedAdController, KsFeedAd.AdInteractionListener adInteractionListener) {
        ksFeedAdController.adInteractionListener = adInteractionListener;
        return adInteractionListener;
    }

    public static String getAdTag(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.tag;
    }

    public static AdEventListener2 getLoadedCallback(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static void notifyNoAd(KsFeedAdController ksFeedAdController) {
        ksFeedAdController.finishLoad();
    }

    public static AdEventListener2 getErrorCallback(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static void reportLoadError(KsFeedAdController ksFeedAdController, String str) {
        ksFeedAdController.handleError(str);
    }

    public static String getSdkTag(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.tag;
    }

    public static KsFeedAd setFeedAd(KsFeedAdController ksFeedAdController, KsFeedAd ksFeedAd) {
        ksFeedAdController.feedAd = ksFeedAd;
        return ksFeedAd;
    }

    public static AdEventListener2 getClickListener(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.listener;
    }

    public static String getLogLabel(KsFeedAdController ksFeedAdController) {
        return ksFeedAdController.tag;
    }
}
