/*
 * Gives items in a vertical RecyclerView grid their spacing. The constructor reads pixel sizes
 * from dimension resources. getItemOffsets takes each item's column from its adapter position and
 * applies that column's left and right insets. It adds a top gap to the first three items and a
 * larger bottom gap to the last three.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.apps.utils.UiUtils;
import com.syvotix.learnmaskone.R;

public class GridManagerItemDecoration extends RecyclerView.ItemDecoration {



    /**
     * Pixel sizes read once from dimension resources when the decoration is built.
     */
    private int topSide;
    private int inSide;
    private int bottomSide_normal;
    private int bottomSide_bottom;
    private int outSide;

    public GridManagerItemDecoration(Context context) {
        this.topSide = context.getResources().getDimensionPixelSize(R.dimen.topSide_header);
        this.outSide = context.getResources().getDimensionPixelSize(R.dimen.outSide);
        this.inSide = context.getResources().getDimensionPixelSize(R.dimen.inSide);
        this.bottomSide_normal = context.getResources().getDimensionPixelSize(R.dimen.bottomSide_normal);
        this.bottomSide_bottom = context.getResources().getDimensionPixelSize(R.dimen.bottomSide_bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        int spanCount = layoutManager.getSpanCount();//网格列数
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // An item being removed has no position; it keeps the offsets it has.
        if (childAdapterPosition == RecyclerView.NO_POSITION) return;


        // One entry per column, filled by UiUtils.getInsets from outSide and inSide.
        float[] left = new float[layoutManager.getSpanCount()];
        float[] right = new float[layoutManager.getSpanCount()];

        //outRect的left,right允许为负, top最好大于等于0
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            UiUtils.getInsets(outSide, inSide, left, right);
            // Assumes each item takes one span: with 3 columns, position 7 falls in column 1.
            int index = childAdapterPosition % spanCount;
            outRect.left = (int) left[index];
            outRect.right = (int) right[index];
            // Only positions 0, 1 and 2 get a top gap; the gap uses bottomSide_normal, and the
            // limit of 3 is fixed rather than tied to spanCount.
            if (childAdapterPosition < 3) {
                outRect.top = bottomSide_normal;
            }
            outRect.bottom = bottomSide_normal;
            // The last three positions get bottomSide_bottom: with 10 items, these are positions
            // 7, 8 and 9.
            if(childAdapterPosition>=itemCount-3){
                //最后一行
                outRect.bottom = bottomSide_bottom;
            }
        }
    }




}
