package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvotix.apps.bean.Homedata;
import com.syvotix.learnmaskone.R;

/**
 * Article detail screen. Extra "bundle" holds the article under "coid" and "enter_position";
 * the title is the article title.
 */
public class Essayexcellent_Detail_Activity extends AppCompatActivity {
    private Homedata.ArticleBean mArticle;
    private String mEnterPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mArticle = bundle.getParcelable("coid");
            mEnterPosition = bundle.getString("enter_position");
        }
        TextView titleView = findViewById(R.id.title_target);
        if (mArticle != null && !TextUtils.isEmpty(mArticle.A_Title)) {
            titleView.setText(mArticle.A_Title);
        } else {
            titleView.setText(R.string.screen_essay_detail);
        }
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
