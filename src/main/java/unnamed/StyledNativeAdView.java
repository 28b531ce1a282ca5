/*
 * Extends INativeAdView with what a styled native ad must provide: a layout resource, a context, a
 * root view, the title, description, close, logo, icon, button, container and tag views, and
 * setters for banner and close visibility. Only getRootView is marked @NonNull. findContainer lets
 * the caller choose the ViewGroup subtype, so a wrong choice fails only at run time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.yao.guang.pack.view.INativeAdView;

public interface StyledNativeAdView extends INativeAdView {
    @LayoutRes
    int getLayoutRes();

    Context getContext();

    @Deprecated
    void setClickable(boolean clickable);

    void setBannerVisible(boolean visible);

    void setCloseVisible(boolean visible);

    @NonNull
    View getRootView();

    TextView getTitleView();

    TextView getDescriptionView();

    View getCloseView();

    ImageView getLogoView();

    ImageView getIconView();

    TextView getButtonView();

    ViewGroup getBannerContainer();

    ImageView getTagView();

    <T extends ViewGroup> T findContainer();
}
