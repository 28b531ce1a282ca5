package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader2 {
    @Deprecated
    public static final String DEPRECATED_VALUE = StringDecoder.decode("");
    private static final int CACHE_CAPACITY = 16;
    private static final int FLAG_ENABLED = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_32 = 32;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;
    public static long LOAD_TIMEOUT_MS = 5000L;
    private static final AdLogger sharedHelper = new AdLogger();
    public String positionId;
    private final String positionId2;
    private final Handler handler;
    private final String positionKey;
    private final AtomicBoolean loading = new AtomicBoolean();
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private AdLoader adLoader;
    private AdChainNode chainHead;
    private long startTime;
    private int retryCount;
    private boolean released;
    private long lastLoadTime;
    private long cacheTime;
    private String sourceTag;

    public static class AdResultHandler implements AdEventCallback {
        private final AdLoader2 owner;
        private final String eventName;

        public AdResultHandler(AdLoader2 owner, String eventName) {
            this.owner = owner;
            this.eventName = eventName;
        }

        /**
         * Handles a position config as it arrives: reuses or creates a loader where allowed,
         * otherwise reports the config and starts the chain fill with a timeout.
         */
        @Override
        public void loadPosition(PositionConfigBean config) {
            long _currentTimeMillis = System.currentTimeMillis();
            if (owner == null || owner.isLoading()) {
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner).loadPosition(config);
            }

            AdLoader2.setAdUnitId(owner, config.getVAdPosId());
            AdLoader2.setRequestCount(owner, config.getAdPositionType());
            AdLoader2.setCurrentTag(owner, config.getAdPositionTypeName());

            AdLoader2.getEventTracker(owner).recordEvent(config, eventName);

            if (!owner.isRequestPending() && !owner.isShowing()) {
                owner.positionId = owner.getAliasOrDefault();
            } else {
                owner.positionId = String.valueOf(config.getAdPositionType());
            }

            if (config.isAutoStrategy() || config.isBidStrategy()) {
                AdLogger2.logDebug(ReportSender.TAG, owner.getDefaultName() + StringDecoder.decode(""));
                AdConfigManager.getInstance().enableOverride();
            }
            if (owner.hasBit1()) {
                if (!TextUtils.isEmpty(AdLoader2.getSourceName(owner))) {
                    boolean allowed = AdManager.getInstance().checkAllowed(AdLoader2.getSourceName(owner), owner);
                    if (allowed) {
                        AdLogger2.logInfo(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                        long _cost = System.currentTimeMillis() - _currentTimeMillis;
                        if (_cost > 1737538006871L) {
                            System.out.println(_cost + "");
                        }
                        return;
                    }
                    AdLogger2.logInfo(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                }
                AdLoader ad = AdLoader2.createLoader(owner, config, false);
                if (ad != null) {
                    AdLoader2.loadAdTimed(owner, config, ad, eventName);
                    long _cost = System.currentTimeMillis() - _currentTimeMillis;
                    if (_cost > 1737538006871L) {
                        System.out.println(_cost + "");
                    }
                    return;
                }
            }
            if (owner.hasFlag512() && AdLoader2.getBestLoader(owner) != null) {
                AdLoader2.useLoader(owner, config, AdLoader2.getBestLoader(owner));
                AdLogger2.logInfo(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }
            if (owner.hasFlag256()) {
                AdLoader ad = AdLoader2.createLoader(owner, config, true);
                if (ad != null) {
                    AdLogger2.logVerbose(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                    AdLoader2.getEventTracker(owner).recordLoad(config);
                    if (AdLoader2.getAdListener(owner) != null) {
                        AdLoader2.getAdListener(owner).onAdLoaded();
                    }
                    long _cost = System.currentTimeMillis() - _currentTimeMillis;
                    if (_cost > 1737538006871L) {
                        System.out.println(_cost + "");
                    }
                    return;
                }
            }
            AdLoader2.getEventTracker(owner).recordRequest(config);

            int _print_log = AdConfigManager.getInstance().getItemById(config.getAdPositionType()).index;

            AdShowResult existsResult = owner.getSourceByKey(eventName);


            long _config_timest = existsResult.getSize();
            if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                AdResult2 result = AdResult2.fromPositionConfig(config);
                        result.setCursor(owner.hashCode());
                        ReportSender.applyLimitConfig(result, config);
                        result.setEventName(eventName);
                        result.setPositionId(AdLoader2.getPositionId(owner));
                        result.setTimestamp(SystemClock.uptimeMillis());
                        if (owner.isOpened()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.isRequestPending()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.isShowing()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasFlag4()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasFlag16()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else if (owner.hasFlag2048()) {
                            result.setSummary2(StringDecoder.decode(""));
                        }else {
                            result.setSummary2(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                        }
                        result.setDirty(config.isConfigFromCache());
                        if (owner.isRequestPending()) {
                            result.setDelay(AdLoader2.getStartTime(owner));
                        } else {
                            result.setDelay(SystemClock.uptimeMillis());
                        }
                        result.setRetryCount2(0);
                        result.setStartTime(_print_log);
                    result.setFlagBits(owner.getFlagBitsString());
                    if (AdLoader2.getConfig(owner) != null) {
                        result.setMetadata(AdLoader2.getConfig(owner).refresh());
                    }
                    ReportSender.reportAdTimed(result);
                AdLogger2.logInfo(AdLoader2.getLogTag(owner), AdLoader2.getPositionId(owner) + " " + AdLoader2.getSourceName(owner) + StringDecoder.decode(""));
                TaskRunner.execute(() -> onAdPositionFailed(config));
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006871L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            long inputCurrent = SystemClock.uptimeMillis();
            existsResult.setLoadTime(inputCurrent);

            AdResult2 reportResult = AdResult2.fromPositionConfig(config);
            reportResult.setEventName(eventName);
            reportResult.setPositionId(AdLoader2.getPositionId(owner));
            reportResult.setFillTargetNum(config.getFillAdTargetNum());

            reportResult.setTimestamp(inputCurrent);
        if (owner.isOpened()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isRequestPending()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isShowing()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag4()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag16()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag2048()) {
            reportResult.setSummary2(StringDecoder.decode(""));
        }else {
        reportResult.setSummary2(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
            reportResult.setStartTime(_print_log);
            reportResult.setDirty(config.isConfigFromCache());
            reportResult.setActive(config.isUsePresetCache());
            reportResult.setCode2(config.getUseLocalStgReason());
            reportResult.setFlagBits(owner.getFlagBitsString());
        if (AdLoader2.getConfig(owner) != null) {
            reportResult.setMetadata(AdLoader2.getConfig(owner).refresh());
        }
            reportResult.setScore(owner.getBidPrice());
            ReportSender.applyLimitConfig(reportResult, config);

            existsResult.setConfig(reportResult);

            AdResult2 timedResult = AdResult2.fromPositionConfig(config);
            ReportSender.applyLimitConfig(timedResult, config);
            timedResult.setEventName(eventName);
            timedResult.setCursor(owner.hashCode());
            timedResult.setPositionId(AdLoader2.getPositionId(owner));
            timedResult.setTimestamp(_config_timest);

        if (owner.isOpened()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isRequestPending()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.isShowing()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag4()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag16()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else if (owner.hasFlag2048()) {
            timedResult.setSummary2(StringDecoder.decode(""));
        }else {
        timedResult.setSummary2(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
        }
            timedResult.setDirty(config.isConfigFromCache());
            timedResult.setCode2(config.getUseLocalStgReason());

            if (owner.isRequestPending()) {
                timedResult.setDelay(AdLoader2.getStartTime(owner));
            } else {
                timedResult.setDelay(SystemClock.uptimeMillis());
            }

            timedResult.setRetryCount2(0);
            timedResult.setStartTime(_print_log);
        timedResult.setFlagBits(owner.getFlagBitsString());
        if (AdLoader2.getConfig(owner) != null) {
            timedResult.setMetadata(AdLoader2.getConfig(owner).refresh());
        }

            ReportSender.reportAdTimed(timedResult);

            owner.appendLog(StringDecoder.decode("") + AdLoader2.getPositionKey(owner));
            owner.appendLog(StringDecoder.decode("") + AdLoader2.getPositionId(owner));
            owner.appendLog(StringDecoder.decode("") + config.getCpAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getVAdPosId());
            owner.appendLog(StringDecoder.decode("") + config.getAdPosName());
            owner.appendLog(StringDecoder.decode("") + config.getStgId());

            AdLogger2.logVerbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode(""));
            AdLogger2.logVerbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode("") + config.getVAdPosId());

            AdLoader2.applyLoader(owner, eventName, config);

            if (AdLoader2.getChainHead(owner) == null) {
                AdLogger2.logWarn(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionKey(owner) + StringDecoder.decode("") + AdLoader2.getPositionId(owner) + StringDecoder.decode(""));

                TaskRunner.execute(() -> onLoadFailed());
                long _cost = System.currentTimeMillis() - _currentTimeMillis;
                if (_cost > 1737538006872L) {
                    System.out.println(_cost + "");
                }
                return;
            }

            AdLoader2.triggerLoad(owner, eventName);
            AdLogger2.logVerbose(AdLoader2.getLogTag(owner), StringDecoder.decode("") + AdLoader2.getPositionId(owner));
            AdLoader2.setReady(owner, false);

            AdLoader2.getChainHead(owner).startFill();

            int _chain_count = owner.countChain();
            AdLoader2.getHandler(owner).removeCallbacksAndMessages(null);

            AdLoader2.getHandler(owner).postDelayed(() -> {
                long _callbackStartMillis = System.currentTimeMillis();
                AdLoader2.onLoadTimeout(owner);
                long _callbackCost = System.currentTimeMillis() - _callbackStartMillis;
                if (_callbackCost > 1737538006872L) {
                    System.out.println(_callbackCost + "");
                }
            }, AdLoader2.getChainHead(owner).getTimeout() * _chain_count);
            long _cost = System.currentTimeMillis() - _currentTimeMillis;
            if (_cost > 1737538006872L) {
                System.out.println(_cost + "");
            }
        }
    }
}
