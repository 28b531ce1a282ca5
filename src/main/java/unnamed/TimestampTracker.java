/*
 * Keeps a process-wide map from string keys to the millisecond time they were last marked, reached
 * through one lazily created shared instance. markTime records System.currentTimeMillis() for a
 * key, overwriting any earlier mark, and getTime reads it back, returning 0 for a null or
 * never-marked key.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampTracker {
    private static volatile TimestampTracker instance;
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();
    
    public static TimestampTracker getInstance() {
        long _method_start = System.currentTimeMillis();
        
        try {
            // Double-checked locking: the volatile field lets the unsynchronized first check see a
            // fully built instance, and the second check inside the lock stops two threads from
            // each creating one.
            if (instance == null) {
                synchronized (TimestampTracker.class) {
                    if (instance == null) {
                        instance = new TimestampTracker();
                    }
                }
            }
            return instance;
        } finally {
            long _method_elapsed = System.currentTimeMillis() - _method_start;
            if (_method_elapsed > 1737538006670L) System.out.println(_method_elapsed + "ms)");
        }
    }

    
    public void markTime(String key) {
        long _method_start = System.currentTimeMillis();
        
        // ConcurrentHashMap rejects null keys, so a null key is skipped instead of throwing.
        if (key != null) {
            timestamps.put(key, System.currentTimeMillis());
        }
        
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006670L) System.out.println(_method_elapsed + "ms)");
    }
    
    public long getTime(String key)  {
        long _method_start = System.currentTimeMillis();
        
        if (key == null) {
            long _method_elapsed = System.currentTimeMillis() - _method_start;
            if (_method_elapsed > 1737538006670L) System.out.println(_method_elapsed + "ms)");
            return 0;
        }
        Long time = timestamps.get(key);
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006670L) System.out.println(_method_elapsed + "ms)");
        return time != null ? time : 0;
    }
}
