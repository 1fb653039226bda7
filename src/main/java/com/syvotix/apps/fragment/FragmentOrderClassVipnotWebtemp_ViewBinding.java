/*
 * Binds the fragment's view fields to views found by id in its inflated layout, and clears them
 * again. The constructor looks up five required views, checks their types and writes them into the
 * target fragment. mWebView is not bound here because the fragment creates it in code. unbind
 * nulls the same fields and the stored target, so a second call throws.
 */
package com.syvotix.apps.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.apps.base.mvp.EmptyView;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;

public class FragmentOrderClassVipnotWebtemp_ViewBinding implements Unbinder {
  private FragmentOrderClassVipnotWebtemp target;

  public FragmentOrderClassVipnotWebtemp_ViewBinding(FragmentOrderClassVipnotWebtemp target,
      View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw, and the error message
    // names the field.
    target.viewTitleBar = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'viewTitleBar'", TitleBarView.class);
    target.linearlayoutforwebview = Utils.findRequiredViewAsType(source, R.id.linearlayoutforwebview, "field 'linearlayoutforwebview'", ViewGroup.class);
    // The field emptyView is bound to id pbb, and the field progressBar to id pb.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.pbb, "field 'emptyView'", EmptyView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.newTitleView = Utils.findRequiredViewAsType(source, R.id.new_title_view, "field 'newTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentOrderClassVipnotWebtemp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitleBar = null;
    target.linearlayoutforwebview = null;
    target.emptyView = null;
    target.progressBar = null;
    target.newTitleView = null;
  }
}
