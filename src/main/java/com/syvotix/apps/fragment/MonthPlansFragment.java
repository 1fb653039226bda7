package com.syvotix.apps.fragment;

/**
 * The "国际套餐" page of the price menu.
 */
public class MonthPlansFragment extends PricePlansFragment {

    public MonthPlansFragment() {
        super(1);
    }
}
