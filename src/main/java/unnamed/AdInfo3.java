/*
 * Captures one ad's price, identifier, source and load state, either from a loader or from a
 * config record with an explicit status and priority. Only status can change after construction.
 * Each isX predicate compares it to one STATUS constant, and getStatusName picks a label by asking
 * those predicates in the order loading, loaded, failed, idle.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdInfo3 {
    /**
     * The four codes are mutually exclusive. A status outside 0 to 3 can come only from the second
     * constructor or a direct write, because the first constructor always picks one of the four.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;

    public final double ecpm;
    public final String adId;
    public final String platform;
    public int status;
    public final int priority;

    public AdInfo3(AdLoader loader) {
        this.ecpm = loader.getEcpm();
        this.adId = loader.getAdId();
        this.platform = loader.getPlatform();
        // The loader's flags are tested in the order loading, loaded, failed. A loader that
        // reports several states gets the first match, and one that reports none becomes
        // STATUS_IDLE.
        if (loader.isLoading()) {
            this.status = STATUS_LOADING;
        } else if (loader.isLoaded()) {
            this.status = STATUS_LOADED;
        } else if (loader.isFailed()) {
            this.status = STATUS_FAILED;
        } else {
            this.status = STATUS_IDLE;
        }
        this.priority = loader.getPriority();
    }

    public boolean isLoaded() {
        long start = System.currentTimeMillis();
        boolean result = status == STATUS_LOADED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006664L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isLoading() {
        long start = System.currentTimeMillis();
        boolean result = status == STATUS_LOADING;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006664L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isIdle() {
        long start = System.currentTimeMillis();
        boolean result = status == STATUS_IDLE;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006664L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public String getStatusName() {
        long start = System.currentTimeMillis();
        String name;
        if (isLoading()) {
            name = EzTools.decode("");
        } else if (isLoaded()) {
            name = EzTools.decode("");
        } else if (isFailed()) {
            name = EzTools.decode("");
        } else if (isIdle()) {
            name = EzTools.decode("");
        } else {
            // Reached only when status holds none of the four codes, e.g. a status of 5 passed to
            // the second constructor.
            name = EzTools.decode("");
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006664L) {
            System.out.println(elapsed + "");
        }
        return name;
    }

    public boolean isFailed() {
        long start = System.currentTimeMillis();
        boolean result = status == STATUS_FAILED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006664L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Copies the config's price, URL and name into ecpm, adId and platform. Status is stored
     * without being checked against the STATUS constants.
     */
    public AdInfo3(AdConfig2 config, int status, int priority) {
        this.ecpm = config.getPrice();
        this.adId = config.getUrl();
        this.platform = config.getName();
        this.status = status;
        this.priority = priority;
    }
}
