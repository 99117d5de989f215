/*
 * Builds round avatar bitmaps. createCircleAvatar decodes a drawable resource, scales it to a
 * square twice the radius wide, and passes it to toCircle. toCircle crops the centred largest
 * square and masks it to a circle. Both return null when decoding fails or the input is null.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 圆形头像构建类
 */
public class CircleBitmaps {

    /**
     * @param radius 半径，单位px
     * @return Nullable
     */
    public static Bitmap createCircleAvatar(Context context, int radius, int resourceId) {
        Resources res = context.getResources();
        Bitmap src = BitmapFactory.decodeResource(res, resourceId);
        if (src == null) {
            return null;
        }
        // A radius of 24 gives a 48x48 bitmap; a non-square source is stretched to fit, not
        // cropped, because both sides get the same size.
        int diameter = radius * 2;
        Bitmap scaled = Bitmap.createScaledBitmap(src, diameter, diameter, false);
        return toCircle(scaled);
    }

    /**
     * @return Nullable
     */
    public static Bitmap toCircle(Bitmap src) {
        if (src == null) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int minWidth = Math.min(src.getWidth(), src.getHeight());
        Bitmap circle = Bitmap.createBitmap(minWidth, minWidth, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(circle);
        // This is integer division before the float conversion, so an odd side of 49 gives a
        // radius of 24, not 24.5.
        float radius = minWidth / 2;
        c.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the opaque circle was already drawn, so the circle
        // must be painted before the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The negative offsets centre the source. For example, a 100x60 source gives minWidth 60
        // and is drawn at x = -20, which trims 20 px from each side.
        c.drawBitmap(src, -(src.getWidth() - minWidth) / 2f, -(src.getHeight() - minWidth) / 2f, paint);

        return circle;
    }

}
