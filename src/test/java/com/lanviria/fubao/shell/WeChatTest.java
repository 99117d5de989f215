/*
 * Covers the WeChat recharge screen and how WXPayEntryActivity handles pay responses. payResult
 * packs a PayResp into the SDK's MMessageActV2 channel, takes the intent that send started, adds
 * the token extra and starts WXPayEntryActivity with it. Events records the type of each MData
 * posted on the default EventBus. The pay test registers Events and unregisters it in finally, so
 * the subscriber cannot leak into later tests.
 */
package com.lanviria.fubao.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.model.MData;
import com.lanviria.fubao.wxapi.WXPayActivity;
import com.lanviria.fubao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat recharge screen, and WeChat's pay result reaching WXPayEntryActivity as WeChat sends
 * it (the SDK's own channel).
 */
public class WeChatTest extends AppTestBase {

    public static class Events {
        /**
         * Types in the order the events arrived.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(MData data) {
            types.add(data.type);
        }
    }

    private static WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send starts an activity through the application context, which Robolectric records
        // instead of launching, so the intent can be picked up here.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        sent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return start(WXPayEntryActivity.class, sent);
    }

    @Test
    public void rechargeScreenTakesTheAmountAndItsPayEndsUnpaid() {
        WXPayActivity screen = start(WXPayActivity.class);
        TextView amount = screen.findViewById(R.id.pay_amount_tv);
        screen.findViewById(R.id.rb3).performClick();
        // The third radio choice sets the amount to 30.0.
        assertEquals("30.0", amount.getText().toString());
        EditText typed = screen.findViewById(R.id.pay_amount_et);
        typed.append(".");
        // A lone dot typed into the field becomes 0., and the amount then follows the typed value,
        // 0.5.
        assertEquals("0.", typed.getText().toString());
        typed.append("5");
        assertEquals("0.5", amount.getText().toString());

        idle(600);
        screen.findViewById(R.id.appay_btn).performClick();
        // No WeChat app here, so no payment starts.
        assertEquals("微信版本过低，不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResponseCodesGiveTheirOutcomesAndEachFinishes() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Activity paid = payResult(0);
            // errCode 0 posts an MData of type 4102 and finishes the entry screen.
            assertTrue(events.types.contains(4102));
            assertTrue(paid.isFinishing());

            events.types.clear();
            String[] shown = {"支付取消", "支付失败", "支付失败"};
            int[] codes = {-2, -1, -5};
            for (int i = 0; i < codes.length; i++) {
                // Toasts are reset on each pass, so a toast left from the previous code cannot
                // pass the check.
                ShadowToast.reset();
                Activity done = payResult(codes[i]);
                assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
                assertTrue(done.isFinishing());
            }
            // Cancel, failure and -5 each show a toast and finish, and none of them posts an
            // MData.
            assertTrue(events.types.isEmpty());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
