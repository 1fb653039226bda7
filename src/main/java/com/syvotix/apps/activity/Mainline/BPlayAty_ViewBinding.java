/*
 * Connects BPlayAty's view fields to views found by id inside a source view and routes clicks on
 * the next button and the toolbar back area to onViewClicked. The one-argument constructor uses
 * the activity's decor view as the source. Both clickable views are kept in fields so that unbind
 * can detach their listeners after clearing every bound field.
 */
package com.syvotix.apps.activity.Mainline;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.apps.view.BCustomView.SpeedSrtVideoView;
import com.syvotix.learnmaskone.R;

public class BPlayAty_ViewBinding implements Unbinder {
  private BPlayAty target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131296471;

  private View view2131298007;

  public BPlayAty_ViewBinding(BPlayAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public BPlayAty_ViewBinding(final BPlayAty target, View source) {
    this.target = target;

    View view;
    target.mPlayTitle = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'mPlayTitle'", TextView.class);
    target.mPlayTagRv = Utils.findRequiredViewAsType(source, R.id.play_tag_rv, "field 'mPlayTagRv'", RecyclerView.class);
    target.mSpeedSrtVideoView = Utils.findRequiredViewAsType(source, R.id.play_player, "field 'mSpeedSrtVideoView'", SpeedSrtVideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_with_history, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_main, "field 'mAppBarLayout'", AppBarLayout.class);
    // The next button is looked up once. It is then cast into mBtNext and given a debouncing
    // listener, so repeated taps in quick succession reach onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_f1_back_rl, "field 'mToolbarBack' and method 'onViewClicked'");
    target.mToolbarBack = view;
    view2131298007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_f1_title_tv, "field 'mToolbarTitle'", TextView.class);
  }

  /**
   * A second call throws, because target is cleared on the first call. Fields are nulled before
   * the listeners are removed from the stored views.
   */
  @Override
  public void unbind() {
    BPlayAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayTitle = null;
    target.mPlayTagRv = null;
    target.mSpeedSrtVideoView = null;
    target.mRecyclerView = null;
    target.mAppBarLayout = null;
    target.mBtNext = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;

    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131298007.setOnClickListener(null);
    view2131298007 = null;
  }
}
