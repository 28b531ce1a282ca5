// Stand-in for the maker SDK's in-app purchase service type (com.yao.guang FunctionInnerBuy): the members unnamed/InnerBuyImpl implements and the app calls.
package com.yao.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ApiError;

public interface FunctionInnerBuy {

    String getUserId();

    void setUserId(String uid);

    /** pays one product in the top activity, by WeChat */
    void pay(PayParams payParams, SuccessCallback<PayResult> callback, ErrorCallback onError);

    /** pays one product; payMode is PayType.code (0 and 1 WeChat, 2 Alipay) */
    void payInternal(Activity activity, int payMode, PayParams payParams, SuccessCallback<PayResult> callback, ErrorCallback onError);

    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> callback, ErrorCallback onError);

    /** signs a renewing product with Alipay */
    void requestAuthToken(PayParams payParams, SuccessCallback<PayResult> callback, ErrorCallback onError);

    void queryUserList(SuccessCallback<JSONArray> callback, ErrorCallback onError);

    void verifyCode(String input, SuccessCallback<String> callback, ErrorCallback onError);

    void queryList(String param, SuccessCallback<JSONArray> callback, ErrorCallback onError);

    void queryAllList(SuccessCallback<JSONArray> callback, ErrorCallback onError);

    void queryStatus(SuccessCallback<StatusInfo> callback);

    interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    interface ErrorCallback {
        void onError(ApiError error);
    }

    /** the kind of goods an order list is asked for */
    @interface CommodityType {
    }

    class PayParams {
        private String productId = "";
        private String price = "";
        private String extra = "";
        private int buyType;

        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public String getPrice() { return price; }
        public String getExtra() { return extra; }
        public int getBuyType() { return buyType; }
        public void setBuyType(int buyType) { this.buyType = buyType; }
    }

    class PayResult {
        private String orderId = "";

        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
    }

    /** an order as the order server answers it */
    class OrderStatus {
    }

    class StatusInfo {
        private long timestamp;
        private String code = "";

        public long getTimestamp() { return timestamp; }
        public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }
}
