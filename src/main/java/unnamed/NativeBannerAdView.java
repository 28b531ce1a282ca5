/*
 * Supplies BaseNativeAdView with a banner layout and with the views that layout holds, each found
 * by id inside bannerContainer. The title, tag, button text, shake group and inner ad container
 * are looked up there. The logo, icon, description and close view are always returned as null, so
 * code that consumes them must handle null. Every lookup searches bannerContainer, so it must
 * already hold the inflated layout before any getter or initShakeLayer is called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

public class NativeBannerAdView extends BaseNativeAdView {
    public NativeBannerAdView(Context context, ViewGroup mRootView) {
        super(context, mRootView);
    }

    @Override
    public int getLayoutRes() {
        long c = System.currentTimeMillis();

        // This layout resource must contain every id that the getters below search for.
        int res = R.layout.yg_sdk_native_ad_style_17;

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return res;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long c = System.currentTimeMillis();

        // findViewById returns null if the layout has no view with this id, and initShakeLayer
        // passes that result on.
        ViewGroup viewGroup = bannerContainer.findViewById(R.id.advanced_view_container);

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return viewGroup;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long c = System.currentTimeMillis();

        // Nullable, because the shake group may be absent from the layout.
        ViewGroup viewGroup = bannerContainer.findViewById(R.id.fl_shake_group);

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return viewGroup;
    }

    @Override
    public ImageView getLogoView() {
        long c = System.currentTimeMillis();

        // This layout has no logo, so null is returned.
        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return null;
    }

    @Override
    public ImageView getTagView() {
        long c = System.currentTimeMillis();

        // The cast fails with ClassCastException if the view with this id is not an ImageView.
        ImageView imageView = (ImageView) bannerContainer.findViewById(R.id.ad_tag);

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return imageView;
    }

    @Override
    public ImageView getIconView() {
        long c = System.currentTimeMillis();

        // No icon view is provided for this style.
        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return null;
    }

    @Override
    public TextView getTitleView() {
        long c = System.currentTimeMillis();

        TextView textView = bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return textView;
    }

    @Override
    public TextView getDescriptionView() {
        long c = System.currentTimeMillis();

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return null;
    }

    @Override
    public TextView getButtonView() {
        long c = System.currentTimeMillis();

        // The subtitle text view fills the button role for this style.
        TextView textView = bannerContainer.findViewById(R.id.ad_subtitle);

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return textView;
    }

    @Override
    public View getCloseView() {
        long c = System.currentTimeMillis();

        // No close view is provided, so callers must not assume one exists.
        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return null;
    }

    @Override
    public void initShakeLayer() {
        long c = System.currentTimeMillis();

        // Wraps the inner ad container rather than the root, so it depends on getBannerContainer
        // finding that id.
        setListener(new ImageLoaderView(getBannerContainer()));

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
    }

    @NonNull
    @Override
    public View getRootView() {
        long c = System.currentTimeMillis();

        // The root is the whole bannerContainer, not the inner container that getBannerContainer
        // returns.
        ViewGroup res = bannerContainer;

        c = System.currentTimeMillis() - c;
        if (c > 1737538007011L) System.out.println(c + "ms)");
        return res;
    }
}
