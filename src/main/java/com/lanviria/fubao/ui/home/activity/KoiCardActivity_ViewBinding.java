/*
 * Binds KoiCardActivity's list and confirm button from its layout and sends confirm clicks to the
 * activity's onClick. unbind clears those fields and the listener, and can be called only once.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyListView;

public class KoiCardActivity_ViewBinding implements Unbinder {
  private KoiCardActivity target;

  private View btnConfirmView;

  public KoiCardActivity_ViewBinding(KoiCardActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public KoiCardActivity_ViewBinding(final KoiCardActivity target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    KoiCardActivity target = this.target;
    // A second unbind throws here, because the first call already nulled btnConfirmView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
