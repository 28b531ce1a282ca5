/*
 * Persists one string in a SharedPrefs file whose file name and key both come from
 * StringDecoder.decode. saveValue and loadValue decode the same literal, so loadValue reads the
 * entry that saveValue writes. The constructor needs AppCore.getApplication() to be available.
 */
package unnamed;

public class SettingsStore {

    private final SharedPrefs store;

    public SettingsStore() {
        store = new SharedPrefs(AppCore.getApplication(), StringDecoder.decode(""));
    }

    public void saveValue(String val) {
        long start = System.currentTimeMillis();
        // The key is decoded again on every call rather than stored in a field.
        store.putString(StringDecoder.decode(""), val);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007038L) {
            System.out.println(elapsed + "");
        }
    }

    public String loadValue() {
        long start = System.currentTimeMillis();
        String result = store.getString(StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007038L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
