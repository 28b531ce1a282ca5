/*
 * Carries the server's answer in public mutable fields on top of RemoteConfig, read and written
 * directly with no checks; unset numbers are 0, booleans false and references null.
 */
package unnamed;

import java.util.List;

/** The SDK server's answer: remote config state (code, body, switches) or one served ad's data. */
public class AdResponse extends RemoteConfig {
    public int code;
    public String message;
    public String body;
    public long timestamp;

    public boolean unusable;
    public boolean logoutRequired;
    public boolean timeLimited;
    /**
     * Boxed, so an absent limit stays null rather than 0, and unboxing it unchecked throws
     * NullPointerException.
     */
    public Long limitMillis;
    public int showCount;
    public int showInterval;

    public boolean success;
    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public boolean clickable;
    public boolean closable;
    public long expireTime;
    public boolean showLogo;
    public String logoUrl;
    public String clickUrl;
    public List<String> trackUrls;
    public List<String> allowedIds;
    public String deepLink;
    public String packageName;
}
