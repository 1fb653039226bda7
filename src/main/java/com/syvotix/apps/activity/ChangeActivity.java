package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.apps.utils.Constants;
import com.syvotix.learnmaskone.R;

/**
 * Edit-profile screen (修改资料), opened from the personal center; the avatar opens it for a
 * result. Nothing is changed here, so the result is always Constants.RESULT_CODE_CANCEL.
 */
public class ChangeActivity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Constants.RESULT_CODE_CANCEL);
        showTargetScreen(R.string.screen_change);
    }
}
