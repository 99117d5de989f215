/*
 * Assigns the image view to ivImg and routes taps on the save text to
 * ImageDetailsActivity.onClick. unbind clears the field and removes that click listener.
 */
package com.lanviria.fubao.ui.other.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class ImageDetailsActivity_ViewBinding implements Unbinder {

    private ImageDetailsActivity target;

    /**
     * Held so that unbind can detach the click listener from the save view.
     */
    private View tvSaveImage;

    @UiThread
    public ImageDetailsActivity_ViewBinding(ImageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageDetailsActivity_ViewBinding(final ImageDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);

        // findRequiredView fails if the layout has no save view. The quoted text names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_save_image, "method 'onClick'");
        tvSaveImage = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread message. This comes on top of the activity's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDetailsActivity target = this.target;
        // Same single-use rule: a second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;

        tvSaveImage.setOnClickListener(null);
        tvSaveImage = null;
    }
}
