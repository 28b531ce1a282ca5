/*
 * Lays out a news-style native ad with a single image and a title, using layout
 * yg_sdk_native_ad_style_13 and looking its views up inside bannerContainer. Only the title and
 * the news_single_img group are supplied. The close, tag, icon, description and button views are
 * null, so the close handling in BaseNativeAdView is never switched on here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageAdView extends BaseNativeAdView {

    public NewsSingleImageAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    @NonNull
    public View getRootView() {
        // Both getRootView and getBannerContainer resolve to the news_single_img group, not to
        // bannerContainer itself.
        return getBannerContainer();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yg_sdk_native_ad_style_13;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public ImageView getTagView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) bannerContainer.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @Override
    public void initShakeLayer() {
        // The listener is an ImageLoaderView built over that same image group.
        setListener(new ImageLoaderView(getBannerContainer()));
    }
}
