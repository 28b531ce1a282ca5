/*
 * Sends statistics events to the server as JSON POST requests. The host comes from DeviceParams
 * and the path from StringDecoder. Each post method puts its arguments into a JSONObject under
 * decoded keys and builds a POST JsonRequest with a BackoffRetryPolicy. Results go back through
 * the caller's listeners, and a JSONException while building the body goes to the error listener
 * instead of sending.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过 JSON 请求上报数据的辅助类
 */
public class StatUploader extends BaseAdSource {
    /**
     * The context is handed unchanged to BaseAdSource.
     */
    public StatUploader(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        long startTime = System.currentTimeMillis();
        String result;
        result = DeviceParams.getServerHost();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737538007041L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    @Override
    public String getUrl() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737538007041L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * 以 POST 方式提交两个参数
     */
    public void postEventPair(String value, String extra,
                              Callbacks.ResponseListener<JSONObject> responseListener,
                              Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // The full address comes from buildUrl applied to the decoded path.
        String apiUrl = buildUrl(StringDecoder.decode(""));
        JSONObject requestBody = new JSONObject();
        try {
            // Both values go into the body under two separately decoded keys, in this order.
            requestBody.put(StringDecoder.decode(""), value);
            requestBody.put(StringDecoder.decode(""), extra);
            // The request is built on the application context from AppCore, not the context given
            // to the constructor.
            JsonRequest request = JsonRequest.newBuilder(AppCore.getApplication())
                    .setUrl(apiUrl)
                    .setBody(requestBody)
                    .setResponseListener(responseListener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new BackoffRetryPolicy(15000, 1, 1f))
                    .build();
            // The outcome reaches responseListener or errorListener, not the caller of this
            // method.
            request.send();
        } catch (JSONException e) {
            // When building the body fails, the error is wrapped in a VolleyError and nothing is
            // sent. With a null errorListener the failure is dropped silently.
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737538007041L) {
            System.out.println(endTime + "");
        }
    }


    /**
     * Single-value form of postEventPair: it uses the same URL building, retry policy and error
     * handling, but the body has one field.
     */
    public void postEvent(String value,
                          Callbacks.ResponseListener<JSONObject> responseListener,
                          Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String apiUrl = buildUrl(StringDecoder.decode(""));
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringDecoder.decode(""), value);

            JsonRequest request = JsonRequest.newBuilder(AppCore.getApplication())
                    .setUrl(apiUrl)
                    .setBody(requestBody)
                    .setResponseListener(responseListener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new BackoffRetryPolicy(15000, 1, 1f))
                    .build();
            request.send();
        } catch (JSONException e) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(e));
            }

        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1737538007041L) {
            System.out.println(endTime + "");
        }
    }
}
