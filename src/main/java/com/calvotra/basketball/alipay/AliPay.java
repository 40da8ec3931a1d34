/*
 * Sends payment requests to a charge server and passes the returned order string to AliPayRequest
 * for the Alipay client. One shared instance holds the listener, the game order and a step marker.
 * setAliPayListener must be called before sendPostPayRequest, because the listener is handed to
 * each new AliPayRequest when a reply arrives. Both requests run asynchronously through Retrofit
 * with Gson-encoded bodies.
 */
package com.calvotra.basketball.alipay;

import android.app.Activity;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.utils.LogSys;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AliPay {
    /**
     * Read from the pay.server system property when the class loads, with a default; a property
     * set later has no effect unless this field is assigned again.
     */
    public static String ALI_CHARGE_INTERFACE_URL = System.getProperty("pay.server", "https://pay.example:8000/");

    private AliPayRequest.OnAliPayListener mOnAliPayListener;
    private static AliPay mInstance = null;
    private final static Object mLock = new Object();
    private OrderCell gameOrder;
    private Step steps;

    public void setSteps(Step step){
        steps = step;
    }
    public Step getSteps(){return steps;}
    public void setGameOrder(OrderCell order){gameOrder = order;}
    public OrderCell getGameOrder(){return gameOrder;}

    public enum Step{
        STEP1,
        STEP2,
    }
    /**
     * Checks again inside the lock so that two threads racing on first use create only one
     * instance.
     */
    public static AliPay getInstance(){
        if (null == mInstance) {
            synchronized (mLock) {
                if (null == mInstance) {
                    mInstance = new AliPay();
                }
            }
        }
        return mInstance;
    }

    public void setAliPayListener(AliPayRequest.OnAliPayListener call) {
        mOnAliPayListener = call;
    }

    public void sendPostPayRequest(Activity activity, AliPayRequestData data){
        // A new Retrofit client is built on each call; both request methods use the same base URL
        // and converter.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(ALI_CHARGE_INTERFACE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AlipayIF post_request = mRetrofit.create(AlipayIF.class);
        Call<ResponseBody> call = post_request.postPay(data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // pull the signed order string out of the JSON reply
                    String[] orders = response.body().string().split("order\":\"");
                    // Example: for a body ending in order":"abc"} the split gives two parts, the
                    // second is abc"}, and dropping its last two characters leaves abc. This works
                    // only when the order is the last field and order":" appears once.
                    if(orders.length > 1 ){
                        String payInfo = orders[1].substring(0,orders[1].length()-2);
                        LogSys.d("ali pay %s",payInfo);
                        // Marks the booking Pending on the peer side when this screen is
                        // responding to an order, and on the own side otherwise, before the
                        // payment starts.
                        if(DataCenter.bookingOrderUIType == DataCenter.OrderUIType.Response) {
                            DataCenter.bookingOrder.setPeerStatus(OrderCell.Status.Pending.getValue());
                            DataCenter.bookingOrder.setPeerStatusDesc(OrderCell.Status.Pending.getDesc());
                            DataCenter.bookingOrder.saveInBackground();
                        }else{
                            DataCenter.bookingOrder.setStatus(OrderCell.Status.Pending.getValue());
                            DataCenter.bookingOrder.setStatusDesc(OrderCell.Status.Pending.getDesc());
                            DataCenter.bookingOrder.saveInBackground();
                        }
                        // Created in the reply callback; the activity passed to sendPostPayRequest
                        // is kept for the Alipay task.
                        AliPayRequest request = new AliPayRequest(activity);
                        request.setOnAliPayListener(mOnAliPayListener);
                        request.send(payInfo);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged; the listener gets no callback.
                t.printStackTrace();
            }
        });
    }

    public void sendPostSyncNotifyRequest(Activity activity, AliSyncNotifyRequestData data){
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(ALI_CHARGE_INTERFACE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AlipayIF post_request = mRetrofit.create(AlipayIF.class);
        Call<ResponseBody> call = post_request.postSyncNotify(data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }



}
