/*
 * Robolectric tests open MainActivity's Game tab, wait for its tile list and tap tiles by their
 * visible names, checking which activity each tap requests. gameTab switches to tab 1 and returns
 * the fragment's XRecyclerView once the recharge tile shows. The private tap clears earlier start
 * requests, waits out the click guard, clicks the matching tile and returns the next started
 * intent. Logged out, tiles lead to LoginActivity; signed in, they lead to RechargeActivity or to
 * GameWebActivity with a url carrying the token and an address flag.
 */
package com.lanviria.fubao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.common.commonutils.JsonUtils;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.game.activity.GameWebActivity;
import com.lanviria.fubao.ui.me.activity.RechargeActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;

import org.junit.Test;

import config.AppConfig;

/** J17: the Game tab's tiles and what each opens. */
public class GameTabTest extends AppTestBase {

    @Test
    public void loggedOutATileOpensLoginAndTetrisFollowsItsModule() {
        FragmentActivity main = start(MainActivity.class);
        XRecyclerView tiles = gameTab(main);
        assertTrue(screenText(tiles).contains("俄罗斯方块游戏"));

        assertEquals(LoginActivity.class.getName(), tap(main, tiles, "会员每日抽奖").getComponent().getClassName());

        // A closed game module drops the Tetris tile on the next refresh.
        StoreUtils.init(main).setParameter("application_market", "{\"gamEnableFlag\":\"FALSE\"}");
        // Storing the flag changes nothing on screen by itself; the refresh reloads the tiles,
        // which then drop Tetris.
        tiles.refresh();
        waitUntil(() -> !screenText(tiles).contains("俄罗斯方块游戏"));
        assertTrue(screenText(tiles).contains("充值福币得好礼"));
    }

    @Test
    public void signedInWhileTheTabStaysATileOpensItsScreen() {
        FragmentActivity main = start(MainActivity.class);
        XRecyclerView tiles = gameTab(main);
        assertEquals(LoginActivity.class.getName(), tap(main, tiles, "充值福币得好礼").getComponent().getClassName());

        // Signs in while the same MainActivity stays open, so the Recharge result shows the tile
        // checks the session when tapped, not when the list was built.
        signInNewUser();
        assertEquals(RechargeActivity.class.getName(), tap(main, tiles, "充值福币得好礼").getComponent().getClassName());
    }

    @Test
    public void signedInTheTilesOpenRechargeAndTheGamePagesWithTokenAndAddress() {
        signInNewUser();
        FragmentActivity main = start(MainActivity.class);
        XRecyclerView tiles = gameTab(main);

        assertEquals(RechargeActivity.class.getName(), tap(main, tiles, "充值福币得好礼").getComponent().getClassName());

        Intent daily = tap(main, tiles, "会员每日抽奖");
        assertEquals(GameWebActivity.class.getName(), daily.getComponent().getClassName());
        // The daily lottery url carries the current session token and address=0.
        assertEquals(AppConfig.BASE_URL + "game/lottery?token=" + token() + "&address=0", daily.getStringExtra("url"));

        // In a city where the turntable module is open (module cities as the splash caches them), the page is told so.
        StoreUtils.init(main).setParameter("ModuleLocation", JsonUtils.toJson(Api.getInstance().queryModuleLocationConfig(main).toBlocking().first().getData()));
        StoreUtils.init(main).setLocation("上海市");
        Intent lucky = tap(main, tiles, "活动幸运大抽奖");
        // Unlike the daily lottery's address=0, the turntable url carries address=1 once the
        // stored city is among the cached module cities.
        assertEquals(AppConfig.BASE_URL + "game/turntable?token=" + token() + "&address=1", lucky.getStringExtra("url"));
        // Starting GameWebActivity with that same intent shows the tile's name on screen.
        assertTrue(screenText(start(GameWebActivity.class, lucky)).contains("活动幸运大抽奖"));
    }

    private static XRecyclerView gameTab(FragmentActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab 1 is the Game tab; after a short idle the fragment is found by the current tab's
        // tag.
        tabs.setCurrentTab(1);
        idle(100);
        XRecyclerView tiles = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())
                .getView().findViewById(R.id.xrv);
        // The recharge tile is the sign that the list has loaded, since it stays in every test
        // while the Tetris tile can be dropped.
        waitUntil(() -> screenText(tiles).contains("充值福币得好礼"));
        return tiles;
    }

    /** Taps the tile with that name and returns the screen it asked for. */
    private static Intent tap(FragmentActivity main, RecyclerView tiles, String name) {
        // Pops every start request still queued, so the intent returned below is the one this tap
        // caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen asked for before (permissions)
        }
        // Waits past the app's fast-click window before clicking.
        idle(600);
        // Searches only the rows currently laid out and clicks the first whose text contains the
        // name.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (screenText(tile).contains(name)) {
                tile.findViewById(R.id.item_game_cl).performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Fails the test when no laid-out tile shows the name.
        throw new AssertionError("no tile " + name);
    }
}
