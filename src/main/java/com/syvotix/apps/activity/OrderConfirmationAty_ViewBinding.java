/*
 * Connects OrderConfirmationAty to its layout. The constructor finds each required view under the
 * source view, casts it into the activity's fields, and gives the clickable ones a
 * DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also kept in a
 * private field so that unbind can detach its listener. unbind clears the target's fields and
 * those listeners, and it may succeed only once per instance.
 */
package com.syvotix.apps.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.learnmaskone.R;

public class OrderConfirmationAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call detects that null and throws.
   */
  private OrderConfirmationAty target;

  /**
   * These seven fields hold the clickable views only so that unbind can remove their listeners. In
   * constructor order they hold cb_wechet, cb_ali, cb_contract, tv_to_pay, layout_wechat,
   * layout_ali and tv_contract.
   */
  private View view2131296552;

  private View view2131296531;

  private View view2131296535;

  private View view2131298214;

  private View view2131297111;

  private View view2131297088;

  private View view2131298091;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * constructor runs.
   */
  public OrderConfirmationAty_ViewBinding(OrderConfirmationAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmationAty_ViewBinding(final OrderConfirmationAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw IllegalStateException when the id is
    // missing, using the description string in the message. castView throws when the view is not
    // of the expected class.
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_wechet, "field 'cbWechet' and method 'onViewClicked'");
    target.cbWechet = Utils.castView(view, R.id.cb_wechet, "field 'cbWechet'", CheckBox.class);
    view2131296552 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and ignores
    // clicks until the current one has been handled. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_ali, "field 'cbAli' and method 'onViewClicked'");
    target.cbAli = Utils.castView(view, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_contract, "field 'cbContract' and method 'onViewClicked'");
    target.cbContract = Utils.castView(view, R.id.cb_contract, "field 'cbContract'", CheckBox.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGenuinePrice = Utils.findRequiredViewAsType(source, R.id.tv_genuine_price, "field 'tvGenuinePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    view2131298214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_wechat, layout_ali and tv_contract only get a click listener; no field in the
    // activity holds them.
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onViewClicked'");
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ali, "method 'onViewClicked'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract, "method 'onViewClicked'");
    view2131298091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the method can still clear the
    // activity's views afterwards.
    OrderConfirmationAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductTitle = null;
    target.tvProductPrice = null;
    target.cbWechet = null;
    target.cbAli = null;
    target.cbContract = null;
    target.tvGenuinePrice = null;
    target.tvToPay = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer reach the activity through them.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131298214.setOnClickListener(null);
    view2131298214 = null;
    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131298091.setOnClickListener(null);
    view2131298091 = null;
  }
}
