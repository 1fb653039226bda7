package com.syvotix.apps.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.syvotix.apps.fragment.TargetScreenFragment;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;

/**
 * The A-bean "got" records page (获得记录) of MyA_BeanActivity2. The records come in the arguments
 * under KEY_DATA.
 */
public class A_GetFragment extends TargetScreenFragment {
    public static final String KEY_DATA = "KEY_DATA";

    public static Fragment newInstance(ArrayList<? extends Parcelable> data) {
        A_GetFragment fragment = new A_GetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public A_GetFragment() {
        super(R.string.screen_a_get);
    }
}
