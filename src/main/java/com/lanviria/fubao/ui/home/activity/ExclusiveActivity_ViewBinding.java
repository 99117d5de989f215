/*
 * Binds ExclusiveActivity's refresh layout, header text, back icon, vertical tabs and grid from a
 * source view, sends clicks on the search view to onClick, and clears all of it in unbind.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ExclusiveActivity_ViewBinding implements Unbinder {
  private ExclusiveActivity target;

  private View view7f090108;

  public ExclusiveActivity_ViewBinding(ExclusiveActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExclusiveActivity_ViewBinding(final ExclusiveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type makes the constructor fail, with the
    // field named in the message.
    target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.verticalTab = Utils.findRequiredViewAsType(source, R.id.verticalTab, "field 'verticalTab'", VerticalTabLayout.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MyGridView.class);
    // The search view is kept in view7f090108 so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.excu_dtv, "method 'onClick'");
    view7f090108 = view;
    // The debouncing listener forwards to target.onClick, so rapid repeat taps are dropped before
    // they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExclusiveActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refersh = null;
    target.tvType = null;
    target.back = null;
    target.verticalTab = null;
    target.mgv = null;

    // Removing the listener stops the search view from keeping the activity reachable through
    // target.
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
  }
}
