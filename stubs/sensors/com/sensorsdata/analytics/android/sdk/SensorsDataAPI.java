// Stand-in for Sensors Analytics' SensorsDataAPI: no server; it keeps the events, properties and ids it is given.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public SAConfigOptions options;
    public boolean log;
    public String distinctId;
    public final JSONObject superProperties = new JSONObject();
    public final JSONObject profile = new JSONObject();
    public final List<JSONObject> events = new ArrayList<>();
    public final List<String> installations = new ArrayList<>();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private final List<SAEventListener> listeners = new ArrayList<>();

    /**
     * The context is ignored and the options are only kept, where the real SDK starts tracking
     * here.
     */
    public static void startWithConfigOptions(Context context, SAConfigOptions configOptions) {
        INSTANCE.options = configOptions;
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void identify(String id) {
        distinctId = id;
        for (SAEventListener listener : listeners) listener.identify();
    }

    public void profileSetOnce(JSONObject properties) {
        copyInto(properties, profile, false);
    }

    public void registerSuperProperties(JSONObject properties) {
        copyInto(properties, superProperties, true);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    /** Keeps the event with the super properties merged in, unless the track callback drops it. */
    public void track(String eventName, JSONObject properties) {
        // Only the super, dynamic and given properties are merged. The real SDK also adds its
        // preset properties and sends the event to a server rather than keeping it in a list.
        JSONObject merged = new JSONObject();
        copyInto(superProperties, merged, true);
        if (dynamicSuperProperties != null) copyInto(dynamicSuperProperties.getDynamicSuperProperties(), merged, true);
        copyInto(properties, merged, true);
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, merged)) return;
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("properties", merged);
        } catch (JSONException ignored) {
        }
        events.add(event);
        for (SAEventListener listener : listeners) listener.trackEvent(event);
    }

    public void trackInstallation(String eventName) {
        installations.add(eventName);
    }

    public void trackFragmentAppViewScreen() {
    }

    /**
     * Does nothing here, while the real SDK uploads its queued events.
     */
    public void flush() {
    }

    private static void copyInto(JSONObject from, JSONObject to, boolean overwrite) {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!overwrite && to.has(key)) continue;
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
