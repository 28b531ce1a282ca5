package unnamed;

/**
 * 按广告位管理加载器
 */
public interface SlotManager {
}
