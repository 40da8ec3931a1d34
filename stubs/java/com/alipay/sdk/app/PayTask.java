package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing; no payment is possible here). payV2 always answers unpaid
 * (resultStatus "4000"). The package-private field answer is the only way to get another answer: test code in
 * this package may set it; nothing in the app does.
 */
public class PayTask {
    static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
