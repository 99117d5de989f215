/*
 * Connects AssetsActivity's annotated fields to views found by id under a root view. It also
 * routes clicks on the select icon to the activity's onClick through a debouncing listener. unbind
 * reverses all of this and can run only once per binding.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssetsActivity_ViewBinding implements Unbinder {
    private AssetsActivity target;

    private View ivSelectView;

    public AssetsActivity_ViewBinding(AssetsActivity target) {
        // With no root given, the search runs from the activity window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AssetsActivity_ViewBinding(final AssetsActivity target, View source) {
        this.target = target;

        target.tvFdValue = Utils.findRequiredViewAsType(source, R.id.tv_fd_value, "field 'tvFdValue'", TextView.class);
        target.tvFbValue = Utils.findRequiredViewAsType(source, R.id.tv_fb_value, "field 'tvFbValue'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        View view;
        // Only the select icon is kept in a field, because unbind must detach its click listener;
        // the other views only need their fields cleared.
        view = Utils.findRequiredView(source, R.id.iv_select, "method 'onClick'");
        ivSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AssetsActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFdValue = null;
        target.tvFbValue = null;
        target.lv = null;
        target.refersh = null;
        target.tvType = null;

        ivSelectView.setOnClickListener(null);
        ivSelectView = null;
    }
}
