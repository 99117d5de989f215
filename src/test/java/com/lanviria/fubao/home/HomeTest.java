/*
 * Drives the Home tab in Robolectric against real screens and checks what each tap asks to start.
 * openHome is the shared entry: it starts MainActivity, waits for the news list, and drains the
 * intents started at launch, so that nextScreen and tapCarousel only see what a test's own tap
 * started. nextScreen takes one entry from the queue of started intents each time it is called, so
 * the order of the assertions must follow the order of the taps. noticeDialogs counts every dialog
 * shown so far, which is how the notice is proven to appear only once across two launches.
 */
package com.lanviria.fubao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.ui.home.activity.NewsActivity;
import com.lanviria.fubao.ui.me.entity.Category;
import com.lanviria.fubao.widget.selectDialog.SelectAdapter;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** J9 Home tab and J10 news detail. */
public class HomeTest extends AppTestBase {

    /**
     * Returns MainActivity only after the news list has rows, with the launch's own activity
     * requests already taken off both shadow queues.
     */
    static MainActivity openHome() {
        // ButterKnife turns clicks on again from a message that an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainActivity main = start(MainActivity.class);
        ListView news = main.findViewById(R.id.mlv);
        // The news list fills asynchronously, so this polls until its adapter reports at least one
        // row.
        waitUntil(() -> news.getAdapter().getCount() > 0);
        // What MainActivity itself asks for at start (the permission request) is not the test's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            shadowOf(main).getNextStartedActivityForResult();
        }
        return main;
    }

    /**
     * Counts every dialog shown so far whose view text contains the notice title; because that
     * list keeps earlier dialogs, a second launch that shows no new notice leaves the count at 1.
     */
    static int noticeDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (screenText(d.getWindow().getDecorView()).contains("福包上线公告")) n++;
        }
        return n;
    }

    /** Taps the carousel page at the real position and returns what it asked to start. */
    static Intent tapCarousel(Activity main, int position) {
        // The test addresses real page p as adapter position p + 1, so for example real page 1 is
        // selected and clicked at item 2.
        Banner banner = main.findViewById(R.id.home_banner);
        banner.setCurrentItem(position + 1, false);
        // Lets the page switch settle so the view holder below is laid out;
        // findViewHolderForAdapterPosition gives null for an unbound position.
        idle(600);
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Gives the simple class name of the next started screen, stripping everything up to the last
     * dot, for example ".ui.home.activity.SearchActivity" becomes "SearchActivity"; it gives
     * "null" when nothing was started and the intent's own string when it has no component.
     */
    static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? String.valueOf(next) : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void homeShowsCarouselNoticeOnceAndNews() {
        MainActivity main = openHome();
        String text = screenText(main);
        assertTrue(text, text.contains("福包上线，签到领福豆") && text.contains("奖金翻倍券使用指南"));
        assertTrue(text, text.contains("99.00元"));
        Banner banner = main.findViewById(R.id.home_banner);
        // The carousel data arrives asynchronously, so this waits for all four real pages before
        // reading page 0's image url.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getRealCount() == 4);
        assertTrue(String.valueOf(banner.getAdapter().getRealData(0)).startsWith("http"));
        // Exactly one notice dialog appears on the first launch.
        assertEquals(1, noticeDialogs());
        // Logged out, the carousel's mall page asks for a login; a page with a url opens it.
        idle(600);
        // Real page 1 is the mall page, and with no user it asks for a login instead.
        assertTrue(tapCarousel(main, 1).getComponent().getClassName().endsWith("LoginActivity"));
        idle(600);
        // Real page 3 carries its title and url as extras for the web page.
        Intent web = tapCarousel(main, 3);
        assertEquals("福包上线，签到领福豆", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").contains("/page/news/"));

        // The same notice is not shown again on the next launch.
        openHome();
        // After the second openHome, the count still being 1 means no new notice dialog was added.
        idle(300);
        assertEquals(1, noticeDialogs());
    }

    @Test
    public void newsOpensItsDetailAsHtmlOrWebPage() {
        MainActivity main = openHome();
        ListView list = main.findViewById(R.id.mlv);
        // Row 0 is an HTML item, so its detail is loaded through loadDataWithBaseURL rather than a
        // url.
        list.performItemClick(null, 0, 0);
        // The cast checks that the tapped row opened NewsActivity.
        NewsActivity html = (NewsActivity) startNext(main);
        WebView view = html.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("福包上线，签到领福豆"));
        // The third news item is an external page (isWeb TRUE).
        list.performItemClick(null, 2, 2);
        NewsActivity page = (NewsActivity) startNext(main);
        WebView view2 = page.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(view2).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view2).getLastLoadedUrl().contains("/page/news/"));
    }

    @Test
    public void entriesOpenTheirScreensForAUser() {
        // A signed-in user makes the grid entries open their screens.
        signInNewUser();
        MainActivity main = openHome();
        AdapterView<?> grid = main.findViewById(R.id.mgv1);
        // The array index is the grid position; position 2 opens MainActivity again and stores
        // "game" as its parameter, which the assertion after the loop reads.
        String[] screens = {"InviteActivity", "MallActivity", "MainActivity", "ExclusiveActivity", "SignActivity"};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i], nextScreen(main));
        }
        assertEquals("game", StoreUtils.init(RuntimeEnvironment.getApplication()).getParameter("MainActivity"));
        ((AdapterView<?>) main.findViewById(R.id.mgv4)).performItemClick(null, 2, 2);
        assertEquals("ExclusiveActivity", nextScreen(main));
        // views and opens are paired by index: each click must start the screen at the same index.
        int[] views = {R.id.home_dtv, R.id.et_exchange_code, R.id.btn_home_buy_vip};
        String[] opens = {"SearchActivity", "ExchangeCardActivity", "KoiCardActivity"};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            // Lets the work posted by the click run before the started intent is read.
            idle(50);
            assertEquals(opens[i], nextScreen(main));
        }
        // Carousel: the lucky draw opens the game page with the user's token; mall and koi card pages.
        idle(600);
        Intent game = tapCarousel(main, 0);
        // For a signed-in user, the lucky-draw url ends with the user's token and address=1.
        assertTrue(game.getStringExtra("url"), game.getStringExtra("url").endsWith("?token=" + token() + "&address=1"));
        idle(600);
        assertTrue(tapCarousel(main, 1).getComponent().getClassName().endsWith("MallActivity"));
        idle(600);
        assertTrue(tapCarousel(main, 2).getComponent().getClassName().endsWith("KoiCardActivity"));
        // The top-right menu: support opens a new work order, settings the settings.
        idle(600);
        main.findViewById(R.id.head_right).performClick();
        idle(50);
        Dialog menu = ShadowDialog.getLatestDialog();
        String menuText = screenText(menu.getWindow().getDecorView());
        assertTrue(menuText, menuText.contains("联系客服"));
        ((ListView) menu.findViewById(R.id.dialog_select_list)).performItemClick(null, 1, 1);
        assertEquals("WorkOrderAddActivity", nextScreen(main));
        // "null" shows the menu row started exactly one screen.
        assertEquals("null", nextScreen(main));
    }

    @Test
    public void aMenuRowWithoutAnImageShowsItsName() {
        // The activity is only needed as a context and list parent for the adapter.
        Activity main = start(MainActivity.class);
        // A Category with a null image checks that the row still gets its name.
        SelectAdapter adapter = new SelectAdapter(main, Collections.singletonList(new Category(null, "联系客服")), null);
        TextView name = adapter.getView(0, null, new ListView(main)).findViewById(R.id.dialog_select_item_tv);
        assertEquals("联系客服", name.getText().toString());
    }
}
