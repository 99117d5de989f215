/*
 * Binds NewsActivity's back icon, title and WebView fields to their layout views and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches a given root. Each lookup is required, so a missing id or a wrong view type fails
 * while binding.
 */
package com.lanviria.fubao.ui.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    public NewsActivity_ViewBinding(NewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewsActivity_ViewBinding(NewsActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        // NewsActivity checks webView for null, so after this its image reset and destroy steps
        // are skipped.
        target.webView = null;
    }
}
