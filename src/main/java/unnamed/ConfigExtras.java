package unnamed;

import org.json.JSONObject;

/** The extra switches the SDK server's remote config carries beside its own fields. */
public final class ConfigExtras {
    private static JSONObject extras = new JSONObject();

    private ConfigExtras() {
    }

    public static synchronized void apply(JSONObject extra) {
        if (extra != null) {
            extras = extra;
        }
    }
}
