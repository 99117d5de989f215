package com.lanviria.fubao.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.ui.me.entity.OrderRecord;
import com.lanviria.fubao.utils.DataUtil;
import com.lanviria.fubao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** What the shop tests do as the user, and the test's side of a payment. */
final class Shop {

    private Shop() {
    }

    /** Taps the shown view with that text as a finger would: its row in a list or grid, else its clickable parent. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with that id after the pause a finger needs (DataUtil.isFastClick, ButterKnife's debouncing). */
    static void click(Activity activity, int id) {
        AppTestBase.idle(600);
        activity.findViewById(id).performClick();
        AppTestBase.idle(100);
    }

    /** The dialog on top, or null. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The name of the activity the screen asked for last, or null. */
    static String next(Activity from) {
        android.content.Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The signed-in user's newest order, as the server holds it. */
    static OrderRecord newestOrder() {
        return Api.getInstance().getOrderByUser(RuntimeEnvironment.getApplication(), 1, 10).toBlocking().first().getData().getContent().get(0);
    }

    /** Coins for the signed-in user: a recharge of that many yuan, paid by the test. */
    static void recharge(double yuan) {
        String payString = Api.getInstance().pay(RuntimeEnvironment.getApplication(), 2, yuan, "充值").toBlocking().first().getData();
        StubServer.markPaid(DataUtil.mapStringToMap(payString).get("orderId"));
    }

    /** WeChat comes back to the app reporting the payment as paid, as its SDK would call the entry screen. */
    static void weChatReportsPaid() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }
}
