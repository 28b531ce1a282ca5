/*
 * Sends three network requests for ad auto-strategy data: two protobuf requests that take a
 * strategy response and a strategy-file response, and one JSON request. Each request first calls
 * buildUrl, which joins getHost, getUrl and a value from readCachedValue or readDeviceValue
 * through DeviceParams.concatWithTimestamp. getHost reads the AppConfig switch state on every
 * call, so the host can differ between requests. Results and errors go only to the listeners the
 * caller passes in; no method returns data or keeps state between calls.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/**
 * Requests the ad auto-strategy configuration from the server.
 */
public class AutoStrategyRequester extends BaseAdSource {
    public AutoStrategyRequester(Context context) {
        super(context);
    }

    /**
     * Gives the last value that buildUrl joins after host and path; requestAutoStrategy is the
     * only caller, and it passes true.
     */
    private String readCachedValue(boolean flag) {
        String str;
        long l = System.currentTimeMillis();
        if (flag) {
            str = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1737538006674L)
                System.out.println(elapsed + "");
            return str;
        }
        str = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
        return str;
    }

    /**
     * Gives the URL value for the file request (flag true) and for postJsonRequest (flag false).
     */
    private String readDeviceValue(boolean flag) {
        String str;
        long l = System.currentTimeMillis();
        if (flag) {
            str = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1737538006674L)
                System.out.println(elapsed + "");
            return str;
        }
        str = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
        return str;
    }

    /**
     * Builds the URL, then sends an AdAutoStrategyFileRequest whose response is parsed against
     * AdAutoStrategyFileResponse's default instance and handed to listener, or a failure to
     * errorListener.
     */
    public void requestAutoStrategyFile(Callbacks.ResponseListener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> listener, Callbacks.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        String str = buildUrl(readDeviceValue(true));
        // No builder fields are set, so the request message is empty.
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder builder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        ((ProtoRequest) ProtoRequest.newBuilder(AppCore.getApplication(),
                AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setRequest(builder.build()).setUrl(str).setMethod(1)
                .setListener(listener).setErrorListener(errorListener)
                .build()).execute();
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
    }

    @Override
    public String getHost() {
        long l = System.currentTimeMillis();
        // A switch state of 0 takes this host and any other value takes the one below; since
        // buildUrl calls this each time, a changed switch affects the next request.
        if (ServiceLocator.get(AppConfig.class).getSwitchState() == 0) {
            String str = StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1737538006674L)
                System.out.println(elapsed + "");
            return str;
        }
        String str1 = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
        return str1;
    }

    @Override
    public String getUrl() {
        long l = System.currentTimeMillis();
        String str = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
        return str;
    }

    /**
     * Sends a JSON request with an empty object as body and hands the JSONObject reply to
     * listener.
     */
    public void postJsonRequest(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        String str = buildUrl(readDeviceValue(false));
        JSONObject body = new JSONObject();
        ((JsonRequest) JsonRequest.newBuilder(AppCore.getApplication()).setUrl(str).setRequestBody(body)
                .setListener(listener).setCacheEnabled(false)
                .setErrorListener(errorListener).setMethod(1)
                .setRetryPolicy(new BackoffRetryPolicy(30000, 3, 1.0F)).build())
                .execute();
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
    }

    /**
     * Overrides the base builder, so every request in this class gets its URL from getHost, getUrl
     * and the given value in that order.
     */
    @Override
    public String buildUrl(String value) {
        long l = System.currentTimeMillis();
        String str = DeviceParams.concatWithTimestamp(getHost(), getUrl(), value);
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
        return str;
    }

    /**
     * Same flow as requestAutoStrategyFile but with the AdAutoStrategy message types and
     * readCachedValue(true) as the URL value.
     */
    public void requestAutoStrategy(Callbacks.ResponseListener<AdAutoStrategyProto.AdAutoStrategyResponse> listener, Callbacks.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        String str = buildUrl(readCachedValue(true));
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder builder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();
        ((ProtoRequest) ProtoRequest.newBuilder(AppCore.getApplication(),
                AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setRequest(builder.build()).setUrl(str).setMethod(1)
                .setListener(listener).setErrorListener(errorListener)
                .build()).execute();
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1737538006674L)
            System.out.println(elapsed + "");
    }
}
