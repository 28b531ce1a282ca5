/*
 * Adds a close action on top of the native ad binding from NativeBannerView2. After the base class
 * binds an ad, the view from getCloseView is shown and wired so that a tap detaches the banner
 * container, and in some cases its parent, and then tells the ad's listener that the ad closed.
 * Subclasses supply the layout and the views, including whether a close view exists at all.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNativeAdView extends NativeBannerView2 {

    public BaseNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void setNativeDate(final AdDisplay<?> adDisplay) {
        super.setNativeDate(adDisplay);

        View closeView = getCloseView();
        // A null adDisplay, or a subclass whose getCloseView returns null, leaves the close view
        // untouched with no click handler.
        if (adDisplay != null && closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleAdClosed(adDisplay, view);
                }
            });
        }
    }

    /**
     * Detaching is best effort because every removal exception is swallowed, so onAdClosed is
     * still reached. The parent is removed only when its runtime class name equals one of the
     * names returned by AdUtils2.decode2.
     */
    private void handleAdClosed(AdDisplay<?> adDisplay, View view) {
        ViewGroup parent = (ViewGroup)bannerContainer.getParent();
        if (parent != null) {
            try {
                String className = parent.getClass().getName();

                if (AdUtils2.decode2("").equals(className)
                        || AdUtils2.decode2("").equals(className)
                        || AdUtils2.decode2("").equals(className)
                        || AdUtils2.decode2("").equals(className)) {
                    ViewUtils.removeFromParent(parent);
                }
            } catch (Exception e) {
            }
        }

        try {
            ViewUtils.removeFromParent(bannerContainer);
        } catch (Exception e) {
        }

        AdEventListener2 adEventListener2 = adDisplay.getListener();
        if (adEventListener2 != null) {
            adEventListener2.onAdClosed();
        }
    }
}
