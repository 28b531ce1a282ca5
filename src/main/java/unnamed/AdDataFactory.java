/*
 * Returns a new DefaultAd, built with a null argument, as the default EventFilter. It prints the
 * elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

public class AdDataFactory {

    public EventFilter createDefault() {
        long startTime = System.currentTimeMillis();
        try {
            return new DefaultAd(null);
        } finally {
            long currentTime = System.currentTimeMillis() - startTime;
            if (currentTime > 1737538003212L) {
                System.out.println(currentTime + "ms)");
            }
        }
    }

}
