/*
 * Runs the account safety screens against StubServer. Each test first signs in a fresh user
 * through signIn, opens a screen with start, and moves to the screen that one launches with
 * startNext. It reads the SMS code StubServer recorded for the target phone, so no real message is
 * needed. Results are checked twice: on the user held by StoreUtils and on the screen itself.
 * waitUntil polls for results that the asynchronous server calls deliver later.
 */
package com.lanviria.fubao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.me.activity.AccountBindActivity;
import com.lanviria.fubao.ui.me.activity.SafetyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SafetyTest extends MeTestBase {

    /** J23: a wrong SMS code is refused; the right one changes the phone shown on the safety screen. */
    @Test
    public void phoneChangeNeedsTheRightCode() {
        String old = signIn().getPhone();
        // Keeps the old number's length and last eight digits and puts 137 in front, e.g.
        // 13812345678 becomes 13712345678.
        String phone = "137" + old.substring(3);
        SafetyActivity safety = start(SafetyActivity.class);
        safety.findViewById(R.id.ll_modify_phone).performClick();
        Activity update = startNext(safety);
        ((TextView) update.findViewById(R.id.login_phone_et)).setText(phone);
        update.findViewById(R.id.login_getcode_tv).performClick();
        // A code exists for the new number only once the get-code tap has reached StubServer, so
        // this poll gates reading it.
        waitUntil(() -> StubServer.lastCode(phone) != null);
        String code = StubServer.lastCode(phone);
        ((TextView) update.findViewById(R.id.login_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        idle(600);
        update.findViewById(R.id.login_btn).performClick();
        // The refusal shows as the 验证码错误 (wrong code) toast, and the stored phone must still be
        // the old one.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old, StoreUtils.init(app()).getLoginUser().getPhone());

        ((TextView) update.findViewById(R.id.login_code_et)).setText(code);
        idle(600);
        update.findViewById(R.id.login_btn).performClick();
        // The update screen finishing is the success signal; only after it do the stored user and
        // the safety screen carry the new number.
        waitUntil(update::isFinishing);
        assertEquals(phone, StoreUtils.init(app()).getLoginUser().getPhone());
        // The safety screen masks the middle four digits: 13712345678 shows as 137****5678, i.e.
        // the first three digits plus the last four from substring(7).
        assertEquals("137****" + phone.substring(7), ((TextView) safety.findViewById(R.id.tv_phone_value)).getText().toString());
    }

    /** J23: Alipay is bound with the SMS code sent to the user's phone, then unbound again. */
    @Test
    public void bindThenUnbindAlipay() {
        User user = signIn();
        AccountBindActivity bindList = start(AccountBindActivity.class);
        ListView lv = bindList.findViewById(R.id.lv);
        assertEquals("支付宝支付\n未绑定\n微信\n未绑定\n", screenText(lv));
        // Row 0 is Alipay; on an unbound account the tap starts the bind screen, and that start
        // can come later, hence the wait.
        lv.performItemClick(null, 0, 0);
        waitUntil(() -> shadowOf(bindList).peekNextStartedActivity() != null);
        Activity bind = startNext(bindList);
        idle(600);
        bind.findViewById(R.id.login_getcode_tv).performClick();
        // The bind code is the one sent to the signed-in user's own phone, not a newly typed
        // number.
        waitUntil(() -> StubServer.lastCode(user.getPhone()) != null);
        ((TextView) bind.findViewById(R.id.login_code_et)).setText(StubServer.lastCode(user.getPhone()));
        idle(600);
        bind.findViewById(R.id.login_btn).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("支付宝支付\n已绑定\n微信\n未绑定\n", screenText(lv));
        // The uid the server returned on binding is copied into the stored user.
        assertEquals("alipay_standin_uid", StoreUtils.init(app()).getLoginUser().getAliUid());

        idle(600);
        lv.performItemClick(null, 0, 0);
        // The bound row now starts the unbind screen for a result; the test takes that intent and
        // starts the screen itself.
        Intent unbindIntent = shadowOf(bindList).getNextStartedActivityForResult().intent;
        Activity unbind = start(com.lanviria.fubao.ui.me.activity.UnbindActivity.class, unbindIntent);
        assertTrue(screenText(unbind).contains("支付宝支付"));
        idle(600);
        unbind.findViewById(R.id.btn_confirm).performClick();
        waitUntil(unbind::isFinishing);
        // The result is handed back as RESULT_CANCELED, yet the list still shows Alipay unbound,
        // so the refresh does not wait for RESULT_OK.
        shadowOf(bindList).receiveResult(unbindIntent, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("支付宝支付\n未绑定\n微信\n未绑定\n", screenText(lv));
    }
}
