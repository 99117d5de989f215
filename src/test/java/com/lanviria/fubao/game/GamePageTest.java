package com.lanviria.fubao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.game.activity.GameWebActivity;
import com.lanviria.fubao.ui.game.activity.LotteryRecordActivity;
import com.lanviria.fubao.ui.me.activity.AssetsActivity;
import com.lanviria.fubao.ui.me.activity.CouponsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;

/**
 * J18: the game page's bridge messages, sent the way the page sends them (through the bridge
 * object it sees), in the shapes the game server answers a draw with.
 */
public class GamePageTest extends AppTestBase {

    private GameWebActivity page;
    private BridgeWebView.JsEntry bridge;

    @Test
    public void eachMessageShowsItsDialogAndTheAlertShowsAsADialog() {
        signInNewUser();
        String url = AppConfig.BASE_URL + "game/lottery?token=" + token() + "&address=0";
        page = start(GameWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameWebActivity.class)
                .putExtra("title", "会员每日抽奖").putExtra("url", url));
        BridgeWebView webview = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webview).getLastLoadedUrl());
        bridge = (BridgeWebView.JsEntry) shadowOf(webview).getJavascriptInterface("WebViewJavascriptBridge");

        // A coupon won in the daily lottery; its button opens the coupons.
        Dialog won = send("{\"type\":\"gong\",\"data\":{\"count\":1,\"lotteryId\":7,\"vipRewardDesc\":\"奖金翻倍券\",\"vipRewardType\":\"1\"}}");
        assertTrue(screenText(won.getWindow().getDecorView()).contains("恭喜获得奖品\n奖金翻倍券"));
        assertEquals(CouponsActivity.class.getName(), confirm(won));

        // Coins won in the lucky draw; its button opens the assets.
        won = send("{\"type\":\"pan\",\"data\":{\"reward\":20.0,\"rewardCoin\":\"FD\",\"coin\":\"FD\",\"amount\":10.0}}");
        assertTrue(screenText(won.getWindow().getDecorView()).contains("恭喜中奖\n20.00福豆"));
        assertEquals(AssetsActivity.class.getName(), confirm(won));

        // Nothing won, in either game: the game-over dialog.
        for (String lost : new String[]{"{\"type\":\"gong\",\"data\":{\"count\":0,\"vipRewardDesc\":\"谢谢参与\",\"vipRewardType\":\"0\"}}",
                "{\"type\":\"pan\",\"data\":{\"reward\":0.0,\"rewardCoin\":\"FD\"}}"}) {
            Dialog over = send(lost);
            assertTrue(screenText(over.getWindow().getDecorView()).contains("很遗憾，本次未中奖"));
            over.findViewById(R.id.dialog_close).performClick();
            assertFalse(over.isShowing());
        }

        bridge.callHandler("callNativeHandler", "{\"type\":\"record\"}");
        idle(50);
        assertEquals(LotteryRecordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The page alerts a refused draw; the alert shows as the app's dialog.
        boolean[] confirmed = {false};
        shadowOf(webview).getWebChromeClient().onJsAlert(webview, url, "今天已经抽过奖了，明天再来吧",
                new JsResult(result -> confirmed[0] = result.getResult()));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("今天已经抽过奖了，明天再来吧", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertTrue(confirmed[0]);
    }

    private Dialog send(String message) {
        bridge.callHandler("callNativeHandler", message);
        idle(50);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        return shown;
    }

    /** Taps the dialog's button and returns the screen it asked for. */
    private String confirm(Dialog dialog) {
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }
}
