package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.apps.bean.Homedata;
import com.syvotix.learnmaskone.R;

/**
 * Article detail screen. Extra "bundle" holds the article under "coid" and "enter_position";
 * the title is the article title.
 */
public class Essayexcellent_Detail_Activity extends TargetScreenActivity {
    private Homedata.ArticleBean mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mArticle = bundle.getParcelable("coid");
        }
        showTargetScreen(mArticle == null ? null : mArticle.A_Title, R.string.screen_essay_detail);
    }
}
