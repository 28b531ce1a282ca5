/*
 * Records each ad position type requested in this process in a concurrent set, so repeat calls
 * keep one entry and nothing here removes any.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本次启动里请求过配置的广告位类型
 */
public class AdPositionStore {
    private static final Set<Integer> requestedTypes = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void record(int adPositionType) {
        requestedTypes.add(adPositionType);
    }
}
