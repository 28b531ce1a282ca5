package unnamed;

/** The SDK's clock: the local time moved by the offset to the server time the SDK server last sent. */
public final class CacheTimeProvider {
    private static volatile long serverOffset;

    private CacheTimeProvider() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void save(long serverTime) {
        if (serverTime > 0) {
            serverOffset = serverTime - now();
        }
    }

    public static long getCacheTime() {
        return now() + serverOffset;
    }

    // a refresh made at a time stays good for that day
    public static boolean isExpired(long time, long now) {
        return !TimeUtils.isSameDay(time, now);
    }
}
