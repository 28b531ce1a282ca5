/*
 * Supplies a base native ad view with its layout resource and the child views it fills. Each child
 * view is found by id inside the inherited bannerContainer. Lookups run on every call and are not
 * cached, and findViewById returns null when no descendant has the id. getIconView always returns
 * null, and getRootView returns the container itself. initShakeLayer wraps the banner slot in an
 * ImageLoaderView and installs it as the listener. Each method measures its own run time and
 * prints it only above a fixed threshold.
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

public class NativeAdViewHolder extends BaseNativeAdView {

    /**
     * Passes the context and parent container straight to BaseNativeAdView, which holds
     * bannerContainer for the getters below.
     */
    public NativeAdViewHolder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        // Returns the descendant with id advanced_view_container, not bannerContainer itself.
        // initShakeLayer also uses this view.
        ViewGroup result = bannerContainer.findViewById(R.id.advanced_view_container);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagView() {
        long start = System.currentTimeMillis();
        ImageView result = bannerContainer.findViewById(R.id.ad_tag);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView result = bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView2() {
        long start = System.currentTimeMillis();
        // The second title slot is served by the view with id discount_tag.
        TextView result = bannerContainer.findViewById(R.id.discount_tag);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        TextView result = bannerContainer.findViewById(R.id.ad_subtitle);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public void initShakeLayer() {
        long start = System.currentTimeMillis();
        // Calls getBannerContainer again, so the listener wraps null if the layout lacks
        // advanced_view_container.
        setListener(new ImageLoaderView(getBannerContainer()));
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long start = System.currentTimeMillis();
        // The ids looked up by the other getters need to exist in this layout; otherwise those
        // getters return null.
        int result = R.layout.yg_sdk_native_ad_style_1;
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        // Looked up fresh on each call, like the other getters, so changes to the view tree are
        // reflected.
        View result = bannerContainer.findViewById(R.id.close_btn);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        ImageView result = bannerContainer.findViewById(R.id.ad_icon);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long start = System.currentTimeMillis();
        // Marked Nullable because a layout without fl_shake_group makes findViewById return null.
        ViewGroup result = bannerContainer.findViewById(R.id.fl_shake_group);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        // Always null, so callers of this slot have to handle a missing icon view.
        return null;
    }

    @Override
    public TextView getButtonView() {
        long start = System.currentTimeMillis();
        TextView result = bannerContainer.findViewById(R.id.default_btn);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long start = System.currentTimeMillis();
        // Returns the whole container, the same view that every other getter searches. No lookup
        // is involved.
        View result = bannerContainer;
        long end = System.currentTimeMillis() - start;
        if (end > 1737538007005L) {
            System.out.println(end + "ms)");
        }
        return result;
    }
}
