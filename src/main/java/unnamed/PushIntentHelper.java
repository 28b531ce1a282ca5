/*
 * Routes a JSON push payload, then lets optional handlers claim it. Fields of a nested object
 * record the last source and a pending tag, and can launch the configured reward activity. Two
 * reflectively resolved handlers are then tried in turn, with DefaultPayloadHandler as the
 * fallback. The class also builds payload JSON and copies strings into Intent extras. The static
 * block resolves both handlers once, at class load.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentHelper {

    // Optional handlers, resolved by reflection; left null when unavailable
    private static Method dispatchByIntent;
    private static Method showRawIfUnhandled;

    static {
        // Each lookup has its own try, so failing to resolve one handler still lets the other
        // resolve; a failed lookup leaves its field null and dispatch skips it.
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            dispatchByIntent = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {}
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            showRawIfUnhandled = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {}
    }

    public static void dispatchPayload(Context ctx, String payload) {
        long start = System.currentTimeMillis();
        // Becomes true once a handler returns true; each later stage runs only while it is false.
        boolean 拦截 = false;
        // Parse errors or a missing config are swallowed here, so a malformed payload still
        // reaches the handlers below.
        try {
            JSONObject obj = new JSONObject(payload).optJSONObject(StringDecoder.decode(""));
            if (obj != null) {
                String src = obj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(src)) AppCore.setLastSource(src);
                EventReporter.setPendingTag(obj.optString(StringDecoder.decode("")));
                if (obj.optBoolean(StringDecoder.decode(""), false) && AppCore.getConfig() != null
                        && AppCore.getConfig().getRewardClass() != null) {
                    Intent intent = new Intent(ctx, AppCore.getConfig().getRewardClass());
                    // Required when ctx is not an Activity, since Android refuses to start an
                    // activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        } catch (Exception ignore) {}
        try {
            // The null receiver means a static method. Any exception, including a null return
            // failing the boolean cast, leaves 拦截 false.
            if (dispatchByIntent != null) 拦截 = (boolean) dispatchByIntent.invoke(null, ctx, payload);
        } catch (Exception ignore) {}
        try {
            if (!拦截 && showRawIfUnhandled != null) 拦截 = (boolean) showRawIfUnhandled.invoke(null, ctx, payload);
        } catch (Exception ignore) {}
        if (!拦截) DefaultPayloadHandler.handle(ctx, payload);
        long end = System.currentTimeMillis();
        if (end - start > 1737538006893L) System.out.println((end - start) + "");
    }

    public static String buildPayload(String id, String startupJson) {
        long start = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        // If startupJson fails to parse, the exception is printed and the returned string holds
        // only the id entry.
        try {
            payload.put(StringDecoder.decode(""), id);
            payload.put(StringDecoder.decode(""), new JSONObject(startupJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = payload.toString();
        long end = System.currentTimeMillis();
        if (end - start > 1737538006893L) System.out.println((end - start) + "");
        return result;
    }

    public static void putPayloadExtra(Intent intent, JSONObject payload) {
        long start = System.currentTimeMillis();
        if (intent != null && payload != null) {
            // optString yields an empty string for an absent key, so the extra is still written,
            // as "".
            intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1737538006893L) System.out.println((end - start) + "");
    }

    public static void putStringExtras(Intent intent, String startupData, String extraPayload) {
        long start = System.currentTimeMillis();
        // A null intent or empty startupData writes nothing at all, not even extraPayload.
        if (intent == null || TextUtils.isEmpty(startupData)) {
            long end = System.currentTimeMillis();
            if (end - start > 1737538006893L) System.out.println((end - start) + "");
        } else {
            intent.putExtra(StringDecoder.decode(""), startupData);
            // extraPayload is added only when non-empty, and only alongside startupData.
            if (!TextUtils.isEmpty(extraPayload)) {
                intent.putExtra(StringDecoder.decode(""), extraPayload);
            }
            long end = System.currentTimeMillis();
            if (end - start > 1737538006893L) System.out.println((end - start) + "");
        }
    }

}
