/*
 * Builds statistics records and turns batches of them into upload JSON, parses a list of strings
 * out of a JSON object, and creates Handlers backed by their own threads. A Stat from createStat
 * starts with both upload flags false and carries the session id and cache time of its creation.
 * buildUploadJson later adds the current session and the time elapsed since caching.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    @NonNull
    public static Stat createStat(String eventName, JSONObject content) {
        long c = System.currentTimeMillis();

        // A null content is stored as an empty string, which buildUploadJson turns back into an
        // empty JSON object.
        Stat stat = new Stat();
        stat.sessionId = SessionManager.getSessionId();
        stat.eventName = eventName;
        stat.content = content == null ? "" : content.toString();

        stat.statCacheTime = CacheTimeProvider.getCacheTime();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;

        c = System.currentTimeMillis() - c;
        if (c > 1737538003205L) System.out.println(c + "");
        return stat;
    }

    @Nullable
    public static JSONObject buildUploadJson(List<Stat> statList, long uploadTimeNow) {
        long c = System.currentTimeMillis();

        JSONObject res;
        JSONObject items = new JSONObject();
        JSONArray itemsArr = new JSONArray();
        try {
            // One time value is read for the whole batch; each item's elapsed value is this minus
            // its own cache time, for example 5000 minus 3200 gives 1800.
            long uploadTimeAfterMillis = CacheTimeProvider.getCacheTime();
            String sessionId = SessionManager.getSessionId();

            for (Stat stat : statList) {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode(""), stat.eventName);
                item.put(StringDecoder.decode(""), stat.sessionId);

                JSONObject content;
                // Non-empty content must be valid JSON, or the constructor throws and the whole
                // loop is abandoned.
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }

                // Both the current session id and the stat's own session id are written, so a
                // record created in an earlier session stays distinguishable.
                content.put(StringDecoder.decode(""), sessionId);
                content.put(StringDecoder.decode(""), uploadTimeNow);
                content.put(StringDecoder.decode(""), stat.sessionId);
                item.put(StringDecoder.decode(""), content);
                item.put(StringDecoder.decode(""), uploadTimeAfterMillis - stat.statCacheTime);
                itemsArr.put(item);
            }
            items.put(StringDecoder.decode(""), itemsArr);
        } catch (JSONException e) {
            logError(StringDecoder.decode("") + e);
        }

        // An empty statList still yields a non-null object holding an empty array.
        if (items.has(StringDecoder.decode(""))) {
            res = items;
        } else {
            res = null;
        }
        c = System.currentTimeMillis() - c;
        if (c > 1737538003205L) System.out.println(c + "");
        return res;
    }

    public static void logError(String log) {

        long c = System.currentTimeMillis();

        c = System.currentTimeMillis() - c;
        if (c > 1737538003205L) System.out.println(c + "");
    }

    @Nullable
    public static List<String> parseStringList(JSONObject object) {
        long c = System.currentTimeMillis();

        List<String> urlList;
        // Both a null object and a missing or empty array give null rather than an empty list.
        if (object == null) {
            c = System.currentTimeMillis() - c;
            if (c > 1737538003205L) System.out.println(c + "");
            return null;
        }

        JSONArray jsonArray = object.optJSONArray(StringDecoder.decode(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            c = System.currentTimeMillis() - c;
            if (c > 1737538003205L) System.out.println(c + "");
            return null;
        }

        urlList = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            // optString gives an empty string when the key is missing, so the list keeps one entry
            // per array element.
            urlList.add(item.optString(StringDecoder.decode("")));
        }

        c = System.currentTimeMillis() - c;
        if (c > 1737538003205L) System.out.println(c + "");
        return urlList;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long c = System.currentTimeMillis();

        // With a null callback, messages reach Handler.handleMessage, so this form mainly suits
        // posted Runnables.
        Handler res = createHandler(name, null);

        c = System.currentTimeMillis() - c;
        if (c > 1737538003205L) System.out.println(c + "");
        return res;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name,
                                        @Nullable Handler.Callback callback) {
        long c = System.currentTimeMillis();

        // Each call starts a new thread that is not stopped here; the caller owns it and must quit
        // its looper to end it.
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the started thread has prepared its looper, so the Handler is
        // bound to that thread.
        Handler res = new Handler(thread.getLooper(), callback);

        c = System.currentTimeMillis() - c;
        if (c > 1737538003205L) System.out.println(c + "");
        return res;
    }

}
