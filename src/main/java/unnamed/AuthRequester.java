/*
 * Posts the order server's Alipay sign-in actions through ActionApi, each with its own parameter
 * pairs and the caller's listeners.
 */
package unnamed;

import android.app.Application;

import org.json.JSONObject;

/** The order server's Alipay sign-in requests: the sign-in info, the check of a sign-in's token, and failed payments kept. */
public class AuthRequester {

    private final Application application;

    public AuthRequester(Application application) {
        this.application = application;
    }

    public void request(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // Asks for the sign-in info with no extra parameters, and the reply JSON goes to listener.
        ActionApi.post("authInfo", ActionApi.params(), listener, errorListener);
    }

    public void verifyAuthToken(String token, String aliUserId, Callbacks.ResponseListener<JSONObject> listener,
                                Callbacks.ErrorListener errorListener) {
        ActionApi.post("verifyAuthToken", ActionApi.params("token", token, "aliUserId", aliUserId), listener, errorListener);
    }

    public void saveResponse(String payRespInfo, String author) {
        // Both listeners are empty, so the outcome of saving a payment response never reaches the
        // caller.
        ActionApi.post("savePayResponse", ActionApi.params("response", payRespInfo, "author", author),
                response -> { }, error -> { });
    }
}
