/*
 * Connects CouponsActivity's @BindView fields and its iv_select click handler to views in the
 * layout, and clears them again in unbind. The constructor looks up each view by id, assigns it to
 * the activity's package-visible field, and keeps the clickable view so that unbind can remove its
 * listener.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

public class CouponsActivity_ViewBinding implements Unbinder {
    private CouponsActivity target;

    /**
     * The iv_select view, held only so that unbind can detach its click listener.
     */
    private View view7f0901da;

    public CouponsActivity_ViewBinding(CouponsActivity target) {
        // When no source view is given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CouponsActivity_ViewBinding(final CouponsActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RecyclerIndicatorView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
        target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
        target.dataNullSv = Utils.findRequiredViewAsType(source, R.id.data_null_ll, "field 'dataNullSv'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select, "method 'onClick'");
        view7f0901da = view;
        // Clicks pass through DebouncingOnClickListener before they reach CouponsActivity.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CouponsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.indicator = null;
        target.lv = null;
        target.refersh = null;
        target.dataNullSv = null;
        target.tvType = null;

        view7f0901da.setOnClickListener(null);
        view7f0901da = null;
    }
}
