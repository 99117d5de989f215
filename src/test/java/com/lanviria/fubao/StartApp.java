package com.lanviria.fubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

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
        if (current(main) != main.getWindow().getDecorView()) {
            System.out.println("with a dialog over it:\n" + screenText(current(main)));
        }
        // What a person does next, from -Dtaps: "@text" taps the shown view with that text, "name"
        // taps the view with that id, "name=value" types into it, "back" presses Back.
        Activity shown = main;
        Deque<Activity> below = new ArrayDeque<>();
        TextView typed = null;
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            View root = current(shown);
            if (step.equals("back")) {
                // as a device does: the key goes to onKeyDown / onKeyUp, which end in onBackPressed
                shown.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                shown.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            } else if (step.equals("ime")) {
                typed.onEditorAction(typed.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("@")) {
                View view = withText(root, step.substring(1));
                if (view == null) {
                    throw new AssertionError("nothing shows " + step);
                }
                view.performClick();
            } else {
                String[] parts = step.split("=", 2);
                View view = root.findViewById(shown.getResources().getIdentifier(parts[0], "id", shown.getPackageName()));
                if (parts.length == 2) {
                    // "$code:<phone>" types the SMS code the server printed for that phone
                    typed = (TextView) view;
                    ((TextView) view).setText(parts[1].startsWith("$code:") ? StubServer.lastCode(parts[1].substring(6)) : parts[1]);
                } else {
                    view.performClick();
                }
            }
            idle(2000);
            Intent next = shadowOf(shown).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("(the app asks the system for " + shadowOf(shown).getNextStartedActivity() + ")");
            } else if (next != null) {
                below.push(shown);
                // the screen underneath is paused and stopped, as a device does
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(shown);
                shown = startNext(shown);
                idle(2000);
            }
            while (shown.isFinishing() && !below.isEmpty()) {
                Activity done = shown;
                shown = below.pop();
                InstrumentationRegistry.getInstrumentation().callActivityOnRestart(shown);
                InstrumentationRegistry.getInstrumentation().callActivityOnStart(shown);
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(shown);
                try {
                    shadowOf(shown).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    idle(500);
                } catch (RuntimeException notForResult) {
                    // it was not started for a result
                }
            }
            System.out.println("after " + step + ", " + shown.getClass().getSimpleName() + (shown.isFinishing() ? " (finishing)" : "") + " shows:\n" + screenText(current(shown)));
            web(shown.getWindow().getDecorView());
            if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
                System.out.println("(toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
                org.robolectric.shadows.ShadowToast.reset();
            }
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void web(View v) {
        if (v instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView w = shadowOf((android.webkit.WebView) v);
            if (w.getLastLoadDataWithBaseURL() != null) {
                System.out.println("[web view html] " + w.getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            } else if (w.getLastLoadedUrl() != null) {
                System.out.println("[web view url] " + w.getLastLoadedUrl());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) web(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The shown pop-up or dialog, if one is up, else the screen. */
    private static View current(Activity shown) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return shown.getWindow().getDecorView();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                if (clickable.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                    View cell = clickable;
                    return new View(view.getContext()) {
                        @Override
                        public boolean performClick() {
                            int position = list.getPositionForView(cell);
                            return list.performItemClick(cell, position, list.getItemIdAtPosition(position));
                        }
                    };
                }
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
