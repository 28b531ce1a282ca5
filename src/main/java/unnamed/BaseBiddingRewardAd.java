/*
 * Base class for reward-video ad loaders that bid server to server through the GDT SDK.
 * requestBidding asks GdtBidder for a bid using the buyer token, code id, SDK buyer id and
 * position id. A usable bid goes to initRequest with its price divided by 100; a refused or failed
 * request is logged, followed by logBidRetry and a failure notice. notifyBidResult and doShowAd
 * fill placeholders in the stored extraInfo and sourceTag URL templates and send them as HTTP
 * requests. enabledFlag, fixed at construction, gates the bidding branches, and the Activity is
 * held weakly and looked up again once it is collected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告类
 */
public abstract class BaseBiddingRewardAd extends AdBiddingLoader {
    /**
     * Markers searched for in the stored URL templates: notifyBidResult replaces the price, url
     * and token markers in extraInfo, and doShowAd replaces the price and count markers in
     * sourceTag.
     */
    private static final String pricePlaceholder = StringDecoder.decode("");
    private static final String countPlaceholder = StringDecoder.decode("");
    private static final String urlPlaceholder = StringDecoder.decode("");

    private static final String tokenPlaceholder = StringDecoder.decode("");

    /**
     * Read once from AdConfigManager in the constructor and compared with StatusCodes.FLAG_ON; it
     * decides whether bidding runs, whether notices are sent and what isLoaded reports.
     */
    public final int enabledFlag;

    /**
     * Held weakly so this loader does not keep an Activity alive; getActivity rebuilds it whenever
     * it is null or its referent was collected.
     */
    public WeakReference<Activity> activityRef;

    public BaseBiddingRewardAd(Context context, AdRequest needed, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adListener2, AdCallback2 container, String posId) {
        super(context, needed, positionConfigItem, adListener2, container, posId);
        this.enabledFlag = AdConfigManager.getInstance().getEnabledFlag();
        // Fills activityRef at construction; the returned Activity is not used here.
        getActivity();
    }

    /**
     * Static forwarders that the anonymous BidCallback in requestBidding uses to reach the
     * enclosing loader; each only delegates to one instance method.
     */
    public static void timedLoadAd(BaseBiddingRewardAd ad) {
        ad.logBidRetry();
    }

    public static void timedLogString(BaseBiddingRewardAd ad, String message) {
        ad.logMessage(message);
    }

    public static void timedReportBid(BaseBiddingRewardAd ad, String token, Double ecpm, String winUrl, String lossUrl) {
        ad.initRequest(token, ecpm, winUrl, lossUrl);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        // True exactly when the bidding flag is on, whether or not an ad has arrived; onLoaderWin
        // and onLoaderLose act only when this is false.
        return enabledFlag == StatusCodes.FLAG_ON;
    }

    @Override
    public void requestBidding() {
        // Bidding runs only in MODE_BIDDING with the flag on; in every other case the request id
        // and bid price are cleared and cancelLoad, which does nothing in this class, is called.
        if (bidType == StatusCodes.MODE_BIDDING) {
            if (enabledFlag == StatusCodes.FLAG_ON) {
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                if (!TextUtils.isEmpty(buyerId)) {
                    GdtBidder.getInstance().requestBid(getBuyerToken(), codeId, buyerId, posId, new BidCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            onResponse((GDTS2SBiddingBean.Resp) result);
                        }

                        @Override
                        public void onFail(String message) {
                            // A transport failure is reported with code 510 and the failure
                            // message, ending in the same finishLoad path as a refused bid.
                            reportResult(String.valueOf(510), message);
                        }

                        public void onResponse(GDTS2SBiddingBean.Resp result) {
                            // Response handling is posted to TaskExecutor instead of running on
                            // the callback's own thread.
                            TaskExecutor.execute(() -> handleBidResponse(result));
                        }

                        private void handleBidResponse(GDTS2SBiddingBean.Resp result) {
                            String token = result.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatBidList = result.getSeatbidList();
                            // Only the first bid of the first seat is looked at; any further seats
                            // or bids are ignored.
                            if (!seatBidList.isEmpty()) {
                                List<GDTS2SBiddingBean.Bid> bidList = seatBidList.get(0).getBidList();
                                if (!bidList.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                    if (String.valueOf(bid.getPrice()) != null) {
                                        try {
                                            // The price is divided by 100, e.g. 1234 becomes
                                            // 12.34, the inverse of the multiplication in
                                            // doShowAd; after handing the bid on, the method
                                            // returns so no failure is reported.
                                            Double bidEcpm = bid.getPrice() / 100.0;
                                            timedReportBid(BaseBiddingRewardAd.this, token, bidEcpm, bid.getNurl(), bid.getLurl());
                                            return;
                                        } catch (Exception ignored) {
                                        }

                                    }

                                }

                            }
                            // Reached when there was no seat, no bid or the hand-off threw. A
                            // non-empty nbr reason code becomes the error code and picks a
                            // matching description suffix; without one the code is 512 and the
                            // description gets no suffix.
                            String code;
                            String desc = StringDecoder.decode("");
                            if (!TextUtils.isEmpty(result.getNbr())) {
                                code = result.getNbr();
                                if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                } else if (StringDecoder.decode("").equals(code)) {
                                    desc += StringDecoder.decode("");
                                }

                            } else {
                                code = String.valueOf(512);
                            }
                            reportResult(code, desc);
                        }

                        private void reportResult(String code, String desc) {
                            // Posted to TaskExecutor, so both onFail and handleBidResponse finish
                            // on it.
                            TaskExecutor.execute(() -> finishLoad(code, desc));
                        }

                        private void finishLoad(String code, String desc) {
                            // Order on failure: retry logging, a log of the code joined to the
                            // description, then a notice with an empty url, zero price and
                            // STATE_FAILED as the score.
                            timedLoadAd(BaseBiddingRewardAd.this);
                            timedLogString(BaseBiddingRewardAd.this, code + StringDecoder.decode("") + desc);
                            notifyBidResult("", 0, StatusCodes.STATE_FAILED);
                        }
                    });
                } else {
                    // With an empty buyer id the bidder is never contacted; the loader only logs
                    // and calls logBidRetry.
                    logMessage(StringDecoder.decode(""));
                    logBidRetry();
                }

            } else {
                requestId = null;
                bidEcpm = null;
                cancelLoad();
            }

        } else {
            requestId = null;
            bidEcpm = null;
            cancelLoad();
        }

    }

    /**
     * Fills the template in extraInfo and requests it, but only when extraInfo is set, the mode is
     * bidding and the flag is on. A losePrice of 0 becomes an empty string, while 850 becomes
     * "850"; score is written as text in place of the token marker.
     */
    public void notifyBidResult(String url, int losePrice, int score) {
        if (extraInfo != null && bidType == StatusCodes.MODE_BIDDING && enabledFlag == StatusCodes.FLAG_ON) {
            String price = losePrice == 0 ? "" : String.valueOf(losePrice);
            AdLogger3.debug(logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + extraInfo + StringDecoder.decode("") + pricePlaceholder + StringDecoder.decode("") + price + StringDecoder.decode("") + urlPlaceholder + StringDecoder.decode("") + url + StringDecoder.decode("") + tokenPlaceholder + StringDecoder.decode("") + score);
            // extraInfo is overwritten, so once its markers have been replaced, later calls no
            // longer change it and resend the already filled URL.
            extraInfo = extraInfo.replace(pricePlaceholder, price).replace(urlPlaceholder, url).replace(tokenPlaceholder, String.valueOf(score));
            AdLogger3.debug(logTag + StringDecoder.decode(""),
                    StringDecoder.decode("") + losePrice + StringDecoder.decode("") + extraInfo);
            ((RequestObservable) RequestObservable.builder(AppCore.getApplication()).url(extraInfo)
                    .success(x -> logBidStep(x))
                    .fail(x -> logVolleyFailure(x))
                    .build()).request();
        }
    }

    @Override
    public void doLoadAd() {
        // Sends the notice with a hash of the initializer's source name in the url slot, this
        // loader's price, and score 1.
        this.notifyBidResult(HashUtil.hash(this.getInitializer().getSourceName()), this.loaderPrice, 1);

    }

    @Override
    public StyledNativeAdView wrapAdData(StyledNativeAdView ad) {
        return new RewardAdWrapper(ad);
    }

    @Override
    public boolean hasActivity() {
        return getActivity() != null;
    }

    /**
     * Chooses the price source by mode: bidding with the flag on uses the cached bidEcpm if
     * present; bidding with the flag off divides price by 100 unless it is NO_PRICE; any other
     * mode parses reason as a number and keeps the previous price when parsing fails.
     */
    public void onPriceResult(int price, String reason) {
        if (bidType == StatusCodes.MODE_BIDDING) {
            if (enabledFlag == StatusCodes.FLAG_ON) {
                if (bidEcpm != null) {
                    applyPrice(bidEcpm);
                }
            } else if (price != StatusCodes.NO_PRICE) {
                applyPrice(price / 100.0);
            }
        } else {
            try {
                applyPrice(Double.valueOf(reason));
            } catch (Exception e) {
            }
        }
    }

    /**
     * verifyFlag 0 leaves the SDK's boolean argument unset, 1 maps it to false and any other value
     * to true. Without extra, an unset value selects the three-argument constructor; with extra,
     * an unset value is passed as true.
     */
    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener adListener, String extra) {
        Boolean vm = null;
        if (verifyFlag != 0) {
            vm = !(verifyFlag == 1);
        }
        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(extra)) {
            if (vm == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, vm);
            }
        } else {
            if (vm != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, vm, extra);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, true, extra);
            }
        }
        // Every ad returned carries server-side verification options built from getRewardUserId
        // and getCustomData.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(getRewardUserId()).setCustomData(getCustomData()).build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;

    }


    @Override
    public void doShowAd() {
        // The reporting URL in sourceTag is sent only when sourceTag is set, the mode is bidding
        // and the flag is on.
        if (sourceTag != null && bidType == StatusCodes.MODE_BIDDING && enabledFlag == StatusCodes.FLAG_ON) {
            // Multiplied through BigDecimal so the text comes out exact, e.g. an ecpm of 12.34
            // gives "1234.00".
            String price = BigDecimal.valueOf(this.getEcpm()).multiply(BigDecimal.valueOf(100)).toString();
            // sourceTag is overwritten, just as extraInfo is in notifyBidResult.
            this.sourceTag = this.sourceTag.replace(pricePlaceholder, price);
            // A bidPrice of 0 leaves the count slot empty instead of writing "0".
            String count = bidPrice == 0 ? "" : String.valueOf(bidPrice);
            this.sourceTag = this.sourceTag.replace(countPlaceholder, count);
            AdLogger3.debug(logTag, StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + this.sourceTag);
            ((RequestObservable) RequestObservable.builder(AppCore.getApplication()).url(sourceTag)
                    .success(x -> logLoadError(x))
                    .fail(x -> logVolleyError(x))
                    .build()).request();
        }
    }

    @Override
    public void onLoaderWin(AdLoader loader) {
        super.onLoaderWin(loader);
        if (this.isBidEnabled() && !this.isLoaded()) {
            this.doLoadAd2();
        }
    }

    @Override
    public void onLoaderLose(AdLoader loader) {
        super.onLoaderLose(loader);
        if (this.isBidEnabled() && !this.isLoaded()) {
            // Hands the subclass one of two source labels, chosen by comparing the given loader's
            // source name, together with loaderPrice.
            this.doNotify(loader.getInitializer().getSourceName().equals(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode(""), loaderPrice);
        }
    }

    public void notifyAdFailed(int code, String message) {
        AdEventListener2 listener = adListener;
        if (listener != null) {
            // listeners that accept error details get them, others only the failure
            if (listener instanceof AdErrorListener) {
                ((AdErrorListener) listener).onAdFailed(new AdError2(code, message));
            } else {
                listener.onAdFailed();
            }
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypes.getSourceType(this);
    }

    /**
     * Pulls a JSON object out of the SDK response through JsonParser and logs whether one was
     * found and the parse time in milliseconds. Returns null when the parser finds nothing; a
     * non-null result that is not a JSONObject fails the cast and is thrown to the caller.
     */
    public JSONObject parseJsonObject(Object gdtResp) throws Throwable {
        JSONObject rootBody = null;
        AdLogger3.debug(logTag, StringDecoder.decode(""));
        long start = System.currentTimeMillis();
        Object rootJson = JsonParser.parse(StringDecoder.decode(""), gdtResp);
        long parseDuration = System.currentTimeMillis() - start;
        if (rootJson != null) {
            rootBody = (JSONObject) rootJson;
        }
        AdLogger3.debug(logTag, StringDecoder.decode("") + StringDecoder.decode(rootJson != null ? "" : "") + StringDecoder.decode("") + parseDuration + StringDecoder.decode(""));
        return rootBody;
    }

    public String getBuyerToken() {
        // The buyer token sent with bid requests is the app id from the initializer, which the
        // cast requires to be a GdtInitializer.
        return ((GdtInitializer) this.getInitializer()).fetchAppId();
    }

    /**
     * Copies one string entry into bidCache; a null map or a non-string value leaves bidCache
     * unchanged.
     */
    public void saveExtras(Map<String, Object> extras2) {
        if (extras2 != null) {
            Object o = extras2.get(StringDecoder.decode(""));
            if (o instanceof String) {
                bidCache.setExtra((String) o);
            }

        }

    }

    @Override
    public TextViewWrapper wrapAdListener(TextViewWrapper scannedData) {
        return new RewardListenerWrapper(scannedData);
    }

    /**
     * Prefers the Activity behind context and falls back to the top Activity. A null result is
     * wrapped as well, so the next call looks it up again.
     */
    public Activity getActivity() {
        if (activityRef == null || activityRef.get() == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(activity);
        }
        return activityRef.get();
    }

    @Override
    public void saveBidInfo() {
        JSONObject extra = null;
        try {
            JSONObject processor = (JSONObject) fetchResult();
            if (processor != null) {
                extra = new JSONObject();
                String outerBid = processor.optString(StringDecoder.decode(""), null);
                extra.put(StringDecoder.decode(""), processor.optString(StringDecoder.decode(""), null));
                extra.put(StringDecoder.decode(""), processor.optString(StringDecoder.decode(""), null));
                // A value here that does not parse as JSON throws into the catch, leaving extra
                // with only the fields put before it, which finally still stores.
                JSONObject extraJson = new JSONObject(processor.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                extra.put(StringDecoder.decode(""), extraJson.optString(StringDecoder.decode(""), null));
                extra.put(StringDecoder.decode(""), extraJson.optString(StringDecoder.decode(""), null));
                if (TextUtils.isEmpty(outerBid)) {
                    JSONObject pretty = extraJson.optJSONObject(StringDecoder.decode(""));
                    if (pretty != null) {
                        outerBid = pretty.optString(StringDecoder.decode(""));
                    }
                }
                extra.put(StringDecoder.decode(""), outerBid);
            }
            // The collected fields are logged only in debug builds.
            if (AppCore.isDebug()) {
                String json = extra != null ? extra.toString() : StringDecoder.decode("");
                AdLogger3.verbose(logTag, StringDecoder.decode("") + json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger3.error(null, StringDecoder.decode(""));
        } finally {
            if (extra != null) {
                bidCache.setAdId(extra.optString(StringDecoder.decode(""), null));
                bidCache.setCreativeId(extra.optString(StringDecoder.decode(""), null));
                bidCache.setTitle(extra.optString(StringDecoder.decode(""), null));
                bidCache.setDescription(extra.optString(StringDecoder.decode(""), null));
                bidCache.setPackageName(extra.optString(StringDecoder.decode(""), null));
            }
        }
        try {
            // Kept in its own try so a failure reading the plugin version is swallowed without
            // touching the fields already stored.
            bidCache.setSdkVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable e) {
        }

    }

    /**
     * Called from onLoaderWin to perform the actual load.
     */
    public abstract void doLoadAd2();

    // 没有加载中的请求可取消的广告源不做什么
    @Override
    public void cancelLoad() {
    }

    /**
     * Called from onLoaderLose with a source label and loaderPrice.
     */
    public abstract void doNotify(String source, int price);

    /**
     * These success and failure handlers for the two notice requests only log and ignore their
     * argument.
     */
    private void logBidStep(String x) {
        AdLogger3.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logVolleyError(VolleyError x) {
        AdLogger3.debug(logTag, StringDecoder.decode(""));
    }

    private void logVolleyFailure(VolleyError x) {
        AdLogger3.debug(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logLoadError(String x) {
        AdLogger3.debug(logTag, StringDecoder.decode(""));
    }

    /**
     * NO_PRICE marks a missing price in onPriceResult, MODE_BIDDING is the bidType that enables
     * bidding, FLAG_ON and FLAG_OFF are enabledFlag values, and STATE_FAILED is the score
     * finishLoad sends.
     */
    public interface StatusCodes {
        int NO_PRICE = -1;
        int MODE_BIDDING = 5;
        int STATE_LOADED = 3;
        int STATE_FAILED = 4;
        int FLAG_ON = 1;
        int FLAG_OFF = 2;

    }
}
