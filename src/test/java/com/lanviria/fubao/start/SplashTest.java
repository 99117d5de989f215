/*
 * Drives the splash screen through first launch, a later launch, back during the countdown, a
 * denied permission and a declined agreement. Agreement is remembered between launches, so the
 * later-launch case agrees once and starts the splash again to see the dialog skipped. Permission
 * answers are given by calling onRequestPermissionsResult by hand, and a temporary SecurityManager
 * turns System.exit into an exception so the decline case can observe it without ending the run.
 */
package com.lanviria.fubao.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.game.activity.GameFragment;
import com.lanviria.fubao.ui.home.activity.HomeFragment;
import com.lanviria.fubao.ui.me.activity.MeFragment;
import com.lanviria.fubao.ui.message.activity.MessageFragment;
import com.lanviria.fubao.ui.other.activity.FlashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** J1: the splash, its agreement dialog and countdown, and the four tabs it hands over to. */
public class SplashTest extends AppTestBase {

    @Test
    public void firstLaunchAgreesCountsDownAndOpensTheFourTabs() {
        Activity splash = start(FlashActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // A fresh install shows the agreement dialog as soon as the splash starts.
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.agree_tv).performClick();
        assertFalse(agreement.isShowing());
        // The splash asks for its permissions; a user who allows them keeps it going.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // The permission request is recorded as a started activity with the request action;
        // reading it consumes it, so the later peek sees only the next screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // An all-zero results array means every permission granted, as PERMISSION_GRANTED is 0.
        splash.onRequestPermissionsResult(1, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertFalse(splash.isFinishing());
        // The five-second countdown ends in MainActivity, and the splash has cached the config.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash finishes itself once it hands over.
        assertTrue(splash.isFinishing());
        StoreUtils store = StoreUtils.init(RuntimeEnvironment.getApplication());
        assertNotNull(store.getParameter("BaseConfig"));
        assertNotNull(store.getParameter("ModuleLocation"));

        FragmentActivity main = (FragmentActivity) startNext(splash);
        assertTrue(main instanceof MainActivity);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        Class<?>[] shown = {HomeFragment.class, GameFragment.class, MessageFragment.class, MeFragment.class};
        for (int i = 0; i < 4; i++) {
            // Each tab is selected in turn; its fragment, found by the tab's tag, must be the
            // matching class and visible.
            tabs.setCurrentTab(i);
            idle(100);
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertTrue(shown[i].isInstance(fragment));
            assertTrue(fragment.isVisible());
        }
    }

    @Test
    public void laterLaunchSkipsTheDialogAndTheSkipButtonJumps() {
        ShadowDialog.getLatestDialog();
        Activity first = start(FlashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
        first.finish();

        Activity again = start(FlashActivity.class);
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog may still be the first splash's dismissed one, so either no dialog or
        // a hidden one passes.
        assertTrue(latest == null || !latest.isShowing());
        // The later launch still asks for permissions with request code 1.
        assertEquals(1, shadowOf(again).getLastRequestedPermission().requestCode);
        again.findViewById(R.id.jump_over_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheCountdownOpensNoMainScreen() {
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity splash = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
        // Consumes the recorded permission request so the final check sees only what the countdown
        // might start.
        shadowOf(splash).getNextStartedActivity();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        // Six seconds pass, beyond the five-second countdown, after the splash is destroyed; no
        // start means the countdown was stopped.
        idle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() {
        Activity splash = start(FlashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the last permission is denied and the zeros before it are grants, so one refusal is
        // enough to close the splash.
        results[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(1, asked, results);
        assertEquals(splash.getString(R.string.not_authorization), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineEndsTheApp() {
        Activity splash = start(FlashActivity.class);
        SecurityManager before = System.getSecurityManager();
        // System.exit now raises an exception carrying its status; checkPermission allows
        // everything else so the old manager can be put back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        String exit = null;
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.unAgree_tv).performClick();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally so later tests run without the exit check.
            System.setSecurityManager(before);
        }
        // "exit 0" shows the decline called System.exit(0).
        assertEquals("exit 0", exit);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
