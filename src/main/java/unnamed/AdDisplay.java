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
}
