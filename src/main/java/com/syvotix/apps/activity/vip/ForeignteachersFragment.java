package com.syvotix.apps.activity.vip;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * VIP booking tab (预约) of the main page. needRefreshVIPHome is raised after a lesson was booked,
 * telling this tab that its content is out of date.
 */
public class ForeignteachersFragment extends Fragment {
    public static boolean needRefreshVIPHome;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_target, container, false);
        ((TextView) view.findViewById(R.id.title_target)).setText(R.string.screen_foreign_teachers);
        // The hosting screen has its own navigation.
        view.findViewById(R.id.back_target).setVisibility(View.GONE);
        return view;
    }
}
