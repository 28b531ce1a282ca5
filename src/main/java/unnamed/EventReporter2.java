/*
 * Builds small JSON bodies from integer codes and hands each one to StatReporter.postEvent, with
 * every key and event name coming from StringDecoder.decode. Each of the three report methods
 * follows the same steps: create a fresh JSONObject, put its fields, log any JSONException, still
 * post whatever was written, then time the call. Only reportEvent reads AppCore's config. The
 * nested interfaces only hold constants for callers; the report methods use none of them.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {

    public static void reportEvent(int eventType) {
        long start = System.currentTimeMillis();
        JSONObject bodyJson = new JSONObject();

        try {
            // 写入事件类型
            bodyJson.put(StringDecoder.decode(""), eventType);

            // 写入渠道 ID
            String channelId = AppCore.getConfig().getChannelId();
            // TextUtils.isEmpty is true for both null and "", so for example a channel id of ""
            // leaves the body holding only the event type.
            if (!TextUtils.isEmpty(channelId)) {
                bodyJson.put(StringDecoder.decode(""), AppCore.getConfig().getChannelId());
            }
        } catch (JSONException e) {
            // On failure the body keeps only the fields put before the exception, and it is still
            // posted below.
            e.printStackTrace();
        }

        // Runs whether or not the puts succeeded, so every call sends exactly one event.
        StatReporter.postEvent(StringDecoder.decode(""), bodyJson);
        long elapsed = System.currentTimeMillis() - start;
        // The elapsed time is printed only when it exceeds this fixed threshold; the result is
        // never affected.
        if (elapsed > 1737538007026L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportValues(int resultCode, int sourceType) {
        long start = System.currentTimeMillis();
        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put(StringDecoder.decode(""), sourceType);
            bodyJson.put(StringDecoder.decode(""), resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatReporter.postEvent(StringDecoder.decode(""), bodyJson);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007026L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Both parameters are plain ints, so the compiler will not catch a swapped normalLevel and
     * vipLevel; callers must keep this order.
     */
    public static void reportLevels(int normalLevel, int vipLevel) {
        long start = System.currentTimeMillis();
        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put(StringDecoder.decode(""), vipLevel);
            bodyJson.put(StringDecoder.decode(""), normalLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatReporter.postEvent(StringDecoder.decode(""), bodyJson);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007026L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * No method here checks a value against these codes, so any int passed in is posted as is.
     */
    public interface ReportResultCodes {
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
    }

    public interface ReportStateCodes {
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
        int STATE_FOUR = 4;
        int STATE_FIVE = 5;
        int STATE_SIX = 6;
    }

    public interface ReportSourceTypes {
        int TYPE_FIRST = 1;
        int TYPE_SECOND = 2;
    }

    /**
     * These keys are decoded once, when the interface is first initialised.
     */
    public interface ReportStringKeys {
        String KEY_TAG = StringDecoder.decode("");
        String KEY_NAME = StringDecoder.decode("");
        String KEY_VALUE = StringDecoder.decode("");
        String KEY_ID = StringDecoder.decode("");
    }

    public interface ReportAliasKeys {
        String KEY_FROM = StringDecoder.decode("");
        String KEY_TO = StringDecoder.decode("");
    }
}
