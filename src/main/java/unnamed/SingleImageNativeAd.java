/*
 * Describes a native ad laid out as a single image. getLayoutRes names the layout, and the view
 * getters find children by id inside the inherited bannerContainer. Tag, title, close, logo and
 * icon have no view here, so those getters return null. The description getter returns the view
 * whose id is sceneadsdk_default_ad_title, and getRootView returns the container itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class SingleImageNativeAd extends BaseNativeAdView {

    /**
     * The context and container go straight to the base class. Every getter below reads
     * bannerContainer, which this class does not declare.
     */
    public SingleImageNativeAd(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The lookup is by news_single_img inside bannerContainer. findViewById returns null
            // when the inflated layout has no such id.
            return bannerContainer.findViewById(R.id.news_single_img);
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public ImageView getTagView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // Returning null tells callers this layout has no tag image.
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public TextView getDescriptionView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The description is served by the view whose id is sceneadsdk_default_ad_title. The
            // title getter above returns null instead.
            return bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public void initShakeLayer() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The banner container is looked up again by id, wrapped in an ImageLoaderView and
            // handed to setListener. This step depends on getBannerContainer finding
            // news_single_img.
            setListener(new ImageLoaderView(getBannerContainer()));
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public int getLayoutRes() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The ids looked up in the other getters must exist in this layout, or those getters
            // return null.
            return R.layout.yg_sdk_native_ad_style_21;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public View getCloseView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public ImageView getLogoView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @Override
    public TextView getButtonView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // This returns the default_btn view, typed as a TextView.
            return bannerContainer.findViewById(R.id.default_btn);
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getRootView() {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The container is returned as is, which keeps the @NonNull promise as long as
            // bannerContainer is set.
            return bannerContainer;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007013L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
