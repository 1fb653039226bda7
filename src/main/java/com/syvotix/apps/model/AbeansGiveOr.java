/*
 * Receives the three record lists from the reply, one per kind. Every count and time is kept as a
 * string, and each reward also carries a RewardObject.
 */
package com.syvotix.apps.model;

import java.util.List;

/**
 * A-bean records: beans got, given as rewards and used (the data of
 * PrimarySchool_GetStudentABeanData).
 */
public class AbeansGiveOr {
    /**
     * Each list may be null when the reply leaves out that kind of record.
     */
    public List<GetRecordDataBean> GetRecordData;
    public List<RewardDataBean> RewardData;
    public List<UseRecordDataBean> UseRecordData;

    public static class GetRecordDataBean {
        public String GetType;
        public String GetCount;
        public String GetTime;
    }

    public static class RewardDataBean {
        public String RewardType;
        public String RewardCount;
        public String RewardObject;
        public String RewardTime;
    }

    public static class UseRecordDataBean {
        public String UseType;
        public String UseCount;
        public String UseTime;
    }
}
