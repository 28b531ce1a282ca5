package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request of the SDK: posts the body to the SDK server with the signed device payload. The paths are
 * hidden, so the request names the SDK's request layer in the "Api" header (the backend replacement answers by it).
 */
public class ApiJsonRequest extends JsonObjectRequest {
    private final String payload;

    public ApiJsonRequest(int method, String url, JSONObject body, String payload,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int retryCount) {
        super(method, url, body, listener, errorListener);
        this.payload = payload;
        setRetryPolicy(new BackoffRetryPolicy(10000, retryCount, 1f));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Api", "sdk");
        headers.put("Payload", payload);
        return headers;
    }
}
