// Stand-in for the shizhefei indicator's FixedIndicatorView (com.shizhefei.view.indicator.FixedIndicatorView):
// a row of the adapter's item views sharing the width, the selected one marked (setSelected, the
// transition listener, the scroll bar under it); a tap selects an item and tells the listener.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private final boolean split;
    private final Runnable observer = this::rebuild;
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private OnItemSelectedListener itemSelectedListener;
    private int current;
    Runnable onSelect;

    public FixedIndicatorView(Context context) {
        this(context, true);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        split = true;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    FixedIndicatorView(Context context, boolean split) {
        super(context);
        this.split = split;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerObserver(observer);
        rebuild();
    }

    private void rebuild() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) old.add(getChildAt(i));
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            final int position = i;
            item.setOnClickListener(v -> select(position));
            addView(item, split ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateItems();
    }

    private void select(int position) {
        int pre = current;
        if (position == pre) return;
        current = position;
        updateItems();
        if (itemSelectedListener != null) itemSelectedListener.onItemSelected(getChildAt(position), position, pre);
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.setSelected(i == current);
            // selectPercent is only ever 1 or 0 here, while the library also passes in-between
            // values as the pages scroll.
            if (transitionListener != null) transitionListener.onTransition(item, i, i == current ? 1f : 0f);
        }
        if (onSelect != null) onSelect.run();
        invalidate();
    }

    /** Selects the item without telling the item-selected listener. */
    @Override
    public void setCurrentItem(int item, boolean anim) {
        // anim is ignored, so the bar jumps to the item, where the library can slide it across
        // instead.
        current = item;
        updateItems();
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        updateItems();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || current < 0 || current >= getChildCount()) return;
        View tab = getChildAt(current);
        int width = scrollBar.getWidth(tab.getWidth());
        int height = scrollBar.getHeight(tab.getHeight());
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        int top = scrollBar.getGravity() == ScrollBar.Gravity.BOTTOM ? getHeight() - height : 0;
        Drawable drawable = scrollBar.getDrawable();
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }
}
