/*
 * Adapts a TTNativeAd to the AdDisplay base class so that shared display code can read the ad's
 * title, description, source, button text, image and icon URLs and media view through the
 * overridden getters. Most getters read straight from the wrapped ad, but image URLs are built
 * once into the inherited imageUrls list and then reused. Before the ad can be shown,
 * registerAdView or registerClickViews must hand the views to the SDK, which then routes its click
 * and show callbacks to the base class's handleClick and handleShow. Most methods also time
 * themselves with System.currentTimeMillis and print the elapsed milliseconds only above a fixed
 * threshold.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAdWrapper extends AdDisplay<TTNativeAd> {

    /**
     * Used only to build the AppDownloadTracker that registerClickViews attaches to the ad.
     */
    private AdLoader adLoader;

    public CsjNativeAdWrapper(TTNativeAd ad, AdEventListener2 eventListener, AdLoader adLoader) {
        super(ad, eventListener);
        this.adLoader = adLoader;
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // Lazy fill: the first call builds the list, and later calls return that same list, so
        // changes to the ad's images after the first call are not picked up. A null image list
        // from the SDK gives an empty list, not null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> images = ad.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        List<String> imageUrls = this.imageUrls;
        long cost = System.currentTimeMillis() - startTime;
        // Elapsed time is printed only above this threshold. The returned value does not depend on
        // this check.
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        TTImage icon = ad.getIcon();
        // A missing icon gives null rather than an empty string, so callers must null-check the
        // result.
        if (icon != null) {
            String imageUrl = icon.getImageUrl();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1737538010938L) {
                System.out.println(cost + "");
            }
            return imageUrl;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return null;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String title = ad.getTitle();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return title;
    }

    @Override
    public String getAppName() {
        long startTime = System.currentTimeMillis();
        // The name comes from a fixed StringDecoder string, not from the wrapped ad.
        String source = StringDecoder.decode("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return source;
    }

    @Override
    public String getMediaExtraValue() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> extraInfo = ((TTNativeAd) ad).getMediaExtraInfo();
        String value = "";
        if (extraInfo != null) {
            // A missing key makes object null and optString throw, and a value that is not a
            // JSONObject fails the cast. Either way the exception is swallowed and the empty
            // string is returned.
            try {
                JSONObject object = (JSONObject) extraInfo.get(StringDecoder.decode(""));
                value = object.optString(StringDecoder.decode(""));
            } catch (Exception ignored) {
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return value;
    }

    @Override
    public int getIconRes() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        // The same drawable from this module's resources is returned whatever the ad contains.
        return R.drawable.ygsdk_csj_ad_tag;
    }

    @Override
    public boolean isAppDownloadAd() {
        long startTime = System.currentTimeMillis();
        // Only the download interaction type counts. Every other interaction type reports false.
        boolean isAppDownloadAd = ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return isAppDownloadAd;
    }

    @Override
    public View getMediaView() {
        long startTime = System.currentTimeMillis();
        View adView = ad.getAdView();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return adView;
    }

    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        // Exceptions from the SDK's destroy are swallowed, so teardown by the caller carries on.
        try {
            ad.destroy();
        } catch (Exception ignored) { }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void registerAdView(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        long startTime = System.currentTimeMillis();
        // Registers the single view only when the base class lacks the list-based registration method
        boolean hasNewRegisterMethod = false;
        try {
            // The lookup checks only AdDisplay's own declared methods with a (ViewGroup, List)
            // signature. When one is found, hasNewRegisterMethod becomes true and nothing is
            // registered here. When it is absent, the exception trace is printed and the
            // single-view path below runs.
            AdDisplay.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasNewRegisterMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasNewRegisterMethod) {
            AdLogger3.log(null, StringDecoder.decode(""));
            // One view is wrapped in a list so registration goes through registerClickViews, the
            // same path that multi-view callers use.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerClickViews(adContainer, clickViews);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String description = ad.getDescription();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return description;
    }

    @Override
    public String getSource() {
        long startTime = System.currentTimeMillis();
        String source = ad.getSource();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return source;
    }

    @Override
    public String getDesc() {
        long startTime = System.currentTimeMillis();
        String buttonText = ad.getButtonText();
        // Null or empty button text from the SDK is replaced with a fixed fallback string, so
        // callers get that fallback instead of an empty label.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = StringDecoder.decode("");
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
        return buttonText;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // With a null ad, or a null or empty list, nothing is registered and no download or
        // interaction listener is attached.
        if (ad != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup container = adContainer;
            // Container fallback, using the first click view: if it is a ViewGroup it becomes the
            // container, otherwise its parent is used, and with no parent null is passed. Example:
            // adContainer null and clickViews [button] inside a FrameLayout gives that
            // FrameLayout.
            if (adContainer == null) {
                View clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    container = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    container = (ViewGroup) clickView.getParent();
                } else {
                    container = null;
                }
            }
            // Two separate copies give the SDK independent click and creative lists, each holding
            // every given view, so later edits to the caller's list do not reach it.
            List<View> clicks = new ArrayList<>(clickViews);
            List<View> creatives = new ArrayList<>(clickViews);
            // A new AppDownloadTracker is built on each registration from the stored adLoader.
            ad.setDownloadListener(new AppDownloadTracker(adLoader));
            ((TTNativeAd) ad).registerViewForInteraction(container, clicks, creatives, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    long startTime = System.currentTimeMillis();
                    // Plain clicks and creative clicks both go to handleClick, so the base class
                    // cannot tell them apart.
                    handleClick();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1737538010938L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    long startTime = System.currentTimeMillis();
                    handleClick();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1737538010938L) {
                        System.out.println(cost + "");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    long startTime = System.currentTimeMillis();
                    // The SDK's impression callback is passed on as the base class's show event.
                    handleShow();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1737538010938L) {
                        System.out.println(cost + "");
                    }
                }
            });
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538010938L) {
            System.out.println(cost + "");
        }
    }
}
