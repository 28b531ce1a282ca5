/*
 * Keeps one boolean switch in a SharedPrefs store opened on the application. The switch reads as
 * on until it is explicitly set off.
 */
package unnamed;

/**
 * 标志位偏好管理
 * <p>
 * 功能说明：
 * 1. 在 SharedPrefs 中读写一个布尔开关
 */
public class FlagPreferences {
    
    private final SharedPrefs store;
    
    public FlagPreferences() {
        // The store is opened at construction, so AppCore.getApplication must already be available
        // when this object is created.
        this.store = new SharedPrefs(
            AppCore.getApplication(),
            StringDecoder.decode("")
        );
    }

    /**
     * 设置开关状态
     * 
     * @param enabled true=开启，false=关闭
     */
    public void setEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        // Writes under the same key that isEnabled reads, so a later isEnabled returns this value.
        store.putBoolean(StringDecoder.decode(""), enabled);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007039L) {
            System.out.println(end + "");
        }
    }
    
    /**
     * 获取开关状态
     * <p>
     * 默认值：true（默认开启）
     * 
     * @return true=开启，false=关闭
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        // Defaults to true when nothing was stored, so a fresh install reads enabled until
        // setEnabled(false) is called.
        boolean result = store.getBoolean(StringDecoder.decode(""), true);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007039L) {
            System.out.println(end + "");
        }
        return result;
    }
}
