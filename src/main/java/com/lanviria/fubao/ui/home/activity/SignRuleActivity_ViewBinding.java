/*
 * Finds R.id.sign_rule_tv under the given root and stores it in SignRuleActivity.signRuleTv. It
 * throws if the id is absent or the view is not a TextView. unbind nulls that field and throws if
 * it is called a second time.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class SignRuleActivity_ViewBinding implements Unbinder {
  private SignRuleActivity target;

  public SignRuleActivity_ViewBinding(SignRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignRuleActivity_ViewBinding(SignRuleActivity target, View source) {
    this.target = target;

    target.signRuleTv = Utils.findRequiredViewAsType(source, R.id.sign_rule_tv, "field 'signRuleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SignRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.signRuleTv = null;
  }
}
