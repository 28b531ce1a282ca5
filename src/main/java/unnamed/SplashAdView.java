/*
 * Extends TTFeedAdLoader so that, when the ad container supplies a view group, ad views are built
 * as SplashStyledAdView inside it; otherwise the parent's view creation is used. It keeps at most
 * one such view in currentView. The previous view is released whenever a new one is made, and the
 * current one is released again on destroy. Each method times itself with the system clock and
 * prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 开屏广告，有容器时在容器中创建广告视图
 */
public class SplashAdView extends TTFeedAdLoader {

    /**
     * Holds only the latest view created inside a container; it stays null when the parent path
     * was taken and is reset to null by destroy.
     */
    private SplashStyledAdView currentView;

    public SplashAdView(
            Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdEventListener2 eventListener, AdContainer adContainer, String timeId
    ) {
        super(context, request, positionConfigItem, eventListener, adContainer, timeId);
    }

    /**
     * 销毁，同时释放当前创建的广告视图
     */
    @Override
    public void destroy() {
        final long startTime = System.currentTimeMillis();
        // Parent teardown runs first, then the container-held view is released and cleared, so a
        // repeated destroy call finds null and skips the release.
        super.destroy();
        if (currentView != null) {
            currentView.release();
            currentView = null;
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538010951L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    /**
     * 创建view
     */
    @Override
    public StyledNativeAdView createAdView(StyledNativeAdView adView) {
        final long startTime = System.currentTimeMillis();
        // A null adContainer and a container that returns no view group both lead to the parent's
        // createAdView.
        ViewGroup container = adContainer == null ? null : adContainer.getContainerView();
        if (container == null) {
            StyledNativeAdView view = super.createAdView(adView);
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538010951L) {
                System.out.println((endTime - startTime) + "ms)");
            }
            return view;
        }
        // On this path the adView argument is not used; the new view is built from the stored
        // context and the container's view group.
        final SplashStyledAdView newView = new SplashStyledAdView(context, container);
        // Releasing the old view before storing the new one keeps a single live container view per
        // loader when createAdView is called repeatedly.
        if (currentView != null) {
            currentView.release();
        }
        currentView = newView;
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538010951L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return newView;
    }

    @Override
    public AdSourceType getAdSourceType() {
        final long startTime = System.currentTimeMillis();
        // The local shadows the enum's simple name, so the constant is reached through its fully
        // qualified type; the result is always SPLASH.
        final AdSourceType AdSourceType = com.yao.guang.adcore.global.AdSourceType.SPLASH;
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538010951L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return AdSourceType;
    }

}
