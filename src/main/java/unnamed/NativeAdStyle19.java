/*
 * Supplies the child views of one native ad layout to the BaseNativeAdView base class. It looks up
 * a title text, an image container and a tag image by id inside the inherited bannerContainer
 * field, and returns null for the description, close, logo, icon and button views, which callers
 * must handle. Each getter runs a fresh findViewById rather than caching, so the lookups only
 * succeed once bannerContainer holds the inflated layout. initShakeLayer builds on
 * getBannerContainer, wrapping the image container in an ImageLoaderView with a rounded-corner
 * size and passing it to setListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdStyle19 extends BaseNativeAdView {
    public NativeAdStyle19(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        // The cast assumes tv_ad_title is a TextView; a different view type would throw
        // ClassCastException, and a missing id yields null.
        TextView result = (TextView) bannerContainer.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        // This layout has no description view, so callers must handle null here.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // This returns the inner fl_ad_img child, not the bannerContainer field itself, which
        // getRootView returns.
        ViewGroup result = (ViewGroup) bannerContainer.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public void initShakeLayer() {
        long start = System.currentTimeMillis();
        // The corner size comes from the style-15 dimension resource, converted to whole pixels.
        // If fl_ad_img is missing, the ImageLoaderView receives a null container.
        setListener(new ImageLoaderView(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long start = System.currentTimeMillis();
        // This id is what the base class is expected to inflate into bannerContainer before the
        // lookups above can succeed.
        int result = R.layout.yg_sdk_native_ad_style_19;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        ImageView result = (ImageView) bannerContainer.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        // The root is the whole bannerContainer. The @NonNull contract holds only if that field
        // has already been set.
        ViewGroup result = bannerContainer;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538007012L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
