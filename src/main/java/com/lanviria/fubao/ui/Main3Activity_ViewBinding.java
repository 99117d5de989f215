/*
 * Connects Main3Activity's four view fields to views in the layout and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root to search. unbind
 * nulls both the fields and the stored target, so a second call to unbind throws.
 */
package com.lanviria.fubao.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class Main3Activity_ViewBinding implements Unbinder {
  private Main3Activity target;

  @UiThread
  public Main3Activity_ViewBinding(Main3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main3Activity_ViewBinding(Main3Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or when the view has a different type.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberEt'", EditText.class);
    target.countEt = Utils.findRequiredViewAsType(source, R.id.count, "field 'countEt'", EditText.class);
    target.thredCount = Utils.findRequiredViewAsType(source, R.id.thred_count, "field 'thredCount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Main3Activity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
    target.numberEt = null;
    target.countEt = null;
    target.thredCount = null;
  }
}
