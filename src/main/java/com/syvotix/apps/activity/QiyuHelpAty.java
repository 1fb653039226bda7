package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Online service screen (在线客服), opened after the user info is handed to the help desk SDK.
 */
public class QiyuHelpAty extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_qiyu_help);
    }
}
