// Stand-in for the Alipay SDK's sign-in (com.alipay.sdk.app.AuthTask): there is no Alipay here, every sign-in fails.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "no auth");
        result.put("result", "");
        return result;
    }
}
