/*
 * Holds the tutor record that screens pass to each other inside an Intent; the outer class serves
 * only to hold it.
 */
package com.syvotix.apps.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VipUserIndex {

    /**
     * A tutor, handed to the booking and tutor screens under the "LID" extra. Replies come with
     * either Sex/Score or sex/tscore.
     */
    public static class RecommendTutorListBean implements Parcelable {
        public int TUID;
        public String FullName;
        public int Sex;
        public int sex;
        public String Subjects;
        public String Score;
        public String tscore;
        public String Introdution;
        public String TutorPic;

        /**
         * Sets only the five given fields; sex, tscore, Introdution and TutorPic keep their
         * defaults of 0 or null, and null strings still go through writeToParcel.
         */
        public RecommendTutorListBean(int TUID, String fullName, int sex, String subjects, String score) {
            this.TUID = TUID;
            FullName = fullName;
            Sex = sex;
            Subjects = subjects;
            Score = score;
        }

        public RecommendTutorListBean(int TUID, String fullName, int sex, String subjects, String score, String tutorPic) {
            this(TUID, fullName, sex, subjects, score);
            TutorPic = tutorPic;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a Parcel has no field
         * names, so swapping or adding a field on one side only shifts every later value into the
         * wrong field.
         */
        protected RecommendTutorListBean(Parcel in) {
            TUID = in.readInt();
            FullName = in.readString();
            Sex = in.readInt();
            sex = in.readInt();
            Subjects = in.readString();
            Score = in.readString();
            tscore = in.readString();
            Introdution = in.readString();
            TutorPic = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(TUID);
            dest.writeString(FullName);
            dest.writeInt(Sex);
            dest.writeInt(sex);
            dest.writeString(Subjects);
            dest.writeString(Score);
            dest.writeString(tscore);
            dest.writeString(Introdution);
            dest.writeString(TutorPic);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this static CREATOR so Android can rebuild the bean from the "LID"
         * extra; newArray only allocates an empty array of the given size.
         */
        public static final Creator<RecommendTutorListBean> CREATOR = new Creator<RecommendTutorListBean>() {
            @Override
            public RecommendTutorListBean createFromParcel(Parcel in) {
                return new RecommendTutorListBean(in);
            }

            @Override
            public RecommendTutorListBean[] newArray(int size) {
                return new RecommendTutorListBean[size];
            }
        };
    }
}
