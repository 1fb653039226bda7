/*
 * Holds a teacher-list reply: a list of entries with TUID, FullName, Sex and TutorPic, each of
 * which can convert itself into a VipUserIndex.RecommendTutorListBean.
 */
package com.syvotix.apps.maskone;

import com.syvotix.apps.bean.VipUserIndex;

import java.util.List;

public class RecommendTutorListBeann {

    public List<RecommentTeacherListBean> RecommentTeacherList;

    public static class RecommentTeacherListBean {

        public int TUID;
        public String FullName;
        public int Sex;
        public String TutorPic;

        public VipUserIndex.RecommendTutorListBean toRecommendTutorListBean() {
            // The fourth and fifth arguments are the fixed strings "subjects" and "scroe", not
            // values from the reply.
            return new VipUserIndex.RecommendTutorListBean(TUID, FullName, Sex, "subjects", "scroe", TutorPic);
        }


    }
}
