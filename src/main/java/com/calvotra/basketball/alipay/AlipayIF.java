/*
 * Declares the two charge-server endpoints, relative to AliPay's base URL; each posts a JSON body
 * and returns the raw response.
 */
package com.calvotra.basketball.alipay;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AlipayIF {
    @POST("ali/precharge")
    Call<ResponseBody> postPay(@Body AliPayRequestData body);

    @POST("ali/syncNotify")
    Call<ResponseBody> postSyncNotify(@Body AliSyncNotifyRequestData body);
}
