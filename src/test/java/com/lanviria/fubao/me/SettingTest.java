/*
 * Exercises the settings screen and the About screen against StubServer. Most tests sign in, open
 * SettingActivity and drive the dialogs it opens: DialogUtils' static views, ShadowDialog's latest
 * dialog, or results fed back through the activity's shadow. Each test then checks the screen's
 * text. Where the server keeps a change, it also checks a fresh queryUserDetails call, so a value
 * only echoed on screen would not pass. The About test stops StubServer and restarts it in
 * finally, so later tests still find a server even if an assertion fails.
 */
package com.lanviria.fubao.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanviria.fubao.R;
import com.lanviria.fubao.api.Api;
import com.lanviria.fubao.db.StoreUtils;
import com.lanviria.fubao.ui.me.activity.AboutActivity;
import com.lanviria.fubao.ui.me.activity.SettingActivity;
import com.lanviria.fubao.ui.other.activity.LoginActivity;
import com.lanviria.fubao.utils.DialogUtils;
import com.lanviria.fubao.utils.ModifyPhotoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

public class SettingTest extends MeTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Home's menu opens the settings also when logged out: the login screen comes instead. */
    @Test
    public void loggedOutSettingsOpenLogin() {
        SettingActivity setting = start(SettingActivity.class);
        // With no user stored, the screen finishes at once and starts LoginActivity in its place.
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** J22: a new nickname is kept by the server and shows when the screen is opened again. */
    @Test
    public void nicknameChangeShowsAfterReload() {
        signIn();
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.ll_update_username).performClick();
        // DialogUtils keeps the open dialog's edit field and confirm button in static fields, so
        // the test fills and confirms them without looking the dialog up.
        DialogUtils.et1.setText("福包新名字");
        DialogUtils.btn.performClick();
        waitUntil(() -> text(setting, R.id.update_username_tv).equals("福包新名字"));
        // Checks the server's copy, then a newly started screen, which must load the name again
        // rather than keep it from the dialog.
        assertEquals("福包新名字", Api.getInstance().queryUserDetails(app()).toBlocking().first().getData().getUsername());
        assertEquals("福包新名字", text(start(SettingActivity.class), R.id.update_username_tv));
    }

    /** J22: sex from the radio dialog, birthday from the date picker. */
    @Test
    public void sexAndBirthdayAreSaved() {
        signIn();
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.ll_update_sex).performClick();
        // rb2 is the second choice in the sex dialog, which the screen then shows as 女.
        DialogUtils.rb2.performClick();
        waitUntil(() -> text(setting, R.id.update_sex_tv).equals("女"));
        idle(600);
        setting.findViewById(R.id.ll_update_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June and the screen and server both
        // hold 1995-06-15.
        picker.getDatePicker().updateDate(1995, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(setting, R.id.update_birthday_tv).equals("1995-06-15"));
        assertEquals("1995-06-15", Api.getInstance().queryUserDetails(app()).toBlocking().first().getData().getBirthday());
    }

    /** J22: a picture from the gallery goes through the crop and is uploaded as the new head. */
    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        signIn();
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.ll_update_head).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the head dialog is the gallery entry; it starts an ACTION_PICK for a result
        // instead of opening the camera.
        choice.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a picked image URI makes the screen start the crop action next, for a result.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen writes its result where the app asked for it.
        File out = new File(ModifyPhotoUtils.returnImagePath(setting));
        // The folder of the crop path may not exist in test storage, so it is created before a
        // 400x400 PNG is written as the cropped picture.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The OK result carries no data, so the upload depends on the screen reading the file at
        // returnImagePath.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil(() -> StoreUtils.init(app()).getLoginUser().getHeadUrl() != null);
        String head = StoreUtils.init(app()).getLoginUser().getHeadUrl();
        // The uploaded head URL contains /files/ and must match what the server now returns; on
        // failure the URL itself is the message.
        assertTrue(head, head.contains("/files/"));
        assertEquals(head, Api.getInstance().queryUserDetails(app()).toBlocking().first().getData().getHeadUrl());
    }

    /** J22: clearing the cache empties it and shows the new size. */
    @Test
    public void clearCacheShowsTheNewSize() throws Exception {
        signIn();
        // A 4096-byte file in the cache directory makes the shown size nonzero before the clear.
        try (FileOutputStream stream = new FileOutputStream(new File(app().getCacheDir(), "junk.bin"))) {
            stream.write(new byte[4096]);
        }
        SettingActivity setting = start(SettingActivity.class);
        assertNotEquals("0K", text(setting, R.id.cache_tv));
        setting.findViewById(R.id.ll_clear_cache).performClick();
        idle(600);
        // Confirming the clear dialog updates the size text right away, since the assertion
        // follows with no wait.
        DialogUtils.btn.performClick();
        assertEquals("0K", text(setting, R.id.cache_tv));
        assertNotNull(setting.getCacheDir());
    }

    /** While no base config is known (none stored, the request failed), About's items do nothing. */
    @Test
    public void aboutItemsWithoutConfigDoNothing() {
        // With the server down the base config request fails, and nothing is stored, so tapping
        // the platform item must start no activity.
        StubServer.stop();
        try {
            Activity about = start(AboutActivity.class);
            about.findViewById(R.id.platform_about_ll).performClick();
            assertEquals(null, shadowOf(about).getNextStartedActivity());
        } finally {
            StubServer.ensureStarted();
        }
    }
}
