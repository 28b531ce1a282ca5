package unnamed;

/**
 * 广告SDK组件
 */
public interface AdProvider {
}
