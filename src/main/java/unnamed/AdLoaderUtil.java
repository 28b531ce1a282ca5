/*
 * Static checks that each read one piece of the loader's own state in a single line. None of them
 * null-checks its argument, so a null loader throws NullPointerException.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 展示前对加载器的判断：是否竞价源、是否被挡下、是否就绪、失败是否要上报
 */
public class AdLoaderUtil {

    public static boolean isBidding(AdLoader loader) {
        return loader.isBidding();
    }

    // 丢弃或过期的加载器不再参与选择
    public static boolean isBlocked(AdLoader loader) {
        return !loader.isAvailable();
    }

    public static boolean isLoaderReady(AdLoader loader) {
        return loader.isReady();
    }

    // 没有更好的替代时，自己也展示不了的加载器按失败上报
    public static boolean shouldReport(AdLoader loader) {
        // Always the negation of isLoaderReady, so a loader is reported exactly when it is not
        // ready.
        return !loader.isReady();
    }

    // 全局配置下发时调用；以上判断读的是加载器自身的状态，全局配置由各处从配置缓存（AdConfigCache2.loadTypeShowCounts）读取，这里没有要保存的
    public static void apply(ConfigResponse response) {
    }
}
