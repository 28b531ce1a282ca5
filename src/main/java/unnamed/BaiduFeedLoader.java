/*
 * Loads one native feed ad through the Baidu ads SDK and hands it to the superclass loader
 * framework. loadAd builds request parameters, sets the app sid from AppCore config and registers
 * a listener. On success the listener keeps the first NativeResponse, prices it from its ECPM
 * level when bidding, wraps it in a BaiduNativeAd stored as adView, and calls onAdLoaded. The
 * failure and no-ad paths pass a message to notifyError and then call clearAdState. showAd binds
 * the adView from a finished load to the showing activity; the static accessors let the anonymous
 * listener reach instance state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedLoader extends BiddingAdLoader {
    /**
     * Set only in onNativeLoad; returned by getAdObject and read by reflection in fetchAdObject.
     */
    private NativeResponse response;
    /**
     * Built once per loader, so every loadAd call reuses the same manager.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Field initializers run after the superclass constructor, so this copies whatever adListener
     * holds at that moment; every listener accessor below returns this copy.
     */
    private final AdEventListener2 callback = adListener;

    public BaiduFeedLoader(Context context, AdRequest request,
                           PositionConfigBean.PositionConfigItem item, AdEventListener2 callback,
                           AdCallback2 loadCallback, String codeId) {
        super(context, request, item, callback, loadCallback, codeId);
        // Needs positionId, which is only available after super has run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * The request is asynchronous: results arrive only through the listener below, as onAdLoaded
     * on the callback or as a notifyError message.
     */
    @Override
    public void loadAd() {
        // 构造广告请求
        RequestParameters parameters = createRequestBuilder().build();
        // 将appsid 设置到NativeManager中
        nativeManager.setAppSid(AppCore.getConfig().getAppKey());
        // load信息流广告
        nativeManager.loadFeedAd(parameters,
                new BaiduNativeManager.FeedAdListener() {
                    /**
                     * 请求原生广告成功后，保存首条广告
                     * @param nativeResponses 原生广告返回
                     */
                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        // 请求成功
                        AdLogger3.logInfo(getPlacementId(BaiduFeedLoader.this),
                                StringDecoder.decode(""));
                        // A null list and an empty list are handled alike: an error is reported
                        // and clearAdState runs, and no response or adView is stored.
                        if (null == nativeResponses || nativeResponses.size() == 0) {
                            // 广告请求失败
                            reportLoadError(BaiduFeedLoader.this, StringDecoder.decode(""));
                            releaseAfterEmptyLoad(BaiduFeedLoader.this);
                        } else {
                            // 广告请求
                            BaiduFeedLoader.setResponse(BaiduFeedLoader.this,
                                    nativeResponses.get(0));
                            // Price is set only for bidding loaders: the ECPM level string goes
                            // through parsePrice, and the double is autoboxed into setEcpm's
                            // Double parameter before reaching setPrice.
                            if(isBiddingType()){
                                double ecpm = parsePrice(getResponse(BaiduFeedLoader.this).getECPMLevel());
                                setEcpm(BaiduFeedLoader.this, ecpm);
                            }
                            // The wrapper gets the stored response and the same callback, so
                            // showAd later has an adView to bind.
                            setAdView(BaiduFeedLoader.this, new BaiduNativeAd(getContext(BaiduFeedLoader.this), getResponse(BaiduFeedLoader.this),
                                    getListener(BaiduFeedLoader.this)));
                            // With no listener the ad is still stored, but no load notification is
                            // sent.
                            if (getAdListener(BaiduFeedLoader.this) != null) {
                                getCallback(BaiduFeedLoader.this).onAdLoaded();
                            }
                        }
                    }

                    // The message is the numeric code, then the decoded separator, then the SDK
                    // text; for code 3 with text t it is 3 followed by the separator and t.
                    @Override
                    public void onNativeFail(int code, String message) {
                        // 广告请求失败
                        String fullMessage = code + StringDecoder.decode("") + message;
                        AdLogger3.logError(getFailCodeId(BaiduFeedLoader.this),
                                StringDecoder.decode("") + fullMessage);
                        reportFailure(BaiduFeedLoader.this, fullMessage);
                        releaseResources(BaiduFeedLoader.this);
                    }

                    // Formats the message the same way as onNativeFail; the reporting and release
                    // helpers differ in name only and also end in notifyError and clearAdState.
                    @Override
                    public void onNoAd(int code, String message) {
                        // 广告请求失败
                        String fullMessage = code + StringDecoder.decode("") + message;
                        AdLogger3.logError(getCodeId(BaiduFeedLoader.this),
                                StringDecoder.decode("") + fullMessage);
                        reportNoAd(BaiduFeedLoader.this, fullMessage);
                        releaseAfterNoAd(BaiduFeedLoader.this);
                    }

                    /**
                     * 视频下载状态
                     */
                    @Override
                    public void onVideoDownloadSuccess() {
                        // 视频下载成功
                        AdLogger3.logInfo(getSuccessCodeId(BaiduFeedLoader.this),
                                StringDecoder.decode(""));
                    }

                    // Video download results are only logged and do not change the load state.
                    @Override
                    public void onVideoDownloadFailed() {
                        AdLogger3.logError(getVideoCodeId(BaiduFeedLoader.this),
                                StringDecoder.decode(""));
                    }

                    // Closing the landing page is ignored.
                    @Override
                    public void onLpClosed() {
                        // 点击详情页被关闭被触发
                    }
                });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /**
     * Switches the adView's context to the showing activity before the listener is attached;
     * onShown runs whether or not adView is set.
     */
    @Override
    public void showAd(Activity activity) {
        if (adView != null) {
            // 设置广告事件监听器
            if (adView instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adView).setContext(activity);
            }
            // Events go to the stored callback; the onAdExposed override only delegates to super.
            adView.setEventListener(new AdEventListener(callback, null) {
                @Override
                public void onAdExposed() {
                    super.onAdExposed();
                }
            });
        }
        onShown();
    }

    @Override
    public Object getAdObject() {
        return response;
    }

    /**
     * Reads a named field of the response through ReflectUtils; any reflection failure propagates
     * to the caller as the declared Throwable.
     */
    @Override
    public Object fetchAdObject() throws Throwable {
        return ReflectUtils.reflect(response).field(
                StringDecoder.decode("")).get();
    }

    // region accessors

    public static void releaseResources(BaiduFeedLoader instance) {
        // All three release helpers delegate to clearAdState and differ only in which callback
        // uses them.
        instance.clearAdState();
    }

    public static void releaseAfterEmptyLoad(BaiduFeedLoader instance) {
        instance.clearAdState();
    }

    public static void releaseAfterNoAd(BaiduFeedLoader instance) {
        instance.clearAdState();
    }

    public static void reportFailure(BaiduFeedLoader instance, String fullMessage) {
        // All three reporting helpers forward the message unchanged to notifyError.
        instance.notifyError(fullMessage);
    }

    public static void reportLoadError(BaiduFeedLoader instance, String message) {
        instance.notifyError(message);
    }

    public static void reportNoAd(BaiduFeedLoader instance, String message) {
        instance.notifyError(message);
    }

    public static AdEventListener2 getListener(BaiduFeedLoader instance) {
        // getListener, getAdListener and getCallback all return the same callback field.
        return instance.callback;
    }

    public static String getSuccessCodeId(BaiduFeedLoader instance) {
        // Every code-id getter returns the same codeId; the names only mark the log call that uses
        // them.
        return instance.codeId;
    }

    public static String getVideoCodeId(BaiduFeedLoader instance) {
        return instance.codeId;
    }

    public static String getFailCodeId(BaiduFeedLoader instance) {
        return instance.codeId;
    }

    public static AdEventListener2 getAdListener(BaiduFeedLoader instance) {
        return instance.callback;
    }

    public static AdEventListener2 getCallback(BaiduFeedLoader instance) {
        return instance.callback;
    }

    public static String getCodeId(BaiduFeedLoader instance) {
        return instance.codeId;
    }

    public static String getPlacementId(BaiduFeedLoader instance) {
        return instance.codeId;
    }

    public static Context getContext(BaiduFeedLoader instance) {
        return instance.context;
    }

    public static void setEcpm(BaiduFeedLoader instance, Double ecpm) {
        instance.setPrice(ecpm);
    }

    public static NativeResponse getResponse(BaiduFeedLoader instance) {
        return instance.response;
    }

    public static NativeResponse setResponse(BaiduFeedLoader instance,
                                             NativeResponse value) {
        // The setters return the value they assigned.
        return instance.response = value;
    }

    public static AdDisplay setAdView(BaiduFeedLoader instance, AdDisplay value) {
        return instance.adView = value;
    }
    // endregion
}
