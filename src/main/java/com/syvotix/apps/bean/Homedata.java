/*
 * Aggregates public fields for one response: booking details for a class, an unread count, and
 * lists of question, article, open-class, lyct, banner and cover-video entries.
 * getNotVipAutoBookClass copies the booking fields into a separate inner object, and LyctListBean
 * formats its length as text. ArticleBean is the only Parcelable type here; the other types just
 * hold fields, and the lists reuse element types from DubHome, BannerBean and HomeDateBean.
 */
package com.syvotix.apps.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.util.List;

public class Homedata {

    /**
     * UserType : 2
     * IsAboutClass : 3
     * AboutClassDate : 2018-8-03
     * AboutClassWeek : 星期五
     * AboutClassStartTime : 19:00
     * AboutClassEndTime : 19:00
     * CategoryName : 外教一对一
     */
    public int UserType;
    public int IsAboutClass;
    public String TeachHeaImg;
    public String AboutClassDate;
    public String AboutClassWeek;
    public String AboutClassStartTime;
    public String AboutClassEndTime;
    public String CategoryName;
    public String TeachName;
    public String JumpUrl;
    public int UnreadNumber;
    /**
     * Builds a new snapshot of the ten booking fields, leaving out UnreadNumber. Ints are copied
     * by value and strings are immutable, so later changes to either object do not show in the
     * other.
     */
    public NotVipAutoBookClass getNotVipAutoBookClass(){
        NotVipAutoBookClass notVipAutoBookClass = new NotVipAutoBookClass();
        notVipAutoBookClass.UserType = UserType;
        notVipAutoBookClass.IsAboutClass = IsAboutClass;
        notVipAutoBookClass.TeachHeaImg = TeachHeaImg;
        notVipAutoBookClass.AboutClassDate =AboutClassDate;
        notVipAutoBookClass.AboutClassWeek =AboutClassWeek;
        notVipAutoBookClass.AboutClassStartTime =AboutClassStartTime;
        notVipAutoBookClass.AboutClassEndTime =AboutClassEndTime;
        notVipAutoBookClass.CategoryName =CategoryName;
        notVipAutoBookClass.JumpUrl =JumpUrl;
        notVipAutoBookClass.TeachName =TeachName;

        return  notVipAutoBookClass;
    }

    /**
     * This inner class is non-static, so each instance holds a reference to the Homedata that
     * created it and can only be built through one, as getNotVipAutoBookClass does.
     */
    public class NotVipAutoBookClass {
        public int UserType;
        public int IsAboutClass;
        public String TeachHeaImg;
        public String AboutClassDate;
        public String AboutClassWeek;
        public String AboutClassStartTime;
        public String AboutClassEndTime;
        public String CategoryName;
        public String TeachName;
        public String JumpUrl;
    }
    public List<DubHome.VideoListBean.DataBean> ListJsonQuestion;
    public List<ArticleBean> Article;


    public List<OpenClassBean> OpenClass;

    public static class OpenClassBean {
        public int OpenClassid;//": 2,
        public int Pid;//": "500381",
        public String Title;//": "test 直播雨课堂",
        public String FullName;
        public int ParticipantsNumber;//": 0,
        public int LessonFull;//": 300,
        public String BeginLiveTime;//": "2018-05-21 08:39:00",
        public String RoomId;
        public int ClassRoomToolId;//": 5,
        public int IsSignUp;//": 0,
        public int IsEnd;//": 0
        public String PathImg;
    }

    public List<LyctListBean> lyctList;

    public static class LyctListBean {
        public String Title;
        public String SingerName;
        public String Video_Image;
        public int Video_Length;
        public int QID;
        public int PlayerCount;

        /**
         * Splits Video_Length into whole sixties and the remainder, each padded to at least two
         * digits. For example, 125 gives 2 and 5, so "02:05"; 6000 gives "100:00" because the
         * pattern sets a minimum width, not a maximum.
         */
        public String getMinute() {
            DecimalFormat decimalFormat = new DecimalFormat("00");
            return decimalFormat.format(Video_Length / 60) + ":" + decimalFormat.format(Video_Length % 60);
        }
    }

    public List<BannerBean> Banner;

    public List<HomeDateBean.CoffeeShowList> CoffeeShowList;


    public static class ArticleBean implements Parcelable {
        //        "App_AId":"5", "ArticeId":"399","A_Title":"奶奶","title":"","A_Img":"","Introduction":"","CreateTime":"2018-04-02","A_Content":""，"ClickNumber": 0}}]}
        public int App_AId;
        public int ArticeId;
        public String A_Title;
        public String title;
        public String A_Img;
        public String Introduction;
        public String CreateTime;
        public String A_Content;
        public boolean IsRecommend;
        public boolean IsTop;
        public int ClickNumber;

        /**
         * The A_AId argument is stored in App_AId; IsRecommend and IsTop are not parameters, so
         * they start false.
         */
        public ArticleBean(int A_AId, int ArticeId, String A_Title, String title, String A_Img, String Introduction, String CreateTime, String A_Content, int ClickNumber) {
            this.ArticeId = ArticeId;
            this.App_AId = A_AId;
            this.A_Title = A_Title;
            this.title = title;
            this.A_Img = A_Img;

            this.Introduction = Introduction;
            this.CreateTime = CreateTime;
            this.A_Content = A_Content;
            this.ClickNumber = ClickNumber;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine fields and leaves out IsRecommend and IsTop, so a copy read back from a
         * Parcel has both set to false. The Parcel constructor below must read the fields in this
         * exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.App_AId);
            dest.writeInt(this.ArticeId);
            dest.writeString(this.A_Title);
            dest.writeString(this.title);
            dest.writeString(this.A_Img);
            dest.writeString(this.Introduction);
            dest.writeString(this.CreateTime);
            dest.writeString(this.A_Content);
            dest.writeInt(this.ClickNumber);
        }

        /**
         * For code that sets the public fields one by one; numbers start at 0, flags at false and
         * strings at null.
         */
        public ArticleBean() {
        }

        protected ArticleBean(Parcel in) {
            this.App_AId = in.readInt();
            this.ArticeId = in.readInt();
            this.A_Title = in.readString();
            this.title = in.readString();
            this.A_Img = in.readString();
            this.Introduction = in.readString();
            this.CreateTime = in.readString();
            this.A_Content = in.readString();
            this.ClickNumber = in.readInt();
        }

        /**
         * Parcelable needs this static entry point; createFromParcel uses the protected Parcel
         * constructor.
         */
        public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
            @Override
            public ArticleBean createFromParcel(Parcel source) {
                return new ArticleBean(source);
            }

            @Override
            public ArticleBean[] newArray(int size) {
                return new ArticleBean[size];
            }
        };
    }

}
