/*
 * Exercises merchant recharge from the list through the order form to confirmation, plus the
 * form's edge cases: a logged-out visit, a zero-amount order, a failed category load and a
 * deduction that cannot load. orderForm opens the form directly, with a Business serialized under
 * "model" inside the "bundle" extra, skipping the list. Several cases stop StubServer mid-test and
 * restart it in a finally block so tests that follow still find it running. Amounts are read from
 * the confirm button's text, so each worked price below comes from the product and the 100 FD
 * sign-up deduction.
 */
package com.lanviria.fubao.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.home.activity.ExclusiveActivity;
import com.lanviria.fubao.ui.home.activity.OrderActivity;
import com.lanviria.fubao.ui.home.activity.OrderConfirmActivity;
import com.lanviria.fubao.ui.home.entity.Business;
import com.lanviria.fubao.ui.me.activity.PaySuccessActivity;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.utils.DialogUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J16: merchant recharge, from the merchant list through the order form to the confirmation and payment. */
public class MerchantTest extends AppTestBase {

    /** Picks the wheel's first entry in the popup the tapped row opened. */
    private static void pickFirst(Activity order, int row) {
        // Opening the row shows the wheel popup; its confirm is clicked without turning the wheel,
        // so the first entry is kept.
        Shop.click(order, row);
        // The popup is found as the application's newest popup window, so this must run right
        // after the click that opened it.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_wheel_confirm).performClick();
    }

    @Test
    public void aGameProductGoesThroughTheFormToTheConfirmationAndStaysUnpaid() {
        signInNewUser();
        ExclusiveActivity merchants = start(ExclusiveActivity.class);
        waitUntil(() -> screenText(merchants).contains("腾讯视频"));
        Shop.tap(merchants.getWindow().getDecorView(), "游戏充值");
        waitUntil(() -> screenText(merchants).contains("王者荣耀"));
        Shop.tap(merchants.getWindow().getDecorView(), "王者荣耀");
        Activity order = startNext(merchants);
        waitUntil(() -> order.findViewById(R.id.cl_category).isShown() && screenText(order).contains("充值（5.00元）")); // ticked: 100 FD for 1 yuan
        Shop.click(order, R.id.btn_confirm);
        // The account is still empty here, so confirm is refused before any other field is
        // checked.
        assertEquals("请填写充值账号", ShadowToast.getTextOfLatestToast());

        ((EditText) order.findViewById(R.id.et_account)).setText("10086");
        pickFirst(order, R.id.cl_category);
        pickFirst(order, R.id.cl_game_sever);
        Shop.click(order, R.id.ll_coupon); // unticked: no deduction
        // Unticking the deduction raises the amount from 5.00 to 6.00, the 1 yuan the 100 FD had
        // taken off.
        assertTrue(screenText(order).contains("充值（6.00元）"));
        Shop.click(order, R.id.btn_confirm);
        // Confirms the dialog the submit opened, which starts the confirmation screen.
        DialogUtils.btn.performClick();
        Activity confirm = startNext(order);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        String shown = screenText(confirm);
        assertTrue(shown, shown.contains("王者荣耀60点券\n") && shown.contains("充值账号：10086") && shown.contains("王者荣耀 安卓QQ 1区")
                && shown.contains("支付金额：6.00元"));

        Shop.click(confirm, R.id.btn_confirm); // Alipay: the user cancels there
        waitUntil(() -> "王者荣耀60点券".equals(Shop.newestOrder().getProductName()));
        // The wait only shows the order exists; the extra idle lets any later change reach the
        // server before its state is read.
        idle(500);
        OrderRecord placed = Shop.newestOrder();
        // State 0 is the order as placed and not paid, since the payment was cancelled.
        assertEquals(Integer.valueOf(0), placed.getOrderState());
        assertEquals(Double.valueOf(6.00), placed.getPayAmount()); // placed at the amount shown
        // Nothing follows the confirmation, as there was no payment.
        assertNull(Shop.next(confirm));
    }

    /**
     * Starts the order form for a merchant id without the list; the name set here is what the
     * logged-out test finds on screen.
     */
    private static Activity orderForm(long businessId) {
        Business business = new Business();
        business.setBusinessId(businessId);
        business.setBusinessName("腾讯视频");
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", business);
        return start(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("bundle", bundle));
    }

    @Test
    public void loggedOutTheOrderFormAsksForLogin() {
        Activity order = orderForm(101L);
        // Logged out, the form starts LoginActivity; the test waits for that start rather than any
        // product load.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The merchant name still shows, taken from the passed Business.
        assertTrue(screenText(order).contains("腾讯视频"));
    }

    @Test
    public void aZeroAmountOrderGoesStraightToPaySuccess() {
        signInNewUser(); // 100 FD from signing up
        Activity order = orderForm(101L);
        waitUntil(() -> screenText(order).contains("腾讯视频VIP周卡体验"));
        Shop.tap(order.getWindow().getDecorView(), "腾讯视频VIP周卡体验");
        waitUntil(() -> screenText(order).contains("可用100.00福豆抵扣1.00元"));
        // The product costs 1.00 yuan and the 100 FD take off 1.00, leaving 0.00.
        assertTrue(screenText(order).contains("充值（0.00元）"));
        ((EditText) order.findViewById(R.id.et_account)).setText("13900000000");
        Shop.click(order, R.id.btn_confirm);
        DialogUtils.btn.performClick();
        Activity confirm = startNext(order);
        Shop.click(confirm, R.id.btn_confirm);
        // With nothing to pay, confirm leads straight on without a payment app.
        waitUntil(() -> Shop.next(confirm) != null);
        Activity paid = startNext(confirm);
        assertEquals(PaySuccessActivity.class, paid.getClass());
        waitUntil(() -> screenText(paid).contains("恭喜您获得1.00福豆")); // the product's gift, now that it is paid
        assertTrue(screenText(paid).contains("腾讯视频VIP周卡体验"));
    }

    @Test
    public void theMerchantListStopsLoadingWhenItsCategoriesFail() {
        // With the server stopped the category request fails; the test passes once the refresh
        // indicator stops rather than spinning on.
        StubServer.stop();
        try {
            ExclusiveActivity merchants = start(ExclusiveActivity.class);
            SmartRefreshLayout refresh = merchants.findViewById(R.id.refersh);
            waitUntil(() -> !refresh.isRefreshing());
        } finally {
            // Restarts the server even if the wait fails, so other tests are unaffected.
            StubServer.ensureStarted();
        }
    }

    @Test
    public void theAmountLeavesOutWhatDidNotLoad() {
        signInNewUser(); // 100 FD: 1 yuan off
        // A merchant the server does not know: no product, so the box and confirm change nothing.
        Activity none = orderForm(999L);
        // A fixed idle instead of a wait, since nothing appears to wait for.
        idle(1000);
        Shop.click(none, R.id.ll_coupon);
        Shop.click(none, R.id.btn_confirm);
        // No screen started: with no product, confirm does nothing.
        assertNull(Shop.next(none));

        Activity order = orderForm(101L);
        // The first product of 101: 25.00 less the 1.00 deduction gives 24.00.
        waitUntil(() -> screenText(order).contains("可用100.00福豆抵扣1.00元") && screenText(order).contains("充值（24.00元）"));
        StubServer.stop();
        try {
            Shop.tap(order.getWindow().getDecorView(), "腾讯视频VIP月卡直充"); // its deduction cannot load
            // The new product's deduction cannot load, so its full 26.00 is shown rather than
            // keeping the previous product's deduction.
            waitUntil(() -> screenText(order).contains("充值（26.00元）"));
        } finally {
            StubServer.ensureStarted();
        }
    }
}
