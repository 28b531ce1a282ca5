/*
 * Builds ad-event JSON payloads and hands them to a shared sender, using one process-wide
 * ReportManager. Each public report method fixes an event type number and goes through
 * dispatchEvent or straight to buildAndSendEvent. buildAndSendEvent then fills a JSONObject with
 * the ad fields, caller extras, user data, the current city and version codes. sendRequest picks
 * an endpoint by event type, lifts a nested object's entries to the top level and passes the
 * result to SingletonProvider's onSend. reportWithCallbacks instead goes through the EventTracker
 * with success and error logging callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ReportManager instance;
    /**
     * Application context, so the singleton never holds on to an Activity passed as the argument.
     */
    private Context appContext;
    /**
     * Used only by reportWithCallbacks; the JSON report methods send through SingletonProvider
     * instead.
     */
    private EventTracker reporter;

    private ReportManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.reporter = new EventTracker(context.getApplicationContext());
    }

    /**
     * The context of the first caller creates the instance; once it exists, later context
     * arguments are ignored. A null context on that first call fails inside the constructor.
     */
    public static ReportManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (ReportManager.class) {
                    if (instance == null) {
                        instance = new ReportManager(context);
                    }
                }
            }
            return instance;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538003213L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    private void sendRequest(@NonNull JSONObject eventData, int eventType) {
        long startTime = System.currentTimeMillis();
        String endpointUrl = "";

        // Types 0, 1 and 3 to 6 have cases. Type 2, which reportTypeTwo sends, and any other value
        // leave the URL empty, so the early return below drops the event.
        switch (eventType) {
            case 0:
                endpointUrl = StringDecoder.decode("");
                break;
            case 1:
                endpointUrl = StringDecoder.decode("");
                break;
            case 3:
                endpointUrl = StringDecoder.decode("");
                break;
            case 4:
                endpointUrl = StringDecoder.decode("");
                break;
            case 5:
                endpointUrl = StringDecoder.decode("");
                break;
            case 6:
                endpointUrl = StringDecoder.decode("");
                break;
        }

        // Without a URL, nothing is sent and the payload is discarded.
        if (TextUtils.isEmpty(endpointUrl)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538003213L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }

        // Merge the nested object's entries into the top level
        JSONObject extrasData = eventData.optJSONObject(StringDecoder.decode(""));
        if (extrasData != null) {
            // The nested key is removed before its entries are copied, so a same-named entry
            // inside it can still be written back at the top level. Entries overwrite any
            // top-level keys that share their names.
            eventData.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = extrasData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    eventData.put(key, extrasData.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The payload object is passed on after being changed in place by the flattening above.
        SingletonProvider.getInstance().onSend(appContext, endpointUrl, eventData);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * The fixed fields go in first, then extras, then the user-data object, then the version
     * codes, so a later put replaces an earlier key with the same name. The event is sent even if
     * a JSONException cuts the filling short.
     */
    private void buildAndSendEvent(String rawSourceId, String adPlatform, String adType, int count, int eventType,
            AdInfo2 adInfo, Map<String, Object> extras, Map<String, Object> userData) {
        long startTime = System.currentTimeMillis();
        JSONObject eventData = new JSONObject();
        
        try {
            int sourceId = -1;
            try {
                // A null or non-numeric id such as "abc" makes parseInt throw, which leaves -1;
                // "123" becomes 123.
                sourceId = Integer.parseInt(rawSourceId);
            } catch (Exception e) {
                // Keep default -1
            }

            eventData.put(StringDecoder.decode(""), sourceId);
            eventData.put(StringDecoder.decode(""), adPlatform);
            eventData.put(StringDecoder.decode(""), eventType);
            eventData.put(StringDecoder.decode(""), adType);
            // A count of 3 is sent as the string "3"; zero or a negative count is sent as an empty
            // string, not as a number.
            eventData.put(StringDecoder.decode(""), count > 0 ? String.valueOf(count) : "");
            // The value stored here depends only on whether adPlatform equals one decoded platform
            // constant.
            eventData.put(StringDecoder.decode(""), 
                    StringDecoder.decode(TextUtils.equals(adPlatform, StringDecoder.decode("")) ?
                            "" : ""));

            // Extras are copied as-is, so they can overwrite any of the fixed fields above that
            // share a key.
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    eventData.put(entry.getKey(), entry.getValue());
                }
            }

            // When the caller passes userData, that same map gets the city entry added, so the
            // caller sees the change. Without one, a fresh map is used.
            Map<String, Object> userDataMap = userData != null ? userData : new HashMap<String, Object>();
            UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
            // With no user info the city is null, but the key is still put into the map.
            String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;
            userDataMap.put(StringDecoder.decode(""), currentCity);

            JSONObject userDataJson = new JSONObject(userDataMap);
            eventData.put(StringDecoder.decode(""), userDataJson);

            PrivacyConsentHandler privacyHandler = ServiceLocator.get(PrivacyConsentHandler.class);
            int appVersion = privacyHandler.getAppVersionCode(appContext);
            // Version codes of zero or below are left out of the payload instead of being sent.
            if (appVersion > 0) {
                eventData.put(StringDecoder.decode(""), appVersion);
            }
            int sdkVersion = privacyHandler.getSdkVersionCode(appContext);
            if (sdkVersion > 0) {
                eventData.put(StringDecoder.decode(""), sdkVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(eventData, eventType);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Always passes null userData, so these events carry only the city in their user-data object.
     */
    private void dispatchEvent(String rawSourceId, String adPlatform, String adType, int count, int eventType,
            AdInfo2 adInfo, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        buildAndSendEvent(rawSourceId, adPlatform, adType, count, eventType, adInfo, extras, null);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportWithExtras(AdInfo2 adInfo, String adPlatform, String adType, int count,
                                 Map<String, Object> extras, Map<String, Object> userData) {
        long startTime = System.currentTimeMillis();
        // Event type 6; adInfo must be non-null because its source supplies the raw id.
        buildAndSendEvent(adInfo.getSource(), adPlatform, adType, count, 6, adInfo, extras, userData);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeTwo(String rawSourceId, String adPlatform, String adType, int count, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        // Type 2 has no endpoint case in sendRequest, so this event is built and then dropped
        // there.
        dispatchEvent(rawSourceId, adPlatform, adType, count, 2, null, extras);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportWithCallbacks(int eventType, String arg1, String arg2, String arg3, String arg4) {
        long startTime = System.currentTimeMillis();
        // The event goes to the tracker with the four string arguments unchanged; the tracker
        // decides when the callbacks run.
        reporter.track(eventType, arg1, arg2, arg3, arg4, response -> {
            long callbackStart = System.currentTimeMillis();
            AdLogger3.logInfo(null, StringDecoder.decode(""));
            long callbackEnd = System.currentTimeMillis();
            if (callbackEnd - callbackStart > 1737538003213L) {
                System.out.println(callbackEnd - callbackStart + "");
            }
        }, error -> {
            long callbackStart = System.currentTimeMillis();
            // The error's message is appended to a decoded prefix; a null message is concatenated
            // as "null".
            AdLogger3.logError(null,
                    StringDecoder.decode("") + error.getMessage());
            long callbackEnd = System.currentTimeMillis();
            if (callbackEnd - callbackStart > 1737538003213L) {
                System.out.println(callbackEnd - callbackStart + "");
            }
        });

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeFour(String rawSourceId, String adPlatform, String adType, int count, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        dispatchEvent(rawSourceId, adPlatform, adType, count, 4, null, extras);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeZero(AdInfo2 adInfo, String adPlatform, String adType, int count, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        // Event type 0 through dispatchEvent; a null adInfo throws here before anything is built.
        dispatchEvent(adInfo.getSource(), adPlatform, adType, count, 0, adInfo, extras);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeOne(AdInfo2 adInfo, String adPlatform, String adType, int count, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        dispatchEvent(adInfo.getSource(), adPlatform, adType, count, 1, adInfo, extras);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeThree(String rawSourceId, String adPlatform, String adType, int count, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        dispatchEvent(rawSourceId, adPlatform, adType, count, 3, null, extras);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeFive(String rawSourceId, String adType, int count, Map<String, Object> extras) {
        long startTime = System.currentTimeMillis();
        // The platform is fixed to a decoded constant instead of taken from the caller, which also
        // decides the platform-dependent field in buildAndSendEvent.
        dispatchEvent(rawSourceId, StringDecoder.decode(""), adType, count, 5, null, extras);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeZeroWithExtras(AdInfo2 adInfo, String adPlatform, String adType, int count,
                                         Map<String, Object> extras, Map<String, Object> userData) {
        long startTime = System.currentTimeMillis();
        // Same event type 0 as reportTypeZero, but the caller's userData map is used and receives
        // the city entry.
        buildAndSendEvent(adInfo.getSource(), adPlatform, adType, count, 0, adInfo, extras, userData);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void reportTypeOneWithExtras(AdInfo2 adInfo, String adPlatform, String adType, int count,
                                        Map<String, Object> extras, Map<String, Object> userData) {
        long startTime = System.currentTimeMillis();
        buildAndSendEvent(adInfo.getSource(), adPlatform, adType, count, 1, adInfo, extras, userData);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538003213L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
