/*
 * Orders AdInfo3 items by ecpm, highest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * 按价格倒序排列各广告池中的广告
 */
public class LoaderComparator implements Comparator<AdInfo3> {
    @Override
    public int compare(AdInfo3 first, AdInfo3 second) {
        // The arguments are swapped to get descending order.
        return Double.compare(second.ecpm, first.ecpm);
    }
}
