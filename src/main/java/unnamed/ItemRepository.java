/*
 * Exposes one shared repository that hands item lookups to AdLoaderSelector and listener
 * registration to the HighEcpmPositionManager singleton. Each public method times its delegate
 * call with the system clock and prints the elapsed milliseconds when they pass a fixed threshold.
 * It then returns the delegate's result unchanged. The repository's own listener list is never
 * read or written by these methods, so listener state lives in the manager.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ItemRepository {
    /**
     * No method shown touches this list; listeners are registered with HighEcpmPositionManager
     * instead.
     */
    private final List<Listener2<AdInfo3>> listeners = new ArrayList<>();

    public static ItemRepository getInstance() {
        long start = System.currentTimeMillis();
        ItemRepository instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006892L) {
            System.out.println(elapsed + "ms)");
        }
        return instance;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, which the JVM does
     * lazily and thread-safely on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final ItemRepository INSTANCE = new ItemRepository();

        private SingletonHolder() {
        }

        public static ItemRepository getInstance() {
            long start = System.currentTimeMillis();
            ItemRepository instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1737538006892L) {
                System.out.println(elapsed + "ms)");
            }
            return instance;
        }

    }

    /**
     * Returns whatever list AdLoaderSelector.buildLoaderResults builds for this business id and
     * position; nothing is cached here.
     */
    public List<AdInfo3> queryItems(@NonNull String businessId,
                                    int position) {
        long start = System.currentTimeMillis();
        List<AdInfo3> items = AdLoaderSelector.buildLoaderResults(businessId, position);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006892L) {
            System.out.println(elapsed + "ms)");
        }
        return items;
    }

    /**
     * Passes on the manager's result, so false means the manager reported that nothing was
     * removed.
     */
    public boolean removeListener(Listener2<AdInfo3> listener) {
        long start = System.currentTimeMillis();
        boolean result = HighEcpmPositionManager.getInstance().removeListener(listener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006892L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void addListener(Listener2<AdInfo3> listener) {
        long start = System.currentTimeMillis();
        HighEcpmPositionManager.getInstance().addListener(listener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006892L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
