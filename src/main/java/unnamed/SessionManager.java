package unnamed;

import java.util.UUID;

/** Ids of the SDK's statistics: each stored event and each upload batch gets its own. */
public final class SessionManager {
    private SessionManager() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        return generateId();
    }
}
