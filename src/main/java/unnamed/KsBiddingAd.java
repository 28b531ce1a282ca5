/*
 * Runs a server-to-server bid for a Kuaishou ad and reports each outcome. startBidding asks the
 * SDK for a bid-request token using the scene from buildScene and sends it through
 * BidRequestManager. On a winning response it rewrites the first bid, stores it as JSON in
 * bidResponseJson and hands it to initRequest. Failures go through reportFailure to a background
 * reportEvent, which reports the status unless reportedOnce is set and then calls doLoadAd to fill
 * and send the extraInfo URL template. doShowAd sends a similar template from sourceTag, and
 * applyAdInfo copies the loaded ad's app details into bidCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手竞价广告
 */
public abstract class KsBiddingAd extends AdBiddingLoader {

    //快手广告返回的广告数据json串
    public String bidResponseJson;

    /**
     * Passes every argument unchanged to AdBiddingLoader; bidResponseJson starts null, so scenes
     * built before a winning bid carry no bid response.
     */
    public KsBiddingAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem, AdEventListener2 eventListener2, AdCallback2 container, String bidType) {
        super(context, request, configItem, eventListener2, container, bidType);
    }

    /**
     * Static wrapper that the anonymous bid callback uses for failures; the report runs on
     * TaskExecutor, not on the calling thread.
     */
    public static void reportFailure(KsBiddingAd ks, String errorCode, String errorDesc) {
        ks.reportEventAsync(errorCode, errorDesc);
    }

    /**
     * Passes the serialized winning response, its price and the win and loss notice URLs to
     * initRequest.
     */
    public static void sendWinNotice(KsBiddingAd ks, String adResponse, Double ecpm, String winNUrl, String lossNUrl) {
        ks.initRequest(adResponse, ecpm, winNUrl, lossNUrl);
    }

    @Override
    public boolean isAvailable() {
        // Availability uses the same test that startBidding applies before requesting a token.
        return canStartBidding();
    }

    //检查sdk是否初始化成功
    public void runWhenSdkReady(Runnable runnable) {
        // A null load manager means the SDK is not initialized; the runnable is then dropped, not
        // queued, after the not-ready and status reports.
        if (KsAdSDK.getLoadManager() == null) {
            //sdk没有初始化成功
            this.reportNotReady();
            this.reportStatus(StringDecoder.decode(""));
        } else {
            runnable.run();
        }
    }

    public KsScene.Builder buildScene() {
        // Long.parseLong throws NumberFormatException when sceneId is not numeric, and that
        // escapes to callers, including fetchBidRequestToken.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(this.sceneId));
        Map<String, String> extraInfo = new HashMap<>();
        // Reward extra and reward source go into the scene's reward callback data under decoded
        // keys.
        extraInfo.put(StringDecoder.decode(""), this.getRewardExtra());
        extraInfo.put(StringDecoder.decode(""), this.getRewardSource());
        builder.rewardCallbackExtraData(extraInfo);
        // bidResponseJson is only set after a winning bid, so scenes built after that carry the
        // rewritten response.
        if (!TextUtils.isEmpty(this.bidResponseJson)) {
            //设置广告响应报文
            builder.setBidResponse(this.bidResponseJson);
        }
        return builder;
    }

    private void reportEventAsync(String arg1, String arg2) {
        // Moves reporting off the caller's thread, since reportEvent goes on to trigger doLoadAd's
        // network request.
        TaskExecutor.execute(() -> KsBiddingAd.this.reportEvent(arg1, arg2));
    }

    private void reportEvent(String errCode, String err) {
        // When reportedOnce is true the failure is dropped, with no status report and no doLoadAd
        // call.
        if (this.reportedOnce) {
            return;
        }
        this.reportNotReady();
        // Status text joins the error code and the description around a decoded separator, for
        // example code 510 and the request's error message.
        this.reportStatus(errCode + StringDecoder.decode("") + err);
        this.doLoadAd();
    }

    @Override
    public void doLoadAd() {
        // Without an extraInfo URL template nothing is sent.
        if (this.extraInfo != null) {
            String sdkStatusMsg = StringDecoder.decode("");
            String sdkStatusCode;
            // The losing loader's source name drives the status; with no lostLoader an empty name
            // is used.
            if (this.lostLoader != null) {
                sdkStatusCode = this.lostLoader.getSourceName();
            } else {
                sdkStatusCode = "";
            }
            // The message is looked up only for status 2, so status 1 sends the initial decoded
            // message.
            int ksStatusCode = this.resolveStatusCode(sdkStatusCode);
            if (ksStatusCode == 2) {
                sdkStatusMsg = this.resolveStatusMessage(sdkStatusCode);
            }
            // 把价格与状态填入上报地址模板
            String exposureUrl = this.extraInfo.replace(StringDecoder.decode(""), String.valueOf(this.loaderPrice)).replace(StringDecoder.decode(""), String.valueOf(ksStatusCode)).replace(StringDecoder.decode(""), sdkStatusMsg);
            AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + this.extraInfo);
            AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + this.loaderPrice + StringDecoder.decode("") + ksStatusCode + StringDecoder.decode("") + sdkStatusMsg);
            AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + exposureUrl);
            ((RequestObservable) RequestObservable.getInstance(AppCore.getApplication()).request(exposureUrl).success((resp) -> {
                KsBiddingAd.this.onBidResponseBody(resp);
            }).error((error) -> {
                KsBiddingAd.this.onBidRequestError(error);
            })
            .observeMain()).subscribe();
        }
    }

    private void onBidResponseBody(String resp) {
        AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onBidRequestError(VolleyError error) {
        AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onResponseParseError(String resp) {
        AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private int resolveStatusCode(String status) {
        // Gives 1 for one decoded source name and 2 for any other name, including an empty one.
        return StringDecoder.decode("").equals(status) ? 1 : 2;
    }

    private String resolveStatusMessage(String status) {
        // Maps three decoded source names to their own messages and any other name to a fallback
        // message.
        if (StringDecoder.decode("").equals(status)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(status)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(status)) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    @Override
    public void startBidding() {
        // When bidding cannot start, the load is cancelled instead of a failure being reported.
        if (canStartBidding()) {
            String token = this.fetchBidRequestToken();
            // A null or empty token, such as when the SDK is not initialized, is reported as code
            // 504 without any network call.
            if (TextUtils.isEmpty(token)) {
                this.reportEventAsync(String.valueOf(504), StringDecoder.decode(""));
            } else {
                BidRequestManager.getInstance().requestBid(token, this.sceneId, this.bidParams, new BidCallback() {
                    @Override
                    public void onFail(String errMsg) {
                        // A failed bid request is reported as code 510 with the given message.
                        KsBiddingAd.reportFailure(KsBiddingAd.this, String.valueOf(510), errMsg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        KuaiShouS2SBiddingBean.Resp response1 = (KuaiShouS2SBiddingBean.Resp) response;
                        this.onBidResponse(response1);
                    }

                    public void onBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                        KuaiShouS2SBiddingBean.KsOriginResponse originResponse = resp.getKsOriginResponse();
                        String errCode = String.valueOf(originResponse.getResult());
                        //错误描述
                        String errDesc = originResponse.getErrorMsg();
                        List<KuaiShouS2SBiddingBean.AdBids> adBidsList = originResponse.getAdBidsList();
                        //result=1 表示请求成功
                        if (originResponse.getResult() == 1L && !adBidsList.isEmpty()) {
                            KuaiShouS2SBiddingBean.AdBids bids = adBidsList.get(0);
                            if (!TextUtils.isEmpty(String.valueOf(bids.getBidEcpm()))) {
                                //竞胜通知地址
                                String winNoticeUrl = bids.getWinNoticeUrl();
                                long winEcpm = bids.getEcpm();
                                if (!TextUtils.isEmpty(winNoticeUrl)) {
                                    // The bid's ecpm is put in place of a decoded marker in the
                                    // win notice URL.
                                    winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(winEcpm));
                                }
                                try {
                                    // Copies of the first bid and the response are rebuilt with
                                    // bidEcpm set to ecpm and the filled win URL, because protobuf
                                    // messages are immutable.
                                    KuaiShouS2SBiddingBean.AdBids tmpAdBids = originResponse.getAdBids(0).toBuilder().setBidEcpm(winEcpm).setWinNoticeUrl(winNoticeUrl).build();
                                    KuaiShouS2SBiddingBean.KsOriginResponse tmpOriginResponse = originResponse.toBuilder().setAdBids(0, tmpAdBids).build();
                                    //json返回
                                    KsBiddingAd.this.bidResponseJson = JsonFormat.printToString(tmpOriginResponse);
                                    // ecpm is divided by 100 for the reported price, so 1234
                                    // becomes 12.34.
                                    Double cpm = bids.getEcpm() / 100d;
                                    KsBiddingAd.sendWinNotice(KsBiddingAd.this, KsBiddingAd.this.bidResponseJson, cpm, winNoticeUrl, bids.getLossNoticeUrl());
                                    // Returning here skips the failure report below.
                                    return;
                                } catch (Exception e) {
                                    // A failure while building or serializing becomes code 512
                                    // with a decoded description.
                                    errCode = String.valueOf(512);
                                    errDesc = StringDecoder.decode("");
                                }
                            }
                        }
                        // Reached for a result other than 1, an empty bid list or a caught
                        // exception; a blank code falls back to 512 and a blank description to a
                        // decoded text.
                        String finalCode = TextUtils.isEmpty(errCode) ? String.valueOf(512) : errCode;
                        String finalDesc = TextUtils.isEmpty(errDesc) ? StringDecoder.decode("") : errDesc;
                        KsBiddingAd.reportFailure(KsBiddingAd.this, finalCode, finalDesc);
                    }
                });
            }
        } else {
            this.cancelLoad();
        }
    }

    private String fetchBidRequestToken() {
        String result = null;
        if (KsAdSDK.getLoadManager() != null) {
            // The token request uses buildScene, so a bidResponseJson left by an earlier bid is
            // included.
            result = KsAdSDK.getLoadManager().getBidRequestToken(this.buildScene().build());
        }
        return result;
    }

    public void applyExtras(Map<String, Object> params) {
        if (params != null) {
            // Only a non-null value under the decoded key is stored, in its toString form.
            Object cachedData = params.get(StringDecoder.decode(""));
            if (cachedData != null) {
                this.bidCache.store(cachedData.toString());
            }
        }
    }

    @Override
    public void doShowAd() {
        // Without a sourceTag template nothing is sent.
        if (this.sourceTag != null) {
            //底价
            double basePrice = this.getBasePrice();
            // The base price and loaderPrice replace two decoded markers in the URL.
            String showUrl = this.sourceTag.replace(StringDecoder.decode(""), String.valueOf(basePrice)).replace(StringDecoder.decode(""), String.valueOf(this.loaderPrice));
            AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode("") + basePrice + StringDecoder.decode("") + this.loaderPrice + showUrl);
            ((RequestObservable) RequestObservable.getInstance(AppCore.getApplication()).request(showUrl).success((resp) -> {
                KsBiddingAd.this.onResponseParseError(resp);
            }).error((error) -> {
                KsBiddingAd.this.onLoadRequestError(error);
            }).observeMain()).subscribe();
        }
    }

    private void onLoadRequestError(VolleyError error) {
        AdLogger3.i(this.logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public int computeEcpm() {
        // 在底价基础上随机下调 0.01~0.05，再换算为分
        double discount = Math.floor(Math.random() * 5.0 + 1.0);
        // discount is a whole number from 1 to 5 because random lies in [0,1). For example, a base
        // of 1.0 with discount 1 gives 0.99, which times 100 truncates to 99. A base of 0.02 goes
        // negative and is clamped to 0.
        int ecpm = Math.max(0, BigDecimal.valueOf(this.getBasePrice() - discount * 0.01).multiply(BigDecimal.valueOf(100L)).intValue());
        return ecpm;
    }

    @Override
    public void applyAdInfo() {
        AdInfo adInfo;
        try {
            // Any throwable from fetchResult or from the cast to AdInfo is logged and ends the
            // method with bidCache untouched.
            adInfo = (AdInfo) this.fetchResult();
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger3.e(null, StringDecoder.decode(""));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // With an app name present, the app, corporation and package names are cached;
            // otherwise the product name stands in as the app name.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                this.bidCache.setAppName(adInfo.adBaseInfo.appName);
                this.bidCache.setCorporationName(adInfo.adBaseInfo.corporationName);
                this.bidCache.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                this.bidCache.setAppName(adInfo.adBaseInfo.productName);
            }
            // The description is copied whenever base info exists, in either name branch.
            this.bidCache.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }
}
