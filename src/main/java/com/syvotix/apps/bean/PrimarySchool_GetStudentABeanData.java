/*
 * Wraps the student's A-bean account reply: the outer object holds one DataBean, and DataBean
 * holds the balance and three lists of records. Each of the three record types keeps its values as
 * strings and exposes them through getters. Each is also a Parcelable whose constructor reads its
 * fields in the order its writeToParcel writes them, and whose CREATOR rebuilds single records and
 * arrays.
 */
package com.syvotix.apps.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The student's A-bean account: balance and the records of beans got, used and given as rewards.
 */
public class PrimarySchool_GetStudentABeanData {
    /**
     * Stays null if the reply had no data object, and getData then returns null, so check it
     * before reading the balance or the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The balance is an int, while the counts in the records are strings and must be parsed
         * before any arithmetic.
         */
        private int StudentABeanCount;
        /**
         * Any of the three lists may be null when the reply left it out. The getters return the
         * stored list itself, so changing the returned list changes this bean.
         */
        private List<GetRecordDataBean> GetRecordData;
        private List<UseRecordDataBean> UseRecordData;
        private List<RewardDataBean> RewardData;

        public int getStudentABeanCount() {
            return StudentABeanCount;
        }

        public List<GetRecordDataBean> getGetRecordData() {
            return GetRecordData;
        }

        public List<UseRecordDataBean> getUseRecordData() {
            return UseRecordData;
        }

        public List<RewardDataBean> getRewardData() {
            return RewardData;
        }

        /**
         * A record of beans received. The count is kept as text exactly as it came, for example
         * "10", and no parsing is done here.
         */
        public static class GetRecordDataBean implements Parcelable {
            private String GetType;
            private String GetCount;
            private String GetTime;

            /**
             * Reads type, count and time, the order writeToParcel writes them. Changing one side
             * alone shifts the values, so a count could end up read as a time.
             */
            protected GetRecordDataBean(Parcel in) {
                GetType = in.readString();
                GetCount = in.readString();
                GetTime = in.readString();
            }

            public String getGetType() {
                return GetType;
            }

            public String getGetCount() {
                return GetCount;
            }

            public String getGetTime() {
                return GetTime;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(GetType);
                dest.writeString(GetCount);
                dest.writeString(GetTime);
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only strings and no file descriptors.
                return 0;
            }

            /**
             * Android looks this field up by name to rebuild records from a parcel, so it must
             * stay public, static and named CREATOR.
             */
            public static final Creator<GetRecordDataBean> CREATOR = new Creator<GetRecordDataBean>() {
                @Override
                public GetRecordDataBean createFromParcel(Parcel in) {
                    return new GetRecordDataBean(in);
                }

                @Override
                public GetRecordDataBean[] newArray(int size) {
                    return new GetRecordDataBean[size];
                }
            };
        }

        /**
         * A record of beans spent, with the same shape as GetRecordDataBean: type, count and time
         * as strings.
         */
        public static class UseRecordDataBean implements Parcelable {
            private String UseType;
            private String UseCount;
            private String UseTime;

            /**
             * Same read order as writeToParcel: type, count, then time.
             */
            protected UseRecordDataBean(Parcel in) {
                UseType = in.readString();
                UseCount = in.readString();
                UseTime = in.readString();
            }

            public String getUseType() {
                return UseType;
            }

            public String getUseCount() {
                return UseCount;
            }

            public String getUseTime() {
                return UseTime;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(UseType);
                dest.writeString(UseCount);
                dest.writeString(UseTime);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<UseRecordDataBean> CREATOR = new Creator<UseRecordDataBean>() {
                @Override
                public UseRecordDataBean createFromParcel(Parcel in) {
                    return new UseRecordDataBean(in);
                }

                @Override
                public UseRecordDataBean[] newArray(int size) {
                    return new UseRecordDataBean[size];
                }
            };
        }

        /**
         * A reward record with four strings, one more than the other record types: type, count,
         * the object rewarded, and time.
         */
        public static class RewardDataBean implements Parcelable {
            private String RewardType;
            private String RewardCount;
            private String RewardObject;
            private String RewardTime;

            /**
             * Four reads in writeToParcel order, with RewardObject third, between the count and
             * the time.
             */
            protected RewardDataBean(Parcel in) {
                RewardType = in.readString();
                RewardCount = in.readString();
                RewardObject = in.readString();
                RewardTime = in.readString();
            }

            public String getRewardType() {
                return RewardType;
            }

            public String getRewardCount() {
                return RewardCount;
            }

            public String getRewardObject() {
                return RewardObject;
            }

            public String getRewardTime() {
                return RewardTime;
            }

            /**
             * Any field added or reordered here must change the same way in the parcel constructor
             * above, or every later value is read into the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(RewardType);
                dest.writeString(RewardCount);
                dest.writeString(RewardObject);
                dest.writeString(RewardTime);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RewardDataBean> CREATOR = new Creator<RewardDataBean>() {
                @Override
                public RewardDataBean createFromParcel(Parcel in) {
                    return new RewardDataBean(in);
                }

                @Override
                public RewardDataBean[] newArray(int size) {
                    return new RewardDataBean[size];
                }
            };
        }
    }
}
