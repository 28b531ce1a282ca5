package unnamed;

/** When the app was last seen, and how long a pause starts a new session. */
public class SessionTimer {
    private static final long SESSION_INTERVAL_MS = 30 * 1000L;

    private long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getInterval() {
        return SESSION_INTERVAL_MS;
    }
}
