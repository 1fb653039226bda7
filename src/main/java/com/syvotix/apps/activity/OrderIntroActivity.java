/*
 * Intro screen with a title bar and a buy button. Tapping buy opens PriceMenuActivity unless
 * Constants.IS_CLOSE_BUY_MEAL is set, in which case the click is only recorded. onResume and
 * onPause report this activity to Constants.Config.
 */
package com.syvotix.apps.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Deprecated
public class OrderIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abc_activity_intro);
        findViewById(android.R.id.content);
        ButterKnife.bind(this);
        TitleBarView title_bar = findViewById(R.id.view_title_bar);
        title_bar.setleftImgButtonOnClick(this);
        title_bar.setTitle(getString(R.string.title_aks));

        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches call trackViewOnClick before leaving, so the tap is recorded
                // whether or not the purchase screen opens.
                if ( Constants.IS_CLOSE_BUY_MEAL )
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    return ;
                }

                Intent intent = new Intent(getApplicationContext(), PriceMenuActivity.class);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.Config.setonResumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.Config.setonPauseActivity(this);
    }
}
