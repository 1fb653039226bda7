/*
 * Binds the record list and the refresh layout of an A_RewardFragment to its inflated view, and
 * clears them again. Lookups fail if an id is missing or has the wrong type. unbind works only
 * once per binding.
 */
package com.syvotix.apps.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.learnmaskone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class A_RewardFragment_ViewBinding implements Unbinder {
  private A_RewardFragment target;

  @UiThread
  public A_RewardFragment_ViewBinding(A_RewardFragment target, View source) {
    this.target = target;

    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    A_RewardFragment target = this.target;
    // A null target means the views were already released, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecord = null;
    target.mRefreshLayout = null;
  }
}
