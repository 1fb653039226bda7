/*
 * Stands in for an image as a placeholder: it holds a launcher-icon drawable and paints only that,
 * sized to the screen's full width at a 4:3 ratio.
 */
package com.syvotix.apps.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syvotix.extralib.R;

public class URLDrawable extends BitmapDrawable {
    protected Drawable drawable;

    public URLDrawable(Context context) {
        setBounds(getDefaultImageBounds(context));
        drawable = context.getResources().getDrawable(R.drawable.n_ic_launcher);
        drawable.setBounds(getDefaultImageBounds(context));
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /**
     * The context must be an Activity or the cast throws; integer math truncates, so a
     * 1080-pixel-wide display gives a 1080 by 810 rect.
     */
    public Rect getDefaultImageBounds(Context context) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        Rect rect = new Rect(
                0,
                0,
                width,    //宽度
                width * 3 / 4    //高度
        );
        return rect;
    }
}
