package com.syvotix.apps.fragment;

import android.support.annotation.StringRes;

/**
 * A page of the price menu, titled by the subclass. PriceMenuActivity hands it the raw plans
 * result through onSuccess.
 */
public abstract class PricePlansFragment extends TargetScreenFragment {

    PricePlansFragment(@StringRes int titleRes) {
        super(titleRes);
    }

    /** Takes the raw plans result (JSON) from PriceMenuActivity; this page only shows its title. */
    public void onSuccess(String result, int code) {
    }
}
