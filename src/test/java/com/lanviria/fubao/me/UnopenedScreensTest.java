/*
 * Starts screens directly and checks what each one does. ShareActivity is started on its own.
 * FirstFragment and SecondFragment go into a NavHostFragment whose graph is built in code, and the
 * test walks forward and back. GamesFragment is added to a bare FragmentActivity and its recharge
 * tile is tapped before and after sign-in. shown reads the host's primary navigation fragment, the
 * one on top after each navigation. tap finds a tile by its text and reports the activity that
 * tile started.
 */
package com.lanviria.fubao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.ui.game.activity.GamesFragment;
import com.lanviria.fubao.ui.me.activity.FirstFragment;
import com.lanviria.fubao.ui.me.activity.RechargeActivity;
import com.lanviria.fubao.ui.me.activity.SecondFragment;
import com.lanviria.fubao.ui.me.activity.ShareActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;

import org.junit.Test;

/** Screens nothing in the app opens: ShareActivity (registered), the template's two fragments and GamesFragment. */
public class UnopenedScreensTest extends AppTestBase {

    @Test
    public void shareActivityStartsDirectly() {
        ShareActivity share = start(ShareActivity.class);
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // the QR code is laid out on screen.
        assertTrue(share.findViewById(R.id.iv_qrcode).isShown());
    }

    /**
     * The fragments navigate by their nav graph's actions; aapt here takes no res/navigation, so the
     * host builds that graph (FirstFragment first, one action each way) in code, as the XML would.
     */
    @Test
    public void firstAndSecondFragmentNavigateBothWays() {
        FragmentActivity activity = start(FragmentActivity.class);
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so its NavController exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController controller = host.getNavController();
        FragmentNavigator fragments = controller.getNavigatorProvider().getNavigator(FragmentNavigator.class);
        NavGraph graph = controller.getNavigatorProvider().getNavigator(NavGraphNavigator.class).createDestination();
        // Ids 1 and 2 only need to match the NavAction targets; the action ids are the ones the
        // two fragments' buttons navigate by.
        FragmentNavigator.Destination first = fragments.createDestination(), second = fragments.createDestination();
        first.setId(1);
        first.setClassName(FirstFragment.class.getName());
        first.putAction(R.id.action_FirstFragment_to_SecondFragment, new NavAction(2));
        second.setId(2);
        second.setClassName(SecondFragment.class.getName());
        second.putAction(R.id.action_SecondFragment_to_FirstFragment, new NavAction(1));
        graph.addDestination(first);
        graph.addDestination(second);
        graph.setStartDestination(1);
        controller.setGraph(graph);
        // The navigation's fragment transaction runs on the main looper, so the test idles before
        // reading the shown fragment, here and after each click.
        idle(50);

        assertEquals(FirstFragment.class, shown(host).getClass());
        shown(host).requireView().findViewById(R.id.button_first).performClick();
        idle(50);
        assertEquals(SecondFragment.class, shown(host).getClass());
        shown(host).requireView().findViewById(R.id.button_second).performClick();
        idle(50);
        assertEquals(FirstFragment.class, shown(host).getClass());
    }

    @Test
    public void gamesFragmentOpensATileForAUserWhoSignedInMeanwhile() {
        FragmentActivity activity = start(FragmentActivity.class);
        // The tiles load after the fragment is attached, so the test polls until the recharge
        // tile's text shows.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GamesFragment()).commitNow();
        ListView tiles = activity.findViewById(R.id.mlv);
        waitUntil(() -> screenText(tiles).contains("充值福币得好礼"));
        assertEquals(LoginActivity.class.getName(), tap(activity, tiles, "充值福币得好礼"));

        // Signing in after the tiles loaded still changes the tap's target, so the login check
        // happens at tap time, not at load.
        signInNewUser();
        assertEquals(RechargeActivity.class.getName(), tap(activity, tiles, "充值福币得好礼"));
    }

    /** Taps the tile with that name and returns the class of the screen it asked for. */
    private static String tap(FragmentActivity activity, ListView tiles, String name) {
        idle(600);
        // Only children that are laid out are searched, and passing i as the position assumes the
        // list sits at its top.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (screenText(tiles.getChildAt(i)).contains(name)) {
                tiles.performItemClick(tiles.getChildAt(i), i, i);
                // getNextStartedActivity removes the intent it returns, so the second tap reads
                // only the intent it caused.
                return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
            }
        }
        // Thrown when no visible tile's text contains the name.
        throw new AssertionError("no tile " + name);
    }

    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
