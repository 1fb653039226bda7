package com.syvotix.apps.bean;

public class NewMsgBean {

    /**
     * One reminder message. MsgType 5 with a tutor id (TUID) is a booking reminder.
     */
    public static class Msgs {
        public int Id;
        public String TypeName;
        public String PushMessage;
        public String LinkUrl;
        public String PushTime;
        public int MsgType;
        public int TUID;

        public Msgs(int id, String typeName, String pushMessage, String linkUrl, String pushTime, int msgType) {
            Id = id;
            TypeName = typeName;
            PushMessage = pushMessage;
            LinkUrl = linkUrl;
            PushTime = pushTime;
            MsgType = msgType;
        }
    }
}
