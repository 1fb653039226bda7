/*
 * Binds the fields of MyA_BeanActivity2.ViewHolder to views found under a source view, and clears
 * them on unbind. The constructor looks up eight views by id and casts each one to its field's
 * type. unbind nulls those same eight fields and drops the target, so a binding can be released
 * only once.
 */
package com.syvotix.apps.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.apps.wedget.A_BeanSelectedText;
import com.syvotix.learnmaskone.R;

public class MyA_BeanActivity2$ViewHolder_ViewBinding implements Unbinder {
  private MyA_BeanActivity2.ViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another class,
   * so a layout mismatch fails here. mTextList is not touched; ViewHolder fills it itself.
   */
  public MyA_BeanActivity2$ViewHolder_ViewBinding(MyA_BeanActivity2.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", RoundRectImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mCusText0 = Utils.findRequiredViewAsType(source, R.id.cus_text0, "field 'mCusText0'", A_BeanSelectedText.class);
    target.mCusText1 = Utils.findRequiredViewAsType(source, R.id.cus_text1, "field 'mCusText1'", A_BeanSelectedText.class);
    target.mCusText2 = Utils.findRequiredViewAsType(source, R.id.cus_text2, "field 'mCusText2'", A_BeanSelectedText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIvCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'mIvCharge'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyA_BeanActivity2.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvAmount = null;
    target.mCusText0 = null;
    target.mCusText1 = null;
    target.mCusText2 = null;
    target.mViewPager = null;
    target.mIvCharge = null;
  }
}
