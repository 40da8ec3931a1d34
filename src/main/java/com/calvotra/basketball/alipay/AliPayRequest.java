/*
 * Runs an Alipay payment for a signed order string and reports its outcome. send and check each
 * run their blocking PayTask call on a new thread and post the result to a Handler made in the
 * constructor. The Handler turns the result into a listener callback and records the trade number
 * and time on DataCenter.payOrder. The Handler binds to the looper of the thread that builds this
 * object, so it must be built on a thread with a looper, such as the main thread.
 * setOnAliPayListener returns this so it can be chained before send.
 */
package com.calvotra.basketball.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.utils.ApplicationTipsTool;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayRequest {
    /**
     * Message codes that tell handleMessage whether msg.obj holds a pay result map or a version
     * string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Activity mActivity;
    private Handler mHandler;
 @SuppressLint("HandlerLeak")
 public AliPayRequest(Activity activity) {
        this.mActivity = activity;
        this.mHandler =  new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // The raw map from payV2 is wrapped in PayResult to read the result text
                        // and the status.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        try {
                            // Text that is not JSON, or lacks the expected keys, throws
                            // JSONException; it is logged, and the status handling below still
                            // runs.
                            JSONObject result = new JSONObject(resultInfo);
                            JSONObject info = result.getJSONObject("alipay_trade_app_pay_response");
                            if (info != null){
                                String trade_no = info.getString("trade_no");
                                String time = info.getString("timestamp");
                                // Writes into DataCenter.payOrder, which must be set before send
                                // is called.
                                if (trade_no != null)
                                    DataCenter.payOrder.setTradeID(trade_no);
                                if (time != null)
                                    DataCenter.payOrder.setTransactionTime(time);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (mOnAliPayListener != null)
                                mOnAliPayListener.onPaySuccess(resultInfo);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ApplicationTipsTool.show("支付结果确认中");
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (mOnAliPayListener != null)
                                mOnAliPayListener.onPayConfirmimg(resultInfo);
                        } else if (TextUtils.equals(resultStatus,"6001")) {
                            ApplicationTipsTool.show("用户取消支付");
                            // On cancel the shared pay order is dropped, so later results cannot
                            // write into it.
                            DataCenter.payOrder = null;
                            if (mOnAliPayListener != null)
                                mOnAliPayListener.onPayCancel(resultInfo);
                        } else {

                            // Every other status, including a missing one, goes to onPayFailure.
                            if (mOnAliPayListener != null)
                                mOnAliPayListener.onPayFailure(resultInfo);
                        }
                        break;
                    }
                    case SDK_CHECK_FLAG: {
                        // For a check, msg.obj is the PayTask version string, not a pay result.
                        ApplicationTipsTool.show("检查结果为：" + msg.obj);
                        if (mOnAliPayListener != null)
                            mOnAliPayListener.onPayCheck(msg.obj.toString());
                        break;
                    }
                    default:
                        break;
                }
            };
        };
    }
    private String rawAliPayOrderInfo;
    private String signedAliPayOrderInfo;

    public void send(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment ends, which is why it runs on its own thread and
                // not on the caller's.
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The result map reaches the handler's thread as msg.obj.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Each call starts its own thread, and the result arrives later through mHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public void check() {
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(mActivity);
                String version = payTask.getVersion();

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = version;
                mHandler.sendMessage(msg);
            }
        };

        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }


    /**
     * Returns a fixed sign-type pair naming the RSA scheme.
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Null until set; every callback is guarded, so with no listener only the tips and DataCenter
     * updates happen.
     */
    private OnAliPayListener mOnAliPayListener;

    public AliPayRequest setOnAliPayListener(OnAliPayListener onAliPayListener) {
        mOnAliPayListener = onAliPayListener;
        return this;
    }

    /**
     * Callbacks run on the Handler's thread; onPayCheck receives the version string from check.
     */
    public interface OnAliPayListener {
        void onPaySuccess(String resultInfo);
        void onPayConfirmimg(String resultInfo);
        void onPayFailure(String resultInfo);
        void onPayCancel(String resultInfo);
        void onPayCheck(String status);
    }

}
