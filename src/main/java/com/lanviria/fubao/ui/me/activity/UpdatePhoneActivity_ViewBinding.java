/*
 * Connects the phone, code and get-code views of an UpdatePhoneActivity and routes clicks on the
 * get-code text and the submit button to its onClick through ButterKnife's debouncing listener.
 * unbind nulls the fields, removes both listeners and may run only once.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View loginGetcodeView;
  private View loginBtnView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
    target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
    // The get-code view is both a field and a click source, so it is found once as a plain View
    // and then cast to TextView for the field. The description covers both uses in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.login_getcode_tv, "field 'loginGetcodeTv' and method 'onClick'");
    target.loginGetcodeTv = Utils.castView(view, R.id.login_getcode_tv, "field 'loginGetcodeTv'", TextView.class);
    loginGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneEt = null;
    target.loginCodeEt = null;
    target.loginGetcodeTv = null;

    // The kept button references let unbind detach listeners that still point at the activity.
    loginGetcodeView.setOnClickListener(null);
    loginGetcodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
