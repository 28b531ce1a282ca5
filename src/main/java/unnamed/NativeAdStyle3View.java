/*
 * Supplies the views of an interstitial-style ad layout to NativeBannerView. getLayoutRes selects
 * yg_sdk_interction_style_3, and the getters look up the parts of that layout by id inside the
 * inherited bannerContainer. findViewById hands back null for any id the container lacks. The icon
 * slot is left empty and the image style is a fixed value. Each method runs its body inside the
 * same timing block, which prints the elapsed milliseconds only when they exceed the local
 * threshold.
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
 * 插屏广告样式3视图
 * <p>
 * 使用 yg_sdk_interction_style_3 布局
 */
public class NativeAdStyle3View extends NativeBannerView {

    /**
     * Forwards both arguments unchanged to NativeBannerView; this class adds no fields.
     */
    public NativeAdStyle3View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The threshold differs from the style 27 view, but the block works the same way: the
        // print runs only when the measured time exceeds it.
        long timeInMillis1 = 1737538007000L;
        // The banner area is the child with id banner_container, distinct from the outer
        // bannerContainer that getRootView returns.
        ViewGroup result = bannerContainer.findViewById(R.id.banner_container);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public int getImageStyle() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // Returns the constant 1 for every instance, whatever ad is shown.
        int result = 1;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // The tag image comes from native_interction_ad_tag, and it is null if the layout lacks
        // that id.
        ImageView result = bannerContainer.findViewById(R.id.native_interction_ad_tag);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // The title text view has id title in this layout.
        TextView result = bannerContainer.findViewById(R.id.title);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public TextView getTextView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // getTextView supplies the countdown text view, which is separate from both the title and
        // the description views.
        TextView result = bannerContainer.findViewById(R.id.native_interction_countdown_text);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // The description text lives in the view with id des.
        TextView result = bannerContainer.findViewById(R.id.des);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // All ids used by the getters in this class have to exist in this layout resource for the
        // lookups to succeed.
        int result = R.layout.yg_sdk_interction_style_3;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // Returned as a plain View, so the close control in the layout need not be a TextView or
        // ImageView.
        View result = bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // The logo slot is filled from the view with id little_icon.
        ImageView result = bannerContainer.findViewById(R.id.little_icon);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // This layout offers no icon view, so callers receive null and have to handle it.
        ImageView result = null;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // The action button is the text view with id btn.
        TextView result = bannerContainer.findViewById(R.id.btn);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007000L;
        // The root is bannerContainer itself, so @NonNull holds only while that inherited field is
        // set.
        View result = bannerContainer;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }
}
