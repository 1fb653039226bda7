/*
 * Builds a row of three equal-width titles with a hidden scrolling panel under it, and fills that
 * panel with choice rows only when a dimension is opened. Two pieces of state are shared by the
 * methods. mShowingPosition says which list is open and drives the open/close toggle. mSelected
 * keeps the last picked choice of each dimension so that reopening highlights it. Data from
 * setFilterData is read again on each show, so new data appears the next time a list opens.
 */
package com.syvotix.apps.view.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Filter bar with three dimensions (category, sort, filter). Tapping a title reports
 * onFilterClick (or opens that dimension's list when no listener is set); show(position) opens the
 * list under the bar, and picking a choice closes it, puts the choice in the title and reports it
 * to the dimension's listener.
 */
public class FilterView extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFF333333;
    /**
     * Used both for the open dimension's title and for the highlighted choice row.
     */
    private static final int COLOR_SELECTED = 0xFF1ABC9C;
    /**
     * These index mTitles and mSelected; show and onChoice treat any position other than 0 and 1
     * as the filter dimension.
     */
    private static final int POSITION_CATEGORY = 0;
    private static final int POSITION_SORT = 1;
    private static final int POSITION_FILTER = 2;

    private final TextView[] mTitles = new TextView[3];
    private final ScrollView mPanel;
    private final LinearLayout mPanelList;
    private FilterData mFilterData;
    /**
     * The last choice of each dimension, null until a row is picked; addChoices compares it by
     * reference.
     */
    private final FilterEntity[] mSelected = new FilterEntity[3];
    /**
     * -1 means no list is open; show compares against it to decide between opening and closing.
     */
    private int mShowingPosition = -1;

    private OnFilterClickListener mOnFilterClickListener;
    private OnItemCategoryClickListener mOnItemCategoryClickListener;
    private OnItemSortClickListener mOnItemSortClickListener;
    private OnItemFilterClickListener mOnItemFilterClickListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        for (int i = 0; i < mTitles.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own index.
            final int position = i;
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(COLOR_NORMAL);
            title.setSingleLine(true);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFilterClickListener != null) {
                        mOnFilterClickListener.onFilterClick(position);
                    } else {
                        show(position);
                    }
                }
            });
            mTitles[i] = title;
            // A width of 0 with weight 1 splits the bar into three equal columns.
            bar.addView(title, new LayoutParams(0, dp(44), 1));
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPanel = new ScrollView(context);
        mPanelList = new LinearLayout(context);
        mPanelList.setOrientation(VERTICAL);
        mPanel.addView(mPanelList);
        // Starts hidden; show makes it visible and resetAllStatus hides it again.
        mPanel.setVisibility(GONE);
        addView(mPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDimensionTitle(String category, String sort, String filter) {
        setTitle(POSITION_CATEGORY, category);
        setTitle(POSITION_SORT, sort);
        setTitle(POSITION_FILTER, filter);
    }

    private void setTitle(int position, String text) {
        // The arrow suffix goes on every title, both the initial ones and the keys of picked
        // choices.
        mTitles[position].setText(text + " ▾");
    }

    public void setFilterData(Activity activity, FilterData filterData) {
        // The data is only stored, and an open list is not rebuilt, so it shows on the next show
        // call.
        mFilterData = filterData;
    }

    /** Opens the choice list of a dimension; opening the one already open closes it. */
    public void show(int position) {
        // The same position acts as a toggle; a different position switches lists directly without
        // closing first.
        if (mShowingPosition == position) {
            resetAllStatus();
            return;
        }
        mShowingPosition = position;
        for (int i = 0; i < mTitles.length; i++) {
            mTitles[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Rows are rebuilt on every open, so their listeners always capture the current lists.
        mPanelList.removeAllViews();
        if (mFilterData != null) {
            if (position == POSITION_CATEGORY) {
                List<FilterTwoEntity> groups = mFilterData.getCategory();
                if (groups != null) {
                    for (FilterTwoEntity group : groups) {
                        // A header appears only when there are at least two groups, so a single
                        // group, as getCategoryData returns, gets none.
                        if (groups.size() > 1) {
                            addGroupHeader(group.getType());
                        }
                        addChoices(position, group, group.getList());
                    }
                }
            } else {
                // Sort and filter lists have no groups, so group is null for their rows.
                addChoices(position, null, position == POSITION_SORT ? mFilterData.getSorts() : mFilterData.getFilters());
            }
        }
        // Made visible even with no data or null lists, which gives an empty panel and a
        // highlighted title.
        mPanel.setVisibility(VISIBLE);
    }

    private void addGroupHeader(String type) {
        TextView header = new TextView(getContext());
        header.setText(type);
        header.setTextColor(0xFF999999);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.setPadding(dp(15), dp(8), dp(15), dp(4));
        mPanelList.addView(header);
    }

    private void addChoices(final int position, final FilterTwoEntity group, List<FilterEntity> choices) {
        if (choices == null) {
            return;
        }
        for (final FilterEntity entity : choices) {
            TextView row = new TextView(getContext());
            row.setText(entity.getKey());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // This is a reference comparison, so replacement data with equal keys loses the
            // highlight.
            row.setTextColor(entity == mSelected[position] ? COLOR_SELECTED : COLOR_NORMAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), 0, dp(15), 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChoice(position, group, entity);
                }
            });
            mPanelList.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    private void onChoice(int position, FilterTwoEntity group, FilterEntity entity) {
        // State, title and panel are updated before the listener runs, so isShowing is already
        // false inside it.
        mSelected[position] = entity;
        setTitle(position, entity.getKey());
        resetAllStatus();
        if (position == POSITION_CATEGORY) {
            if (mOnItemCategoryClickListener != null) {
                mOnItemCategoryClickListener.onItemCategoryClick(group, entity);
            }
        } else if (position == POSITION_SORT) {
            if (mOnItemSortClickListener != null) {
                mOnItemSortClickListener.onItemSortClick(entity);
            }
        } else if (mOnItemFilterClickListener != null) {
            mOnItemFilterClickListener.onItemFilterClick(entity);
        }
    }

    public boolean isShowing() {
        // Reads panel visibility, which show and resetAllStatus change together with
        // mShowingPosition.
        return mPanel.getVisibility() == VISIBLE;
    }

    /** Closes the choice list and clears the title highlight. */
    public void resetAllStatus() {
        mShowingPosition = -1;
        mPanel.setVisibility(GONE);
        for (TextView title : mTitles) {
            title.setTextColor(COLOR_NORMAL);
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mOnFilterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        mOnItemCategoryClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        mOnItemSortClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        mOnItemFilterClickListener = listener;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: 44dp at density 1.5 is 66 pixels, and 15dp gives 22
        // from 22.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Gets a title tap's position (0 category, 1 sort, 2 filter); while it is set, taps no longer
     * open lists themselves.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemCategoryClickListener {
        /**
         * Gets the group the row was built under as well as the picked choice.
         */
        void onItemCategoryClick(FilterTwoEntity twoEntity, FilterEntity filterEntity);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity filterEntity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity filterEntity);
    }
}
