/*
 * Binds ExchangeCardActivity's annotated fields and its exchange button click to views found under
 * a source view, and clears them again in unbind.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyGridView;
import com.lanviria.fubao.widget.MyListView;

public class ExchangeCardActivity_ViewBinding implements Unbinder {
  private ExchangeCardActivity target;

  private View view7f090090;

  public ExchangeCardActivity_ViewBinding(ExchangeCardActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeCardActivity_ViewBinding(final ExchangeCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type makes the constructor fail, with the
    // field named in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etExchangeCode = Utils.findRequiredViewAsType(source, R.id.et_exchange_code, "field 'etExchangeCode'", EditText.class);
    target.mgv2 = Utils.findRequiredViewAsType(source, R.id.mgv2, "field 'mgv2'", MyGridView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    // The button is kept in view7f090090 so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_home_exchange_code, "method 'onClick'");
    view7f090090 = view;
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
    ExchangeCardActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etExchangeCode = null;
    target.mgv2 = null;
    target.lv = null;

    // Removing the listener stops the button from keeping the activity reachable through target.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
  }
}
