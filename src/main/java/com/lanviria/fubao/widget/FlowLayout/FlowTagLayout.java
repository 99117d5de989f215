/*
 * Builds one child view per adapter item and places the children in rows that wrap at the
 * available width. The observer registered in setAdapter rebuilds the children on each change, and
 * the rebuilt children then go through measure and layout again. onMeasure and onLayout walk the
 * children with the same break rule, so the measured height covers the rows as they are placed.
 * Both passes cast child params to MarginLayoutParams, which the layout-params overrides guarantee
 * for every child added.
 */
package com.lanviria.fubao.widget.FlowLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays out the views of a ListAdapter as tags, left to right, starting a new row when the next
 * tag does not fit. The tags are rebuilt whenever the adapter reports a change.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * 不选中：tags take no checked state; their clicks are handled by the adapter's own views.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;

    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    /**
     * Kept so that setAdapter can unregister it from the previous adapter.
     */
    private DataSetObserver observer;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    /**
     * Replaces the adapter, moving the change observer from the old one to the new one, and shows
     * the new adapter's tags at once.
     */
    public void setAdapter(ListAdapter adapter) {
        // Without this, changes in the old adapter would still trigger reloads of this layout.
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // Clearing happens even for a null adapter, so setAdapter(null) empties the layout.
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            adapter.registerDataSetObserver(observer);
            // Shows the first set of tags without waiting for a change notification.
            reloadData();
        }
    }

    /**
     * One child per adapter position, asked for without a recycled view, so each rebuild shows the
     * adapter's current data.
     */
    private void reloadData() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing no convertView makes each tag a freshly created view.
            View child = adapter.getView(i, null, this);
            // Converts the child's params to MarginLayoutParams, keeping any margins it had; a
            // child with null params gets WRAP_CONTENT in both directions.
            addView(child, generateLayoutParams(child.getLayoutParams()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an unspecified width everything goes on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // lineWidth and lineHeight track the open row; resultWidth is the widest finished row and
        // resultHeight is the summed height of the finished rows.
        int lineWidth = 0;
        int lineHeight = 0;
        int resultWidth = 0;
        int resultHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No space is counted as used, so each tag may be as wide as the parent minus its
            // padding and the tag's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a tag, so a tag wider than the row sits
            // alone. With maxLineWidth 300 and tags 120, 120 and 100, the third tag makes 340 >
            // 300 and starts row two; resultWidth ends at 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                resultWidth = Math.max(resultWidth, lineWidth);
                resultHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here together with the
        // padding.
        resultWidth = Math.max(resultWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        resultHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // EXACTLY takes the parent's size; otherwise resolveSize uses the content size, capped by
        // the limit under AT_MOST.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(resultWidth, widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(resultHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The measured width still holds the widest row found in onMeasure, so breaking at this
        // edge reproduces the same rows; in the 120/120/100 example the edge is 240 past the
        // padding, and the third tag breaks.
        int maxRight = getMeasuredWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same row breaks as onMeasure.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, while left advances by the full width
            // including the margins.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Tags inflated from XML get margin-aware params, so their layout_margin attributes take
        // effect.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p == null) {
            return generateDefaultLayoutParams();
        }
        // Copying keeps margins from MarginLayoutParams; plain params start with zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView passes any other params through generateLayoutParams, so the MarginLayoutParams
        // casts in onMeasure and onLayout hold for every added child.
        return p instanceof MarginLayoutParams;
    }
}
