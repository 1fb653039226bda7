package com.syvotix.apps.activity.vip;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Teacher detail screen (老师详情). Extra "bundle" holds the teacher under "LID".
 */
public class TeacherDetailActivity extends AppCompatActivity {
    private Parcelable mTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mTeacher = bundle.getParcelable("LID");
        }
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_teacher_detail);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
