/*
 * Two public mutable loader fields that callers set and read directly.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一次请求在瀑布流里的选择：候选加载器与被选中的加载器
 */
public class AdSelection {
    public AdLoader candidate;
    public AdLoader chosen;
}
