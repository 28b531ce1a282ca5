/*
 * Gives an AbstractAdCache a fixed channel name, and passes size, capacity, add and remove
 * straight to the superclass. The cache state and every return value come from AbstractAdCache.
 * Each override takes two System.currentTimeMillis readings around its work and prints the
 * difference, followed by "ms)", only when that difference passes a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class ChannelAdapter extends AbstractAdCache {

    /**
     * Set once by the constructor and final, so getChannelName returns the constructor argument
     * unchanged.
     */
    private final String channelName2;

    public ChannelAdapter(String channelName) {
        channelName2 = channelName;
    }

    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();
        String result = channelName2;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006846L) {
            System.out.println(costTime + "ms)");
        }
        return result;
    }

    @Override
    public int size() {
        long startTime = System.currentTimeMillis();
        int result = super.size();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006847L) {
            System.out.println(costTime + "ms)");
        }
        return result;
    }

    @Override
    public void setMaxSize(int maxSize) {
        long startTime = System.currentTimeMillis();
        super.setMaxSize(maxSize);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006847L) {
            System.out.println(costTime + "ms)");
        }
    }

    @Override
    public boolean addLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The result is whatever the superclass reports. No check is added here, so a null or
        // repeated loader is handled as AbstractAdCache handles it.
        boolean result = super.addLoader(loader);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006847L) {
            System.out.println(costTime + "ms)");
        }
        return result;
    }

    @Override
    public void removeLoader(AdLoader loader, boolean dispatch) {
        long startTime = System.currentTimeMillis();
        // The dispatch flag passes through untouched, and its effect is decided in
        // AbstractAdCache.
        super.removeLoader(loader, dispatch);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1737538006847L) {
            System.out.println(costTime + "ms)");
        }
    }
}
