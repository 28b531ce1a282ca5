/*
 * Detects a loop in an AdLoader chain linked through getNextLoader, using a slow pointer and a
 * fast pointer. The slow pointer moves one loader per step and the fast pointer moves two. On a
 * loop it returns a two-loader link, and when the chain ends it returns null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class LoaderCycleFinder {

    public static AdLoader[] findCycle(AdLoader root) {
        long startTime = System.currentTimeMillis();
        try {
            // A null root, or one with no successor, returns null at once. The walk starts from
            // root's successor, not from root itself.
            if (root == null || root.getNextLoader() == null) return null;

            AdLoader prevFast = root.getNextLoader();
            AdLoader slow = root.getNextLoader();
            AdLoader fast = root.getNextLoader().getNextLoader();
            // If fast reaches the end of the chain there is no loop, and the method falls through
            // to return null.
            while (fast != null && fast.getNextLoader() != null) {
                // Both exits return a pair whose first loader's next is slow. That first loader is
                // fast itself when fast sits just behind slow, or prevFast (the loader fast passed
                // through) when the two meet.
                if (fast.getNextLoader() == slow || fast == slow) {
                    if (fast.getNextLoader() == slow) {
                        return new AdLoader[]{fast, slow};
                    } else {
                        return new AdLoader[]{prevFast, slow};
                    }
                } else {
                    prevFast = fast.getNextLoader();
                    slow = slow.getNextLoader();
                    fast = fast.getNextLoader().getNextLoader();
                }
            }
            return null;
        } finally {
            long currentTime = System.currentTimeMillis() - startTime;
            if (currentTime > 1737538007048L) {
                System.out.println(currentTime + "ms)");
            }
        }
    }

}
