/*
 * Sends four kinds of requests through the request builder inherited from BaseAdSource: an upload
 * of key/value pairs as a JSON array, a post of two key/value pairs as one JSON object, and config
 * and version queries with a null body. Every call takes its URL from buildUrl, which joins the
 * server host from DeviceParams, getBaseUrl() and an endpoint path. Results go to the caller's
 * success and error listeners rather than being returned.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient2 extends BaseAdSource {

    /**
     * Endpoint paths are decoded once, when the class is initialized, and reused for every
     * request.
     */
    private static final String pathPostParams = StringDecoder.decode("");
    private static final String pathRequestConfig = StringDecoder.decode("");
    private static final String pathVersion = StringDecoder.decode("");
    private static final String pathUpload = StringDecoder.decode("");

    public ReportClient2(Context context) {
        super(context);
    }

    /**
     * 构建上报数据
     */
    public void uploadParams(Map<String, String> params, Callbacks.ResponseListener<JSONObject> listener,
                             Callbacks.ErrorListener listener1) {
        long _method_start = System.currentTimeMillis();
        JSONArray jsonArray = new JSONArray();
        // Each map entry becomes its own JSON object holding the key and the value under two
        // decoded field names; an empty map yields an empty array, and a null map throws
        // NullPointerException here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), entry.getKey());
                jsonObject.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        // The listeners are registered on the builder, and the request is built and started before
        // the method ends; any response reaches the caller only through those callbacks.
        newRequest()
                .url(buildUrl(pathUpload))
                .jsonArray(jsonArray)
                .success(listener)
                .fail(listener1)
                .method(1)
                .build()
                .request();

        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538007051L) System.out.println(_method_elapsed + "");
    }

    public void requestConfig(Callbacks.ResponseListener<JSONObject> listener,
                              Callbacks.ErrorListener listener2) {
        long _method_start = System.currentTimeMillis();
        // Passes null as the JSON body; this method and requestVersion differ only in the endpoint
        // path.
        newRequest()
                .url(buildUrl(pathRequestConfig))
                .json(null)
                .success(listener)
                .fail(listener2)
                .method(1)
                .build()
                .request();

        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538007051L) System.out.println(_method_elapsed + "");
    }

    @Override
    public String getBaseUrl() {
        long _method_start = System.currentTimeMillis();
        String url = StringDecoder.decode("");
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538007051L) System.out.println(_method_elapsed + "");
        return url;
    }

    public void requestVersion(Callbacks.ResponseListener<JSONObject> listener,
                               Callbacks.ErrorListener listener2) {
        long _method_start = System.currentTimeMillis();
        newRequest()
                .url(buildUrl(pathVersion))
                .json(null)
                .success(listener)
                .fail(listener2)
                .method(1)
                .build()
                .request();

        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538007051L) System.out.println(_method_elapsed + "");
    }

    @Override
    public String buildUrl(String path) {
        long _method_start = System.currentTimeMillis();
        // Combines the host from DeviceParams, this class's base URL and the given path; every
        // request method here gets its URL from this call.
        String url = DeviceParams.concatWithTimestamp(DeviceParams.getServerHost(), getBaseUrl(), path);
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538007051L) System.out.println(_method_elapsed + "");
        return url;
    }

    public void postParams(String key1, String value1, String key2, String value2,
                           Callbacks.ResponseListener<JSONObject> listener,
                           Callbacks.ErrorListener listener2) {
        long _method_start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // All four values go into one object; the catch covers any exception from put, prints it
        // and still sends whatever was added.
        try {
            jsonObject.put(StringDecoder.decode(""), key1);
            jsonObject.put(StringDecoder.decode(""), value1);
            jsonObject.put(StringDecoder.decode(""), key2);
            jsonObject.put(StringDecoder.decode(""), value2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        newRequest()
                .url(buildUrl(pathPostParams))
                .json(jsonObject)
                .success(listener)
                .fail(listener2)
                .method(1)
                .build()
                .request();

        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538007051L) System.out.println(_method_elapsed + "");
    }
}
