/*
 * Loads one express feed ad through the Baidu native SDK and places its view into the host
 * container. loadAd sends the request, stores the first returned response in a shared field,
 * prices it when bidding is on, attaches an interaction listener and renders it. Only a successful
 * render reports the ad as loaded. Every load or render failure records an error message and then
 * reports no ad. showAd must follow a completed load, since it reads the stored response and adds
 * its view to the container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度联盟Feed广告加载器
 */
public class BaiduFeedAd extends BiddingAdLoader {
    
    /**
     * Style type for which showAd sizes the view to three quarters of the screen width instead of
     * matching the parent.
     */
    private static final int STYLE_TYPE_FULL_WIDTH = 41;
    private final BaiduNativeManager nativeManager;
    /**
     * Set in onNativeLoad from the first response and null until a load returns ads. showAd,
     * getAdObject and fetchAdObject all read it.
     */
    private ExpressResponse expressResponse;
    
    public BaiduFeedAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdEventListener2 listener, AdCallback2 callback, String source) {
        super(context, request, item, listener, callback, source);
        // appKey is an inherited field, read here after the super constructor has run, so the
        // manager is built with whatever value that left.
        this.nativeManager = new BaiduNativeManager(context, appKey);
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
    
    @Override
    public void loadAd() {
        RequestParameters parameters = createRequestBuilder().build();
        // The app sid is read from the global config on every load, so a changed config applies to
        // the next request.
        nativeManager.setAppSid(AppCore.getConfig().getAppSid());
        nativeManager.loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            
            @Override
            public void onLpClosed() {
                AdLogger.logInfo(logTag, StringCodec.decode(""));
            }
            
            @Override
            public void onNativeFail(int code, String msg) {
                String errorMsg = code + StringCodec.decode("") + msg;
                AdLogger.logDebug(logTag, StringCodec.decode("") + errorMsg);
                // The message is stored before notifyNoAd, so it is already set when the no-ad
                // notice goes out.
                setErrorMessage(errorMsg);
                notifyNoAd();
            }
            
            @Override
            public void onNativeLoad(List<ExpressResponse> expressResponses) {
                AdLogger.logInfo(logTag, StringCodec.decode(""));
                // A null or empty list is handled like a no-ad result and stops before any field
                // is changed.
                if (expressResponses == null || expressResponses.size() == 0) {
                    setErrorMessage(StringCodec.decode(""));
                    notifyNoAd();
                    return;
                }
                // Only the first response is kept; any others in the list are ignored.
                expressResponse = expressResponses.get(0);
                // For bidding loads the eCPM is parsed from the response's level string;
                // non-bidding loads leave the eCPM as it was.
                if (isBiddingType()) {
                    double ecpm = parsePrice(expressResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AdLogger.logDebug(logTag, StringCodec.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                    
                    @Override
                    public void onAdExposed() {
                        AdLogger.logDebug(logTag, StringCodec.decode(""));
                        if (adListener != null) {
                            adListener.onAdExposed();
                        }
                    }
                    
                    @Override
                    public void onAdRenderFail(View view, String msg, int errorCode) {
                        String errorMsg = errorCode + StringCodec.decode("") + msg;
                        AdLogger.logDebug(logTag, StringCodec.decode("") + errorMsg);
                        setErrorMessage(errorMsg);
                        notifyNoAd();
                    }
                    
                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        AdLogger.logDebug(logTag, StringCodec.decode("") + width + StringCodec.decode("") + height);
                        // Loaded is signalled here, after rendering, not in onNativeLoad, so
                        // listeners only hear of an ad whose view rendered.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                    
                    @Override
                    public void onAdUnionClick() {
                        AdLogger.logDebug(logTag, StringCodec.decode(""));
                    }
                });
                // Rendering starts only after the listener is attached, so its success or failure
                // callbacks have somewhere to go.
                expressResponse.render();
            }
            
            @Override
            public void onNoAd(int code, String msg) {
                String errorMsg = code + StringCodec.decode("") + msg;
                AdLogger.logDebug(logTag, StringCodec.decode("") + errorMsg);
                setErrorMessage(errorMsg);
                notifyNoAd();
            }
            
            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logInfo(logTag, StringCodec.decode(""));
            }
            
            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(logTag, StringCodec.decode(""));
            }
        });
    }
    
    @Override
    public void showAd(Activity context) {
        // Read once into a local, so the checks and calls below all use the same response even if
        // a later load replaces the field.
        ExpressResponse response = expressResponse;
        if (response != null && response.isAdAvailable()) {
            View expressAdView = response.getExpressAdView();
            // Both the container view and the ad view must exist; otherwise nothing is added and
            // an error with code -100 is reported.
            if (container.getContainerView() != null && expressAdView != null) {
                ViewGroup.LayoutParams layoutParams;
                if (response.getStyleType() == STYLE_TYPE_FULL_WIDTH) {
                    // For example, a 1080-pixel screen gives 1080 * 3 / 4 = 810 pixels, with
                    // integer division dropping any fraction.
                    int width = ScreenUtils.getScreenWidth() * 3 / 4;
                    layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity passed to showAd is bound for the ad's interactions before the view
                // is added.
                response.bindInteractionActivity(context);
                container.getContainerView().addView(expressAdView, layoutParams);
            } else {
                notifyError(-100, StringCodec.decode(""));
            }
        } else {
            // Reached when no response is stored or the SDK reports it as no longer available.
            notifyError(-100, StringCodec.decode(""));
        }
    }
    
    @Override
    public Object getAdObject() {
        // Returns null before a load that delivered ads.
        return expressResponse;
    }
    
    @Override
    public Object fetchAdObject() throws Throwable {
        // Reads a field of the stored response by reflection, with the field name decoded at
        // runtime; reflection failures propagate to the caller.
        return ReflectUtils.reflect(expressResponse).field(StringCodec.decode("")).get();
    }

    @Override
    public boolean isEnabled() {
        // Adds no condition of its own; the result is whatever the superclass decides.
        return super.isEnabled();
    }

}
