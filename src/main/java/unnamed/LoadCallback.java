/*
 * Takes an Article together with an AdLoader in one call.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 加载器加载完成后，将其放入对应的广告池
 */
public interface LoadCallback {
    void handle(Article article, AdLoader loader);
}
