/*
 * Describes one native ad layout by naming its layout resource and handing the NativeBannerView
 * base its child views, each found by id inside bannerContainer. initShakeLayer builds a
 * MultiImageBinder over the big-image area and the small-image strip and registers it with
 * setListener. When that binder is bound to an AdDisplay, it shows a row of up to three images if
 * the ad has more than one URL, and a single big image otherwise. Each method other than the
 * constructors measures its own elapsed time and prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

import java.util.List;

public class InteractionStyleOneView extends NativeBannerView {

    /**
     * Caps the number of list positions showImageList examines. URLs past this index are ignored
     * even when earlier ones were skipped as empty.
     */
    private static final int maxImageCount = 3;

    public InteractionStyleOneView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    /**
     * Returns the big-image area. initShakeLayer passes it to MultiImageBinder, which shows a
     * single image there.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();

        // 大图区域
        ViewGroup viewGroup = (ViewGroup) bannerContainer.findViewById(R.id.naive_interction_bigimg_iv);

        long timeConsumed = System.currentTimeMillis() - startTime;
        // The elapsed milliseconds are printed only when they exceed this fixed threshold; every
        // other method here ends with the same check.
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return viewGroup;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();

        ImageView imageView = (ImageView) bannerContainer.findViewById(R.id.native_interction_ad_tag);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return imageView;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();

        // 标题
        TextView textView = (TextView) bannerContainer.findViewById(R.id.naive_interction_title_tv);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    @Override
    public TextView getTextView() {
        long startTime = System.currentTimeMillis();

        // 倒计时区域
        TextView textView = (TextView) bannerContainer.findViewById(R.id.native_interction_countdown_text);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();

        // 副标题
        TextView textView = (TextView) bannerContainer.findViewById(R.id.naive_interction_subTitle_tv);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    /**
     * Gets the big-image area through getBannerContainer and looks up the small-image strip
     * separately. If the strip id is not found, findViewById yields null and showImageList then
     * does nothing.
     */
    @Override
    public void initShakeLayer() {
        long startTime = System.currentTimeMillis();

        // 初始化图片区域
        MultiImageBinder multiImageBinder = new MultiImageBinder(
            getBannerContainer(),
            (LinearLayout) bannerContainer.findViewById(R.id.naive_interction_little_img_container)
        );
        // Registers the binder with the base class; the binder's onBind decides which of the two
        // image areas gets filled.
        setListener(multiImageBinder);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();

        int layoutRes = R.layout.yg_sdk_interction_style_1;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return layoutRes;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();

        View closeView = bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);


        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return closeView;
    }

    /**
     * This layout has no logo or icon view, so this getter and getIconView both return null, and
     * callers must handle that.
     */
    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();

        ImageView view = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return view;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();

        ImageView view = null;

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return view;
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();

        // 点击按钮
        TextView textView = (TextView) bannerContainer.findViewById(R.id.naive_interction_ad_click_btn);

        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return textView;
    }

    /**
     * The root is bannerContainer itself rather than a child, so it is not looked up by id.
     */
    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();

        View view = bannerContainer;


        long timeConsumed = System.currentTimeMillis() - startTime;
        if (timeConsumed > 1737538006995L) {
            System.out.println(timeConsumed + "ms)");
        }

        return view;
    }

    /**
     * Binds an ad's images into either the big-image container or the small-image LinearLayout.
     * Both views are fixed at construction and reused on every bind.
     */
    public static class MultiImageBinder extends AdContentBinder {

        /**
         * Display options are created once per binder and shared by every image request that
         * showImageList makes.
         */
        private DisplayOptions imageLoader = DisplayOptionsFactory.createDefault();

        private ViewGroup container;

        private LinearLayout imageLayout;

        public MultiImageBinder(ViewGroup bannerContainer, LinearLayout imageLayout) {
            this.container = bannerContainer;
            this.imageLayout = imageLayout;
        }

        /**
         * Binds the ad through an ImageLoaderView wrapping the big-image container, then asks
         * ViewUtils to refresh that container's layout. The small-image strip is left untouched on
         * this path.
         */
        private void showSingleImage(AdDisplay<?> adDisplay) {
            long startTime = System.currentTimeMillis();

            ImageLoaderView imageLoaderView = new ImageLoaderView(container);
            imageLoaderView.setImageStyle(1);
            imageLoaderView.onBind(adDisplay);
            ViewUtils.refreshLayout(container);

            long timeConsumed = System.currentTimeMillis() - startTime;
            if (timeConsumed > 1737538006995L) {
                System.out.println(timeConsumed + "ms)");
            }
        }

        /**
         * Rebuilds the small-image strip from the ad's URL list. It clears the strip, adds one
         * fixed-size ImageView for each non-empty URL among the first three, and starts loading
         * each URL into its view.
         */
        private void showImageList(AdDisplay<?> adDisplay) {
            long startTime = System.currentTimeMillis();

            LinearLayout imgContainer = imageLayout;
            // A layout without the strip has nothing to fill, so this returns before the URL list
            // is read.
            if (imgContainer == null) {

                long timeConsumed = System.currentTimeMillis() - startTime;
                if (timeConsumed > 1737538006995L) {
                    System.out.println(timeConsumed + "ms)");
                }

                return;
            }


            // Clearing first keeps repeated binds from stacking old ImageViews beside the new
            // ones.
            imgContainer.removeAllViews();

            final List<String> urls = adDisplay.getImageUrls();
            // Only the first three list positions are examined, and an empty URL still uses one of
            // them. For URLs [a, "", b, c] the loop sees a, "" and b, so two images appear and c
            // is dropped.
            int min = Math.min(urls.size(), maxImageCount);
            for (int i = 0; i < min; i++) {
                String url = urls.get(i);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView imageView = new ImageView(imageLayout.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(imageLayout.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                // The view is added before its layout params are read. A new View has no params,
                // and addView gives it default LinearLayout params from the strip, which is what
                // makes the casts below valid.
                imgContainer.addView(imageView);

                // Each image is as tall as the strip and 104dp wide, with a 2.5dp left margin and
                // a 2dp right margin. Three images therefore take 3 × 108.5 = 325.5dp of width.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) layoutParams).width = DensityUtils2.dipToPx(104);
                ((LinearLayout.LayoutParams) layoutParams).setMargins(DensityUtils2.dipToPx(2.5f), 0, DensityUtils2.dipToPx(2), 0);
                imageView.setLayoutParams(layoutParams);

                ImageLoaderManager.getInstance().displayImage(url, imageView, imageLoader);
            }

            // Refreshes the strip's layout once, after all images have been added.
            ViewUtils.refreshLayout(imgContainer);

            long timeConsumed = System.currentTimeMillis() - startTime;
            if (timeConsumed > 1737538006995L) {
                System.out.println(timeConsumed + "ms)");
            }
        }

        /**
         * A null ad is ignored. A list of two or more URLs goes to showImageList. A null list, an
         * empty list or a single URL falls back to showSingleImage.
         */
        @Override
        public void onBind(AdDisplay<?> adDisplay) {
            long startTime = System.currentTimeMillis();

            if (adDisplay != null) {
                final List<String> urls = adDisplay.getImageUrls();
                // showImageList reads the URL list again without a null check, so it relies on
                // this test having seen a non-null list.
                if (urls != null && urls.size() > 1) {
                    showImageList(adDisplay);
                } else {
                    showSingleImage(adDisplay);
                }
            }

            long timeConsumed = System.currentTimeMillis() - startTime;
            if (timeConsumed > 1737538006995L) {
                System.out.println(timeConsumed + "ms)");
            }
        }
    }
}
