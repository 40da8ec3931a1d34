package com.calvotra.basketball.alipay;

import java.util.Map;

/**
 * The result map PayTask.payV2 returns: resultStatus ("9000" paid, "8000" being confirmed, "6001" cancelled, other
 * failed) and result (the JSON of alipay_trade_app_pay_response).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
