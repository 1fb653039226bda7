package com.syvotix.apps.activity;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Base of the screens that callers only start: the screen_target layout, a title bar whose back
 * button closes the screen.
 */
public abstract class TargetScreenActivity extends AppCompatActivity {

    /** Shows screen_target titled titleRes. */
    protected void showTargetScreen(@StringRes int titleRes) {
        showTargetScreen(null, titleRes);
    }

    /** Shows screen_target titled title, or titleRes when title is empty. */
    protected void showTargetScreen(CharSequence title, @StringRes int titleRes) {
        setContentView(R.layout.screen_target);
        TextView titleView = findViewById(R.id.title_target);
        if (TextUtils.isEmpty(title)) {
            titleView.setText(titleRes);
        } else {
            titleView.setText(title);
        }
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
