/*
 * Binds LoginPwdActivity's views for ButterKnife. The constructor looks up each required view in
 * the given root, stores the typed view in the activity's field, and attaches a debounced click
 * listener that calls back into the activity's onViewClicked. Each clickable view is also kept in
 * a private field here so that unbind can detach its listener later. unbind reverses this work
 * once, nulling the activity's fields and the listeners; after that the binding holds no target,
 * and a second call throws.
 */
package com.syvotix.account.pkg.old.view;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.account.pkg.R;

public class LoginPwdActivity_ViewBinding implements Unbinder {
  private LoginPwdActivity target;

  /**
   * Each view2131… field holds a clickable view only so unbind can remove its listener. Three of
   * them, for test_getChannel, iv_left and tv_login_fast, have no matching field on the activity.
   */
  private View view2131298105;

  private View view2131298293;

  private View view2131297495;

  private View view2131297115;

  private View view2131298127;

  private View view2131298288;

  private View view2131297215;

  private View view2131298354;

  /**
   * Searches from the window's decor view, so this form only works once the activity's content
   * view has been set.
   */
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // has another type. A layout that lacks any of these views therefore fails at bind time
    // instead of leaving a null field.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.toregister, "field 'mToregister' and method 'onViewClicked'");
    target.mToregister = Utils.castView(view, R.id.toregister, "field 'mToregister'", AppCompatTextView.class);
    view2131298105 = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A second tap
    // on any bound view is dropped until the main thread re-enables it, so one gesture cannot fire
    // two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.togetbackpw, "field 'mTogetbackpw' and method 'onViewClicked'");
    target.mTogetbackpw = Utils.castView(view, R.id.togetbackpw, "field 'mTogetbackpw'", AppCompatTextView.class);
    view2131298293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toLogin, "field 'mToLogin' and method 'onViewClicked'");
    target.mToLogin = Utils.castView(view, R.id.toLogin, "field 'mToLogin'", AppCompatTextView.class);
    view2131297495 = view;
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
    view2131298288 = view;
    // Unlike the other listeners, the password-visibility toggle calls the no-argument
    // onViewClicked overload, so that overload must stay on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_login, "field 'mContainerLogin' and method 'onViewClicked'");
    target.mContainerLogin = Utils.castView(view, R.id.container_login, "field 'mContainerLogin'", LinearLayout.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No activity field is set here; the view is found only to carry the click listener.
    view = Utils.findRequiredView(source, R.id.test_getChannel, "method 'onViewClicked'");
    view2131298127 = view;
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
    view = Utils.findRequiredView(source, R.id.tv_login_fast, "method 'onViewClicked'");
    view2131298354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the method clear this.target before touching any fields. A
    // repeated call then hits the null check and throws instead of clearing twice.
    LoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mToregister = null;
    target.mTogetbackpw = null;
    target.mToLogin = null;
    target.mHintPhone = null;
    target.mHintPw = null;
    target.mVivablePw = null;
    target.mContainerLogin = null;

    // Listeners are removed before the stored views are dropped. Without this step, each view
    // would keep an anonymous listener that still refers to the activity after unbind.
    view2131298105.setOnClickListener(null);
    view2131298105 = null;
    view2131298293.setOnClickListener(null);
    view2131298293 = null;
    view2131297495.setOnClickListener(null);
    view2131297495 = null;
    view2131298288.setOnClickListener(null);
    view2131298288 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131298127.setOnClickListener(null);
    view2131298127 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131298354.setOnClickListener(null);
    view2131298354 = null;
  }
}
