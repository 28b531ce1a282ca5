/*
 * Reports auction results for Baidu ad objects on top of a generic ad loader. After an auction,
 * notifyBiddingSuccess or notifyBiddingFail builds a parameter map (price, source code, timestamp,
 * priority) and passes it to whichever Baidu ad type getAdObject returns. parsePrice writes the
 * only price field of this class, and getPriceStatus reads it, so loss reports show a real status
 * only after parsePrice has run. createRequestBuilder adds custom report values to new requests
 * and caches them. cacheBidInfo copies identifiers from fetchAdObject's result into BidCache by
 * reflection.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * Subclasses must supply getAdObject; the bidding notifications do nothing beyond the base call
 * when it returns null.
 */
public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Stored when the price string cannot be parsed. It matches neither other sentinel, so
     * getPriceStatus takes its last branch for it.
     */
    private static final double PRICE_PARSE_ERROR = -2.0d;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. It marks a
     * price that was never parsed, and getPriceStatus compares against it exactly.
     */
    private static final double MIN_PRICE = Double.MIN_VALUE;
    /**
     * Stored when parsePrice receives null or an empty string.
     */
    private static final double NO_PRICE = -1.0d;
    /**
     * Starts at MIN_PRICE so getPriceStatus can tell a loader whose price was never parsed.
     */
    private double price = MIN_PRICE;

    public BiddingAdLoader(
            @NonNull Context context,
            @NonNull AdRequest config,
            @NonNull PositionConfigBean.PositionConfigItem positionConfig,
            @NonNull AdEventListener2 adListener2,
            AdCallback2 adLoadedCallBack,
            @NonNull String adapterTag) {
        super(context, config, positionConfig, adListener2, adLoadedCallBack, adapterTag);
    }

    /**
     * Maps the loader's source name to a numeric code by exact, case-sensitive string comparison,
     * and the first match wins. A null loader and an unmatched name both give 10. The codes 6 to 8
     * are never returned.
     */
    private int getAdSourceCode(@Nullable AdLoader loader) {
        long s0 = System.currentTimeMillis();
        if (loader != null) {
            String name = loader.getConfig().getSourceName();
            if (StringDecoder.decode("").equals(name)) {
                long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
                return 1;
            }
            if (StringDecoder.decode("").equals(name)) {
                long s2 = System.currentTimeMillis(); if (s2 - s0 > 1737538010595L) System.out.println((s2 - s0) + "");
                return 2;
            }
            if (StringDecoder.decode("").equals(name)) {
                long s3 = System.currentTimeMillis(); if (s3 - s0 > 1737538010595L) System.out.println((s3 - s0) + "");
                return 3;
            }
            if (StringDecoder.decode("").equals(name)) {
                long s4 = System.currentTimeMillis(); if (s4 - s0 > 1737538010595L) System.out.println((s4 - s0) + "");
                return 4;
            }
            if (StringDecoder.decode("").equals(name)) {
                long s5 = System.currentTimeMillis(); if (s5 - s0 > 1737538010595L) System.out.println((s5 - s0) + "");
                return 5;
            }
            if (StringDecoder.decode("").equals(name)) {
                long s6 = System.currentTimeMillis(); if (s6 - s0 > 1737538010595L) System.out.println((s6 - s0) + "");
                return 9;
            }
            long s7 = System.currentTimeMillis(); if (s7 - s0 > 1737538010595L) System.out.println((s7 - s0) + "");
            return 10;
        }
        long s8 = System.currentTimeMillis(); if (s8 - s0 > 1737538010595L) System.out.println((s8 - s0) + "");
        return 10;
    }

    /**
     * Builds the map sent on a win: the rank from getRank capped against the given loader, the
     * source code, the current time, and a priority flag. LinkedHashMap keeps the entries in
     * insertion order.
     */
    public LinkedHashMap<String, Object> buildBidParams(AdLoader adLoader) {
        long s0 = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringDecoder.decode(""), getRank(adLoader));
        params.put(StringDecoder.decode(""), getAdSourceCode(adLoader));
        // Milliseconds divided by 1000 give whole seconds since the epoch, truncated to int.
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));

        // The flag is 3 for a high-priority loader, 1 for any other loader, and 4 when no loader
        // is given.
        if (adLoader != null) {
            params.put(StringDecoder.decode(""), adLoader.isHighPriority() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
        return params;
    }

    /**
     * Starts a Baidu request builder. When CustExtManager returns a report map for this ad type
     * and bidding mode, four of its values are added as custom extension entries and the map's
     * text form is saved to BidCache. When the map is null, the builder is returned without extras
     * and nothing is cached.
     */
    public RequestParameters.Builder createRequestBuilder() {
        long s0 = System.currentTimeMillis();
        @NonNull RequestParameters.Builder builder = new RequestParameters.Builder();
        @Nullable ArrayMap<String, String> reportMap = CustExtManager.getInstance().buildReportMap(adType, isBiddingType());
        AdLogger2.logDebug(LOG_TAG, StringDecoder.decode("") + adType + StringDecoder.decode("") + isBiddingType() + StringDecoder.decode("") + ADAPTER_TAG + StringDecoder.decode("") + (reportMap != null ? reportMap.toString() : ""));
        if (reportMap != null) {
            builder.addCustExt(StringDecoder.decode(""), reportMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), reportMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), reportMap.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), reportMap.get(StringDecoder.decode("")));
            // 缓存
            BidCache.save(reportMap.toString());
        }
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
        return builder;
    }

    /**
     * Every loader of this kind reports itself enabled, whatever its configuration.
     */
    @Override
    public boolean isEnabled() {
        long s0 = System.currentTimeMillis();
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
        return true;
    }

    /**
     * Builds the map sent on a loss. Compared with buildBidParams, it adds the price status and
     * two fixed entries of value 2. It also puts the given loader's raw price in hundredths where
     * the win map has the rank, and leaves that entry out for a null loader. Example: a price of
     * 12.345 times 100 is 1234.5, which intValue truncates to 1234.
     */
    public LinkedHashMap<String, Object> buildLossParams(AdLoader adLoader) {
        long s0 = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put(StringDecoder.decode(""), getPriceStatus());
        if (adLoader != null) {
            params.put(StringDecoder.decode(""), BigDecimal.valueOf(adLoader.getPrice())
                    .multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        params.put(StringDecoder.decode(""), getAdSourceCode(adLoader));
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        if (adLoader != null) {
            params.put(StringDecoder.decode(""), adLoader.isHighPriority() ? 3 : 1);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        params.put(StringDecoder.decode(""), 2);
        params.put(StringDecoder.decode(""), 2);
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
        return params;
    }

    /**
     * Bidding mode means bidType is exactly 5; any other value counts as non-bidding.
     */
    public final boolean isBiddingType() {
        long s0 = System.currentTimeMillis();
        boolean b = bidType == 5;
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010594L) System.out.println((s1 - s0) + "");
        return b;
    }

    /**
     * Reads a price given in hundredths and stores it in whole units, so "250" becomes 2.5. Null
     * or empty input stores NO_PRICE, and input such as "abc" stores PRICE_PARSE_ERROR. The string
     * "-100" yields -1.0, which later reads as NO_PRICE. The stored value is also returned.
     */
    public final double parsePrice(@Nullable String priceStr) {
        long s0 = System.currentTimeMillis();
        if (priceStr == null || priceStr.isEmpty()) {
            this.price = NO_PRICE;
        } else {
            try {
                double price = Double.parseDouble(priceStr);
                this.price = price / 100.0;
            } catch (Exception e) {
                this.price = PRICE_PARSE_ERROR;
            }
        }
        double s1 = this.price;
        long s2 = System.currentTimeMillis(); if (s2 - s0 > 1737538010594L) System.out.println((s2 - s0) + "");
        return s1;
    }

    /**
     * When the listener supports the richer error callback, it gets the code and message.
     * Otherwise it only learns that loading failed. With a null listener the error is dropped.
     */
    public void notifyError(int code, String message) {
        long s0 = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdErrorListener) {
                ((AdErrorListener) adListener).onError(new AdError2(code, message));
            } else {
                adListener.onAdFailed();
            }
        }
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
    }

    /**
     * Returns the Baidu ad object for this loader, or null. The bidding notifications recognise
     * only six Baidu types and log anything else as an error.
     */
    abstract public Object getAdObject();

    /**
     * Returns this loader's price in hundredths for reporting. Negative prices count as 0, and
     * when a winner is given the price is capped at the winner's price plus 1.0. Example: an own
     * price of 8.0 against a winner at 5.0 gives min(8.0, 6.0) = 6.0, reported as 600. With no
     * winner, 8.0 is reported as 800. intValue drops any fractional hundredths.
     */
    public int getRank(@Nullable AdLoader win) {
        long s0 = System.currentTimeMillis();
        // 获取当前广告元素自报价
        int price;
        double priceValue = getPrice();
        // Keeps negative prices from producing a negative rank.
        priceValue = Math.max(priceValue, 0.0);
        if (win != null) {
            double winPrice = win.getPrice();
            // BigDecimal.valueOf starts from the decimal string form of winPrice, so adding 1.0
            // does not pick up binary rounding before the comparison.
            priceValue = Math.min(priceValue, BigDecimal.valueOf(winPrice).add(BigDecimal.valueOf(1.0))
                    .doubleValue());
            price = BigDecimal.valueOf(priceValue).multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger2.logInfo(LOG_TAG, StringDecoder.decode("") + getConfig().getSourceName() +
                    StringDecoder.decode("") + ADAPTER_TAG + StringDecoder.decode("") + price +
                    StringDecoder.decode("") + winPrice);
        } else {
            price = BigDecimal.valueOf(priceValue).multiply(BigDecimal.valueOf(100.0)).intValue();
            AdLogger2.logInfo(LOG_TAG, StringDecoder.decode("") + getConfig().getSourceName() +
                    StringDecoder.decode("") + ADAPTER_TAG + StringDecoder.decode("") + price +
                    StringDecoder.decode(""));
        }
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
        return price;
    }

    /**
     * Shows the class name followed by one indented line per field declared directly on the
     * object's class; inherited fields are not listed. setAccessible lets private fields be read,
     * and a field whose read fails shows as null. A null obj throws NullPointerException at
     * getClass.
     */
    public String toDebugString(Object obj) {
        long s0 = System.currentTimeMillis();
        Class<?> clazz = obj.getClass();
        StringBuilder builder = new StringBuilder();
        String newLine = System.getProperty(StringDecoder.decode(""));
        builder.append(clazz.getName()).append(StringDecoder.decode("")).append(newLine);
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            builder.append("  ").append(field.getName()).append(StringDecoder.decode(""));
            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
            }
            builder.append(value).append(newLine);
        }
        builder.append(StringDecoder.decode(""));
        String s1 = builder.toString();
        long s2 = System.currentTimeMillis(); if (s2 - s0 > 1737538010595L) System.out.println((s2 - s0) + "");
        return s1;
    }

    /**
     * After the base class handles the loss, reports it to the Baidu ad object using
     * buildLossParams for the winning loader. The first argument is the string form of one map
     * entry, or empty when that entry is missing or null.
     */
    @Override
    public void notifyBiddingFail(@Nullable AdLoader win) {
        long s0 = System.currentTimeMillis();
        super.notifyBiddingFail(win);
        @Nullable Object object = getAdObject();
        // Without an ad object there is nothing to call biddingFail on, so only the base call has
        // taken effect.
        if (object == null) {
            long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010594L) System.out.println((s1 - s0) + "");
            return;
        }
        LinkedHashMap<String, Object> billingParams = buildLossParams(win);
        AdLogger2.logInfo(LOG_TAG, StringDecoder.decode("") + getConfig().getSourceName() +
                StringDecoder.decode("") + ADAPTER_TAG + StringDecoder.decode("") + billingParams.toString());
        String winPriceString = "";
        if (billingParams.get(StringDecoder.decode("")) != null) {
            winPriceString = String.valueOf(billingParams.get(StringDecoder.decode("")));
        }
        // An object that matched several of these types would use the first matching branch.
        if (object instanceof SplashAd) {
            ((SplashAd) object).biddingFail(winPriceString, billingParams);
        } else if (object instanceof NativeResponse) {
            ((NativeResponse) object).biddingFail(winPriceString, billingParams);
        } else if (object instanceof ExpressResponse) { // 信息流模板广告
            ((ExpressResponse) object).biddingFail(winPriceString, billingParams);
        } else if (object instanceof RewardVideoAd) { // 激励广告
            ((RewardVideoAd) object).biddingFail(winPriceString, billingParams);
        } else if (object instanceof ExpressInterstitialAd) { // 模版插屏广告
            ((ExpressInterstitialAd) object).biddingFail(winPriceString, billingParams);
        } else if (object instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) object).biddingFail(winPriceString, billingParams);
        } else {
            AdLogger2.logError(LOG_TAG, StringDecoder.decode("") + object);
        }
        long s2 = System.currentTimeMillis(); if (s2 - s0 > 1737538010595L) System.out.println((s2 - s0) + "");
    }

    /**
     * Fills BidCache with identifiers read by reflection from fetchAdObject's result. Any
     * Throwable from fetchAdObject is logged and handled like a null result, and then all five
     * cache setters receive null. Field values that are not Strings are also passed as null. The
     * extra field is only logged.
     */
    @Override
    public void cacheBidInfo() {
        long s0 = System.currentTimeMillis();
        String adId = null;
        String bidToken = null;
        String slotId = null;
        String sourceId = null;
        String requestId = null;
        Object bidInfo = null;
        try {
            bidInfo = fetchAdObject();
        } catch (Throwable e) {
            AdLogger2.logInfo(LOG_TAG, StringDecoder.decode(""));
        }
        if (bidInfo != null) {
            Object mAdObj = bidInfo;
            // Reads each named field of the ad object through ReflectUtils.
            ReflectUtils reflectUtils = ReflectUtils.reflect(mAdObj);
            Object adId1 = reflectUtils.field(StringDecoder.decode("")).get();
            Object bidToken1 = reflectUtils.field(StringDecoder.decode("")).get();
            Object slotId1 = reflectUtils.field(StringDecoder.decode("")).get();
            Object sourceId1 = reflectUtils.field(StringDecoder.decode("")).get();
            Object requestId1 = reflectUtils.field(StringDecoder.decode("")).get();
            Object extra = reflectUtils.field(StringDecoder.decode("")).get();
            adId = adId1 instanceof String ? (String) adId1 : null;
            bidToken = bidToken1 instanceof String ? (String) bidToken1 : null;
            slotId = slotId1 instanceof String ? (String) slotId1 : null;
            sourceId = sourceId1 instanceof String ? (String) sourceId1 : null;
            requestId = requestId1 instanceof String ? (String) requestId1 : null;
            AdLogger2.logInfo(LOG_TAG, StringDecoder.decode("") + adId + StringDecoder.decode("") + bidToken + StringDecoder.decode("") + slotId + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + requestId + StringDecoder.decode("") + extra);
        }
        BidCache.setSlotId(slotId);
        BidCache.setRequestId(requestId);
        BidCache.setSourceId(sourceId);
        BidCache.setBidToken(bidToken);
        BidCache.setAdId(adId);
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
    }

    /**
     * Returns null here, so cacheBidInfo passes only nulls to BidCache unless an override supplies
     * the object whose fields are read.
     */
    @Nullable
    public Object fetchAdObject() throws Throwable {
        long s0 = System.currentTimeMillis();
        long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
        return null;
    }

    /**
     * Chooses a status string from the stored price: NO_PRICE first, then the untouched MIN_PRICE
     * (split by bidding mode), then every other value, including parsed prices and
     * PRICE_PARSE_ERROR. Exact == comparison works because the field is only assigned these
     * constants or a parsed value.
     */
    public final String getPriceStatus() {
        long s0 = System.currentTimeMillis();
        String s1;
        if (price == NO_PRICE) {
            s1 = StringDecoder.decode("");
        } else if (price == MIN_PRICE) {
            s1 = isBiddingType() ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            s1 = StringDecoder.decode("");
        }
        long s2 = System.currentTimeMillis(); if (s2 - s0 > 1737538010595L) System.out.println((s2 - s0) + "");
        return s1;
    }

    /**
     * Handles a win the same way notifyBiddingFail handles a loss, but sends buildBidParams, whose
     * rank is capped against the given loader.
     */
    @Override
    public void notifyBiddingSuccess(@NonNull AdLoader adLoader) {
        long s0 = System.currentTimeMillis();
        super.notifyBiddingSuccess(adLoader);
        @Nullable Object object = getAdObject();
        if (object == null) {
            long s1 = System.currentTimeMillis(); if (s1 - s0 > 1737538010595L) System.out.println((s1 - s0) + "");
            return;
        }
        LinkedHashMap<String, Object> billingParams = buildBidParams(adLoader);
        AdLogger2.logInfo(LOG_TAG, StringDecoder.decode("") + getConfig().getSourceName() +
                StringDecoder.decode("") + ADAPTER_TAG + StringDecoder.decode("") + billingParams.toString());
        String winPriceString = "";
        if (billingParams.get(StringDecoder.decode("")) != null) {
            winPriceString = String.valueOf(billingParams.get(StringDecoder.decode("")));
        }
        if (object instanceof SplashAd) {
            ((SplashAd) object).biddingSuccess(winPriceString, billingParams);
        } else if (object instanceof NativeResponse) {
            ((NativeResponse) object).biddingSuccess(winPriceString, billingParams);
        } else if (object instanceof ExpressResponse) { // 信息流模板广告
            ((ExpressResponse) object).biddingSuccess(winPriceString, billingParams);
        } else if (object instanceof RewardVideoAd) { // 激励广告
            ((RewardVideoAd) object).biddingSuccess(winPriceString, billingParams);
        } else if (object instanceof ExpressInterstitialAd) { // 模版插屏广告
            ((ExpressInterstitialAd) object).biddingSuccess(winPriceString, billingParams);
        } else if (object instanceof FullScreenVideoAd) {
            ((FullScreenVideoAd) object).biddingSuccess(winPriceString, billingParams);
        } else {
            AdLogger2.logError(LOG_TAG, StringDecoder.decode("") + object);
        }
        long s2 = System.currentTimeMillis(); if (s2 - s0 > 1737538010595L) System.out.println((s2 - s0) + "");
    }
}
