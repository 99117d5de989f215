/*
 * Walks the coin mall: after a 30-coin recharge paid by the test, the user filters to one class,
 * opens a product, raises the quantity and buys, then tries the same purchase again with too
 * little left. Each balance is read from the detail screen's text, so the numbers checked follow
 * from the product's price of 10 coins.
 */
package com.lanviria.fubao.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.home.activity.MallActivity;
import com.lanviria.fubao.ui.me.activity.CouponsActivity;
import com.lanviria.fubao.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J13: the mall and a product's detail, bought with coins. */
public class MallTest extends AppTestBase {

    @Test
    public void aClassShowsItsProductsAndABuyLowersTheBalanceUntilItIsTooSmall() {
        signInNewUser();
        Shop.recharge(30); // 30 福币
        MallActivity mall = start(MallActivity.class);
        waitUntil(() -> screenText(mall).contains("双色球出票有奖券"));
        Shop.tap(mall.getWindow().getDecorView(), "刮开即中");
        // Waiting for the first class's product to disappear proves the class filter has reloaded
        // the list.
        waitUntil(() -> !screenText(mall).contains("双色球出票有奖券"));
        assertTrue(screenText(mall).contains("即开彩刮刮乐\n售价：10 福币"));

        Shop.tap(mall.getWindow().getDecorView(), "即开彩刮刮乐");
        Activity detail = startNext(mall);
        waitUntil(() -> screenText(detail).contains("30福币"));
        Shop.click(detail, R.id.tv_add);
        // With the quantity raised to 2 the total shown is 2 × 10 = 20 coins.
        assertTrue(screenText(detail).contains("20 福币"));
        Shop.click(detail, R.id.btn_confirm);
        waitUntil(() -> Shop.dialog() != null && screenText(Shop.dialog()).contains("即开彩刮刮乐x2"));
        // 30 coins less the 20 spent leaves 10 shown on the detail.
        waitUntil(() -> screenText(detail).contains("10福币"));
        DialogUtils.btn.performClick();
        assertEquals(CouponsActivity.class.getName(), Shop.next(detail));

        Shop.click(detail, R.id.btn_confirm); // 2 more for 20, with 10 left
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("福币余额不足，请先充值或签到获取", ShadowToast.getTextOfLatestToast());
        // A refused buy leaves the balance at 10.
        assertTrue(screenText(detail).contains("10福币"));
    }
}
