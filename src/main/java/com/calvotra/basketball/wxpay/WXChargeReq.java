/*
 * Hands a prepared WeChat Pay order to the installed WeChat app and marks the current booking as
 * pending. In WxPay the Builder is filled from the pre-charge reply (app id, partner id, prepay
 * id, nonce, timestamp, sign), and create copies those values into a new request. send then
 * registers the app id, builds a PayReq and calls sendReq. The payment outcome does not come back
 * here; it arrives later through WXPayEntryActivity.onResp.
 */
package com.calvotra.basketball.wxpay;

import android.app.Activity;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXChargeReq {

    private static final String TAG = WXChargeReq.class.getSimpleName();

    private String appId;

    private String partnerId;

    private String prepayId;

    private String packageValue;

    private String nonceStr;

    private String timeStamp;

    private String sign;

    private Activity mActivity;

    IWXAPI mWXApi;


    public void send() {

        // The API object is created afresh on each send from the activity given to Builder.with.
        mWXApi = WXAPIFactory.createWXAPI(mActivity, null);
        mWXApi.registerApp(appId);

        // When WeChat is not installed the method returns after a toast, before sendReq and before
        // any status change, so the booking stays as it was.
        if (!mWXApi.isWXAppInstalled()) {
            ApplicationTipsTool.show("您还没有安装微信客户端，请安装后再完成支付");
            return;
        }
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        // Builder already defaults this to "Sign=WXPay", so the fallback applies only when
        // setPackageValue(null) was called.
        request.packageValue = packageValue != null ? packageValue : "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        request.extData = "正式";
        // sendReq's result is not checked; the status update below runs as soon as the request is
        // handed off, before the user has paid.
        mWXApi.sendReq(request);

        // The UI mode decides which pair of fields changes. In Response mode the peer status
        // fields of DataCenter.bookingOrder are set, otherwise its own status fields. Both paths
        // save in the background, so bookingOrder must be non-null.
        if(DataCenter.bookingOrderUIType == DataCenter.OrderUIType.Response) {
            DataCenter.bookingOrder.setPeerStatus(OrderCell.Status.Pending.getValue());
            DataCenter.bookingOrder.setPeerStatusDesc(OrderCell.Status.Pending.getDesc());
            DataCenter.bookingOrder.saveInBackground();
        } else {
            DataCenter.bookingOrder.setStatus(OrderCell.Status.Pending.getValue());
            DataCenter.bookingOrder.setStatusDesc(OrderCell.Status.Pending.getDesc());
            DataCenter.bookingOrder.saveInBackground();
        }
        LogSys.d("adsgs");
    }


    /**
     * Plain setters with no checks: any value left unset reaches the PayReq as null, except
     * packageValue, which starts as "Sign=WXPay".
     */
    public static class Builder {
        private Activity activity;
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue = "Sign=WXPay";
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Each call returns a new WXChargeReq holding the current values, so one Builder can be
         * changed and reused without affecting requests already created.
         */
        public WXChargeReq create() {
            WXChargeReq req = new WXChargeReq();
            req.mActivity = activity;
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            return req;
        }

    }
}
