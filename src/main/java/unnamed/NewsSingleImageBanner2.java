/*
 * Binds the slots of a BaseNativeAdView to the views of the yg_sdk_native_ad_style_15 layout: a
 * single image container, a title, an info text and a button. Each one is found by id under
 * bannerContainer on every call. The tag, close and icon slots return null, so callers must treat
 * them as absent. initShakeLayer wraps the image container in an ImageLoaderView, along with a
 * corner size read from the dimension resources, and passes it to setListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

//MARK: 新闻单一配置的类
public class NewsSingleImageBanner2 extends BaseNativeAdView {
    public NewsSingleImageBanner2(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Returns the child with id news_single_img, not bannerContainer itself. A layout without that
     * id yields null here and therefore also in initShakeLayer.
     */
    @Override
    public ViewGroup getBannerContainer() {
        final long startTime = System.currentTimeMillis();
        try {
            return (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    /**
     * This layout has no tag image, so the slot is null.
     */
    @Override
    public ImageView getTagView() {
        final long startTime = System.currentTimeMillis();
        try {
            return null;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        final long startTime = System.currentTimeMillis();
        try {
            return (TextView) bannerContainer.findViewById(R.id.news_title);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    /**
     * The description comes from news_info and is returned as found, with no background or text
     * color applied.
     */
    @Override
    public TextView getDescriptionView() {
        final long startTime = System.currentTimeMillis();
        try {
            return (TextView) bannerContainer.findViewById(R.id.news_info);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    @Override
    public void initShakeLayer() {
        final long startTime = System.currentTimeMillis();
        try {
            // getDimensionPixelSize turns the dimension into whole pixels, rounding and keeping
            // any non-zero size at least 1 px. The resource is read on every call, and no image
            // style is set on this loader.
            setListener(new ImageLoaderView(getBannerContainer(),
                    getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    /**
     * Every id looked up in this class (news_single_img, news_title, news_info, tv_btn) is
     * searched under bannerContainer. Each has to exist in this layout for its lookup to be
     * non-null.
     */
    @Override
    public int getLayoutRes() {
        final long startTime = System.currentTimeMillis();
        try {
            return R.layout.yg_sdk_native_ad_style_15;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    @Override
    public View getCloseView() {
        final long startTime = System.currentTimeMillis();
        try {
            return null;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        final long startTime = System.currentTimeMillis();
        try {
            return null;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    @Override
    public TextView getButtonView() {
        final long startTime = System.currentTimeMillis();
        try {
            // The button is the view with id tv_btn, cast to TextView. A view of another type
            // under that id would throw ClassCastException here.
            return (TextView) bannerContainer.findViewById(R.id.tv_btn);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getRootView() {
        final long startTime = System.currentTimeMillis();
        try {
            // The outer view as a whole, holding the news_single_img container.
            return bannerContainer;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007010L){
                System.out.println(totalTime+"ms)");
            }
        }
    }
}
