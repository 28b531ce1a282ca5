package unnamed;

import com.tencent.mmkv.MMKV;

/** The SDK's key-value stores (MMKV), one a name; MMKV starts on first use. */
public final class KeyValueStoreManager {
    private KeyValueStoreManager() {
    }

    public static synchronized MMKV getMmkv(String name) {
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(AppCore.getApplication());
        }
        return MMKV.mmkvWithID(name);
    }

    /** The same store under the name the SDK's other callers use. */
    public static MMKV getStore(String name) {
        return getMmkv(name);
    }
}
