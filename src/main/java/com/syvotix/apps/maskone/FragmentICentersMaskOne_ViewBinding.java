/*
 * Connects FragmentICentersMaskOne to its layout. The constructor looks up four views by id in
 * source, stores them in the fragment's fields, and gives the mineItemStarpay view a debounced
 * click listener that calls target.onViewClicked. ButterKnife's findRequiredView throws when an id
 * is absent, so a layout that drops one of these views fails at bind time. unbind reverses all of
 * this once, and the binding holds target until then.
 */
package com.syvotix.apps.maskone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.apps.view.ItemFragmentICenter;
import com.syvotix.learnmaskone.R;

public class FragmentICentersMaskOne_ViewBinding implements Unbinder {
  private FragmentICentersMaskOne target;

  private View mineItemStarpayView;

  public FragmentICentersMaskOne_ViewBinding(final FragmentICentersMaskOne target,
                                             View source) {
    this.target = target;

    View view;
    target.mRvServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'mRvServices'", RecyclerView.class);
    target.mIvInvateFirendss = Utils.findRequiredViewAsType(source, R.id.iv_invate_firendss, "field 'mIvInvateFirendss'", ImageView.class);
    target.mSignInBgg = Utils.findRequiredViewAsType(source, R.id.sign_in_bgg, "field 'mSignInBgg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mineItemStarpay, "field 'mMineItemStarpay' and method 'onViewClicked'");
    target.mMineItemStarpay = Utils.castView(view, R.id.mineItemStarpay, "field 'mMineItemStarpay'", ItemFragmentICenter.class);
    // Kept so unbind can still detach the listener after target's field has been cleared.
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
    FragmentICentersMaskOne target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvServices = null;
    target.mIvInvateFirendss = null;
    target.mSignInBgg = null;
    target.mMineItemStarpay = null;

    mineItemStarpayView.setOnClickListener(null);
    mineItemStarpayView = null;
  }
}
