/*
 * Drives the exchange-code screen as a signed-in user: a code is typed and submitted, the dialog
 * listing what it granted is confirmed and leads to the order record screen, and submitting again
 * is refused with a toast. The refusal relies on the server remembering the first redemption, so
 * both halves must run in this order within one test.
 */
package com.lanviria.fubao.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.home.activity.ExchangeCardActivity;
import com.lanviria.fubao.ui.me.activity.MeOrderRecordActivity;
import com.lanviria.fubao.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J14: an exchange code. */
public class ExchangeTest extends AppTestBase {

    @Test
    public void aCodeRedeemsOnceAndIsRefusedTheSecondTime() {
        signInNewUser();
        ExchangeCardActivity exchange = start(ExchangeCardActivity.class);
        waitUntil(() -> screenText(exchange).contains("中国福利彩票")); // partners
        ((EditText) exchange.findViewById(R.id.et_exchange_code)).setText("888800000003");
        Shop.click(exchange, R.id.btn_home_exchange_code);
        waitUntil(() -> Shop.dialog() != null && screenText(Shop.dialog()).contains("大乐透出票有奖券"));
        assertTrue(screenText(Shop.dialog()).contains("顶呱刮即开彩\n竞彩足球奖金翻倍券\n锦鲤卡"));
        DialogUtils.btn.performClick();
        assertEquals(MeOrderRecordActivity.class.getName(), Shop.next(exchange));

        // No new text is typed, so this resubmits whatever the field holds after the first
        // redemption.
        Shop.click(exchange, R.id.btn_home_exchange_code);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该兑换码已被使用", ShadowToast.getTextOfLatestToast());
    }
}
