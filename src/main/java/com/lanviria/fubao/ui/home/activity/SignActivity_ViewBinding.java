/*
 * Binds the views of a SignActivity layout into the activity's fields and sends clicks from six
 * views to the activity's single onClick method. unbind undoes all of this. The one-argument
 * constructor searches the window's decor view. The two-argument constructor accepts any root
 * view. Each lookup is "required": Butter Knife throws if an id is missing or a view has the wrong
 * type, so the layout and these ids must stay in step. The click views are kept in private fields
 * only so unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Holds the same view as target.btnSign, kept here so unbind can remove the listener after the
   * activity's field is nulled.
   */
  private View btnSignClickView;

  private View ll1ClickView;

  private View ll2ClickView;

  private View ll3ClickView;

  /**
   * tv_rule0 and tv_rule have no field on the activity, so these private fields are the only
   * references this binding keeps to them.
   */
  private View tvRule0ClickView;

  private View tvRuleClickView;

  public SignActivity_ViewBinding(SignActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // view are found.
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    // The description string is only used in the exception message when R.id.btn_sign is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignClickView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart by the clicked view's id. The debouncing base class drops a repeat click that arrives
    // before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", FixedIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onClick'");
    target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
    ll1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onClick'");
    target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
    ll2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onClick'");
    target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
    ll3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound for its click only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_rule0, "method 'onClick'");
    tvRule0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    tvRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call hits the guard above.
    this.target = null;

    target.title = null;
    target.image = null;
    target.btnSign = null;
    target.tvSign = null;
    target.tvHint2 = null;
    target.tvHint = null;
    target.riv = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    btnSignClickView.setOnClickListener(null);
    btnSignClickView = null;
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    ll2ClickView.setOnClickListener(null);
    ll2ClickView = null;
    ll3ClickView.setOnClickListener(null);
    ll3ClickView = null;
    tvRule0ClickView.setOnClickListener(null);
    tvRule0ClickView = null;
    tvRuleClickView.setOnClickListener(null);
    tvRuleClickView = null;
  }
}
