/*
 * Holds one bottom ad pool config item, fixed at construction, and returns it on request. Each
 * read is timed, and the elapsed milliseconds are printed only when they exceed a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdItemWrapper {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public BottomAdItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() {
        long start = System.currentTimeMillis();
        BottomAdPoolConfig.BottomAdPoolConfigItem result = item;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006885L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
