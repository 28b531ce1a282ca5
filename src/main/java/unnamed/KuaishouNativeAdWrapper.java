/*
 * Adapts a Kuaishou native ad to the shared AdDisplay contract. Getters read title, icon,
 * description, source and action text straight from the wrapped KsNativeAd, while image URLs are
 * collected once and cached. getMediaView requests a video view with sound disabled on the
 * application context. registerAdView checks AdDisplay by reflection and, only when a declared
 * method taking a ViewGroup and a List is absent, routes the single container through
 * registerClickViews. That method registers the views with the SDK and turns its click and show
 * callbacks into handleClick and handleShow.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.yao.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAdWrapper extends AdDisplay<KsNativeAd> {
    public KuaishouNativeAdWrapper(KsNativeAd ad, AdEventListener2 listener) {
        super(ad, listener);
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();

        // Built on the first call only; later calls return the same list, so changes to the ad's
        // images after that are not seen.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<KsImage> images = ((KsNativeAd) ad).getImageList();
            // A null image list from the SDK leaves the cache as an empty list rather than null.
            if (images != null) {
                for (KsImage image : images) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        List<String> urls = imageUrls;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            // Timing only: the elapsed time is printed only past the fixed threshold, and the
            // returned value is unaffected. The same block closes every method here.
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return urls;
        }
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();

        String appIconUrl = ad.getAppIconUrl();
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return appIconUrl;
        }
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();

        // The title is the ad's app name, while getAppName below returns a decoded constant
        // instead of reading the ad.
        String appName = ad.getAppName();
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return appName;
        }
    }

    @Override
    public String getAppName() {
        long startTime = System.currentTimeMillis();

        String label = StringDecoder.decode("");
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return label;
        }
    }

    @Override
    public int getIconRes() {
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            // Returns the Kuaishou tag drawable from this source module's resources, the same id
            // on every call.
            return R.drawable.ygsdk_kuaishou_ad_tag;
        }
    }

    @Override
    public boolean isAppDownloadAd() {
        long startTime = System.currentTimeMillis();

        // True only when the SDK's interaction type is exactly 1; every other value counts as not
        // a download ad.
        boolean interactive = ad.getInteractionType() == 1;
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return interactive;
        }
    }

    @Override
    public View getMediaView() {
        long startTime = System.currentTimeMillis();

        // A fresh config is created on each call, so every video view is requested with sound
        // disabled.
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        config.setVideoSoundEnable(false);
        // Passes the application context from AppCore, not an activity.
        View videoView = ad.getVideoView(AppCore.getApplication(), config);
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return videoView;
        }
    }

    /**
     * Exposes the wrapped ad already typed as KsNativeAd, so callers need no cast.
     */
    public KsNativeAd getAd() {
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return ad;
        }
    }

    @Override
    public void destroyAd() {
        // Releases nothing: only the timing block runs, and the wrapped ad is left untouched.
        long startTime = System.currentTimeMillis();

        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return;
        }
    }

    @Override
    public void registerAdView(@NonNull ViewGroup debugContainer, @NonNull View containerView) {
        long startTime = System.currentTimeMillis();

        boolean methodExist = false;
        try {
            // getDeclaredMethod looks only at methods declared on AdDisplay itself, not inherited
            // ones. When it finds a match, the flag becomes true and this method does nothing
            // further.
            AdDisplay.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            methodExist = true;
        } catch (NoSuchMethodException e) {
            // When no such method exists, the stack trace is printed and the flag stays false,
            // which selects the fallback below.
            e.printStackTrace();
        }
        if (!methodExist) {
            AdLogger3.logWarning(null, StringDecoder.decode(""));
            // Fall back to registering the single view through the list-based method
            List<View> interactiveViews = new ArrayList<>();
            interactiveViews.add(containerView);
            // Passes the given container on, so registerClickViews has to derive one only when it
            // is null.
            registerClickViews(debugContainer, interactiveViews);
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return;
        }
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();

        String adDescription = ad.getAdDescription();
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return adDescription;
        }
    }

    @Override
    public String getSource() {
        long startTime = System.currentTimeMillis();

        String adSource = ad.getAdSource();
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return adSource;
        }
    }

    @Override
    public String getDesc() {
        long startTime = System.currentTimeMillis();

        String description = ad.getActionDescription();
        // TextUtils.isEmpty treats both null and zero length as empty, so either one falls back to
        // the decoded default text.
        if (TextUtils.isEmpty(description)) {
            description = StringDecoder.decode("");
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return description;
        }
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup debugContainer, @NonNull List<View> interactView) {
        long startTime = System.currentTimeMillis();

        // Nothing is registered when the ad is null or the list is null or empty, so the SDK is
        // never told about any view.
        if (ad != null && interactView != null && interactView.size() > 0) {
            if (debugContainer == null) {
                // Without a container, the first interactive view serves if it is a ViewGroup;
                // otherwise its parent is cast to ViewGroup. If it has no parent, the container
                // stays null and is passed as is.
                View view = interactView.get(0);
                if (view instanceof ViewGroup) {
                    debugContainer = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    debugContainer = (ViewGroup) view.getParent();
                }
            }
            ((KsNativeAd) ad).registerViewForInteraction(debugContainer, interactView, new KsNativeAd.AdInteractionListener() {
                // The anonymous listener maps SDK callbacks onto this display: only click and show
                // are forwarded, and the download dialog callbacks do nothing.
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    long startTime = System.currentTimeMillis();

                    {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737538009454L) System.out.println(elapsed + "");

                        // Returns false without using the supplied dialog click listener.
                        return false;
                    }
                }

                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    long startTime = System.currentTimeMillis();

                    // Each click reported by the SDK goes to the base click handling.
                    handleClick();
                    {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737538009454L) System.out.println(elapsed + "");

                        return;
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    long startTime = System.currentTimeMillis();

                    // Each show reported by the SDK goes to the base show handling.
                    handleShow();
                    {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737538009454L) System.out.println(elapsed + "");

                        return;
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long startTime = System.currentTimeMillis();

                    {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737538009454L) System.out.println(elapsed + "");

                        return;
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    long startTime = System.currentTimeMillis();

                    {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1737538009454L) System.out.println(elapsed + "");

                        return;
                    }
                }
            });
        }
        {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538009454L) System.out.println(elapsed + "");

            return;
        }
    }
}
