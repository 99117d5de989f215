/*
 * Sets MeOrderDetailsActivity's title and lv fields from required TextView and ListView lookups,
 * and unbind nulls them; a second unbind throws because target is already cleared.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class MeOrderDetailsActivity_ViewBinding implements Unbinder {
  private MeOrderDetailsActivity target;

  public MeOrderDetailsActivity_ViewBinding(MeOrderDetailsActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MeOrderDetailsActivity_ViewBinding(MeOrderDetailsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    MeOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lv = null;
  }
}
