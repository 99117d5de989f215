/*
 * Checks the VIP purchase and coin recharge pay flows up to the payment app, which never answers
 * here, so orders stay unpaid; one recharge is then marked paid on StubServer and a WeChat success
 * result is delivered by hand, which leads to the success screen. A third case covers the recharge
 * screen with the server down and with a lone decimal point typed.
 */
package com.lanviria.fubao.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.home.activity.KoiCardActivity;
import com.lanviria.fubao.ui.me.activity.PaySuccessActivity;
import com.lanviria.fubao.ui.me.activity.RechargeActivity;
import com.lanviria.fubao.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J15 VIP and J26 coin recharge: payments stay unpaid through the stand-ins; one the test pays is shown as paid. */
public class PayTest extends AppTestBase {

    @Test
    public void aVipOrderStaysUnpaidThroughAlipay() {
        signInNewUser();
        KoiCardActivity koi = start(KoiCardActivity.class);
        waitUntil(() -> screenText(koi).contains("立即开通（99.0元）"));
        Shop.click(koi, R.id.btn_confirm);
        assertTrue(screenText(Shop.dialog()).contains("支付宝"));
        DialogUtils.btn.performClick(); // Alipay, selected at first: the user cancels there
        // The stored trade number shows the order request came back; the idle then lets the app
        // finish before the order is read.
        waitUntil(() -> StoreUtils.init(koi).getParameter("wxPay_out_trade_no") != null);
        idle(500);
        assertEquals("锦鲤卡", Shop.newestOrder().getProductName());
        assertEquals(Integer.valueOf(0), Shop.newestOrder().getOrderState());
        // No screen follows and the user has no grade, since the VIP order was never paid.
        assertNull(Shop.next(koi));
        assertNull(Api.getInstance().queryUserDetails(RuntimeEnvironment.getApplication()).toBlocking().first().getData().getGrade());
    }

    @Test
    public void aRechargeStaysUnpaidThroughWeChatUntilTheTestPaysIt() {
        signInNewUser();
        RechargeActivity recharge = start(RechargeActivity.class);
        waitUntil(() -> screenText(recharge).contains("充值(10.0元)"));
        EditText number = recharge.findViewById(R.id.et_number);
        number.setText("0");
        Shop.click(recharge, R.id.btn_confirm);
        // 0 is below the minimum of 1 and is refused before any pay dialog opens.
        assertEquals("低于最小充值数量:1", ShadowToast.getTextOfLatestToast());

        number.setText("50");
        Shop.click(recharge, R.id.btn_confirm);
        // Switches the pay dialog from its first choice to WeChat before confirming.
        Shop.tap(Shop.dialog(), "微信支付");
        DialogUtils.btn.performClick();
        waitUntil(() -> StoreUtils.init(recharge).getParameter("wx_pay_orderId") != null);
        String orderId = StoreUtils.init(recharge).getParameter("wx_pay_orderId");
        idle(500); // no WeChat here: nothing comes back
        // Status 0 on the server confirms the recharge order is still unpaid.
        assertEquals(Integer.valueOf(0), Api.getInstance().queryPayOrder(recharge, Long.parseLong(orderId)).toBlocking().first().getData().getStatus());
        assertNull(Shop.next(recharge));

        // markPaid sets the server's state and weChatReportsPaid delivers errCode 0 to the app;
        // only after both does the success screen open.
        StubServer.markPaid(orderId);
        Shop.weChatReportsPaid();
        waitUntil(() -> Shop.next(recharge) != null);
        Activity paid = startNext(recharge);
        assertEquals(PaySuccessActivity.class, paid.getClass());
        waitUntil(() -> screenText(paid).contains("恭喜您获得100.00福豆")); // the first recharge's gift
        // The order id is shown on a line of its own.
        assertTrue(screenText(paid).contains(orderId + "\n"));
        assertTrue(screenText(paid).contains("支付成功"));
    }

    /** J26: without the pay config the screen takes typing and taps; with it, a stray "." keeps the first preset. */
    @Test
    public void theRechargeScreenBearsAMissingConfigAndANonNumericEntry() {
        signInNewUser();
        StubServer.stop();
        RechargeActivity offline = start(RechargeActivity.class);
        // The server is down, so the pay config never loads; typing and confirm must not crash,
        // and no pay dialog opens.
        idle(500);
        ((EditText) offline.findViewById(R.id.et_number)).setText("50");
        Shop.click(offline, R.id.btn_confirm);
        assertNull(Shop.dialog());
        // Restarted here, not in a finally, because the second half needs the config.
        StubServer.ensureStarted();

        RechargeActivity recharge = start(RechargeActivity.class);
        waitUntil(() -> screenText(recharge).contains("充值(10.0元)"));
        ((EditText) recharge.findViewById(R.id.et_number)).setText(".");
        // A lone "." is not a number, so the amount keeps the first preset's 10.0 yuan.
        assertTrue(screenText(recharge).contains("充值(10.0元)"));
    }
}
