/*
 * Binds the three text views of one use-record row to an A_UseFragment.ViewHolder and clears them
 * again. The constructor fails on a missing or mistyped view, and unbind nulls the target
 * reference so it can be called only once.
 */
package com.syvotix.apps.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.learnmaskone.R;

public class A_UseFragment$ViewHolder_ViewBinding implements Unbinder {
  private A_UseFragment.ViewHolder target;

  @UiThread
  public A_UseFragment$ViewHolder_ViewBinding(A_UseFragment.ViewHolder target, View source) {
    this.target = target;

    target.mText0 = Utils.findRequiredViewAsType(source, R.id.text0, "field 'mText0'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'mText2'", TextView.class);
  }

  @Override
  public void unbind() {
    A_UseFragment.ViewHolder target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText0 = null;
    target.mText1 = null;
    target.mText2 = null;
  }
}
