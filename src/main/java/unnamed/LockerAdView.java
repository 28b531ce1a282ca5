/*
 * Maps the slots of BaseNativeAdView onto the child views of the yg_sdk_native_ad_style_locker2
 * layout named by getLayoutRes. Each getter calls findViewById on bannerContainer, which
 * getRootView also returns as the whole ad view. Nothing is cached, and a getter returns null if
 * its id is not in the layout. initShakeLayer builds on getBannerContainer, so it only finds the
 * inner container once the layout is in bannerContainer.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class LockerAdView extends BaseNativeAdView {

    public LockerAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Returns the inner banner_container child, not the bannerContainer field itself, which is the
     * root returned by getRootView.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime;
        startTime = System.currentTimeMillis();
        ViewGroup __retval = bannerContainer.findViewById(R.id.banner_container);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public ImageView getTagView() {
        long startTime;
        startTime = System.currentTimeMillis();
        ImageView __retval = bannerContainer.findViewById(R.id.ad_tag);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public TextView getTitleView() {
        long startTime;
        startTime = System.currentTimeMillis();
        TextView __retval = bannerContainer.findViewById(R.id.title);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public TextView getButtonView() {
        long startTime;
        startTime = System.currentTimeMillis();
        TextView __retval = bannerContainer.findViewById(R.id.btn);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public void initShakeLayer() {
        long startTime;
        startTime = System.currentTimeMillis();
        // Wraps the inner container in an ImageLoaderView and installs it as the listener; if the
        // container lookup returns null, that null is what gets wrapped.
        setListener(new ImageLoaderView(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
    }

    @Override
    public int getLayoutRes() {
        long startTime;
        startTime = System.currentTimeMillis();
        int __retval = R.layout.yg_sdk_native_ad_style_locker2;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * Uses close_btn from the layout, so this style has a close control, unlike
     * NewsSingleImgAdView.
     */
    @Override
    public View getCloseView() {
        long startTime;
        startTime = System.currentTimeMillis();
        View __retval = bannerContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * The logo slot is filled from the view with id icon, while getIconView below returns null, so
     * this style shows that image only as the logo.
     */
    @Override
    public ImageView getLogoView() {
        long startTime;
        startTime = System.currentTimeMillis();
        ImageView __retval = bannerContainer.findViewById(R.id.icon);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * Always null, so the base class gets no separate icon view for this style.
     */
    @Override
    public ImageView getIconView() {
        long startTime;
        startTime = System.currentTimeMillis();
        ImageView __retval = null;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime;
        startTime = System.currentTimeMillis();
        TextView __retval = bannerContainer.findViewById(R.id.des);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * Returns the whole container, so the ad view is the full inflated layout rather than one
     * child.
     */
    @Override
    @NonNull
    public View getRootView() {
        long startTime;
        startTime = System.currentTimeMillis();
        View __retval = bannerContainer;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007018L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

}
