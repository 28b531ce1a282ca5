/*
 * Wraps one TTAdSdk reward video ad for the surrounding adapter framework and turns the ad's
 * events into calls on the AdEventListener2 callback, the inherited statistics object, AdManager
 * and AdEventTracker. loadAd starts an asynchronous request. When it succeeds, onRewardVideoAdLoad
 * stores the ad and its media extra info, attaches a download tracker, and builds and attaches an
 * interaction listener before reporting onAdLoaded. showAd then attaches that listener again,
 * registers cacheKey with the extras list in AdManager, and shows the ad. The show and video-error
 * events remove that entry again. The anonymous listeners read the controller's fields through the
 * static accessors declared here, and rewardGranted lets the reward callback fire at most once per
 * controller.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Reward video adapter built on BaseAdAdapter. Its instance state is filled in stages: the
 * constructor sets cacheKey and extras, a successful load sets rewardVideoAd and
 * interactionListener, and showAd uses all four.
 */
public class RewardVideoController extends BaseAdAdapter {
    /**
     * Flipped from false to true by compareAndSet in onRewardArrived, so onAdStarted is delivered
     * at most once even if the reward arrives twice. The shown code never resets it, so a second
     * reward on the same controller is not reported.
     */
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Created in onRewardVideoAdLoad and attached to the ad there. showAd attaches it again before
     * showing. It stays null until a load succeeds.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Null until onRewardVideoAdLoad stores the loaded ad. showAd does nothing while it is null,
     * and getAdInfoJson passes whatever it holds to parseJson.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Key under which showAd registers extras in AdManager. onAdShow and onVideoError remove it
     * again, so one controller owns exactly one key for its whole life.
     */
    private String cacheKey;
    /**
     * One-element list built in the constructor and handed to AdManager.putEntry under cacheKey in
     * showAd.
     */
    private ArrayList<String> extras;
    /**
     * Field initializers run after the base constructor returns, so this captures the inherited
     * adListener as it stands then. Being final, every callbackFor accessor returns this same
     * reference, and a later change to adListener is not seen here.
     */
    private final AdEventListener2 callback = adListener;

    /**
     * Passes all arguments to the base adapter, then derives the cache key and the extras list
     * that showAd later registers.
     */
    public RewardVideoController(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adEventListener2, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adEventListener2, adContainer, str);
        // The key joins a decoded prefix, the position type and this object's hashCode(). For
        // example, position type 5 and hash 12345 give the prefix followed by "512345", tying the
        // key to this instance's hash.
        this.cacheKey = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        ArrayList<String> arrayList = new ArrayList<>();
        this.extras = arrayList;
        // The list always holds exactly one decoded entry when it reaches AdManager.
        arrayList.add(StringDecoder.decode(""));
    }

    /**
     * Supplies the inherited adUnitId for the onVideoError log line.
     */
    public static String adUnitIdForVideoError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.adUnitId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Lets the load-error listener invoke the inherited finishLoading. onError calls it before
     * callOnLoadFailed, so loading is marked finished before the failure is reported.
     */
    public static void callFinishLoading(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoController.finishLoading();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Stores the listener and returns the same object, so a caller can assign and use it in one
     * expression. onRewardVideoAdLoad calls it once per successful load, replacing any earlier
     * listener.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setInteractionListener(RewardVideoController rewardVideoController,
            TTRewardVideoAd.RewardAdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoController.interactionListener = listener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return listener;
    }

    /**
     * Returns callback for the null test that guards onAdLoaded. Because callback is final, the
     * later callbackForLoaded call returns the same object.
     */
    public static AdEventListener2 callbackForLoadedCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Supplies codeId for the onAdShow log line.
     */
    public static String codeIdForShow(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns callback for the null test in the i == 0 reward branch. The test runs before
     * compareAndSet, so with no callback rewardGranted is left false.
     */
    public static AdEventListener2 callbackForRewardCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback so the i == 0 reward branch can call onAdStarted after winning the
     * compareAndSet.
     */
    public static AdEventListener2 callbackForReward(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Stores the loaded ad and returns it. It is the first step of onRewardVideoAdLoad, because
     * every later step there reads the ad back through getRewardVideoAd.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoController rewardVideoController, TTRewardVideoAd tTRewardVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoController.rewardVideoAd = tTRewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tTRewardVideoAd;
    }

    /**
     * Returns callback for the null test before onVideoFinish. trackComplete runs whether or not
     * this is null.
     */
    public static AdEventListener2 callbackForCompleteCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Supplies codeId for the onVideoError log line.
     */
    public static String codeIdForVideoError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies codeId for the successful-load log line.
     */
    public static String codeIdForLoaded(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies the inherited logTag for the video-complete log line.
     */
    public static String logTagForComplete(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies logTag for the load-error log line.
     */
    public static String logTagForError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies the inherited application used to obtain the AdEventTracker instance when the video
     * errors.
     */
    public static Application applicationForVideoError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = rewardVideoController.application;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return application;
    }

    /**
     * Returns callback so onSkippedVideo can be forwarded once the null test has passed.
     */
    public static AdEventListener2 callbackForSkipped(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback for the reward branch where the arrival is verified but the reward type is
     * not 0.
     */
    public static AdEventListener2 callbackForRewardFallback(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback for the instanceof test in the failed-reward branch. A null callback fails
     * instanceof, so no separate null test is needed there.
     */
    public static AdEventListener2 callbackForRewardFailCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns the inherited adContainer so onAdShow can choose between the container key and an
     * empty string.
     */
    public static AdContainer adContainerForShowCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer adContainer = rewardVideoController.adContainer;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adContainer;
    }

    /**
     * Supplies application for the AdEventTracker completion report after the video completes.
     */
    public static Application applicationForComplete(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = rewardVideoController.application;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return application;
    }

    /**
     * Returns the inherited statistics object, which onAdShow marks with the result of
     * AdManager.checkFlag.
     */
    public static AdStatistics statisticsForShowFlag(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdStatistics adStatistics = rewardVideoController.statistics;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adStatistics;
    }

    /**
     * Returns the stored ad. Listener code calls it several times in a row, and each call sees the
     * same object unless a new load replaces it.
     */
    public static TTRewardVideoAd getRewardVideoAd(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd tTRewardVideoAd = rewardVideoController.rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tTRewardVideoAd;
    }

    /**
     * Supplies cacheKey to the removeEntry calls in onAdShow and onVideoError, matching the
     * putEntry key used in showAd.
     */
    public static String getCacheKey(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.cacheKey;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns callback so onVideoFinish can be called after callbackForCompleteCheck found it
     * non-null.
     */
    public static AdEventListener2 callbackForComplete(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Supplies adUnitId for the load-error log line.
     */
    public static String adUnitIdForError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.adUnitId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies logTag for the ad-show log line.
     */
    public static String logTagForShow(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies logTag for the onRewardVerify debug line.
     */
    public static String logTagForRewardVerify(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    // Reports the error with details when the callback accepts them, otherwise a plain failure
    private void notifyError(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = callback;
        // With no callback the error is dropped silently and nothing is thrown.
        if (adEventListener2 != null) {
            if (adEventListener2 instanceof AdErrorListener) {
                ((AdErrorListener) adEventListener2).onAdShowError(new AdError2(i, str));
            } else {
                adEventListener2.onAdShowFailed();
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Supplies logTag for the video-error log line.
     */
    public static String logTagForVideoError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies logTag for the successful-load log line.
     */
    public static String logTagForLoaded(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns callback for the null test in the fallback reward branch. As in the i == 0 branch,
     * the test runs before compareAndSet, so the flag stays false when it fails.
     */
    public static AdEventListener2 callbackForRewardFallbackCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback for beforeAdClosed, the first of the two close notifications.
     */
    public static AdEventListener2 callbackForCloseNotify(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns statistics, whose selected state is refreshed from AdManager just before
     * onAdClicked.
     */
    public static AdStatistics statisticsForClick(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdStatistics adStatistics = rewardVideoController.statistics;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adStatistics;
    }

    /**
     * Returns statistics, whose selected state is refreshed between beforeAdClosed and onAdClosed.
     */
    public static AdStatistics statisticsForClose(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdStatistics adStatistics = rewardVideoController.statistics;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adStatistics;
    }

    /**
     * Supplies logTag for the line that records every field of an arriving reward.
     */
    public static String logTagForReward(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies logTag for the video bar click log line.
     */
    public static String logTagForClick(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns callback for onAdClosed, the second close notification.
     */
    public static AdEventListener2 callbackForClose(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Entry point to the private notifyError for the interaction listener. onVideoError uses it
     * with code -500 after the show failure has been reported.
     */
    public static void callNotifyError(RewardVideoController rewardVideoController, int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoController.notifyError(i, str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Supplies logTag for the warning written when a reward arrives unverified.
     */
    public static String logTagForRewardFail(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns statistics so onAdShow can read its source id for the AdManager flag query.
     */
    public static AdStatistics statisticsForShowQuery(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdStatistics adStatistics = rewardVideoController.statistics;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adStatistics;
    }

    /**
     * Supplies logTag for the ad-close log line.
     */
    public static String logTagForClose(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Forwards a load failure to the inherited onLoadFailed. onError passes the error code and
     * message joined by a decoded separator.
     */
    public static void callOnLoadFailed(RewardVideoController rewardVideoController, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoController.onLoadFailed(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Returns callback for the null test that guards both close notifications and the statistics
     * update between them.
     */
    public static AdEventListener2 callbackForCloseCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback for the null test that guards the statistics update and onAdClicked
     * together.
     */
    public static AdEventListener2 callbackForClickCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback so onAdClicked can be called once the statistics have been updated.
     */
    public static AdEventListener2 callbackForClick(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns callback for onAdLoaded, which is called only after the ad and its interaction
     * listener are fully set up.
     */
    public static AdEventListener2 callbackForLoaded(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Supplies codeId for the load-error log line.
     */
    public static String codeIdForError(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.codeId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns callback, cast to AdErrorListener, to deliver onRewardFailed with the bundle's error
     * code and message.
     */
    public static AdEventListener2 callbackForRewardFail(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Supplies adUnitId for the ad-show log line.
     */
    public static String adUnitIdForShow(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.adUnitId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns callback for the null test before onAdExposed. The exposure is still sent to
     * AdEventTracker when this is null.
     */
    public static AdEventListener2 callbackForShowCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Returns the shared AtomicBoolean itself rather than its value, so compareAndSet in the
     * reward branches acts on this controller's single flag.
     */
    public static AtomicBoolean getRewardGranted(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicBoolean atomicBoolean = rewardVideoController.rewardGranted;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return atomicBoolean;
    }

    /**
     * Returns the stored interaction listener so onRewardVideoAdLoad can attach it to the ad right
     * after building it.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener getInteractionListener(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd.RewardAdInteractionListener listener = rewardVideoController.interactionListener;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return listener;
    }

    /**
     * Returns callback for the null test before onSkippedVideo is forwarded.
     */
    public static AdEventListener2 callbackForSkippedCheck(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Supplies adUnitId for the successful-load log line.
     */
    public static String adUnitIdForLoaded(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.adUnitId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Supplies application for the AdEventTracker exposure report on ad show.
     */
    public static Application applicationForShow(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = rewardVideoController.application;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return application;
    }

    /**
     * Supplies logTag for the debug line in the i == 0 reward branch.
     */
    public static String logTagForRewardSuccess(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = rewardVideoController.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return str;
    }

    /**
     * Returns adContainer so its key can be reported as the exposure target after
     * adContainerForShowCheck found it non-null.
     */
    public static AdContainer adContainerForShow(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdContainer adContainer = rewardVideoController.adContainer;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adContainer;
    }

    /**
     * Returns statistics, which records as its cached flag whatever removeEntry returned for this
     * controller's key.
     */
    public static AdStatistics statisticsForShowCache(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdStatistics adStatistics = rewardVideoController.statistics;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adStatistics;
    }

    /**
     * Returns callback so onAdExposed can be called after the null test.
     */
    public static AdEventListener2 callbackForShow(RewardVideoController rewardVideoController) {
        long currentTimeMillis = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = rewardVideoController.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adEventListener2;
    }

    /**
     * Forwards a show failure to the inherited onShowFailed. onVideoError builds the message,
     * adding a suffix when the ad has expired.
     */
    public static void callOnShowFailed(RewardVideoController rewardVideoController, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoController.onShowFailed(str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010948L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Passes the current rewardVideoAd to the inherited parseJson. Before onRewardVideoAdLoad has
     * run, that argument is null.
     */
    public JSONObject getAdInfoJson() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = parseJson(this.rewardVideoAd);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObject;
    }

    @Override
    public Object fetchResult() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = getAdInfoJson();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObject;
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    @Override
    public String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // Asks the TTAdSdk ad manager for a bidding token built from the same default slot that
        // loadAd requests with.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(createDefaultSlot(), true, 7);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return biddingToken;
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        this.getAdNative().loadRewardVideoAd(this.createDefaultSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                long currentTimeMillis2 = System.currentTimeMillis();
                LogUtils.logError(RewardVideoController.logTagForError(RewardVideoController.this), RewardVideoController.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoController.adUnitIdForError(RewardVideoController.this) + StringDecoder.decode("") + RewardVideoController.codeIdForError(RewardVideoController.this) + StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                RewardVideoController.callFinishLoading(RewardVideoController.this);
                RewardVideoController.callOnLoadFailed(RewardVideoController.this, i + StringDecoder.decode("") + str);
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1737538010947L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onRewardVideoCached() {
                long currentTimeMillis2 = System.currentTimeMillis();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1737538010947L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
                long currentTimeMillis2 = System.currentTimeMillis();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1737538010947L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
                long currentTimeMillis2 = System.currentTimeMillis();
                LogUtils.logInfo(RewardVideoController.logTagForLoaded(RewardVideoController.this), RewardVideoController.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoController.adUnitIdForLoaded(RewardVideoController.this) + StringDecoder.decode("") + RewardVideoController.codeIdForLoaded(RewardVideoController.this));
                RewardVideoController.setRewardVideoAd(RewardVideoController.this, tTRewardVideoAd);
                RewardVideoController rewardVideoController = RewardVideoController.this;
                // Copies the ad's media extra info into the base adapter while the freshly stored
                // ad is at hand.
                rewardVideoController.setMediaExtraInfo(RewardVideoController.getRewardVideoAd(rewardVideoController).getMediaExtraInfo());
                // A new AppDownloadTracker bound to this controller receives the ad's download
                // events.
                RewardVideoController.getRewardVideoAd(RewardVideoController.this).setDownloadListener(new AppDownloadTracker(RewardVideoController.this));
                // Each successful load builds a fresh interaction listener. Every handler inside
                // reaches controller state through the static accessors.
                RewardVideoController.setInteractionListener(RewardVideoController.this, new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        LogUtils.logInfo(RewardVideoController.logTagForClose(RewardVideoController.this), RewardVideoController.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (RewardVideoController.callbackForCloseCheck(RewardVideoController.this) != null) {
                            RewardVideoController.callbackForCloseNotify(RewardVideoController.this).beforeAdClosed();
                            RewardVideoController.statisticsForClose(RewardVideoController.this).setSelected(AdManager.getInstance().isSelected());
                            RewardVideoController.callbackForClose(RewardVideoController.this).onAdClosed();
                        }
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010947L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        LogUtils.logInfo(RewardVideoController.logTagForShow(RewardVideoController.this), StringDecoder.decode("") + RewardVideoController.adUnitIdForShow(RewardVideoController.this) + StringDecoder.decode("") + RewardVideoController.codeIdForShow(RewardVideoController.this));
                        boolean cached = AdManager.getInstance().removeEntry(RewardVideoController.getCacheKey(RewardVideoController.this));
                        RewardVideoController.statisticsForShowCache(RewardVideoController.this).setCached(cached);
                        boolean matched = AdManager.getInstance().checkFlag(StringDecoder.decode(""), RewardVideoController.statisticsForShowQuery(RewardVideoController.this).getSourceId());
                        RewardVideoController.statisticsForShowFlag(RewardVideoController.this).setFlag(matched);
                        if (RewardVideoController.callbackForShowCheck(RewardVideoController.this) != null) {
                            RewardVideoController.callbackForShow(RewardVideoController.this).onAdExposed();
                        }
                        // When there is no container, an empty string is passed as the exposure
                        // key, so the tracker is called either way.
                        AdEventTracker.getInstance(RewardVideoController.applicationForShow(RewardVideoController.this)).trackExposure(RewardVideoController.adContainerForShowCheck(RewardVideoController.this) != null ? RewardVideoController.adContainerForShow(RewardVideoController.this).getKey() : "");
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010946L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        LogUtils.logInfo(RewardVideoController.logTagForClick(RewardVideoController.this), StringDecoder.decode(""));
                        if (RewardVideoController.callbackForClickCheck(RewardVideoController.this) != null) {
                            RewardVideoController.statisticsForClick(RewardVideoController.this).setSelected(AdManager.getInstance().isSelected());
                            RewardVideoController.callbackForClick(RewardVideoController.this).onAdClicked();
                        }
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010946L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        LogUtils.logInfo(RewardVideoController.logTagForComplete(RewardVideoController.this), RewardVideoController.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        if (RewardVideoController.callbackForCompleteCheck(RewardVideoController.this) != null) {
                            RewardVideoController.callbackForComplete(RewardVideoController.this).onVideoFinish();
                        }
                        AdEventTracker.getInstance(RewardVideoController.applicationForComplete(RewardVideoController.this)).trackComplete();
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010947L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        AdManager.getInstance().removeEntry(RewardVideoController.getCacheKey(RewardVideoController.this));
                        LogUtils.logInfo(RewardVideoController.logTagForVideoError(RewardVideoController.this), RewardVideoController.this.getClass().getSimpleName() + StringDecoder.decode("") + RewardVideoController.adUnitIdForVideoError(RewardVideoController.this) + StringDecoder.decode("") + RewardVideoController.codeIdForVideoError(RewardVideoController.this));
                        AdEventTracker.getInstance(RewardVideoController.applicationForVideoError(RewardVideoController.this)).trackComplete();
                        // The flag is 1 only if an ad is stored and the current time is past its
                        // expiration timestamp. For example, expiration 1000 and now 1500 give 1.
                        // With no stored ad it is 0.
                        int expired = RewardVideoController.getRewardVideoAd(RewardVideoController.this) != null && System.currentTimeMillis()
                                > RewardVideoController.getRewardVideoAd(RewardVideoController.this).getExpirationTimestamp() ? 1 : 0;
                        // The show-failure message is a decoded base text plus a decoded suffix
                        // only when the expired flag is 1.
                        RewardVideoController.callOnShowFailed(RewardVideoController.this, new StringBuilder().append(StringDecoder.decode("")).append(expired != 0 ? StringDecoder.decode("") : "").toString());
                        RewardVideoController.callNotifyError(RewardVideoController.this, -500, StringDecoder.decode(""));
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010947L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean z, int i, Bundle bundle) {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        RewardBundle rewardBundle = new RewardBundle(bundle);
                        LogUtils.logInfo(RewardVideoController.logTagForReward(RewardVideoController.this), StringDecoder.decode("") + z + StringDecoder.decode("") + i + StringDecoder.decode("") + rewardBundle.getRewardName() + StringDecoder.decode("") + rewardBundle.getRewardAmount() + StringDecoder.decode("") + rewardBundle.getRewardExtra());
                        if (!z) {
                            LogUtils.logWarn(RewardVideoController.logTagForRewardFail(RewardVideoController.this), StringDecoder.decode("") + rewardBundle.getErrorCode() + StringDecoder.decode("") + rewardBundle.getErrorMessage());
                            // For an unverified reward, onRewardFailed is delivered only to
                            // callbacks that implement AdErrorListener. Other callbacks hear
                            // nothing.
                            if (RewardVideoController.callbackForRewardFailCheck(RewardVideoController.this) instanceof AdErrorListener) {
                                ((AdErrorListener) RewardVideoController.callbackForRewardFail(RewardVideoController.this)).onRewardFailed(new AdError2(rewardBundle.getErrorCode(), rewardBundle.getErrorMessage()));
                            }
                        } else if (i == 0) {
                            LogUtils.logDebug(RewardVideoController.logTagForRewardSuccess(RewardVideoController.this), StringDecoder.decode("") + rewardBundle.getRewardName() + StringDecoder.decode("") + rewardBundle.getRewardAmount());
                            // The null test comes first and short-circuits, so compareAndSet runs
                            // only with a callback present. When the second arrival finds the flag
                            // already true, onAdStarted is skipped.
                            if (RewardVideoController.callbackForRewardCheck(RewardVideoController.this) != null && RewardVideoController.getRewardGranted(RewardVideoController.this).compareAndSet(false, true)) {
                                RewardVideoController.callbackForReward(RewardVideoController.this).onAdStarted();
                            }
                        } else if (RewardVideoController.callbackForRewardFallbackCheck(RewardVideoController.this) != null && RewardVideoController.getRewardGranted(RewardVideoController.this).compareAndSet(false, true)) {
                            RewardVideoController.callbackForRewardFallback(RewardVideoController.this).onAdStarted();
                        }
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010946L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        LogUtils.logDebug(RewardVideoController.logTagForRewardVerify(RewardVideoController.this), StringDecoder.decode("") + z);
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010947L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long currentTimeMillis3 = System.currentTimeMillis();
                        if (RewardVideoController.callbackForSkippedCheck(RewardVideoController.this) != null) {
                            RewardVideoController.callbackForSkipped(RewardVideoController.this).onSkippedVideo();
                        }
                        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                        if (currentTimeMillis4 > 1737538010947L) {
                            System.out.println(currentTimeMillis4 + "");
                        }
                    }
                });
                // Attaching here lets events raised before showAd reach the handlers. showAd
                // attaches the same listener again.
                RewardVideoController.getRewardVideoAd(RewardVideoController.this).setRewardAdInteractionListener(RewardVideoController.getInteractionListener(RewardVideoController.this));
                // onAdLoaded comes last, so a callback that calls showAd from inside it finds both
                // the ad and its listener in place.
                if (RewardVideoController.callbackForLoadedCheck(RewardVideoController.this) != null) {
                    RewardVideoController.callbackForLoaded(RewardVideoController.this).onAdLoaded();
                }
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1737538010947L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        TTRewardVideoAd tTRewardVideoAd = this.rewardVideoAd;
        if (!(tTRewardVideoAd == null || activity == null)) {
            // Reattaches this controller's interaction listener immediately before the show, so
            // that listener receives the events from this show.
            tTRewardVideoAd.setRewardAdInteractionListener(this.interactionListener);
            // Registering the entry before showRewardVideoAd lets onAdShow or onVideoError find
            // and remove it under the same cacheKey.
            AdManager.getInstance().putEntry(this.cacheKey, this.extras);
            this.rewardVideoAd.showRewardVideoAd(activity);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538010947L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
