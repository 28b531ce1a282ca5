/*
 * Provides the views of one native ad layout to BaseNativeAdView. getLayoutRes names the layout.
 * Each getter either looks a view up by id inside the inherited bannerContainer or returns null
 * for a slot this layout lacks: title, description, close and icon. initShakeLayer builds an
 * ImageLoaderView over whatever getBannerContainer returns and passes it to setListener. Every
 * method wraps its body in the same timing block, which prints the elapsed milliseconds only when
 * they exceed the local threshold.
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
 * 原生广告样式27视图
 */
public class NativeAdStyle27View extends BaseNativeAdView {

    /**
     * Passes context and container straight to the base constructor and keeps no state of its own.
     */
    public NativeAdStyle27View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // This timing block is repeated in every method: the body runs between two clock reads,
        // and nothing is printed unless their difference exceeds timeInMillis1.
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007015L;
        // The banner slot is the child with id news_single_img, not bannerContainer itself, and
        // findViewById yields null if bannerContainer holds no view with that id.
        ViewGroup result = bannerContainer.findViewById(R.id.news_single_img);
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
        long timeInMillis1 = 1737538007015L;
        ImageView result = bannerContainer.findViewById(R.id.ad_tag);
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
        long timeInMillis1 = 1737538007015L;
        // Null tells callers that this layout has no title view, so code that fills the title has
        // to check for null first.
        TextView result = null;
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
        long timeInMillis1 = 1737538007015L;
        TextView result = null;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }

    @Override
    public void initShakeLayer() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007015L;
        // Calls getBannerContainer again, so the listener wraps the news_single_img view and
        // receives null if that lookup finds nothing.
        setListener(new ImageLoaderView(getBannerContainer()));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538007015L;
        // Every id looked up in this class has to exist in this layout, or the matching getter
        // returns null.
        int result = R.layout.yg_sdk_native_ad_style_27;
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
        long timeInMillis1 = 1737538007015L;
        // This layout has no close control, so callers get null here, just as for the icon below.
        View result = null;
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
        long timeInMillis1 = 1737538007015L;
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
        long timeInMillis1 = 1737538007015L;
        // The button slot is served by the view with id news_title, so anything done to the button
        // acts on that view.
        TextView result = bannerContainer.findViewById(R.id.news_title);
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
        long timeInMillis1 = 1737538007015L;
        // Returns the outer bannerContainer rather than a child. The @NonNull promise holds only
        // if that inherited field is already set when this is called.
        ViewGroup result = bannerContainer;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "ms)");
        }
        return result;
    }
}
