package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** A requester of the SDK server (statistics, config): its context and the server address of its path. */
public abstract class BaseAdSource {
    protected final Context context;

    public BaseAdSource(Context context) {
        this.context = context;
    }

    /** The name of the server function a requester asks for; the ad networks' bid requesters ask the networks' own servers. */
    public String getChannelName() {
        return null;
    }

    /** The SDK server's address for the path under the key: the backend base URL (a setting) and the path. */
    public String getStoredValue(String key) {
        return HostConfig.host() + key;
    }

    /** The server of this requester's requests (by the SDK's environment). */
    public String getHost() {
        return DeviceParams.getServerHost();
    }

    /** This requester's path on its server. */
    public String getUrl() {
        return "";
    }

    public String getEndpoint() {
        return getUrl();
    }

    public String getBaseUrl() {
        return getUrl();
    }

    public String getPath() {
        return getUrl();
    }

    /** The address of the path: server, this requester's path and the path, with the time. */
    public String buildUrl(String path) {
        return DeviceParams.concatWithTimestamp(getHost(), getUrl(), path);
    }

    public String transformParam(String path) {
        return buildUrl(path);
    }

    public String sign(String path) {
        return buildUrl(path);
    }

    public String encryptBody(String path) {
        return buildUrl(path);
    }

    /** A JSON request of this requester. */
    public SdkRequestBuilder.Builder<JsonRequest, JSONObject> newRequest() {
        return JsonRequest.newBuilder(context);
    }

    /** A call of the SDK server's JSON API (the statistics and config requests). */
    public JsonApiCall.Builder newRequestBuilder() {
        return new JsonApiCall.Builder(context);
    }
}
