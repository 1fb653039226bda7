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
 * A page of the price menu, titled by the subclass. PriceMenuActivity hands it the raw plans
 * result through onSuccess.
 */
public abstract class PricePlansFragment extends Fragment {
    private final int mTitleRes;
    private String mResult;

    PricePlansFragment(@StringRes int titleRes) {
        mTitleRes = titleRes;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_target, container, false);
        ((TextView) view.findViewById(R.id.title_target)).setText(mTitleRes);
        // The hosting screen has its own navigation.
        view.findViewById(R.id.back_target).setVisibility(View.GONE);
        return view;
    }

    /** Keeps the raw plans result (JSON) handed over by PriceMenuActivity. */
    public void onSuccess(String result, int code) {
        mResult = result;
    }
}
