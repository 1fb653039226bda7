package com.syvotix.roomlib.model;

import java.util.List;

/**
 * Reply of PrimarySchool_GetOpenClassInfo: the open class and its teachers.
 */
public class OpenCDetail {
    public List<OpenClassListBean> OpenClassList;

    public static class OpenClassListBean {
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * 0 ended, 1 signed up, 2 live room open, 3 full, 4 sign-up open.
             */
            public int Status;
            public String PathImg;
            public String Synopsis;
            public String ClassroomUrl;
            /**
             * Strengths separated by "|".
             */
            public String Highlights;
            public String DateTime;
            public String ApplyCrowd;
            public String CurrentPrice;
            public String OriginalPrice;
            public List<TeacherListBean> TeacherList;

            public static class TeacherListBean {
                public String TeacherName;
                public String TeacherImg;
                public String TeachSynopsis;
            }
        }
    }
}
