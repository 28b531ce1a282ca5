package unnamed;

/**
 * 按广告位提供加载器的缓存
 */
public interface AdLoaderProvider {
}
