/*
 * Declares the controls a host offers over a banner ad and a native ad, and exposes their
 * container views and the owning Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public interface BannerAdHost {
    void showAd();
    void hideAd();
    void destroyAd();
    void setRefreshInterval(int intervalSeconds);
    void setBannerVisible(boolean visible);

    void loadNativeAd();
    void setNativeAdVisible(boolean visible);
    void removeNativeAd();

    void setClickable(boolean clickable);
    void pauseAd();
    void setAutoRefresh(boolean enabled);
    void refreshAd();
    ViewGroup getNativeAdGroup();
    ViewGroup getBannerContainer();
    Activity getActivity();
    /**
     * Marked public explicitly, though interface methods are already public.
     */
    public void close();

}
