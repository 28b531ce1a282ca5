// Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask): there is no Alipay here, every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** answers the Alipay result map of a payment that did not go through */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "unpaid");
        result.put("result", "");
        return result;
    }
}
