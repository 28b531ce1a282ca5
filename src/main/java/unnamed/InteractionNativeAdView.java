/*
 * Presents an interaction-style native ad by mapping each ad part NativeBannerView asks for to a
 * child view found by ID inside bannerContainer. setNativeDate lets the superclass handle the
 * AdDisplay first. It then binds the same AdDisplay to the view from getIconView, the banner_2
 * image, through an ImageAdBinder. The getters search again on each call. A missing ID makes a
 * getter return null, and an ID that belongs to another view type makes it throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class InteractionNativeAdView extends NativeBannerView {

    public InteractionNativeAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long __start = System.currentTimeMillis();
        // Returns the banner_container child, a region inside the layout; getRootView returns the
        // whole hierarchy.
        ViewGroup container = (ViewGroup) bannerContainer.findViewById(R.id.banner_container);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return container;
    }

    @Override
    public void setNativeDate(AdDisplay<?> s) {
        {
            long __start = System.currentTimeMillis();
            // The superclass finishes its handling of the AdDisplay before the extra image bind
            // below runs.
            super.setNativeDate(s);
            ImageView iconView = getIconView();
            // getIconView returns null when banner_2 is not in the hierarchy; binding is then
            // skipped, so no ImageAdBinder is created around null.
            if (iconView != null) {
                // A new binder is made on each call, so repeated setNativeDate calls each bind the
                // latest AdDisplay without sharing binder state.
                ImageAdBinder imageAdBinder = new ImageAdBinder(iconView);
                imageAdBinder.onBind(s);
            }
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007001L) System.out.println(__cost + "ms)");
        }
    }

    @Override
    public ImageView getTagView() {
        long __start = System.currentTimeMillis();
        ImageView view = (ImageView) bannerContainer.findViewById(R.id.native_interction_ad_tag);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public TextView getTitleView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.title);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public TextView getTextView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.native_interction_countdown_text);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public TextView getDescriptionView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.des);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public int getLayoutRes() {
        {
            long __start = System.currentTimeMillis();
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        }
        // Every ID looked up in this class is expected in this layout; an absent one makes its
        // getter return null.
        return R.layout.yg_sdk_interction_style_4;
    }

    @Override
    public View getCloseView() {
        long __start = System.currentTimeMillis();
        // The close control is found by its own ID here, and this class never changes its
        // visibility.
        View view = bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long __start = System.currentTimeMillis();
        ImageView view = (ImageView) bannerContainer.findViewById(R.id.little_icon);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public ImageView getIconView() {
        long __start = System.currentTimeMillis();
        // This one ImageView is both the icon reported through getIconView and the target of the
        // image bind in setNativeDate.
        ImageView view = (ImageView) bannerContainer.findViewById(R.id.banner_2);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public TextView getButtonView() {
        long __start = System.currentTimeMillis();
        TextView view = (TextView) bannerContainer.findViewById(R.id.btn);
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }

    @Override
    public int getImageStyle() {
        {
            long __start = System.currentTimeMillis();
            long __cost = System.currentTimeMillis() - __start;
            if (__cost > 1737538007001L) System.out.println(__cost + "ms)");
        }
        // The value goes to callers unchanged; nothing in this class reads it.
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        long __start = System.currentTimeMillis();
        // Returns the whole hierarchy rather than a child, so no lookup is needed.
        View view = bannerContainer;
        long __cost = System.currentTimeMillis() - __start;
        if (__cost > 1737538007000L) System.out.println(__cost + "ms)");
        return view;
    }
}
