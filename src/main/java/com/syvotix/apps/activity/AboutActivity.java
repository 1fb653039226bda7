/*
 * Shows the old about screen: it sets its own layout and title bar, binds views, and reports its
 * resume and pause to Constants.Config.
 */
package com.syvotix.apps.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Deprecated
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the framework only accepts window features before
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abc_activity_about);
        ButterKnife.bind(this);
        TitleBarView bar = findViewById(R.id.view_title_bar);
        bar.setleftImgButtonOnClick(this);
        bar.setTitle(getString(R.string.title_about));

        // The tap is only reported to analytics.
        findViewById(R.id.about_qq_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as resumed with Constants.Config, and onPause reports the matching
        // pause.
        Constants.Config.setonResumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.Config.setonPauseActivity(this);
    }
}
