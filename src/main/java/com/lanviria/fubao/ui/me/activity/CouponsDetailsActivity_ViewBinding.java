/*
 * Connects CouponsDetailsActivity's bound fields and its three click targets to views in the
 * layout, and clears them in unbind. coupons_content is both a bound field and a click target, so
 * it is found once and cast, while ll and coupons_copy are click targets only. All three forward
 * clicks to the activity's onClick through DebouncingOnClickListener, and each is kept in a field
 * so that unbind can detach it.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class CouponsDetailsActivity_ViewBinding implements Unbinder {
    private CouponsDetailsActivity target;

    /**
     * The coupons_content view, kept so that its listener can be removed on unbind.
     */
    private View view7f0900bf;

    /**
     * The ll view, kept so that its listener can be removed on unbind.
     */
    private View view7f0901f1;

    /**
     * The coupons_copy view, kept so that its listener can be removed on unbind.
     */
    private View view7f0900c0;

    public CouponsDetailsActivity_ViewBinding(CouponsDetailsActivity target) {
        // Without an explicit source view, lookups run against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CouponsDetailsActivity_ViewBinding(final CouponsDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.couponsName = Utils.findRequiredViewAsType(source, R.id.coupons_name, "field 'couponsName'", TextView.class);
        target.couponsEndDate = Utils.findRequiredViewAsType(source, R.id.coupons_end_date, "field 'couponsEndDate'", TextView.class);
        target.couponsQrcode = Utils.findRequiredViewAsType(source, R.id.coupons_qrcode, "field 'couponsQrcode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.coupons_content, "field 'couponsContent' and method 'onClick'");
        // castView reuses the view found on the line above as a TextView, so one lookup serves
        // both the field and the click listener.
        target.couponsContent = Utils.castView(view, R.id.coupons_content, "field 'couponsContent'", TextView.class);
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.couponsId = Utils.findRequiredViewAsType(source, R.id.coupons_id, "field 'couponsId'", TextView.class);
        target.couponsCreateDate = Utils.findRequiredViewAsType(source, R.id.coupons_create_date, "field 'couponsCreateDate'", TextView.class);
        target.downloadApp = Utils.findRequiredViewAsType(source, R.id.download_app, "field 'downloadApp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll, "method 'onClick'");
        view7f0901f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coupons_copy, "method 'onClick'");
        view7f0900c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CouponsDetailsActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponsName = null;
        target.couponsEndDate = null;
        target.couponsQrcode = null;
        target.couponsContent = null;
        target.couponsId = null;
        target.couponsCreateDate = null;
        target.downloadApp = null;

        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f0901f1.setOnClickListener(null);
        view7f0901f1 = null;
        view7f0900c0.setOnClickListener(null);
        view7f0900c0 = null;
    }
}
