package com.syvotix.apps.activity.vip;

import com.syvotix.apps.fragment.FragmentForeignTeach;

/**
 * VIP booking tab (预约) of the main page: the foreign-teacher tile page. needRefreshVIPHome is
 * raised after a lesson was booked, telling this tab that its content is out of date.
 */
public class ForeignteachersFragment extends FragmentForeignTeach {
    public static boolean needRefreshVIPHome;
}
