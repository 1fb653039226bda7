/*
 * Finds LoginActivity's views by id under the decor view or a given root, stores them in its
 * fields and wires click listeners to its onViewClicked methods; unbind reverses all of this. Each
 * listener is a DebouncingOnClickListener that forwards to target. vivable_pw goes to the
 * no-argument overload and the other six go to onViewClicked(View). The clicked views are kept in
 * fields so unbind can clear their listeners.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind is detected.
   */
  private LoginActivity target;

  private View toregisterView;
  private View togetbackpwView;
  private View toLoginView;
  private View vivablePwView;
  private View containerLoginView;
  private View testGetChannelView;
  private View tvLoginPwdView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each id must be somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // in a local so the listener goes on that same view.
    view = Utils.findRequiredView(source, R.id.toregister, "field 'mToregister' and method 'onViewClicked'");
    target.mToregister = Utils.castView(view, R.id.toregister, "field 'mToregister'", AppCompatTextView.class);
    toregisterView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.togetbackpw, "field 'mTogetbackpw' and method 'onViewClicked'");
    target.mTogetbackpw = Utils.castView(view, R.id.togetbackpw, "field 'mTogetbackpw'", AppCompatTextView.class);
    togetbackpwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toLogin, "field 'mToLogin' and method 'onViewClicked'");
    target.mToLogin = Utils.castView(view, R.id.toLogin, "field 'mToLogin'", AppCompatTextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mHintPw = Utils.findRequiredViewAsType(source, R.id.hintPw, "field 'mHintPw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vivable_pw, "field 'mVivablePw' and method 'onViewClicked'");
    target.mVivablePw = Utils.castView(view, R.id.vivable_pw, "field 'mVivablePw'", ImageView.class);
    vivablePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the no-argument overload, which toggles password visibility.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_login, "field 'mContainerLogin' and method 'onViewClicked'");
    target.mContainerLogin = Utils.castView(view, R.id.container_login, "field 'mContainerLogin'", LinearLayout.class);
    containerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Found only for its click listener, since LoginActivity has no field for this view;
    // tv_login_pwd below is handled the same way.
    view = Utils.findRequiredView(source, R.id.test_getChannel, "method 'onViewClicked'");
    testGetChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'onViewClicked'");
    tvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so a second unbind throws
    // IllegalStateException instead of touching cleared views.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mToregister = null;
    target.mTogetbackpw = null;
    target.mToLogin = null;
    target.mHintPw = null;
    target.mVivablePw = null;
    target.mContainerLogin = null;

    // Each anonymous listener holds target, so clearing the listeners stops these views from
    // keeping the activity reachable.
    toregisterView.setOnClickListener(null);
    toregisterView = null;
    togetbackpwView.setOnClickListener(null);
    togetbackpwView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    vivablePwView.setOnClickListener(null);
    vivablePwView = null;
    containerLoginView.setOnClickListener(null);
    containerLoginView = null;
    testGetChannelView.setOnClickListener(null);
    testGetChannelView = null;
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
  }
}
