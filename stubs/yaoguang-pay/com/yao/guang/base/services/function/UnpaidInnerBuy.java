// Stand-in billing service for FunctionInnerBuy, until the app's own unnamed/InnerBuyFacade comes into the build: every payment answers unpaid.
package com.yao.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ApiError;

public final class UnpaidInnerBuy implements FunctionInnerBuy {
    public static final UnpaidInnerBuy INSTANCE = new UnpaidInnerBuy();
    public static final int CODE_UNPAID = -1;

    private String userId;

    private UnpaidInnerBuy() {}

    @Override public String getUserId() { return userId; }

    @Override public void setUserId(String uid) { userId = uid; }

    @Override
    public void pay(PayParams payParams, SuccessCallback<PayResult> callback, ErrorCallback onError) {
        unpaid(onError);
    }

    @Override
    public void payInternal(Activity activity, int payMode, PayParams payParams, SuccessCallback<PayResult> callback, ErrorCallback onError) {
        unpaid(onError);
    }

    @Override
    public void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> callback, ErrorCallback onError) {
        unpaid(onError);
    }

    @Override
    public void requestAuthToken(PayParams payParams, SuccessCallback<PayResult> callback, ErrorCallback onError) {
        unpaid(onError);
    }

    @Override public void queryUserList(SuccessCallback<JSONArray> callback, ErrorCallback onError) { callback.onSuccess(new JSONArray()); }

    @Override public void verifyCode(String input, SuccessCallback<String> callback, ErrorCallback onError) { unpaid(onError); }

    @Override public void queryList(String param, SuccessCallback<JSONArray> callback, ErrorCallback onError) { callback.onSuccess(new JSONArray()); }

    @Override public void queryAllList(SuccessCallback<JSONArray> callback, ErrorCallback onError) { callback.onSuccess(new JSONArray()); }

    @Override public void queryStatus(SuccessCallback<StatusInfo> callback) { callback.onSuccess(new StatusInfo()); }

    private static void unpaid(ErrorCallback onError) {
        if (onError != null) onError.onError(new ApiError(CODE_UNPAID, "unpaid"));
    }
}
