package com.lanviria.fubao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanviria.fubao.common.commonwidget.NoScrollListview;

/**
 * The full-height list (for lists inside a scroll view) under the name the screens use.
 */
public class MyListView extends NoScrollListview {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
