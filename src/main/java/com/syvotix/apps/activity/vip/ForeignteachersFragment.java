package com.syvotix.apps.activity.vip;

import com.syvotix.apps.fragment.TargetScreenFragment;
import com.syvotix.learnmaskone.R;

/**
 * VIP booking tab (预约) of the main page. needRefreshVIPHome is raised after a lesson was booked,
 * telling this tab that its content is out of date.
 */
public class ForeignteachersFragment extends TargetScreenFragment {
    public static boolean needRefreshVIPHome;

    public ForeignteachersFragment() {
        super(R.string.screen_foreign_teachers);
    }
}
