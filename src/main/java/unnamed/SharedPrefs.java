/*
 * Wraps one SharedPreferences file, opened by name in private mode, with typed reads and writes.
 * Each getter falls back to a fixed default (null, false, 0 or 0L) unless one is passed. Each put
 * opens its own editor and applies it, so writes reach disk asynchronously. putValue only forwards
 * to putInt.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences file: one named SharedPreferences with typed getters and setters. */
public class SharedPrefs {

    private final SharedPreferences preferences;

    public SharedPrefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        // An absent key gives null. For getInt or getLong, a stored 0 looks the same as a missing
        // key; contains tells them apart.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putValue(String key, int value) {
        putInt(key, value);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
