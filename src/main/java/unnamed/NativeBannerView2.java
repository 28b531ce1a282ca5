/*
 * Base renderer for a native ad banner. The constructor inflates the subclass's layout into
 * bannerContainer without attaching it, then installs an ImageAdBinder as listener when the
 * subclass provides an icon view. setNativeDate does the main work: it fills the title, subtitle,
 * tag icon, description, button and image views, calls the listener, and may add a shake layer. It
 * then tags the container and passes it and its clickable views to the ad data's bind methods.
 * Subclasses supply the views through getters. Parts whose getter returns null, as several
 * defaults here do, are skipped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yao.guang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NativeBannerView2 implements StyledNativeAdView {
    public static final boolean FLAG_ON = true;
    public static final boolean FLAG_OFF = false;

    /**
     * Public flags set by setBannerVisible, setClickable and setCloseVisible respectively; nothing
     * here reads them back.
     */
    public boolean shown;
    public boolean selected;
    public boolean attached;

    public AdContentBinder listener;
    private Context appContext;

    private boolean shakeLayerEnabled;

    /**
     * Filled by applyTitles; getTitleOrDefault prefers customTitle and falls back to
     * fallbackTitle.
     */
    private String customTitle;
    private String fallbackTitle;

    /**
     * Set through setViewType; setNativeDate checks it only to choose the overlay path of
     * showShakeLayer.
     */
    private int viewType;
    public ViewGroup bannerContainer;

    public NativeBannerView2(Context context, ViewGroup container) {
        // Keeps the application context rather than the passed one; getContext returns it.
        this.appContext = context.getApplicationContext();
        this.bannerContainer = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), container, false);
        // Runs inside the constructor, so a subclass getIconView override is called before that
        // subclass's own fields are assigned.
        initShakeLayer();
    }

    private String resolveTitle(AdDisplay<?> data) {
        long startTime = System.currentTimeMillis();
        String result = data.getTitle();
        // An empty or null ad title falls back to the configured title, which may itself be null.
        if (TextUtils.isEmpty(result)) {
            result = getTitleOrDefault();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    private String resolveDesc(AdDisplay<?> data) {
        long startTime = System.currentTimeMillis();
        // The button text comes from getDesc, and its fallback is the same configured title used
        // for the title view.
        String result = data.getDesc();
        if (TextUtils.isEmpty(result)) {
            result = getTitleOrDefault();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    /**
     * Overlay path for a banner with no dedicated shake container. It waits for a layout pass so
     * the measured size is known, then adds the shake layer to the banner's parent at the same
     * size and position.
     */
    private void showShakeLayer() {
        long startTime = System.currentTimeMillis();
        AdLogger3.logDebug(null,
                StringDecoder.decode(""));

        final ViewGroup bannerContainer = getBannerContainer();
        ViewTreeObserver viewTreeObserver = bannerContainer.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long layoutStartTime = System.currentTimeMillis();
                // Removing the listener first makes the overlay get added once, not on every later
                // layout pass.
                bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The banner must already be in a parent ViewGroup by this point, because the
                // overlay is added to that parent.
                final ViewGroup shakeContainer = (ViewGroup) bannerContainer.getParent();

                View child = LayoutInflater.from(bannerContainer.getContext())
                        .inflate(R.layout.yg_sdk_layout_shake_layer, shakeContainer, false);

                // Example: a banner measured 600x200 at x=0, y=40 gets a 600x200 overlay placed at
                // (0, 40), covering it exactly.
                shakeContainer.addView(child,new ViewGroup.LayoutParams(bannerContainer.getMeasuredWidth(),
                        bannerContainer.getMeasuredHeight()));

                child.setX(bannerContainer.getX());
                child.setY(bannerContainer.getY());
                long layoutElapsed = System.currentTimeMillis() - layoutStartTime;
                if (layoutElapsed > 1737538006991L) {
                    System.out.println(layoutElapsed+"");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    private String getTitleOrDefault() {
        long startTime = System.currentTimeMillis();
        // Example: customTitle "" with fallbackTitle "Go" gives "Go"; customTitle "Open" gives
        // "Open" whatever the fallback is.
        String result = !TextUtils.isEmpty(customTitle) ? customTitle : fallbackTitle;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    @Override
    public Context getContext() {
        long startTime = System.currentTimeMillis();
        Context result = appContext;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    @Override
    public void setNativeDate(AdDisplay<?> data) {
        long startTime = System.currentTimeMillis();
        AdLogger3.logInfo(null,StringDecoder.decode(""));
        // With null data nothing is bound and no view changes, apart from the log call above.
        if (data == null){
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006991L) {
                System.out.println(elapsed+"");
            }
            return;
        }

        TextView title = getTitleView();
        if (title != null) {
            title.setText(resolveTitle(data));
        }

        TextView title2 = getTitleView2();
        if (title2 != null) {
            String subtitle = data.getSubtitle();
            // A missing subtitle hides the second title with GONE, so it takes no layout space.
            if (TextUtils.isEmpty(subtitle)) {
                title2.setVisibility(View.GONE);
            } else {
                title2.setVisibility(View.VISIBLE);
                title2.setText(subtitle);
            }
        }

        ImageView iconView;
        // A nonzero icon resource wins over an icon URL; with neither, the tag view is hidden.
        if (data.getIconRes() != 0) {
            iconView = getTagView();
            if (iconView != null) {
                iconView.setImageResource(data.getIconRes());
            }
            ViewUtils.showView(iconView);
        } else if (!TextUtils.isEmpty(data.getIconUrl())) {
            iconView = getTagView();
            if (iconView != null) {
                ImageLoaderManager.getInstance().displayImage(data.getIconUrl(), iconView,
                        DisplayOptionsFactory.create());
            }
            ViewUtils.showView(iconView);
        } else {
            ViewUtils.hideView(getTagView());
        }

        TextView content = getDescriptionView();
        if (content != null) {
            content.setText(data.getDescription());
        }

        TextView button = getButtonView();
        if (button != null) {
            button.setText(resolveDesc(data));
        }

        if (listener != null) {
            listener.onBind(data);
        }

        // A subclass shake container gets the layer inflated directly into it; only without one,
        // and only for view type 51, is the measured overlay used.
        if (shakeLayerEnabled) {
            ViewGroup shakeContainer = getShakeContainer();
            if (shakeContainer != null) {
                LayoutInflater.from(shakeContainer.getContext())
                        .inflate(R.layout.yg_sdk_layout_shake_layer, shakeContainer, true);
            } else if (viewType == 51) {
                showShakeLayer();
            }
        }

        ImageView banner = getLogoView();
        if (banner != null) {
            String imageUrl = data.getImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                List<String> imageUrls = data.getImageUrls();
                // When the single image URL is empty, the first entry of the URL list is used
                // instead.
                if (imageUrls != null && imageUrls.size() > 0) {
                    imageUrl = imageUrls.get(0);
                }
            }

            // Only a null URL hides the image. INVISIBLE keeps its space, so the layout does not
            // shift.
            if (imageUrl != null) {
                banner.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().displayImage(imageUrl, banner, DisplayOptionsFactory.create());
            } else {
                banner.setVisibility(View.INVISIBLE);
            }
        }

        ViewGroup container = getBannerContainer();
        // Stores the layout id and this renderer on the container, so code that holds only the
        // container can recover both.
        container.setTag(R.id.tag_layout_id, getLayoutRes());
        container.setTag(R.id.tag_native_render, this);

        List<View> clickViews = getClickViews();
        // findContainer returns bannerContainer by default, so both arguments to bindContainers
        // are then the same view.
        ViewGroup shakeContainer = findContainer();

        // Binding happens last, after every view has its content, in the order renderer,
        // containers, then click views.
        data.bindView(this);
        data.bindContainers(container, shakeContainer);
        data.bindClickViews(container, clickViews);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    public void setShakeLayerEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        this.shakeLayerEnabled = enabled;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    public TextView getTitleView2() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return null;
    }

    public List<View> getClickViews() {
        long startTime = System.currentTimeMillis();
        // Order is description, container, logo, title, button, root. Null getters are skipped, so
        // with the default getLogoView the logo is never included.
        ArrayList<View> result = new ArrayList<>();

        addIfNotNull(result, getDescriptionView()); // 内容
        addIfNotNull(result, getBannerContainer()); // 主体
        addIfNotNull(result, getLogoView()); // logo
        addIfNotNull(result, getTitleView());
        addIfNotNull(result, getButtonView());
        addIfNotNull(result, getRootView());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public void addIfNotNull(List<View> views, View view) {
        long startTime = System.currentTimeMillis();
        if (view != null) {
            views.add(view);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    public void setListener(AdContentBinder listener) {
        long startTime = System.currentTimeMillis();
        this.listener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    @Override
    public <T extends ViewGroup> T findContainer() {
        long startTime = System.currentTimeMillis();
        // Unchecked cast; a caller asking for a more specific ViewGroup type than the inflated
        // root gets a ClassCastException at the call site.
        T result = (T) bannerContainer;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public AdContentBinder getListener() {
        long startTime = System.currentTimeMillis();
        AdContentBinder result = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        return result;
    }

    public void initShakeLayer() {
        long startTime = System.currentTimeMillis();
        ImageView iconView = getIconView();
        if (iconView != null) {
            // Replaces any listener already set. Without an icon view the listener stays as it
            // was, null on first construction.
            setListener(new ImageAdBinder(iconView));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    public void setViewType(int viewType) {
        long startTime = System.currentTimeMillis();
        this.viewType = viewType;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void setBannerVisible(boolean shown) {
        long startTime = System.currentTimeMillis();
        this.shown = shown;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void setCloseVisible(boolean visible) {
        long startTime = System.currentTimeMillis();
        // Only records the value in attached; no view visibility is changed here.
        this.attached = visible;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        long startTime = System.currentTimeMillis();
        this.selected = clickable;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    public void applyTitles(Map<String, String> titles) {
        long startTime = System.currentTimeMillis();
        // A null or empty map leaves both titles untouched. Otherwise both are overwritten, and a
        // key missing from the map sets its title to null.
        if (titles != null && titles.size() > 0) {
            customTitle = titles.get(StringDecoder.decode(""));
            fallbackTitle = titles.get(StringDecoder.decode(""));
            AdLogger3.logDebug(StringDecoder.decode(""),
                    StringDecoder.decode("") + customTitle
                            + StringDecoder.decode("") + fallbackTitle);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        // The default null makes setNativeDate use the overlay path, and only when viewType is 51.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006991L) {
            System.out.println(elapsed+"");
        }
        // The default null means no banner image is loaded and the logo is left out of the click
        // views.
        return null;
    }
}
