package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Complaint and feedback screen (投诉反馈), opened from the personal center.
 */
public class To_Complaint_Feedback_Activity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_complaint_feedback);
    }
}
