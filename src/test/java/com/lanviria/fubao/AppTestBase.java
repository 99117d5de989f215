package com.lanviria.fubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.utils.DataUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against the stand-in server on this machine, with the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicLong PHONES = new AtomicLong();

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
        // The stores keep the first Context they get in a static field; each test has a new one.
        for (String store : new String[]{"StoreUtils", "StoreNoticeUtils", "StorePopUpUtils",
                "StorePushUtils", "StoreSearchUtils", "StoreWorkOrderUtils"}) {
            Class<?> type = Class.forName("com.lanviria.fubao.db." + store);
            Field field = type.getDeclaredField("utils");
            field.setAccessible(true);
            field.set(null, null);
            // bound to this test's application at once, so that a thread left over from the test
            // before (MainActivity's delayed parameter reset) cannot bind it to that test's context
            type.getMethod("init", Context.class).invoke(null, RuntimeEnvironment.getApplication());
        }
        // Static state that a test ending mid-way would carry into the next one: ButterKnife's
        // click debounce (re-enabled by a message that the ended test never ran), DataUtil's last
        // click and
        // FileProvider's cache of roots (each test has new storage folders).
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field lastClick = DataUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper (where responses and timers land) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
        }
    }

    /** Lets the main looper run for the given time, as the screen would. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(50);
        return controller.get();
    }

    /** The activity the last startActivity call asked for, started as the system would. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return launch(next).get();
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    public static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle(50);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every shown TextView in the view tree, one line each. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /**
     * Logs a new user in the way BindPhoneActivity does: a third-party identity bound to a new
     * phone with the SMS code the server sent, then the token stored. Returns the phone.
     */
    public static String signInNewUser() {
        Context context = RuntimeEnvironment.getApplication();
        String phone = newPhone("139");
        String uid = "test_" + phone;
        Api.getInstance().sendBindCode(context, phone, uid, uid, 1).toBlocking().first();
        String token = Api.getInstance().bindPhone(context, phone, null, StubServer.lastCode(phone), uid, uid, 1)
                .toBlocking().first().getData();
        User user = new User();
        user.setToken(token);
        StoreUtils.init(context).storeUser(user);
        StoreUtils.init(context).setToken(token);
        return phone;
    }

    /** A phone number of eleven digits that no other call in this run gives. */
    public static String newPhone(String prefix) {
        return String.format("%s%08d", prefix, PHONES.incrementAndGet());
    }

    public static String token() {
        return StoreUtils.init(RuntimeEnvironment.getApplication()).getToken();
    }
}
