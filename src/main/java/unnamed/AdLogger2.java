/*
 * Static helpers that write diagnostic lines about ad requests, server configuration, startup
 * state and errors through the info, error, debug and log methods of AdLogger3. Every helper from
 * logMessage through logLoaderInfo first checks AppCore.isDebugMode() and returns without logging
 * when it is false. logD, logE and the Logger wrapper forward with no such check. Message text is
 * built by joining StringDecoder.decode results with caller values such as ids, codes and
 * messages. The one mutable shared field is loggedAdIds, which logAdOnce uses across calls to
 * suppress repeat logs of a source id, and logStatusInfo also schedules two delayed checks on
 * TaskExecutor.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 广告日志记录类
 */
public class AdLogger2 extends AdLogger3 {

    // 已记录过的广告请求ID
    public static HashSet<String> loggedAdIds;

    /**
     * Debug-only: frames the caller's message between two decoded fragments and emits it at info
     * level; a null message is joined as the text "null" by Java string concatenation rather than
     * throwing.
     */
    public static void logMessage(String message) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        
        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * Debug-only: emits one info line built only from decoded text, with no caller input.
     */
    public static void logDefault() {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }

        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

        
        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录广告请求信息（同一请求只记录一次）
     *
     * @param request 待记录的广告请求
     */
    public static void logAdOnce(AdRequest request) {
        // The debug-mode guard comes first, so in a non-debug build the dedup set is never created
        // and no source id is recorded.
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // The set is created lazily on first debug-mode use, and nothing in this class removes
        // entries, so once a source id is added it stays suppressed for later calls.
        if (loggedAdIds == null) {
            loggedAdIds = new HashSet<>();
        }
        // A null request neither logs nor adds anything, and the method simply falls through to
        // its end.
        if (request != null) {
            // Dedup is keyed only on getSourceId(): a second request with the same source id
            // returns here without logging, even if its source name differs.
            if (loggedAdIds.contains(request.getSourceId())) {
                long spent = System.currentTimeMillis() - start;
                if (spent > 1737538006931L) {
                    System.out.println(spent + "");
                }
                return;
            }
            // The id is recorded before the config lookup and the log call, so the next call with
            // the same id is skipped whatever this call prints.
            loggedAdIds.add(request.getSourceId());
            // When AdConfigManager2 has an entry for this source id, its target name is printed;
            // otherwise the request's own source name is used. Example: a first request with an
            // unconfigured id prints its source name, and a repeat of that id is skipped entirely.
            AdConfigManager2.AdConfig config = AdConfigManager2.findConfig(request.getSourceId());
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + request.getSourceId() + StringDecoder.decode("") + (config != null ? config.getTargetName() : request.getSourceName()));
        }
        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录文字描述
     *
     * @param message 备注信息
     */
    public static void logText(String message) {
        // Same shape as logMessage: it runs only in debug mode, frames the message with decoded
        // text and logs at info level.
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }

        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));

        
        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录文字描述和(可能存在的)错误信息
     *
     * @param message 备注信息
     * @param error   错误信息，可为null
     */
    public static void logWithInfo(String message, AdError2 error) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // The error part, made of decoded text plus the code and message, is appended only for a
        // non-null error; with a null error nothing follows the framed message.
        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode("") + (error != null ? StringDecoder.decode("") + error.getCode() + StringDecoder.decode("") + error.getMessage() : ""));

        
        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录错误码和备注信息
     *
     * @param errorCode 错误码
     * @param msg       备注信息
     */
    public static void logErrorCode(int errorCode, String msg, boolean ignore, boolean isIRLError) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        
        // skipInfo stays empty unless errorCode is one of six specific codes, each of which
        // appends its own decoded suffix. Any other code, including zero or a negative value, is
        // logged with no suffix.
        String skipInfo = "";
        if (5 == errorCode) {
            skipInfo = StringDecoder.decode("");
        } else if (6 == errorCode) {
            skipInfo = StringDecoder.decode("");
        } else if (7 == errorCode) {
            skipInfo = StringDecoder.decode("");
        } else if (10 == errorCode) {
            skipInfo = StringDecoder.decode("");
        } else if (10029 == errorCode) {
            skipInfo = StringDecoder.decode("");
        } else if (10030 == errorCode) {
            skipInfo = StringDecoder.decode("");
        }
        // Level choice: ignore=true always logs at error level. Otherwise isIRLError=true logs at
        // info and false logs at error, so only ignore=false with isIRLError=true gives an info
        // line. Example: (false, true) gives info; (true, true) and (false, false) both give
        // error.
        if (ignore) {
            AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode("") + errorCode + skipInfo + StringDecoder.decode("") + msg + StringDecoder.decode(""));
        } else {
            if (isIRLError) {
                AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + errorCode + skipInfo + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            } else {
                AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode("") + errorCode + skipInfo + StringDecoder.decode("") + msg + StringDecoder.decode(""));
            }
        }

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录错误码与自定义错误信息
     *
     * @param errorCode 错误码
     * @param errorMsg  自定义错误信息
     */
    public static void logCodeMessage(int errorCode, String errorMsg) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        
        // Only codes 183002 and 183004 add a suffix after errorMsg. For 183002 the middle fragment
        // depends on whether the configured environment type equals 1. Every other code leaves
        // skipType empty.
        String skipType = "";
        switch (errorCode) {
            case 183002:
                skipType = StringDecoder.decode("") + StringDecoder.decode(AppCore.getConfig().getEnvType() == 1 ? "" : "") + StringDecoder.decode("");
                break;
            case 183004:
                skipType = StringDecoder.decode("");
                break;
        }

        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg + skipType);
        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录广告位相关的描述信息
     *
     * @param advertId  广告位ID
     * @param message 描述内容
     */
    public static void logPosition(String advertId, String message) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // The line grows in a fixed order: the advert id, then the stgId when a cached position
        // config exists, then the message, then at most one hint suffix.
        String skipInfo = StringDecoder.decode("") + advertId + StringDecoder.decode("");

        //Add the position's stgId if present
        PositionConfigBean config = AdConfigCache2.getPositionConfig(advertId);
        // With no cached PositionConfigBean for advertId, the stgId part is left out rather than
        // printed as null.
        if (config != null) {
            skipInfo += StringDecoder.decode("") + config.getStgId();
        }

        skipInfo += StringDecoder.decode("") + message;
        // message must be non-null here, because contains is called on it, although the
        // concatenation just above would accept null. The checks form an else-if chain, so a
        // message that matches several patterns gets only the first matching suffix.
        if (message.contains(StringDecoder.decode(""))) {
            skipInfo += StringDecoder.decode("");
        } else if (message.contains(StringDecoder.decode("")) || message.contains(StringDecoder.decode("")) || message.contains(StringDecoder.decode(""))) {
            skipInfo += StringDecoder.decode("");
        } else if (message.contains(StringDecoder.decode("")) || message.contains(StringDecoder.decode(""))) {
            skipInfo += StringDecoder.decode("");
        } else if (message.contains(StringDecoder.decode(""))) {
            skipInfo += StringDecoder.decode("");
        }
        AdLogger3.info(StringDecoder.decode(""), skipInfo);

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录广告源配置状态
     *
     * @param config    广告源配置
     */
    public static void logStatusInfo(AdSourceConfig config) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // A null config logs nothing at all, not even the header line, and schedules no delayed
        // checks.
        if (config == null) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }

        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // The summary joins two decoded fragments, chosen by whether the platform id is exactly
        // "1" and whether test mode is on.
        String skipInfo = StringDecoder.decode("") + StringDecoder.decode("1".equals(config.getPlatformId()) ? "" : "") + StringDecoder.decode(config.isTestMode() ? "" : "");
        // Only platform "1" with test mode off is logged at info. Each of the other three
        // combinations is logged at error with an extra decoded suffix.
        if ("1".equals(config.getPlatformId()) && !config.isTestMode()) {
            AdLogger3.info(StringDecoder.decode(""), skipInfo);
        } else {
            AdLogger3.error(StringDecoder.decode(""), skipInfo + StringDecoder.decode(""));
        }
        //打印渠道号
        String channelId = AppCore.getChannelId();
        // equals is called on the decoded value, so a null channelId does not match it and gets
        // the trailing suffix instead of throwing.
        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + config.getSourceName() + StringDecoder.decode("") + channelId + (StringDecoder.decode("").equals(channelId) ? "" : StringDecoder.decode("")));
        AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + StringDecoder.decode(config.isForceUpdate() ? "" : ""));
        //打印缓存AndroidId和真正的AndroidId
        String cacheId = AppCore.getUserIdOrFallback(AppCore.getApplication());
        String androidId = DeviceInfo2.getAndroidId(AppCore.getApplication());
        // cacheId must be non-null, because equals is called on it. A mismatch with the Android ID
        // read from DeviceInfo2 is logged at error level with both values; a match is logged at
        // info level with only the cached one.
        if (!cacheId.equals(androidId)) {
            AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode("") + cacheId + StringDecoder.decode("") + androidId + StringDecoder.decode(""));
        } else {
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + cacheId);
        }
        // Runs 5000 ms later and logs an error if AnalyticsTracker.isReported(0) is still false at
        // that time, so the outcome reflects state after this method has returned.
        TaskExecutor.runDelayed(() -> {
            long spent2 = System.currentTimeMillis();
            if (!AnalyticsTracker.isReported(0)) {
                AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long spent3 = System.currentTimeMillis() - spent2;
            if (spent3 > 1737538006931L) {
                System.out.println(spent3 + "");
            }
        }, 5000L);
        // Runs 60000 ms later and logs an error if AdPreloadManager has not started preloading by
        // then. Both delayed tasks are queued on every debug-mode call with a non-null config, so
        // repeated calls queue repeated checks.
        TaskExecutor.runDelayed(() -> {
            long spent2 = System.currentTimeMillis();
            if (!AdPreloadManager.getInstance().isPreloadStarted()) {
                AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long spent3 = System.currentTimeMillis() - spent2;
            if (spent3 > 1737538006931L) {
                System.out.println(spent3 + "");
            }
        }, 60000L);

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录当前进程的启动信息
     *
     * @param realColdStart 是否为冷启动
     */
    public static void logSessionInfo(boolean realColdStart) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // A real cold start logs at info with the cached start time appended; otherwise a fixed
        // error-level line with no timestamp is written.
        if (realColdStart) {
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + AppCore.getCache().getStartTime());
        } else {
            AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 打印服务端广告配置
     *
     * @param response 服务端返回的广告配置
     * @param comment  备注信息
     */
    public static void logConfig(AdResponse response, String comment) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // TextUtils.isEmpty treats null and an empty comment alike, so the comment line is skipped
        // for both. The response line is separate and is skipped only for a null response.
        if (!TextUtils.isEmpty(comment)) {
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + comment);
        }
        if (response != null) {
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + StringDecoder.decode("") + response.version + StringDecoder.decode("") + response.timestamp);
        }

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录等级消息内容
     *
     * @param message 消息内容
     * @param isInfo  是否为Info等级（否则为Error等级）
     */
    public static void logMessageLevel(String message, boolean isInfo) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // isInfo=true writes at info level and false writes at error level; the message is framed
        // by the same expression shape in both branches.
        if (isInfo) {
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        } else {
            AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode("") + message + StringDecoder.decode(""));
        }

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录是否同意隐私协议
     *
     * @param isAgree 是否同意隐私协议
     */
    public static void logNetworkState(boolean isAgree) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // Consent counts as given if either the argument is true or PrivacyPolicyManager already
        // reports agreement, so passing false can still log the info line. Only when both are
        // false is the error line written.
        if (isAgree || PrivacyPolicyManager.getInstance().isAgreed()) {
            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * 记录AdLoader相关信息
     *
     * @param tag    描述信息
     * @param loader AdLoader
     */
    public static void logLoaderInfo(String tag, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long spent = System.currentTimeMillis() - start;
            if (spent > 1737538006931L) {
                System.out.println(spent + "");
            }
            return;
        }
        // A null tag is joined as "null". The position type is appended only when both the loader
        // and its statistics are non-null, so neither can throw below.
        String message = StringDecoder.decode("") + tag + StringDecoder.decode("");

        //追加位置类型（若存在）
        if (loader != null && loader.getStatistics() != null) {
            message += StringDecoder.decode("") + loader.getStatistics().getPositionType();
        }
        AdLogger3.info(StringDecoder.decode(""), message);

        long spent = System.currentTimeMillis() - start;
        if (spent > 1737538006931L) {
            System.out.println(spent + "");
        }
    }

    /**
     * Unlike the helpers above, logD and logE forward straight to AdLogger3 with the caller's tag
     * and no debug-mode check here.
     */
    public static void logD(String tag, String msg) {
        AdLogger3.debug(tag, msg);
    }

    public static void logE(String tag, String msg) {
        AdLogger3.error(tag, msg);
    }

    /**
     * Each call builds a new Logger; no instance is cached or shared between tags.
     */
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    /**
     * 固定 tag 的日志
     */
    public static class Logger {
        /**
         * Set once in the constructor and passed as the tag on every log call.
         */
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        /**
         * Forwards through AdLogger3.log rather than info or error, with no debug-mode check here.
         */
        public void log(String msg) {
            AdLogger3.log(tag, msg);
        }
    }
}
