/*
 * Loads a single native express ad through the ad SDK, records its price and extra data, and shows
 * it centered inside the host container. cancelLoad builds an SDK listener, sizes the ad to the
 * container and starts the request. onADLoaded stores the first returned view in expressView. The
 * win and loss notices, the bid response, showAd and destroyExpressView all read that field, so
 * the notices, showAd and destroyExpressView do nothing until a load has succeeded. SDK events are
 * logged and the exposure, click and close events are forwarded to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdLoader extends BaseBiddingRewardAd {

    /**
     * Set only in onADLoaded and replaced on each successful load; null until then.
     */
    private NativeExpressADView expressView;


    public NativeExpressAdLoader(Context activityContext, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 listener, AdContainer container, String requestId) {
        super(activityContext, adRequest, positionConfigItem, listener, container, requestId);
    }


    @Override
    public boolean isAvailable() {
        // Reports availability unconditionally, whether or not an ad has loaded.
        return true;
    }


    @Override
    public void doLoadAd2() {
        // Sends the win notice with the inherited bidPrice field; it is skipped when no ad has
        // loaded.
        if (expressView != null) {
            expressView.sendWinNotification(bidPrice);
        }
    }


    @Override
    public void doNotify(String reason, int bidPrice) {
        // The bidPrice parameter shadows the field, so the loss notice carries the caller's price,
        // not the stored one.
        if (expressView != null) {
            AdLogger3.logNotify(posId, StringDecoder.decode("") + getAdRequest().getSlotId() + StringDecoder.decode("") + appId + StringDecoder.decode("") + reason + StringDecoder.decode("") + bidPrice);
            expressView.sendLossNotification(bidPrice, 1, reason);
        }
    }


    @Override
    public void cancelLoad() {
        // Despite the method name, this builds the listener and starts a new ad request.
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
                // Only the first view is kept; a null or empty list counts as a load failure and
                // leaves expressView unchanged.
                if (adList != null && !adList.isEmpty()) {
                    expressView = adList.get(0);
                    AdData boundData = expressView.getBoundData();
                    if (boundData != null) {
                        // Price and extras are recorded, and loaded is set, before the listener is
                        // told, so they are already in place when it reacts.
                        onPriceResult(boundData.getECPM(), boundData.getECPMLevel());
                    }
                    saveExtras(expressView.getExtraInfo());
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    invokeLoadFailure();
                }
            }


            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
            }


            @Override
            public void onRenderFail(NativeExpressADView adView) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
            }


            @Override
            public void onADExposure(NativeExpressADView adView) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdExposed();
                }
            }


            @Override
            public void onADClicked(NativeExpressADView adView) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }


            @Override
            public void onADClosed(NativeExpressADView adView) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }


            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
            }


            @Override
            public void onNoAD(AdError error) {
                AdLogger3.logEvent(posId, StringDecoder.decode(""));
                // A failed request reports a bid result with a zero price before the load failure
                // and the error text.
                notifyBidResult("", 0, 3);
                invokeLoadFailure();
                reportErrorMessage(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }
        };
        ContextWrapper context;
        context = getActivity();
        // Falls back to the application context when no activity is available.
        if (context == null) {
            context = appContext;
        }
        // Width is in dp; 320 is kept when the container is missing or not yet laid out (width 0).
        // Example: a 1080 px container with 30 px padding on each side gives 1020 px, which is 340
        // dp at density 3.0.
        int width = 320;
        if (container != null && container.getContainer() != null) {
            ViewGroup expressViewContainer = container.getContainer();
            int containerWidth = expressViewContainer.getWidth() - expressViewContainer.getPaddingLeft() - expressViewContainer.getPaddingRight();
            if (containerWidth > 0) {
                width = SizeUtils.px2dp(containerWidth);
            }
        }
        NativeExpressAD expressAd;
        // The request id is passed to the SDK only when it is non-empty.
        if (TextUtils.isEmpty(requestId)) {
            expressAd = new NativeExpressAD(context, new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT), appId, adListener);
        } else {
            expressAd = new NativeExpressAD(context, new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT), appId, adListener, requestId);
        }
        VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build();
        expressAd.setVideoOption(option);
        // Requests a single ad; any further views in the result would be ignored.
        expressAd.loadAD(1);
    }


    @Override
    public Object fetchResult() throws Throwable {
        return buildBidResponse();
    }


    /**
     * Builds the bid response from whatever view the last successful load stored.
     */
    public JSONObject buildBidResponse() throws Throwable {
        return parseJsonObject(expressView);
    }


    @Override
    public void showAd(Activity activity) {
        // The parent check stops a view that is already attached from being added a second time.
        if (expressView != null && expressView.getParent() == null && container != null) {
            ViewGroup adContainer = container.getContainer();
            if (adContainer != null) {
                // The view is rendered before it is attached to the wrapper.
                expressView.render();
                FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The wrapper spans the container's width, and the ad view is centered inside it
                // at its own size.
                FrameLayout wrapper = new FrameLayout(activity);
                containerLayoutParams.gravity = Gravity.CENTER;
                adContainer.addView(wrapper, containerLayoutParams);
                FrameLayout.LayoutParams expressLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                expressLayoutParams.gravity = Gravity.CENTER;
                wrapper.addView(expressView, expressLayoutParams);
                // Ties the wrapper to the ad view and registers a callback that destroys the ad
                // view.
                ViewUtils2.bindView(wrapper, expressView, () -> destroyExpressView());
            }
        }
    }


    private void destroyExpressView() {
        // Does nothing when no ad has loaded.
        if (expressView != null) {
            expressView.destroy();
        }
    }
}
