/*
 * Wraps the SDK's RewardVideoAd in a bidding ad loader. loadAd builds the SDK ad with an anonymous
 * callback, sets the app sid, the download confirm policy, the user id, extra info and request
 * parameters, then starts loading. Each SDK callback logs under adId and forwards to the single
 * inherited listener through the static accessors at the bottom of the file, each of which reads
 * either the listener field or adId. On load, a bidding ad's eCPM is parsed and stored before the
 * listener hears of it, and failures are reported and then cleared. showAd and getAdObject depend
 * on loadAd having run first, because rewardVideoAd is only assigned there.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频广告加载器
 */
public class RewardVideoAdapter extends BiddingAdLoader {

    // 百度激励视频广告
    private RewardVideoAd rewardVideoAd;

    /**
     * Stores nothing of its own; context, codeId, listener and adId, which are read later, are
     * inherited fields.
     */
    public RewardVideoAdapter(
            Context context,
            AdRequest adRequest,
            PositionConfigBean.PositionConfigItem config,
            AdEventListener2 listener,
            AdCallback2 callback,
            String adLogId
    ) {
        super(context, adRequest, config, listener, callback, adLogId);
    }

    /**
     * Defers entirely to the base class, so enabling rules are the same as for any bidding loader.
     */
    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public void loadAd() {
        // 初始化百度激励视频广告
        rewardVideoAd = new RewardVideoAd(
                context,
                codeId,
                new RewardVideoAd.RewardVideoAdListener() {
                    // 广告展示回调
                    @Override
                    public void onAdShow() {
                        // The null check and the call read the same listener field, so exposure is
                        // forwarded only when a listener was supplied.
                        AdLogger.logInfo(getAdLogId(RewardVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdListener(RewardVideoAdapter.this) != null) {
                            // 通知广告生命周期展示事件
                            getShowListener(RewardVideoAdapter.this).onAdExposed();
                        }
                    }

                    /**
                     * 播放完成回调
                     */
                    @Override
                    public void playCompletion() {
                        // Video completion is forwarded as onAdDismissed, not as a completion; the
                        // reward completion event is raised from onAdClose instead.
                        AdLogger.logInfo(getRequestId(RewardVideoAdapter.this), StringDecoder.decode(""));
                        if (getCompleteListener(RewardVideoAdapter.this) != null) {
                            getListener(RewardVideoAdapter.this).onAdDismissed();
                        }
                    }

                    /**
                     * 广告关闭回调
                     */
                    @Override
                    public void onAdClose(float playScale) {
                        // On close the listener gets onAdCompleted and then onAdClosed, in that
                        // order, so a handler for the close event can rely on completion having
                        // already been signalled.
                        AdLogger.logInfo(getAdName(RewardVideoAdapter.this), StringDecoder.decode(""));
                        if (getVerifyCallback(RewardVideoAdapter.this) != null) {
                            getRewardCallback(RewardVideoAdapter.this).onAdCompleted();
                            // 通知广告生命周期关闭事件
                            getCloseListener(RewardVideoAdapter.this).onAdClosed();
                        }
                    }

                    // 广告失败回调
                    @Override
                    public void onAdFailed(String s) {
                        // The SDK's message is logged and passed to reportFailure before clearAd
                        // runs, so the failure is recorded while the ad still exists.
                        AdLogger.logError(getAdSid(RewardVideoAdapter.this), StringDecoder.decode("") + s);
                        notifyLoadFailed(RewardVideoAdapter.this, s);
                        releaseAd(RewardVideoAdapter.this);
                    }

                    // 广告加载完成回调
                    @Override
                    public void onAdLoaded() {
                        // For bidding types the price is stored through setEcpm before onAdLoaded
                        // is sent, so a listener reacting to the load already sees the eCPM.
                        AdLogger.logInfo(getPlacementId(RewardVideoAdapter.this), StringDecoder.decode(""));
                        // 广告竞价逻辑
                        if (isBiddingType()) {
                            // The SDK returns its eCPM level as a string, and parsePrice turns it
                            // into a double; the primitive is boxed when passed to reportEcpm,
                            // which takes a Double.
                            double price = parsePrice(getRewardVideoAd(RewardVideoAdapter.this).getECPMLevel());
                            // 调用竞价回传方法
                            reportEcpm(RewardVideoAdapter.this, price);
                        }
                        if (getLoadCallback(RewardVideoAdapter.this) != null) {
                            getLoadListener(RewardVideoAdapter.this).onAdLoaded();
                        }
                    }

                    // 广告跳过回调
                    @Override
                    public void onAdSkip(float playScale) {
                        // A skip is forwarded as onSkippedVideo only when a listener exists.
                        AdLogger.logInfo(getCodeId(RewardVideoAdapter.this), StringDecoder.decode(""));
                        if (getSkipCallback(RewardVideoAdapter.this) != null) {
                            getSkippedListener(RewardVideoAdapter.this).onSkippedVideo();
                        }
                    }

                    /**
                     * 奖励验证回调
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // A verified reward is forwarded as onAdStarted, while a failed
                        // verification becomes onAdError with code -500; that branch casts the
                        // listener to AdEventListener, so a listener that is not one throws
                        // ClassCastException.
                        AdLogger.logInfo(getTagId(RewardVideoAdapter.this), StringDecoder.decode("") + rewardVerify);
                        if (getErrorListener(RewardVideoAdapter.this) != null) {
                            if (rewardVerify) {
                                AdLogger.logInfo(getSlotId(RewardVideoAdapter.this), StringDecoder.decode(""));
                                getSkipListener(RewardVideoAdapter.this).onAdStarted();
                            } else {
                                ((AdEventListener) getErrorCallback(RewardVideoAdapter.this))
                                        .onAdError(new AdError2(-500, StringDecoder.decode("")));
                            }
                        }
                    }

                    // 视频文件下载失败回调
                    @Override
                    public void onVideoDownloadFailed() {
                        // Follows the same report-then-clear order as onAdFailed, but reports a
                        // fixed message, because this SDK callback supplies no reason.
                        AdLogger.logError(getSourceId(RewardVideoAdapter.this), StringDecoder.decode(""));
                        notifyVideoFailed(RewardVideoAdapter.this, StringDecoder.decode(""));
                        clearAfterFailure(RewardVideoAdapter.this);
                    }

                    // 视频文件下载完成回调
                    @Override
                    public void onVideoDownloadSuccess() {
                        // A successful download is only logged, and the listener is not notified.
                        AdLogger.logInfo(getAdKey(RewardVideoAdapter.this), StringDecoder.decode(""));
                    }

                    // 广告被点击回调
                    @Override
                    public void onAdClick() {
                        // A click is forwarded as onAdClicked only when a listener exists.
                        AdLogger.logInfo(getAdTag(RewardVideoAdapter.this), StringDecoder.decode(""));
                        if (getClickCallback(RewardVideoAdapter.this) != null) {
                            // 通知广告生命周期点击事件
                            getClickListener(RewardVideoAdapter.this).onAdClicked();
                        }
                    }
                }, false
        );
        // 设置APPSID
        rewardVideoAd.setAppSid(AppCore.getConfig().getAppSid());
        // 设置下载确认策略
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id, extra info and request parameters must be set before load(), so that the
        // request carries them.
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());
        rewardVideoAd.setRequestParameters(createRequestBuilder().build());
        rewardVideoAd.load();
    }

    /**
     * Returns true unconditionally, so this loader reports itself as auto-caching.
     */
    @Override
    public boolean isAutoCache() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Tags this loader as a reward video source for the base class and its callers.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // Requires loadAd to have run, since rewardVideoAd is null until then.
        rewardVideoAd.show();
    }

    /**
     * 返回真实的广告对象
     */
    @Override
    public Object getAdObject() {
        // Returns the SDK ad itself, or null before loadAd.
        return rewardVideoAd;
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        // Reads a private field of the SDK ad by reflection, then a field of that object, and
        // returns the inner value; reflection errors propagate to the caller, as the throws clause
        // allows.
        Object apkObj = ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get();
        return ReflectUtils.reflect(apkObj).field(StringDecoder.decode("")).get();
    }

    /**
     * Static accessors let the anonymous SDK callback reach the adapter's inherited fields. Every
     * accessor returning AdEventListener2 returns the same listener field, and every String
     * accessor returns adId.
     */
    public static AdEventListener2 getAdListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getRequestId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    /**
     * releaseAd and clearAfterFailure both call clearAd, and differ only in which callback uses
     * them.
     */
    public static void releaseAd(RewardVideoAdapter adapter) {
        adapter.clearAd();
    }

    public static AdEventListener2 getClickCallback(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdEventListener2 getVerifyCallback(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdEventListener2 getRewardCallback(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdEventListener2 getClickListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getSlotId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getCompleteListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdEventListener2 getListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdEventListener2 getCloseListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getAdSid(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getLoadCallback(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getCodeId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static String getAdName(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    /**
     * notifyVideoFailed and notifyLoadFailed both call reportFailure with the given message,
     * despite their parameter names.
     */
    public static void notifyVideoFailed(RewardVideoAdapter adapter, String adObject) {
        adapter.reportFailure(adObject);
    }

    /**
     * Gives the callback access to the SDK ad so it can read the eCPM level once the load
     * completes.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    public static AdEventListener2 getSkipListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getTagId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static String getPlacementId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getSkipCallback(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static void clearAfterFailure(RewardVideoAdapter adapter) {
        adapter.clearAd();
    }

    public static void notifyLoadFailed(RewardVideoAdapter adapter, String adRequest) {
        adapter.reportFailure(adRequest);
    }

    public static String getAdLogId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getLoadListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdEventListener2 getErrorCallback(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getAdTag(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getErrorListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getSourceId(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getSkippedListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getAdKey(RewardVideoAdapter adapter) {
        return adapter.adId;
    }

    public static AdEventListener2 getShowListener(RewardVideoAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Stores the parsed bidding price through the inherited setEcpm.
     */
    public static void reportEcpm(RewardVideoAdapter adapter, Double aDouble) {
        adapter.setEcpm(aDouble);
    }
}
