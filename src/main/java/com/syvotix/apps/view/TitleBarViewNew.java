package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar of the newer web screens: the same bar as {@link TitleBarView}, whose right-hand
 * buttons can also be removed together.
 */
public class TitleBarViewNew extends TitleBarView {

    public TitleBarViewNew(Context context) {
        super(context);
    }

    public TitleBarViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides every right-hand button. */
    public void setRightBtnGone() {
        mRightButton.setVisibility(GONE);
        mRightImage.setVisibility(GONE);
        mRightCheck.setVisibility(GONE);
    }
}
