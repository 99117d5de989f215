/*
 * Butter Knife binding that fills CommodityActivity's @BindView fields from the layout and routes
 * clicks on the minus, plus and confirm views to its onClick. The one-argument constructor binds
 * against the activity's window decor view. unbind clears every field and listener and may run
 * only once.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class CommodityActivity_ViewBinding implements Unbinder {
    private CommodityActivity target;

    /**
     * These three clickable views are kept so that unbind can remove the listeners installed on
     * them.
     */
    private View viewBtnConfirm;
    private View viewTvSubtract;
    private View viewTvAdd;

    public CommodityActivity_ViewBinding(CommodityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws if its id is missing from the layout or has another type, so
     * removing one of these ids fails at bind time.
     */
    public CommodityActivity_ViewBinding(final CommodityActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.inStock = Utils.findRequiredViewAsType(source, R.id.in_stock, "field 'inStock'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_subtract, "field 'tvSubtract' and method 'onClick'");
        target.tvSubtract = Utils.castView(view, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
        viewTvSubtract = view;
        // Butter Knife's debouncing wrapper ignores rapid repeated clicks before they reach
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onClick'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvMemberPrice = Utils.findRequiredViewAsType(source, R.id.tv_member_price, "field 'tvMemberPrice'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.refersh = Utils.findRequiredViewAsType(source, R.id.refersh, "field 'refersh'", SwipeRefreshLayout.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    }

    @Override
    public void unbind() {
        CommodityActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
        target.name = null;
        target.inStock = null;
        target.hint = null;
        target.tvSubtract = null;
        target.etQuantity = null;
        target.tvAdd = null;
        target.tvOriginalPrice = null;
        target.tvMemberPrice = null;
        target.tvBalance = null;
        target.btnConfirm = null;
        target.refersh = null;
        target.tv4 = null;

        // Clearing the listeners stops these views from calling back into the activity after
        // unbind.
        viewTvSubtract.setOnClickListener(null);
        viewTvSubtract = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
