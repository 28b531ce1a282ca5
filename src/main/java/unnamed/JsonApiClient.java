package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonApiClient extends BaseAdSource {

    /**
     * Constructs a client.
     * @param context       The context.
     */
    public JsonApiClient(Context context) {
        super(context);
    }

    /**
     * Posts a list of strings to the endpoint.
     * @param action        An action to perform.
     * @param arrayData     A list of strings to send; left out when null or empty.
     * @param listener      A callback to pass the JSON returned from the server.
     * @param errorListener Error handling.
     */
    public void postList(String action, List<String> arrayData,
            Callbacks.ResponseListener<JSONObject> listener,
            Callbacks.ErrorListener errorListener) {
        long tempName = System.currentTimeMillis();
        String url = transformParam(StringDecoder.decode(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), action);
            if (arrayData != null && arrayData.size() > 0) {
                body.put(StringDecoder.decode(""), new JSONArray(arrayData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context).url(url).body(body)
                .retryCount(1).listener(listener).errorListener(errorListener)
                .build();
        request.send();
        long endTime = System.currentTimeMillis();
        long duration = endTime - tempName;
        if (duration > 1737538006942L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Gets the endpoint of this client.
     * @return The endpoint used when building request addresses.
     */
    @Override
    public String getEndpoint() {
        long tempName = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        long duration = endTime - tempName;
        if (duration > 1737538006942L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Builds a request address from the endpoint and the given part.
     * @param body The part to combine with the endpoint.
     * @return The built request address.
     */
    @Override
    public String transformParam(String body) {
        long tempName = System.currentTimeMillis();
        String result = DeviceParams.concatWithTimestamp(DeviceParams.getStatusGatedOaid(),
                getEndpoint(), body);
        long endTime = System.currentTimeMillis();
        long duration = endTime - tempName;
        if (duration > 1737538006942L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Requests the list from the endpoint and passes the response on as a string.
     * @param listener      A callback to pass the response returned from the server.
     * @param errorListener Error handling.
     */
    public void fetchList(Callbacks.ResponseListener<String> listener,
            Callbacks.ErrorListener errorListener) {
        long tempName = System.currentTimeMillis();
        String url = transformParam(StringDecoder.decode(""));
        JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                .url(url).body(new JSONObject())
                .listener(response -> {
                    long tempName2 = System.currentTimeMillis();
                    listener.onResponse(response.toString());
                    long endTime2 = System.currentTimeMillis();
                    long duration2 = endTime2 - tempName2;
                    if (duration2 > 1737538006942L) {
                        System.out.println(duration2 + "");
                    }
                }).errorListener(errorListener).retryCount(1).build();
        request.send();
        long endTime = System.currentTimeMillis();
        long duration = endTime - tempName;
        if (duration > 1737538006942L) {
            System.out.println(duration + "");
        }
    }
}
