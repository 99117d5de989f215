// Stand-in for the shizhefei indicator's scroll bar interface (com.shizhefei.view.indicator.slidebar.ScrollBar).
package com.shizhefei.view.indicator.slidebar;

import android.graphics.drawable.Drawable;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    Drawable getDrawable();

    Gravity getGravity();
}
