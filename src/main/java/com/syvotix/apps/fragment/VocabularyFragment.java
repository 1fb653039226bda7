package com.syvotix.apps.fragment;

import com.syvotix.learnmaskone.R;

/**
 * The class vocabulary tab (课堂词汇) of the teacher comments screen.
 */
public class VocabularyFragment extends TargetScreenFragment {

    public VocabularyFragment() {
        super(R.string.screen_vocabulary);
    }
}
