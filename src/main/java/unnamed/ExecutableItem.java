/*
 * Contract for items the production flow reads: an id, a VIP feature value and an extension name.
 */
package unnamed;

/**
 * 可执行制作的条目（素材、作品等）：制作与付费流程读取其 id、解锁方式和扩展名
 */
public interface ExecutableItem {
    String getExecId();

    int getExecVipFeatures();

    String getExtName();
}
