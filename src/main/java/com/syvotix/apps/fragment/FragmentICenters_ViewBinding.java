/*
 * Binds the mMineItemStarpay field of FragmentICenters to the view with id mineItemStarpay in the
 * given source, and routes its clicks to target.onViewClicked. unbind may be called only once: it
 * clears the field and the listener, and a second call throws IllegalStateException.
 */
package com.syvotix.apps.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.apps.view.ItemFragmentICenter;
import com.syvotix.learnmaskone.R;

public class FragmentICenters_ViewBinding implements Unbinder {
  private FragmentICenters target;

  private View mineItemStarpayView;

  public FragmentICenters_ViewBinding(final FragmentICenters target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so the layout must
    // contain this row.
    view = Utils.findRequiredView(source, R.id.mineItemStarpay, "field 'mMineItemStarpay' and method 'onViewClicked'");
    target.mMineItemStarpay = Utils.castView(view, R.id.mineItemStarpay, "field 'mMineItemStarpay'", ItemFragmentICenter.class);
    mineItemStarpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentICenters target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMineItemStarpay = null;

    mineItemStarpayView.setOnClickListener(null);
    mineItemStarpayView = null;
  }
}
