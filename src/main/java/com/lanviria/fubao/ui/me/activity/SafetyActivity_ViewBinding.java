/*
 * Binds SafetyActivity's phone text view and puts a debouncing click listener on each of the four
 * rows; every listener forwards to SafetyActivity.onClick, which picks the screen by view id. The
 * one-argument constructor binds against the window's decor view. unbind clears the field,
 * detaches the listeners and may run only once.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class SafetyActivity_ViewBinding implements Unbinder {
  private SafetyActivity target;

  /**
   * Each row view is kept in a field only so that unbind can detach its listener.
   */
  private View viewAccountBinding;

  private View viewModifyPhone;

  private View viewLoginRecord;

  private View viewAccountRelated;

  public SafetyActivity_ViewBinding(SafetyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafetyActivity_ViewBinding(final SafetyActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    // Rows are looked up as plain views because only their clicks are used; a missing id throws at
    // bind time.
    view = Utils.findRequiredView(source, R.id.ll_account_binding, "method 'onClick'");
    viewAccountBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_phone, "method 'onClick'");
    viewModifyPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_record, "method 'onClick'");
    viewLoginRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_related, "method 'onClick'");
    viewAccountRelated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafetyActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneValue = null;

    // Detaching each listener drops the reference to target held by the anonymous click class.
    viewAccountBinding.setOnClickListener(null);
    viewAccountBinding = null;
    viewModifyPhone.setOnClickListener(null);
    viewModifyPhone = null;
    viewLoginRecord.setOnClickListener(null);
    viewLoginRecord = null;
    viewAccountRelated.setOnClickListener(null);
    viewAccountRelated = null;
  }
}
