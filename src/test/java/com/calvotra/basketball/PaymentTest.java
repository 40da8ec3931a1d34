/*
 * Drives the deposit payment of an order confirmation through Alipay and WeChat under Robolectric
 * and checks what each path leaves on the server and on screen. Each test books through pay(),
 * which leaves the booked order in DataCenter.bookingOrder, then polls the server with payOrder()
 * for a pay record of the expected status. The receipt dialog tagged order_receipt is read for its
 * fee and its back button. Two tests change the payment side: a Robolectric shadow that answers
 * paid, and a charge URL that cannot be reached.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.PayOrder;
import com.calvotra.basketball.mode.StadiumModelCell.DepositType;
import com.calvotra.basketball.wxapi.WXPayEntryActivity;
import com.calvotra.basketball.wxpay.WxPay;
import com.parse.ParseQuery;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /** Books a stadium that takes a deposit and picks the pay way (R.id.alipay or R.id.weixin). */
    private static OrderConfirm pay(int way) throws Exception {
        // A fresh user books a person order on a stadium that takes a deposit. The button opens
        // the PayWay dialog, and the view with the given id in that dialog starts the payment.
        OrderConfirm screen = OrderConfirmTest.open(ServerTestSupport.newUser("付款人"), DataCenter.OrderUIType.Person, null, DepositType.Desposit);
        TeamFixtures.click(screen.findViewById(R.id.button));
        TeamFixtures.click(FightingFixtures.dialog(screen, "PayWay").findViewById(way));
        return screen;
    }

    private static PayOrder payOrder(OrderCell order, int status) throws Exception {
        // Matches pay records by the booked order's id and a status value. It returns null while
        // none exists, which lets waitFor keep polling.
        List<PayOrder> found = ParseQuery.getQuery(PayOrder.class).whereEqualTo("gameOrderID", order.getObjectId()).whereEqualTo("status", status).find();
        return found.isEmpty() ? null : found.get(0);
    }

    private static String receiptFee(FragmentActivity screen) {
        return ((TextView) FightingFixtures.dialog(screen, "order_receipt").findViewById(R.id.fee)).getText().toString();
    }

    /** The receipt's 返回首页 goes back to the main screen below (CLEAR_TOP), not to a second one on top. */
    private static void returnsToTheMainScreen(FragmentActivity screen) {
        FightingFixtures.dialog(screen, "order_receipt").findViewById(R.id.back).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call in the same test
        // would not see it.
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking with the flag checks only that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void alipayUnpaidRestoresTheOrder() throws Exception {
        final OrderConfirm screen = pay(R.id.alipay);
        final OrderCell order = DataCenter.bookingOrder;
        ServerTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("order_receipt") != null);
        assertEquals("200.0元", receiptFee(screen));
        // Both the failed pay record and the order's status text back at NoPay must be on the
        // server before the numeric status is checked.
        ServerTestSupport.waitFor(() -> payOrder(order, PayOrder.Status.Fail.getValue()) != null
                && OrderCell.Status.NoPay.getDesc().equals(ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getStatusDesc()));
        assertEquals(OrderCell.Status.NoPay.getValue(), ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getStatus());
        returnsToTheMainScreen(screen);
    }

    /** The paid answer of Alipay's pay task, which exists in the tests alone (the stand-in always answers unpaid). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> paid = new HashMap<>();
            // These two entries are what the app receives as a paid answer here; the trade_no
            // inside the JSON is read back from the success record below.
            paid.put("resultStatus", "9000");
            paid.put("result", "{\"alipay_trade_app_pay_response\":{\"trade_no\":\"T20170501\",\"timestamp\":\"2017-05-01 10:00:00\"}}");
            return paid;
        }
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so the Alipay SDK package is
     * listed for PaidPayTask to replace payV2.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaidByTestCodeRecordsThePayment() throws Exception {
        final OrderConfirm screen = pay(R.id.alipay);
        final OrderCell order = DataCenter.bookingOrder;
        ServerTestSupport.waitFor(() -> payOrder(order, PayOrder.Status.Success.getValue()) != null);
        assertEquals("T20170501", payOrder(order, PayOrder.Status.Success.getValue()).getTradeID());
        assertEquals("200.0元", receiptFee(screen));
        assertEquals(OrderCell.Status.Pending.getValue(), ParseQuery.getQuery(OrderCell.class).get(order.getObjectId()).getStatus());
    }

    @Test
    public void wechatIsNotInstalledAndItsAnswerShowsTheFeePaid() throws Exception {
        pay(R.id.weixin);
        // Without the WeChat client the flow stops with this toast and must also have dismissed
        // its progress dialog.
        ServerTestSupport.waitFor(() -> "您还没有安装微信客户端，请安装后再完成支付".equals(TeamFixtures.toast()));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // The pay order keeps its fee in hundredths of the receipt's unit: 20000 is shown later as
        // 200.0元.
        assertEquals("20000", DataCenter.payOrder.getFee());

        // WeChat's answer arrives in WXPayEntryActivity
        final OrderCell order = DataCenter.bookingOrder;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // 0 is the WeChat SDK's success code, so the entry screen treats this answer as paid.
        resp.errCode = 0;
        entry.onResp(resp);
        // Idling runs the pending main-thread work so that the receipt dialog exists before its
        // fee is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200.0元", receiptFee(entry));
        ServerTestSupport.waitFor(() -> payOrder(order, PayOrder.Status.Success.getValue()) != null);
        returnsToTheMainScreen(entry);
    }

    @Test
    public void wechatPrechargeFailureHidesTheProgress() throws Exception {
        String url = WxPay.WX_CHARGE_INTERFACE_URL;
        // WX_CHARGE_INTERFACE_URL is a static field shared by every test. Port 1 on the loopback
        // address makes the precharge request fail, and the finally block restores the URL even if
        // the wait throws.
        WxPay.WX_CHARGE_INTERFACE_URL = "http://127.0.0.1:1/";
        try {
            pay(R.id.weixin);
            ServerTestSupport.waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        } finally {
            WxPay.WX_CHARGE_INTERFACE_URL = url;
        }
    }
}
