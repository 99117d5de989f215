/*
 * Connects PaySuccessActivity to its layout: the constructor looks up every annotated view by id,
 * stores it in the activity's field, and routes clicks on the order button, the finish button and
 * the share text to the activity's onClick. unbind reverses this by clearing those fields,
 * detaching the three click listeners and dropping the target, after which a second call throws.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the flag that stops a second unbind.
   */
  private PaySuccessActivity target;

  /**
   * Kept only so unbind can detach their listeners; the finish button and the share text have no
   * field on the activity.
   */
  private View btnToOrderView;
  private View btnFinishView;
  private View tvShareView;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // When only the activity is given, the window's decor view is the root the ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so the layout must contain every one of these ids.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvIdValue = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'tvIdValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_date_value, "field 'tvDateValue'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusValue = Utils.findRequiredViewAsType(source, R.id.tv_status_value, "field 'tvStatusValue'", TextView.class);
    target.tvAmountValue = Utils.findRequiredViewAsType(source, R.id.tv_amount_value, "field 'tvAmountValue'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The order button is both a field and a click source, so it is looked up once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_to_order, "field 'btnToOrder' and method 'onClick'");
    target.btnToOrder = Utils.castView(view, R.id.btn_to_order, "field 'btnToOrder'", Button.class);
    btnToOrderView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that come right after one it has
    // already passed on; every accepted click goes to the same onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a call made after this one fails the check
    // above.
    this.target = null;

    target.tvId = null;
    target.tvIdValue = null;
    target.tvDate = null;
    target.tvDateValue = null;
    target.tvType = null;
    target.tvTypeValue = null;
    target.tvStatus = null;
    target.tvStatusValue = null;
    target.tvAmountValue = null;
    target.ll = null;
    target.iv1 = null;
    target.tv = null;
    target.btnToOrder = null;

    // Removing the listeners stops the views from holding onto the activity through the click
    // callbacks.
    btnToOrderView.setOnClickListener(null);
    btnToOrderView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
