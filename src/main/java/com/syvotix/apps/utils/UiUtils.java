package com.syvotix.apps.utils;

import android.content.Context;

public class UiUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fills left[i] and right[i], the insets of column i of a grid with left.length columns, so
     * that the outer edges get outSide, the gaps between columns get inSide and every column
     * keeps the same width (all columns lose the same left + right).
     */
    public static void getInsets(int outSide, int inSide, float[] left, float[] right) {
        int columns = left.length;
        float perItem = (2f * outSide + (columns - 1) * inSide) / columns;
        float nextLeft = outSide;
        for (int i = 0; i < columns; i++) {
            left[i] = nextLeft;
            right[i] = perItem - left[i];
            nextLeft = inSide - right[i];
        }
    }
}
