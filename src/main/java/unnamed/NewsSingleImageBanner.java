/*
 * Concrete native ad view for a single-image news layout. getLayoutRes supplies the layout, and
 * the getters look up the image container, title and close button by id inside bannerContainer.
 * The tag, description, icon and button getters return null without any lookup, so this layout
 * exposes only those three views plus the root. initShakeLayer wraps the image container in an
 * ImageLoaderView with no style and installs it through setListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NewsSingleImageBanner extends BaseNativeAdView {
    
    public NewsSingleImageBanner(Context context, ViewGroup container) {
        super(context, container);
    }
    
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // findViewById returns null if the layout lacks this id, and initShakeLayer hands the
        // result straight to ImageLoaderView.
        ViewGroup returns = bannerContainer.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return returns;
    }
    
    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        // No view is looked up; callers of this and the other null-returning getters must handle
        // null.
        return null;
    }
    
    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        // Looked up on every call rather than cached, so it reflects the current contents of
        // bannerContainer.
        TextView returns = bannerContainer.findViewById(R.id.news_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return returns;
    }
    
    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }
    
    @Override
    public void initShakeLayer() {
        long startTime = System.currentTimeMillis();
        // Unlike NativeBannerView, no image style is applied here, so the loader keeps its
        // default.
        setListener(new ImageLoaderView(getBannerContainer()));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
    }
    
    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        // This layout must contain the news_single_img, news_title and close_btn ids that the
        // other getters search for.
        int yg_sdk_native_ad_style_14 = R.layout.yg_sdk_native_ad_style_14;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return yg_sdk_native_ad_style_14;
    }
    
    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        // Returned as a plain View, so any view type carrying this id works as the close control.
        View view = bannerContainer.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }
    
    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }
    
    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }
    
    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();
        // The root is bannerContainer itself, declared @NonNull; every id lookup above searches
        // within it.
        View returns = bannerContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538007009L) {
            System.out.println(elapsed + "ms)");
        }
        return returns;
    }
}
