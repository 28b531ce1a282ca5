package unnamed;

/**
 * 回调的公共父接口（AdLifecycleCallback 继承它）
 */
public interface BaseCallback {
}
