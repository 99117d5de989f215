/*
 * Connects BindAccountActivity's code field, get-code text and bind button to views found by id.
 * Clicks on the get-code text and the bind button go to the activity's onClick through debouncing
 * listeners. Both clickable views are kept in fields so that unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    private View loginGetcodeView;

    private View loginBtnView;

    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
        View view;
        // One lookup serves both the field and the click hook. castView checks that the view is a
        // TextView, and the description string names both uses in the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.login_getcode_tv, "field 'loginGetcodeTv' and method 'onClick'");
        target.loginGetcodeTv = Utils.castView(view, R.id.login_getcode_tv, "field 'loginGetcodeTv'", TextView.class);
        loginGetcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginCodeEt = null;
        target.loginGetcodeTv = null;
        target.loginBtn = null;

        loginGetcodeView.setOnClickListener(null);
        loginGetcodeView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
