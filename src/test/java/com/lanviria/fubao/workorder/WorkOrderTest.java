/*
 * Covers work orders end to end as a signed-in user: listing, adding with a picked image, opening
 * the detail, posting a message, closing, viewing and saving the image, plus a loading dialog
 * shown twice, form validation and paging. addOrder and openFirst chain the screens so later tests
 * start from an existing order, and tap waits out the 500 ms click guard before each press.
 * Gallery picks are answered with a generated 8 × 8 PNG registered on the content resolver. The
 * saved image is compared byte for byte with what the server serves at the image URL.
 */
package com.lanviria.fubao.workorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.common.commonwidget.CustomProgressDialog;
import com.lanviria.fubao.ui.me.activity.WordOrderMsgActivity;
import com.lanviria.fubao.ui.me.activity.WorkOrderActivity;
import com.lanviria.fubao.ui.me.activity.WorkOrderAddActivity;
import com.lanviria.fubao.ui.me.entity.WorkOrder;
import com.lanviria.fubao.ui.other.activity.ImageDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** J30: work orders — list, add with an image, detail and messages, close, view and save an image. */
public class WorkOrderTest extends AppTestBase {

    /** Adds an order with a picked screenshot from the list screen; returns the list, showing it. */
    private static WorkOrderActivity addOrder(String title) throws Exception {
        WorkOrderActivity list = start(WorkOrderActivity.class);
        tap(list.findViewById(R.id.btn_add));
        Activity add = startNext(list);
        ((TextView) add.findViewById(R.id.et_title)).setText(title);
        ((TextView) add.findViewById(R.id.et_content)).setText("充值未到账");
        // The image goes into the second slot; the detail test later expects it in the first image
        // view.
        pickImage(add, R.id.iv_image2);
        tap(add.findViewById(R.id.btn_confirm));
        // The add screen finishes once the submit succeeds.
        waitUntil(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The list screen was started before the add, so this wait relies on it hearing that an
        // order was added.
        waitUntil(() -> ((ListView) list.findViewById(R.id.lv)).getCount() == 1);
        idle(100);
        return list;
    }

    /** A click on a view guarded by DataUtil.isFastClick, which allows one click per 500 ms. */
    private static void tap(View view) {
        // 600 ms is past the 500 ms window, so each tap counts.
        idle(600);
        view.performClick();
    }

    /** Taps an image slot and answers the gallery with a small picture. */
    private static void pickImage(Activity screen, int slot) throws Exception {
        screen.findViewById(slot).performClick();
        // The slot opens the gallery for a result; its pick intent is taken so it can be answered.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // nanoTime keeps each picked URI distinct, so two picks in one test do not share a
        // registered stream.
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG, blank and 8 × 8, gives the app an image it can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the URI lets the screen read the registered stream as the
        // picked image.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static Activity openFirst(WorkOrderActivity list) {
        ListView lv = list.findViewById(R.id.lv);
        // Clicks row 0 directly, so the list must already have laid out its first child.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Activity detail = startNext(list);
        // The detail is ready once its message list has at least one entry, such as the
        // acknowledgement.
        waitUntil(() -> ((ListView) detail.findViewById(R.id.mlv)).getCount() > 0);
        return detail;
    }

    @Test
    public void addedOrderShowsInTheListAndItsDetail() throws Exception {
        signInNewUser();
        WorkOrderActivity list = start(WorkOrderActivity.class);
        // The empty view is shown before any order exists.
        waitUntil(() -> list.findViewById(R.id.data_null_ll).getVisibility() == View.VISIBLE);
        assertTrue(screenText(list).contains("暂无工单"));

        addOrder("无法兑换");
        // The list started above also heard 4097 and now shows the new, unread, unsolved order.
        waitUntil(() -> ((ListView) list.findViewById(R.id.lv)).getCount() == 1);
        idle(100);
        String shown = screenText(list);
        assertTrue(shown, shown.contains("无法兑换") && shown.contains("充值未到账") && shown.contains("未解决"));
        assertFalse(shown.contains("暂无工单"));
        // The red dot marks the new order as unread.
        assertEquals(R.drawable.radius_red_24, dot(list));

        Activity detail = openFirst(list);
        String text = screenText(detail);
        assertTrue(text, text.contains("工单标题：无法兑换") && text.contains("反馈内容：充值未到账"));
        // The one screenshot, picked in the second slot, shows in the first image view.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_image2).getVisibility());
        assertTrue(text, text.contains("您的工单“无法兑换”已收到"));
        // Once opened, the order is marked read in the list.
        WorkOrderActivity back = start(WorkOrderActivity.class);
        waitUntil(() -> ((ListView) back.findViewById(R.id.lv)).getCount() == 1);
        idle(100);
        // After opening, the dot is gray, marking it read.
        assertEquals(R.drawable.radius_gray2_24, dot(back));
    }

    private static int dot(WorkOrderActivity list) {
        // Reads which drawable resource the first row's dot was made from; the row is found among
        // laid-out children, so the list must have rendered.
        ImageView dot = ((ListView) list.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.item_work_order_img);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void messageShowsInTheDetailAndClosingMarksItSolved() throws Exception {
        signInNewUser();
        WorkOrderActivity list = addOrder("福豆少了");
        Activity detail = openFirst(list);

        detail.findViewById(R.id.btn_add).performClick();
        Activity msg = startNext(detail);
        assertTrue(msg instanceof WordOrderMsgActivity);
        // No text: refused without a request.
        tap(msg.findViewById(R.id.btn_confirm));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(msg.isFinishing());
        ((TextView) msg.findViewById(R.id.et_content)).setText("昨天签到的福豆没有到账");
        pickImage(msg, R.id.iv_image);
        tap(msg.findViewById(R.id.btn_confirm));
        waitUntil(msg::isFinishing);
        // Two entries: the acknowledgement and the new message.
        waitUntil(() -> ((ListView) detail.findViewById(R.id.mlv)).getCount() == 2);
        idle(100);
        assertTrue(screenText(detail).contains("昨天签到的福豆没有到账"));

        tap(detail.findViewById(R.id.btn_confirm));
        // Closing finishes the detail, and the list, still open, updates to solved.
        waitUntil(detail::isFinishing);
        waitUntil(() -> screenText(list).contains("已解决"));

        // Opened again, a solved order offers neither a message nor a second close.
        Activity again = openFirst(list);
        assertEquals(View.GONE, again.findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_confirm).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void orderImageOpensAndSavesToThePictures() throws Exception {
        signInNewUser();
        Activity detail = openFirst(addOrder("截图"));
        detail.findViewById(R.id.iv_image).performClick();
        Intent open = shadowOf(detail).peekNextStartedActivity();
        Bundle bundle = open.getBundleExtra("bundle");
        String url = bundle.getString("model");
        // The image link points at the server's files path; the same URL is fetched at the end to
        // compare bytes.
        assertTrue(url, url.contains("/files/"));
        Activity image = startNext(detail);
        assertTrue(image instanceof ImageDetailsActivity);

        // Without storage permission the app asks for it; a refusal saves nothing.
        tap(image.findViewById(R.id.tv_save_image));
        assertNotNull(shadowOf(image).getLastRequestedPermission());
        // Request code 99 with a denial gives the no-authorization toast.
        image.onRequestPermissionsResult(99, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获得授权，部分功能无法使用", ShadowToast.getTextOfLatestToast());
        // An interrupted request brings no results: the screen stays and saves nothing.
        image.onRequestPermissionsResult(99, new String[0], new int[0]);
        // The empty answer leaves the screen open and shows nothing new.
        assertFalse(image.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(image.findViewById(R.id.tv_save_image));
        waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // With the permission granted, one save writes exactly one file under fubao/img in
        // external storage.
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "fubao/img").listFiles();
        assertEquals(1, saved.length);
        try (InputStream served = new URL(url).openStream()) {
            // Equal bytes show the file is the served image unchanged.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
    }

    @Test
    public void aLoadingDialogShownTwiceClosesOnDismiss() {
        Activity add = start(WorkOrderAddActivity.class);
        CustomProgressDialog.showDialog(add);
        // The first dialog is kept, since the second show may create another.
        Dialog first = ShadowDialog.getLatestDialog();
        CustomProgressDialog.showDialog(add);
        CustomProgressDialog.dissmissDialog();
        // One dismiss after two shows must hide both the first and the newest dialog.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyTitleOrContentIsRefusedAndTheListPagesOnLoadMore() {
        signInNewUser();
        WorkOrderActivity list = start(WorkOrderActivity.class);
        tap(list.findViewById(R.id.btn_add));
        Activity add = startNext(list);
        ((TextView) add.findViewById(R.id.et_content)).setText("内容");
        tap(add.findViewById(R.id.btn_confirm));
        // Content alone is not enough; an empty title is refused first.
        assertEquals("工单标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_title)).setText("标题");
        ((TextView) add.findViewById(R.id.et_content)).setText(" ");
        tap(add.findViewById(R.id.btn_confirm));
        // A single space counts as empty content, and the screen stays open.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Eleven orders: the first page shows ten, a load-more brings the eleventh, a further one nothing.
        for (int i = 1; i <= 11; i++) {
            // Orders are added through the API, not the form, so only paging is under test here.
            Api.getInstance().addUserWorkOrder(add, "工单" + i, "内容" + i, null, null, null).toBlocking().first();
        }
        WorkOrderActivity paged = start(WorkOrderActivity.class);
        ListView lv = paged.findViewById(R.id.lv);
        // The first page holds ten orders.
        waitUntil(() -> lv.getCount() == 10);
        SmartRefreshLayout refresh = paged.findViewById(R.id.refersh);
        refresh.autoLoadMore();
        waitUntil(() -> lv.getCount() == 11);
        // The eleventh item is 工单1, the first added, so the list runs newest first.
        assertEquals("工单1", ((WorkOrder) lv.getItemAtPosition(10)).getTitle());
        refresh.autoLoadMore();
        idle(500);
        // A further load-more finds nothing and the count stays at 11.
        assertEquals(11, lv.getCount());
        // Paging opened no other screen.
        assertNull(shadowOf(paged).getNextStartedActivity());
    }
}
