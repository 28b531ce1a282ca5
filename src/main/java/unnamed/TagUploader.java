package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The SDK server's ad-config sync: the whole config, or (full false) the part the user's tags select. */
public class TagUploader {
    private final Context context;

    public TagUploader(Context context) {
        this.context = context;
    }

    public void sync(boolean full, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        ActionApi.post("syncConfig", ActionApi.params("full", full, "packageName", context.getPackageName()), listener, errorListener);
    }
}
