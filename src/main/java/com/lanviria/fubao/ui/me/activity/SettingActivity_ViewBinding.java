/*
 * Connects SettingActivity to its layout: it looks up the six display views into the activity's
 * fields and gives each of the eleven clickable rows a DebouncingOnClickListener that forwards to
 * SettingActivity.onClick, which then switches on the view id. Each row view is kept in a field so
 * that unbind can remove its listener. The binding holds the activity until unbind clears it, and
 * unbind may run only once.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SettingActivity target;

  private View viewUpdateHead;

  private View viewUpdateUsername;

  private View viewUpdateSex;

  private View viewUpdateBirthday;

  private View viewAccountSecurity;

  private View viewClearCache;

  private View viewAboutUs;

  private View viewCheckUpdates;

  private View viewLoginout;

  private View viewPrivacyPolicy;

  private View viewUserAgreement;

  /**
   * With no root given, the activity window's decor view is searched.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing or has
    // another type, instead of leaving the field null.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.updateUsernameTv = Utils.findRequiredViewAsType(source, R.id.update_username_tv, "field 'updateUsernameTv'", TextView.class);
    target.updateSexTv = Utils.findRequiredViewAsType(source, R.id.update_sex_tv, "field 'updateSexTv'", TextView.class);
    target.updateBirthdayTv = Utils.findRequiredViewAsType(source, R.id.update_birthday_tv, "field 'updateBirthdayTv'", TextView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    target.checkUpdatesTv = Utils.findRequiredViewAsType(source, R.id.check_updates_tv, "field 'checkUpdatesTv'", TextView.class);
    // Rows are looked up as plain Views. doClick passes the clicked view to the single onClick, so
    // a new row needs its id both here and in the activity's switch.
    view = Utils.findRequiredView(source, R.id.ll_update_head, "method 'onClick'");
    viewUpdateHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_username, "method 'onClick'");
    viewUpdateUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_sex, "method 'onClick'");
    viewUpdateSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_birthday, "method 'onClick'");
    viewUpdateBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_security, "method 'onClick'");
    viewAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_updates, "method 'onClick'");
    viewCheckUpdates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loginout, "method 'onClick'");
    viewLoginout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_ll, "method 'onClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_ll, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops every link from the views back to the
    // activity.
    target.userHead = null;
    target.updateUsernameTv = null;
    target.updateSexTv = null;
    target.updateBirthdayTv = null;
    target.cacheTv = null;
    target.checkUpdatesTv = null;

    // The constructor set all eleven row fields, so none is null here; each loses its listener
    // before its field is cleared.
    viewUpdateHead.setOnClickListener(null);
    viewUpdateHead = null;
    viewUpdateUsername.setOnClickListener(null);
    viewUpdateUsername = null;
    viewUpdateSex.setOnClickListener(null);
    viewUpdateSex = null;
    viewUpdateBirthday.setOnClickListener(null);
    viewUpdateBirthday = null;
    viewAccountSecurity.setOnClickListener(null);
    viewAccountSecurity = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewCheckUpdates.setOnClickListener(null);
    viewCheckUpdates = null;
    viewLoginout.setOnClickListener(null);
    viewLoginout = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
  }
}
