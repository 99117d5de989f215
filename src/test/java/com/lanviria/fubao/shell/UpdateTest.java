/*
 * Runs the update check that starting MainActivity triggers. mainWithNewVersion sets the
 * fubao.newVersion property, clears UpdateAppDialog's static dialog and waits for a new one to
 * show. installer drains started activities until the install intent appears, then checks the
 * downloaded file. The @Before and @After reset FileProvider's static root cache and the property,
 * so neither storage roots nor a pending version carry into the next test. UpdateAppDialog's
 * static views are read directly to check the dialog's state.
 */
package com.lanviria.fubao.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lanviria.fubao.AppTestBase;
import com.lanviria.fubao.ui.MainActivity;
import com.lanviria.fubao.utils.UpdateAppDialog;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * J2: MainActivity asks the stand-in server for the latest version (a newer one while System
 * property fubao.newVersion is set; "force" makes it forced) and downloads it on confirm.
 */
public class UpdateTest extends AppTestBase {

    @Before
    public void forgetOtherTestsStorage() throws Exception {
        // FileProvider keeps the roots it resolved in a static cache; each test has new directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must make it accessible before it can be
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void sameVersionAgain() {
        System.clearProperty("fubao.newVersion");
    }

    private MainActivity mainWithNewVersion(String kind) {
        System.setProperty("fubao.newVersion", kind);
        // Nulled so the wait below only accepts a dialog shown by this start, not one left from an
        // earlier test.
        UpdateAppDialog.dialog = null;
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> UpdateAppDialog.dialog != null && UpdateAppDialog.dialog.isShowing());
        return main;
    }

    /** Waits for the installer intent and returns it, with the downloaded file it points at. */
    private static Intent installer(MainActivity main) throws Exception {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // The permission requests go first; the installer comes when the download is done.
            for (Intent next; found[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                found[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return found[0] != null;
        });
        Intent install = found[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI comes through the app's FileProvider authority, not as a raw file path.
        assertEquals("com.lanviria.fubao.fileprovider", install.getData().getAuthority());
        File apk = new File(MainActivity.apkFilePath, MainActivity.apkFileName);
        // The file is looked up through MainActivity's static path and name, which the download
        // filled in.
        assertTrue(apk.getName(), apk.getName().endsWith("_202.apk"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(apk)) {
            assertEquals(2, in.read(head));
        }
        // Read as ISO-8859-1, the first two bytes must be PK, the ZIP signature every APK starts
        // with.
        assertEquals("PK", new String(head, "ISO-8859-1"));
        return install;
    }

    @Test
    public void newerVersionOpensTheDialogAndConfirmDownloadsWithProgress() throws Exception {
        MainActivity main = mainWithNewVersion("1");
        String shown = screenText(UpdateAppDialog.dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("发现新版本") && shown.contains("版本 2.0.2"));
        // A normal update shows the decline button.
        assertEquals(View.VISIBLE, UpdateAppDialog.no.getVisibility());

        UpdateAppDialog.btn.performClick();
        // Confirming a normal update keeps the dialog open with its progress row and a downloading
        // title; it closes only once the installer starts.
        assertEquals(View.VISIBLE, UpdateAppDialog.llProgress.getVisibility());
        assertEquals("正在下载", UpdateAppDialog.title.getText().toString());
        installer(main);
        assertFalse(UpdateAppDialog.dialog.isShowing());
    }

    @Test
    public void forcedVersionCannotBeDeclinedAndDownloadsInTheNotification() throws Exception {
        MainActivity main = mainWithNewVersion("force");
        // A forced update hides the decline button.
        assertEquals(View.GONE, UpdateAppDialog.no.getVisibility());

        UpdateAppDialog.btn.performClick();
        // A forced confirm closes the dialog at once and tracks the download in notification
        // 1048576, which is removed once the installer starts.
        assertFalse(UpdateAppDialog.dialog.isShowing());
        assertEquals("正在下载,请稍候", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1048576));
        installer(main);
        assertEquals(null, shadowOf(manager).getNotification(1048576));
    }

    @Test
    public void aFailedForcedDownloadRunsAgainOnTheNextConfirm() throws Exception {
        // A file where the download folder belongs makes the first download fail.
        File folder = new File(Environment.getExternalStorageDirectory(), "fubao");
        // createNewFile returns true only if nothing existed there, so the download folder path is
        // now a plain file.
        assertTrue(folder.createNewFile());
        MainActivity main = mainWithNewVersion("force");
        UpdateAppDialog.btn.performClick();
        // String.valueOf turns a missing toast into "null", so polling before any toast appears
        // does not throw.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("下载失败"));

        // With the blocking file gone, the second confirm must start the download again and reach
        // the installer.
        assertTrue(folder.delete());
        UpdateAppDialog.btn.performClick();
        installer(main);
    }
}
