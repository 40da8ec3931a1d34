/*
 * Carries the fields of a pre-charge request and declares the Retrofit endpoint that sends them.
 * PreWXChargeReq issues GET wx/precharge relative to the Retrofit base URL, turns the map into
 * query parameters and has the reply converted into PreChargeResponse.
 */
package com.calvotra.basketball.wxpay;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class WXChargeBaseReq {

    private static final String TAG = WXChargeBaseReq.class.getSimpleName();

    public String body;

    public String total_fee;

    public String device_info;
    public String out_trade_no;

    public String appid;
    public String mch_id;
    public String sign_type;



    public interface PreWXChargeReq {
        @GET("wx/precharge")
        Call<PreChargeResponse> preSend(@QueryMap Map<String, String> query);
    }


}
