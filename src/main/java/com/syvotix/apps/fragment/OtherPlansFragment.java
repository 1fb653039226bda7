package com.syvotix.apps.fragment;

import com.syvotix.learnmaskone.R;

/**
 * The "定制套餐" page of the price menu. PriceMenuActivity hands it the raw plans result through
 * onSuccess.
 */
public class OtherPlansFragment extends PricePlansFragment {

    public OtherPlansFragment() {
        super(R.string.screen_other_plans);
    }
}
