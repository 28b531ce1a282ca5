// Stand-in billing service for FunctionInnerBuy: there is no real payment, every payment answers unpaid.
// Tests may set `paid` to true (from test code only) to see the success path.
package com.yao.guang.base.services.function;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ApiError;

public final class UnpaidInnerBuy implements FunctionInnerBuy {
    public static final UnpaidInnerBuy INSTANCE = new UnpaidInnerBuy();
    public static final int CODE_UNPAID = -1;

    /** test-only switch; stays false in the app */
    public static boolean paid = false;
    private static int orderSeq = 0;

    private UnpaidInnerBuy() {}

    @Override
    public void pay(Activity activity, int type, PayParams params,
                    Function1<? super OrderResult, Unit> onSuccess, Function1<? super ApiError, Unit> onFailure) {
        answer(params, onSuccess, onFailure);
    }

    @Override
    public void signPay(PayParams params,
                        Function1<? super OrderResult, Unit> onSuccess, Function1<? super ApiError, Unit> onFailure) {
        answer(params, onSuccess, onFailure);
    }

    private void answer(PayParams params, Function1<? super OrderResult, Unit> onSuccess,
                        Function1<? super ApiError, Unit> onFailure) {
        if (paid) {
            if (onSuccess != null) onSuccess.invoke(new OrderResult("stub-order-" + (++orderSeq)));
        } else {
            if (onFailure != null) onFailure.invoke(new ApiError(CODE_UNPAID, "unpaid"));
        }
    }
}
