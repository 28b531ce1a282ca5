package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一条信息流（自渲染）广告的数据，T 为广告网络的原生广告对象
 */
public abstract class AdDisplay<T> {
    protected T nativeAd;

    public AdDisplay(T nativeAd) {
        this.nativeAd = nativeAd;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract void registerClickViews(ViewGroup container, List<View> clickViews);

    protected AdEventListener2 listener;

    public AdEventListener2 getListener() {
        return listener;
    }

    // 按钮文字
    public String getDesc() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    // 本地的广告标识图，0 表示用图标地址
    public int getIconRes() {
        return 0;
    }

    public String getImageUrl() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public void bindView(NativeBannerView2 view) {
    }

    public void bindContainers(ViewGroup container, ViewGroup shakeContainer) {
    }

    public void bindClickViews(ViewGroup container, List<View> clickViews) {
        registerClickViews(container, clickViews);
    }
}
