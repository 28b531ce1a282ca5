/*
 * Builds JSON event payloads from app and ad callbacks and routes them either to a deferred
 * in-memory queue or to EventApi storage, with ad-specific calls handed on to ReportManager. A
 * single process-wide instance comes from getInstance, and every payload-building method funnels
 * through dispatchEvent, which checks AppConfig on each call to decide whether to queue or send.
 * Queued events stay in memory until flushPendingEvents replays them in insertion order and then
 * flushes EventTracker2. A static pending tag set by setPendingTag is attached to the next
 * reportPendingTag call and then cleared. Most methods also read the clock at entry and exit and
 * print the difference only when it exceeds a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.yao.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Created lazily by getInstance and then shared by all callers in the process.
     */
    private static EventReporter instance;

    /**
     * Holds the application context rather than the caller's context, so the reporter outlives any
     * single screen.
     */
    private Context appContext;

    /**
     * Receives every event that is not deferred, through sendLater in dispatchEvent and sendUrl in
     * reportUrlEvent.
     */
    private EventApi storage;

    /**
     * Static, so it is shared across the whole process; it is written by setPendingTag and read
     * and then cleared by reportPendingTag.
     */
    private static volatile String pendingTag;

    /**
     * Stays null until the first event is deferred, so flushPendingEvents must handle the null
     * case.
     */
    private List<PendingEvent> pendingEvents;

    private EventReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.storage = new EventApi(appContext);
    }

    /**
     * Only stores the tag; nothing is sent until reportPendingTag runs, and a second call before
     * then replaces the first tag.
     */
    public static void setPendingTag(String tag) {
        long d = System.currentTimeMillis();
        pendingTag = tag;
        long k = System.currentTimeMillis();
        k-=d;
        // Prints the elapsed time only when it is larger than this fixed constant.
        if(k>1737538003203L) {
            System.out.println(k+"");
        }
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable be thrown from a method
     * that declares none; the return type only lets callers write "throw rethrow(e)".
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable ex) throws T {
        throw (T)ex;
    }
    
    /**
     * Compares the input against three decoded names in order, with the first match winning, and
     * maps any other value to the "other" network.
     */
    private UROIAdEnum.ADN parseAdNetwork(String adNetwork) {
        long i = System.currentTimeMillis();
        if (StringDecoder.decode("").equals(adNetwork)) {
            UROIAdEnum.ADN bytedance_pangle = UROIAdEnum.ADN.bytedance_pangle;
            long k = System.currentTimeMillis();
            k-=i;
            if(k>1737538003203L) {
                System.out.println(k+"");
            }
            return bytedance_pangle;
        } else if (StringDecoder.decode("").equals(adNetwork)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            long e = System.currentTimeMillis();
            e-=i;
            if(e>1737538003203L) {
                System.out.println(e+"");
            }
            return gdt;
        } else if (StringDecoder.decode("").equals(adNetwork)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            long k = System.currentTimeMillis();
            k-=i;
            if(k>1737538003203L) {
                System.out.println(k+"");
            }
            return baidu;
        } else {
            UROIAdEnum.ADN other = UROIAdEnum.ADN.other;
            long j = System.currentTimeMillis();
            j-=i;
            if(j>1737538003203L) {
                System.out.println(j+"");
            }
            return other;
        }
    }

    /**
     * Uses a check, then a lock, then a second check, so the constructor runs at most once even
     * when several threads arrive together.
     */
    public static EventReporter getInstance(Context context) {
        try {
            long c = System.currentTimeMillis();
            if (instance == null) {
                synchronized (EventReporter.class) {
                    try {
                        if (instance == null) {
                            // Only the context passed on the very first call is used; later calls
                            // ignore their argument.
                            instance = new EventReporter(context);
                        }
                    } catch (Throwable createError) {
                        long r = System.currentTimeMillis();
                        r-=c;
                        if(r>1737538003200L) {
                            System.out.println(r+"");
                        }
                        throw createError;
                    }
                }
            }
            long b = System.currentTimeMillis();
            b-=c;
            if(b>1737538003201L) {
                System.out.println(b+"");
            }
            return instance;
        } catch (Throwable uroiError) {
            // Any failure, including one from the constructor, reaches the caller unchanged and
            // unwrapped.
            throw rethrow(uroiError);
        }
    }

    /**
     * Parses the JSON, finds or creates a nested object under a fixed key, writes m and v into it,
     * and returns the re-serialized text.
     */
    public static String putNestedJson(String basicInfoJson, String m, String v) {
        long g = System.currentTimeMillis();
        try {
            JSONObject basicInfo = new JSONObject(basicInfoJson);
            JSONObject key4JsonTag = basicInfo.optJSONObject(StringDecoder.decode(""));
            // Creates the nested object when it is absent, so m and v are always written to an
            // object held inside basicInfo.
            if (key4JsonTag == null) {
                key4JsonTag = new JSONObject();
                basicInfo.put(StringDecoder.decode(""), key4JsonTag);
            }
            key4JsonTag.put(StringDecoder.decode(""), m);
            key4JsonTag.put(StringDecoder.decode(""), v);
            String str = basicInfo.toString();
            long j = System.currentTimeMillis();
            j-=g;
            if(j>1737538003203L) {
                System.out.println(j+"");
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis();
        l-=g;
        if(l>1737538003203L) {
            System.out.println(l+"");
        }
        return basicInfoJson;
    }
    // Compares the day of year only.
    private boolean isSameDay(long timestamp) {
        long f = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        // Both calendars use the device's default time zone, so the same instant can count as a
        // different day depending on where the device is set.
        boolean same = cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        long j = System.currentTimeMillis();
        j-=f;
        if(j>1737538003203L) {
            System.out.println(j+"");
        }
        return same;
    }

    /**
     * A non-static inner class, so each queued event also keeps a reference to the reporter;
     * params is the caller's object, not a copy.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }
    /**
     * Creates the queue on first use and appends to it, so replay follows insertion order.
     */
    private void cachePendingEvent(String eventName, JSONObject params) {long b = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, params));
        long h = System.currentTimeMillis();
        h-=b;
        if(h>1737538003203L) {
            System.out.println(h+"");
        }
    }


    public void reportUserAction(String action, String type, String targetId) {
        long h = System.currentTimeMillis();
        // An empty or null type drops the whole event; action and targetId are optional and are
        // left out when empty.
        if (TextUtils.isEmpty(type)) {
            long c = System.currentTimeMillis();
            c-=h;
            if(c>1737538003202L) {
                System.out.println(c+"");
            }
            return;
        }

        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), type);
            if (!TextUtils.isEmpty(targetId)) {
                data.put(StringDecoder.decode(""), targetId);
            }
            if (!TextUtils.isEmpty(action)) {
                data.put(StringDecoder.decode(""), action);
            }
            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long d = System.currentTimeMillis();
        d-=h;
        if(d>1737538003202L) {
            System.out.println(d+"");
        }
    }

    /**
     * If a put fails, the exception is only logged and the event is still dispatched with whatever
     * keys were written.
     */
    public void reportKeyValue(String key, String value) {long c = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), key);
            data.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dispatches even when the puts above failed.
        dispatchEvent(StringDecoder.decode(""), data);
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Sends the event name with no payload, so storage and the deferred queue must accept null
     * data.
     */
    public void reportBareEvent() {long b = System.currentTimeMillis();
        dispatchEvent(StringDecoder.decode(""), null);
        long i = System.currentTimeMillis();
        i-=b;
        if(i>1737538003203L) {
            System.out.println(i+"");
        }
    }

    /**
     * The source is optional; the same data object goes both to dispatchEvent and to
     * SingletonProvider.onSend.
     */
    public void reportExternalEvent(String eventName, String source) {
        long e = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(source)) {
                data.put(StringDecoder.decode(""), source);
            }
            dispatchEvent(StringDecoder.decode(""), data);
            // Runs even when dispatchEvent only queued the event, so this second channel is not
            // deferred.
            SingletonProvider.getInstance().onSend(appContext, StringDecoder.decode(""), data);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        long d = System.currentTimeMillis();
        d-=e;
        if(d>1737538003202L) {
            System.out.println(d+"");
        }
    }

    public void reportSimpleEvent(String eventName) {long b = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long d = System.currentTimeMillis();
        d-=b;
        if(d>1737538003203L) {
            System.out.println(d+"");
        }
    }

    /**
     * Attaches the pending tag if one is set and clears it, so a single setPendingTag affects only
     * the next call.
     */
    public void reportPendingTag(String eventName) {
        long b = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(pendingTag)) {
                data.put(StringDecoder.decode(""), pendingTag);
                // Clearing here means a later reportPendingTag with no new tag sends only the
                // event name.
                pendingTag = null;
            }
            dispatchEvent(StringDecoder.decode(""), data);
            SingletonProvider.getInstance().onSend(appContext, StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long e = System.currentTimeMillis();
        e-=b;
        if(e>1737538003202L) {
            System.out.println(e+"");
        }
    }

    /**
     * When canceled is true nothing happens and queued events stay queued; otherwise each queued
     * event goes through dispatchEvent again, and then the list is emptied.
     */
    public void flushPendingEvents(boolean canceled) {
        long c = System.currentTimeMillis();
        if (!canceled) {
            if (pendingEvents != null) {
                for (PendingEvent event : pendingEvents) {
                    dispatchEvent(event.eventName, event.params);
                }
                // The list is reused rather than set to null, so later deferrals append to the
                // same list.
                pendingEvents.clear();
            }
            // The EventTracker2 flush runs even when nothing was queued.
            EventTracker2.getInstance(appContext).flush();
        }
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Initializes EventTracker2 with the default data built by AdDataFactory; it does not write
     * anything through this class's storage.
     */
    public void saveConfig() {long b = System.currentTimeMillis();
        EventTracker2.getInstance(appContext).init(new AdDataFactory().createDefault());
        long i = System.currentTimeMillis();
        i-=b;
        if(i>1737538003201L) {
            System.out.println(i+"");
        }
    }

    /**
     * Forwards the arguments as they are to ReportManager; nothing passes through dispatchEvent or
     * the deferral queue.
     */
    public void trackAdEvent(int adType, String adEvent, String extra, String unitId, String sourceName) {
        long m = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportWithCallbacks(adType, adEvent, extra, unitId, sourceName);
        long h = System.currentTimeMillis();
        h-=m;
        if(h>1737538003203L) {
            System.out.println(h+"");
        }
    }

    /**
     * Wraps the name in a one-key object and sends it under a fixed event name.
     */
    public void reportNameOnly(String eventName) {
        long b = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);

            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long g = System.currentTimeMillis();
        g-=b;
        if(g>1737538003203L) {
            System.out.println(g+"");
        }
    }

    /**
     * Forwards directly to ReportManager, bypassing the deferral check in dispatchEvent.
     */
    public void trackAdWithExtras(AdInfo2 type, String one, String s, int two, @Nullable Map<String, Object> map,
                                  Map<String, Object> objectMap) {
        long l = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportTypeOneWithExtras(type, one, s, two, map, objectMap);
        long c = System.currentTimeMillis();
        c-=l;
        if(c>1737538003202L) {
            System.out.println(c+"");
        }
    }

    /**
     * Adds the name key to the caller's own object, so the caller sees the change and any existing
     * value under that key is replaced.
     */
    public void reportJsonEvent(String eventName, JSONObject jsonObject) {
        long c = System.currentTimeMillis();
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // A null input was replaced with a fresh object above, so the payload always holds at
            // least the name.
            jsonObject.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Forwards directly to ReportManager's reportTypeOne without building a payload here.
     */
    public void reportAdImpression(AdInfo2 adInfo, String one, String s, int two, @Nullable Map<String, Object> map) {
        long e = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportTypeOne(adInfo, one, s, two, map);
        long c = System.currentTimeMillis();
        c-=e;
        if(c>1737538003202L) {
            System.out.println(c+"");
        }
    }

    /**
     * The adInfo argument is read without a null check, so a null adInfo throws a
     * NullPointerException, which the JSONException handler does not catch.
     */
    public void reportAdDetail(int code, AdInfo2 adInfo, String value, String extra, long duration,
                               Map<String, Object> extras) {
        long m = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), adInfo.getAdNetwork());
            data.put(StringDecoder.decode(""), value);
            data.put(StringDecoder.decode(""), extra);
            UserService userService = ServiceLocator.get(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            String city = null;
            if (userInfo != null) {
                city = userInfo.getCurrentCity();
            }
            // With org.json, putting a null value removes the key, so with no user info or no city
            // the payload simply lacks this field.
            data.put(StringDecoder.decode(""), city);
            // Zero or negative durations are left out, so a duration of 0 never appears in the
            // payload.
            if (duration > 0) {
                data.put(StringDecoder.decode(""), duration);
            }
            if (extras != null) {
                for (Map.Entry<String, Object> e : extras.entrySet()) {
                    // Extras are written last, so an extra whose key matches a field above
                    // overwrites that field.
                    data.put(e.getKey(), e.getValue());
                }
            }
            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b = System.currentTimeMillis();
        b-=m;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Forwards directly to ReportManager's reportTypeThree with the network, type, scene and ECPM.
     */
    public void reportAdClick(String adNetwork, String adType, String adScene, int ECPM, @Nullable Map<String
            , Object> map) {long e = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportTypeThree(adNetwork, adType, adScene, ECPM, map);
        long m = System.currentTimeMillis();
        m-=e;
        if(m>1737538003203L) {
            System.out.println(m+"");
        }
    }

    /**
     * Performs no reporting; only the clock check runs.
     */
    public void reportNothing() {
        long c = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Forwards directly to ReportManager's reportTypeZeroWithExtras.
     */
    public void reportAdLoad(AdInfo2 adInfo, String one, String s, int two, @Nullable Map<String, Object> map,
                             Map<String, Object> objectMap) {
        long m = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportTypeZeroWithExtras(adInfo, one, s, two, map, objectMap);
        long b = System.currentTimeMillis();
        b-=m;
        if(b>1737538003202L) {
            System.out.println(b+"");
        }
    }

    // Queues the event while reporting is deferred, otherwise hands it to storage.
    public void dispatchEvent(String eventName, JSONObject data) {
        long m = System.currentTimeMillis();
        // AppConfig is looked up on every call, so deferral can turn on or off between events
        // without recreating the reporter.
        AppConfig config = ServiceLocator.get(AppConfig.class);
        if (config.shouldDefer()) {
            // Stores the same JSONObject reference, so a caller that changes data after this call
            // also changes the queued event.
            cachePendingEvent(eventName, data);
            long x = System.currentTimeMillis();
            x-=m;
            if(x>1737538003202L) {
                System.out.println(x+"");
            }
            return;
        }
        storage.sendLater(eventName, data);
        long r = System.currentTimeMillis();
        r-=m;
        if(r>1737538003202L) {
            System.out.println(r+"");
        }
    }

    /**
     * Unlike reportAdDetail, this always includes the duration, even when it is zero or negative.
     */
    public void reportTimedEvent(String eventName, long duration) {
        long c = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), eventName);
            data.put(StringDecoder.decode(""), duration);
            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003202L) {
            System.out.println(b+"");
        }
    }

    /**
     * Null value or extra removes those keys through org.json's put, while the detail is added
     * only when it is not empty.
     */
    public void reportStatus(int code, String value, String extra, String detail) {
        long c = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), code);

            data.put(StringDecoder.decode(""), value);

            data.put(StringDecoder.decode(""), extra);

            if (!TextUtils.isEmpty(detail)) {
                data.put(StringDecoder.decode(""), detail);
            }
            dispatchEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Forwards directly to ReportManager's reportTypeZero.
     */
    public void reportAdView(AdInfo2 adInfo, String one, String s,int two, @Nullable Map<String, Object> map) {
        long c = System.currentTimeMillis();
        ReportManager.getInstance(appContext).reportTypeZero(adInfo, one, s, two, map);
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003202L) {
            System.out.println(b+"");
        }
    }


    /**
     * Converts the map to a JSONObject, and a null map sends the event with no payload.
     */
    public void reportMap(String eventName, Map<?, ?> map) {
        long c = System.currentTimeMillis();
        try {
            // Any conversion failure is logged and the event is not sent.
            dispatchEvent(eventName, map == null ? null : new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003202L) {
            System.out.println(b+"");
        }
    }

    /**
     * Same flow as reportJsonEvent: it changes the caller's object and adds the name before
     * dispatching.
     */
    public void reportObjectEvent(String eventName, JSONObject jsonObject) {
        long c = System.currentTimeMillis();
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put(StringDecoder.decode(""), eventName);
            dispatchEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003203L) {
            System.out.println(b+"");
        }
    }

    /**
     * Builds a fixed two-entry object and stores it in AppConfig instead of dispatching it as an
     * event.
     */
    public void reportConfigEvent() {
        long c = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConfig config = ServiceLocator.get(AppConfig.class);
        // Runs even if a put failed, so AppConfig may receive a partial object.
        config.putConfig(StringDecoder.decode(""), data);
        long b = System.currentTimeMillis();
        b-=c;
        if(b>1737538003202L) {
            System.out.println(b+"");
        }
    }

    /**
     * Requires a non-empty URL and a positive timestamp that falls on today's day of year;
     * otherwise it logs a warning and sends nothing.
     */
    public void reportUrlEvent(String baseUrl, long timestamp) {long o = System.currentTimeMillis();
        if (TextUtils.isEmpty(baseUrl) || timestamp <= 0) {
            AdLogger3.logWarning(null, StringDecoder.decode(""));
            long i = System.currentTimeMillis();
            i-=o;
            if(i>1737538003203L) {
                System.out.println(i+"");
            }
            return;
        }
        // For example, a timestamp taken yesterday returns here, while one taken earlier today
        // continues.
        if (!isSameDay(timestamp)) {
            AdLogger3.logWarning(null, StringDecoder.decode(""));
            long m = System.currentTimeMillis();
            m-=o;
            if(m>1737538003203L) {
                System.out.println(m+"");
            }
            return;
        }

        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        // The query value is the current time, not the timestamp argument, so each URL sent
        // carries the moment it was built.
        builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        String finalUrl = builder.build().toString();
        AdLogger3.logDebug(null, StringDecoder.decode("")+finalUrl);
        // Sent through storage directly, without the deferral check in dispatchEvent.
        storage.sendUrl(finalUrl);
        long p = System.currentTimeMillis();
        p-=o;
        if(p>1737538003203L) {
            System.out.println(p+"");
        }
    }
}
