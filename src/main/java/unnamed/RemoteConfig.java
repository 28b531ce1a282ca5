/*
 * A plain holder for configuration values, with public, mutable fields and no validation. Most
 * fields start at Java defaults, except active, which is true, and priority, which is 1. The only
 * logic is isEnabled, which lets the nullable cachedFlag override active.
 */
package unnamed;

import java.util.List;

public class RemoteConfig {
    public String sourceName;

    public boolean verbose;

    public List<String> tags;

    public String channelId;

    public int pollIntervalMs;

    public int retryCount;

    public SourceInfo sourceInfo;

    public long lastUpdateTime;

    /** 是否启用（为空时取 active） */
    public Boolean cachedFlag;

    /** 默认启用状态 */
    public boolean active = true;

    public int priority = 1;

    public boolean enabled;

    public int status;

    public String text;

    public int version;

    public boolean cached;

    public org.json.JSONObject extraConfig;

    /**
     * These are plain int constants; nothing in this class reads them.
     */
    public interface StatusCodes {
        int SUCCESS = 200;

        int NOT_FOUND = -2;

        int FAILURE = -1;

        int DELAY_MS = 500;
    }

    /**
     * 判断配置是否启用
     *
     * @return true表示启用，false表示禁用
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        // When set, cachedFlag wins. For example, cachedFlag false with active true returns false.
        // The unboxing below cannot throw because null was checked first.
        if (cachedFlag != null) {
            boolean result = cachedFlag;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006938L) {
                System.out.println(elapsed + "ms)");
            }
            return result;
        }
        // With no cached flag the default applies, so a fresh instance reports true.
        boolean result = active;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006938L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
