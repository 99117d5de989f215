/*
 * Binds the title, content, the two rating radio buttons and their group of a HelpDetailsActivity
 * to its fields by view id, and nulls those fields on unbind.
 */
package com.lanviria.fubao.ui.me.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class HelpDetailsActivity_ViewBinding implements Unbinder {
    private HelpDetailsActivity target;

    public HelpDetailsActivity_ViewBinding(HelpDetailsActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public HelpDetailsActivity_ViewBinding(HelpDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted field name goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rbUp = Utils.findRequiredViewAsType(source, R.id.rb_up, "field 'rbUp'", RadioButton.class);
        target.rbStep = Utils.findRequiredViewAsType(source, R.id.rb_step, "field 'rbStep'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        HelpDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.rbUp = null;
        target.rbStep = null;
        target.rg = null;
    }
}
