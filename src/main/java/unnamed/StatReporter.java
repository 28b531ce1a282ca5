/*
 * Collects analytics about ad requests and ad lifecycle events and hands them to the event
 * trackers. Static report methods fill a JSONObject from an AdConfig3 or AdResult2, mostly through
 * the shared helpers putCommonFields, putBaseFields, putExtraFields, putOptionalFields and
 * putLocationInfo. They then pass it to the singleton's sendEvent or sendAdEvent. Those two build
 * a payload on a device-parameter map that the constructor computes once, add network type, city
 * and a timestamp per event, and send it through EventTracker2; sendAdEvent also forwards two
 * event names to RealtimeReporter. reportAdInternal filters some error reports against the static
 * errmsg table through isKnownError.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.JsonUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报单例类
 */
public class StatReporter {
    /**
     * Log tag used by reportAdInternal and buildEventPayload for their debug output. It is public
     * and not final, so any code can reassign it and change the tag of later log lines.
     */
    public static String TAG = StringDecryptor.decrypt("");
    /**
     * Device and app fields computed once by buildDeviceParams in the constructor and wrapped as
     * an unmodifiable map. buildEventPayload copies it into a new JSONObject for each event, so
     * per-event keys never land in this shared map.
     */
    private final Map<String, Object> baseParams;
    // error codes mapped to the messages that are still reported
    private static final Map<Integer, String> errmsg = new HashMap<>();

    static {
        // Keys are error codes and values are the messages that count as known for that code.
        // isKnownError reads this table. A value that contains the separator string used there is
        // split into several accepted messages, and an empty value accepts any message for its
        // code.
        errmsg.put(310001, StringDecryptor.decrypt(""));
        errmsg.put(40021,
                StringDecryptor.decrypt(""));
        errmsg.put(40006, StringDecryptor.decrypt(""));
        errmsg.put(40004, StringDecryptor.decrypt(""));
        errmsg.put(40003, StringDecryptor.decrypt(""));
        errmsg.put(20001,
                StringDecryptor.decrypt(""));
        errmsg.put(6000, StringDecryptor.decrypt(""));
        errmsg.put(5004, StringDecryptor.decrypt(""));
        errmsg.put(200, "");
    }

    /**
     * Copies the request-level fields of an AdConfig3 into params. It throws JSONException to its
     * callers, reportRequestFinish and reportRequestState, which catch it and still send the event
     * with whatever keys were written before the failure.
     */
    private static void putRequestFields(AdConfig3 adConfig, JSONObject params) throws JSONException {
        long startTime = System.currentTimeMillis();
        params.put(StringDecryptor.decrypt(""), adConfig.getPositionId());
        params.put(StringDecryptor.decrypt(""), adConfig.getRequestId());
        params.put(StringDecryptor.decrypt(""), adConfig.getAdPlatform());
        params.put(StringDecryptor.decrypt(""), adConfig.getPositionName());
        params.put(StringDecryptor.decrypt(""), adConfig.getAdStyle());
        params.put(StringDecryptor.decrypt(""), adConfig.getModuleName());
        // With no sub-position, the sub-position keys fall back to the position's own id and name.
        // Both keys are written in either branch, so a report never lacks them because the
        // sub-position is unset.
        if (TextUtils.isEmpty(adConfig.getSubPositionId())) {
            params.put(StringDecryptor.decrypt(""), adConfig.getPositionId());
            params.put(StringDecryptor.decrypt(""), adConfig.getPositionName());
        } else {
            params.put(StringDecryptor.decrypt(""), adConfig.getSubPositionId());
            params.put(StringDecryptor.decrypt(""), adConfig.getSubPositionName());
        }
        params.put(StringDecryptor.decrypt(""), adConfig.getRequestMode());
        params.put(StringDecryptor.decrypt(""), adConfig.getBidType());
        params.put(StringDecryptor.decrypt(""), adConfig.getSceneId());
        params.put(StringDecryptor.decrypt(""), adConfig.getLoadType());
        params.put(StringDecryptor.decrypt(""), adConfig.getTrafficType());
        params.put(StringDecryptor.decrypt(""), adConfig.getStrategyId());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends two caller-supplied strings under two fixed keys through sendEvent, which means they
     * are not forwarded to RealtimeReporter.
     */
    public static void reportPair(String first, String second) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), first);
            params.put(StringDecryptor.decrypt(""), second);
        } catch (JSONException e) {
            // A failed put is only printed. The event below is still sent, possibly with fewer
            // than two keys.
            e.printStackTrace();
        }

        StatReporter.getInstance().sendEvent(
                StringDecryptor.decrypt(""),
                params
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Serializes a response bean to JSON with fastjson, re-reads it as an org.json JSONObject and
     * sends it as an ad event. A null bean throws NullPointerException from bean.getClass() before
     * anything is sent.
     */
    public static void reportBean(BaseResponse bean) {
        long startTime = System.currentTimeMillis();
        // The pre-filter is built from the bean's class with no property names, and no serializer
        // features are passed.
        String json = JSON.toJSONString(bean, new SimplePropertyPreFilter(bean.getClass()), new SerializerFeature[0]);
        try {
            // The fastjson string is re-parsed here so that the event can go through sendAdEvent,
            // which takes an org.json object. If parsing fails, the catch below prints the error
            // and no event is sent.
            JSONObject fullJson = new JSONObject(json);
            StatReporter.getInstance().sendAdEvent(
                    StringDecryptor.decrypt(""),
                    fullJson
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Decides whether an error code and message pair is in the errmsg table. Unknown codes give
     * false. A known code whose stored message is empty gives true for any message. Otherwise the
     * message must equal the stored text, or one part of it when the stored text contains the
     * separator. reportAdInternal sends an error report only when this returns true for the two
     * filtered load modes.
     */
    private static boolean isKnownError(int code, String message) {
        long startTime = System.currentTimeMillis();
        Map<Integer, String> map = errmsg;
        if (map.containsKey(code)) {
            String knownMsg = map.get(code);
            // An empty stored message acts as a wildcard. The code alone is enough, and the
            // message argument is never compared.
            if (TextUtils.isEmpty(knownMsg)){
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737538006854L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
            if (knownMsg != null) {
                // A stored message containing the separator is a list of alternatives. For
                // example, a stored value of A, separator, B with message B returns true here,
                // while message C falls out of the loop and reaches the final false.
                if (knownMsg.contains(StringDecryptor.decrypt(""))) {
                    // String.split treats its argument as a regular expression, so characters that
                    // have special meaning in a regex inside the separator would change how the
                    // stored text is cut.
                    for (String part : knownMsg.split(StringDecryptor.decrypt(""))) {
                        if (part.equals(message)) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1737538006854L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                }else{
                    // Without a separator, the match is an exact, case-sensitive equals. A null
                    // message gives false here because equals(null) is false.
                    boolean out = knownMsg.equals(message);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737538006854L) {
                        System.out.println(elapsed + "");
                    }
                    return out;
                }

            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Sends only the position id, request id and ad platform of a request through sendEvent. This
     * is a much smaller record than reportRequestFinish, which adds counts and the winner.
     */
    public static void reportRequestResult(AdConfig3 config) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(StringDecryptor.decrypt(""), config.getPositionId());
            jsonParams.put(StringDecryptor.decrypt(""), config.getRequestId());
            jsonParams.put(StringDecryptor.decrypt(""), config.getAdPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(
                StringDecryptor.decrypt(""),
                jsonParams
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the outcome of a finished request. It writes the request fields from
     * putRequestFields, then the total, success, fail and timeout counts, the winning platform and
     * ad, the described result code and the cache size, and sends them through sendEvent.
     */
    public static void reportRequestFinish(AdConfig3 config) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            putRequestFields(config, params);
            params.put(StringDecryptor.decrypt(""), config.getTotalCount());
            params.put(StringDecryptor.decrypt(""), config.getSuccessCount());
            params.put(StringDecryptor.decrypt(""), config.getFailCount());
            params.put(StringDecryptor.decrypt(""), config.getTimeoutCount());
            long costTime = config.getCostTime();
            // Cost time is reported only when it is positive, so a zero or unset duration leaves
            // the key out of the event.
            if (costTime > 0L) {
                params.put(StringDecryptor.decrypt(""), costTime);
            }
            params.put(StringDecryptor.decrypt(""), config.getWinnerPlatform());
            params.put(StringDecryptor.decrypt(""), config.getWinnerAdId());
            int resultCode = config.getResultCode();
            // The raw result code goes through config.describeResult, so the event carries its
            // description, not the integer. The integer still appears in the debug log line below.
            params.put(StringDecryptor.decrypt(""), config.describeResult(resultCode));
            int cacheSize = config.getCacheSize();
            // A cache size of zero or less is reported as -1. For example, 0 becomes -1 and 3
            // stays 3. The debug log below prints the raw value, so it can show 0 while the event
            // says -1.
            params.put(StringDecryptor.decrypt(""), cacheSize > 0 ? cacheSize : -1);
            AdLogger3.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            // This debug log is built from the same values as the event (cost time, winning
            // platform, winning ad, result code and cache size) so a developer can read the
            // outcome without the tracker.
            AdLogger3.debug(StringDecryptor.decrypt(""),
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(costTime)
                    .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt("")).append(config.getWinnerPlatform())
                    .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt("")).append(config.getWinnerAdId())
                    .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt("")).append(resultCode).append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(cacheSize)
                    .append(StringDecryptor.decrypt("")).toString());
            AdLogger3.debug(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a JSON failure part way through still sends an event holding
        // the keys written before the failure.
        getInstance().sendEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the current state of a request. Request fields and duration are always written. The
     * error count and the details of the last result depend on the load type and the state, and
     * the remark is written only when non-empty.
     */
    public static void reportRequestState(AdConfig3 config) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            int requestState = config.getRequestState();
            int loadType = config.getLoadType();
            // A load type of 2 suppresses the error count and the last-result details whatever the
            // state. For example, load type 2 with state 4 sends only the request fields,
            // duration, remark and state.
            boolean skipResult = loadType == 2;
            putRequestFields(config, params);
            params.put(StringDecryptor.decrypt(""), config.getDuration());
            if (!skipResult) {
                params.put(StringDecryptor.decrypt(""), config.getErrorCount());
            }
            // Last-result details are written only for request states 2 and 4. For example, load
            // type 1 with state 2 includes them, while state 3 leaves them out.
            if (!skipResult && (requestState == 2 || requestState == 4)) {
                params.put(StringDecryptor.decrypt(""), config.describeResult(config.getLastResultCode()));
                if (!TextUtils.isEmpty(config.getLastErrorMessage())) {
                    params.put(StringDecryptor.decrypt(""), config.getLastErrorMessage());
                }
                // The last error code is written whenever the block runs. The error message and
                // platform next to it are skipped when empty.
                params.put(StringDecryptor.decrypt(""), config.getLastErrorCode());
                if (!TextUtils.isEmpty(config.getLastPlatform())) {
                    params.put(StringDecryptor.decrypt(""), config.getLastPlatform());
                }
                params.put(StringDecryptor.decrypt(""), config.getLastAdId());
            }
            if (!TextUtils.isEmpty(config.getRemark())) {
                params.put(StringDecryptor.decrypt(""), config.getRemark());
            }
            // The state is written last, after all conditional keys, so it is present whenever no
            // earlier put threw.
            params.put(StringDecryptor.decrypt(""), requestState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends a code and message pair through postEvent. The send is inside the try, so unlike most
     * report methods a failed put means no event at all, and the exception is dropped without
     * printing.
     */
    public static void reportCodeMessage(int code, String message) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), code);
            params.put(StringDecryptor.decrypt(""), message);
            postEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {}
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the outcome of one ad: the base ad fields plus clicked, completed, play time and the
     * ad type. A null result only logs an error and returns.
     */
    public static void reportAdResult(AdResult2 result, int adType) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            AdLogger3.error(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLogger3.debug(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                + result.getAdId() + StringDecryptor.decrypt(""));
        JSONObject extraParams = new JSONObject();
        try {
            putBaseFields(result, extraParams);
            extraParams.put(StringDecryptor.decrypt(""), result.isClicked());
            extraParams.put(StringDecryptor.decrypt(""), result.isCompleted());
            extraParams.put(StringDecryptor.decrypt(""), result.getPlayTime());
            // The ad type is written as a string through String.valueOf, so an ad type of 3 is
            // sent as the text 3, not the number.
            extraParams.put(StringDecryptor.decrypt(""), String.valueOf(adType));
            // putLocationInfo merges the result's own extra params into the event after the fixed
            // fields have been written.
            putLocationInfo(extraParams, result);
            getInstance().sendAdEvent(
                    StringDecryptor.decrypt(""),
                    extraParams
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends the base ad fields and the result's extra params, with no event-specific keys. A null
     * result returns without sending. putBaseFields catches its own JSONException, so this method
     * needs no try block.
     */
    public static void reportAdRequest(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject params = new JSONObject();
        putBaseFields(result, params);
        putLocationInfo(params, result);
        getInstance().sendAdEvent(
                StringDecryptor.decrypt(""),
                params
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same field set as reportAdRequest, sent under a different event name. A null result returns
     * without sending.
     */
    public static void reportAdLoadStart(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        putBaseFields(result, params);
        putLocationInfo(params, result);
        getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same field set as reportAdRequest, sent under the event name for the start of a show. A null
     * result returns without sending.
     */
    public static void reportAdShowStart(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        putBaseFields(result, params);
        putLocationInfo(params, result);
        getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same field set as reportAdRequest, sent under the event name for closing an ad. A null
     * result returns without sending.
     */
    public static void reportAdClose(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        putBaseFields(result, params);
        putLocationInfo(params, result);
        getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends timing and ranking details of an ad. There is no null check, so a null result throws
     * NullPointerException from putCommonFields. It uses putCommonFields, not putBaseFields, so
     * the ad-level base keys are not included.
     */
    public static void reportAdTimed(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            putCommonFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getLoadMode());
            params.put(StringDecryptor.decrypt(""), result.getPriority());
            params.put(StringDecryptor.decrypt(""), result.getWeight());
            params.put(StringDecryptor.decrypt(""), result.getEcpm());
            params.put(StringDecryptor.decrypt(""), result.getAdLevel());
            params.put(StringDecryptor.decrypt(""), result.getGroupId());
            params.put(StringDecryptor.decrypt(""), result.getShowDuration());
            params.put(StringDecryptor.decrypt(""), result.getVisibleRatio());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getPlayTime());
            params.put(StringDecryptor.decrypt(""), result.getAdDescription());
            // putOptionalFields adds the container view id, image list and app package list only
            // when they are non-empty.
            putOptionalFields(params, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the extra params are merged and the event is sent even if one
        // of the puts above failed.
        putLocationInfo(params, result);
        getInstance().sendAdEvent(
                StringDecryptor.decrypt(""),
                params
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the show of a cached ad, including close time, cached count and the app list cache
     * string. Like reportAdTimed it has no null check and uses putCommonFields.
     */
    public static void reportAdCacheShow(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            putCommonFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getPriority());
            params.put(StringDecryptor.decrypt(""), result.getWeight());
            params.put(StringDecryptor.decrypt(""), result.getShowDuration());
            params.put(StringDecryptor.decrypt(""), result.getVisibleRatio());
            params.put(StringDecryptor.decrypt(""), result.getVisibleRatio());
            params.put(StringDecryptor.decrypt(""), result.getCloseTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getPlayTime());
            params.put(StringDecryptor.decrypt(""), result.getAdDescription());
            params.put(StringDecryptor.decrypt(""), result.getCachedCount());
            params.put(StringDecryptor.decrypt(""), result.getAppListCache());
            putOptionalFields(params, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putLocationInfo(params, result);
        getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a detailed ad event with an error number and message. name, errMsg and reqfrom are
     * optional and are left out when null or empty. The request id, ecpm type and bid ecpm are
     * included only when set.
     */
    public static void reportAdDetail(AdResult2 result, String name, int errno, String errMsg,
                                      String reqfrom) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), errno);
            if (!TextUtils.isEmpty(errMsg)) {
                params.put(StringDecryptor.decrypt(""), errMsg);
            }
            if (!TextUtils.isEmpty(name)) {
                params.put(StringDecryptor.decrypt(""), name);
            }
            if (!TextUtils.isEmpty(result.getRequestId())) {
                params.put(StringDecryptor.decrypt(""), result.getRequestId());
            }
            params.put(StringDecryptor.decrypt(""), result.getStartTime());
            params.put(StringDecryptor.decrypt(""), result.getEndTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            if (result.getEcpmType() != null) {
                params.put(StringDecryptor.decrypt(""), result.getEcpmType());
            }
            // The bid ecpm uses -1.0 to mean not set, so only a value other than -1.0 is reported.
            // A real bid of 0.0 is still sent.
            if (result.getBidEcpm() != -1.0) {
                params.put(StringDecryptor.decrypt(""), result.getBidEcpm());
            }
            if (!TextUtils.isEmpty(reqfrom)) {
                params.put(StringDecryptor.decrypt(""), reqfrom);
            }
            params.put(StringDecryptor.decrypt(""), result.getMaterialType());
            params.put(StringDecryptor.decrypt(""), result.getTemplateType());
            putLocationInfo(params, result);
            getInstance().sendAdEvent(
                    StringDecryptor.decrypt(""),
                    params
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls reportAdDetail with a null reqfrom. TextUtils.isEmpty(null) is true, so that key is
     * left out of the event.
     */
    public static void reportAdDetailDefault(AdResult2 result, String name, int errno, String errMsg) {
        long startTime = System.currentTimeMillis();
        reportAdDetail(result, name, errno, errMsg, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports an exposure: base fields, show and click times, clicked and completed flags and the
     * close reason. A null result returns without sending.
     */
    public static void reportAdExposure(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getCloseReason());
            putLocationInfo(params, result);
            getInstance().sendAdEvent(
                    StringDecryptor.decrypt(""),
                    params
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a compact ad record whose first value depends on isburst, with the status code as a
     * string, the source type, the ad id and the bid price.
     */
    public static void reportAdBool(AdResult2 result, boolean isburst, int adStatusCode) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject jsonData = new JSONObject();
        try {
            // isburst picks one of two values from StringDecryptor under the same key.
            jsonData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isburst ? "" : ""));
            jsonData.put(StringDecryptor.decrypt(""), String.valueOf(adStatusCode));
            jsonData.put(StringDecryptor.decrypt(""), result.getAdSourceType());
            jsonData.put(StringDecryptor.decrypt(""), result.getAdId());
            jsonData.put(StringDecryptor.decrypt(""), result.getBidPrice());

            // The title key prefers the ad title, then the ad description, and otherwise gets the
            // literal value in the last branch, so the key is written in every branch.
            if (!TextUtils.isEmpty(result.getAdTitle())) {
                jsonData.put(StringDecryptor.decrypt(""), result.getAdTitle());
            } else if (!TextUtils.isEmpty(result.getAdDescription())) {
                jsonData.put(StringDecryptor.decrypt(""), result.getAdDescription());
            } else {
                jsonData.put(StringDecryptor.decrypt(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the event is still sent if a put above failed.
        putLocationInfo(jsonData, result);
        getInstance().sendAdEvent(
                StringDecryptor.decrypt(""),
                jsonData
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same as reportAdExposure, plus the install state, which is written only when it is non-null.
     */
    public static void reportAdFill(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getCloseReason());
            if (result.getInstallState() != null) {
                params.put(StringDecryptor.decrypt(""), result.getInstallState());
            }
            putLocationInfo(params, result);
            getInstance().sendAdEvent(
                    StringDecryptor.decrypt(""),
                    params
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a reward event with the skip reason. The reward info is added only when non-null. A
     * null result returns without sending.
     */
    public static void reportAdReward(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getSkipReason());
            if (result.getRewardInfo() != null) {
                params.put(StringDecryptor.decrypt(""), result.getRewardInfo());
            }
            putLocationInfo(params, result);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports the result of a reward with the amount and name. The ecpm type and reward info are
     * added only when non-null.
     */
    public static void reportAdRewardResult(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            if (result.getEcpmType() != null) {
                params.put(StringDecryptor.decrypt(""), result.getEcpmType());
            }
            params.put(StringDecryptor.decrypt(""), result.getRewardAmount());
            params.put(StringDecryptor.decrypt(""), result.getRewardName());
            if (result.getRewardInfo() != null) {
                params.put(StringDecryptor.decrypt(""), result.getRewardInfo());
            }
            putLocationInfo(params, result);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same fields as reportAdRewardResult except the reward info, sent under its own event name.
     */
    public static void reportAdRewardShow(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            if (result.getEcpmType() != null) {
                params.put(StringDecryptor.decrypt(""), result.getEcpmType());
            }
            params.put(StringDecryptor.decrypt(""), result.getRewardAmount());
            params.put(StringDecryptor.decrypt(""), result.getRewardName());
            putLocationInfo(params, result);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportTimingOnly(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends four caller-supplied strings under four fixed keys through sendEvent. A null argument
     * leaves its key out, because org.json's put removes a mapping when the value is null.
     */
    public static void reportFourFields(String arg0, String arg1, String arg2, String arg3) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), arg0);
            params.put(StringDecryptor.decrypt(""), arg1);
            params.put(StringDecryptor.decrypt(""), arg2);
            params.put(StringDecryptor.decrypt(""), arg3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent(
                StringDecryptor.decrypt(""),
                params
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The most complete ad report. It combines the base fields, code and tag, timing, bid, install
     * and download state, installed and uninstalled app info, the extra params and the extra
     * fields with read count. A non-null request adds its own request id and extra data. The event
     * name depends on whether code is 200.
     */
    public static void reportAdDetailWithRequest(AdResult2 result, AdConfig3 request, int code, String tag) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);

            params.put(StringDecryptor.decrypt(""), code);
            params.put(StringDecryptor.decrypt(""), tag);
            if (!TextUtils.isEmpty(result.getRequestId())) {
                params.put(StringDecryptor.decrypt(""), result.getRequestId());
            }
            params.put(StringDecryptor.decrypt(""), result.getStartTime());
            params.put(StringDecryptor.decrypt(""), result.getEndTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            if (result.getEcpmType() != null) {
                params.put(StringDecryptor.decrypt(""), result.getEcpmType());
            }
            params.put(StringDecryptor.decrypt(""), result.getFailReason());
            if (result.getBidEcpm() != -1.0) {
                params.put(StringDecryptor.decrypt(""), result.getBidEcpm());
            }

            // The load duration is written only when positive, so 0 or a negative value leaves the
            // key out.
            long paidMs = result.getLoadDuration();
            if (paidMs > 0L) {
                params.put(StringDecryptor.decrypt(""), paidMs);
            }

            params.put(StringDecryptor.decrypt(""), result.getShowMode());

            if (!TextUtils.isEmpty(result.getSource())) {
                params.put(StringDecryptor.decrypt(""), result.getSource());
            }

            // The request is optional. When it is null, its request id and extra are simply left
            // out, and the result's own request id written above still stands.
            if (request != null) {
                if (!TextUtils.isEmpty(request.getRequestId())) {
                    params.put(StringDecryptor.decrypt(""), request.getRequestId());
                }
                if (request.getExtra() != null) {
                    params.put(StringDecryptor.decrypt(""), request.getExtra());
                }
            }

            params.put(StringDecryptor.decrypt(""), result.getMaterialType());
            params.put(StringDecryptor.decrypt(""), result.getTemplateType());

            if (result.getInstallState() != null) {
                params.put(StringDecryptor.decrypt(""), result.getInstallState());
            }

            if (result.getDownloadState() != null) {
                params.put(StringDecryptor.decrypt(""), result.getDownloadState());
            }

            // Installed and uninstalled app info come from AppInstallUtils for the application
            // context, and the flag after them records whether AppCore has an active activity.
            params.put(StringDecryptor.decrypt(""),
                    AppInstallUtils.getInstallInfo(AppCore.getApplication()));
            params.put(StringDecryptor.decrypt(""),
                    AppInstallUtils.getUninstallInfo(AppCore.getApplication()));
            params.put(StringDecryptor.decrypt(""), AppCore.hasActiveActivity());

            if (result.getWinInfo() != null) {
                params.put(StringDecryptor.decrypt(""), result.getWinInfo());
            }

            putLocationInfo(params, result);

            // true adds the read count to the extra fields, unlike reportAdInternal, which passes
            // false.
            putExtraFields(params, result, true);

            // The floor price is added only for one specific source type and only when it is
            // greater than 0.0, so a floor of 0.0 is left out.
            if (StringDecryptor.decrypt("").equals(result.getAdSourceType()) && result.getFloorPrice() > 0.0) {
                params.put(StringDecryptor.decrypt(""), result.getFloorPrice());
            }

            // A code of 200 is sent under one event name and any other code under another, so
            // success and failure go to separate events built from the same fields.
            if (code == 200) {
                getInstance().sendAdEvent(
                        StringDecryptor.decrypt(""),
                        params
                );
            }else{
                getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a full load record. requestTime, responseTime and costTime come from the caller, and
     * the other values come from the result, AdLoadStats and the helpers. There is no null check
     * on result.
     */
    public static void reportAdLoadDetail(AdResult2 result, long requestTime, long responseTime, long costTime) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            putCommonFields(result, params);
            putExtraFields(params, result, true);
            params.put(StringDecryptor.decrypt(""), result.getAdSourceType());
            params.put(StringDecryptor.decrypt(""), result.getAdId());
            params.put(StringDecryptor.decrypt(""), result.getPriority());
            params.put(StringDecryptor.decrypt(""), result.getWeight());
            params.put(StringDecryptor.decrypt(""), result.getEcpm());
            params.put(StringDecryptor.decrypt(""), result.getAdLevel());
            params.put(StringDecryptor.decrypt(""), result.getGroupId());
            params.put(StringDecryptor.decrypt(""), result.getLoadMode());
            int bidMode = result.getBidMode();
            params.put(StringDecryptor.decrypt(""), bidMode);
            // A bid mode of 0 forces both the bid price and the bid floor to 0. Any other mode
            // reports the result's actual values. For example, bid mode 1 with price 12.5 sends
            // 12.5.
            if (bidMode == 0) {
                params.put(StringDecryptor.decrypt(""), 0);
                params.put(StringDecryptor.decrypt(""), 0);
            } else {
                params.put(StringDecryptor.decrypt(""), result.getBidPrice());
                params.put(StringDecryptor.decrypt(""), result.getBidFloor());
            }
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.getAdChannel());
            params.put(StringDecryptor.decrypt(""), result.getChannelName());
            params.put(StringDecryptor.decrypt(""), result.getCacheTime());
            params.put(StringDecryptor.decrypt(""), requestTime);
            params.put(StringDecryptor.decrypt(""), responseTime);
            params.put(StringDecryptor.decrypt(""), costTime);
            params.put(StringDecryptor.decrypt(""), result.getAdDescription());
            params.put(StringDecryptor.decrypt(""), result.getRequestType());
            params.put(StringDecryptor.decrypt(""), result.getLoadStatus());
            params.put(StringDecryptor.decrypt(""), result.getLoadCount());
            // Predicted and real ecpm use -1.0 to mean unknown and are written only when they
            // differ from it.
            if (result.getPredictEcpm() != -1.0) {
                params.put(StringDecryptor.decrypt(""), result.getPredictEcpm());
            }
            params.put(StringDecryptor.decrypt(""), result.getFillCount());
            params.put(StringDecryptor.decrypt(""), result.getRequestCount());
            params.put(StringDecryptor.decrypt(""), result.getResponseCount());
            if (result.getRealEcpm() != -1.0) {
                params.put(StringDecryptor.decrypt(""), result.getRealEcpm());
            }
            params.put(StringDecryptor.decrypt(""), result.getTimeoutCount());
            // The expire time is written only when positive.
            if (result.getExpireTime() > 0L) {
                params.put(StringDecryptor.decrypt(""), result.getExpireTime());
            }
            params.put(StringDecryptor.decrypt(""), result.getCacheMode());
            if (!TextUtils.isEmpty(result.getContainerViewId())) {
                params.put(StringDecryptor.decrypt(""), result.getContainerViewId());
            }
            if (result.getImageList() != null && result.getImageList().size() > 0) {
                params.put(StringDecryptor.decrypt(""), result.getImageList());
            }
            if (result.getAppPackageList() != null && result.getAppPackageList().size() > 0) {
                params.put(StringDecryptor.decrypt(""), result.getAppPackageList());
            }
            if (!TextUtils.isEmpty(result.getCreativeId())) {
                params.put(StringDecryptor.decrypt(""), result.getCreativeId());
            }
            params.put(StringDecryptor.decrypt(""), result.getLoadOrder());
            params.put(StringDecryptor.decrypt(""), result.getLoadCost());
            if (!TextUtils.isEmpty(result.getTraceId())) {
                params.put(StringDecryptor.decrypt(""), result.getTraceId());
            }
            if (!TextUtils.isEmpty(result.getSessionId())) {
                params.put(StringDecryptor.decrypt(""), result.getSessionId());
            }
            if (result.getBidResult() != null) {
                params.put(StringDecryptor.decrypt(""), result.getBidResult());
            }
            if (result.getWinInfo() != null) {
                params.put(StringDecryptor.decrypt(""), result.getWinInfo());
            }
            params.put(StringDecryptor.decrypt(""), result.getSerialNumber());
            if (result.getBidResult() != null) {
                params.put(StringDecryptor.decrypt(""), result.getBidResult());
            }
            // The load sequence is read from AdLoadStats, not from the result.
            params.put(StringDecryptor.decrypt(""), AdLoadStats.getLoadSequence());
            putOptionalFields(params, result);
            putLocationInfo(params, result);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Copies the limit settings of a position config onto an ad result. The limit type is 7 when a
     * limit strategy string is present and 0 otherwise. The ad id and platform lists are copied
     * only when non-empty. A null bean throws NullPointerException.
     */
    public static void applyPositionLimits(AdResult2 result, PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            AdLogger3.info(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + bean.getLimitStg());
            result.setLimitStrategy(bean.getLimitStg());
            result.setLimitType(7);
        } else {
            result.setLimitType(0);
        }
        // An empty or null list leaves the result's current limit ad ids untouched. The setter is
        // never called with empty data.
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            // The list is serialized with fastjson only for the debug log, so release builds skip
            // the serialization cost.
            if (AppCore.isDebug()) {
                AdLogger3.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            result.setLimitAdIds(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AppCore.isDebug()) {
                AdLogger3.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            result.setLimitPlatforms(bean.getLimitPlatform());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports video playback: base fields, clicked, completed and play time. A null result returns
     * without sending.
     */
    public static void reportAdVideo(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getPlayTime());
            putLocationInfo(params, result);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same fields as reportAdVideo plus the caller's integer state, sent under its own event name.
     */
    public static void reportAdState(AdResult2 result, int state) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getPlayTime());
            params.put(StringDecryptor.decrypt(""), state);
            putLocationInfo(params, result);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Thin wrapper that sends params under the given event name through the singleton's sendEvent.
     * It is used by reportCodeMessage.
     */
    public static void postEvent(String system, JSONObject params)
    {
        long startTime = System.currentTimeMillis();
        getInstance().sendEvent(system, params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 记录广告最基础信息上报
     * @param result 广告数据实例
     */
    public static void reportAdBasic(AdResult2 result) {
        // Writes the position id, ad description, the user level from RewardManager and the
        // product id from AppConfig, then merges the result's extra params. There is no null
        // check, so a null result throws before anything is sent.
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecryptor.decrypt(""), result.getPositionId());
            params.put(StringDecryptor.decrypt(""), result.getAdDescription());
            params.put(StringDecryptor.decrypt(""), RewardManager.getInstance().getUserLevel());
            params.put(StringDecryptor.decrypt(""), ServiceLocator.getService(AppConfig.class).getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putLocationInfo(params, result);
        getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /** A new id of one request or load, so that its reports can be told apart. */
    public static String getSessionId() {
        // A random UUID is generated on each call, so callers must keep the returned value to tag
        // several reports with the same id.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns AppCore's device id unchanged. The timing check around it does not affect the value.
     */
    public static String getDeviceId() {
        long startTime = System.currentTimeMillis();
        String deviceId = AppCore.getDeviceId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
        return deviceId;
    }

    /**
     * Queues reportAdInternal on a background thread through ThreadUtils.runInBackground and
     * returns at once. The lambda captures the result reference, so changes made to the result
     * before the task runs are seen in the report.
     */
    public static void reportAsync(AdResult2 result, int code, String msg) {
        long startTime = System.currentTimeMillis();
        ThreadUtils.runInBackground(() -> {
            long taskStartTime = System.currentTimeMillis();
            reportAdInternal(result, code, msg);
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1737538006854L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds three list or view fields only when they carry data: a non-empty container view id, a
     * non-empty image list and a non-empty app package list. It throws JSONException to callers
     * that catch it.
     */
    private static void putOptionalFields(JSONObject params, AdResult2 result) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(result.getContainerViewId())) {
            params.put(StringDecryptor.decrypt(""), result.getContainerViewId());
        }
        if (result.getImageList() != null && result.getImageList().size() > 0) {
            params.put(StringDecryptor.decrypt(""), result.getImageList());
        }
        if (result.getAppPackageList() != null && result.getAppPackageList().size() > 0) {
            params.put(StringDecryptor.decrypt(""), result.getAppPackageList());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Central error and outcome report. A null result sends nothing. If reporting is disabled on
     * the result, the event is only logged in debug builds. For two load modes, with one ad
     * channel excepted, only errors that isKnownError accepts are sent. Other load modes are sent
     * without the check.
     */
    public static void reportAdInternal(AdResult2 result, int code, String msg) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (!result.isReportEnabled()) {
            // reporting is off: only print the event in debug builds
            if (AppCore.isDebug()) {
                try {
                    // This debug event holds the same core fields as the real report below: base
                    // fields, code, message, clicked, completed, play time and the positive
                    // request and response times. It is logged as formatted JSON instead of being
                    // sent.
                    JSONObject params = new JSONObject();
                    putBaseFields(result, params);
                    params.put(StringDecryptor.decrypt(""), code);
                    params.put(StringDecryptor.decrypt(""), msg);
                    params.put(StringDecryptor.decrypt(""), result.isClicked());
                    params.put(StringDecryptor.decrypt(""), result.isCompleted());
                    params.put(StringDecryptor.decrypt(""), result.getPlayTime());
                    if (result.getRequestTime() > 0L) {
                        params.put(StringDecryptor.decrypt(""), result.getRequestTime());
                    }
                    if (result.getResponseTime() > 0L) {
                        params.put(StringDecryptor.decrypt(""), result.getResponseTime());
                    }
                    JSONObject debugEvent = new JSONObject();
                    debugEvent.put(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    debugEvent.put(StringDecryptor.decrypt(""), params);
                    AdLogger3.debug(TAG, JsonUtils.formatJson(debugEvent.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // getLoadMode() is called directly, so a null load mode throws NullPointerException here.
        // The filter below applies only when the load mode equals one of the two values.
        if (result.getLoadMode().equals(StringDecryptor.decrypt(""))
                || result.getLoadMode().equals(StringDecryptor.decrypt(""))) {
            // For the excepted ad channel, the known-error filter is skipped: only an info line is
            // logged, and the event falls through to be sent whatever the code.
            if (!StringDecryptor.decrypt("").equals(result.getAdChannel())) {
                // Unknown errors are dropped. For example, code 40004 with the message stored for
                // it in errmsg is sent, while a code missing from the table is only logged in
                // debug builds and then returns.
                if (!isKnownError(code, msg)) {
                    if (AppCore.isDebug()) {
                        try {
                            JSONObject params = new JSONObject();
                            putBaseFields(result, params);
                            params.put(StringDecryptor.decrypt(""), code);
                            params.put(StringDecryptor.decrypt(""), msg);
                            params.put(StringDecryptor.decrypt(""), result.isClicked());
                            params.put(StringDecryptor.decrypt(""), result.isCompleted());
                            params.put(StringDecryptor.decrypt(""), result.getPlayTime());
                            if (result.getRequestTime() > 0L) {
                                params.put(StringDecryptor.decrypt(""), result.getRequestTime());
                            }
                            if (result.getResponseTime() > 0L) {
                                params.put(StringDecryptor.decrypt(""), result.getResponseTime());
                            }
                            JSONObject debugEvent = new JSONObject();
                            debugEvent.put(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""));
                            debugEvent.put(StringDecryptor.decrypt(""), params);
                            AdLogger3.debug(TAG, JsonUtils.formatJson(debugEvent.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1737538006854L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
            } else {
                AdLogger3.info(TAG,
                        StringDecryptor.decrypt(""));
            }
        }
        // Reached for load modes outside the filter, for the excepted channel and for known
        // errors. It adds the win info and error message when present and the extra fields without
        // read count.
        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), code);
            params.put(StringDecryptor.decrypt(""), msg);
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getPlayTime());
            if (result.getRequestTime() > 0L) {
                params.put(StringDecryptor.decrypt(""), result.getRequestTime());
            }
            if (result.getResponseTime() > 0L) {
                params.put(StringDecryptor.decrypt(""), result.getResponseTime());
            }
            if (result.getWinInfo() != null) {
                params.put(StringDecryptor.decrypt(""), result.getWinInfo());
            }
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                params.put(StringDecryptor.decrypt(""), result.getErrorMessage());
            }
            putExtraFields(params, result, false);
            putLocationInfo(params, result);
            getInstance()
                    .sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a tap: base fields, show and click times, clicked and completed flags and the click
     * area. A null result returns without sending.
     */
    public static void reportAdTap(AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        JSONObject params = new JSONObject();
        try {
            putBaseFields(result, params);
            params.put(StringDecryptor.decrypt(""), result.getShowTime());
            params.put(StringDecryptor.decrypt(""), result.getClickTime());
            params.put(StringDecryptor.decrypt(""), result.isClicked());
            params.put(StringDecryptor.decrypt(""), result.isCompleted());
            params.put(StringDecryptor.decrypt(""), result.getClickArea());
            putLocationInfo(params, result);
            getInstance()
                    .sendAdEvent(
                            StringDecryptor.decrypt(""),
                            params
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports an ad error from an AdError2 code and message, along with the close reason. Only ri
     * is null-checked, so a null error throws NullPointerException before the event is sent.
     */
    public static void reportAdCodeMsg(AdResult2 ri, AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (ri == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            putBaseFields(ri, params);
            params.put(StringDecryptor.decrypt(""), error.getCode());
            params.put(StringDecryptor.decrypt(""), error.getMessage());
            params.put(StringDecryptor.decrypt(""), ri.isClicked());
            params.put(StringDecryptor.decrypt(""), ri.isCompleted());
            params.put(StringDecryptor.decrypt(""), ri.getCloseReason());
            putLocationInfo(params, ri);
            getInstance().sendAdEvent(StringDecryptor.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Merges the result's extra params JSON into params through DeviceUtils.mergeJson when they
     * exist. Callers call it after writing their own keys. With no extra params, params is left
     * unchanged.
     */
    private static void putLocationInfo(JSONObject params, AdResult2 result) {
        long startTime = System.currentTimeMillis();
        if (result.getExtraParams() != null) {
            DeviceUtils.mergeJson(result.getExtraParams(), params);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the single instance held by Holder. The instance and its device map are created the
     * first time Holder is accessed.
     */
    public static StatReporter getInstance() {
        long startTime = System.currentTimeMillis();
        StatReporter out = Holder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
        return out;
    }


    /**
     * Device parameters are computed here once, so values such as screen size and app version
     * reflect the moment of first use and are not refreshed later.
     */
    private StatReporter() {
        this.baseParams = buildDeviceParams();
    }

    /**
     * Builds the full payload and sends it through EventTracker2 under eventName. Two specific
     * event names are also sent to RealtimeReporter with the same payload. A JSONException from
     * building the payload is dropped silently, and nothing is sent.
     */
    public void sendAdEvent(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject payload = buildEventPayload(eventName, params);
            EventTracker2.getInstance(AppCore.getApplication()).send(eventName, payload);
            if (eventName.equals(StringDecryptor.decrypt(""))
                    || eventName.equals(StringDecryptor.decrypt(""))) {
                RealtimeReporter.getInstance().report(AppCore.getApplication(), eventName, payload);
            }
        } catch (JSONException e) {}
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same as sendAdEvent but without the RealtimeReporter forwarding. It is used by the
     * request-level reports and postEvent.
     */
    public void sendEvent(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject payload = buildEventPayload(eventName, params);
            EventTracker2.getInstance(AppCore.getApplication()).send(eventName, payload);
        } catch (JSONException e) {}
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    // merges the device parameters with the event data
    private JSONObject buildEventPayload(String eventName, JSONObject entry) throws JSONException {
        long startTime = System.currentTimeMillis();
        // JSONObject(Map) creates a new object from the shared base map, so the puts below change
        // only this event's payload.
        JSONObject params = new JSONObject(baseParams);

        String networkType = DeviceInfo2.getNetworkType(AppCore.getApplication());
        params.put(StringDecryptor.decrypt(""), networkType);

        // The service's user info may be null, in which case the city is null. org.json's put
        // removes the key for a null value, so the city key is then absent.
        UserInfo userInfo = ServiceLocator.getService(UserService.class).getUserInfo();
        String cityCode = userInfo != null ? userInfo.getCurrentCity() : null;
        params.put(StringDecryptor.decrypt(""), cityCode);

        // java.sql.Timestamp.toString gives a local-time text in the yyyy-mm-dd hh:mm:ss.fffffffff
        // form taken when the payload is built, not when the event happened.
        params.put(StringDecryptor.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());

        // The event's own fields are merged in after the device fields and before the three puts
        // below, so those three keys are set by this method last, whatever the event supplied.
        DeviceUtils.mergeJson(entry, params);

        // This boolean is derived by comparing the network type with one specific value. The raw
        // network type is also written again under a second key.
        params.put(StringDecryptor.decrypt(""), networkType.equals(StringDecryptor.decrypt("")));
        params.put(StringDecryptor.decrypt(""), networkType);
        params.put(StringDecryptor.decrypt(""), true);

        if (AppCore.isDebug()) {
            JSONObject event = new JSONObject();
            // Event names that start with a given prefix log only the caller's fields, and the
            // others log the whole payload, device fields included.
            if (eventName.startsWith(StringDecryptor.decrypt(""))) {
                event.put(eventName, entry);
            } else {
                event.put(eventName, params);
            }

            AdLogger3.debug(StatReporter.TAG, JsonUtils.formatJson(event.toString()));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
        return params;
    }


    /**
     * Builds the device and app map held in baseParams: OS version, Android id, brand, model, app
     * version, screen size in pixels, channel and a few fixed values. Failures in the package or
     * display lookups are caught, so the map is still returned with fewer or fallback entries.
     */
    private Map<String, Object> buildDeviceParams() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();

        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // 操作系统版本
        String osVersionKey = StringDecryptor.decrypt("");
        String osVersion = Build.VERSION.RELEASE;
        // A null Build.VERSION.RELEASE is replaced by a fixed value under both OS-version keys, so
        // neither key is null.
        params.put(osVersionKey, osVersion == null ? StringDecryptor.decrypt("") : osVersion);
        params.put(StringDecryptor.decrypt(""), osVersion == null ? StringDecryptor.decrypt("") : osVersion);

        params.put(StringDecryptor.decrypt(""), DeviceUtils.getAndroidId());

        params.put(StringDecryptor.decrypt(""), DeviceUtils.getAndroidId());

        // 厂商（品牌）
        params.put(StringDecryptor.decrypt(""), Build.BRAND);

        // 设备型号
        String model = Build.MODEL;
        // An empty model name is replaced by a fixed value. Otherwise the name is trimmed, and
        // both model keys get the same value.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            params.put(StringDecryptor.decrypt(""), model.trim());
            params.put(StringDecryptor.decrypt(""), model.trim());
        }

        // 应用版本信息
        try {
            // If the package lookup throws, the three version keys are left out and the rest of
            // the map is still built.
            PackageInfo packageInfo = AppCore.getApplication().getPackageManager()
                    .getPackageInfo(AppCore.getApplication().getPackageName(), 0);
            params.put(StringDecryptor.decrypt(""), packageInfo.versionName);
            params.put(StringDecryptor.decrypt(""), packageInfo.versionCode);
            params.put(StringDecryptor.decrypt(""), packageInfo.versionName);
        } catch (Exception e) {
            // ignore
        }

        // 屏幕尺寸
        DisplayMetrics dm = AppCore.getApplication().getResources().getDisplayMetrics();
        // Starting values from DisplayMetrics. They are kept if the display lookup below fails,
        // and are replaced by the real size on newer API levels.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        try {
            // The service name comes from StringDecryptor and the result is cast to WindowManager.
            // Any exception from this lookup falls to the catch, which writes the DisplayMetrics
            // width and height without rotation handling.
            Display display = ((WindowManager) AppCore.getApplication()
                    .getSystemService(StringDecryptor.decrypt(""))).getDefaultDisplay();

            int rotation = display.getRotation();

            // 优先获取实际屏幕分辨率（包括虚拟按键部分）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                width = realSize.x;
                height = realSize.y;
            }

            // DeviceUtils receives the rotation with the raw width and height and returns the
            // values written here. The same width and height are written under a second pair of
            // keys.
            params.put(StringDecryptor.decrypt(""),
                    DeviceUtils.getScreenWidth(rotation, width, height));
            params.put(StringDecryptor.decrypt(""),
                    DeviceUtils.getScreenHeight(rotation, width, height));
            params.put(StringDecryptor.decrypt(""),
                    DeviceUtils.getScreenWidth(rotation, width, height));
            params.put(StringDecryptor.decrypt(""),
                    DeviceUtils.getScreenHeight(rotation, width, height));
        } catch (Exception e) {
            params.put(StringDecryptor.decrypt(""), width);
            params.put(StringDecryptor.decrypt(""), height);
            params.put(StringDecryptor.decrypt(""), width);
            params.put(StringDecryptor.decrypt(""), height);
        }

        params.put(StringDecryptor.decrypt(""), AppCore.getChannelId());
        params.put(StringDecryptor.decrypt(""), 30310);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The map is made unmodifiable so that code holding baseParams cannot change the shared
        // device fields.
        Map<String, Object> ret = Collections.unmodifiableMap(params);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }


    /**
     * Writes the ad-level fields shared by most ad reports, starting with putCommonFields.
     * Optional strings are skipped when empty, and optional objects when null. It catches its own
     * JSONException, so callers get the fields written before a failure and need no try block.
     */
    private static void putBaseFields(AdResult2 result, JSONObject params) {
        long startTime = System.currentTimeMillis();
        putCommonFields(result, params);
        try {
            params.put(StringDecryptor.decrypt(""), result.getAdSourceType());
            params.put(StringDecryptor.decrypt(""), result.getAdId());
            params.put(StringDecryptor.decrypt(""), result.getAdCodeId());
            params.put(StringDecryptor.decrypt(""), result.getAdIndex());
            params.put(StringDecryptor.decrypt(""), result.getPriority());
            params.put(StringDecryptor.decrypt(""), result.getWeight());
            params.put(StringDecryptor.decrypt(""), result.getEcpm());
            params.put(StringDecryptor.decrypt(""), result.getAdLevel());
            params.put(StringDecryptor.decrypt(""), result.getGroupId());
            params.put(StringDecryptor.decrypt(""), result.getLoadMode());
            params.put(StringDecryptor.decrypt(""), result.getRequestType());

            if (!TextUtils.isEmpty(result.getSource())) {
                params.put(StringDecryptor.decrypt(""), result.getSource());
            }

            // The cache time uses -1 to mean unset and is written only for other values, including
            // 0.
            long parentCid = result.getCacheTime();
            if (parentCid != -1L) {
                params.put(StringDecryptor.decrypt(""), parentCid);
            }
            if (!TextUtils.isEmpty(result.getTitle())) {
                params.put(StringDecryptor.decrypt(""), result.getTitle());
            }
            if (!TextUtils.isEmpty(result.getDescription())) {
                params.put(StringDecryptor.decrypt(""), result.getDescription());
            }
            if (!TextUtils.isEmpty(result.getIconUrl())) {
                params.put(StringDecryptor.decrypt(""), result.getIconUrl());
            }
            if (!TextUtils.isEmpty(result.getImageUrl())) {
                params.put(StringDecryptor.decrypt(""), result.getImageUrl());
            }
            if (!TextUtils.isEmpty(result.getVideoUrl())) {
                params.put(StringDecryptor.decrypt(""), result.getVideoUrl());
            }
            if (!TextUtils.isEmpty(result.getLandingUrl())) {
                params.put(StringDecryptor.decrypt(""), result.getLandingUrl());
            }
            if (!TextUtils.isEmpty(result.getDeepLink())) {
                params.put(StringDecryptor.decrypt(""), result.getDeepLink());
            }
            if (!TextUtils.isEmpty(result.getAppName())) {
                params.put(StringDecryptor.decrypt(""), result.getAppName());
            }
            if (!TextUtils.isEmpty(result.getAppPackageName())) {
                params.put(StringDecryptor.decrypt(""), result.getAppPackageName());
            }
            if (result.getAppInfo() != null) {
                params.put(StringDecryptor.decrypt(""), result.getAppInfo());
            }

            params.put(StringDecryptor.decrypt(""), result.getBidPrice());
            params.put(StringDecryptor.decrypt(""), result.getBidFloor());
            params.put(StringDecryptor.decrypt(""), result.getRetryCount());

            String ai = result.getAbTestId();
            if (!TextUtils.isEmpty(ai)) {
                params.put(StringDecryptor.decrypt(""), ai);
            }

            params.put(StringDecryptor.decrypt(""), result.getShowCount());
            params.put(StringDecryptor.decrypt(""), result.getClickCount());
            params.put(StringDecryptor.decrypt(""), result.getAdChannel());
            params.put(StringDecryptor.decrypt(""), result.getChannelName());
            params.put(StringDecryptor.decrypt(""), result.getAdDescription());
            params.put(StringDecryptor.decrypt(""), result.getAdTitle());
            params.put(StringDecryptor.decrypt(""), result.getAdRank());
            if (!TextUtils.isEmpty(result.getInteractionDisplay())) {
                params.put(StringDecryptor.decrypt(""), result.getInteractionDisplay());
            }
            // The interaction icon type is written only together with a non-empty icon, so a type
            // never appears without its icon.
            if (!TextUtils.isEmpty(result.getInteractionIcon())) {
                params.put(StringDecryptor.decrypt(""),
                        result.getInteractionIconType());
                params.put(StringDecryptor.decrypt(""),
                        result.getInteractionIcon());
            }
            if (!TextUtils.isEmpty(result.getInteractionReserve())) {
                params.put(StringDecryptor.decrypt(""),
                        result.getInteractionReserve());
            }

            // The attach type is likewise written only when the attach content is non-empty.
            if (!TextUtils.isEmpty(result.getAttachContent())) {
                params.put(StringDecryptor.decrypt(""), result.getAttachType());
                params.put(StringDecryptor.decrypt(""), result.getAttachContent());
            }
            // The ecpm value from RewardManager is added only when the ecpm flag is on and the
            // value is non-null. The reward value before it is written in either case.
            boolean ecpmEnabled = RewardManager.isEcpmEnabled();
            params.put(StringDecryptor.decrypt(""), result.getRewardValue());
            if (ecpmEnabled) {
                Double ecpmValue = RewardManager.getEcpmValue();
                if (ecpmValue != null) {
                    params.put(StringDecryptor.decrypt(""), ecpmValue.doubleValue());
                }
            }
            params.put(StringDecryptor.decrypt(""), result.getLoadCost());

            if (!TextUtils.isEmpty(result.getTraceId())) {
                params.put(StringDecryptor.decrypt(""), result.getTraceId());
            }

            if (!TextUtils.isEmpty(result.getSessionId())) {
                params.put(StringDecryptor.decrypt(""), result.getSessionId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds cache and preload fields to params. withReadCount decides whether the read count is
     * included: true from reportAdDetailWithRequest and reportAdLoadDetail, false from
     * reportAdInternal. The cached count is written in both cases.
     */
    private static void putExtraFields(JSONObject params, AdResult2 result, boolean withReadCount) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(result.getCacheKey())) {
            params.put(StringDecryptor.decrypt(""), result.getCacheKey());
        }
        // A negative cache ecpm means none and is left out, while 0.0 is reported.
        if (result.getCacheEcpm() >= 0.0) {
            params.put(StringDecryptor.decrypt(""), result.getCacheEcpm());
        }
        params.put(StringDecryptor.decrypt(""), result.isPreloaded());
        // The preload state is written only with a non-empty preload URL, so it never appears
        // alone.
        if (!TextUtils.isEmpty(result.getPreloadUrl())) {
            params.put(StringDecryptor.decrypt(""), result.getPreloadUrl());
            params.put(StringDecryptor.decrypt(""), result.getPreloadState());
        }
        if (!TextUtils.isEmpty(result.getPreloadParams())) {
            params.put(StringDecryptor.decrypt(""), result.getPreloadParams());
        }
        if (!TextUtils.isEmpty(result.getAppListCache())) {
            params.put(StringDecryptor.decrypt(""), result.getAppListCache());
        }
        if (withReadCount) {
            params.put(StringDecryptor.decrypt(""), result.getReadCount());
        }

        params.put(StringDecryptor.decrypt(""), result.getCachedCount());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Writes the position, scene, traffic and user context of an ad result. It uses the
     * sub-position fallback, the user level and product id, the page names, show mode and source,
     * and the user's IP and city. JSONException is caught here, but a null result throws
     * NullPointerException to the caller.
     */
    private static void putCommonFields(AdResult2 result, JSONObject params) {
        long startTime = System.currentTimeMillis();
        try {
            params.put(StringDecryptor.decrypt(""), result.getAdPlatform());
            params.put(StringDecryptor.decrypt(""), result.getPositionId());

            params.put(StringDecryptor.decrypt(""), result.getPositionType());
            String subPositionId = result.getSubPositionId();
            // Same fallback as putRequestFields: with no sub-position, the sub-position keys
            // repeat the position id and name.
            if (TextUtils.isEmpty(subPositionId)) {
                params.put(StringDecryptor.decrypt(""), result.getPositionId());
                params.put(StringDecryptor.decrypt(""), result.getPositionName());
            } else {
                params.put(StringDecryptor.decrypt(""), subPositionId);
                params.put(StringDecryptor.decrypt(""), result.getSubPositionName());
            }

            params.put(StringDecryptor.decrypt(""), result.getPositionName());
            params.put(StringDecryptor.decrypt(""), result.getAdScene());
            params.put(StringDecryptor.decrypt(""), result.getAdStyle());

            params.put(StringDecryptor.decrypt(""), result.getTrafficGroup());
            params.put(StringDecryptor.decrypt(""), result.getStrategyId());
            params.put(StringDecryptor.decrypt(""), RewardManager.getInstance().getUserLevel());
            params.put(StringDecryptor.decrypt(""), ServiceLocator.getService(AppConfig.class).getProductId());
            params.put(StringDecryptor.decrypt(""), result.getModuleName());
            if (!TextUtils.isEmpty(result.getActivityName())) {
                params.put(StringDecryptor.decrypt(""), result.getActivityName());
            }
            if (!TextUtils.isEmpty(result.getFragmentName())) {
                params.put(StringDecryptor.decrypt(""), result.getFragmentName());
            }

            // 广告展现方式
            params.put(StringDecryptor.decrypt(""), result.getShowMode());
            params.put(StringDecryptor.decrypt(""), result.getRequestType());

            if (!TextUtils.isEmpty(result.getSource())) {
                params.put(StringDecryptor.decrypt(""), result.getSource());
            }

            // IP and city are added only when the UserService is registered and returns user info,
            // so both keys are missing otherwise.
            UserService userInfoService = ServiceLocator.getService(UserService.class);
            if (userInfoService != null)
            {
                UserInfo userInfo = userInfoService.getUserInfo();
                if (userInfo != null)
                {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    params.put(StringDecryptor.decrypt(""), currentIp);
                    params.put(StringDecryptor.decrypt(""), currentCity);
                }
            }
            // The report tag is written last, so an earlier put failure leaves it out.
            params.put(StringDecryptor.decrypt(""), result.getReportTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006854L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Holds the singleton in a nested class. The JVM creates INSTANCE when Holder is first used,
     * with its class-initialization locking, so the constructor runs once even if several threads
     * call getInstance together.
     */
    public static class Holder {
        private static final StatReporter INSTANCE = new StatReporter();

        private Holder() {}

        /**
         * Returns INSTANCE as created during class initialization. The timing check around it does
         * not change the returned object.
         */
        public static StatReporter getInstance() {
            long startTime = System.currentTimeMillis();
            StatReporter instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006854L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

}
