/*
 * Looks up the title bar, the WebView container and the progress bar of a WebPhoneActivity by id
 * and assigns them to its package-visible fields. unbind clears all three again. Lookup starts
 * from the window decor view unless another root is passed.
 */
package com.syvotix.apps.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;

public class WebPhoneActivity_ViewBinding implements Unbinder {
  private WebPhoneActivity target;

  public WebPhoneActivity_ViewBinding(WebPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPhoneActivity_ViewBinding(WebPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or has another type, so
    // the layout must contain all three views.
    target.viewTitleBar = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'viewTitleBar'", TitleBarView.class);
    target.linearlayoutforwebview = Utils.findRequiredViewAsType(source, R.id.linearlayoutforwebview, "field 'linearlayoutforwebview'", ViewGroup.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebPhoneActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitleBar = null;
    target.linearlayoutforwebview = null;
    target.pb = null;
  }
}
