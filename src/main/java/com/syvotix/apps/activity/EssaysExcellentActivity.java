/*
 * Lists the articles of the home data and opens the detail screen for the one tapped. The adapter
 * shows items; part tells the base class which list of the home data to use. This class sets the
 * title, binds each row and builds the detail extras.
 */
package com.syvotix.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;
import com.syvotix.learnmaskone.R;

import java.util.List;

/**
 * Article list (精彩文章): every article of the home data, in the home tab's rows; a tap opens the
 * article. Extra "bundle" holds "enter_position".
 */
public class EssaysExcellentActivity extends HomeDataList_A<Homedata.ArticleBean> {
    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(R.string.screen_essays_excellent);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new BaseAdapter<Homedata.ArticleBean>(R.layout.item_essayexcellent, items, this) {
            @Override
            protected void convert(ViewHolder holder, Homedata.ArticleBean article, int position) {
                // The date keeps only the text before the first space of CreateTime, so "A B"
                // shows as "A". A value without a space shows whole.
                holder.setText(R.id.titleopenhomeitem, article.A_Title)
                        .setText(R.id.introduction, article.Introduction)
                        .setText(R.id.countLook, "阅读  " + article.ClickNumber)
                        .setText(R.id.date, article.CreateTime.split(" ")[0]);
                ImageView iv = holder.getView(R.id.Image_ec_grid);
                ImageLoaderUtil.getInstance().load(mContext, iv, "https://video.eduapp.example/admin" + article.A_Img);
                // The listener is set again on each bind, so it always refers to the article now
                // shown in this row.
                holder.setOnClickListener(holder.itemView, v -> {
                    Bundle bundle = new Bundle();
                    // The keys "coid" and "bundle" must match what the detail screen and
                    // BaseActivityy read back.
                    bundle.putParcelable("coid", article);
                    bundle.putString("enter_position", "精彩文章");
                    startActivity(new Intent(mContext, Essayexcellent_Detail_Activity.class).putExtra("bundle", bundle));
                });
            }
        };
    }

    @Override
    protected List<Homedata.ArticleBean> part(Homedata data) {
        return data.Article;
    }
}
