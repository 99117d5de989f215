/*
 * Connects BindPhoneActivity to its layout through ButterKnife: the constructor looks up the phone
 * field, the code field and the get-code view by id into the activity's fields, and sends clicks
 * on the get-code view and the login button to onClick through debouncing listeners. unbind
 * reverses this by clearing those fields and listeners, and may be called only once.
 */
package com.lanviria.fubao.ui.other.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View viewLoginGetcodeTv;

  private View viewLoginBtn;

  /**
   * Uses the window's decor view as the root, so the ids must exist somewhere in the activity's
   * content.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing or the view has the wrong type, so a
    // layout change fails here at bind time.
    target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
    target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_getcode_tv, "field 'loginGetcodeTv' and method 'onClick'");
    target.loginGetcodeTv = Utils.castView(view, R.id.login_getcode_tv, "field 'loginGetcodeTv'", TextView.class);
    viewLoginGetcodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneEt = null;
    target.loginCodeEt = null;
    target.loginGetcodeTv = null;

    viewLoginGetcodeTv.setOnClickListener(null);
    viewLoginGetcodeTv = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
  }
}
