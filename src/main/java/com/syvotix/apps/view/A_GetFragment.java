package com.syvotix.apps.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

import java.util.ArrayList;

/**
 * The A-bean "got" records page (获得记录) of MyA_BeanActivity2. The records come in the arguments
 * under KEY_DATA.
 */
public class A_GetFragment extends Fragment {
    public static final String KEY_DATA = "KEY_DATA";

    private ArrayList<Parcelable> mList;

    public static Fragment newInstance(ArrayList<? extends Parcelable> data) {
        A_GetFragment fragment = new A_GetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mList = arguments.getParcelableArrayList(KEY_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_target, container, false);
        ((TextView) view.findViewById(R.id.title_target)).setText(R.string.screen_a_get);
        // The hosting screen has its own navigation.
        view.findViewById(R.id.back_target).setVisibility(View.GONE);
        return view;
    }
}
