/*
 * Binds ResetPwdActivity's views for ButterKnife. Each required view is looked up in the given
 * root, typed views go into the activity's fields, and every clickable view gets a debounced
 * listener that calls the activity's onViewClicked with the tapped view. Clickable views are also
 * kept here so unbind can detach their listeners. unbind can run only once: it drops the target,
 * nulls the nine activity fields and removes the five listeners, and a second call throws.
 */
package com.syvotix.account.pkg.old.view;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.account.pkg.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View view2131298358;

  private View view2131298277;

  private View view2131298314;

  private View view2131297115;

  private View view2131297215;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches from the decor view, which requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", AppCompatEditText.class);
    // One lookup serves both the field and the click listener, so the cast and the listener act on
    // the same view.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", AppCompatTextView.class);
    view2131298358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", AppCompatTextView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHintPhone = Utils.findRequiredViewAsType(source, R.id.hintPhone, "field 'mHintPhone'", TextView.class);
    target.mHintPw = Utils.findRequiredViewAsType(source, R.id.hintPw, "field 'mHintPw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vivable_pw, "field 'mVivablePw' and method 'onViewClicked'");
    target.mVivablePw = Utils.castView(view, R.id.vivable_pw, "field 'mVivablePw'", ImageView.class);
    view2131298277 = view;
    // All five listeners pass the clicked view on, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHintCaptcha = Utils.findRequiredViewAsType(source, R.id.hintCaptcha, "field 'mHintCaptcha'", TextView.class);
    // container_login and iv_left have no field on the activity; they are found only to receive a
    // click listener.
    view = Utils.findRequiredView(source, R.id.container_login, "method 'onViewClicked'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Throwing here makes unbind single-use. this.target is cleared before the fields, so a repeat
    // call lands on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mEtCheckCode = null;
    target.mTvGetCode = null;
    target.mTvSubmit = null;
    target.mHintPhone = null;
    target.mHintPw = null;
    target.mVivablePw = null;
    target.mHintCaptcha = null;

    // Each stored view loses its listener before it is dropped, so no listener is left referring
    // to the activity.
    view2131298358.setOnClickListener(null);
    view2131298358 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131298277.setOnClickListener(null);
    view2131298277 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
  }
}
