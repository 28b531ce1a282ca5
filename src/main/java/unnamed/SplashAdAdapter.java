/*
 * Wraps a third-party splash ad so the shared bidding loader can fetch it, show it and report its
 * bid results. loadAd creates the SDK ad object with a listener and only fetches the ad. That
 * listener turns SDK events into calls on listener and on the base class: it records the ECPM when
 * the ad loads and reports failures or moves on to the next loader. showAd must come after loadAd,
 * since it renders the fetched splashAd into the container from callback. doLoadAd2 sends the win
 * price and doNotify sends the loss reason, both on that same ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 广点通开屏广告
 */
public class SplashAdAdapter extends BaseBiddingRewardAd {
    /**
     * 广点通开屏广告对象
     */
    private SplashAD splashAd;

    /**
     * Set the first time the countdown drops to 900 ms or less, so onCountdownFinished is sent
     * only once per ad.
     */
    private boolean skipped;
    /**
     * Set only in onADLoaded; onNoAD reads it to pick which failure path to take.
     */
    private boolean adLoaded;
    private boolean requesting;

    public SplashAdAdapter(Context context, AdRequest adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 listener, AdCallback2 callback, String logTag) {
        super(context, adConfig, positionConfigItem, listener, callback, logTag);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void doLoadAd2() {
        // The SDK object exists only after loadAd, so this call does nothing before the ad has
        // been requested.
        if (splashAd != null) {
            // 通知广点通竞价胜出
            splashAd.sendWinNotification(winPrice);
        }
    }

    public JSONObject buildJsonResult() throws Throwable {
        return parseJsonObject(splashAd);
    }

    /**
     * 竞价失败时通知广点通
     */
    @Override
    public void doNotify(String nurl, int reason) {
        // With no ad object there is nothing to notify, so the loss report is dropped.
        if (splashAd != null) {
            AdLogger3.logInfo(logTag, StringDecoder.decode("") + getAdInfo().getPrice() + StringDecoder.decode("") + loaderPrice + StringDecoder.decode("") + nurl + StringDecoder.decode("") + reason);
            splashAd.sendLossNotification(reason, 1, nurl);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    /**
     * 只拉取广告，展示在 show 中进行
     */
    @Override
    public void loadAd() {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                AdLogger2.logD(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                AdLogger2.logD(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AdLogger2.logD(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The price and level are read from the SDK once loading ends and are stored
                // before listener.onAdLoaded, so code reacting to the load already sees the ECPM.
                updateEcpm(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                setExtraInfo(splashAd.getExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                AdLogger2.logD(logTag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // 倒计时剩余不足 900 毫秒时只通知一次
                if (millisUntilFinished <= 900L && listener != null && !skipped) {
                    AdLogger2.logD(logTag, StringDecoder.decode("") + millisUntilFinished);
                    listener.onCountdownFinished();
                    skipped = true;
                }
            }

            @Override
            public void onNoAD(AdError error) {
                int errorCode;
                String errorMsg;
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                } else {
                    // A null error falls back to code 500 and an empty message, so the log and
                    // failure strings below can still be built.
                    errorCode = 500;
                    errorMsg = "";
                }
                AdLogger2.logE(logTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
                requesting = false;
                // If an ad had already loaded, the error goes to the listener and through
                // notifyFailure. Otherwise a bid result is reported, the failure is recorded and
                // loadNext hands over to the next loader.
                if (adLoaded) {
                    notifyListener(errorCode, errorMsg);
                    notifyFailure(errorCode + StringDecoder.decode("") + errorMsg);
                } else {
                    notifyBidResult("", 0, 3);
                    recordLoadFailure(errorCode + StringDecoder.decode("") + errorMsg);
                    loadNext();
                }
            }
        };
        // 有竞价 token 时带上 token 拉取
        if (TextUtils.isEmpty(requestId)) {
            splashAd = new SplashAD(context, getPositionId(), adListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), adListener, 5000, requestId);
        }
        // This only fetches the ad. showAd later uses this same splashAd, so calling showAd before
        // loadAd would find it null.
        splashAd.fetchAdOnly();
    }

    /**
     * 展示开屏广告，使用AdCallback2.getContainer()来展示广告。
     */
    @Override
    public void showAd(Activity activity) {
        showSplashAd(activity);
    }

    @Override
    public Object fetchResult() throws Throwable {
        return buildJsonResult();
    }

    /**
     * 容器已挂载到窗口且Activity可用时展示广告，否则按失败处理
     */
    private void showSplashAd(Activity activity) {
        // The ad is shown only if the container exists and is attached to a window, and the
        // activity is non-null and not finishing.
        boolean isVisible = callback != null && callback.getContainer() != null
                && callback.getContainer().isAttachedToWindow() && activity != null && !activity.isFinishing();
        AdLogger2.logD(logTag, StringDecoder.decode("") + isVisible);
        if (isVisible) {
            splashAd.showAd(callback.getContainer());
        } else {
            AdLogger2.logE(null, StringDecoder.decode(""));
            // A failed show is reported with code -500 to both the listener and the base failure
            // handler.
            notifyListener(-500, StringDecoder.decode(""));
            notifyFailure(StringDecoder.decode(""));
        }
    }
}
