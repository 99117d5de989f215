/*
 * Binds WordOrderDetailsActivity's view fields by id and connects click handling. The two-argument
 * constructor finds each required view in source and casts it into the target's field. For the
 * three image views and the add and confirm buttons, it also sets a DebouncingOnClickListener that
 * calls target.onClick, and keeps those five views. unbind clears every field and those listeners,
 * and it can be called only once.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.lanviria.fubao.widget.MyListView;

public class WordOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private WordOrderDetailsActivity target;

    /**
     * These five clickable views are kept here so that unbind can remove their listeners after the
     * target's fields have been cleared.
     */
    private View view7f0901d3;
    private View view7f0901d4;
    private View view7f0901d5;
    private View view7f090088;
    private View view7f09008c;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when binding happens.
     */
    public WordOrderDetailsActivity_ViewBinding(WordOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WordOrderDetailsActivity_ViewBinding(final WordOrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and castView throws if the
        // view is not of the given class. The quoted description names the field in that error.
        view = Utils.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = Utils.castView(view, R.id.sv, "field 'sv'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_image, "field 'tvImage'");
        target.tvImage = Utils.castView(view, R.id.tv_image, "field 'tvImage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        view7f0901d3 = view;
        // The debouncing listener drops a click that arrives before it has re-enabled after the
        // previous click, and passes on any other click to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image2, "field 'ivImage2' and method 'onClick'");
        target.ivImage2 = Utils.castView(view, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
        view7f0901d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image3, "field 'ivImage3' and method 'onClick'");
        target.ivImage3 = Utils.castView(view, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
        view7f0901d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mlv, "field 'mlv'");
        target.mlv = Utils.castView(view, R.id.mlv, "field 'mlv'", MyListView.class);
        view = Utils.findRequiredView(source, R.id.refersh, "field 'refersh'");
        target.refersh = Utils.castView(view, R.id.refersh, "field 'refersh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        view7f090088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btnClose is bound only as a field. It gets no click listener here and has no case in
        // onClick.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    }

    @Override
    public void unbind() {
        WordOrderDetailsActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call to unbind fails the check above.
        this.target = null;

        target.sv = null;
        target.title = null;
        target.tvId = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvImage = null;
        target.ivImage = null;
        target.ivImage2 = null;
        target.ivImage3 = null;
        target.tvDate = null;
        target.mlv = null;
        target.refersh = null;
        target.btnAdd = null;
        target.btnConfirm = null;
        target.btnClose = null;

        // Removing the listeners means these views no longer keep a reference to the activity
        // through their anonymous click handlers.
        view7f0901d3.setOnClickListener(null);
        view7f0901d3 = null;
        view7f0901d4.setOnClickListener(null);
        view7f0901d4 = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f090088.setOnClickListener(null);
        view7f090088 = null;
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
    }
}
