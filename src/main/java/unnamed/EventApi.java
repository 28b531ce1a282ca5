package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/** Hands the SDK's events on: to the statistics store (stored, then uploaded in batches) or straight to a URL. */
public class EventApi {
    private final Context context;

    private static EventApi instance;

    public EventApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EventApi getInstance() {
        if (instance == null) {
            instance = new EventApi(AppCore.getApplication());
        }
        return instance;
    }

    /** Stores the event for the next upload. */
    public void sendLater(String eventName, JSONObject data) {
        EventTracker2.getInstance(context).send(eventName, data);
    }

    /** Calls the URL once (a GET whose answer is not read). */
    public void sendUrl(String url) {
        DeviceInfo4.createQueue(context).add(new StringRequest(Request.Method.GET, url, response -> {
        }, error -> AdLogger3.logError(null, String.valueOf(error.getMessage()))));
    }

    /** Sends the event to the SDK server at once and hands its answer on. */
    public void submit(JSONObject data, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("submitEvent", data, listener, errorListener);
    }

    /** Asks the SDK server about an event (its state for this device) and hands the answer on. */
    public void query(JSONObject data, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("queryEvent", data, listener, errorListener);
    }
}
