/*
 * Assigns the five WXPayActivity view fields from views found by id and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view, so the content view must
 * already be set. findRequiredViewAsType fails when a view with that id is missing.
 */
package com.lanviria.fubao.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class WXPayActivity_ViewBinding implements Unbinder {
  private WXPayActivity target;

  public WXPayActivity_ViewBinding(WXPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WXPayActivity_ViewBinding(WXPayActivity target, View source) {
    this.target = target;

    target.appayBtn = Utils.findRequiredViewAsType(source, R.id.appay_btn, "field 'appayBtn'", Button.class);
    target.payAmountEt = Utils.findRequiredViewAsType(source, R.id.pay_amount_et, "field 'payAmountEt'", EditText.class);
    target.payWxCb = Utils.findRequiredViewAsType(source, R.id.pay_wx_cb, "field 'payWxCb'", CheckBox.class);
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is nulled, so the views can still be
    // cleared afterwards.
    WXPayActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appayBtn = null;
    target.payAmountEt = null;
    target.payWxCb = null;
    target.payAmountTv = null;
    target.rg = null;
  }
}
