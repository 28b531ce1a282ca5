/*
 * Wraps one network's native ad object of type T behind a common API: subclasses supply the title,
 * description, icon URL, image list and click registration, while every other getter returns null,
 * 0 or false until a subclass overrides it. The listener can come from the two-argument
 * constructor, setEventListener or show, and it is the one that handleShow and handleClick notify.
 * bindClickViews forwards to the abstract registerClickViews, so callers use the binding name and
 * subclasses implement only the registration.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一条信息流（自渲染）广告的数据，T 为广告网络的原生广告对象
 */
public abstract class AdDisplay<T> {
    protected T ad;
    protected List<String> imageUrls;

    public AdDisplay(T ad) {
        this.ad = ad;
    }

    public AdDisplay(T ad, AdEventListener2 listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public T getNativeAd() {
        return ad;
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

    // 只有一个点击视图时的注册
    public void registerAdView(ViewGroup container, View clickView) {
    }

    // 应用名或平台标签
    public String getAppName() {
        return null;
    }

    public String getMediaExtraValue() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public boolean isAppDownloadAd() {
        return false;
    }

    public void destroyAd() {
    }

    // 之后的曝光、点击通知这个监听
    public void setEventListener(AdEventListener2 listener) {
        this.listener = listener;
    }

    /**
     * In this base class it only stores the listener, so the later handleShow and handleClick
     * calls go to it.
     */
    public void show(AdEventListener2 listener) {
        setEventListener(listener);
    }

    // 广告展示、点击时通知监听
    protected void handleShow() {
        // With no listener set, the exposure is dropped quietly instead of throwing.
        if (listener != null) {
            listener.onAdExposed();
        }
    }

    protected void handleClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
