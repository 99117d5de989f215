package com.lanviria.fubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): the host's part of a launch. It starts the manifest's launcher
 * activity against the stand-in server, agrees to the agreement on a first launch, lets the splash
 * hand over to the next screen, prints what that screen shows and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("launching " + name);
        @SuppressWarnings("unchecked")
        Activity splash = start((Class<? extends Activity>) Class.forName(name));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            System.out.println("first launch, the dialog shows:\n" + screenText(dialog));
            dialog.findViewById(R.id.agree_tv).performClick();
        }
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = startNext(splash);
        idle(3000);
        System.out.println("now showing " + main.getClass().getName() + ":\n" + screenText(main));
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
