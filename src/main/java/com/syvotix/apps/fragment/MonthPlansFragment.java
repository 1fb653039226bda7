package com.syvotix.apps.fragment;

import com.syvotix.learnmaskone.R;

/**
 * The "国际套餐" page of the price menu. PriceMenuActivity hands it the raw plans result through
 * onSuccess.
 */
public class MonthPlansFragment extends PricePlansFragment {

    public MonthPlansFragment() {
        super(R.string.screen_month_plans);
    }
}
