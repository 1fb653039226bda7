/*
 * Loads a tutor's open times and lays them out by day. onActivityCreated calls the subclass
 * setters first, then getTable posts action with the signed map as a PrimarySchool request.
 * showTable groups the slots by date in the order they arrive. It draws each day as a header
 * followed by a four-column grid of time cells. A null answer is drawn as no slots and shows the
 * empty notice.
 */
package com.syvotix.apps.activity.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Timetable of a tutor's times. The subclass chooses the course (setCID), whether taken or past
 * times are shown too (setIsShowCourse) and the request (setURL: action and map); the slots are
 * posted as a PrimarySchool request and laid out one day per section. Tapping a slot calls click
 * with its time, or with "" when it cannot be booked.
 */
public abstract class CourseTableLy extends Fragment {
    /**
     * Set in onAttach by casting the context, so the host must be an Activity.
     */
    protected Activity mActivity;
    protected int CID;
    protected String action;
    protected String url;
    protected HashMap<String, String> map;
    protected boolean isShowCourse;

    private LinearLayout mDays;
    private TextView mEmpty;

    /**
     * One open time of the tutor as the server lists it.
     */
    public static class Slot {
        /**
         * "yyyy-MM-dd HH:mm", the value a booking sends back as SelectTime.
         */
        public String SelectTime;
        /**
         * 0 while the time can be booked; any other value means taken or past.
         */
        public int Status;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_table_ly, container, false);
        mDays = view.findViewById(R.id.course_table_days);
        mEmpty = view.findViewById(R.id.course_table_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getTable reads action, map and isShowCourse, so these setters must run before it. setCID
        // runs before setURL, so setURL can use CID.
        setIsShowCourse();
        setCID();
        setURL();
        getTable();
    }

    protected abstract void setIsShowCourse();

    protected abstract void setCID();

    public abstract void setURL();

    public abstract void click(String time);

    private void getTable() {
        com.syvotix.apps.utils.retrofit.HttpUtil.postURLPrimarySchool(action, URLUtils.addSign(map),
                new CallBackForRetrofitChild<Slot>(0) {
                    @Override
                    protected void onSuccesss(ArrayList<Slot> slots) {
                        showTable(slots);
                    }

                    @Override
                    protected void onNullData() {
                        // A null answer is handled like an empty list, so the old cells are
                        // cleared and the empty notice shows.
                        showTable(new ArrayList<Slot>());
                    }
                });
    }

    private void showTable(List<Slot> slots) {
        // The answer may arrive after the view is gone; then nothing is drawn.
        if (getView() == null)
            return;
        // Insertion order keeps the days in the order the server first lists them; they are not
        // sorted.
        Map<String, List<Slot>> days = new LinkedHashMap<>();
        for (Slot slot : slots) {
            // Slots without a time are dropped. Unless isShowCourse is set, a slot with Status 1
            // is dropped too, leaving only bookable times.
            if (TextUtils.isEmpty(slot.SelectTime) || (!isShowCourse && slot.Status != 0))
                continue;
            // The day key is the text before the first space, the yyyy-MM-dd part.
            String date = slot.SelectTime.split(" ")[0];
            List<Slot> day = days.get(date);
            if (day == null) {
                day = new ArrayList<>();
                days.put(date, day);
            }
            day.add(slot);
        }
        mDays.removeAllViews();
        mEmpty.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
        // 8 dp in pixels; on a density-2 screen pad is 16 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (Map.Entry<String, List<Slot>> day : days.entrySet()) {
            TextView header = new TextView(mActivity);
            header.setText(day.getKey());
            header.setTextColor(Color.parseColor("#FF333333"));
            header.setPadding(pad, pad * 2, pad, pad);
            mDays.addView(header);

            GridLayout grid = new GridLayout(mActivity);
            grid.setColumnCount(4);
            for (final Slot slot : day.getValue()) {
                final boolean open = slot.Status == 0;
                TextView cell = new TextView(mActivity);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(pad, pad, pad, pad);
                // Shows the text after the first space, e.g. "HH:mm". With no space, indexOf gives
                // -1, so substring(0) shows the whole value.
                cell.setText(slot.SelectTime.substring(slot.SelectTime.indexOf(' ') + 1));
                cell.setTextColor(open ? Color.WHITE : Color.parseColor("#FF999999"));
                cell.setBackgroundColor(open ? getResources().getColor(R.color.green_color) : Color.parseColor("#FFF1F1F1"));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taken or past cells stay clickable but pass "", so the subclass can tell
                        // them apart from bookable times.
                        click(open ? slot.SelectTime : "");
                    }
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                // Width 0 with column weight 1 makes the four columns share the row width equally.
                lp.width = 0;
                // Half a pad on each side leaves a full pad between neighbouring cells.
                lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
                grid.addView(cell, lp);
            }
            mDays.addView(grid);
        }
    }
}
