package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/** The SDK server's user requests: sign-in and binding, the user info, its refresh, and the user's settings. */
public class UserApi {
    private final Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    /** posts the user's settings */
    public void postMap(Map<String, String> params, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("postUserMap", new JSONObject(params), listener, errorListener);
    }

    /** signs in or binds with an account's four values (WeChat: code, name, avatar, union id) */
    public void postParams(String first, String second, String third, String fourth,
                           Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("postUserParams", ActionApi.params("first", first, "second", second, "third", third, "fourth", fourth,
                "deviceId", AppCore.getUserIdOrFallback(context)), listener, errorListener);
    }

    /** the signed-in user's info */
    public void requestConfig(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("requestUserInfo", ActionApi.params("deviceId", AppCore.getUserIdOrFallback(context)), listener, errorListener);
    }

    /** the user info again, after the cached one was used */
    public void requestVersion(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("refreshUserInfo", ActionApi.params("deviceId", AppCore.getUserIdOrFallback(context)), listener, errorListener);
    }
}
