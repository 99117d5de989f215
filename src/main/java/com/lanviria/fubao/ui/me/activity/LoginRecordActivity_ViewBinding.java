/*
 * Binds LoginRecordActivity's title, list and refresh-layout fields to the views with the same
 * ids, throwing if a view is absent or has the wrong type. unbind sets the fields back to null. It
 * can succeed only once, since it clears target.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoginRecordActivity_ViewBinding implements Unbinder {
  private LoginRecordActivity target;

  public LoginRecordActivity_ViewBinding(LoginRecordActivity target) {
    // Looks up views under the window's decor view, so the activity's content must be set before
    // the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public LoginRecordActivity_ViewBinding(LoginRecordActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LoginRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refersh = null;
  }
}
