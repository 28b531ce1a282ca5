/*
 * Sends server-to-server bid requests for one ad slot and reports the outcome through a
 * BidCallback. bid chooses the request format at call time from the AdConfigManager whitelist
 * flag. The legacy path sends a CSJS2SBiddingBean.Req and passes the Resp straight through. The
 * custom path sends a CSJS2SBiddingCustomBean.BidRequest and converts the reply into that same
 * Resp type, so callers handle one shape either way. A single shared instance, built with the
 * application context from AppCore, is handed out through a holder class.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

import java.util.List;

public final class CsjBidder extends BaseAdSource {

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so creates INSTANCE, lazily and
     * thread-safely on first access.
     */
    public static class SingletonHolder {
        private static final CsjBidder INSTANCE = new CsjBidder();

        private SingletonHolder() {
        }

        public static CsjBidder getInstance() {
            long startTime = System.currentTimeMillis();
            CsjBidder instance = INSTANCE;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1737538010959L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

    /**
     * Delegates to the holder, so every caller of either getInstance shares one CsjBidder.
     */
    public static CsjBidder getInstance() {
        long startTime = System.currentTimeMillis();
        CsjBidder instance = CsjBidder.SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1737538010959L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * Private so that the holder is the only creator; it passes the application-wide context up to
     * BaseAdSource.
     */
    private CsjBidder() {
        super(unnamed.AppCore.getApplication());
    }

    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010959L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Both paths only start an asynchronous ProtoRequest, so this returns before any reply and the
     * result arrives later on the callback; referrer is used only by the custom path, where it
     * becomes the request's IP field.
     */
    public void bid(final String sessionId, final String adKey, final String tagId, final String referrer, final BidCallback<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        if (unnamed.AdConfigManager.getInstance().isWhitelistEnabled()) {
            this.requestCustomBid(sessionId, adKey, tagId, referrer, callback);
        } else {
            this.requestLegacyBid(sessionId, adKey, tagId, callback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Legacy format: the token carries sessionId and the single ad lot names the slot; the parsed
     * Resp is forwarded unchanged.
     */
    private void requestLegacyBid(String sessionId, String adKey, String tagId, final BidCallback<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        CSJS2SBiddingBean.Req.Builder builder = CSJS2SBiddingBean.Req.newBuilder();
        builder.setToken(unnamed.ProtoStrings.wrap(sessionId));
        // The ad-lot id joins the app key, adKey and tagId with decoded separator strings; the
        // custom path builds its slot id the same way, so a format change must be made in both
        // places.
        builder.addAdsLots(unnamed.StringDecoder.decode("") + unnamed.AppCore.getConfig().getAppKey() + unnamed.StringDecoder.decode("") + adKey + unnamed.StringDecoder.decode("") + tagId);

        // Passing Resp's default instance tells ProtoRequest which message type to parse the reply
        // into; the params carry the device id combined with a timestamp.
        ProtoRequest.newBuilder(this.context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .send(builder.build())
                .withParams(DeviceParams.concatWithTimestamp(DeviceParams.getStatusGatedImei(), unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("")))
                .setMethod(1)
                .onResponse(resp -> {
                    long callbackStart = System.currentTimeMillis();
                    // Formatting the whole response as JSON is done only when debug logging is on.
                    if (unnamed.AdLogger2.isDebug()) {
                        unnamed.AdLogger2.log(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1737538010959L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .onError(error -> {
                    long callbackStart = System.currentTimeMillis();
                    // Only the error's message text reaches the caller; the exception object
                    // itself is not passed on.
                    callback.onFail(error.getMessage());
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1737538010959L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Custom format: the request id comes from StatReporter's session id rather than the sessionId
     * argument, which instead goes into sdkToken.
     */
    private void requestCustomBid(String sessionId, String adKey, String tagId, String referrer, final BidCallback<CSJS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        CSJS2SBiddingCustomBean.BidRequest.Builder bidRequest = CSJS2SBiddingCustomBean.BidRequest.newBuilder();
        bidRequest.setRequestId(unnamed.ProtoStrings.wrap(unnamed.StatReporter.getSessionId()));
        bidRequest.setAdxName(unnamed.StringDecoder.decode(""));
        bidRequest.setIp(unnamed.ProtoStrings.wrap(referrer));

        CSJS2SBiddingCustomBean.BidRequest.AdSlot.Builder adSlot = CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder();
        adSlot.setId(unnamed.StringDecoder.decode("") + unnamed.AppCore.getConfig().getAppKey() + unnamed.StringDecoder.decode("") + adKey + unnamed.StringDecoder.decode("") + tagId);
        bidRequest.addAdslots(adSlot.build());

        bidRequest.setSdkToken(unnamed.ProtoStrings.wrap(sessionId));

        // useCustomProtocol with a BidResponse template makes the reply parse as the custom
        // message, which the success handler then maps to Resp.
        ProtoRequest.newBuilder(this.context, CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .useCustomProtocol()
                .send(bidRequest.build())
                .withParams(unnamed.StringDecoder.decode(""))
                .setMethod(1)
                .onResponse(response -> {
                    long callbackStart = System.currentTimeMillis();
                    // Unlike the legacy path, this logs every response regardless of debug mode.
                    unnamed.AdLogger2.log(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + JsonFormat.printToString(response));
                    CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder();

                    // Status, reason and description are copied first, so a reply with no ads
                    // still yields a Resp carrying its status.
                    builder
                            .setStatusCode(response.getStatusCode())
                            .setReason(response.getReason())
                            .setDesc(response.getDesc());
                    if (response.getAdsCount() > 0) {
                        // Only the first ad is read and its price is divided by 100.0, e.g. 250
                        // becomes 2.5; any further ads are ignored.
                        builder.setPrice(response.getAds(0).getPrice() / 100.0);
                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();
                        // adm and the notice URLs are copied only when the creative has at least
                        // one win or loss notice URL; otherwise the Resp carries a price but no
                        // adm.
                        if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                            builder.setAdm(creative.getAdm());
                            List<String> urlList = creative.getWinNoticeUrlList();
                            for (String url : urlList) {
                                builder.addWinNoticeUrl(url);
                            }
                            List<String> lossNoticeUrlList = creative.getLossNoticeUrlList();
                            for (String url : lossNoticeUrlList) {
                                builder.addLossNoticeUrl(url);
                            }
                        }
                    }
                    // onSuccess is called even when the reply had no ads; the Resp then has no
                    // price set.
                    callback.onSuccess(builder.build());
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1737538010959L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .onError(error -> {
                    long callbackStart = System.currentTimeMillis();
                    callback.onFail(error.getMessage());
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1737538010959L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .build()
                .execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010959L) {
            System.out.println(elapsed + "");
        }
    }
}
