/*
 * Holds a list of open classes in public fields whose capitalized names stay exactly as written.
 * Getters cover every field except OpenClassid and LessonFull, which can only be read directly.
 * The status fields are int codes rather than booleans.
 */
package com.syvotix.roomlib.model;

import java.util.List;

/**
 * List of open classes.
 */
public class ItemOpenCsPercent {
    public List<OpenClassListBean> OpenClassList;

    /**
     * One open class. The code fields LessonStatus, IsSignUp, LessonFull and ClassRoomToolId must
     * be compared against the values noted beside them.
     */
    public static class OpenClassListBean {
        public int OpenClassid;
        public String Title;
        public String DateTime;
        public String PathImg;
        public int SignUpCount;
        /**
         * 1 while the class is on, otherwise ended.
         */
        public int LessonStatus;
        /**
         * 1 signed up, 2 live now.
         */
        public int IsSignUp;
        /**
         * 0 while seats are left.
         */
        public int LessonFull;
        /**
         * 2 for the new classroom, otherwise the old one.
         */
        public int ClassRoomToolId;
        /**
         * RoomId is kept as a String, unlike the int identifiers next to it.
         */
        public String RoomId;
        public int Pid;

        public String getTitle() {
            return Title;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getPathImg() {
            return PathImg;
        }

        public int getSignUpCount() {
            return SignUpCount;
        }

        public int getLessonStatus() {
            return LessonStatus;
        }

        /**
         * Returns the raw code, so callers must compare it with 1 or 2 instead of treating any
         * nonzero value as signed up.
         */
        public int getIsSignUp() {
            return IsSignUp;
        }

        public int getClassRoomToolId() {
            return ClassRoomToolId;
        }

        public String getRoomId() {
            return RoomId;
        }

        public int getPid() {
            return Pid;
        }
    }
}
