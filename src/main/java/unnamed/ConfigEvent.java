/*
 * Immutable event that carries one ConfigResponse, read back through getConfig.
 */
package unnamed;

/**
 * 全局广告配置更新后经 EventBus 发出的事件
 */
public class ConfigEvent {
    private final ConfigResponse config;

    public ConfigEvent(ConfigResponse config) {
        this.config = config;
    }

    public ConfigResponse getConfig() {
        return config;
    }
}
