/*
 * Connects the reward screen's views to its fields and routes taps on the confirm button to
 * onViewClicked, and unbind undoes all of it.
 */
package com.syvotix.apps.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.apps.view.RoundImageView;
import com.syvotix.learnmaskone.R;

public class A_RewardAbeanActivity_ViewBinding implements Unbinder {
  private A_RewardAbeanActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the confirm button.
   */
  private View view7f09065a;

  public A_RewardAbeanActivity_ViewBinding(A_RewardAbeanActivity target) {
    // Looks views up in the window's decor view, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public A_RewardAbeanActivity_ViewBinding(final A_RewardAbeanActivity target, View source) {
    this.target = target;

    View view;
    target.mTeachername = Utils.findRequiredViewAsType(source, R.id.teachername, "field 'mTeachername'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.syvotix.common.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sureReward, "field 'mSureReward' and method 'onViewClicked'");
    target.mSureReward = Utils.castView(view, R.id.sureReward, "field 'mSureReward'", TextView.class);
    view7f09065a = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the next frame, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mHeadforteacher = Utils.findRequiredViewAsType(source, R.id.headforteacher, "field 'mHeadforteacher'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    A_RewardAbeanActivity target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeachername = null;
    target.mRecyclerView = null;
    target.mSureReward = null;
    target.mHeadforteacher = null;

    view7f09065a.setOnClickListener(null);
    view7f09065a = null;
  }
}
