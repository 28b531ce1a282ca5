/*
 * Wraps one RewardVideoAD from the com.qq.e SDK as a bidding reward ad for the surrounding ad
 * framework. cancelLoad starts the work: it builds an SDK listener, creates the ad and calls
 * loadAD. The listener then turns SDK events into a price result, events on the shared
 * AdEventListener2, and updates to the shared Article config. Bid outcomes go back to the SDK
 * through doLoadAd2 (win) and doNotify (loss), and showAd plays the ad at most once. The listener
 * and the outer methods share the adLoaded, loadCompleted and showRequested flags, and the
 * listener reaches them through static accessors that each read or write a single field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends BaseBiddingRewardAd, whose logTag, slotId, sourceName, posId, bidPrice, context and
 * adListener fields are read here.
 */
public class RewardVideoAdWrapper extends BaseBiddingRewardAd {
    /**
     * Stays null until cancelLoad runs. doLoadAd2, doNotify, isShown and showAd check it for null
     * first, and buildJsonResult passes it on as is.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Holds four entries filled in the constructor. The whole list is handed to
     * AdManager.recordShow when showAd starts playback.
     */
    private ArrayList<String> extraParams;
    /**
     * Built once in the constructor. It is passed to checkSlot in onADShow and onError, and to
     * recordShow in showAd.
     */
    private String adTag;
    /**
     * Set by the first onADLoad, and nothing in this class resets it. Later onADLoad calls return
     * early, and onError uses it to tell a failure after loading from a failed load.
     */
    private boolean adLoaded = false;
    /**
     * Set just before showAD is called. From then on, showAd refuses another attempt and isShown
     * reports true, even before the SDK itself reports hasShown.
     */
    private boolean showRequested = false;
    /**
     * Set true in onADLoad through setLoadCompleted, after the price and extras have been
     * recorded.
     */
    private boolean loadCompleted;
    /**
     * Field initializers run after the super constructor returns, so this captures whatever
     * adListener the base class holds at that point. A later change to adListener is not seen
     * through this field.
     */
    private final AdEventListener2 callback = adListener;
    /**
     * Also evaluated after super returns. getConfig, getAdConfig, getPositionConfig, getSettings
     * and getPolicy all return this one Article object.
     */
    private final Article adConfig = getArticle();

    /**
     * Every argument goes to the base class unchanged. Apart from the field initializers, only
     * adTag and extraParams are set here.
     */
    public RewardVideoAdWrapper(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig, AdEventListener2 callback, AdContainer adContainer, String adKey) {
        super(context, request, positionConfig, callback, adContainer, adKey);

        // The position type and hashCode are appended to a decoded prefix. Two wrappers for the
        // same position type therefore carry different tags as long as their hash codes differ.
        this.adTag = StringDecoder.decode("") + positionConfig.getAdPositionType() + hashCode();
        this.extraParams = new ArrayList<>();
        extraParams.add(StringDecoder.decode(""));
        extraParams.add(StringDecoder.decode(""));
        extraParams.add(StringDecoder.decode(""));
        extraParams.add(StringDecoder.decode(""));
    }

    /**
     * Always returns true. The timing block cannot change the result.
     */
    @Override
    public boolean isAvailable() {
        // This start/duration pair recurs in every method except the constructor. The print fires
        // only when elapsed milliseconds exceed the fixed constant, and no result or state depends
        // on it.
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return true;
    }

    /**
     * Reports a bidding win to the SDK, using the base class's bidPrice. Nothing is sent if
     * cancelLoad has not yet created the ad. No load is started here.
     */
    @Override
    public void doLoadAd2() {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(bidPrice);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Reports a bidding loss. It logs its own bid price, the source, the winning network adn and
     * the winning price, then passes winnerPrice, the fixed value 1 and adn to
     * sendLossNotification. Does nothing if the ad was never created.
     */
    @Override
    public void doNotify(String adn, int winnerPrice) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            AdLogger3.log(logTag, StringDecoder.decode("") + getBidInfo().getPrice() + StringDecoder.decode("") + this.sourceName + StringDecoder.decode("") + adn + StringDecoder.decode("") + winnerPrice);
            rewardVideoAD.sendLossNotification(winnerPrice, 1, adn);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Unconditionally returns true, so a caller that checks it never skips loading this ad.
     */
    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return true;
    }

    /**
     * Unconditionally returns true, whatever the context.
     */
    @Override
    public boolean hasActivity() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return true;
    }

    /**
     * Delegates to the base parseJsonObject with the current ad, which is still null if cancelLoad
     * has not run. Any Throwable it raises propagates to fetchResult's caller.
     */
    public JSONObject buildJsonResult() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = parseJsonObject(rewardVideoAD);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * True once showAd has set showRequested, or when the SDK reports the ad as shown. False while
     * no ad exists and no show was requested.
     */
    @Override
    public boolean isShown() {
        long startTime = System.currentTimeMillis();
        boolean result = showRequested || (rewardVideoAD != null && rewardVideoAD.hasShown());
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Starts a load rather than cancelling one: it builds the listener, creates the SDK ad from
     * context, sourceName and posId, and calls loadAD. A second call replaces rewardVideoAD with a
     * fresh ad, but adLoaded keeps its old value of true. The new ad's onADLoad then returns early
     * without pricing.
     */
    @Override
    public void cancelLoad() {
        long startTime = System.currentTimeMillis();
        // The anonymous listener reaches the wrapper's fields through the static accessors at the
        // end of the class. Each event logs under logTag and then, where the callback is set,
        // forwards to it.
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            // Runs when the SDK finishes loading. The first call marks adLoaded, reports ECPM and
            // ECPM level, stores the SDK extra info, marks loadCompleted and fires onAdLoaded. A
            // repeat call stops after logging.
            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(readLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode("") + getSlotKey(RewardVideoAdWrapper.this) + StringDecoder.decode("") + getChannelName(RewardVideoAdWrapper.this));
                if (isAdLoaded(RewardVideoAdWrapper.this)) {
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1737538014339L) {
                        System.out.println(duration + "");
                    }
                    return;
                } else {
                    // Setting the flag here, before any reporting, also makes a later onError take
                    // the after-load branch.
                    setAdLoaded(RewardVideoAdWrapper.this, true);
                }
                // getECPM and getECPMLevel are read from the ad the field currently holds and
                // handed to the base onPriceResult.
                onPriceResult(getRewardVideoAD(RewardVideoAdWrapper.this).getECPM(), getRewardVideoAD(RewardVideoAdWrapper.this).getECPMLevel());

                saveExtras(getRewardVideoAD(RewardVideoAdWrapper.this).getExtraInfo());
                setLoadCompleted(RewardVideoAdWrapper.this, true);
                // getAdEvents and getCallbackListener return the same callback field, so this
                // check guards the call below.
                if (getAdEvents(RewardVideoAdWrapper.this) != null) {
                    getCallbackListener(RewardVideoAdWrapper.this).onAdLoaded();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // Only logs. Caching completion changes no state and never reaches the callback.
            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(loadLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // On display, updates the shared Article before notifying. setEnabled2 receives
            // AdManager's checkSlot result for adTag, and setVisible receives checkPermission for
            // a decoded key and the Article's own comment. onAdExposed then goes to the callback
            // if it is set.
            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(fetchLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode("") + getPlacementId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + getProviderName(RewardVideoAdWrapper.this));
                boolean b = AdManager.getInstance().checkSlot(getAdTag(RewardVideoAdWrapper.this));
                getAdConfig(RewardVideoAdWrapper.this).setEnabled2(b);
                // getPositionConfig returns adConfig, the Article, not the PositionConfigItem
                // passed to the constructor.
                boolean b1 = AdManager.getInstance().checkPermission(StringDecoder.decode(""), getPositionConfig(RewardVideoAdWrapper.this).getComment());
                getPolicy(RewardVideoAdWrapper.this).setVisible(b1);
                if (getCallback(RewardVideoAdWrapper.this) != null) {
                    getEventSink(RewardVideoAdWrapper.this).onAdExposed();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // Only logs the slot and source. Exposure reaches the callback from onADShow, not from
            // here.
            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(currentLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode("") + getSlotId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + getSourceName(RewardVideoAdWrapper.this));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // Before onAdClicked fires, the Article's selected flag is set from AdManager's
            // current selection flag. Both steps happen only when the callback is set.
            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(lookupLogTag(RewardVideoAdWrapper.this), StringDecoder.decode(""));
                if (getListener(RewardVideoAdWrapper.this) != null) {
                    getConfig(RewardVideoAdWrapper.this).setSelected(AdManager.getInstance().getSelectionFlag());
                    getPlayListener(RewardVideoAdWrapper.this).onAdClicked();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // Video completion is forwarded to the callback as onAdDismissed. onAdCompleted is
            // sent from onADClose.
            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(copyLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode(""));
                if (getStatusListener(RewardVideoAdWrapper.this) != null) {
                    getAdCallback(RewardVideoAdWrapper.this).onAdDismissed();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // On close, the callback receives onAdCompleted first. The Article's selected flag is
            // refreshed next, and onAdClosed comes last.
            @Override
            public void onADClose() {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(getLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode(""));
                if (getSessionListener(RewardVideoAdWrapper.this) != null) {
                    getAdStatusSink(RewardVideoAdWrapper.this).onAdCompleted();
                    getSettings(RewardVideoAdWrapper.this).setSelected(AdManager.getInstance().getSelectionFlag());
                    getNotifier(RewardVideoAdWrapper.this).onAdClosed();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // Splits failures on adLoaded. After a successful load, checkSlot runs for adTag, the
            // error text is stored, and notifyListener receives the SDK code and message. Before
            // any load, the bid is reported with an empty network, price 0 and the fixed value 3,
            // a failure message is recorded, and closeAd ends the load.
            @Override
            public void onError(AdError adError) {
                long startTime = System.currentTimeMillis();
                // These fallbacks apply only when adError is null, and in that case the method
                // returns right after logging.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                AdLogger3.log(obtainLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode("") + getPositionId(RewardVideoAdWrapper.this) + StringDecoder.decode("") + getVendorName(RewardVideoAdWrapper.this) + StringDecoder.decode("") + (adError != null ? adError.getErrorMsg() : ""));

                // A null error is only logged. No listener call and no bid notification follows.
                if (adError == null) {
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1737538014339L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                if (isAdLoaded(RewardVideoAdWrapper.this)) {
                    // The boolean that checkSlot returns is not kept here, unlike in onADShow.
                    AdManager.getInstance().checkSlot(getAdTag(RewardVideoAdWrapper.this));
                    storeErrorMessage(RewardVideoAdWrapper.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    RewardVideoAdWrapper.this.notifyListener(code, msg);
                } else {
                    RewardVideoAdWrapper.this.notifyBidResult("", 0, 3);
                    reportFailureMessage(RewardVideoAdWrapper.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    closeAd(RewardVideoAdWrapper.this);
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }

            // Logs the value stored under a decoded key, then reports the reward to the callback
            // as onAdStarted. map must be non-null, because get is called on it without a check.
            @Override
            public void onReward(Map<String, Object> map) {
                long startTime = System.currentTimeMillis();
                AdLogger3.log(takeLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + StringDecoder.decode(""));
                Object verifyConfig = map.get(StringDecoder.decode(""));
                AdLogger3.log(peekLogTag(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this + "" + verifyConfig);
                if (getReporter(RewardVideoAdWrapper.this) != null) {
                    getRewardCallback(RewardVideoAdWrapper.this).onAdStarted();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1737538014339L) {
                    System.out.println(duration + "");
                }
            }
        };
        // The SDK ad is created only here, so every null check on rewardVideoAD asks whether this
        // line has run.
        rewardVideoAD = createRewardVideoAd(context, sourceName, rewardVideoADListener, posId);
        // The outcome of the load comes back through the listener above, not as a return value.
        rewardVideoAD.loadAD();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Plays the ad at most once per wrapper. A call after an earlier request only logs an error.
     * If no ad has been created, nothing happens. If the SDK already reports hasShown, only an
     * error is logged. activityRef is never passed to the SDK, because showAD takes no arguments.
     */
    @Override
    public void showAd(Activity activityRef) {
        long startTime = System.currentTimeMillis();
        if (showRequested) {
            AdLogger3.logError(null, StringDecoder.decode(""));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1737538014339L) {
                System.out.println(duration + "");
            }
            return;
        }

        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                // The flag is set before recordShow and showAD, so a showAd call made while they
                // run returns early.
                showRequested = true;
                AdManager.getInstance().recordShow(adTag, extraParams);
                rewardVideoAD.showAD();
            } else {
                AdLogger3.logError(null, StringDecoder.decode(""));
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the JSON from buildJsonResult typed as Object. Any Throwable propagates unchanged.
     */
    @Override
    public Object fetchResult() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = buildJsonResult();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the base logTag. peekLogTag, readLogTag, fetchLogTag, loadLogTag, takeLogTag,
     * obtainLogTag, copyLogTag, lookupLogTag and currentLogTag all return this same field for the
     * listener events.
     */
    public static String getLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the callback captured at construction. Every AdEventListener2 accessor in this class
     * returns this same object, so a null check through one covers a call through another.
     */
    public static AdEventListener2 getListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the base slotId, as getPlacementId, getSlotKey and getPositionId also do.
     */
    public static String getSlotId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.slotId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the base sourceName, as getVendorName, getChannelName and getProviderName also do.
     */
    public static String getSourceName(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.sourceName;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getCallbackListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getAdEvents(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the per-instance tag built in the constructor, for the AdManager checkSlot calls in
     * the listener.
     */
    public static String getAdTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.adTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getPlacementId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.slotId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String peekLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getSlotKey(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.slotId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getAdCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String readLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String fetchLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Reads adLoaded. onADLoad uses it to ignore repeats, and onError uses it to choose its
     * branch.
     */
    public static boolean isAdLoaded(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        boolean result = rewardVideoAdWrapper.adLoaded;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the adConfig Article. onADClick writes its selected flag through this accessor.
     */
    public static Article getConfig(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        Article result = rewardVideoAdWrapper.adConfig;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String loadLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static Article getAdConfig(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        Article result = rewardVideoAdWrapper.adConfig;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getRewardCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String takeLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Passes the combined code and message text to the base setErrorMessage. Only onError's
     * after-load branch calls it.
     */
    public static void storeErrorMessage(RewardVideoAdWrapper rewardVideoAdWrapper, String str) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdWrapper.setErrorMessage(str);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    public static String obtainLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Passes the text to the base setFailureMessage. Only onError's load-failure branch calls it,
     * just before closeAd.
     */
    public static void reportFailureMessage(RewardVideoAdWrapper rewardVideoAdWrapper, String str) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdWrapper.setFailureMessage(str);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the Article adConfig, whose comment onADShow passes to checkPermission.
     */
    public static Article getPositionConfig(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        Article result = rewardVideoAdWrapper.adConfig;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static Article getSettings(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        Article result = rewardVideoAdWrapper.adConfig;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Writes loadCompleted and returns the value written. Its only caller, onADLoad, passes true.
     */
    public static boolean setLoadCompleted(RewardVideoAdWrapper rewardVideoAdWrapper, boolean z) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdWrapper.loadCompleted = z;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return z;
    }

    public static Article getPolicy(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        Article result = rewardVideoAdWrapper.adConfig;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String copyLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getVendorName(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.sourceName;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Calls the base onLoadFailed. onError calls it last, so the failure message has already been
     * recorded.
     */
    public static void closeAd(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdWrapper.onLoadFailed();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the field as it stands now. After a second cancelLoad it is the newer ad, even
     * inside events raised by the older one.
     */
    public static RewardVideoAD getRewardVideoAD(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        RewardVideoAD result = rewardVideoAdWrapper.rewardVideoAD;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the same callback object; onADClose sends onAdClosed through it.
     */
    public static AdEventListener2 getNotifier(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the same slotId as getSlotId; onError's log uses it.
     */
    public static String getPositionId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.slotId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the same callback object; onReward checks it for null before reporting.
     */
    public static AdEventListener2 getReporter(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getEventSink(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String lookupLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static AdEventListener2 getStatusListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns sourceName again; onADLoad's log uses it.
     */
    public static String getChannelName(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.sourceName;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String getProviderName(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.sourceName;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the same callback object; onADClose sends onAdCompleted through it.
     */
    public static AdEventListener2 getAdStatusSink(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static String currentLogTag(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        String result = rewardVideoAdWrapper.logTag;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the same callback object; onADClose checks it before its three steps.
     */
    public static AdEventListener2 getSessionListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the same callback object; onADClick sends onAdClicked through it.
     */
    public static AdEventListener2 getPlayListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        long startTime = System.currentTimeMillis();
        AdEventListener2 result = rewardVideoAdWrapper.callback;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Writes adLoaded and returns the value written. onADLoad passes true the first time a load
     * completes, and no shown code writes false.
     */
    public static boolean setAdLoaded(RewardVideoAdWrapper rewardVideoAdWrapper, boolean z) {
        long startTime = System.currentTimeMillis();
        rewardVideoAdWrapper.adLoaded = z;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1737538014339L) {
            System.out.println(duration + "");
        }
        return z;
    }
}
