/*
 * Binds HomeFragment's views from a source view. The constructor looks up four required views,
 * assigns them to the fragment's fields and hooks a click on the activity entrance to
 * onViewClicked. unbind later clears those fields and that listener. It may be called once per
 * binding; a second call throws.
 */
package com.syvotix.apps.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.apps.view.HomeSpeakerTrainView;
import com.syvotix.apps.view.HomeVideoDesc;
import com.syvotix.apps.view.NotVipAutoBookClassView;
import com.syvotix.learnmaskone.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View activityEntranceView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.activity_entrance, "field 'mActivityEntrance' and method 'onViewClicked'");
    target.mActivityEntrance = Utils.castView(view, R.id.activity_entrance, "field 'mActivityEntrance'", AppCompatImageView.class);
    // Kept so that unbind can remove the click listener from it.
    activityEntranceView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNotVipAutoBookClassView = Utils.findRequiredViewAsType(source, R.id.auto_book_class, "field 'mNotVipAutoBookClassView'", NotVipAutoBookClassView.class);
    target.mHomeSpeakerTrainView = Utils.findRequiredViewAsType(source, R.id.home_speak_trainview, "field 'mHomeSpeakerTrainView'", HomeSpeakerTrainView.class);
    target.mHomeDesc = Utils.findRequiredViewAsType(source, R.id.home_desc, "field 'mHomeDesc'", HomeVideoDesc.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityEntrance = null;
    target.mNotVipAutoBookClassView = null;
    target.mHomeSpeakerTrainView = null;
    target.mHomeDesc = null;

    activityEntranceView.setOnClickListener(null);
    activityEntranceView = null;
  }
}
