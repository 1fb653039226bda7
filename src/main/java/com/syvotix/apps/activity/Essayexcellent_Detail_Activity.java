/*
 * Shows one article that the list screen passes as a Parcelable inside the base class's bundle. It
 * fills the layout's fixed views from the article's fields.
 */
package com.syvotix.apps.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.apps.bean.Homedata;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;
import com.syvotix.learnmaskone.R;

/**
 * Article detail screen: title, date, read count, picture, introduction and text of the article
 * handed in extra "bundle" under "coid" (with "enter_position").
 */
public class Essayexcellent_Detail_Activity extends BaseActivityy {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_essay_detail;
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(R.string.screen_essay_detail);
    }

    @Override
    protected void initViews() {
        // mBundle is never null, but a start without "coid" yields null here, and the screen then
        // keeps its empty layout.
        Homedata.ArticleBean article = mBundle.getParcelable("coid");
        if (article == null) return;
        ((TextView) findView(R.id.essay_title)).setText(article.A_Title);
        ((TextView) findView(R.id.essay_date)).setText(article.CreateTime);
        ((TextView) findView(R.id.essay_count)).setText("阅读  " + article.ClickNumber);
        ((TextView) findView(R.id.essay_intro)).setText(article.Introduction);
        ((TextView) findView(R.id.essay_content)).setText(article.A_Content);
        ImageView image = findView(R.id.essay_img);
        // A_Img is a path, so it is appended to a fixed image host before loading.
        ImageLoaderUtil.getInstance().load(this, image, "https://video.eduapp.example/admin" + article.A_Img);
    }
}
