/*
 * Configures the shared course table for one chosen tutor. It turns course display on, takes the
 * course id from the app, and requests that tutor's free time slots for the course. Tapping a slot
 * passes its tid to PreClassActivity, which opens a popup.
 */
package com.syvotix.apps.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.syvotix.apps.activity.PreClassActivity;
import com.syvotix.apps.activity.table.CourseTableLy;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.utils.Constants;

import java.util.HashMap;

public class CourseTableOrdered extends CourseTableLy {

    PreClassActivity mPreClassActivity;

    @Override
    protected void setIsShowCourse() {
        isShowCourse = true;
    }

    @Override
    protected void setCID() {
        // setURL reads mPreClassActivity.tuid, so it relies on this having run first.
        mPreClassActivity = (PreClassActivity) mActivity;
        CID = BaseApp.getCoid();
    }

    public String selectedTid;

    @Override
    public void click(String tid) {
        selectedTid = tid;
        // An empty tid shows a toast and opens no popup. selectedTid still keeps the empty value.
        if (TextUtils.isEmpty(selectedTid)) {
            Toast.makeText(mActivity, "该课程可能已结束了哦", Toast.LENGTH_SHORT).show();
            return;
        }
        mPreClassActivity.showPopupWindow(selectedTid);
    }

    @Override
    public void setURL() {
        // The action name goes into the query string, and the course and tutor ids go into both
        // the query string and the parameter map. A null tuid becomes the text "null" in both.
        action = "PrimarySchool_GetTutorSelfTime";
        url = String.format(Constants.COURSE_GATEGORY_IP +"&action=%1$s&COID=%2$s&UID=%3$s&TUID=%4$s", action, CID,
                Constants.Extra.getWaiJiaoUId(), mPreClassActivity.tuid);
        map = new HashMap<>();
        map.put("COID", CID + "");
        map.put("TUID", mPreClassActivity.tuid + "");
    }
}
