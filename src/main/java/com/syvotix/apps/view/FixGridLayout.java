/*
 * Arranges children in wrapping rows. onMeasure sizes every child at its own wanted size, works
 * out each child's left, top, right and bottom, and stores them in a map keyed by the child view.
 * onLayout only reads that map, so it depends on a measure pass having run first. A row wraps when
 * the running sum of child widths reaches the width from the parent's spec. The layout takes that
 * full width, and a height equal to the last child's bottom, or 0 with no children.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syvotix.apps.utils.MyLogUtil;

import java.util.Hashtable;

public class FixGridLayout extends LinearLayout {
    /**
     * Edges of the child being placed; they carry over between loop iterations, so one child's
     * mBottom sets where a wrapped row starts.
     */
    int mLeft, mTop, mRight, mBottom;
    /**
     * Maps each child view to its Position from the latest onMeasure; each pass overwrites the
     * entry for a child.
     */
    Hashtable map = new Hashtable();

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FixGridLayout(Context context, int a, int b) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //解析父容器传递的宽高规格
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specMode_h = MeasureSpec.getMode(heightMeasureSpec);
        MyLogUtil.e("specMode_h==" + specMode_h);
        if (specMode == MeasureSpec.EXACTLY) {
            MyLogUtil.e("EXACTLY==" + MeasureSpec.EXACTLY);
        }
        if (specMode_h == MeasureSpec.AT_MOST) {
            MyLogUtil.e("AT_MOST==" + MeasureSpec.AT_MOST);
        }
        MyLogUtil.e("FixGridLayout==" + specWidth + "==specMode==" + specMode + "=width=" + widthMeasureSpec + "=height=" + heightMeasureSpec);
        //当亲容器中子View的个数
        int childCount = getChildCount();
        //循环测量每个子View的大小
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;
        // Sum of the measured widths in the current row only; the 8 px gaps and the padding that
        // getPosition adds are not counted.
        int width = 0;
        int rowNum = 0;//当前行首个子View的索引
        int top_2 = 0;//上一次的top
        for (int index = 0; index < childCount; index++) {
            // measure(0, 0) passes UNSPECIFIED specs, so each child takes its own wanted size
            // whatever this layout's width is.
            View child = getChildAt(index);
            //让子View自己测量自己的宽高
            child.measure(0, 0);
            //获取测量后的宽高
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            width += measuredWidth;
            Position position = new Position();

            // index - rowNum is the child's place within its row, which getPosition needs in order
            // to sum only that row's earlier children.
            mLeft = getPosition(index - rowNum, index);
            mRight = mLeft + child.getMeasuredWidth();
            // Example: a width of 300 and children 120, 120 and 100 give a sum of 340 at the third
            // child, so it opens a new row and the sum restarts at 100.
            if (width >= specWidth) {//此处需要换行
                rowNum = index;
                width = measuredWidth;
                mLeft = 0;
                mRight = mLeft + child.getMeasuredWidth();
                // A new row starts 5 below the bottom of the previous row's last child.
                mTop = mBottom + 5;
            }
            mBottom = mTop + child.getMeasuredHeight();
            top_2 = mTop;
            position.left = mLeft;
            // The top is set 3 px below the row top, while the bottom stays at mTop plus the
            // measured height.
            position.top = top_2 + 3;
            position.right = mRight;
            position.bottom = mBottom;
            map.put(child, position);
        }
        //设置Wiew自身的宽高
        setMeasuredDimension(specWidth, mBottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    /**
     * Ignores its own bounds and places each child at its stored Position; a child with no entry
     * is not laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        Position position;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            position = (Position) map.get(child);
            if (position != null)
                child.layout(position.left, position.top, position.right, position.bottom); //设置子View的位置

        }

    }

    /**
     * Recursively sums the earlier widths in the row. For a row starting at child 3,
     * getPosition(2, 5) = paddingLeft + width3 + 8 + width4 + 8.
     */
    public int getPosition(int index, int child_index) {
        if (index > 0)
            return getPosition(index - 1, child_index - 1) + getChildAt(child_index - 1).getMeasuredWidth() +8;
        else
            return getPaddingLeft();
    }

    private class Position {
        int left, top, right, bottom;
    }
}
