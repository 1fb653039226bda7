package com.syvotix.apps.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvotix.apps.model.OpenCsHome;
import com.syvotix.apps.utils.Constants;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

/**
 * Poster image of an open class (or of the game entrance) on the open-class home page; the page
 * handles the click.
 */
public class PosterView extends AppCompatImageView {

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the class's PathImg; nothing changes when it has none. */
    public void setOpenClassData(OpenCsHome.OpenClassBean.DataBean data) {
        showPoster(this, data);
    }

    /**
     * Loads data.PathImg into view: an absolute URL as it is, a relative path from the uploads
     * host (the test host when Constants.test is set).
     */
    static void showPoster(ImageView view, OpenCsHome.OpenClassBean.DataBean data) {
        if (data == null || TextUtils.isEmpty(data.PathImg)) {
            return;
        }
        String url = data.PathImg.startsWith("http") ? data.PathImg
                : (Constants.test ? "http://192.168.74.45:1000/uploads" : "https://admin.eduapp.example/uploads") + data.PathImg;
        ImageLoaderUtil.getInstance().load(view.getContext(), view, url);
    }
}
