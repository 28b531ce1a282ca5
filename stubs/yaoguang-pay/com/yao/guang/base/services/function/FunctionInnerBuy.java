// Stand-in for the maker SDK's in-app purchase service (com.yao.guang FunctionInnerBuy): only what the app calls.
package com.yao.guang.base.services.function;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ApiError;

public interface FunctionInnerBuy {

    /** pays one product; type is PayType.code */
    void pay(Activity activity, int type, PayParams params,
             Function1<? super OrderResult, Unit> onSuccess, Function1<? super ApiError, Unit> onFailure);

    /** signs a renewing product */
    void signPay(PayParams params,
                 Function1<? super OrderResult, Unit> onSuccess, Function1<? super ApiError, Unit> onFailure);

    class PayParams {
        private String goodsId = "";
        private int buyType;

        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public int getBuyType() { return buyType; }
        public void setBuyType(int buyType) { this.buyType = buyType; }
    }

    class OrderResult {
        private String orderNo = "";

        public OrderResult() {}
        public OrderResult(String orderNo) { this.orderNo = orderNo; }
        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    }
}
