/*
 * Lets a style view report each change of its countdown count.
 */
package unnamed;

/**
 * 样式视图的倒计时回调
 */
public interface BannerCallback {
    void onCountChanged(int count);
}
