/*
 * Wires an InviteActivity to its layout. The constructor looks up six views by id, stores each in
 * the matching field of the activity, and routes clicks on the share button to the activity's
 * onClick. Each required lookup throws if its id is absent or the view has another type. unbind
 * undoes all of this by clearing the fields and the button listener. It may run once per binding,
 * because it clears target and a second call then throws.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyListView;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View viewBtnShare;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must be set before
   * this runs or the required lookups fail.
   */
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.tvRewardValue = Utils.findRequiredViewAsType(source, R.id.tv_reward_value, "field 'tvRewardValue'", TextView.class);
    target.tvRewardsValue = Utils.findRequiredViewAsType(source, R.id.tv_rewards_value, "field 'tvRewardsValue'", TextView.class);
    target.tvInviteValue = Utils.findRequiredViewAsType(source, R.id.tv_invite_value, "field 'tvInviteValue'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // Kept in viewBtnShare so that unbind can detach the click listener from the same view later.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    // The debouncing listener drops clicks that arrive too soon after an accepted one, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardValue = null;
    target.tvRewardsValue = null;
    target.tvInviteValue = null;
    target.title = null;
    target.lv = null;
    target.tvUrl = null;

    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
