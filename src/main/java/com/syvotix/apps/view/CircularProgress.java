/*
 * An indeterminate progress spinner; both constructors funnel into the two-argument one, which
 * passes the platform progressBarStyle as the default style attribute.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinning circle shown while a page loads.
 */
public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
