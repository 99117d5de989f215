// Stand-in for Umeng share's action (com.umeng.socialize.ShareAction), which is not served. There is
// no platform app here: share() reports onStart then onResult to the callback (on the main thread);
// open() shows the board as a list dialog of the display list, and a choice shares to it.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
    private UMShareListener callback;
    /**
     * media and text are kept but never read by share() here, while Umeng passes them to the
     * chosen platform.
     */
    private Object media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(com.umeng.socialize.media.UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        // Without a callback this returns at once, while Umeng's share() still sends the content
        // to the platform.
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onResult(target);
        });
    }

    private static String label(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ: return PlatformName.QQ;
            case QZONE: return PlatformName.QZONE;
            case WEIXIN: return PlatformName.WEIXIN;
            case WEIXIN_CIRCLE: return PlatformName.WEIXIN_CIRCLE;
            default: return platform.getName();
        }
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA[] list = displayList;
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) names[i] = label(list[i]);
        AlertDialog.Builder board = new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> setPlatform(list[which]).share());
        if (config == null || config.titleVisibility) board.setTitle(config == null ? null : config.titleText);
        if (config == null || config.cancelButtonVisibility) {
            board.setNegativeButton(config == null || config.cancelButtonText == null
                    ? activity.getString(android.R.string.cancel) : config.cancelButtonText, null);
        }
        board.show();
    }
}
