/*
 * Loads one feed ad through the TTAdSdk ad SDK and adapts it to BaseAdAdapter. cancelLoad builds
 * an AdSlot and starts loadFeedAd. The listener's onError logs the error, signals failure and
 * reports it. onFeedAdLoad stores the first ad, wraps it in a CsjNativeAdWrapper as feedCallback,
 * copies its media extra info and notifies adListener. The static accessors read or write
 * inherited fields for the anonymous listener. destroy releases the stored ad, getBidToken builds
 * the same slot to get a bidding token, and fetchResult turns feedAd into JSON through parseJson.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class TTFeedAdLoader extends BaseAdAdapter {

    /**
     * Set only through setFeedAd when a load succeeds, and cleared by destroy. It is null before
     * any load and after destroy.
     */
    private TTFeedAd feedAd;

    public TTFeedAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdEventListener2 listener, AdCallback2 callback, String advType) {
        super(context, request, config, listener, callback, advType);
        // Because this is set to true at construction, buildAdSlot adds render control unless the
        // inherited field is changed later.
        this.renderControl = true;
    }

    private AdSlot buildAdSlot() {
        long t = System.currentTimeMillis();
        // The requested image size is fixed at 640 by 320, a 2:1 ratio, whatever the device.
        int w = 640;
        int h = 320;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(w, h)
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(TTAdConstant.VERTICAL);
        // configureBuilder runs after the base settings and can replace them. Render control and
        // the bid adm are applied after it.
        configureBuilder(builder);
        if (renderControl) {
            builder.supportRenderControl();
        }
        // A non-empty bidAdm makes the slot carry a bid response. A null or empty one gives a
        // plain load.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        AdSlot ret = builder.build();
        // The elapsed milliseconds are compared with a fixed constant and printed only when they
        // exceed it. Every method here repeats this pattern.
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return ret;
    }

    @Override
    public void onActivityBound(Activity activity) {
        long t = System.currentTimeMillis();
        super.onActivityBound(activity);
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
    }

    @Override
    public void cancelLoad() {
        long t = System.currentTimeMillis();
        // The slot is rebuilt on every call, so it picks up the current codeId and bidAdm.
        AdSlot slot = buildAdSlot();
        getAdNative().loadFeedAd(slot,
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {

                        long t = System.currentTimeMillis();
                        // The log line joins adKey, positionId, codeId, the error code and the
                        // message, with decoded separators between them.
                        AdLogger3.log(getAdKeyText(TTFeedAdLoader.this), StringDecoder.decode("") + getPositionTag(TTFeedAdLoader.this) + StringDecoder.decode("") + getSlotCodeId(TTFeedAdLoader.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                        // Both steps run in this order. notifyFailure fires first, then
                        // onLoadError receives the code and message joined by a separator.
                        notifyLoadFailed(TTFeedAdLoader.this);
                        reportError(TTFeedAdLoader.this, code + StringDecoder.decode("") + msg);
                        long t1 = System.currentTimeMillis() - t;
                        if (t1 > 1737538010955L) {
                            System.out.println(t1 + "");
                        }
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        long t = System.currentTimeMillis();
                        AdLogger3.log(getAdKey(TTFeedAdLoader.this), StringDecoder.decode("") + getPositionId(TTFeedAdLoader.this) + StringDecoder.decode("") + getCodeId(TTFeedAdLoader.this));
                        // A null or empty list only triggers notifyFailure through
                        // notifyNoAdLoaded. Unlike onError, it does not call onLoadError.
                        if (list == null || list.isEmpty()) {
                            notifyNoAdLoaded(TTFeedAdLoader.this);
                            long t2 = System.currentTimeMillis() - t;
                            if (t2 > 1737538010955L) {
                                System.out.println(t2 + "");
                            }
                            return;
                        }
                        // Only the first ad is kept. The slot asks for one ad, and any further
                        // entries are ignored.
                        setFeedAd(TTFeedAdLoader.this, list.get(0));
                        // setFeedAd must run first, because the wrapper is built from getFeedAd
                        // and would otherwise get the old value.
                        setFeedCallback(TTFeedAdLoader.this, new CsjNativeAdWrapper(getFeedAd(TTFeedAdLoader.this), getFeedListener(TTFeedAdLoader.this), TTFeedAdLoader.this));
                        TTFeedAdLoader.this.setMediaExtraInfo(list.get(0).getMediaExtraInfo());
                        // adListener is checked here and then read again through getLoadListener,
                        // which returns the same field. When it is null, the load ends with no
                        // notification.
                        if (getAdListener(TTFeedAdLoader.this) != null) {
                            getLoadListener(TTFeedAdLoader.this).onAdLoaded();
                        }
                        long t1 = System.currentTimeMillis() - t;
                        if (t1 > 1737538010955L) {
                            System.out.println(t1 + "");
                        }
                    }
                }
        );
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
    }


    /**
     * These static helpers give the anonymous listener access to inherited fields and members.
     * Several are duplicates: getAdKey and getAdKeyText, getPositionId and getPositionTag,
     * getCodeId and getSlotCodeId each read the same field. getFeedListener, getAdListener and
     * getLoadListener all return adListener.
     */
    public static void notifyNoAdLoaded(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        // notifyNoAdLoaded and notifyLoadFailed do the same thing, calling notifyFailure.
        tTFeedAdLoader.notifyFailure();
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
    }

    public static void notifyLoadFailed(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        tTFeedAdLoader.notifyFailure();
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
    }

    /**
     * Returns the value it stored, the way an assignment expression does.
     */
    public static TTFeedAd setFeedAd(TTFeedAdLoader tTFeedAdLoader, TTFeedAd tTFeedAd) {
        long t = System.currentTimeMillis();
        tTFeedAdLoader.feedAd = tTFeedAd;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return tTFeedAd;
    }

    public static AdDisplay setFeedCallback(TTFeedAdLoader tTFeedAdLoader, AdDisplay adDisplay) {
        long t = System.currentTimeMillis();
        // feedCallback is the inherited display object. After a successful load it holds the
        // CsjNativeAdWrapper.
        tTFeedAdLoader.feedCallback = adDisplay;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return adDisplay;
    }

    public static void reportError(TTFeedAdLoader tTFeedAdLoader, String str) {
        long t = System.currentTimeMillis();
        // Passes the already joined code-and-message string to the inherited onLoadError.
        tTFeedAdLoader.onLoadError(str);
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
    }

    public static String getAdKey(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        String str = tTFeedAdLoader.adKey;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return str;
    }

    public static String getPositionId(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        String str = tTFeedAdLoader.positionId;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return str;
    }

    public static AdEventListener2 getFeedListener(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = tTFeedAdLoader.adListener;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return adEventListener2;
    }

    public static TTFeedAd getFeedAd(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        TTFeedAd tTFeedAd = tTFeedAdLoader.feedAd;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return tTFeedAd;
    }

    public static AdEventListener2 getAdListener(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = tTFeedAdLoader.adListener;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return adEventListener2;
    }

    public static AdEventListener2 getLoadListener(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        AdEventListener2 adEventListener2 = tTFeedAdLoader.adListener;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return adEventListener2;
    }

    public static String getAdKeyText(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        String str = tTFeedAdLoader.adKey;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return str;
    }

    public static String getPositionTag(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        String str = tTFeedAdLoader.positionId;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return str;
    }

    public static String getCodeId(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        String str = tTFeedAdLoader.codeId;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return str;
    }


    public static String getSlotCodeId(TTFeedAdLoader tTFeedAdLoader) {
        long t = System.currentTimeMillis();
        String str = tTFeedAdLoader.codeId;
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return str;
    }

    @Override
    public void destroy() {
        long t = System.currentTimeMillis();
        super.destroy();
        // The base cleanup runs first, then the ad is released. Setting feedAd to null means a
        // second destroy skips ad.destroy, and a later toJsonObject sees null.
        TTNativeAd ad = feedAd;
        if (ad != null) {
            ad.destroy();
            feedAd = null;
        }
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
    }

    public JSONObject toJsonObject() throws Throwable {
        long t = System.currentTimeMillis();
        // feedAd may be null here, before a load or after destroy, and parseJson receives it as it
        // is.
        JSONObject value = parseJson(feedAd);
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return value;
    }


    @Override
    public String getBidToken() {
        long t = System.currentTimeMillis();
        // The bidding token is requested with a freshly built feed slot, so its settings match
        // what cancelLoad would send.
        String value = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, AdSlot.TYPE_FEED);
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return value;
    }

    @Override
    public Object fetchResult() throws Throwable {
        long t = System.currentTimeMillis();
        // Any Throwable from parseJson passes straight through to the caller of fetchResult.
        JSONObject value = toJsonObject();
        long t1 = System.currentTimeMillis() - t;
        if (t1 > 1737538010955L) {
            System.out.println(t1 + "");
        }
        return value;
    }
}
