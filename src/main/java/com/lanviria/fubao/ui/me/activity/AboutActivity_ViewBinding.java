/*
 * Binds AboutActivity's views: it looks up the version TextView and the two clickable rows under a
 * source view, sends each row's clicks to target.onClick through a DebouncingOnClickListener, and
 * keeps both rows so unbind can remove their listeners. unbind can succeed only once; a second
 * call throws because target is already null.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewPlatformAbout;

  private View viewTermsService;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Takes the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.platform_about_ll, "method 'onClick'");
    viewPlatformAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_service_ll, "method 'onClick'");
    viewTermsService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target serves as the bound flag and is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNameTv = null;

    viewPlatformAbout.setOnClickListener(null);
    viewPlatformAbout = null;
    viewTermsService.setOnClickListener(null);
    viewTermsService = null;
  }
}
