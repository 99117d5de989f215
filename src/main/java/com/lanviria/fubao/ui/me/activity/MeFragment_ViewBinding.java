/*
 * Binds the views of MeFragment's layout to its fields and sends their clicks to its onClick,
 * using ButterKnife's Utils helpers. The constructor finds each required view under the given
 * source view and casts it into the fragment field where one exists. For the eleven clickable
 * views it adds a debouncing listener that calls target.onClick(v), so the fragment must tell
 * clicks apart by the view it receives. Those views are also kept in this object's own fields, so
 * that unbind can detach their listeners after it nulls the fragment's fifteen view fields.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.CircleImageView;
import com.lanviria.fubao.widget.MyGridView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and treats that null as the sign that the
   * bindings were already cleared.
   */
  private MeFragment target;

  /**
   * Each view field keeps a clickable view only so that unbind can remove its listener; the
   * fragment has no field for the recharge, tvFd, tvFb, tvYhq or domestic-services views, so these
   * fields are the only references kept to them here.
   */
  private View viewIvSys0;

  private View viewIvWorkOrder0;

  private View viewTvFdValue;

  private View viewTvFbValue;

  private View viewTvYhqValue;

  private View viewIvDomesticServices;

  private View viewRecharge;

  private View viewTvFd;

  private View viewTvFb;

  private View viewTvYhq;

  private View viewTvDomesticServices;

  /**
   * Every lookup below is required, so a layout without any one of these ids makes construction
   * fail instead of leaving a field null.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is absent, and names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_sys0, "field 'ivSys0' and method 'onClick'");
    // castView checks the found view against ImageView and fails with the same kind of message if
    // the layout holds another type.
    target.ivSys0 = Utils.castView(view, R.id.iv_sys0, "field 'ivSys0'", ImageView.class);
    viewIvSys0 = view;
    // DebouncingOnClickListener ignores further clicks until a reset that it posts to the main
    // thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_work_order0, "field 'ivWorkOrder0' and method 'onClick'");
    target.ivWorkOrder0 = Utils.castView(view, R.id.iv_work_order0, "field 'ivWorkOrder0'", ImageView.class);
    viewIvWorkOrder0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are only shown, not clicked, are found and cast in one call and need no listener
    // cleanup in unbind.
    target.meHeadCiv = Utils.findRequiredViewAsType(source, R.id.me_head_civ, "field 'meHeadCiv'", CircleImageView.class);
    target.meNameTv = Utils.findRequiredViewAsType(source, R.id.me_name_tv, "field 'meNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fd_value, "field 'tvFdValue' and method 'onClick'");
    target.tvFdValue = Utils.castView(view, R.id.tv_fd_value, "field 'tvFdValue'", TextView.class);
    viewTvFdValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fb_value, "field 'tvFbValue' and method 'onClick'");
    target.tvFbValue = Utils.castView(view, R.id.tv_fb_value, "field 'tvFbValue'", TextView.class);
    viewTvFbValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhq_value, "field 'tvYhqValue' and method 'onClick'");
    target.tvYhqValue = Utils.castView(view, R.id.tv_yhq_value, "field 'tvYhqValue'", TextView.class);
    viewTvYhqValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SwipeRefreshLayout.class);
    target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
    target.ivGrades = Utils.findRequiredViewAsType(source, R.id.iv_grades, "field 'ivGrades'", ImageView.class);
    target.tvGradeExpireDateValue = Utils.findRequiredViewAsType(source, R.id.tv_grade_expire_date_value, "field 'tvGradeExpireDateValue'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.ivGradeOn = Utils.findRequiredViewAsType(source, R.id.iv_grade_on, "field 'ivGradeOn'", ImageView.class);
    target.mgv1 = Utils.findRequiredViewAsType(source, R.id.mgv1, "field 'mgv1'", MyGridView.class);
    target.mgv2 = Utils.findRequiredViewAsType(source, R.id.mgv2, "field 'mgv2'", MyGridView.class);
    // These views only take clicks: no fragment field is set, so the local view field alone keeps
    // them for unbind.
    view = Utils.findRequiredView(source, R.id.view_recharge, "method 'onClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fd, "method 'onClick'");
    viewTvFd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fb, "method 'onClick'");
    viewTvFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhq, "method 'onClick'");
    viewTvYhq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_domestic_services, "method 'onClick'");
    viewTvDomesticServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_domestic_services, "method 'onClick'");
    viewIvDomesticServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so a second call finds null and
    // throws instead of running the cleanup again.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds these views after unbind.
    target.ivSys0 = null;
    target.ivWorkOrder0 = null;
    target.meHeadCiv = null;
    target.meNameTv = null;
    target.tvFdValue = null;
    target.tvFbValue = null;
    target.tvYhqValue = null;
    target.refersh = null;
    target.ivGrade = null;
    target.ivGrades = null;
    target.tvGradeExpireDateValue = null;
    target.tvGrade = null;
    target.ivGradeOn = null;
    target.mgv1 = null;
    target.mgv2 = null;

    // Each listener is removed before its reference is dropped, because the listener captures the
    // fragment and the view would otherwise keep both alive.
    viewIvSys0.setOnClickListener(null);
    viewIvSys0 = null;
    viewIvWorkOrder0.setOnClickListener(null);
    viewIvWorkOrder0 = null;
    viewTvFdValue.setOnClickListener(null);
    viewTvFdValue = null;
    viewTvFbValue.setOnClickListener(null);
    viewTvFbValue = null;
    viewTvYhqValue.setOnClickListener(null);
    viewTvYhqValue = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewTvFd.setOnClickListener(null);
    viewTvFd = null;
    viewTvFb.setOnClickListener(null);
    viewTvFb = null;
    viewTvYhq.setOnClickListener(null);
    viewTvYhq = null;
    viewTvDomesticServices.setOnClickListener(null);
    viewTvDomesticServices = null;
    viewIvDomesticServices.setOnClickListener(null);
    viewIvDomesticServices = null;
  }
}
