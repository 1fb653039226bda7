/*
 * Looks up the recycler view and the loading view in a source view and assigns them to
 * MyTeacherFragment's fields. unbind nulls both fields and clears the target, so it can run only
 * once.
 */
package com.syvotix.apps.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.apps.view.LoadingView;
import com.syvotix.common.R;

public class MyTeacherFragment_ViewBinding implements Unbinder {
  private MyTeacherFragment target;

  public MyTeacherFragment_ViewBinding(MyTeacherFragment target, View source) {
    this.target = target;

    // R here is com.syvotix.common.R; loadingView's id is taken from the app's R by full name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, com.syvotix.learnmaskone.R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    MyTeacherFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingView = null;
  }
}
