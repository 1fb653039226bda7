// Stand-in for AndroidUtilCode (com.blankj.utilcode) ClickUtils: globally debounced clicks and a pressed-scale effect.
package com.blankj.utilcode.util;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * One shared time stamp debounces every view here, so a click less than 200 ms after the last
 * accepted one is dropped. The starting Long.MIN_VALUE/2 lets the first click through without
 * overflow.
 */
public final class ClickUtils {

    private static final long DEBOUNCING_DURATION = 200;
    private static final float PRESSED_SCALE = 0.9f;
    private static long sLastClickTime = Long.MIN_VALUE / 2;

    private ClickUtils() {
    }

    public static void applyGlobalDebouncing(View view, View.OnClickListener listener) {
        applyGlobalDebouncing(new View[]{view}, listener);
    }

    /** A click on any of these views is dropped when another debounced click happened less than 200 ms before. */
    public static void applyGlobalDebouncing(View[] views, final View.OnClickListener listener) {
        View.OnClickListener debounced = v -> {
            long now = SystemClock.uptimeMillis();
            if (now - sLastClickTime < DEBOUNCING_DURATION) return;
            sLastClickTime = now;
            listener.onClick(v);
        };
        for (View view : views) {
            if (view != null) view.setOnClickListener(debounced);
        }
    }

    public static void applyScale(View... views) {
        View.OnTouchListener scale = (v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setScaleX(PRESSED_SCALE);
                v.setScaleY(PRESSED_SCALE);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            return false;
        };
        for (View view : views) {
            if (view != null) view.setOnTouchListener(scale);
        }
    }
}
