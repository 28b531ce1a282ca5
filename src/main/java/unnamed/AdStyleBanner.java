/*
 * Supplies a BaseNativeAdView with the views of one ad layout, finding each by id inside
 * bannerContainer on every call, with nothing cached. The description view is restyled on each
 * lookup with a gradient pill and an optional text color; setGradientColors and setTextColor
 * change these values beforehand. initShakeLayer wraps the inner ad container in an
 * ImageLoaderView that carries the style from getImageStyle, then hands it to setListener. The
 * close and icon slots return null, so callers must cope with those views being absent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;
import com.yao.guang.pack.view.banner_render.ImageStyle;

//MARK: 广告样式的类
public class AdStyleBanner extends BaseNativeAdView {

    public AdStyleBanner(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Returns the inner child with id ad_view_container, not bannerContainer itself. findViewById
     * yields null if the layout lacks that id, and that null would reach the ImageLoaderView built
     * in initShakeLayer.
     */
    @Override
    public ViewGroup getBannerContainer() {
        final long startTime = System.currentTimeMillis();
        try {
            return (ViewGroup) bannerContainer.findViewById(R.id.ad_view_container);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    @Override
    public ImageView getTagView() {
        final long startTime = System.currentTimeMillis();
        try {
            return (ImageView) bannerContainer.findViewById(R.id.ad_tag);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        final long startTime = System.currentTimeMillis();
        try {
            return (TextView) bannerContainer.findViewById(R.id.ad_title);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    @Override
    public TextView getDescriptionView() {
        final long startTime = System.currentTimeMillis();
        try {
            // The view handed out as the description is the one with id ad_btn. Because it is
            // restyled here rather than once, values changed through setGradientColors or
            // setTextColor show up on the next call.
            final TextView tvDes = bannerContainer.findViewById(R.id.ad_btn);
            // Instance initializers run only after super(context, viewGroup) returns, so before
            // then gradientColors is null and this check skips the background. After that it holds
            // at least two colors.
            if (gradientColors != null && gradientColors.length > 1) {
                final GradientDrawable mGradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BL_TR, gradientColors);
                // A new drawable is built on every call. Its 22 dp corner radius is converted to
                // pixels by DensityUtils2.dipToPx, giving a rounded rectangle.
                mGradientDrawable.setCornerRadius(DensityUtils2.dipToPx(22.0F));
                mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
                tvDes.setBackground(mGradientDrawable);
            }
            // Zero means no override, so the layout's own text color stays in place.
            // Color.TRANSPARENT is also 0.
            if (textColor != 0) {
                tvDes.setTextColor(textColor);
            }
            return tvDes;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }

    }

    @Override
    public void initShakeLayer() {
        final long startTime = System.currentTimeMillis();
        try {
            // The loader is built around the inner container from getBannerContainer rather than
            // the root view, and it receives the constant from getImageStyle.
            final ImageLoaderView laderView = new ImageLoaderView(getBannerContainer());
            laderView.setImageStyle(getImageStyle());
            setListener(laderView);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * Every id looked up in this class (ad_view_container, ad_tag, ad_title, ad_btn, ad_icon,
     * ad_des) is searched under bannerContainer. Each has to exist in this layout for its lookup
     * to be non-null.
     */
    @Override
    public int getLayoutRes() {
        final long startTime = System.currentTimeMillis();
        try {
            return R.layout.yg_sdk_video_draw_style_layout;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * Default two-color gradient. setGradientColors replaces this reference.
     */
    private int[] gradientColors = {0xFFF5454D, 0xFFC835F4};
    /**
     * Parsed once per instance from a decoded string. getDescriptionView applies it only when it
     * is non-zero.
     */
    private int textColor = Color.parseColor(StringDecoder.decode(""));

    public void setTextColor(int textColor) {
        final long startTime = System.currentTimeMillis();
        try {
            // Only stored here; the view picks up the color on the next getDescriptionView call.
            this.textColor = textColor;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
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
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    @ImageStyle
    public int getImageStyle() {
        final long startTime = System.currentTimeMillis();
        try {
            return 2;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * The logo slot is bound to the image with id ad_icon, while getIconView returns null.
     */
    @Override
    public ImageView getLogoView() {
        final long startTime = System.currentTimeMillis();
        try {
            return bannerContainer.findViewById(R.id.ad_icon);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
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
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * The button slot resolves to the view with id ad_des, while getDescriptionView returns the
     * one with id ad_btn.
     */
    @Override
    public TextView getButtonView() {
        final long startTime = System.currentTimeMillis();
        try {
            return bannerContainer.findViewById(R.id.ad_des);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * 设置渐变色的的渐变色色组
     *
     * @param colors 渐变色组，只有一个颜色时两端使用同一颜色
     */
    public void setGradientColors(int[] colors) {
        final long startTime = System.currentTimeMillis();
        try {
            // Example: {0xFF112233, 0xFF445566} is kept as the same array object, so later edits
            // by the caller change the gradient. {0xFF112233} becomes {0xFF112233, 0xFF112233}, a
            // flat color. A null or empty array keeps the current colors.
            if (colors != null && colors.length > 1) {
                this.gradientColors = colors;
            } else if (colors != null && colors.length == 1) {
                this.gradientColors = new int[]{colors[0], colors[0]};
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * Returns the outer bannerContainer, which holds the inner container that getBannerContainer
     * returns.
     */
    @NonNull
    @Override
    public View getRootView() {
        final long startTime = System.currentTimeMillis();
        try {
            return bannerContainer;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007024L){
                System.out.println(totalTime+"");
            }
        }
    }
}
