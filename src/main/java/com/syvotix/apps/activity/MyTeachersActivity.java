package com.syvotix.apps.activity;

import com.syvotix.apps.fragment.MyTeacherFragment;
import com.syvotix.learnmaskone.R;

/**
 * My teachers screen (我的老师), opened from the personal center: hosts MyTeacherFragment.
 */
public class MyTeachersActivity extends BaseActivityy {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(R.string.screen_my_teachers);
    }

    @Override
    protected void initViews() {
        // A re-created screen gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(com.syvotix.common.R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(com.syvotix.common.R.id.container, new MyTeacherFragment()).commit();
        }
    }
}
