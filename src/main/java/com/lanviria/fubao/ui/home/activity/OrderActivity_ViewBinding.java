/*
 * Binds OrderActivity's view fields to views found by id in a view tree, and sends clicks on four
 * of those views to the activity's single onClick method. Each lookup goes through ButterKnife's
 * Utils, which throws if an id is missing or the view has another type, and names the field in the
 * message. The four clickable views are also kept here so that unbind can take their listeners
 * off. unbind nulls the activity's fields and can run only once per binding.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyGridView;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private OrderActivity target;

  private View viewClCategory;

  private View viewClGameSever;

  private View viewBtnConfirm;

  /**
   * ll_coupon is held only in this field, because the activity has no field for it. Each of these
   * view fields exists so unbind can clear that view's listener.
   */
  private View viewLlCoupon;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.clUsername = Utils.findRequiredViewAsType(source, R.id.cl_username, "field 'clUsername'", ConstraintLayout.class);
    target.game = Utils.findRequiredViewAsType(source, R.id.game, "field 'game'", TextView.class);
    target.tvGame = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tvGame'", TextView.class);
    target.clGame = Utils.findRequiredViewAsType(source, R.id.cl_game, "field 'clGame'", ConstraintLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    // The view is fetched once as a plain View. The same reference is then cast for the field and
    // also given the click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cl_category, "field 'clCategory' and method 'onClick'");
    target.clCategory = Utils.castView(view, R.id.cl_category, "field 'clCategory'", ConstraintLayout.class);
    viewClCategory = view;
    // DebouncingOnClickListener ignores a click that comes before clicks have been re-enabled
    // after the previous one. It then forwards the click to the activity's shared onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderHint = Utils.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'tvOrderHint'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MyGridView.class);
    target.tvGameSever = Utils.findRequiredViewAsType(source, R.id.tv_game_sever, "field 'tvGameSever'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_game_sever, "field 'clGameSever' and method 'onClick'");
    target.clGameSever = Utils.castView(view, R.id.cl_game_sever, "field 'clGameSever'", ConstraintLayout.class);
    viewClGameSever = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.orderCheck = Utils.findRequiredViewAsType(source, R.id.order_check, "field 'orderCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click is bound for ll_coupon. No field is set, so this view is not nulled in unbind.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
    viewLlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvName = null;
    target.etAccount = null;
    target.username = null;
    target.etUsername = null;
    target.clUsername = null;
    target.game = null;
    target.tvGame = null;
    target.clGame = null;
    target.category = null;
    target.tvCategory = null;
    target.clCategory = null;
    target.tvOrderHint = null;
    target.mgv = null;
    target.tvGameSever = null;
    target.clGameSever = null;
    target.tvCoupon = null;
    target.orderCheck = null;
    target.btnConfirm = null;

    // Removing the listeners stops the retained views from still pointing back at the activity
    // through the anonymous listener classes.
    viewClCategory.setOnClickListener(null);
    viewClCategory = null;
    viewClGameSever.setOnClickListener(null);
    viewClGameSever = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewLlCoupon.setOnClickListener(null);
    viewLlCoupon = null;
  }
}
