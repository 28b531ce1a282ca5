/*
 * Wraps an AdLoader so that sorted collections order loaders by price, highest first. Ties go to
 * the wrapper created earlier, using a counter shared by all wrappers. compareTo casts its
 * argument and delegates to compareByPrice. toString lists the loader's id, ad type, status,
 * source and priority.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 按价格比较的广告加载器包装类
 */
public class AdLoaderPriceWrapper implements Comparable {
    /***** 局部属性 *****/

    public final AdLoader loader;

    // 同价时按包装先后排序
    private static final AtomicLong COUNTER = new AtomicLong();
    /**
     * getAndIncrement gives each wrapper a distinct value, even across threads, so two wrappers
     * never tie completely.
     */
    private final long order = COUNTER.getAndIncrement();

    public AdLoaderPriceWrapper(AdLoader loader) {
        this.loader = loader;
    }


    @Override
    public int compareTo(Object object) {
        long startMillis = System.currentTimeMillis();

        // The raw Comparable accepts any object, but anything other than a wrapper fails this cast
        // with ClassCastException.
        AdLoaderPriceWrapper item = (AdLoaderPriceWrapper) object;
        int value = compareByPrice(item);

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006833L) {
            System.out.println(elapsedMillis + "");
        }
        return value;
    }

    @Override
    public String toString() {
        long startMillis = System.currentTimeMillis();

        String value = StringDecoder.decode("") + loader.getId() +
                StringDecoder.decode("") + loader.getAdType() +
                StringDecoder.decode("") + loader.getStatusName() +
                StringDecoder.decode("") + loader.getConfig().getSource() +
                StringDecoder.decode("") + loader.getPriority() + "}";

        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1737538006833L) {
            System.out.println(elapsedMillis + "");
        }
        return value;
    }

    /**
     * 比较两个广告加载器，根据价格倒序
     *
     * @param item 对方广告加载器模块
     * @return 比较结果
     */
    public int compareByPrice(AdLoaderPriceWrapper item) {
        long startMillis = System.currentTimeMillis();

        AdLoader loader0 = loader;
        AdLoader loader1 = item.loader;

        // Two wrappers around the same loader compare equal whatever their creation order.
        if (loader0 == loader1) {
            long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1737538006833L) {
                System.out.println(elapsedMillis + "");
            }
            return 0;
        } else {
            // The higher price returns -1 so it sorts first; for example, 5.0 against 3.0 gives
            // -1. If either price is NaN, both comparisons are false and creation order decides.
            double v0 = loader0.getPrice();
            double v1 = loader1.getPrice();
            // 价格倒序
            if (v0 > v1) {
                long elapsedMillis = System.currentTimeMillis() - startMillis;
                if (elapsedMillis > 1737538006833L) {
                    System.out.println(elapsedMillis + "");
                }
                return -1;
            } else if (v0 < v1) {
                long elapsedMillis = System.currentTimeMillis() - startMillis;
                if (elapsedMillis > 1737538006833L) {
                    System.out.println(elapsedMillis + "");
                }
                return 1;
            } else {
                long elapsedMillis = System.currentTimeMillis() - startMillis;
                if (elapsedMillis > 1737538006833L) {
                    System.out.println(elapsedMillis + "");
                }
                // With equal prices, the wrapper with the smaller order sorts first; for example,
                // order 7 against 9 gives -1.
                return Long.compare(order, item.order);
            }
        }
    }
}
