/*
 * Drives a WeChat Pay charge in two steps. wxChargeApplication asks the pay server, via Retrofit
 * GET wx/precharge, to create an order from the request's body, out_trade_no and total_fee.
 * wxCallback then checks the reply's return and result codes and, when both are SUCCESS, builds a
 * WXChargeReq from the reply's fields and sends it to the WeChat app. WXPayEntryActivity reports
 * the final result to the WxPayListener stored here. The shared instance comes from getInstance,
 * and the Activity for the second step is kept in a static field between the call and its
 * callback.
 */
package com.calvotra.basketball.wxpay;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.utils.ApplicationTipsTool;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WxPay {
    private static final Object mLock = new Object();

    /**
     * Read from the pay.server system property when the class loads, and Retrofit requires it to
     * end with a slash. Each wxChargeApplication builds a new Retrofit, so a changed value takes
     * effect on the next call.
     */
    public static String WX_CHARGE_INTERFACE_URL = System.getProperty("pay.server", "https://pay.example:8000/");
    private static WxPay mInstance;
    /**
     * Written by wxChargeApplication and read by wxCallback, so a second charge started before the
     * first reply arrives replaces the activity that the first reply will use.
     */
    private static Activity activity;

    private WxPayListener payListener;
    private OrderCell gameOrder;

    public interface WxPayListener {
        void onPaySuccess(int errCode);
        void onPayFailure(int errCode);
        void onPayCancel(int errCode);
    }

    public void setWxPayListener(WxPayListener call) {
        this.payListener = call;
    }

    public WxPayListener getPayListener() {
        return payListener;
    }

    public void setGameOrder(OrderCell order) {
        this.gameOrder = order;
    }

    public OrderCell getGameOrder() {
        return gameOrder;
    }

    /**
     * Checks, then locks, then checks again, so two threads racing on the first call cannot both
     * create an instance.
     */
    public static WxPay getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new WxPay();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends an already built request directly, skipping the pre-charge round trip.
     */
    public void wxChargeRequest(WXChargeReq chargeReq) {
        chargeReq.send();
    }

    public void wxChargeApplication(WXChargeBaseReq chargeReq, Activity activity)  {
        WxPay.activity = activity;

        // A new lenient Gson, client and Retrofit are built on every call. The lenient parser
        // accepts slightly malformed JSON, and connect, read and write may each take up to 60
        // seconds.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                                                        .readTimeout(60, TimeUnit.SECONDS)
                                                        .writeTimeout(60,TimeUnit.SECONDS)
                                                        .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WX_CHARGE_INTERFACE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        WXChargeBaseReq.PreWXChargeReq service = retrofit.create(WXChargeBaseReq.PreWXChargeReq.class);


        // Only these three fields go to the server; the other WXChargeBaseReq fields are not sent
        // from here.
        Map<String, String> querys = new HashMap<>();

        querys.put("body", chargeReq.body);
        querys.put("out_trade_no", chargeReq.out_trade_no);
        querys.put("total_fee", chargeReq.total_fee);

        Call<PreChargeResponse> call = service.preSend(querys);
        // The progress indicator shown here is hidden in both onResponse and onFailure, so every
        // outcome of the call clears it.
        ApplicationTipsTool.showNetProcess(activity);
        call.enqueue(wxCallback);
    }

    Callback<PreChargeResponse> wxCallback = new Callback<PreChargeResponse>() {
        @Override
        public void onResponse(Call<PreChargeResponse> call, Response<PreChargeResponse> response) {
            ApplicationTipsTool.hideNetProcess();
            // Retrofit gives a null body for a non-2xx status, and the method then returns with no
            // message to the user or the listener.
            PreChargeResponse r = response.body();
            if(r == null) {
                return;
            }
            // Both codes must be SUCCESS before paying. A failing return_code shows return_msg and
            // a failing result_code shows err_code_des, each only if the server sent one.
            if(r.getReturn_code().equals("SUCCESS")) {
                if(r.getResult_code().equals("SUCCESS")) {
                    long sec = new Date().getTime()/1000;
                    String str = String.valueOf(sec);

                    // All request values, the timestamp included, are taken from the server reply
                    // as returned, and the package value is fixed to "Sign=WXPay"; send then marks
                    // the booking pending.
                    WXChargeReq.Builder builder = new WXChargeReq.Builder();
                    WXChargeReq wechatPayReq = builder.with(activity)
                                                      .setAppId(r.getAppid())
                                                      .setPartnerId(r.getPartnerid())
                                                      .setPrepayId(r.getPrepayid())
                                                      .setPackageValue("Sign=WXPay")
                                                      .setNonceStr(r.getNoncestr())
                                                      .setTimeStamp(r.getTimestamp())
                                                      .setSign(r.getSign())
                                                      .create();
                    wechatPayReq.send();
                    return;
                } else {
                    if(r.getErr_code_des() != null) {
                        ApplicationTipsTool.show(r.getErr_code_des());
                    }
                }
            } else {
                if(r.getReturn_msg() != null) {
                    ApplicationTipsTool.show(r.getReturn_msg());
                }
            }
        }

        @Override
        public void onFailure(Call<PreChargeResponse> call, Throwable t) {
            ApplicationTipsTool.hideNetProcess();
            t.printStackTrace();
        }
    };
}
