/*
 * Robolectric tests cover account-and-password login from the Me tab and logout from the settings,
 * checking both the local store and the stub server. The static helpers store, openMe, tap and
 * dialogText are shared with other tests in this package. tap pads each click with idle time, so
 * consecutive taps in one test are not dropped as repeated clicks.
 */
package com.lanviria.fubao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.common.baserx.ServerException;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.me.activity.SettingActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.utils.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 account login from the Me tab, and J7 logout from the settings. */
public class LoginTest extends AppTestBase {

    static StoreUtils store() {
        // Builds the StoreUtils over the Robolectric application context the app under test runs
        // in.
        return StoreUtils.init(RuntimeEnvironment.getApplication());
    }

    /** MainActivity on the Me tab, with what it asked for at start (the permission request) dropped. */
    static MainActivity openMe() {
        MainActivity main = start(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            shadowOf(main).getNextStartedActivityForResult();
        }
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Gives the tab switch time to create the Me fragment before callers look for its views.
        idle(100);
        return main;
    }

    static void tap(Activity screen, int id) {
        idle(600); // DataUtil.isFastClick lets one click through per 500 ms
        screen.findViewById(id).performClick();
        idle(50); // lets ButterKnife's click debounce reset
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or the latest one was dismissed, so
        // waitUntil polls can call contains without a null check.
        return dialog != null && dialog.isShowing() ? screenText(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void accountLoginFromTheMeTabShowsTheUser() {
        // Logged out, the Me tab opens the login screen.
        Activity login = startNext(openMe());
        assertTrue(login instanceof LoginActivity);
        EditText name = login.findViewById(R.id.login_username_et), password = login.findViewById(R.id.login_password_et);

        // With both fields empty, the tap must stop at the empty-account toast.
        tap(login, R.id.login_btn);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("demo");
        password.setText("654321");
        // A wrong password for the demo account is answered by a dialog, and no token is stored.
        tap(login, R.id.login_btn);
        waitUntil(() -> dialogText().contains("用户名或密码错误"));
        assertNull(token());

        password.setText("123456");
        tap(login, R.id.login_btn);
        // The correct password leads to a request for the next screen; once it exists, the stored
        // user is read.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        User user = store().getLoginUser();
        assertNotNull(user.getToken());
        assertEquals("13800000000", user.getPhone());
        MainActivity main = (MainActivity) startNext(login);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The expected name comes from the same DataUtil.getUsername derivation the Me tab uses on
        // the stored username and phone.
        String shown = DataUtil.getUsername(user.getUsername(), user.getPhone());
        waitUntil(() -> main.findViewById(R.id.me_name_tv) != null
                && ((TextView) main.findViewById(R.id.me_name_tv)).getText().toString().equals(shown));
    }

    @Test
    public void logoutClearsTheSessionHereAndOnTheServer() {
        signInNewUser();
        // Keeps the fresh user's token, to check after logout that the server no longer accepts
        // it.
        String old = token();
        SettingActivity settings = start(SettingActivity.class);
        tap(settings, R.id.ll_loginout);
        assertTrue(dialogText().contains("退出登录"));
        // Only the dialog's OK button actually logs out; the first tap just shows the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_ok).performClick();

        // Logout must clear both the stored user and the token, and send the app back to
        // LoginActivity.
        assertNull(store().getLoginUser());
        assertNull(token());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The old token no longer works.
        store().setToken(old);
        // Polls because the server may not reject the token at once: a successful answer means not
        // yet revoked, and only a 401 ends the wait.
        waitUntil(() -> {
            try {
                Api.getInstance().queryUserDetails(settings).toBlocking().first();
                return false;
            } catch (ServerException e) {
                return e.getCode() == 401;
            }
        });
    }
}
