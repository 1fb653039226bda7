package com.syvotix.apps.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvotix.apps.bean.HomeDateBean;

/**
 * Home section of short introduction videos (CoffeeShowList): a horizontal strip of covers with
 * titles, hidden while it has none. A tap plays the video in the system video player.
 */
public class HomeVideoDesc extends HomeVideoStrip<HomeDateBean.CoffeeShowList> {

    public HomeVideoDesc(Context context) {
        this(context, null);
    }

    public HomeVideoDesc(Context context, AttributeSet attrs) {
        super(context, attrs, "视频介绍", 200, 112);
    }

    @Override
    String titleOf(HomeDateBean.CoffeeShowList item) {
        return item.MainTitle;
    }

    @Override
    String imageUrlOf(HomeDateBean.CoffeeShowList item) {
        return TextUtils.isEmpty(item.CoverUrl) ? null : item.CoverUrl;
    }

    @Override
    void open(Context context, HomeDateBean.CoffeeShowList item) {
        String videoUrl = item.VideoUrl;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
