package com.syvotix.apps.fragment;

/**
 * The "定制套餐" page of the price menu.
 */
public class OtherPlansFragment extends PricePlansFragment {

    public OtherPlansFragment() {
        super(2);
    }
}
