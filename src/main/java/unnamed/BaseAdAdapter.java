/*
 * Builds the ad request slot for a TTAdSdk-based ad source, runs a server-to-server bid through
 * CsjBidder, and fires the tracking URL lists held in extraInfo and sourceTag. doBidLoad is the
 * bidding entry point. A won bid stores its adm in bidAdm and hands the price and the win and loss
 * notice lists to initRequest. Every failure goes through executeReport onto TaskExecutor, which,
 * unless reported is already set, resets state, logs, and calls doLoadAd. createDefaultSlot reads
 * bidAdm, renderControl, primeRit and adloadSeq, so these fields must be set before the slot is
 * built, while cacheSourceInfo and cacheFromMap fill the shared bidCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲广告源适配器的抽象基类：构建AdSlot、发起服务端竞价并处理相关请求与上报。
 */
public abstract class BaseAdAdapter extends AdBiddingLoader {

    // 为true时AdSlot启用supportRenderControl
    public boolean renderControl;
    // 竞价返回的adm，构建AdSlot时用于withBid
    public String bidAdm;
    // 穿山甲的加载顺序参数：首个代码位与本加载器在链中的序号
    public String primeRit;
    public int adloadSeq;

    /**
     * 构造，传递基础参数至父类。所有参数含义参见父类。
     */
    public BaseAdAdapter(Context context, AdRequest adConfig, PositionConfigBean.PositionConfigItem config,
                         AdEventListener2 adListener, AdCallback2 adCallback, String sourceId) {
        super(context, adConfig, config, adListener, adCallback, sourceId);
    }

    /**
     * 由子类提供，作为竞价请求的第一个参数。
     */
    public abstract String getBidToken();

    // 没有加载中的请求可取消的广告源不做什么
    @Override
    public void cancelLoad() {
    }

    /**
     * 开关开启时为AdSlot设置primeRit和adloadSeq。
     */
    public void configureBuilder(AdSlot.Builder builder) {

        // The load-order values are applied only while AdConfigManager reports ads enabled;
        // otherwise primeRit and adloadSeq are never set on the builder and only codeId is logged.
        if (AdConfigManager.getInstance().isAdEnabled()) {
            AdLogger2.logDebug(
                    logTag,
                    StringDecoder.decode("") + codeId
                            + StringDecoder.decode("")
                            + primeRit + StringDecoder.decode("")
                            + adloadSeq
            );
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            AdLogger2.logDebug(
                    logTag,
                    StringDecoder.decode("") + codeId
                            + StringDecoder.decode("")
            );
        }
    }

    /**
     * 构建AdSlot；开屏广告在容器有尺寸时使用容器尺寸。
     */
    public AdSlot createDefaultSlot() {
        // Screen size in pixels is the default accepted size, and the express size is the same
        // area in dp; for a 1080x2340 px screen at density 3 that gives 360x780 dp.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(this.getUserId())
                .setMediaExtra(this.getMediaExtra())
                .setOrientation(1);
        // 子类可扩展
        configureBuilder(builder);
        if (renderControl) {
            builder.supportRenderControl();
        }
        // A non-empty bidAdm from a won server bid makes this a bid-based slot via withBid; with
        // no adm the slot is built as a plain request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // 对于开屏定制尺寸
        if (this.getSourceType() == AdSourceType.SPLASH && callback != null) {
            // For splash sources the container's measured size replaces the screen size; a null
            // container keeps the screen-size values already set above.
            ViewGroup container = callback.getContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                // A container that has not been laid out yet reports 0 and falls back to screen
                // size; a 1080x1920 px container at density 3 gives an image size of 1080x1920 and
                // an express size of 360x640 dp.
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width), SizeUtils.px2dp(height));
                } else {
                    builder.setImageAcceptedSize(screenWidth, screenHeight);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                }
            }
        }
        return builder.build();
    }

    /**
     * 按加载器类型和价格替换extraInfo中各URL的参数，再逐个发起请求。
     */
    @Override
    public void doLoadAd() {
        // Nothing is requested when extraInfo is missing or isAllowed fails.
        if (extraInfo == null || !isAllowed()) {
            return;
        }
        // adType stays empty unless lostLoader is set and its ad type matches one of the five
        // checked codes, in which case the mapped value is used.
        String adType = "";
        if (lostLoader != null) {
            String loaderType = String.valueOf(lostLoader.getAdInfo().getAdType());
            if (loaderType.equals(StringDecoder.decode(""))) {
                adType = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                adType = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                adType = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                adType = StringDecoder.decode("");
            } else if (loaderType.equals(StringDecoder.decode(""))) {
                adType = StringDecoder.decode("");
            }
        }
        // extraInfo is a JSON array of URL strings; a null parse result sends nothing, and each
        // URL gets three placeholder substitutions: a fixed value, loaderPrice and adType.
        List<String> urlList = JSON.parseArray(extraInfo, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                url = url.replace(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                url = url.replace(StringDecoder.decode(""),
                        String.valueOf(loaderPrice));
                url = url.replace(StringDecoder.decode(""), adType);

                AdLogger2.log(logTag + StringDecoder.decode(""),
                        StringDecoder.decode("") +
                                loaderPrice +
                                StringDecoder.decode("") +
                                adType +
                                StringDecoder.decode("") + url);

                ((RequestObservable) RequestObservable.create(AppCore.getApplication())
                        .load(url)
                        .map(this::onLoadSuccess)
                        .onError(this::onLoadError)
                        .build()).execute();
            }
        }
    }

    /**
     * 发起服务端竞价请求；不允许时改走loadWithoutBidding。
     */
    @Override
    public void doBidLoad() {
        // When bidding is not allowed the adapter falls back to loadWithoutBidding instead.
        if (isAllowed()) {
            // A missing bid token ends the bid before any network call and is reported with code
            // 504 through the same failure path as a failed bid.
            if (TextUtils.isEmpty(getBidToken())) {
                executeReport(
                        String.valueOf(504),
                        StringDecoder.decode("")
                );
                return;
            }
            // getBidToken is read a second time here; bidTimeout, codeId and bidParams come from
            // the parent loader.
            CsjBidder.getInstance().bid(getBidToken(), bidTimeout, codeId, bidParams, new BidCallback() {

                // 处理竞价响应，未成功时上报失败
                private void handleResp(CSJS2SBiddingBean.Resp resp) {
                    String code = String.valueOf(resp.getStatusCode());
                    if (TextUtils.isEmpty(code)) {
                        code = String.valueOf(512);
                    }
                    // bidAdm is assigned before the status check, so the field holds the
                    // response's adm whether or not the bid succeeds.
                    bidAdm = resp.getAdm();
                    // Success needs the expected status code and a non-empty adm; the price is
                    // parsed through its string form, and any exception there turns the outcome
                    // into failure code 512.
                    if (StringDecoder.decode("").equals(code) && !TextUtils.isEmpty(bidAdm)) {
                        try {
                            Double price = Double.parseDouble(String.valueOf(resp.getPrice()));
                            ProtocolStringList encodedResponse = resp.getWinNoticeUrlList();
                            ProtocolStringList strings = resp.getLossNoticeUrlList();

                            // The win and loss notice lists are serialised to JSON array strings
                            // before being handed to initRequest.
                            initRequestTimed(
                                    BaseAdAdapter.this,
                                    bidAdm,
                                    price,
                                    JSON.toJSONString(encodedResponse),
                                    JSON.toJSONString(strings)
                            );
                            return;
                        } catch (Exception e) {
                            code = String.valueOf(512);
                        }
                    }
                    // A default message is used when the response carries no description.
                    String desc = resp.getDesc();
                    reportFailure(BaseAdAdapter.this, code, TextUtils.isEmpty(desc) ? StringDecoder.decode("") : desc);
                }

                // 交由TaskRunner处理响应
                public void dispatchResp(CSJS2SBiddingBean.Resp resp) {
                    // Response handling runs on TaskExecutor rather than directly inside the bid
                    // callback.
                    TaskExecutor.execute(() -> handleResp(resp));
                }

                @Override
                public void onSuccess(Object o) {
                    // The payload is assumed to be a CSJS2SBiddingBean.Resp; any other type throws
                    // ClassCastException here.
                    dispatchResp((CSJS2SBiddingBean.Resp) o);
                }

                @Override
                public void onFail(String s) {
                    String msg = TextUtils.isEmpty(s) ? StringDecoder.decode("") : s;
                    // Transport-level bid failures are reported with code 510, with a default
                    // message when none is given.
                    reportFailure(BaseAdAdapter.this, String.valueOf(510), msg);
                }
            });
        } else {
            loadWithoutBidding();
        }
    }

    /**
     * 将Map中的两个值记录日志并在为字符串时写入缓存。
     */
    public void cacheFromMap(Map<String, Object> data) {
        // A null map is ignored; both entries are logged, but only String values are copied into
        // bidCache, so missing keys or other types leave the cache unchanged.
        if (data != null) {
            Object xFlag = data.get(StringDecoder.decode(""));
            Object yFlag = data.get(StringDecoder.decode(""));
            AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + xFlag);
            AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + yFlag);
            if (xFlag instanceof String) {
                bidCache.setId((String) xFlag);
            }
            if (yFlag instanceof String) {
                bidCache.setLegacyId((String) yFlag);
            }
        }
    }

    /**
     * 创建TTAdNative实例。
     */
    public TTAdNative getAdNative() {
        // A new TTAdNative is created on every call, using the loader's context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 始终返回true。
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * 可由子类覆写，返回广告实例对象。
     */
    public Object getAdInstance() {
        return null;
    }

    /**
     * 调用父类后，替换参数并请求extraInfo中的各URL。
     */
    @Override
    public void loadExtra() {
        // The parent's loadExtra runs first. Unlike doLoadAd, there is no isAllowed check here,
        // and each URL gets only one placeholder substitution.
        super.loadExtra();
        List<String> urlList = JSON.parseArray(extraInfo, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                url = url.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + url);
                ((RequestObservable) RequestObservable.create(AppCore.getApplication())
                        .load(url)
                        .map(this::onExtraSuccess)
                        .onError(this::onExtraError)
                        .build()).execute();
            }
        }
    }

    /**
     * 将对象解析为JSONObject并记录耗时。
     */
    public JSONObject parseJson(Object response) throws Throwable {
        // Times JsonParser.parse and logs whether an object came back along with the elapsed
        // milliseconds; the cast throws if the parser returns another type.
        long start = System.currentTimeMillis();
        JSONObject jsonObject = (JSONObject) JsonParser.parse(StringDecoder.decode(""), response);
        long end = System.currentTimeMillis();
        AdLogger2.log(logTag, StringDecoder.decode("") + StringDecoder.decode(jsonObject != null ? "" : "") + StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
        return jsonObject;
    }

    /**
     * 从fetchResult的结果中读取竞价信息写入缓存，并记录插件版本。
     */
    @Override
    public void cacheSourceInfo() {
        // jsonObject holds the nested object parsed from one string field of the result, and
        // resultObject records whether a result was fetched; both are read in the finally block.
        JSONObject jsonObject = null;
        JSONObject resultObject = null;

        try {
            Object response = fetchResult();
            JSONObject json = (JSONObject) response;
            resultObject = json;
            // Only a result containing this key is parsed. Its string value is itself JSON, and
            // two top-level fields are copied into it before it is read.
            if (json != null && json.has(StringDecoder.decode(""))) {
                jsonObject = new JSONObject(json.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), json.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), json.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable t) {
            // On any failure, such as a result that is not a JSONObject or malformed nested JSON,
            // the class name of getAdInstance is recorded if an instance exists.
            AdLogger2.logError(null, StringDecoder.decode(""));
            if (getAdInstance() != null) {
                bidCache.setAdapterName(getAdInstance().getClass().getName());
            }
        } finally {
            // Five fields are copied whenever the nested object was built; optString with a null
            // default leaves a missing field null.
            if (jsonObject != null) {
                bidCache.setAppId(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setToken(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setPrice(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setExpiry(jsonObject.optString(StringDecoder.decode(""), null));
                bidCache.setSource(jsonObject.optString(StringDecoder.decode(""), null));
            }
            // If a result was fetched but yielded no token, the cache's default token is used.
            if (resultObject != null && TextUtils.isEmpty(bidCache.getToken())) {
                bidCache.setToken(bidCache.getDefault());
            }
        }

        // The plugin version lookup sits in its own try so that its failure cannot skip the bid
        // data above; errors are ignored.
        try {
            String pluginVersion = TTAdSdk.getAdManager().getPluginVersion();
            bidCache.setPluginVersion(pluginVersion);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 记录日志后交给父类处理。
     */
    @Override
    public void destroyLoad() {
        // Source name and version are logged before the parent releases the loader.
        AdLogger2.log(logTag, StringDecoder.decode("") + getSourceName() + StringDecoder.decode("") + getSourceVersion() + StringDecoder.decode(""));
        super.destroyLoad();
    }

    /**
     * 逐个请求sourceTag中的URL。
     */
    @Override
    public void doShowAd() {
        // Uses the same URL-list pattern as doLoadAd but over sourceTag, with no placeholder
        // substitution.
        if (sourceTag == null || !isAllowed()) {
            return;
        }
        List<String> urlList = JSON.parseArray(sourceTag, String.class);
        if (urlList != null) {
            for (String url : urlList) {
                AdLogger2.log(logTag, StringDecoder.decode("") + url);
                ((RequestObservable) RequestObservable.create(AppCore.getApplication())
                        .load(url)
                        .map(this::onSourceSuccess)
                        .onError(this::onSourceError)
                        .build()).execute();
            }
        }
    }

    /**
     * These request callbacks only log; they neither change adapter state nor retry.
     */
    private void onLoadSuccess(String response) {
        AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onLoadError(VolleyError error) {
        AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onExtraSuccess(String response) {
        AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onExtraError(VolleyError error) {
        AdLogger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onSourceSuccess(String response) {
        AdLogger2.log(logTag, StringDecoder.decode(""));
    }

    private void onSourceError(VolleyError error) {
        AdLogger2.log(logTag, StringDecoder.decode(""));
    }

    /**
     * 始终返回true。
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * 从返回的JSON中依次尝试取出token并写入缓存，取到即返回。
     */
    private void cacheBidInfo(JSONObject jsonObject) {
        // 成功时直接返回
        if (jsonObject.has(StringDecoder.decode(""))) {
            try {
                // First form: the field holds a JSON string whose object carries the token. A
                // malformed string is swallowed, and an empty token falls through to the next
                // form.
                String contentStr = jsonObject.optString(StringDecoder.decode(""));
                JSONObject contentJson = new JSONObject(contentStr);
                String bidToken = contentJson.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(bidToken)) {
                    bidCache.setToken(bidToken);
                    return;
                }
            } catch (JSONException ignored) {
            }
        }
        // 未取到时尝试嵌套字段
        if (jsonObject.has(StringDecoder.decode(""))) {
            try {
                // Second form: an object whose string field is JSON wrapping another object that
                // holds the token.
                JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (dataObj != null) {
                    String dataContent = dataObj.optString(StringDecoder.decode(""));
                    JSONObject dataContentObj = new JSONObject(dataContent);
                    JSONObject innerContent = dataContentObj.optJSONObject(StringDecoder.decode(""));
                    if (innerContent != null) {
                        String bidToken = innerContent.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(bidToken)) {
                            bidCache.setToken(bidToken);
                            return;
                        }
                    }

                }
            } catch (JSONException ignored) {
            }
        }
        // In the last form the token is a top-level field; an empty value leaves bidCache
        // untouched.
        try {
            // 兜底：直接读取字段
            String token = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(token)) {
                bidCache.setToken(token);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void executeReport(String errorCode, String errorMsg) {
        // Failure handling is always deferred to TaskExecutor, so callers from any thread take the
        // same path.
        TaskExecutor.execute(() -> doReport(errorCode, errorMsg));
    }

    private void doReport(String errorCode, String errorMsg) {
        // Once reported is set, later failures are dropped without logging or reloading.
        if (reported) {
            return;
        }
        // Otherwise state is reset, the code and message are logged together, and doLoadAd may
        // fire the extraInfo URLs, so a failed bid still reaches those requests.
        resetState();
        sendLog(errorCode + StringDecoder.decode("") + errorMsg);
        doLoadAd();
    }

    /**
     * 交由TaskRunner执行失败处理。
     */
    public static void reportFailure(BaseAdAdapter adapter, String errorCode, String errorMsg) {

        // Static entry that lets the anonymous BidCallback route failures through the adapter's
        // executeReport.
        adapter.executeReport(errorCode, errorMsg);
    }

    /**
     * 将竞价结果交给initRequest处理。
     *
     * @param adapter      ——适配器对象
     * @param adm          ——竞价返回的adm
     * @param price        ——价格
     * @param winNotices   ——竞胜通知URL列表（JSON）
     * @param lossNoticess ——竞败通知URL列表（JSON）
     */
    public static void initRequestTimed(BaseAdAdapter adapter,
                                        String adm, Double price,
                                        String winNotices, String lossNoticess) {

        // Passes the bid result unchanged to initRequest.
        adapter.initRequest(adm, price, winNotices, lossNoticess);
    }
}
