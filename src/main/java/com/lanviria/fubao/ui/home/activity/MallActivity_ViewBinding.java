/*
 * Binds MallActivity's five view fields to their layout views and clears them again on unbind. The
 * one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root. Each lookup is required, so a missing id or a wrong view type fails when binding,
 * not later.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

public class MallActivity_ViewBinding implements Unbinder {
    private MallActivity target;

    public MallActivity_ViewBinding(MallActivity target) {
        // Uses the whole window as the search root, so this form only works once the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public MallActivity_ViewBinding(MallActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", GridView.class);
        target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RecyclerIndicatorView.class);
        target.dataNullLl = Utils.findRequiredViewAsType(source, R.id.data_null_ll, "field 'dataNullLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MallActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mgv = null;
        target.refersh = null;
        target.indicator = null;
        target.dataNullLl = null;
    }
}
