/*
 * Lets one loader at a time own each virtual ad position; both methods lock the instance because
 * the map is a plain HashMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 独占广告位的登记：同一虚拟广告位同一时刻只让一个广告位加载器加载
 */
public class AdManager4 {

    private static final AdManager4 INSTANCE = new AdManager4();

    private final Map<String, AdLoader2> owners = new HashMap<>();

    public static AdManager4 getInstance() {
        return INSTANCE;
    }

    public synchronized boolean tryRegister(String adPosId, AdLoader2 loader) {
        AdLoader2 owner = owners.get(adPosId);
        if (owner != null && owner != loader) {
            return false;
        }
        owners.put(adPosId, loader);
        return true;
    }

    public synchronized void remove(AdLoader2 loader) {
        // Collection.remove drops only the first mapping holding this loader, so a loader owning
        // two positions needs two calls.
        owners.values().remove(loader);
    }
}
