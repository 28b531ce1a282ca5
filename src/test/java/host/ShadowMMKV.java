/*
 * Replaces MMKV's native layer under Robolectric with in-memory maps while MMKV's Java code runs
 * unchanged. getMMKVWithID turns each store id into a handle, which is a 1-based position in the
 * stores list, and every encode, decode and removal call resolves that handle back to its map
 * through store. Static natives get the handle as an argument, and instance methods that receive
 * none read it from the real object's nativeHandle field. Values keep their boxed Java type, so a
 * key reads back correctly only with the type it was written with.
 */
package host;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * MMKV's native store (libmmkv, an Android library the host JVM can't load) for Robolectric: MMKV's own Java code
 * runs, its native calls keep each store's values in memory, one map per store id. robolectric.properties applies it.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * One map per store id, in the order the ids were first asked for. Maps are never removed, so
     * a handle's position stays valid.
     */
    private static final List<Map<String, Object>> stores = new ArrayList<>();
    /**
     * Maps each store id to its handle, so a repeated id gets its existing map back instead of a
     * second one.
     */
    private static final Map<String, Long> handles = new HashMap<>();

    @RealObject
    private MMKV realObject;

    /**
     * The loader is never used, so no native library is loaded: only MMKV's static rootDir field
     * is set, through reflection.
     */
    @Implementation
    protected static String doInitialize(String rootDir, MMKV.LibLoader loader, com.tencent.mmkv.MMKVLogLevel level) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String id, int mode, String cryptKey, String rootPath) {
        Long handle = handles.get(id);
        // The first id seen adds the first map, so the size is 1 and its handle is 1, and a second
        // distinct id gets 2. The synchronized keyword keeps the add and the size read together.
        if (handle == null) {
            stores.add(new HashMap<>());
            handle = (long) stores.size();
            handles.put(id, handle);
        }
        return handle;
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return getMMKVWithID("mmkv.default", mode, cryptKey, null);
    }

    /**
     * Accepts every handle.
     */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    /**
     * Handles start at 1, so handle 1 is list index 0; an unknown handle throws
     * IndexOutOfBoundsException.
     */
    private static Map<String, Object> store(long handle) {
        return stores.get((int) handle - 1);
    }

    /**
     * A missing key or a stored null gives the default. The cast is unchecked, so a value written
     * with another type fails only where the caller unboxes or uses it, as a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        return value != null ? (T) value : defaultValue;
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
    @Implementation protected boolean encodeString(long h, String k, String v) { return put(h, k, v); }
    @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
    /**
     * The array itself is stored, not a copy, and decodeStringSet returns that same array.
     */
    @Implementation protected boolean encodeSet(long h, String k, String[] v) { return put(h, k, v); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return put(h, k, v); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
    @Implementation protected long count(long h) { return store(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { store(h).remove(k); }
    @Implementation protected void sync(boolean sync) { }

    private long handle() {
        return ReflectionHelpers.getField(realObject, "nativeHandle");
    }

    /**
     * Copies the keys, so the returned array does not follow later writes; its order is not fixed.
     */
    @Implementation
    protected String[] allKeys() {
        return new HashSet<>(store(handle()).keySet()).toArray(new String[0]);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        store(handle()).keySet().removeAll(Arrays.asList(keys));
    }

    /**
     * Empties the map but keeps its handle, so later writes under the same id land in it again.
     */
    @Implementation
    protected void clearAll() {
        store(handle()).clear();
    }
}
