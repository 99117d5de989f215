/*
 * Covers the Me tab of MainActivity, which is reached by clicking the fourth tab. The first test
 * checks the signed-in user's name, balances and coupon count, and that two entries start their
 * screens. The second test stores the base config, then logs the user out while the activity is
 * paused; after the resume, a tap on the daily lottery tile must start nothing. lotteryAt finds
 * that tile by its name, so the test does not depend on a fixed position.
 */
package com.lanviria.fubao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.me.activity.AssetsActivity;
import com.lanviria.fubao.ui.me.activity.SettingActivity;
import com.lanviria.fubao.ui.me.entity.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MeTabTest extends MeTestBase {

    /** J21: the Me tab shows the logged-in user, the balances and the coupon count; its entries open their screens. */
    @Test
    public void meTabShowsUserAndBalances() {
        User user = signIn();
        Activity main = start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
        waitUntil(() -> screenText(main).contains(user.getUsername()));
        // The balances load asynchronously; a new user shows 100 here and 0 in the other two.
        waitUntil(() -> "100".equals(((TextView) main.findViewById(R.id.tv_fd_value)).getText().toString()));
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_fb_value)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_yhq_value)).getText().toString());
        assertTrue(screenText(main).contains("未开通会员"));

        main.findViewById(R.id.tv_fd_value).performClick();
        assertEquals(AssetsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets posted click work settle before the next tap.
        idle(600);
        main.findViewById(R.id.iv_sys0).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the stored login gone when the tab resumes, the daily lottery tile does nothing. */
    @Test
    public void lotteryWithoutStoredUserDoesNothing() {
        signIn();
        // Stores the server's base config as JSON before MainActivity starts.
        StoreUtils.init(app()).setParameter("BaseConfig", JsonUtils.toJson(
                Api.getInstance().queryBaseConfig(app()).toBlocking().first().getData()));
        // A controller is kept so the activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
        waitUntil(() -> lotteryAt(main.findViewById(R.id.mgv1)) >= 0); // Home's grid has the same id until the tab switches
        GridView grid = main.findViewById(R.id.mgv1);
        // Removes the stored login; the pause and resume that follow make the tab see that it is
        // gone.
        StoreUtils.init(app()).logout();
        controller.pause().resume();
        idle(50);
        // Clears earlier starts so that only the tile tap is checked.
        shadowOf(main).clearNextStartedActivities();
        grid.performItemClick(null, lotteryAt(grid), 0);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Returns the index of the first grid item whose name contains "每日抽奖", or -1 when none does;
     * the wait above needs it to be at least 0.
     */
    private static int lotteryAt(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Category) grid.getAdapter().getItem(i)).getName().contains("每日抽奖")) return i;
        }
        return -1;
    }
}
