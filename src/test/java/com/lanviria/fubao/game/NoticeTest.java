/*
 * Robolectric tests cover the Message tab's notice list, the local store of read keys and notices
 * pushed over the app's web socket. pushNine seeds notices on the stub server, noticeList opens
 * tab 2 and waits for the first page of ten, and paging starts by scrolling to the tenth row and
 * reporting an idle scroll state. Read dots are checked through the drawable resource each row's
 * image was made from. The socket test wraps its work in dropSocket on both sides.
 */
package com.lanviria.fubao.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreNoticeUtils;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.message.activity.NoticeDetailsActivity;
import com.lanviria.fubao.ui.message.entity.Notice;
import com.lanviria.fubao.utils.DataUtil;
import com.zhangke.websocket.WebSocketHandler;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** J20 and J4: the Message tab's notices and their read dots, and a notice pushed to a signed-in app. */
public class NoticeTest extends AppTestBase {

    @Test
    public void noticesPageByTenAndAnOpenedOneTurnsRead() {
        String phone = signInNewUser();
        int total = pushNine(phone);
        // Because nine notices were added, a total above ten means the new user already had at
        // least two; a total of at most 20 fits two pages of ten.
        assertTrue(total > 10 && total <= 20);
        FragmentActivity main = start(MainActivity.class);
        RecyclerView list = noticeList(main);
        // Scrolled to the end, the next page follows.
        list.scrollToPosition(9);
        idle(100);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == total);
        // Scrolls to the bottom so the rows looked up below are laid out, since row searches only
        // attached children.
        list.scrollToPosition(total - 1);
        idle(100);

        View row = row(list, "系统维护通知");
        // A red dot marks the notice as unread before it is opened.
        assertEquals(R.drawable.radius_red_24, dot(row));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen asked for before (permissions)
        }
        // Start requests were drained just above, so startNext sees only the details screen this
        // click opens.
        row.findViewById(R.id.item_notice_cl).performClick();
        Activity details = startNext(main);
        assertTrue(details instanceof NoticeDetailsActivity);
        assertTrue(screenText(details).contains("系统维护通知\n福包运营团队"));
        assertTrue(screenText(details).contains("平台将于每周二凌晨2:00-4:00进行例行维护"));
        idle(100);
        // After the details screen opens, only the opened notice's dot turns gray; others stay
        // red.
        assertEquals(R.drawable.radius_gray2_24, dot(row(list, "系统维护通知")));
        assertEquals(R.drawable.radius_red_24, dot(row(list, "锦鲤卡会员权益升级")));
        // The server keeps the mark too, so a fresh list shows it read.
        waitUntil(() -> {
            // A page of 20 covers every notice, given the total checked above; the poll ends once
            // the server reports the title read.
            for (Notice n : Api.getInstance().queryNoticeAll(main, 1, 20).toBlocking().first().getData().getContent()) {
                if (n.getTitle().equals("系统维护通知")) return "TRUE".equals(n.getHaveRead());
            }
            return false;
        });
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        String phone = signInNewUser();
        int total = pushNine(phone);
        FragmentActivity main = start(MainActivity.class);
        RecyclerView list = noticeList(main);
        list.scrollToPosition(9);
        idle(100);
        // The server is out of reach while page 2 is asked for.
        StubServer.stop();
        try {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // The failed page request is logged under this tag, so waiting for that log means the
            // attempt has ended before the server returns.
            waitUntil(() -> !ShadowLog.getLogsForTag("分页获取所有通知").isEmpty());
        } finally {
            // Restarts the server even if the wait fails, so later tests can still reach it.
            StubServer.ensureStarted();
        }
        // The failure leaves the first page of ten in place.
        assertEquals(10, list.getAdapter().getItemCount());
        // A second idle report asks for page 2 again, which now loads.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == total);
    }

    /** Nine more notices for the user; returns how many the server now lists for them. */
    private static int pushNine(String phone) {
        for (int i = 1; i <= 9; i++) {
            StubServer.pushNotice(phone, "活动通知" + i, "<p>第" + i + "期活动开始了</p>");
        }
        // Asking for page 1 with size 1 is only to read the total count.
        return Integer.parseInt(Api.getInstance().queryNoticeAll(RuntimeEnvironment.getApplication(), 1, 1)
                .toBlocking().first().getData().getTotalElements());
    }

    /** The Message tab's list, once it shows its first page of ten. */
    private static RecyclerView noticeList(FragmentActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        idle(100);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.xrv);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    @Test
    public void aKeyInsideAnEarlierKeyIsStillStoredAsRead() {
        StoreNoticeUtils store = StoreNoticeUtils.init(RuntimeEnvironment.getApplication());
        // Because "5欢迎回来" is contained in "105欢迎回来" yet still adds as new, keys are compared
        // whole; only the exact duplicate returns false.
        assertTrue(store.add("105欢迎回来"));
        assertTrue(store.add("5欢迎回来"));
        assertFalse(store.add("5欢迎回来"));
        assertTrue(store.gets().contains("5欢迎回来"));
    }

    @Test
    public void aPushedNoticePostsANotificationThatOpensIt() throws Exception {
        // Clears any socket left by an earlier test, so this sign-in sets up its own.
        dropSocket();
        try {
            signInNewUser();
            Activity main = start(MainActivity.class);
            // What the login screens do once the token is stored.
            DataUtil.initWebSocket(main);
            NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            // The server pushes a welcome notice once the app has sent it the token.
            waitUntil(() -> welcome(manager) != null);
            // Its title is kept to match against the details screen.
            Notification posted = welcome(manager);
            String title = posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString();

            // Starts the details screen from the intent saved inside the notification's
            // PendingIntent, as tapping it would.
            Activity opened = start(NoticeDetailsActivity.class, shadowOf(posted.contentIntent).getSavedIntent());
            assertTrue(screenText(opened).contains(title + "\n系统消息"));
            assertTrue(screenText(opened).contains("当前福豆100，福币0。"));
        } finally {
            // Drops this test's socket again so it does not carry into the next test.
            dropSocket();
        }
    }

    private static Notification welcome(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into "null", so a notification without a title
            // is skipped, not a crash; returns null while no welcome has been posted.
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).startsWith("欢迎回来，")) return n;
        }
        return null;
    }

    /** The app's socket is made once per process; each test is a new app on the same statics. */
    private static void dropSocket() throws Exception {
        // disConnect runs only when a handler exists; the private static defaultManager is then
        // set to null through reflection.
        if (WebSocketHandler.getDefault() != null) WebSocketHandler.getDefault().disConnect();
        Field manager = WebSocketHandler.class.getDeclaredField("defaultManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the title followed by a newline, so a title that merely begins another does
            // not select the wrong row.
            if (screenText(list.getChildAt(i)).contains(title + "\n")) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private static int dot(View row) {
        // Returns the resource id the dot's drawable was created from, for comparison with the red
        // and gray drawables.
        return shadowOf(((ImageView) row.findViewById(R.id.item_notice_img)).getDrawable()).getCreatedFromResId();
    }
}
