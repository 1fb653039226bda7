package com.syvotix.apps.activity;

import android.os.Bundle;
import android.view.Window;

import com.syvotix.apps.spokenpractice.DubHomeFragment;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;

public class DubbingActivity extends BaseFramentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abc_activity_dubbing);
        initViews();
    }

    private void initViews() {
        TitleBarView titleBarView = findViewById(R.id.view_title_bar);
        titleBarView.setTitle("口语练习");
        titleBarView.setleftImgButtonOnClick(this);
        // commitAllowingStateLoss does not throw if state has already been saved, but the
        // transaction may then be lost. A recreated screen keeps its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.flt_dubbing) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flt_dubbing,new DubHomeFragment()).commitAllowingStateLoss();
    }
}
