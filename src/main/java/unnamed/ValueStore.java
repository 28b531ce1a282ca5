/*
 * Collects settings as string values in a concurrent map, converting booleans and ints with
 * String.valueOf. Each put logs the key and value, then calls notifyChanged, which logs extra
 * messages while a remote-config request is running or ad preloading has started. writeTo nests
 * all entries as one JSON object under a single key of the target.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ValueStore {
    /**
     * ConcurrentHashMap rejects null keys and values, so putString with a null value throws a
     * NullPointerException.
     */
    private final Map<String, String> entries = new ConcurrentHashMap<>();


    private void notifyChanged(String key, Object value) {
            // Both checks are independent; each one logs on its own.
            if (RemoteConfigManager.isRequesting()) {
                String msg = StringDecoder.decode("");
                AdLogger3.print(StringDecoder.decode(""), msg);
            }
            if (AdPreloadManager.getInstance().isPreloadStarted()) {
                String msg = StringDecoder.decode("");
                AdLogger3.print(StringDecoder.decode(""), msg);
            }
    }

    public void putBoolean(String key, boolean value) {

            entries.put(key, String.valueOf(value));
            AdLogger3.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + key
                    + StringDecoder.decode("")
                    + value
            );
            notifyChanged(key, value);

    }

    public boolean hasEntries() {

            return entries.size() > 0;

    }

    public Map<String, String> getEntries() {
        // Returns the live map rather than a copy, so changes made through it affect this store.
        return entries;
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void putInt(String key, int value) {
        entries.put(key, String.valueOf(value));
        AdLogger3.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + key + StringDecoder.decode("") + value
        );
        notifyChanged(key, value);
    }

    public void writeTo(JSONObject obj) {
            // Writing is skipped when the store is empty, so the target never receives an empty
            // sub-object.
            if (entries.size() <= 0) return;
            try {
                JSONObject sub = new JSONObject(entries);
                // If a JSONException occurs, obj is left without the sub-object and no error
                // reaches the caller.
                obj.put(StringDecoder.decode(""), sub);
            } catch (JSONException e) {
            }

    }

    public void putString(
            String key,
            String value) {

            entries.put(key, value);
            AdLogger3.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + key + StringDecoder.decode("") + value
            );
            notifyChanged(key, value);

    }
}
