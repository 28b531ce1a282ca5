/*
 * Describes a native ad layout built around one large image. It names the layout resource and
 * supplies the close button, the logo and the big-image container by id lookup inside
 * bannerContainer. The title, tag, description, icon and button getters return null, so this
 * layout exposes none of those views. initShakeLayer wraps the big-image container in an
 * ImageLoaderView given a pixel size from a dimension resource and registers it with setListener,
 * which makes the single image the only bound ad content. Each method other than the constructor
 * prints its elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 单大图资讯样式.
 */

public class SingleImageNewsView extends BaseNativeAdView {

    public SingleImageNewsView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    /**
     * Returns the big-image area that initShakeLayer hands to ImageLoaderView.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();

        // 大图区域
        ViewGroup viewGroup = (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return viewGroup;
    }

    /**
     * Like the other null-returning getters here, this returns null, and callers must handle that.
     * Only getBannerContainer, getCloseView, getLogoView and getRootView return a view.
     */
    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();

        ImageView imageView = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return imageView;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();

        // 标题
        TextView textView = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();

        // 正文
        TextView textView = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    /**
     * getDimensionPixelSize turns the dimension resource into a whole pixel count before it
     * reaches ImageLoaderView. Unlike the multi-image style, no small-image strip is set up, so an
     * ad with several URLs still gets only this single binder.
     */
    @Override
    public void initShakeLayer() {
        long startTime = System.currentTimeMillis();

        // 大图
        ImageLoaderView singleViewBinder = new ImageLoaderView(
            getBannerContainer(),
            getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner));
        setListener(singleViewBinder);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();

        int layoutRes = R.layout.yg_sdk_native_ad_style_20;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return layoutRes;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();

        View imageView = bannerContainer.findViewById(R.id.close_btn);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return imageView;
    }

    /**
     * The logo getter, not getIconView, returns the view with id iv_ad_icon; getIconView returns
     * null.
     */
    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();

        ImageView imageView = (ImageView) bannerContainer.findViewById(R.id.iv_ad_icon);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return imageView;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();

        ImageView imageView = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return imageView;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();

        TextView textView = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    /**
     * Returns bannerContainer itself, the view that every id lookup in this class searches.
     */
    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();

        View view = bannerContainer;


        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538007013L) {
            System.out.println(timeConsumed + "ms)");
        }

        return view;
    }
}
