/*
 * Native ad view for layout yg_sdk_native_ad_style_4, which shows several ad images in a
 * LinearLayout strip. The getters hand the base class views found by id in bannerContainer, or
 * null where this style has none. setNativeDate lets the base class bind the shared fields first,
 * then fills the image strip from the ad's URL list. Every method times itself and prints the
 * elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

import java.util.List;

public class MultiImageAdView extends BaseNativeAdView {

    public MultiImageAdView(Context mContext, ViewGroup rootGroup) {
        super(mContext, rootGroup);
    }

    @Override
    public TextView getTitleView() {
        long startTime111 = System.currentTimeMillis();
        // The title is read from the view with id news_info. findViewById returns null if the
        // inflated layout lacks that id.
        TextView it = bannerContainer.findViewById(R.id.news_info);
        {
            long currentTime111 = System.currentTimeMillis() - startTime111;
            if (currentTime111 > 1737538007016L) {
                System.out.println(currentTime111 + "ms)");
            }
        }
        return it;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime888 = System.currentTimeMillis();
        {
            {
                long currentTime888 = System.currentTimeMillis() - startTime888;
                if (currentTime888 > 1737538007016L) {
                    System.out.println(currentTime888 + "ms)");
                }
            }
            // This style has no description view, so null is returned.
            return null;
        }
    }

    @Override
    public ImageView getTagView() {
        long startTime777 = System.currentTimeMillis();
        {
            {
                long currentTime777 = System.currentTimeMillis() - startTime777;
                if (currentTime777 > 1737538007016L) {
                    System.out.println(currentTime777 + "ms)");
                }
            }
            // No tag image in this style.
            return null;
        }
    }

    @Override
    public ImageView getIconView() {
        long startTime666 = System.currentTimeMillis();
        {
            {
                long currentTime666 = System.currentTimeMillis() - startTime666;
                if (currentTime666 > 1737538007016L) {
                    System.out.println(currentTime666 + "ms)");
                }
            }
            // No icon image in this style.
            return null;
        }
    }

    @Override
    public TextView getButtonView() {
        long startTime555 = System.currentTimeMillis();
        // The button is the view with id news_title, not a dedicated button id.
        TextView it = bannerContainer.findViewById(R.id.news_title);
        {
            long currentTime555 = System.currentTimeMillis() - startTime555;
            if (currentTime555 > 1737538007016L) {
                System.out.println(currentTime555 + "ms)");
            }
        }
        return it;
    }

    @Override
    public View getCloseView() {
        long startTime444 = System.currentTimeMillis();
        // The close control is looked up by id close_btn and may be null if the layout omits it.
        View it = bannerContainer.findViewById(R.id.close_btn);
        {
            long currentTime444 = System.currentTimeMillis() - startTime444;
            if (currentTime444 > 1737538007016L) {
                System.out.println(currentTime444 + "ms)");
            }
        }
        return it;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime333 = System.currentTimeMillis();
        {
            {
                long currentTime333 = System.currentTimeMillis() - startTime333;
                if (currentTime333 > 1737538007016L) {
                    System.out.println(currentTime333 + "ms)");
                }
            }
            // Returns null; getRootView, not this method, exposes bannerContainer.
            return null;
        }
    }

    @Override
    public void setNativeDate(AdDisplay<?> ad) {
        long startTime222 = System.currentTimeMillis();
        // The base binding runs first, so shared views are filled before the image strip. The
        // strip is skipped when the layout has no multiple_img_container.
        super.setNativeDate((ad));
        LinearLayout container = bannerContainer.findViewById(R.id.multiple_img_container);
        if (container != null) {
            fillImageContainer(container, ad.getImageUrls());
        }
        {
            long currentTime222 = System.currentTimeMillis() - startTime222;
            if (currentTime222 > 1737538007016L) {
                System.out.println(currentTime222 + "ms)");
            }
        }
    }

    private void fillImageContainer(LinearLayout container, List<String> adImageUrls) {
        long startTime111 = System.currentTimeMillis();
        // A null or empty URL list hides the whole container and returns without touching its
        // children.
        if (adImageUrls == null || adImageUrls.isEmpty()) {
            ViewUtils.hideView(container);
            {
                long currentTime111 = System.currentTimeMillis() - startTime111;
                if (currentTime111 > 1737538007016L) {
                    System.out.println(currentTime111 + "ms)");
                }
            }
            return;
        }

        // 获取实际需要显示的数量（取 adImageUrls 和 layout 中硬编码数量的较小值）
        final int actualCount = Math.min(adImageUrls.size(), container.getChildCount());

        // Example: 5 URLs and 3 children give actualCount 3, so three images load and two URLs are
        // ignored. With 2 URLs and 3 children, two images load and the third child keeps its
        // current visibility.
        for (int i = 0; i < actualCount; i++) {
            // Each child up to actualCount is cast to ImageView, so those positions in the
            // container must hold ImageViews.
            ImageView imageView = (ImageView) container.getChildAt(i);
            if (i < container.getChildCount()) {
                // 设置Visible并加载图片
                ViewUtils.showView(imageView);
                // Loads the image asynchronously through ImageLoaderManager with the default
                // display options from DisplayOptionsFactory.
                ImageLoaderManager.getInstance().displayImage(adImageUrls.get(i), imageView, DisplayOptionsFactory.createDefault());
            } else {
                // 其余设为Invisible
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        // The container is shown after filling, which undoes a hide left by an earlier call with
        // no URLs.
        ViewUtils.showView(container);
        {
            long currentTime = System.currentTimeMillis() - startTime111;
            if (currentTime > 1737538007016L) {
                System.out.println(currentTime + "ms)");
            }
        }
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        try {
            // This layout supplies the news_info, news_title, close_btn and multiple_img_container
            // ids used above.
            return R.layout.yg_sdk_native_ad_style_4;
        } finally {
            long currentTime = System.currentTimeMillis() - startTime;
            if (currentTime > 1737538007016L) {
                System.out.println(currentTime + "ms)");
            }
        }
    }

    @NonNull
    @Override
    public View getRootView() {
        // The NonNull contract depends on bannerContainer having been set before this call.
        long startTime = System.currentTimeMillis();
        try {
            return this.bannerContainer;
        } finally {
            long currentTime = System.currentTimeMillis() - startTime;
            if (currentTime > 1737538007016L) {
                System.out.println(currentTime + "ms)");
            }
        }
    }


}
