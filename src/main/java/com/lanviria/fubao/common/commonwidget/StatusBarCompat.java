/*
 * Colours the status bar, or makes it translucent, and sets fitsSystemWindows on the content
 * view's first child. With that flag set, content sits below the bar; without it, content draws
 * under the bar. Colouring takes effect only from Lollipop on. Translucency starts at KitKat, and
 * a KitKat-only branch undoes an earlier status-bar inset that is recorded as a Boolean tag on the
 * decor view.
 */
package com.lanviria.fubao.common.commonwidget;

import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarCompat {

    /**
     * Fully transparent black, with all four channels at zero.
     */
    private static final int COLOR_TRANSLUCENT = Color.parseColor("#00000000");
    /**
     * Alpha from 0 to 255 that calculateStatusBarColor uses to darken a colour; 0 leaves it
     * unchanged and 255 gives black.
     */
    public static final int DEFAULT_COLOR_ALPHA = 112;

    public static void setStatusBarColor(Activity activity,int colorId,int alpha){
        int color = calculateStatusBarColor(colorId,alpha);
        setStatusBarColor(activity,color);
    }

    /**
     * Below Lollipop this method changes nothing.
     */
    public static void setStatusBarColor(Activity activity,int statusColor){
        Window window = activity.getWindow();
        ViewGroup mContentView = (ViewGroup)activity.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The flag ends up cleared, because setStatusBarColor only takes effect when
            // FLAG_TRANSLUCENT_STATUS is off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView!=null){
                // Makes the first child take a top inset so it sits below the coloured bar.
                ViewCompat.setFitsSystemWindows(mChildView,true);
            }
        }

    }

    public static void translucentStatusBar(Activity activity){
        translucentStatusBar(activity,false);
    }

    /**
     * true gives a fully transparent bar with the translucent flag cleared; false keeps the flag
     * and sets a darkened colour.
     */
    public static void translucentStatusBar(Activity activity,boolean hideStatusBarBackground){
        Window window = activity.getWindow();
        ViewGroup mContentView = (ViewGroup)activity.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView!=null){
            // Cleared so the content can extend under the status bar.
            ViewCompat.setFitsSystemWindows(mChildView,false);
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int statusBarHeight = getStatusBarHeight(activity);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if(hideStatusBarBackground){
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(COLOR_TRANSLUCENT);
                }else{
                    // All RGB channels of COLOR_TRANSLUCENT are 0, so this yields opaque black,
                    // 0xFF000000, whatever the alpha.
                    int statusColor = calculateStatusBarColor(COLOR_TRANSLUCENT,DEFAULT_COLOR_ALPHA);
                    window.setStatusBarColor(statusColor);
                }
                if(mChildView!=null){
                    // Asks for insets to be dispatched again so the changed fitsSystemWindows
                    // takes effect.
                    ViewCompat.requestApplyInsets(mChildView);
                }
            }else{
                // KitKat path: a true Boolean tag on the decor view marks an inset to undo. The
                // code removes the decor's first child from the content frame, takes the bar
                // height back out of the new first child's top margin, and sets the tag to false.
                ViewGroup decorView = (ViewGroup)window.getDecorView();
                if(decorView.getTag()!= null && decorView.getTag() instanceof Boolean){
                    if((Boolean)decorView.getTag()){
                        mContentView.removeView(decorView.getChildAt(0));
                        View mChildView1=  mContentView.getChildAt(0);
                        if(mChildView1!=null){
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mChildView1.getLayoutParams();
                            // The subtraction happens only when the margin is at least the bar
                            // height, so it never goes negative; for example, 75 minus 75 gives 0,
                            // while a margin of 40 with a height of 75 is left alone.
                            if(params!=null&&params.topMargin>=statusBarHeight){
                                params.topMargin = params.topMargin - statusBarHeight;
                                mChildView1.setLayoutParams(params);
                            }
                        }
                        decorView.setTag(false);
                    }

                }
            }
        }
    }

    /**
     * Reads the platform dimen status_bar_height in pixels, or returns 0 when that resource is not
     * found.
     */
    public static int getStatusBarHeight(Context context){
        Resources res = context.getResources();
        int result = 0;
        int resID = res.getIdentifier("status_bar_height","dimen","android");
        if(resID>0){
            result = res.getDimensionPixelOffset(resID);
        }
        return result;
    }

    /**
     * Scales each RGB channel by 1 - alpha/255, rounds half up and forces full opacity, dropping
     * the input's alpha; for example, red 255 with alpha 112 becomes 255 × 143/255 + 0.5 → 143,
     * giving 0xFF8F0000.
     */
    private static int calculateStatusBarColor(int color,int alpha){
        float a = 1-alpha/255f;
        int red = color >> 16 & 0xff;
        int green = color >>8 &0xff;
        int blue = color & 0xff;
        red = (int)(red*a +0.5);
        green = (int)(green*a+0.5);
        blue = (int)(blue*a+0.5);
        return 0xff << 24|(red << 16)|(green <<8)|blue;
    }

}
