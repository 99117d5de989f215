// Stand-in for the shizhefei indicator's RecyclerIndicatorView (com.shizhefei.view.indicator.RecyclerIndicatorView):
// the same row as FixedIndicatorView with items at their own width, scrolling sideways to keep the
// selected item in view.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Built here as a HorizontalScrollView holding a FixedIndicatorView row, so every item view exists
 * at once, while the library's RecyclerIndicatorView is a RecyclerView that recycles its item
 * views.
 */
public class RecyclerIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView row;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new FixedIndicatorView(context, false);
        row.onSelect = () -> post(() -> {
            View tab = row.getChildAt(row.getCurrentItem());
            if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        });
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        row.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        row.setCurrentItem(item, anim);
    }

    @Override
    public int getCurrentItem() {
        return row.getCurrentItem();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        row.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        row.setOnTransitionListener(listener);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        row.setOnItemSelectListener(listener);
    }
}
