package unnamed;

/**
 * 生命周期监听的公共父接口（AdLifecycleListener 继承它）
 */
public interface LifecycleBase {
}
