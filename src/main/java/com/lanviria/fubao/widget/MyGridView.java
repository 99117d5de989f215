package com.lanviria.fubao.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanviria.fubao.common.commonwidget.NoScrollGridView;

/**
 * The full-height grid (for grids inside a scroll view) under the name the screens use.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
