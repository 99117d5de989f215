/*
 * Checks the Me-section list screens against the stub server. Each test first creates the rows
 * through blocking Api calls, then starts the list screen and uses pages to check the size of the
 * first page and the total after loading more. paidRecharge, inviteFriends and
 * pullWhileServerIsDown set up recharges, invited friends and a failed next page. The last two
 * tests build adapters directly to check single rows.
 */
package com.lanviria.fubao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.model.User;
import com.lanviria.fubao.ui.me.activity.AssetsActivity;
import com.lanviria.fubao.ui.me.activity.CouponsActivity;
import com.lanviria.fubao.ui.me.activity.HelpActivity;
import com.lanviria.fubao.ui.me.activity.HelpDetailsActivity;
import com.lanviria.fubao.ui.me.activity.InviteActivity;
import com.lanviria.fubao.ui.me.activity.InviteRecordActivity;
import com.lanviria.fubao.ui.me.activity.LoginRecordActivity;
import com.lanviria.fubao.ui.me.activity.MeOrderRecordActivity;
import com.lanviria.fubao.ui.me.adapter.CouponsAdapter;
import com.lanviria.fubao.ui.me.adapter.LoginRecordAdapter;
import com.lanviria.fubao.ui.me.entity.GiftCard;
import com.lanviria.fubao.ui.me.entity.Help;
import com.lanviria.fubao.ui.me.entity.LoginRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** J24, J25, J27, J28, J23 (login records), J29: each list shows its first page and loads the next. */
public class ListsTest extends MeTestBase {

    /** A WeChat recharge the test marks paid (payments stay unpaid otherwise). */
    private static void paidRecharge(double amount) {
        // pay with channel 2 returns a string containing "orderId=" followed by digits; the digits
        // are taken as the order id.
        Matcher id = Pattern.compile("orderId=(\\d+)").matcher(Api.getInstance().pay(app(), 2, amount, "充值").toBlocking().first().getData());
        // find() must succeed before group(1) can be read.
        assertTrue(id.find());
        StubServer.markPaid(id.group(1));
    }

    /** J24: the records page by 20 and filter by type. */
    @Test
    public void assetsPagesAndTypeFilter() {
        signIn();
        for (int i = 0; i < 20; i++) paidRecharge(10);
        Activity assets = start(AssetsActivity.class);
        pages(assets, R.id.lv, 20, 22); // register, 20 recharges, the first-recharge reward
        // Twenty recharges of 10 give the balance of 200.
        assertEquals("200", ((TextView) assets.findViewById(R.id.tv_fb_value)).getText().toString());

        assets.findViewById(R.id.iv_select).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.popup_wheel_picker)).setValue(5); // 首充奖励
        // Confirming the picker reloads the list with only that record type, which leaves the
        // single first-recharge reward row.
        popup.getContentView().findViewById(R.id.popup_wheel_confirm).performClick();
        waitUntil(() -> rows(assets, R.id.lv) == 1);
        assertTrue(screenText(assets).contains("+100 福豆"));
    }

    /** J25: paging, the status filter (its first pick reloads too), and the detail's QR image. */
    @Test
    public void couponsPagesFilterAndQrCode() {
        signIn();
        // The recharge funds the purchase of 11 coupons: 10 on the first page, 11 after loading
        // more.
        paidRecharge(110);
        Api.getInstance().buyProduct(app(), 3L, 11).toBlocking().first();
        CouponsActivity coupons = start(CouponsActivity.class);
        pages(coupons, R.id.lv, 10, 11);

        coupons.findViewById(R.id.iv_select).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.popup_wheel_picker)).setValue(2); // 已使用
        popup.getContentView().findViewById(R.id.popup_wheel_confirm).performClick();
        // No coupon is used yet, so the used filter shows the empty view.
        waitUntil(() -> coupons.findViewById(R.id.data_null_ll).getVisibility() == View.VISIBLE);

        ListView lv = coupons.findViewById(R.id.lv);
        idle(600);
        coupons.findViewById(R.id.iv_select).performClick();
        popup = shadowOf(app()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.popup_wheel_picker)).setValue(1); // 未使用
        popup.getContentView().findViewById(R.id.popup_wheel_confirm).performClick();
        // Switching to the unused filter makes the list visible again with its first 10 rows.
        waitUntil(() -> lv.getVisibility() == View.VISIBLE && rows(coupons, R.id.lv) == 10);
        lv.performItemClick(null, 0, 0);
        Activity detail = startNext(coupons);
        // Strips every non-digit from the shown code, which must leave 12 digits.
        String code = ((TextView) detail.findViewById(R.id.coupons_content)).getText().toString().replaceAll("\\D", "");
        assertEquals(12, code.length());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) detail.findViewById(R.id.coupons_qrcode)).getDrawable();
        // The QR image is built 2048 pixels wide.
        assertEquals(2048, qr.getBitmap().getWidth());
        assertTrue(screenText(detail).contains("即开彩刮刮乐"));
    }

    /** J27: unpaid VIP orders are orders too; a tap shows the order's lines. */
    @Test
    public void ordersPagesAndDetail() {
        signIn();
        // Eleven unpaid VIP purchases give 10 rows, then 11.
        for (int i = 0; i < 11; i++) Api.getInstance().buyVip(app(), "2").toBlocking().first();
        Activity orders = start(MeOrderRecordActivity.class);
        pages(orders, R.id.lv, 10, 11);
        ((ListView) orders.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Activity detail = startNext(orders);
        waitUntil(() -> screenText(detail).contains("商品名称：锦鲤卡x1"));
        assertTrue(screenText(detail).contains("99.00"));
    }

    /** J28: 21 friends registered with the user's invitation code. */
    @Test
    public void invitesAndInviteIncomePages() {
        inviteFriends(signIn());
        Activity invite = start(InviteActivity.class);
        // The invite screen counts all 21 friends.
        waitUntil(() -> screenText(invite).contains("21人"));
        pages(start(InviteRecordActivity.class), R.id.lv, 20, 21);
    }

    @Test
    public void loginRecordsPages() {
        String phone = signIn().getPhone();
        // Twenty-one logins give 20 records on the first page and 21 after loading more.
        for (int i = 0; i < 21; i++) Api.getInstance().login(app(), "test_" + phone, "test_" + phone, 1).toBlocking().first();
        pages(start(LoginRecordActivity.class), R.id.list, 20, 21);
    }

    /** J29: the seeded 17 helps come 15 a page; a vote is taken once and then locks the choice. */
    @Test
    public void helpPagesAndVoteCountsOnce() {
        signIn();
        Activity help = start(HelpActivity.class);
        pages(help, R.id.list, 15, 17);
        ((ListView) help.findViewById(R.id.list)).performItemClick(null, 16, 16);
        Intent open = shadowOf(help).getNextStartedActivity();
        // The detail is started from the intent the tap produced, so it gets the same "model"
        // extra.
        Activity detail = start(HelpDetailsActivity.class, open);
        assertTrue(screenText(detail).contains("如何注销账号？"));
        // The vote buttons become enabled only after the detail has loaded.
        waitUntil(() -> detail.findViewById(R.id.rb_up).isEnabled());
        detail.findViewById(R.id.rb_up).performClick();
        waitUntil(() -> !detail.findViewById(R.id.rb_up).isEnabled());
        // A tap on the other choice after voting must not change the stored vote, which stays 1.
        detail.findViewById(R.id.rb_step).performClick();
        idle(500);
        Help model = (Help) open.getBundleExtra("bundle").getSerializable("model");
        assertEquals(Integer.valueOf(1), Api.getInstance().queryHelpsDetails(app(), model.getId()).toBlocking().first().getData().getStatus());

        // Reopening shows the stored vote: up is checked and step stays disabled.
        Activity again = start(HelpDetailsActivity.class, open);
        waitUntil(() -> ((RadioButton) again.findViewById(R.id.rb_up)).isChecked());
        assertFalse(again.findViewById(R.id.rb_step).isEnabled());
    }

    /** J27, J24, J29, J28: a next page that failed on the network comes with the next pull. */
    @Test
    public void aFailedNextPageComesWithTheNextPull() {
        signIn();
        for (int i = 0; i < 11; i++) Api.getInstance().buyVip(app(), "2").toBlocking().first();
        Activity orders = start(MeOrderRecordActivity.class);
        waitUntil(() -> rows(orders, R.id.lv) == 10);
        // The failed pull adds no rows; pages then checks that the next load still brings the
        // missing rows.
        pullWhileServerIsDown(orders);
        pages(orders, R.id.lv, 10, 11);

        signIn();
        for (int i = 0; i < 20; i++) paidRecharge(10);
        Activity assets = start(AssetsActivity.class);
        waitUntil(() -> rows(assets, R.id.lv) == 20);
        pullWhileServerIsDown(assets);
        pages(assets, R.id.lv, 20, 22);

        inviteFriends(signIn());
        Activity help = start(HelpActivity.class);
        waitUntil(() -> rows(help, R.id.list) == 15);
        pullWhileServerIsDown(help);
        pages(help, R.id.list, 15, 17);

        Activity invites = start(InviteRecordActivity.class);
        waitUntil(() -> rows(invites, R.id.lv) == 20);
        pullWhileServerIsDown(invites);
        pages(invites, R.id.lv, 20, 21);
    }

    /** 21 friends register with the user's invitation code. */
    private static void inviteFriends(User user) {
        // Each friend gets a new phone number starting with 136, requests a bind code, and then
        // binds with the user's invitation code and the code the stub server last sent to that
        // phone.
        for (int i = 0; i < 21; i++) {
            String phone = newPhone("136");
            Api.getInstance().sendBindCode(app(), phone, "f" + phone, "f" + phone, 2).toBlocking().first();
            Api.getInstance().bindPhone(app(), phone, user.getInvitationCode(), StubServer.lastCode(phone), "f" + phone, "f" + phone, 2).toBlocking().first();
        }
    }

    /**
     * Stops the server, triggers a load-more and waits until it ends in failure; the finally block
     * restarts the server even if the wait throws, so later steps and tests have a server.
     */
    private static void pullWhileServerIsDown(Activity activity) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.refersh);
        StubServer.stop();
        try {
            refresh.autoLoadMore();
            waitUntil(() -> !refresh.isLoading());
        } finally {
            StubServer.ensureStarted();
        }
    }

    /** J25: a card without a product name still shows its row, with the class's label. */
    @Test
    public void aCardWithoutAProductNameShowsItsRow() {
        GiftCard doubled = new GiftCard();
        doubled.setStatus("1");
        // Product class 4 labels the row "翻倍券"; the plain card has no class and no name, so its
        // name shows as empty.
        doubled.setProductClass(4);
        GiftCard plain = new GiftCard();
        plain.setStatus("1");
        CouponsAdapter adapter = new CouponsAdapter(app());
        adapter.refersh(Arrays.asList(doubled, plain));
        FrameLayout parent = new FrameLayout(app());
        assertEquals("翻倍券", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.item_coupons_type)).getText().toString());
        assertEquals("", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.item_coupons_name)).getText().toString());
    }

    /** A reused login-record row shows no location for a record that has none. */
    @Test
    public void loginRecordRowWithoutLocationShowsNone() {
        LoginRecord located = new LoginRecord();
        located.setLocation("杭州市");
        LoginRecordAdapter adapter = new LoginRecordAdapter(app());
        adapter.refersh(Arrays.asList(located, new LoginRecord()));
        // Row 0's view is passed back as the reused view for row 1, which has no location, so the
        // text must be cleared.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.item_login_location)).getText().toString());
    }
}
