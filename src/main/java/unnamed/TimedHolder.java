/*
 * All three fields are final and are assigned only in the constructor. Other threads therefore see
 * the constructed values without locking, and each getter returns its stored value unchanged.
 */
package unnamed;

/**
 * 保存一个整数、一个浮点数和一个时间戳的不可变容器
 */
public class TimedHolder {
    private final int count;
    private final double ratio;
    private final long timestamp;

    /**
     * No checks are made: negative counts, NaN ratios and any timestamp are stored as given.
     */
    public TimedHolder(int count, double ratio, long timestamp) {
        this.count = count;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        long m = System.currentTimeMillis();
        long t = this.timestamp;
        long u = System.currentTimeMillis() - m;
        if (u > 1737538006886L) System.out.println(u+"ms)");
        return t;
    }

    public int getCount() {
        long m = System.currentTimeMillis();
        int t = this.count;
        long u = System.currentTimeMillis() - m;
        if (u > 1737538006886L) System.out.println(u+"ms)");
        return t;
    }

    public double getRatio() {
        long m = System.currentTimeMillis();
        double t = this.ratio;
        long u = System.currentTimeMillis() - m;
        if (u > 1737538006886L) System.out.println(u+"ms)");
        return t;
    }
}
