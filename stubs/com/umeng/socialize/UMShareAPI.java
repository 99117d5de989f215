// Stand-in for Umeng's share and sign-in API (com.umeng.socialize.UMShareAPI), which is not served.
// There is no platform app here: the stand-in counts every platform as installed, and a sign-in
// completes (on the main thread) with an identity made from the platform: uid
// "<platform>_standin_uid", name "<platform> user".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GETINFO = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            Map<String, String> data = new HashMap<>();
            data.put("uid", platform.getName() + "_standin_uid");
            data.put("openid", platform.getName() + "_standin_uid");
            data.put("name", platform.getName() + " user");
            listener.onComplete(platform, ACTION_GETINFO, data);
        });
    }

    /** Platform apps report back through activity results; the stand-in has nothing waiting. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
