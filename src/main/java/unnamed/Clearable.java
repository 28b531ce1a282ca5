package unnamed;

/**
 * 可执行清理操作的接口
 */
public interface Clearable {
    /**
     * 执行清理
     */
    void clear(boolean forceClean);
}
