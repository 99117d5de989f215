package com.lanviria.fubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The start command (README): the host's part of a launch. It starts the manifest's launcher
 * activity against the stand-in server, agrees to the agreement on a first launch, lets the splash
 * hand over to the next screen, prints what that screen shows and saves a screenshot. Between
 * steps it does what the system does: runs the app's services, answers its permission requests as a
 * user who allows them, answers the crop screen and shows its notifications.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.SettingGeocoder.class)
public class StartApp extends AppTestBase {
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Activity, ShadowActivity.PermissionsRequest> answered = new HashMap<>();
    private int notified;
    private int picked;

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        locate();
        System.out.println("launching " + name);
        Activity splash = open(new Intent(launcher).setClassName(RuntimeEnvironment.getApplication(), name));
        host(splash);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            System.out.println("first launch, the dialog shows:\n" + screenText(dialog));
            dialog.findViewById(R.id.agree_tv).performClick();
        }
        waitUntil(() -> host(splash) && shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        close(splash);
        idle(3000);
        host(main);
        System.out.println("now showing " + main.getClass().getName() + ":\n" + screenText(main));
        if (current(main) != main.getWindow().getDecorView()) {
            System.out.println("with a dialog over it:\n" + screenText(current(main)));
        }
        // What a person does next, from -Dtaps: "@text" taps the shown view with that text, "name"
        // taps the view with that id, "name=value" types into it, "back" presses Back, "pick=file"
        // answers the gallery with that image, "page=button" presses the game page's button.
        Activity shown = main;
        Intent asked = null;
        Deque<Activity> below = new ArrayDeque<>();
        TextView typed = null;
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            View root = current(shown);
            if (step.equals("back")) {
                // as a device does: the key goes to the window on top (a dialog or pop-up cancels or
                // closes, a screen gets onKeyDown / onKeyUp, which end in onBackPressed)
                root.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("pick=")) {
                // the gallery gives the app's last request that image, as a media content Uri
                File image = new File(step.substring(5));
                Uri uri = Uri.parse("content://media/external/images/media/" + ++picked);
                shadowOf(shown.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                    try {
                        return new FileInputStream(image);
                    } catch (FileNotFoundException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                shadowOf(shown).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
            } else if (step.startsWith("page=")) {
                page(shown, step.substring(5));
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
            host(shown);
            Intent next = shadowOf(shown).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                asked = shadowOf(shown).getNextStartedActivity();
                System.out.println("(the app asks the system for " + asked + ")");
                if ("com.android.camera.action.CROP".equals(asked.getAction())) {
                    // the crop screen gives back the picked image, written where the app asked
                    Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    try (InputStream in = shown.getContentResolver().openInputStream(asked.getData());
                         OutputStream out = shown.getContentResolver().openOutputStream(output)) {
                        in.transferTo(out);
                    }
                    shadowOf(shown).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(output));
                    idle(2000);
                    host(shown);
                }
            } else if (next != null) {
                below.push(shown);
                // the screen underneath is paused and stopped, as a device does
                screens.get(shown).pause().stop();
                shown = open(shadowOf(shown).getNextStartedActivity());
                idle(2000);
                host(shown);
            }
            while (shown.isFinishing() && !below.isEmpty()) {
                Activity done = shown;
                shown = below.pop();
                // the screen below restarts, gets the result, then resumes with its fragments
                screens.get(shown).restart();
                try {
                    shadowOf(shown).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // it was not started for a result
                }
                screens.get(shown).resume();
                close(done);
                idle(500);
                host(shown);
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
        services.values().forEach(ServiceController::destroy);
    }

    /** Launches the activity and keeps its controller, to drive its later lifecycle. */
    private Activity open(Intent intent) {
        ActivityController<? extends Activity> controller = launch(intent);
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Pauses, stops and destroys a finished activity. */
    private void close(Activity done) {
        ActivityController<? extends Activity> controller = screens.remove(done);
        if (!done.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The system's part after each step: creates and starts the services the app started, destroys
     * those it stopped, answers the shown screen's permission request as a user who allows it, and
     * prints each new notification. Returns true, so that it can run inside a wait.
     */
    private boolean host(Activity shown) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    services.put(name, Robolectric.buildService(type, intent).create());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                System.out.println("(service " + name + " runs)");
            }
            services.get(name).withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
                System.out.println("(service " + intent.getComponent().getClassName() + " stopped)");
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(shown).getLastRequestedPermission();
        if (request != null && answered.get(shown) != request) {
            answered.put(shown, request);
            Intent dialog = shadowOf(shown).peekNextStartedActivity();
            if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
                shadowOf(shown).getNextStartedActivity(); // the system's permission dialog, answered here
            }
            shadowOf(app).grantPermissions(request.requestedPermissions);
            System.out.println("(allowed " + String.join(", ", request.requestedPermissions) + ")");
            // every result PERMISSION_GRANTED (0)
            shown.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            idle(500);
        }
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notified < all.size(); notified++) {
            Notification notification = all.get(notified);
            System.out.println("(notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + ")");
        }
        return true;
    }

    /**
     * page=开始 / page=中奖记录: the game page's script (stubs/stubserver/GameMessageRoutes.page), which
     * Robolectric's web view does not run. 开始 asks gameDraw for the game and token of the loaded URL
     * and hands the answer's data to the bridge, or alerts a refused draw; 中奖记录 hands on a record
     * message.
     */
    private static void page(Activity shown, String button) throws Exception {
        BridgeWebView webview = shown.findViewById(R.id.webview);
        String url = shadowOf(webview).getLastLoadedUrl();
        BridgeWebView.JsEntry bridge = (BridgeWebView.JsEntry) shadowOf(webview).getJavascriptInterface("WebViewJavascriptBridge");
        if (button.equals("中奖记录")) {
            bridge.callHandler("callNativeHandler", "{\"type\":\"record\"}");
            return;
        }
        if (!button.equals("开始")) {
            throw new AssertionError("the game page has no button " + button);
        }
        Uri page = Uri.parse(url);
        URL draw = new URL(page.getScheme() + "://" + page.getEncodedAuthority() + "/app/gameDraw?game="
                + Uri.encode(page.getLastPathSegment()) + "&token=" + Uri.encode(page.getQueryParameter("token")));
        JSONObject answer;
        try (InputStream in = draw.openStream()) {
            answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        System.out.println("(the page asks " + draw + ")");
        if (answer.optInt("status") == 200) {
            bridge.callHandler("callNativeHandler", answer.getJSONObject("data").toString());
        } else {
            shadowOf(webview).getWebChromeClient().onJsAlert(webview, url, answer.optString("msg"), new JsResult(result -> { }));
        }
    }

    /** -Dlocation=lat,lng,city: the network provider has that fix (Host.SettingGeocoder names the city). */
    private static void locate() {
        String[] fix = System.getProperty("location", "").split(",");
        if (fix.length < 3) {
            return;
        }
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(Double.parseDouble(fix[0]));
        location.setLongitude(Double.parseDouble(fix[1]));
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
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
