/*
 * Generic callback that delivers one result of type T.
 */
package unnamed;

/**
 * 一次异步加载的结果回调（失败时结果为 null）
 */
public interface LoadError<T> {
    void onResult(T result);
}
