/*
 * Robolectric tests drive the third-party login path. LoginActivity hands an identity that has no
 * phone to BindPhoneActivity, which fetches an SMS code through the stub server. With the right
 * code it logs the user in and starts MainActivity. The static helpers unbind and sendCode are
 * package-visible: one resets the identity's binding on the server, the other returns the code the
 * stub server recorded for a phone.
 */
package com.lanviria.fubao.account;

import static com.lanviria.fubao.account.LoginTest.dialogText;
import static com.lanviria.fubao.account.LoginTest.store;
import static com.lanviria.fubao.account.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.common.baserx.ServerException;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.other.activity.BindPhoneActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J6 third-party login: an identity with no phone yet binds one with an SMS code, then logs in. */
public class BindPhoneTest extends AppTestBase {

    /** Frees the stand-in identity if an earlier test bound it, so it is unbound again. */
    static void unbind(int type, String uid) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // If the identity is already bound, login returns a token, which is stored so that
            // untieThird acts for that account; otherwise the server answers 402 and the catch
            // below accepts it.
            store().setToken(Api.getInstance().login(app, uid, "", type).toBlocking().first().getData());
            Api.getInstance().untieThird(app, type).toBlocking().first();
        } catch (ServerException notBound) {
            // Any other server error code fails the test, so only the 402 answer is tolerated.
            assertEquals(402, notBound.getCode());
        }
        // Runs after both branches, so the caller always starts logged out.
        store().logout();
    }

    static String newPhone() {
        // Delegates to the inherited one-argument newPhone with "137".
        return newPhone("137");
    }

    /** Types the phone, asks for the code and waits until the server has sent it. */
    static String sendCode(BindPhoneActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.login_phone_et)).setText(phone);
        // tap idles first, so this click is not swallowed by the fast-click guard.
        tap(bind, R.id.login_getcode_tv);
        // The code is sent asynchronously, so this polls the stub server until it holds a code for
        // this phone; the second lookup returns that same code.
        waitUntil(() -> StubServer.lastCode(phone) != null);
        return StubServer.lastCode(phone);
    }

    @Test
    public void unboundQqLoginBindsAPhoneAndOpensTheLoggedInMain() {
        // Starts from an unbound QQ identity, so the login leads to the bind screen cast below.
        unbind(1, "qq_standin_uid");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.login_qq_iv);
        // Only peeks at the request for the next screen; startNext then consumes and launches it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = (BindPhoneActivity) startNext(login);
        String phone = newPhone();
        ((EditText) bind.findViewById(R.id.login_code_et)).setText(sendCode(bind, phone));
        tap(bind, R.id.login_btn);

        waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        // Checks on the server, under the session the bind created, that the new phone is now on
        // the account.
        assertEquals(phone, Api.getInstance().queryUserDetails(bind).toBlocking().first().getData().getPhone());
        MainActivity main = (MainActivity) startNext(bind);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The name view may not exist until the Me fragment is built, hence the null check before
        // reading its text.
        waitUntil(() -> main.findViewById(R.id.me_name_tv) != null
                && ((TextView) main.findViewById(R.id.me_name_tv)).getText().toString().equals("qq user"));
    }

    @Test
    public void alipayLoginAsksForAPhoneWhileLoggedOut() {
        unbind(3, "alipay_standin_uid");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.login_ali_iv);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The intent was only peeked at above; getNextStartedActivity consumes it here to read the
        // bundle handed to the bind screen.
        Bundle bundle = shadowOf(login).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("alipay_standin_uid", bundle.getString("uid"));
        assertEquals(3, bundle.getInt("type"));
    }

    @Test
    public void aWrongCodeIsRefusedAndShown() {
        Bundle bundle = new Bundle();
        // Builds the bundle the login screen would pass, so the bind screen starts without going
        // through a third-party login.
        bundle.putString("uid", "test_" + newPhone());
        bundle.putInt("type", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("bundle", bundle);
        BindPhoneActivity bind = start(BindPhoneActivity.class, intent);
        String code = sendCode(bind, newPhone());
        // While the 60 s countdown runs, neither the phone nor the send button can be used.
        TextView send = bind.findViewById(R.id.login_getcode_tv);
        // The button text ends in "s" once the countdown has started.
        waitUntil(() -> send.getText().toString().endsWith("s"));
        assertFalse(send.isEnabled() || bind.findViewById(R.id.login_phone_et).isEnabled());

        EditText codeField = bind.findViewById(R.id.login_code_et);
        // Three digits fail the code-format check, which answers with a toast.
        codeField.setText("123");
        tap(bind, R.id.login_btn);
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        // Changes only the first digit (9 becomes 0, any other digit becomes 9), so the code keeps
        // its format but is wrong; for example 482913 becomes 982913.
        codeField.setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        tap(bind, R.id.login_btn);
        waitUntil(() -> dialogText().contains("验证码错误"));
        // The refused code must leave no token and request no next screen.
        assertNull(token());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
