/*
 * Maps the slots of BaseNativeAdView onto the yg_sdk_native_ad_style_12 layout. Each getter looks
 * up its child in bannerContainer, and the tag, close and icon slots are always null. The title
 * slot reads news_info and the description slot reads news_title, so layout edits must keep that
 * pairing. initShakeLayer wraps the news_single_img container, passing true as the second
 * ImageLoaderView argument.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImgAdView extends BaseNativeAdView {
    public NewsSingleImgAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime;
        startTime = System.currentTimeMillis();
        // The inner news_single_img view serves as the banner container, distinct from
        // bannerContainer, which getRootView returns.
        ViewGroup __retval = (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * Always null: this style offers no tag view.
     */
    @Override
    public ImageView getTagView() {
        long startTime;
        startTime = System.currentTimeMillis();
        ImageView __retval = null;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public TextView getTitleView() {
        long startTime;
        startTime = System.currentTimeMillis();
        // The title slot reads news_info, not news_title; see getDescriptionView for the other
        // half of the pairing.
        TextView __retval = bannerContainer.findViewById(R.id.news_info);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public TextView getButtonView() {
        long startTime;
        startTime = System.currentTimeMillis();
        TextView __retval = bannerContainer.findViewById(R.id.tv_btn);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public void initShakeLayer() {
        long startTime;
        startTime = System.currentTimeMillis();
        // Same as the locker style except for the true second argument passed to ImageLoaderView.
        setListener(new ImageLoaderView(getBannerContainer(), true));
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
    }

    @Override
    public int getLayoutRes() {
        long startTime;
        startTime = System.currentTimeMillis();
        int __retval = R.layout.yg_sdk_native_ad_style_12;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * Always null, so this style exposes no close control to the base class.
     */
    @Override
    public View getCloseView() {
        long startTime;
        startTime = System.currentTimeMillis();
        View __retval = null;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    /**
     * Always null, and this class does not override getLogoView, so no logo or icon is supplied
     * here.
     */
    @Override
    public ImageView getIconView() {
        long startTime;
        startTime = System.currentTimeMillis();
        ImageView __retval = null;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime;
        startTime = System.currentTimeMillis();
        // The description slot reads the view with id news_title.
        TextView __retval = bannerContainer.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime;
        startTime = System.currentTimeMillis();
        View __retval = bannerContainer;
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007007L) { System.out.println(elapsed + "ms)"); };
        return __retval;
    }
}
