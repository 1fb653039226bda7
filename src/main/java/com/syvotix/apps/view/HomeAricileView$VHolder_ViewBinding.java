/*
 * Binds the views of a HomeAricileView.VHolder for ButterKnife. The constructor looks up the
 * item's image, title and description views in the source view and assigns them to the holder's
 * fields. unbind clears them.
 */
package com.syvotix.apps.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.learnmaskone.R;

public class HomeAricileView$VHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind.
   */
  private HomeAricileView.VHolder target;

  public HomeAricileView$VHolder_ViewBinding(HomeAricileView.VHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without these views fails at bind time.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", RoundRectImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.syvotix.common.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeAricileView.VHolder target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
