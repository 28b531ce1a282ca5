/*
 * Adapts a Baidu NativeResponse to the AdDisplay contract so callers can fill their own layout.
 * Each getter reads one field of the wrapped response or picks a local resource: title,
 * description, images, icon, brand and a button label. Video ads get an XNativeView that is built
 * on first request, kept in a field and reused. Impression and click tracking start in
 * registerClickViews, which hands the container and clickable views to the Baidu response and
 * forwards its exposure and click callbacks to handleShow and handleClick. registerAdView wraps a
 * single button and reaches registerClickViews only when a reflective method lookup on AdDisplay
 * fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own reference to the NativeResponse in addition to passing it to AdDisplay, and every
 * getter here reads that local reference.
 */
public class BaiduNativeAd extends AdDisplay<NativeResponse> {

    /**
     * Read only by getMediaView to build the video view; while it is null no video view can be
     * made.
     */
    private Context context;
    /**
     * Set by getMediaView after its first successful build, so later calls return the same
     * rendered instance; stays null for non-video ads and while context is null.
     */
    public XNativeView nativeView;
    /**
     * registerClickViews checks this for null, but the getters dereference it directly.
     */
    private final NativeResponse response;

    /**
     * The Context is stored through setContext; the listener goes only to the base class.
     */
    public BaiduNativeAd(Context context, NativeResponse response, AdEventListener2 l) {
        super(response, l);
        this.response = response;
        setContext(context);
    }

    /**
     * Returns the wrapped response typed as Object; the exposure callback casts it back to
     * NativeResponse to record the impression.
     */
    public static Object getAdResponse(BaiduNativeAd x) {
        long start = System.currentTimeMillis();
        Object result = x.response;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010584L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public List<String> getImageUrls() {
        long start = System.currentTimeMillis();
        // Built once and cached in the inherited imageUrls field; later calls return the same
        // list, even when it was left empty.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            // A single image URL wins over the multi-picture list: with image "a.jpg" and pictures
            // [b, c] the result is just [a.jpg]; only when the single URL is null or empty are all
            // pictures copied, in order.
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageUrls.add(response.getImageUrl());
            } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(response.getMultiPicUrls());
            }
        }
        List<String> urls = imageUrls;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
        return urls;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        String iconUrl = response.getIconUrl();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
        return iconUrl;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        String title = response.getTitle();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
        return title;
    }

    @Override
    public String getAppName() {
        long start = System.currentTimeMillis();
        // Not read from the response; every ad returns the same string produced by StringDecoder.
        String sourceName = StringDecoder.decode("");
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010584L) {
            System.out.println(elapsed + "");
        }
        return sourceName;
    }

    @Override
    public String getMediaExtraValue() {
        long start = System.currentTimeMillis();
        // The value logged and returned is the response's Baidu logo URL.
        AdLogger3.logDebug(null, StringDecoder.decode("") +
                response.getBaiduLogoUrl());
        String logoUrl = response.getBaiduLogoUrl();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
        return logoUrl;
    }

    @Override
    public int getIconRes() {
        long start = System.currentTimeMillis();
        // A bundled logo drawable, identical for every ad and independent of the response.
        int logoResId = R.mipmap.ygsdk_baidu_ad_logo;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
        return logoResId;
    }

    /**
     * 根据广告行为类型判断是否为下载类广告
     *
     * @return 是否为下载类广告
     */
    @Override
    public boolean isAppDownloadAd() {
        long start = System.currentTimeMillis();
        // Only action type 2 counts; every other value is treated as not a download ad, which also
        // decides the label chosen by getDesc.
        boolean download = response.getAdActionType() == 2;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010584L) {
            System.out.println(elapsed + "");
        }
        return download;
    }

    /**
     * 获取视频广告的播放视图，没有视频时返回 null
     *
     * @return view
     */
    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();
        // Both conditions are needed: a video URL with a duration of 0 or less counts as no video,
        // and null is returned.
        if (!TextUtils.isEmpty(response.getVideoUrl()) && response.getDuration() > 0) {
            // Without a Context the XNativeView cannot be constructed, so this logs and returns
            // null; a later call after setContext can still succeed.
            if (context == null) {
                AdLogger3.logInfo(null, StringDecoder.decode(""));
                long end = System.currentTimeMillis();
                long elapsed = end - start;
                if (elapsed > 1737538010584L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // Configured and rendered only on first use, with a 1dp gray progress line on black;
            // later calls skip setNativeItem and render.
            if (nativeView == null) {
                nativeView = new XNativeView(context);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(response);
                nativeView.render();
            }
            XNativeView view = nativeView;
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1737538010584L) {
                System.out.println(elapsed + "");
            }
            return view;
        } else {
            // Non-video ads are logged and fall through to the final null return.
            AdLogger3.logDebug(null, StringDecoder.decode(""));
        }
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010584L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public void destroyAd() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void registerAdView(@NonNull ViewGroup mediaView, @NonNull View btnAd) {
        long start = System.currentTimeMillis();
        boolean hasMethod = false;
        try {
            // getDeclaredMethod looks only at methods declared directly on AdDisplay, not
            // inherited ones, matching the decoded name with (ViewGroup, List) parameters; if such
            // a method exists, this method registers nothing.
            AdDisplay.class.getDeclaredMethod(
                    StringDecoder.decode(""),
                    ViewGroup.class,
                    List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Fallback path: btnAd becomes the only clickable view and mediaView is passed on as the
        // container.
        if (!hasMethod) {
            AdLogger3.logInfo(null, StringDecoder.decode(""));
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(btnAd);
            registerClickViews(mediaView, clickableViews);
        }
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * May be called after construction to supply or replace the Context; an already built
     * nativeView keeps the Context it was created with.
     */
    public void setContext(Context context) {
        long start = System.currentTimeMillis();
        this.context = context;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        // The ad's description text; the button label comes from getDesc instead.
        String description = response.getDesc();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
        return description;
    }

    @Override
    public String getSource() {
        long start = System.currentTimeMillis();
        // The brand name is what this ad reports as its source.
        String brandName = response.getBrandName();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010584L) {
            System.out.println(elapsed + "");
        }
        return brandName;
    }

    @Override
    public String getDesc() {
        long start = System.currentTimeMillis();
        // Picks one of two string resources by isAppDownloadAd and resolves it with the
        // application's Resources rather than the stored context, so it works even when context is
        // null.
        int resId = isAppDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String buttonText = AppCore.getApplication().getResources().getString(resId);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010584L) {
            System.out.println(elapsed + "");
        }
        return buttonText;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup mediaView, @NonNull List<View> clickableViews) {
        long start = System.currentTimeMillis();
        // Nothing is registered without a response or at least one clickable view; a null or empty
        // list returns silently.
        if (response == null || clickableViews == null || clickableViews.size() <= 0) {
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1737538010583L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Despite @NonNull, a null container is recovered from the first clickable view: that view
        // if it is a ViewGroup, otherwise its parent; a non-group view with no parent leaves the
        // container null.
        if (mediaView == null) {
            View firstView = clickableViews.get(0);
            if (firstView instanceof ViewGroup) {
                mediaView = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                // getParent returns a ViewParent, so this cast throws ClassCastException when the
                // parent is not a ViewGroup.
                mediaView = (ViewGroup) firstView.getParent();
            } else {
                mediaView = null;
            }
        }
        // Final copy of the resolved container so the anonymous listener can pass it to
        // recordImpression.
        final View clickView = mediaView;

        // The same list is passed as both list arguments; the listener is held by the response and
        // its callbacks fire after this method returns.
        response.registerViewForInteraction(mediaView, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                long callbackStart = System.currentTimeMillis();
                // On exposure the impression is recorded against the resolved container, then
                // handleShow reports the display through the base class.
                AdLogger3.logInfo(null, StringDecoder.decode(""));
                ((NativeResponse) getAdResponse(BaiduNativeAd.this)).recordImpression(clickView);
                handleShow();
                long callbackEnd = System.currentTimeMillis();
                long callbackElapsed = callbackEnd - callbackStart;
                if (callbackElapsed > 1737538010583L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onADExposureFailed(int reason) {
                // Exposure failures end here: the reason code is neither logged nor forwarded.
                long callbackStart = System.currentTimeMillis();
                long callbackEnd = System.currentTimeMillis();
                long callbackElapsed = callbackEnd - callbackStart;
                if (callbackElapsed > 1737538010583L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onADStatusChanged() {
                long callbackStart = System.currentTimeMillis();
                AdLogger3.logInfo(null, StringDecoder.decode(""));
                long callbackEnd = System.currentTimeMillis();
                long callbackElapsed = callbackEnd - callbackStart;
                if (callbackElapsed > 1737538010583L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long callbackStart = System.currentTimeMillis();
                AdLogger3.logInfo(null, StringDecoder.decode(""));
                // Each click the SDK reports is forwarded once to handleClick.
                handleClick();
                long callbackEnd = System.currentTimeMillis();
                long callbackElapsed = callbackEnd - callbackStart;
                if (callbackElapsed > 1737538010583L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onAdUnionClick() {
                long callbackStart = System.currentTimeMillis();
                // Union clicks and status changes are only logged; onAdClick is the only callback
                // here that calls handleClick.
                AdLogger3.logInfo(null, StringDecoder.decode(""));
                long callbackEnd = System.currentTimeMillis();
                long callbackElapsed = callbackEnd - callbackStart;
                if (callbackElapsed > 1737538010583L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538010583L) {
            System.out.println(elapsed + "");
        }
    }
}
