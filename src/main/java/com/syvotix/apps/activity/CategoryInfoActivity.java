package com.syvotix.apps.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvotix.apps.spokenpractice.VideosAllSpokenpractice_Acitvity;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.view.filter.FilterEntity;
import com.syvotix.learnmaskone.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Video category screen (课程分类): the videos of category "catid" (GetCategoryInfo) in the grid of
 * the all-videos screen, without its filter bar, under the cover image "url" when one is given.
 */
public class CategoryInfoActivity extends VideosAllSpokenpractice_Acitvity {

    @Override
    protected void settitleBar() {
        title.setText(R.string.screen_category_info);
        View filter = findView(R.id.real_filterView);
        filter.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            ImageView cover = new ImageView(this);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(0xFFE0E0E0);
            int height = (int) (150 * getResources().getDisplayMetrics().density);
            ((ViewGroup) filter.getParent()).addView(cover, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            try {
                ImageLoader.getInstance().displayImage("http://video.example" + url, cover);
            } catch (Exception e) {
                MyLogUtil.e(e);
            }
        }
        // A category choice of the filter: its value is the category id.
        getDataByDimension(new FilterEntity(getString(R.string.screen_category_info), String.valueOf(getIntent().getIntExtra("catid", 0))));
    }
}
