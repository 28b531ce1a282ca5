/*
 * Uploads a data string to the SDK server's uploadConfig action through ActionApi, together with
 * the app's package name, and passes the response or error to the listeners.
 */
package unnamed;

import android.app.Application;

import org.json.JSONObject;

/** Sends data that SettingsManager uploads to the SDK server. */
public class HostLoader {
    private final Application application;

    public HostLoader(Application application) {
        this.application = application;
    }

    public void load(String data, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("uploadConfig", ActionApi.params("data", data, "packageName", application.getPackageName()), listener, errorListener);
    }
}
