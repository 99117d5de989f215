package com.lanviria.fubao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.home.activity.SignActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12 daily check-in, and today's sign state on Home. */
public class SignTest extends AppTestBase {

    static boolean signDotShown(MainActivity main) {
        AdapterView<?> grid = main.findViewById(R.id.mgv1);
        View cell = grid.getAdapter().getView(grid.getCount() - 1, null, grid);
        return cell.findViewById(R.id.item_category_dot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void signTodayCountsOnceAndASecondSignIsRefused() {
        signInNewUser();
        MainActivity main = HomeTest.openHome();
        waitUntil(() -> signDotShown(main));

        SignActivity sign = start(SignActivity.class);
        TextView count = sign.findViewById(R.id.tv_sign);
        Button button = sign.findViewById(R.id.btn_sign);
        // Opening the screen signs today: the sign dialog, then one signed day this week.
        waitUntil(() -> count.getText().toString().equals("已签到1天") && !button.isEnabled());
        Dialog signed = ShadowDialog.getLatestDialog();
        assertTrue(signed.isShowing());
        assertTrue(screenText(signed.getWindow().getDecorView()).contains("福豆"));
        assertEquals("今日已签到", button.getText().toString());
        // Home hears of it and drops the sign dot.
        waitUntil(() -> !signDotShown(main));

        button.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("已经签到"));
        idle(300);
        assertEquals("已签到1天", count.getText().toString());

        // The rule link opens the rule page with the server's rule text.
        sign.findViewById(R.id.tv_rule).performClick();
        String rule = screenText(startNext(sign));
        assertTrue(rule, rule.contains("每天可签到一次"));
    }
}
