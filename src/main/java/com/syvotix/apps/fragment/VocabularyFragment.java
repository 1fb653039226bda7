package com.syvotix.apps.fragment;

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
 * The class vocabulary tab (课堂词汇) of the teacher comments screen.
 */
public class VocabularyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_target, container, false);
        ((TextView) view.findViewById(R.id.title_target)).setText(R.string.screen_vocabulary);
        // The hosting screen has its own navigation.
        view.findViewById(R.id.back_target).setVisibility(View.GONE);
        return view;
    }
}
