/*
 * Scales each ViewPager page by its offset from the centre: the centred page is at full size and
 * shrinks linearly to 0.7 one page away; pages further out take the constructor's minimum scale.
 */
package com.syvotix.apps.wedget;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class HomeIViewPagerTranslate implements ViewPager.PageTransformer {
    private float MIN_SCALE = 0.7f;

    public HomeIViewPagerTranslate(float minScale) {
        MIN_SCALE = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                // Example: position -0.5 gives 1 - 0.15 = 0.85; the factor 0.3 is fixed, so at ±1
                // the scale is 0.7 whatever minScale is.
                float scale = (1 + 0.3f * position);
                Log.d("google_lenve_fb", "transformPage: scaleX:" + scale);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else { // [0,1]
                float scale = (1 - 0.3f * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
