package unnamed;

/**
 * 广告生命周期的公共父接口（NativeAdHost 继承它）
 */
public interface AdLifecycle {
}
