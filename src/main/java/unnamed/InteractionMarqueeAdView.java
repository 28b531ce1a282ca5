/*
 * Presents a native ad whose parts are found by ID inside the view hierarchy held in the inherited
 * bannerContainer field, and supplies them through the overridden getters. If the layout has an
 * AdMarqueeView, the constructor styles it once, and setCloseVisible hides it each time the close
 * state is set. Each getter calls findViewById again, so it returns null when the ID is absent and
 * throws ClassCastException when the ID belongs to a view of another type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;
import com.yao.guang.pack.view.AdMarqueeView;

public class InteractionMarqueeAdView extends BaseNativeAdView {

    /**
     * Kept as a plain View and cast where it is used; it is null when the hierarchy has no view
     * with that ID, and the constructor then skips styling.
     */
    private final View marqueeView;

    public InteractionMarqueeAdView(Context context, ViewGroup parent) {
        super(context, parent);
        // bannerContainer must already be set when super returns, because this lookup runs
        // straight after the super call.
        marqueeView = bannerContainer.findViewById(R.id.adMarqueeView);
        // The null check lets this class work with a layout that has no marquee; the cast still
        // assumes any view with this ID is an AdMarqueeView.
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView) marqueeView).setMultiColors(new int[] { -12919553, -569857, -11927743 },
                    new int[] { -42663, -786638, -11796484 });
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long __start = System.currentTimeMillis();
        // Returns the ad image frame inside the hierarchy; getRootView is the getter that returns
        // bannerContainer itself.
        ViewGroup container = (ViewGroup) bannerContainer.findViewById(R.id.fl_ad_img);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return container;
    }

    @Override
    public ImageView getTagView() {
        long __start = System.currentTimeMillis();
        ImageView view = (ImageView) bannerContainer.findViewById(R.id.iv_tag);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public TextView getTitleView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.tv_ad_title);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public TextView getDescriptionView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.tv_ad_desc);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public void initShakeLayer() {
        {
            long __start = System.currentTimeMillis();
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        {
            long __start = System.currentTimeMillis();
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        }
        // The getters in this class expect their IDs to exist in this layout; if one is missing,
        // the matching getter returns null.
        return R.layout.yg_sdk_native_ad_style_28;
    }

    @Override
    public View getCloseView() {
        long __start = System.currentTimeMillis();
        View view = bannerContainer.findViewById(R.id.close_btn);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long __start = System.currentTimeMillis();
        ImageView view = (ImageView) bannerContainer.findViewById(R.id.tv_ad_icon);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public ImageView getIconView() {
        {
            long __start = System.currentTimeMillis();
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        }
        // This style has no separate icon view, so callers of getIconView must accept null.
        return null;
    }

    @Override
    public void setCloseVisible(boolean visible) {
        {
            long __start = System.currentTimeMillis();
            // The superclass handles the close view first. The marquee is then hidden whatever
            // value visible has, so this call never makes the marquee visible.
            super.setCloseVisible(visible);
            ViewUtils.hideView(marqueeView);
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        }
    }

    @Override
    public TextView getButtonView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.tv_ad_btn);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }

    @NonNull
    @Override
    public View getRootView() {
        long __start = System.currentTimeMillis();
        // Returns the whole hierarchy rather than a child, which is why no lookup happens here.
        View view = bannerContainer;
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007015L) System.out.println(__cost + "ms)");
        return view;
    }
}
