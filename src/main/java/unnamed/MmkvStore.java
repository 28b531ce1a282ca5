/*
 * Reads and writes a handful of string and long values in one MMKV key-value store, which is
 * looked up through KeyValueStoreManager on every access by way of getStore. Readers return 0 or
 * an empty string when nothing is stored. saveName and saveToken each write two values: the given
 * string, then the current time under a paired key that getStartTime or getLoginTime later
 * returns. Every method times its own work and prints the elapsed milliseconds only when they
 * exceed a fixed threshold; the result is the same either way.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    /**
     * Key names are resolved once, at class load, through StringDecoder, and every accessor below
     * uses one of them.
     */
    private static final String storeId = StringDecoder.decode("");
    private static final String nameKey = StringDecoder.decode("");
    private static final String startTimeKey = StringDecoder.decode("");
    private static final String lastTimeKey = StringDecoder.decode("");
    private static final String tokenKey = StringDecoder.decode("");
    private static final String loginTimeKey = StringDecoder.decode("");
    private static final String valueKey = StringDecoder.decode("");

    public static long getStartTime(){
        long startTime = System.currentTimeMillis();
        // Stays 0 until saveName has stored a start time.
        long result = getStore().getLong(startTimeKey, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        // The elapsed time is compared with a fixed constant and printed only above it; the return
        // value does not depend on this check.
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public static long getLastTime(){
        long startTime = System.currentTimeMillis();
        long result = getStore().getLong(lastTimeKey, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public static long getLoginTime(){
        long startTime = System.currentTimeMillis();
        // Only saveToken writes this key, so the result is 0 until a token has been saved.
        long result = getStore().getLong(loginTimeKey, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public static String getName(){
        long startTime = System.currentTimeMillis();
        String result = getStore().getString(nameKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public static void setValue(String value){
        long startTime = System.currentTimeMillis();
        // Nothing else changes with this write; getValue reads the same key back and yields ""
        // when it is absent.
        getStore().encode(valueKey, value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
    }

    public static void setLastTime(long time){
        long startTime = System.currentTimeMillis();
        // Stores the caller's time as given; getLastTime returns it, or 0 if it was never set.
        getStore().encode(lastTimeKey, time);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
    }

    public static String getValue(){
        long startTime = System.currentTimeMillis();
        String result = getStore().getString(valueKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public static void saveName(String str){
        long startTime = System.currentTimeMillis();
        getStore().encode(nameKey, str);
        // The timestamp is taken after the name is written, so it reflects the save moment. Each
        // encode calls getStore again rather than reusing one handle.
        getStore().encode(startTimeKey, System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
    }
    public static MMKV  getStore(){
        long startTime = System.currentTimeMillis();
        // The class keeps no field for the store, so each accessor goes back to the manager with
        // the same id.
        MMKV result = KeyValueStoreManager.getStore(storeId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }
    public static void saveToken(String str){
        long startTime = System.currentTimeMillis();
        getStore().encode(tokenKey, str);
        // Pairs the token with the time it was saved, which getLoginTime exposes.
        getStore().encode(loginTimeKey, System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
    }
    public static String getToken(){
        long startTime = System.currentTimeMillis();
        String result = getStore().getString(tokenKey, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006947L) {
            System.out.println(elapsed+"");
        }
        return result;
    }
}
