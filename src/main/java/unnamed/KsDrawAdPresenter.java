/*
 * Loads a single draw-style video ad through the ad SDK's load manager, keeps the first ad
 * returned, and forwards its click and exposure callbacks to the inherited event listener. A
 * failed or empty load moves on with loadNext and then reports an error. showAd needs a successful
 * load first, and attaches the ad's view to the container only while that view has no parent.
 * fetchResult reads the loaded ad's first AdInfo by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdPresenter extends KsBiddingAd {
    /**
     * Set only by a successful load and null before that; showAd checks for null, fetchResult does
     * not.
     */
    private KsDrawAd drawAd;
    /**
     * Kept in a field so showAd can register the same listener again just before attaching the
     * view.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    public KsDrawAdPresenter(Context mContext, AdRequest adRequest, PositionConfigBean.PositionConfigItem posConfigItem, AdEventListener2 listener, AdContainer container, String tag) {
        super(mContext, adRequest, posConfigItem, listener, container, tag);
    }

    public void loadAd() {
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLogger3.logInfo(tag, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // On an SDK error the next source is tried first, then the code and message are
                // reported joined into one string.
                loadNext();
                notifyError(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                AdLogger3.logInfo(tag, StringDecoder.decode(""));
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the else branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);
                    applyExtras(drawAd.getMediaExtraInfo());
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                            // With no event listener set, clicks are only logged.
                            if (eventListener != null) {
                                eventListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                            if (eventListener != null) {
                                eventListener.onAdExposed();
                            }
                        }

                        // The video playback callbacks only log and forward nothing.
                        @Override
                        public void onVideoPlayEnd() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayError() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger3.logEvent(tag, StringDecoder.decode(""));
                        }
                    };
                    drawAd.setAdInteractionListener(adInteractionListener);

                    // onAdLoaded fires only after the interaction listener is registered, so a
                    // caller may show the ad straight away.
                    if (eventListener != null) {
                        eventListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    notifyError(StringDecoder.decode(""));
                }
            }
        });
    }
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void cancelLoad() {
        runWhenSdkReady(() -> loadAd());
    }

    @Override
    public void showAd(Activity activity) {
        // The parent check keeps the same view from being added twice, for example when showAd is
        // called a second time.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            // Without a container view the ad is silently not shown and no error is reported.
            if (container != null && container.getContainerView() != null) {
                AdLogger3.logDebug(tag, StringDecoder.decode("") + extraInfo);
                drawAd.setAdInteractionListener(adInteractionListener);

                container.getContainerView().addView(drawAd.getDrawView(activity));
            }
        }
    }

    @Override
    public Object fetchResult() throws Throwable {
        // The SDK keeps its ad template in a private field
        Field adTemplate = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is private, so access must be enabled before it can be read.
        adTemplate.setAccessible(true);
        // fetchResult needs a loaded ad; a missing field or denied access surfaces through its
        // throws clause.
        AdTemplate template = (AdTemplate) adTemplate.get(drawAd);
        AdInfo adInfo = null;
        // Returns null when the template is null or its ad info list is empty.
        if (template != null && template.adInfoList.size() > 0) {
            adInfo = template.adInfoList.get(0);
        }
        return adInfo;
    }
}
