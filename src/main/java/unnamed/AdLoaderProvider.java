package unnamed;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 按广告位提供加载器的缓存
 */
public interface AdLoaderProvider {
    Set<LoaderHolder> getAllLoaders(String key);

    Collection<? extends SortedSet<LoaderHolder>> getAllSets();
}
