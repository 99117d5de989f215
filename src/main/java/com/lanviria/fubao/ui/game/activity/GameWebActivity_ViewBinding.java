/*
 * Fills GameWebActivity's back, title and webview fields by looking up their IDs in a source view,
 * and nulls them on unbind. The one-argument constructor uses the window's decor view as the
 * source; a second unbind throws IllegalStateException.
 */
package com.lanviria.fubao.ui.game.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanviria.fubao.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class GameWebActivity_ViewBinding implements Unbinder {
  private GameWebActivity target;

  public GameWebActivity_ViewBinding(GameWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameWebActivity_ViewBinding(GameWebActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    GameWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.webview = null;
  }
}
