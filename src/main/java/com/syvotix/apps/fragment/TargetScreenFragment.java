package com.syvotix.apps.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Base of the pages that their screens only host: the screen_target layout titled by the subclass,
 * without its back button, as the hosting screen has its own navigation.
 */
public abstract class TargetScreenFragment extends Fragment {
    private final int mTitleRes;

    protected TargetScreenFragment(@StringRes int titleRes) {
        mTitleRes = titleRes;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_target, container, false);
        ((TextView) view.findViewById(R.id.title_target)).setText(mTitleRes);
        view.findViewById(R.id.back_target).setVisibility(View.GONE);
        return view;
    }
}
