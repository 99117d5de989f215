/*
 * Binds AccountBindActivity's title TextView and ListView from a source view, defaulting to the
 * window's decor view, and clears both fields on unbind.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(AccountBindActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A second unbind finds target already null and throws, so the activity's fields are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lv = null;
  }
}
