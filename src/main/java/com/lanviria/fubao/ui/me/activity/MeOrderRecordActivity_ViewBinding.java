/*
 * Finds MeOrderRecordActivity's title, list, refresh layout and empty-data layout and stores them
 * in its fields, and unbind clears those fields again. Every lookup is required, so a layout
 * without one of these ids fails when binding.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeOrderRecordActivity_ViewBinding implements Unbinder {
  private MeOrderRecordActivity target;

  public MeOrderRecordActivity_ViewBinding(MeOrderRecordActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MeOrderRecordActivity_ViewBinding(MeOrderRecordActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
    target.dataNullSv = Utils.findRequiredViewAsType(source, R.id.data_null_ll, "field 'dataNullSv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeOrderRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lv = null;
    target.refersh = null;
    target.dataNullSv = null;
  }
}
