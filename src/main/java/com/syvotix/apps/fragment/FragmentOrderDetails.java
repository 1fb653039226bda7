package com.syvotix.apps.fragment;

import com.syvotix.learnmaskone.R;

/**
 * The "订课" tab of the package details screen (OrdersMenuActivity).
 */
public class FragmentOrderDetails extends TargetScreenFragment {

    public FragmentOrderDetails() {
        super(R.string.screen_order_details);
    }
}
