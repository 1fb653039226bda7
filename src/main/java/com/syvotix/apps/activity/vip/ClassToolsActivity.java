package com.syvotix.apps.activity.vip;

import android.os.Bundle;

import com.syvotix.apps.activity.TargetScreenActivity;
import com.syvotix.learnmaskone.R;

/**
 * Class tools screen (上课工具), opened from a push of type 4. Extra "Clid": the lesson id.
 */
public class ClassToolsActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_class_tools);
    }
}
