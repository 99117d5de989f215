/*
 * Binds the views of a HomeFragment layout into the fragment's fields and sends clicks on eight of
 * those views to the fragment's single onClick method. The constructor finds each view by id
 * inside the given source view and casts it to the field's declared type. It also keeps a private
 * reference to every view that gets a listener. unbind reverses both steps: it nulls the
 * fragment's fields, removes each listener and drops the kept references. It can be called only
 * once per binding.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyGridView;
import com.lanviria.fubao.widget.MyListView;
import com.lanviria.fubao.widget.SuperSwipeRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it, so a null value marks
   * a binding that has already been released.
   */
  private HomeFragment target;

  /**
   * The view fields below are kept only so unbind can detach the listeners the constructor
   * attached. homeDtvView and btnHomeExchangeCodeView have no matching field in the fragment.
   */
  private View homeLocationView;

  private View headRightView;

  private View etExchangeCodeView;

  private View btnHomeBuyVipView;

  private View clHomeExchangeView;

  private View clHomeVipView;

  private View homeDtvView;

  private View btnHomeExchangeCodeView;

  /**
   * Every lookup is required. If an id is missing from source, ButterKnife's Utils throws and
   * names the field or method from the quoted text, so removing one of these ids from the layout
   * breaks binding at runtime.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    // A view that is both a field and a click target is found once as a plain View. The same
    // instance can then be cast into the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.home_location, "field 'homeLocation' and method 'onClick'");
    target.homeLocation = Utils.castView(view, R.id.home_location, "field 'homeLocation'", TextView.class);
    homeLocationView = view;
    // Each listener forwards to the same target.onClick, so the fragment must tell the eight views
    // apart by view id. DebouncingOnClickListener passes clicks on through doClick while
    // suppressing rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", MyListView.class);
    target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SuperSwipeRefreshLayout.class);
    target.mgv1 = Utils.findRequiredViewAsType(source, R.id.mgv1, "field 'mgv1'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.head_right, "field 'headRight' and method 'onClick'");
    target.headRight = Utils.castView(view, R.id.head_right, "field 'headRight'", ImageView.class);
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_exchange_code, "field 'etExchangeCode' and method 'onClick'");
    target.etExchangeCode = Utils.castView(view, R.id.et_exchange_code, "field 'etExchangeCode'", EditText.class);
    etExchangeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mgv2 = Utils.findRequiredViewAsType(source, R.id.mgv2, "field 'mgv2'", MyGridView.class);
    target.tvHomeVipPriceValue = Utils.findRequiredViewAsType(source, R.id.tv_home_vip_price_value, "field 'tvHomeVipPriceValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_buy_vip, "field 'btnHomeBuyVip' and method 'onClick'");
    target.btnHomeBuyVip = Utils.castView(view, R.id.btn_home_buy_vip, "field 'btnHomeBuyVip'", Button.class);
    btnHomeBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mgv3 = Utils.findRequiredViewAsType(source, R.id.mgv3, "field 'mgv3'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.cl_home_exchange, "field 'clHomeExchange' and method 'onClick'");
    target.clHomeExchange = Utils.castView(view, R.id.cl_home_exchange, "field 'clHomeExchange'", ConstraintLayout.class);
    clHomeExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_vip, "field 'clHomeVip' and method 'onClick'");
    target.clHomeVip = Utils.castView(view, R.id.cl_home_vip, "field 'clHomeVip'", ConstraintLayout.class);
    clHomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mgv4 = Utils.findRequiredViewAsType(source, R.id.mgv4, "field 'mgv4'", MyGridView.class);
    // homeDtv and btnHomeExchangeCode only receive clicks. The fragment has no field for them, so
    // this binding holds the only reference.
    view = Utils.findRequiredView(source, R.id.home_dtv, "method 'onClick'");
    homeDtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home_exchange_code, "method 'onClick'");
    btnHomeExchangeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws, because the first call already cleared
    // the view references used below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding its old view hierarchy after unbind.
    target.homeBanner = null;
    target.homeLocation = null;
    target.mlv = null;
    target.refersh = null;
    target.mgv1 = null;
    target.headRight = null;
    target.etExchangeCode = null;
    target.mgv2 = null;
    target.tvHomeVipPriceValue = null;
    target.btnHomeBuyVip = null;
    target.mgv3 = null;
    target.clHomeExchange = null;
    target.clHomeVip = null;
    target.mgv4 = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target.
    homeLocationView.setOnClickListener(null);
    homeLocationView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
    etExchangeCodeView.setOnClickListener(null);
    etExchangeCodeView = null;
    btnHomeBuyVipView.setOnClickListener(null);
    btnHomeBuyVipView = null;
    clHomeExchangeView.setOnClickListener(null);
    clHomeExchangeView = null;
    clHomeVipView.setOnClickListener(null);
    clHomeVipView = null;
    homeDtvView.setOnClickListener(null);
    homeDtvView = null;
    btnHomeExchangeCodeView.setOnClickListener(null);
    btnHomeExchangeCodeView = null;
  }
}
