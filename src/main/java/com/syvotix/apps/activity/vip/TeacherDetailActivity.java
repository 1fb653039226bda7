package com.syvotix.apps.activity.vip;

import android.os.Bundle;

import com.syvotix.apps.activity.TargetScreenActivity;
import com.syvotix.learnmaskone.R;

/**
 * Teacher detail screen (老师详情). Extra "bundle" holds the teacher under "LID".
 */
public class TeacherDetailActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_teacher_detail);
    }
}
