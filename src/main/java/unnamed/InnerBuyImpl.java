/*
 * Implements the in-app purchase functions on top of ActionApi, whose response and error listeners
 * follow Volley's style. It creates orders and passes decoded payment data to one of two payment
 * services, requests tokens, verifies codes, and fetches order status and lists. pay,
 * requestAuthToken and queryUserList send the user id as it is stored, so setUserId should be
 * called first. A timestamp, an accepted code, a refresh time and a sign string are kept in fields
 * and in MMKV. The constructor loads them, order and token responses and queryStatus write them,
 * and queryStatus drops them when the stored sign no longer matches one rebuilt from device and
 * app settings.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyImpl implements FunctionInnerBuy {

    private Application application;
    private ActionApi orderApi;
    /**
     * Set only by setUserId and never persisted, so it is null after construction until the caller
     * sets it.
     */
    private String userId;
    /**
     * A positive value lets queryStatus answer from memory. It is written by persistTimestamp and
     * by the status fetch, and reset to 0 when the sign changes.
     */
    private long timestamp;
    /**
     * Wall-clock millis of the last successful status fetch. It lets queryStatus skip the network
     * for the rest of that day.
     */
    private long refreshTime;
    /**
     * The last code the server accepted, or the one the status fetch returned. When it is
     * non-empty, verifyCode compares against it locally instead of calling the server.
     */
    private String cachedCode;
    /**
     * The sign loaded at construction, which queryStatus compares with a freshly built sign. Only
     * the constructor assigns this field.
     */
    private String cachedSign;

    public InnerBuyImpl(Application application) {
        this.application = application;
        this.orderApi = new ActionApi(application);
        // Restores persisted state so status and code checks survive restarts. The timestamp
        // defaults to 0 and the code to an empty string when absent, which makes queryStatus and
        // verifyCode treat them as not yet known.
        MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));
        this.timestamp = mmkv.decodeLong(StringDecoder.decode(""), 0L);
        this.refreshTime = mmkv.decodeLong(StringDecoder.decode(""));
        this.cachedCode = mmkv.decodeString(StringDecoder.decode(""), "");
        this.cachedSign = mmkv.decodeString(StringDecoder.decode(""));
    }

    /**
     * Store and key names used by persistTimestamp and clearCache.
     */
    private static final String storeName = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String codeKey = StringDecoder.decode("");
    private static final String tokenKey = StringDecoder.decode("");
    private static final String signKey = StringDecoder.decode("");

    /**
     * Concatenates the device id from the device-info JSON, the app key and the config value with
     * no separator. For example, "d1" + "k" + "v" gives "d1kv". A change in any of the three
     * produces a different string, which queryStatus takes as a reason to discard cached values.
     */
    private String buildSign() {
        long s1x = System.currentTimeMillis();
        JSONObject deviceInfo = DeviceParams.buildDeviceInfoJson(application);
        String deviceId = deviceInfo.optString(StringDecoder.decode(""));
        String sign = deviceId + AppCore.getAppKey() + AppCore.getConfig().getValue();
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return sign;
    }

    @Override
    public String getUserId() {
        long s1x = System.currentTimeMillis();
        String r1x = userId;
        if (System.currentTimeMillis() - s1x > 1737538006378L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return r1x;
    }

    /**
     * Receives the time read from order and token responses. It stores the time in memory and in
     * the store, together with the sign of the current device and config, so a later queryStatus
     * can tell whether the value belongs to the same setup. The in-memory cachedSign is not
     * updated here.
     */
    private void persistTimestamp(long time) {
        long s1x = System.currentTimeMillis();
        this.timestamp = time;
        MMKV mmkv = KeyValueStoreManager.getMmkv(storeName);
        mmkv.encode(timestampKey, time);
        mmkv.encode(signKey, buildSign());
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    /**
     * Removes every key in the store, not only the ones this class writes. Only queryStatus calls
     * it, when the sign changes.
     */
    private void clearCache() {
        long s1x = System.currentTimeMillis();
        MMKV mmkv = KeyValueStoreManager.getMmkv(storeName);
        mmkv.clearAll();
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void pay(PayParams payParams,
                    SuccessCallback<PayResult> callback,
                    ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        payInternal(ActivityUtils.getTopActivity(), 1, payParams, callback, onError);
        if (System.currentTimeMillis() - s1x > 1737538006378L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void payInternal(Activity activity, int payMode,
                         PayParams payParams,
                         SuccessCallback<PayResult> callback,
                         ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        // Only modes 0, 1 and 2 are accepted. Any other mode fails at once with code -1, and no
        // request is sent.
        if (payMode != 0 && payMode != 1 && payMode != 2) {
            onError.onError(new ApiError(-1, StringDecoder.decode("")));
            if (System.currentTimeMillis() - s1x > 1737538006378L){
                System.out.println((System.currentTimeMillis() - s1x)+"");
            }
            return;
        }

        // Mode 0 is handled the same way as mode 1
        int effectivePayMode = (payMode == 0) ? 1 : payMode;

        // userId is sent as stored, so it is null if setUserId was never called. The effective
        // mode goes to the server, so mode 0 is sent as 1.
        orderApi.createPay(userId,
                payParams.getProductId(),
                payParams.getPrice(),
                effectivePayMode,
                payParams.getExtra(),
                new Callbacks.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        long s1x1x = System.currentTimeMillis();
                        if (response == null) {
                            onError.onError(new ApiError(-1, StringDecoder.decode("")));
                            if (System.currentTimeMillis() - s1x1x > 1737538006377L){
                                System.out.println((System.currentTimeMillis() - s1x1x)+"");
                            }
                            return;
                        }

                        // optString and optLong turn missing fields into an empty string and 0, so
                        // no exception is raised here.
                        String orderId = response.optString(StringDecoder.decode(""));
                        String payInfo = response.optString(StringDecoder.decode(""));
                        long newTime = response.optLong(StringDecoder.decode(""));
                        // The time is saved before the payment starts. It is therefore kept even
                        // if decoding or the payment fails later.
                        InnerBuyImpl.this.persistTimestamp(newTime);
                        try {
                            // A decode failure, or an exception thrown while starting either
                            // service, lands in the catch below and is reported as code -1.
                            String rawPayInfo = StringCodec.decodeString(payInfo);
                            if (effectivePayMode == 1) {
                                // Mode 1 uses the application context, not the passed activity,
                                // and does not pass the order id to the service.
                                ServiceLocator.get(AppPayService.class).payWithWeChat(
                                        getApplication(),
                                        rawPayInfo,
                                        new ActionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                long s1x2x = System.currentTimeMillis();
                                                // Success is logged with the order id and given to
                                                // the caller as a PayResult holding that id. It is
                                                // then reported as status 200 with an empty message.
                                                AdLogger2.logMessage(orderId);
                                                PayResult result = new PayResult();
                                                result.setOrderId(orderId);
                                                callback.onSuccess(result);
                                                InnerBuyImpl.this.reportEvent(orderId, effectivePayMode, 200, "");
                                                if (System.currentTimeMillis() - s1x2x > 1737538006376L){
                                                    System.out.println((System.currentTimeMillis() - s1x2x)+"ms)");
                                                }
                                            }

                                            @Override
                                            public void onError(int errorCode, String errorMsg) {
                                                long s1x2x = System.currentTimeMillis();
                                                AdLogger2.logCodeMessage(errorCode, errorMsg);
                                                // The service's code and message go unchanged both
                                                // to the caller and to reportEvent, so the event
                                                // records the real failure code.
                                                onError.onError(new ApiError(errorCode, errorMsg));
                                                InnerBuyImpl.this.reportEvent(orderId, effectivePayMode, errorCode, errorMsg);
                                                if (System.currentTimeMillis() - s1x2x > 1737538006377L){
                                                    System.out.println((System.currentTimeMillis() - s1x2x)+"ms)");
                                                }
                                            }
                                        }
                                );
                            } else if (effectivePayMode == 2) {
                                // Mode 2 needs the activity and the order id in addition to the
                                // decoded payment info. Its outcome is handled the same way as in
                                // mode 1.
                                ServiceLocator.get(AuthPayApi.class).pay(
                                        activity,
                                        rawPayInfo,
                                        orderId,
                                        new ActionCallbackAlt() {
                                            @Override
                                            public void onSuccess() {
                                                long s1x2x = System.currentTimeMillis();
                                                AdLogger2.logMessage(orderId);
                                                PayResult result = new PayResult();
                                                result.setOrderId(orderId);
                                                callback.onSuccess(result);
                                                InnerBuyImpl.this.reportEvent(orderId, effectivePayMode, 200, "");
                                                if (System.currentTimeMillis() - s1x2x > 1737538006377L){
                                                    System.out.println((System.currentTimeMillis() - s1x2x)+"ms)");
                                                }
                                            }

                                            @Override
                                            public void onError(int errorCode, String errorMsg) {
                                                long s1x2x = System.currentTimeMillis();
                                                AdLogger2.logCodeMessage(errorCode, errorMsg);
                                                onError.onError(new ApiError(errorCode, errorMsg));
                                                InnerBuyImpl.this.reportEvent(orderId, effectivePayMode, errorCode, errorMsg);
                                                if (System.currentTimeMillis() - s1x2x > 1737538006377L){
                                                    System.out.println((System.currentTimeMillis() - s1x2x)+"ms)");
                                                }
                                            }
                                        }
                                );
                            }
                        } catch (Exception e) {
                            // Reached only for exceptions thrown synchronously in the try. The
                            // event is not reported on this path.
                            AdLogger2.logCodeMessage(-1, StringDecoder.decode(""));
                            onError.onError(new ApiError(-1, StringDecoder.decode("")));
                        }
                        if (System.currentTimeMillis() - s1x1x > 1737538006377L){
                            System.out.println((System.currentTimeMillis() - s1x1x)+"");
                        }
                    }
                },
                error -> {
                    long s2x = System.currentTimeMillis();
                    // Network failures are converted with ApiError.fromVolley, logged with a fixed
                    // prefix plus the message, and forwarded. reportEvent is not called here.
                    ApiError apiError = ApiError.fromVolley(error);
                    AdLogger2.logCodeMessage(apiError.getCode(), StringDecoder.decode("") + apiError.getMessage());
                    onError.onError(apiError);
                    if (System.currentTimeMillis() - s2x > 1737538006379L){
                        System.out.println((System.currentTimeMillis() - s2x)+"");
                    }
                });
        if (System.currentTimeMillis() - s1x > 1737538006378L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void queryOrderStatus(String orderId,
                              SuccessCallback<OrderStatus> callback,
                              ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        orderApi.queryOrder(
                orderId,
                new Callbacks.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        long s1x1x = System.currentTimeMillis();
                        OrderStatus status = JSON.parseObject(response.toString(), OrderStatus.class);
                        if (status != null) {
                            callback.onSuccess(status);
                        } else {
                            onError.onError(new ApiError(-1, StringDecoder.decode("")));
                        }
                        if (System.currentTimeMillis() - s1x1x > 1737538006377L){
                            System.out.println((System.currentTimeMillis() - s1x1x)+"");
                        }
                    }
                },
                new Callbacks.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long s1x1x = System.currentTimeMillis();
                        onError.onError(ApiError.fromVolley(error));
                        if (System.currentTimeMillis() - s1x1x > 1737538006377L){
                            System.out.println((System.currentTimeMillis() - s1x1x)+"");
                        }
                    }
                });
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void requestAuthToken(PayParams payParams,
                        SuccessCallback<PayResult> callback,
                        ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        // A package check must pass before any request is sent. Otherwise the caller gets -1 and
        // no token is fetched.
        if (!PackageUtils.isPackageInstalled(application, StringDecoder.decode(""))) {
            onError.onError(new ApiError(-1, StringDecoder.decode("")));
            if (System.currentTimeMillis() - s1x > 1737538006378L){
                System.out.println((System.currentTimeMillis() - s1x)+"");
            }
            return;
        }
        orderApi.fetchToken(userId, payParams.getProductId(), 2, new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long s1x1x = System.currentTimeMillis();
                if (response == null) {
                    onError.onError(new ApiError(-1, StringDecoder.decode("")));
                    if (System.currentTimeMillis() - s1x1x > 1737538006377L){
                        System.out.println((System.currentTimeMillis() - s1x1x)+"");
                    }
                    return;
                }
                String encodedToken = response.optString(StringDecoder.decode(""));
                String orderId = response.optString(StringDecoder.decode(""));
                long newTime = response.optLong(StringDecoder.decode(""));
                // As in payInternal, the time is persisted before decoding, so it is kept even
                // when the token cannot be used.
                InnerBuyImpl.this.persistTimestamp(newTime);
                try {
                    String token = StringCodec.decodeString(encodedToken);
                    // Success is reported right after the token is opened, with the order id from
                    // the response. The result of the opened flow is not awaited, and no event is
                    // reported.
                    ServiceLocator.get(AuthPayApi.class).openUrl(AppCore.getApplication(), token);
                    PayResult result = new PayResult();
                    result.setOrderId(orderId);
                    callback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError.onError(new ApiError(-1, StringDecoder.decode("")));
                }
                if (System.currentTimeMillis() - s1x1x > 1737538006377L){
                    System.out.println((System.currentTimeMillis() - s1x1x)+"");
                }
            }
        }, error -> {
            long s2x = System.currentTimeMillis();
            onError.onError(ApiError.fromVolley(error));
            if (System.currentTimeMillis() - s2x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s2x)+"");
            }
        });
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void queryUserList(SuccessCallback<JSONArray> callback, ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        orderApi.fetchArray(userId, response -> {
            long s1x1x = System.currentTimeMillis();
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                callback.onSuccess(array);
            } else {
                onError.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - s1x1x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s1x1x)+"");
            }
        }, error -> {
            long s2x = System.currentTimeMillis();
            onError.onError(ApiError.fromVolley(error));
            if (System.currentTimeMillis() - s2x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s2x)+"");
            }
        });
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void verifyCode(String input,
                         SuccessCallback<String> callback,
                         ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        // Null or empty input fails with -1. This is the only check in the class that tolerates a
        // null onError.
        if (TextUtils.isEmpty(input)) {
            if (onError != null) {
                onError.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - s1x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s1x)+"");
            }
            return;
        }

        // A code that was already accepted is checked locally
        if (!TextUtils.isEmpty(cachedCode)) {
            if (cachedCode.equals(input)) {
                callback.onSuccess(StringDecoder.decode(""));
            } else {
                onError.onError(new ApiError(2, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - s1x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s1x)+"");
            }
            return;
        }

        orderApi.verifyCode(input, new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long s1x1x = System.currentTimeMillis();
                // A missing status field reads as 0 and ends in the final branch with code 0.
                int status = response.optInt(StringDecoder.decode(""));
                if (status == 1) {
                    // Only status 1 caches the input, in memory and in the store. From then on
                    // every call is answered locally by the branch above.
                    InnerBuyImpl.this.cachedCode = input;
                    MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));
                    mmkv.encode(StringDecoder.decode(""), input);
                    callback.onSuccess(StringDecoder.decode(""));
                } else if (status == 2) {
                    onError.onError(new ApiError(2, StringDecoder.decode("")));
                } else if (status == 3) {
                    onError.onError(new ApiError(3, StringDecoder.decode("")));
                } else {
                    onError.onError(new ApiError(0, StringDecoder.decode("")));
                }
                if (System.currentTimeMillis() - s1x1x > 1737538006378L){
                    System.out.println((System.currentTimeMillis() - s1x1x)+"");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long s1x1x = System.currentTimeMillis();
                // Network failures always map to code 500 with Volley's message, unlike the other
                // methods, which use ApiError.fromVolley.
                onError.onError(new ApiError(500, error.getMessage()));
                if (System.currentTimeMillis() - s1x1x > 1737538006378L){
                    System.out.println((System.currentTimeMillis() - s1x1x)+"");
                }
            }
        });
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void queryList(String param,
                      SuccessCallback<JSONArray> callback,
                      ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        orderApi.fetchArrayBy(param, response -> {
            long s1x1x = System.currentTimeMillis();
            JSONArray array = response.optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                callback.onSuccess(array);
            } else {
                onError.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            if (System.currentTimeMillis() - s1x1x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s1x1x)+"");
            }
        }, error -> {
            long s2x = System.currentTimeMillis();
            onError.onError(ApiError.fromVolley(error));
            if (System.currentTimeMillis() - s2x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s2x)+"");
            }
        });
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void setUserId(String uid) {
        long s1x = System.currentTimeMillis();
        this.userId = uid;
        if (System.currentTimeMillis() - s1x > 1737538006378L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void queryAllList(SuccessCallback<JSONArray> callback, ErrorCallback onError) {
        long s1x = System.currentTimeMillis();
        queryList(null, callback, onError);
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    @Override
    public void queryStatus(SuccessCallback<StatusInfo> callback) {
        long s1x = System.currentTimeMillis();
        // Cached values only hold for the sign they were stored with
        if (!TextUtils.isEmpty(cachedSign) && !buildSign().equals(cachedSign)) {
            InnerBuyImpl.this.clearCache();
            timestamp = 0L;
            cachedCode = "";
            refreshTime = 0L;
        }

        // A positive timestamp is enough to answer without a request, whatever refreshTime holds.
        if (timestamp > 0) {
            StatusInfo status = new StatusInfo();
            status.setTimestamp(timestamp);
            status.setCode(cachedCode);
            callback.onSuccess(status);
            if (System.currentTimeMillis() - s1x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s1x)+"");
            }
            return;
        }

        // Here timestamp is not positive, yet a fetch made earlier on the same day, as
        // TimeUtils.isSameDay judges it, is still reused. For example, a fetch at 09:00 that
        // returned time 0 means a call at 17:00 gets time 0 from memory, and a call the next day
        // fetches again.
        if (refreshTime > 0 && TimeUtils.isSameDay(System.currentTimeMillis(), refreshTime)) {
            StatusInfo status = new StatusInfo();
            status.setTimestamp(timestamp);
            status.setCode(cachedCode);
            callback.onSuccess(status);
            if (System.currentTimeMillis() - s1x > 1737538006379L){
                System.out.println((System.currentTimeMillis() - s1x)+"");
            }
            return;
        }

        orderApi.fetchStatus(new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long s1x1x = System.currentTimeMillis();
                // Reads the code and time. One specific code value is treated as no code and kept
                // as an empty string.
                String code = response.optString(StringDecoder.decode(""));
                long newTime = response.optLong(StringDecoder.decode(""));
                if (StringDecoder.decode("").equals(code)) {
                    code = "";
                }
                StatusInfo status = new StatusInfo();
                status.setTimestamp(newTime);
                status.setCode(code);
                // Memory is updated first. Then the same values, the new refresh time and the
                // current sign are written to the store, so the next construction sees a matching
                // set.
                InnerBuyImpl.this.setTimestamp(newTime);
                InnerBuyImpl.this.setCachedCode(code);
                InnerBuyImpl.this.setRefreshTime(System.currentTimeMillis());
                MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));
                mmkv.encode(StringDecoder.decode(""), newTime);
                mmkv.encode(StringDecoder.decode(""), code);
                mmkv.encode(StringDecoder.decode(""), InnerBuyImpl.this.getRefreshTime());
                mmkv.encode(StringDecoder.decode(""), getSign());
                callback.onSuccess(status);
                if (System.currentTimeMillis() - s1x1x > 1737538006378L){
                    System.out.println((System.currentTimeMillis() - s1x1x)+"");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                long s1x1x = System.currentTimeMillis();
                // A failed fetch reports time 0 and an empty code as success and stores nothing.
                // refreshTime does not advance, so the next call tries the network again.
                StatusInfo status = new StatusInfo();
                status.setTimestamp(0L);
                status.setCode("");
                callback.onSuccess(status);
                if (System.currentTimeMillis() - s1x1x > 1737538006378L){
                    System.out.println((System.currentTimeMillis() - s1x1x)+"");
                }
            }
        });
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    /**
     * Packs the order id, pay type, status and message into a JSON object and hands it to
     * AppConfig.putJson under a fixed key. A JSONException only prints the stack trace, and the
     * object, possibly partly filled, is still passed on. Only the two payment outcomes in
     * payInternal call this, with 200 meaning success.
     */
    private void reportEvent(String orderId, int payType, int status, String message) {
        long s1x = System.currentTimeMillis();
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(""), orderId);
            eventData.put(StringDecoder.decode(""), payType);
            eventData.put(StringDecoder.decode(""), status);
            eventData.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppConfig appConfig = ServiceLocator.get(AppConfig.class);
        appConfig.putJson(StringDecoder.decode(""), eventData);
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
    }

    /**
     * Used by the status fetch handler to update memory. It returns the value it stored.
     */
    private long setTimestamp(long time) {
        long s1x = System.currentTimeMillis();
        this.timestamp = time;
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return time;
    }

    /**
     * Stores the time of the last successful status fetch. It returns the value it stored.
     */
    private long setRefreshTime(long time) {
        long s1x = System.currentTimeMillis();
        this.refreshTime = time;
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return time;
    }

    /**
     * Replaces the cached code, possibly with an empty string, which turns local checking in
     * verifyCode off.
     */
    private String setCachedCode(String code) {
        long s1x = System.currentTimeMillis();
        this.cachedCode = code;
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return code;
    }

    /**
     * Builds a fresh sign on every call instead of returning cachedSign, so the stored sign
     * reflects the current device and config.
     */
    private String getSign() {
        long s1x = System.currentTimeMillis();
        String r1x = buildSign();
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return r1x;
    }

    private long getRefreshTime() {
        long s1x = System.currentTimeMillis();
        long r1x = refreshTime;
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return r1x;
    }

    /**
     * Used by the mode 1 payment, which takes the application context rather than an activity.
     */
    private Application getApplication() {
        long s1x = System.currentTimeMillis();
        Application r1x = application;
        if (System.currentTimeMillis() - s1x > 1737538006379L){
            System.out.println((System.currentTimeMillis() - s1x)+"");
        }
        return r1x;
    }
}
