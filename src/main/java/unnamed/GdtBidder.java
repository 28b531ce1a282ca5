/*
 * Builds and sends a server-to-server bid request for a GDT ad slot, then hands the reply to a
 * BidCallback as a GDTS2SBiddingBean.Resp. requestBid picks one of two transports from
 * AdConfigManager's whitelist flag. One is a protobuf request sent through ProtoRequest. The other
 * is a JSON body posted with Volley, whose JSON reply is copied field by field into the same Resp
 * type. Both paths fill in the same app, screen, network, device-id and SDK details through the
 * shared helpers at the bottom of the class, and the single instance is reached through
 * getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通竞价处理类：
 * 负责发起竞价请求，支持 Protobuf 和 JSON 两种获取竞价结果的方式。
 *
 * <p>上层调用 {@link #requestBid} 即可完成竞价请求。
 */
public final class GdtBidder extends BaseAdSource {
    /**
     * The first constant is the package name checked by isWxInstalled; the other two name the
     * class and the static field that getOpenSdkVersion reads by reflection.
     */
    private static final String WX_PACKAGE_NAME;
    private static final String VERSION_FIELD_NAME;
    private static final String SDK_CLASS_NAME;

    static {
        // These are resolved once, during class initialisation, so every static helper below sees
        // them already set.
        WX_PACKAGE_NAME = StringDecoder.decode("");
        VERSION_FIELD_NAME = StringDecoder.decode("");
        SDK_CLASS_NAME = StringDecoder.decode("");
    }

    /**
     * Holder idiom: INSTANCE is built the first time BidderHolder is touched, and JVM class
     * initialisation guarantees it is built once, even when several threads call at the same
     * moment.
     */
    public static class BidderHolder {
        private static final GdtBidder INSTANCE = new GdtBidder();

        private BidderHolder() {
        }

        public static GdtBidder getInstance() {
            long startTime = System.currentTimeMillis();
            GdtBidder instance = INSTANCE;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538014325L) {
                System.out.println(endTime - startTime + "");
            }
            return instance;
        }
    }

    /**
     * Delegates to the holder, so the outer class can be loaded without creating the bidder.
     */
    public static GdtBidder getInstance() {
        long startTime = System.currentTimeMillis();
        GdtBidder instance = BidderHolder.getInstance();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
        return instance;
    }

    /**
     * The application context goes to BaseAdSource. The `context` passed to ProtoRequest in
     * requestBidViaProtobuf is not declared in this class, so it comes from the superclass.
     */
    private GdtBidder() {
        super(AppCore.getApplication());
    }

    /**
     * Always returns null, so any caller that uses the channel name must handle null.
     */
    @Override
    public String getChannelName() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
        return null;
    }

    /**
     * 发起竞价请求，结果通过回调异步返回。
     *
     * @param appId    广点通应用 ID
     * @param posId    广点通广告位 ID
     * @param buyerId  买家标识
     * @param bidToken 竞价令牌
     * @param callback 结果回调，竞价结果以 GDTS2SBiddingBean.Resp 返回
     */
    public void requestBid(String appId, String posId, String buyerId, String bidToken, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // The whitelist flag picks the JSON path, which is the only one that sends bidToken;
        // otherwise the protobuf path runs and bidToken is dropped. Either way the result arrives
        // later through callback, not by return.
        if (AdConfigManager.getInstance().isWhitelistEnabled()) {
            requestBidding(appId, posId, buyerId, bidToken, callback);
        } else {
            requestBidViaProtobuf(appId, posId, buyerId, callback);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Assembles the Req from four nested messages (Ext, App, Imp, Device) and runs it as a
     * ProtoRequest. The callback's onSuccess or onFail is called from the request's handlers,
     * never from this method directly.
     */
    private void requestBidViaProtobuf(String appId, String posId, String buyerId, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // Computed once and placed in Device.connectiontype; see getConnectionType for the code
        // values.
        int networkType = getConnectionType();
        // Ext carries the buyer id, the isWxInstalled flag, the reflected open SDK version and the
        // GDT SDK info for this posId.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtoStrings.wrap(buyerId))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtoStrings.wrap(appId))
                .setBundle(ProtoStrings.wrap(AppUtils.getAppPackageName()))
                .setName(ProtoStrings.wrap(resolveAppName(AppCore.getApplication())))
                .build();
        // The video size in the impression uses the app screen height and width, not the full
        // screen height that Device uses below.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringDecoder.decode(""))
                .setTagid(ProtoStrings.wrap(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        // Device identifiers are sent three ways: ifa from getImei, plus oaid and androidId inside
        // DeviceExt.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtoStrings.wrap(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(networkType)
                .setIfa(ProtoStrings.wrap(DeviceInfo2.getImei(AppCore.getApplication())))
                .setMake(ProtoStrings.wrap(Build.MANUFACTURER))
                .setModel(ProtoStrings.wrap(Build.MODEL))
                .setOsv(ProtoStrings.wrap(Build.VERSION.RELEASE))
                .setOs(StringDecoder.decode(""))
                .setDevicetype(StringDecoder.decode(""))
                .setLanguage(StringDecoder.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringDecoder.decode(""))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ProtoStrings.wrap(AppCore.getCache().getOaid()))
                        .setAndroidId(ProtoStrings.wrap(DeviceParams.getDeviceId(AppCore.getApplication())))
                        .build())
                .build();
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();
        // The default Resp instance tells ProtoRequest which message type to decode the reply
        // into.
        GDTS2SBiddingBean.Resp defaultInstance = GDTS2SBiddingBean.Resp.getDefaultInstance();
        // The sign string comes from the status-gated IMEI joined with a timestamp by
        // DeviceParams.concatWithTimestamp. The retry count is set to 1.
        ProtoRequest request = ProtoRequest.<GDTS2SBiddingBean.Resp>newBuilder(context, defaultInstance)
                .setRequest(req)
                .setSign(DeviceParams.concatWithTimestamp(DeviceParams.getStatusGatedImei(), StringDecoder.decode(""), StringDecoder.decode("")))
                .setRetryCount(1)
                .setOnSuccess(resp -> {
                    long start2 = System.currentTimeMillis();
                    // The reply is turned into text by JsonFormat only in debuggable builds, so
                    // release builds skip that conversion.
                    if (AdLogger3.isDebuggable()) {
                        AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                    long end2 = System.currentTimeMillis();
                    if (end2 - start2 > 1737538014326L) {
                        System.out.println(end2 - start2 + "");
                    }
                })
                .setOnError(error -> {
                    long start2 = System.currentTimeMillis();
                    // Only the error's message is passed on, and it may be null.
                    callback.onFail(error.getMessage());
                    long end2 = System.currentTimeMillis();
                    if (end2 - start2 > 1737538014326L) {
                        System.out.println(end2 - start2 + "");
                    }
                })
                .build();
        // Starts the request and returns at once; the result reaches the caller through the
        // handlers above.
        request.execute();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Fills a BidRequestBody object that mirrors the protobuf fields, adding bidToken and an IMEI
     * hash. It serialises the object with FastJSON and posts it through Volley, then maps the JSON
     * reply into a Resp, so callers get the same type on both paths.
     */
    private void requestBidding(String appId, String posId, String buyerId, String bidToken, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        BidRequestBody bidReq = new BidRequestBody();
        // The same session id is used both for the whole request and as the single slot's id.
        bidReq.sessionId = StatReporter.getSessionId();
        BidRequestBody.AdSlot2 adSlot = new BidRequestBody.AdSlot2();
        adSlot.id = StatReporter.getSessionId();
        adSlot.format = StringDecoder.decode("");
        BidRequestBody.AdSlot2.ScreenSize size = new BidRequestBody.AdSlot2.ScreenSize();
        size.height = ScreenUtils.getAppScreenHeight();
        size.width = ScreenUtils.getAppScreenWidth();
        adSlot.screenSize = size;
        adSlot.positionId = posId;
        List<BidRequestBody.AdSlot2> slots = new ArrayList<>();
        slots.add(adSlot);
        bidReq.slots = slots;
        BidRequestBody.AppInfo app = new BidRequestBody.AppInfo();
        app.appId = appId;
        app.packageName = AppUtils.getAppPackageName();
        app.appName = resolveAppName(AppCore.getApplication());
        bidReq.appInfo = app;
        BidRequestBody.DeviceInfo2 deviceInfo = new BidRequestBody.DeviceInfo2();
        deviceInfo.userAgent = DeviceInfo2.getUserAgent();
        deviceInfo.height = ScreenUtils.getScreenHeight();
        deviceInfo.width = ScreenUtils.getAppScreenWidth();
        deviceInfo.connectionType = getConnectionType();
        deviceInfo.imei = DeviceInfo2.getImei(AppCore.getApplication());
        // Must come after imei is assigned, because the hash is taken from that field.
        deviceInfo.imeiHash = HashUtil.hash(deviceInfo.imei);
        deviceInfo.bidToken = bidToken;
        deviceInfo.make = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.os = StringDecoder.decode("");
        deviceInfo.osv = Build.VERSION.RELEASE;
        deviceInfo.deviceType = StringDecoder.decode("");
        deviceInfo.language = StringDecoder.decode("");
        BidRequestBody.DeviceInfo2.DeviceExtra deviceExtra = new BidRequestBody.DeviceInfo2.DeviceExtra();
        deviceExtra.extra = StringDecoder.decode("");
        deviceInfo.deviceExtra = deviceExtra;
        BidRequestBody.DeviceInfo2.DeviceIds deviceIds = new BidRequestBody.DeviceInfo2.DeviceIds();
        deviceIds.oaid = AppCore.getCache().getOaid();
        deviceIds.androidId = DeviceParams.getDeviceId(AppCore.getApplication());
        deviceInfo.deviceIds = deviceIds;
        bidReq.deviceInfo = deviceInfo;
        BidRequestBody.SdkInfo sdkInfo = new BidRequestBody.SdkInfo();
        sdkInfo.buyerId = buyerId;
        sdkInfo.wxInstalled = isWxInstalled();
        sdkInfo.openSdkVersion = getOpenSdkVersion();
        sdkInfo.gdtSdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        bidReq.sdkInfo = sdkInfo;
        // bodyStr is passed to JsonObjectRequest as the URL and is repeated in every log line for
        // this request.
        String bodyStr = StringDecoder.decode("");
        try {
            // 使用 FastJSON 将 bidReq 对象转换为发送给服务器的JSON格式请求体，并记录日志
            JSONObject requestBodyJson = new JSONObject(JSON.toJSONString(bidReq));
            AdLogger3.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + bodyStr);
            AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + requestBodyJson.toString());
            AdLogger3.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
            // Method 1 is Volley's POST. Both listeners run later, when the queue delivers the
            // reply or the error.
            DeviceInfo4.createQueue(AppCore.getApplication())
                    .add(new JsonObjectRequest(1, bodyStr, requestBodyJson, response -> {
                        long start2 = System.currentTimeMillis();
                        AdLogger3.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + bodyStr);
                        AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                        AdLogger3.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                        try {
                            // Each top-level field falls back to the empty string when its key is
                            // missing, so a reply with no fields still builds a valid Resp.
                            GDTS2SBiddingBean.Resp.Builder result = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(response.optString(StringDecoder.decode(""), ""))
                                    .setBidid(response.optString(StringDecoder.decode(""), ""))
                                    .setCur(response.optString(StringDecoder.decode(""), ""))
                                    .setToken(response.optString(StringDecoder.decode(""), ""))
                                    .setNbr(response.optString(StringDecoder.decode(""), ""));
                            // A missing or empty seatbid array leaves the result with no seat
                            // bids, and it is still delivered through onSuccess.
                            JSONArray seatbids = response.optJSONArray(StringDecoder.decode(""));
                            if (seatbids != null && seatbids.length() > 0) {
                                for (int i = 0; i < seatbids.length(); i++) {
                                    JSONObject seatbidObj = seatbids.optJSONObject(i);
                                    // Array entries that are not JSON objects give null from
                                    // optJSONObject and are skipped, so one bad entry does not
                                    // fail the whole reply.
                                    if (seatbidObj != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBid = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatbidObj.optString(StringDecoder.decode(""), ""));
                                        JSONArray bids = seatbidObj.optJSONArray(StringDecoder.decode(""));
                                        if (bids != null && bids.length() > 0) {
                                            for (int j = 0; j < bids.length(); j++) {
                                                JSONObject bidObj = bids.optJSONObject(j);
                                                // Non-object bid entries are skipped in the same
                                                // way; each valid one is built and added to its
                                                // seat.
                                                if (bidObj != null) {
                                                    // The price string goes through Double.parseDouble.
                                                    // A non-numeric value throws NumberFormatException,
                                                    // which the catch below turns into onFail, so no
                                                    // partial result is delivered. A missing h or w
                                                    // falls back to the size sent in the request; for
                                                    // example, a bid with no h key gets
                                                    // deviceInfo.height, say 2340.
                                                    GDTS2SBiddingBean.Bid.Builder bid = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                            .setLurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setNurl(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setId(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setImpid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setCid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setCrid(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setBundle(bidObj.optString(StringDecoder.decode(""), ""))
                                                            .setH(bidObj.optInt(StringDecoder.decode(""), bidReq.deviceInfo.height))
                                                            .setW(bidObj.optInt(StringDecoder.decode(""), bidReq.deviceInfo.width));
                                                    seatBid.addBid(bid.build());
                                                }
                                            }
                                        }
                                        result.addSeatbid(seatBid.build());
                                    }
                                }
                            }
                            // Called only after every seat and bid has been copied into the
                            // builder.
                            callback.onSuccess(result.build());
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                        long end2 = System.currentTimeMillis();
                        if (end2 - start2 > 1737538014326L) {
                            System.out.println(end2 - start2 + "");
                        }
                    }, error -> {
                        long start2 = System.currentTimeMillis();
                        // When Volley supplies no error object, the decoded default message is
                        // reported instead of null.
                        String errorMsg = StringDecoder.decode("");
                        if (error != null) {
                            errorMsg = error.getMessage();
                        }
                        AdLogger3.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + bodyStr);
                        AdLogger3.logMessage(StringDecoder.decode(""), StringDecoder.decode("") + errorMsg);
                        AdLogger3.logSeparator(StringDecoder.decode(""), StringDecoder.decode(""));
                        // Called after the failure is logged, so the log entry comes before any
                        // work the callback does.
                        callback.onFail(errorMsg);
                        long end2 = System.currentTimeMillis();
                        if (end2 - start2 > 1737538014326L) {
                            System.out.println(end2 - start2 + "");
                        }
                    }));
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Tries AppUtils first and falls back to the application label from PackageManager, each step
     * in its own try so that a failure in one does not skip the other. If both fail it returns
     * whatever the first step left: the empty string, or null if AppUtils returned null.
     */
    private String resolveAppName(Context context) {
        long startTime = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
        return appName;
    }

    /**
     * A null or empty name returns false without querying PackageManager. Any Throwable from the
     * lookup also returns false, including the exception thrown for a package that is not
     * installed.
     */
    public static boolean isPackageInstalled(String packageName) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageName)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538014326L) {
                System.out.println(endTime - startTime + "");
            }
            return false;
        }
        try {
            PackageInfo packageInfo = AppCore.getApplication().getPackageManager().getPackageInfo(packageName, 256);
            boolean result = packageInfo != null;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538014326L) {
                System.out.println(endTime - startTime + "");
            }
            return result;
        } catch (Throwable throwable) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538014326L) {
                System.out.println(endTime - startTime + "");
            }
            return false;
        }
    }

    /**
     * Returns false whenever isPackageInstalled does, including when the decoded package name is
     * empty.
     */
    public static boolean isWxInstalled() {
        long startTime = System.currentTimeMillis();
        boolean result = isPackageInstalled(WX_PACKAGE_NAME);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Maps NetworkUtils types to integer codes: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. Every other
     * type, and any exception, leaves the value at 0. For example, a 5G connection is not listed,
     * so it is reported as 0.
     */
    private int getConnectionType() {
        long startTime = System.currentTimeMillis();
        int connectionType = 0;
        try {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectionType = 1;
            } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectionType = 2;
            } else if (type == NetworkUtils.NetworkType.NETWORK_2G) {
                connectionType = 4;
            } else if (type == NetworkUtils.NetworkType.NETWORK_3G) {
                connectionType = 5;
            } else if (type == NetworkUtils.NetworkType.NETWORK_4G) {
                connectionType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1737538014326L) {
            System.out.println(endTime - startTime + "");
        }
        return connectionType;
    }

    /**
     * Reads a static String field by reflection and returns the empty string if the class or field
     * is missing, if the value is null, or if it is not a String (the cast throws and the catch
     * returns "").
     */
    public static String getOpenSdkVersion() {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> clazz = Class.forName(SDK_CLASS_NAME);
            Field field = clazz.getDeclaredField(VERSION_FIELD_NAME);
            field.setAccessible(true);
            // For a static field, Field.get ignores its argument, so passing the Class object
            // works.
            Object value = field.get(clazz);
            if (value == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1737538014326L) {
                    System.out.println(endTime - startTime + "");
                }
                return "";
            } else {
                String version = (String) value;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1737538014326L) {
                    System.out.println(endTime - startTime + "");
                }
                return version;
            }
        } catch (Throwable throwable) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1737538014326L) {
                System.out.println(endTime - startTime + "");
            }
            return "";
        }
    }

}
