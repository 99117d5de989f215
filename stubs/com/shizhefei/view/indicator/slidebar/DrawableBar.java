// Stand-in for the shizhefei indicator's drawable bar (com.shizhefei.view.indicator.slidebar.DrawableBar):
// a drawable (or colour) resource drawn under (or over) the selected item.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableBar implements ScrollBar {

    private final Drawable drawable;
    private final Gravity gravity;

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : tabWidth;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
