/*
 * Receives the WeChat Pay result after a PayReq sent by WXChargeReq.send. onCreate and onNewIntent
 * pass the incoming intent to the WeChat SDK, which calls back onResp with the outcome. onResp
 * forwards that outcome to the listener held by the WxPay singleton and, on success or failure,
 * shows an OrderReceipt dialog built from DataCenter.payOrder whose buttons lead back to
 * MainActivity. It exchanges state with other screens only through static DataCenter fields and
 * WxPay, so those must be set before payment starts.
 */
package com.calvotra.basketball.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvotra.basketball.MainActivity;
import com.calvotra.basketball.OrderReceipt;
import com.calvotra.basketball.OrderReceiptCallBack;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.wxpay.WxPay;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{


    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    OrderCell orderMode;
    DataCenter.OrderUIType uiType;

    private IWXAPI api;
    /**
     * Both receipt buttons do the same thing: bring the existing MainActivity to the front, with
     * CLEAR_TOP removing activities above it, this one included, and SINGLE_TOP reusing that
     * instance instead of creating a new one.
     */
    private OrderReceiptCallBack orderReceipt = new OrderReceiptCallBack() {
        @Override
        public void onCheck(View view) {
            Intent booking = new Intent(getBaseContext(), MainActivity.class);
            booking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(booking);
        }

        @Override
        public void onReturn(View view) {
            Intent booking = new Intent(getBaseContext(), MainActivity.class);
            booking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(booking);
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogSys.d(TAG,"已经提动");
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(DataCenter.WX_PAY_APP_ID);
        // handleIntent parses the launching intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    private void showOrderReceipt() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        OrderReceipt receipt = new OrderReceipt();
        Bundle b = new Bundle();
        // PayOrder.fee holds fen for WeChat (OrderConfirm.paywx); the receipt shows yuan
        String fee = String.valueOf(Double.valueOf(DataCenter.payOrder.getFee()) / 100);
        b.putString("payFee", fee);
        receipt.setArguments(b);
        receipt.setCallBack(orderReceipt);

        // show() adds the dialog under this tag and commits the transaction itself, so no separate
        // commit is needed.
        receipt.show(ft, "order_receipt");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result when the activity is reused, and
        // the result is then dispatched the same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests started by WeChat are not acted on; their type is only shown and logged.
        ApplicationTipsTool.show("onReq===>>>get baseReq.getType : " + baseReq.getType());
        LogSys.d(TAG, "onReq===>>>get baseReq.getType : " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp resp) {

        uiType = DataCenter.bookingOrderUIType;
        orderMode = DataCenter.bookingOrder;

        // Only pay responses are handled; any other response type leaves the activity open with
        // nothing shown.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogSys.d(TAG, "onPayFinish,errCode=" + resp.errCode);
            if(this == null) return;
            // Success and failure both return before the cleanup below, leaving payOrder set for
            // the receipt and the activity open until a receipt button navigates away. Only a user
            // cancel reaches the lines that clear payOrder and finish.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The listener is used without a null check, so WxPay.setWxPayListener must have
                // been called before the payment.
                WxPay.getInstance().getPayListener().onPaySuccess(resp.errCode);
                showOrderReceipt();
                return;
            } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
                // On any error other than a user cancel, the order's transaction time and trade id
                // are set to empty strings before the listener and the receipt see it.
                DataCenter.payOrder.setTransactionTime("");
                DataCenter.payOrder.setTradeID("");
                WxPay.getInstance().getPayListener().onPayFailure(resp.errCode);
                showOrderReceipt();
                return;
            } else {
                ApplicationTipsTool.show("用户取消");
                WxPay.getInstance().getPayListener().onPayCancel(resp.errCode);
            }
            DataCenter.payOrder = null;
            finish();
        }
    }

}
