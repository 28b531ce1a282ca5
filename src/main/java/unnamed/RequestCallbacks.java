package unnamed;

import org.json.JSONObject;

/** The answer of a config request: success, the error code and message, and the data. */
public final class RequestCallbacks {
    private RequestCallbacks() {
    }

    public interface ResultCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
