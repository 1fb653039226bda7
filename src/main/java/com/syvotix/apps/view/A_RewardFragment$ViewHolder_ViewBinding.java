/*
 * Binds the four text views of one reward row to an A_RewardFragment.ViewHolder and later clears
 * them. The constructor looks up each view by id inside the row view and fails if one is missing
 * or has the wrong type. unbind drops the holder reference first, so a second call finds nothing
 * left to clear.
 */
package com.syvotix.apps.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.learnmaskone.R;

public class A_RewardFragment$ViewHolder_ViewBinding implements Unbinder {
  private A_RewardFragment.ViewHolder target;

  @UiThread
  public A_RewardFragment$ViewHolder_ViewBinding(A_RewardFragment.ViewHolder target, View source) {
    this.target = target;

    target.mText0 = Utils.findRequiredViewAsType(source, R.id.text0, "field 'mText0'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
  }

  @Override
  public void unbind() {
    A_RewardFragment.ViewHolder target = this.target;
    // A null target means unbind already ran, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText0 = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
  }
}
