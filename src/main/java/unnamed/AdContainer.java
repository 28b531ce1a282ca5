/*
 * Extends AdCallback2 with an AdCreator and a show-on-ready flag. viewGroup and getContainerView
 * read the inherited container, and setContainerView and attachTo set it. getMetadata and refresh
 * both return the inherited key.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 广告位的容器：放广告视图的 ViewGroup，以及按样式创建信息流视图的 AdCreator
 */
public class AdContainer extends AdCallback2 {
    private AdCreator adCreator;

    public ViewGroup viewGroup() {
        return getContainer();
    }

    public ViewGroup getContainerView() {
        return getContainer();
    }

    public void setContainerView(ViewGroup group) {
        setContainer(group);
    }

    public void attachTo(ViewGroup group) {
        setContainer(group);
    }

    // 开屏点睛：开屏关闭后，点睛小窗是否在准备好时立即展示
    private boolean showOnReady;

    public boolean shouldShowOnReady() {
        return showOnReady;
    }

    public AdCreator getAdCreator() {
        return adCreator;
    }

    public void setAdCreator(AdCreator adCreator) {
        this.adCreator = adCreator;
    }

    public String getMetadata() {
        return getKey();
    }

    public String refresh() {
        return getMetadata();
    }
}
