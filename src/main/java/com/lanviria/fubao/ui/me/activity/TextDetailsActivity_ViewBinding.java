/*
 * Attaches the title and content text views to a TextDetailsActivity and detaches them in unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class TextDetailsActivity_ViewBinding implements Unbinder {
  private TextDetailsActivity target;

  public TextDetailsActivity_ViewBinding(TextDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextDetailsActivity_ViewBinding(TextDetailsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TextDetailsActivity target = this.target;
    // A second unbind fails here because the first one nulled target. Clearing the fields
    // afterwards stops the activity from holding on to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.textContent = null;
  }
}
