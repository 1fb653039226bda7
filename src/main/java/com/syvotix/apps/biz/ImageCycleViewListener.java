package com.syvotix.apps.biz;

import android.view.View;

/**
 * Click callback of {@link com.syvotix.apps.view.ImageCycleView}.
 */
public interface ImageCycleViewListener {
    /**
     * @param position  index of the clicked image in the list given to setImageResources
     * @param imageView the clicked page
     */
    void onImageClick(int position, View imageView);
}
