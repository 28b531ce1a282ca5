/*
 * Orders loaders by descending getEcpm and puts nulls last. For ecpm 3.0 against 5.0,
 * Double.compare(5.0, 3.0) returns 1, so the 5.0 loader comes first.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 候选加载器排序：价格高的在前，空位排在最后
 */
public class AdLoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader first, AdLoader second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        return Double.compare(second.getEcpm(), first.getEcpm());
    }
}
