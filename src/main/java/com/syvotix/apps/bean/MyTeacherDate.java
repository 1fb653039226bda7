package com.syvotix.apps.bean;

import java.util.List;

/**
 * Reply of PrimarySchool_GetTutorsV1: the user's tutors.
 */
public class MyTeacherDate {
    public List<TeacherBean> Item;

    public static class TeacherBean {
        private int TUID;
        private String FullName;
        private int Sex;
        private String TutorPic;

        public String getFullName() {
            return FullName;
        }

        public int getSex() {
            return Sex;
        }

        public String getTutorPic() {
            return TutorPic;
        }

        /**
         * The tutor as the bean the tutor screens read from the "LID" extra. The list reply has
         * no subjects or score, so the name is left empty too: the tutor screen then fetches the
         * whole header by TUID.
         */
        public VipUserIndex.RecommendTutorListBean getTeaherBean() {
            return new VipUserIndex.RecommendTutorListBean(TUID, "", Sex, "", "", TutorPic);
        }
    }
}
