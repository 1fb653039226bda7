/*
 * Binds only the progress bar of a WebShardActivity; its WebView container and title bar are
 * looked up in initViews instead. unbind nulls pb and throws if called a second time.
 */
package com.syvotix.apps.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.learnmaskone.R;

public class WebShardActivity_ViewBinding implements Unbinder {
  private WebShardActivity target;

  public WebShardActivity_ViewBinding(WebShardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebShardActivity_ViewBinding(WebShardActivity target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebShardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
  }
}
