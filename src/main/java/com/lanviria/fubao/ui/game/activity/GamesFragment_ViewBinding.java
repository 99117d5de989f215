/*
 * Fills GamesFragment's title, list and refresh-layout fields by looking up their IDs in the
 * fragment's root view; each view must be found. unbind nulls the fields and clears the target, so
 * a second call throws IllegalStateException.
 */
package com.lanviria.fubao.ui.game.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GamesFragment_ViewBinding implements Unbinder {
  private GamesFragment target;

  public GamesFragment_ViewBinding(GamesFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", ListView.class);
    target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GamesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mlv = null;
    target.refersh = null;
  }
}
