package com.syvotix.apps.bean;

/**
 * Header data of the tutor on the booking screen.
 */
public class ItemPreClass {
    public int TUID;
    public String FullName;
    /**
     * 0 woman, otherwise man.
     */
    public int sex;
    /**
     * Subjects separated by "|".
     */
    public String Subjects;
    public String tscore;
    public String Introdution;

    public ItemPreClass(int TUID, String fullName, int sex, String subjects, String tscore, String introdution) {
        this.TUID = TUID;
        FullName = fullName;
        this.sex = sex;
        Subjects = subjects;
        this.tscore = tscore;
        Introdution = introdution;
    }
}
