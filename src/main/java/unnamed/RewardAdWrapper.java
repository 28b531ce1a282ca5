/*
 * Decorates a StyledNativeAdView: every accessor and setter forwards to the wrapped view, and only
 * getRootView differs. Its first call takes the wrapped root, detaches it from any parent and
 * places it in a new NativeAdContainer made with the wrapped view's context. The container is
 * kept, so later calls return that same container. The title, button and other child views are
 * still the ones the wrapped view returns.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 广点通的原生广告视图：广点通只认放在 NativeAdContainer 里的点击视图，所以把样式视图的根视图装进一个 NativeAdContainer，其余都交给样式视图
 */
public class RewardAdWrapper implements StyledNativeAdView {
    private final StyledNativeAdView adView;
    /**
     * Null until getRootView first runs. After that the same container is reused, even if the
     * wrapped view's root later changes.
     */
    private NativeAdContainer container;

    public RewardAdWrapper(StyledNativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public int getLayoutRes() {
        return adView.getLayoutRes();
    }

    @Override
    public Context getContext() {
        return adView.getContext();
    }

    @Override
    public void setClickable(boolean clickable) {
        adView.setClickable(clickable);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        adView.setBannerVisible(visible);
    }

    @Override
    public void setCloseVisible(boolean visible) {
        adView.setCloseVisible(visible);
    }

    @NonNull
    @Override
    public View getRootView() {
        if (container == null) {
            View root = adView.getRootView();
            container = new NativeAdContainer(getContext());
            // A view may have only one parent, and addView throws otherwise, so a root that is
            // already attached must be removed first.
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            container.addView(root);
        }
        return container;
    }

    @Override
    public TextView getTitleView() {
        return adView.getTitleView();
    }

    @Override
    public TextView getDescriptionView() {
        return adView.getDescriptionView();
    }

    @Override
    public View getCloseView() {
        return adView.getCloseView();
    }

    @Override
    public ImageView getLogoView() {
        return adView.getLogoView();
    }

    @Override
    public ImageView getIconView() {
        return adView.getIconView();
    }

    @Override
    public TextView getButtonView() {
        return adView.getButtonView();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adView.getBannerContainer();
    }

    @Override
    public ImageView getTagView() {
        return adView.getTagView();
    }

    @Override
    public <T extends ViewGroup> T findContainer() {
        return adView.findContainer();
    }

    @Override
    public void setNativeDate(AdDisplay<?> data) {
        adView.setNativeDate(data);
    }
}
