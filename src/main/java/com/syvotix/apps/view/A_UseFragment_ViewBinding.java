/*
 * Binds the record list and the refresh layout of an A_UseFragment to its inflated view, and
 * clears them again. A missing or mistyped view makes the lookup fail. unbind can run only once
 * per binding.
 */
package com.syvotix.apps.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.learnmaskone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class A_UseFragment_ViewBinding implements Unbinder {
  private A_UseFragment target;

  @UiThread
  public A_UseFragment_ViewBinding(A_UseFragment target, View source) {
    this.target = target;

    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    A_UseFragment target = this.target;
    // The target is null only if unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecord = null;
    target.mRefreshLayout = null;
  }
}
