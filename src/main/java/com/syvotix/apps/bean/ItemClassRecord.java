/*
 * Keeps a lesson record in public fields and implements Parcelable. writeToParcel writes the three
 * ints (CLID, TUID, Sex) and then the three strings, and the parcel constructor reads them back in
 * that same order.
 */
package com.syvotix.apps.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One finished lesson: lesson id, tutor and time. Passed between screens in a Bundle.
 */
public class ItemClassRecord implements Parcelable {
    public int CLID;
    public int TUID;
    public int Sex;
    public String FullName;
    public String TutorPic;
    public String ClassTime;

    /**
     * Leaves the ints at 0 and the strings null until the fields are assigned.
     */
    public ItemClassRecord() {
    }

    /**
     * The order must match writeToParcel exactly. A null string written with writeString comes
     * back as null from readString.
     */
    protected ItemClassRecord(Parcel in) {
        CLID = in.readInt();
        TUID = in.readInt();
        Sex = in.readInt();
        FullName = in.readString();
        TutorPic = in.readString();
        ClassTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CLID);
        dest.writeInt(TUID);
        dest.writeInt(Sex);
        dest.writeString(FullName);
        dest.writeString(TutorPic);
        dest.writeString(ClassTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when rebuilding records from a Bundle, so it must stay
     * public static CREATOR.
     */
    public static final Creator<ItemClassRecord> CREATOR = new Creator<ItemClassRecord>() {
        @Override
        public ItemClassRecord createFromParcel(Parcel in) {
            return new ItemClassRecord(in);
        }

        @Override
        public ItemClassRecord[] newArray(int size) {
            return new ItemClassRecord[size];
        }
    };
}
