package com.syvotix.apps.activity.vip;

import com.syvotix.apps.activity.PreClassActivity;

/**
 * Teacher detail screen (老师详情): the tutor screen of PreClassActivity, handed the tutor the same
 * way (extra "bundle" holds it under "LID").
 */
public class TeacherDetailActivity extends PreClassActivity {
}
