// Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage), which is not served: holds
// the image source (Bitmap, File, resource id or url) and its thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public final Object source;
    public CompressStyle compressStyle;
    private UMImage thumb;

    public UMImage(Context context, android.graphics.Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, java.io.File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
