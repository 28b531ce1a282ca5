/*
 * A cache-backed requester whose request URL is not fixed but read from storage under one decoded
 * key, with flushing and data handling left to BaseCacheRequester.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class SettingsStore2 extends BaseCacheRequester {

    /**
     * Key under which getRequestUrl looks up the stored URL; computed once when the class loads.
     */
    private static final String storageKey = StringDecoder.decode("");

    public SettingsStore2(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        super.flush();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getRequestUrl() {
        long start = System.currentTimeMillis();
        // Returns whatever getStoredValue yields for that key, so the URL follows any change to
        // the stored value between calls.
        String url = getStoredValue(storageKey);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
        return url;
    }

    @Override
    public void fetchData(JSONObject data) {
        long start = System.currentTimeMillis();
        super.fetchData(data);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
    }
}
