package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvotix.apps.model.OpenCsHome;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;

/**
 * Open-class poster card with rounded corners (setRadius), used when the game entrance is off.
 */
public class PosterViewNew extends RoundRectImageView {

    public PosterViewNew(Context context) {
        super(context);
    }

    public PosterViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the class's PathImg; nothing changes when it has none. */
    public void setOpenClassData(OpenCsHome.OpenClassBean.DataBean data) {
        PosterView.showPoster(this, data);
    }
}
