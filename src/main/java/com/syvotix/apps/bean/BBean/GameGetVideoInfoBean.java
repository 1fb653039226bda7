/*
 * Holds one video's details and its list of test scores. It is filled from JSON through the Gson
 * annotations and passed between Android components as a Parcelable. Gson sets each m-prefixed
 * field from the JSON key named in its annotation, so a field can be renamed safely as long as its
 * annotation keeps the key. The outer bean writes its ints and strings in a fixed order, then
 * hands the score list to Parcel.writeList, which writes each TestScore through the nested class's
 * own Parcelable code. Reading mirrors that order in the protected constructors, which the CREATOR
 * objects call.
 */
package com.syvotix.apps.bean.BBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameGetVideoInfoBean implements Parcelable {

    /**
     * CatID : 1
     * CategoryName : 测试类别
     * VideoID : 2
     * VideoTitle : 测试视频2
     * VideoUrl : tt22
     * CollectState : N
     * ACCount : 0
     * TestScoreList : [{"Oral_Score":30,"Listening_Score":30,"TestTime":"2018-09-03 16:33:52"},{"Oral_Score":30,"Listening_Score":30,"TestTime":"2018-09-03 16:34:16"},{"Oral_Score":30,"Listening_Score":30,"TestTime":"2018-09-03 16:34:31"}]
     */

    @SerializedName("CatID")
    private int mCatID;
    @SerializedName("CategoryName")
    private String mCategoryName;
    @SerializedName("VideoID")
    private int mVideoID;
    @SerializedName("VideoTitle")
    private String mVideoTitle;
    @SerializedName("VideoImg")
    private String mVideoImg;
    @SerializedName("VideoUrl")
    private String mVideoUrl;
    @SerializedName("VideoSrt")
    private String mVideoSrt;
    @SerializedName("CollectState")
    private String mCollectState;
    @SerializedName("ACCount")
    private int mACCount;
    /**
     * Gson fills this list from the JSON array; it stays null when the key is absent, until a
     * parcel round trip replaces it with a list.
     */
    @SerializedName("TestScoreList")
    private List<TestScore> mTestScoreList;

    /**
     * Ints start at 0 and references at null here, and a field keeps that value when Gson finds no
     * matching key for it.
     */
    public GameGetVideoInfoBean(){

    }

    public int getCatID() {
        return mCatID;
    }

    public void setCatID(int CatID) {
        this.mCatID = CatID;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.mCategoryName = CategoryName;
    }

    public int getVideoID() {
        return mVideoID;
    }

    public void setVideoID(int VideoID) {
        this.mVideoID = VideoID;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public void setVideoTitle(String VideoTitle) {
        this.mVideoTitle = VideoTitle;
    }

    public String getVideoImg() {
        return mVideoImg;
    }

    public void setVideoImg(String VideoImg) {
        this.mVideoImg = VideoImg;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.mVideoUrl = VideoUrl;
    }

    public String getVideoSrt() {
        return mVideoSrt;
    }

    public void setVideoSrt(String VideoSrt) {
        this.mVideoSrt = VideoSrt;
    }

    public String getCollectState() {
        return mCollectState;
    }

    public void setCollectState(String CollectState) {
        this.mCollectState = CollectState;
    }

    public int getACCount() {
        return mACCount;
    }

    public void setACCount(int ACCount) {
        this.mACCount = ACCount;
    }

    public List<TestScore> getTestScoreList() {
        return mTestScoreList;
    }

    public void setTestScoreList(List<TestScore> TestScoreList) {
        this.mTestScoreList = TestScoreList;
    }

    /**
     * Prints every field for debugging; the score list prints each element through
     * TestScore.toString.
     */
    @Override
    public String toString() {
        return "GameGetVideoInfoBean{" +
                "mCatID=" + mCatID +
                ", mCategoryName='" + mCategoryName + '\'' +
                ", mVideoID=" + mVideoID +
                ", mVideoTitle='" + mVideoTitle + '\'' +
                ", mVideoImg='" + mVideoImg + '\'' +
                ", mVideoUrl='" + mVideoUrl + '\'' +
                ", mVideoSrt='" + mVideoSrt + '\'' +
                ", mCollectState='" + mCollectState + '\'' +
                ", mACCount=" + mACCount +
                ", mTestScoreList=" + mTestScoreList +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor below reads fields in the order they are written here. Adding,
     * removing or reordering a field on only one side shifts every later value; for example,
     * swapping the writes of mCatID and mVideoID would silently swap the two ids on reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCatID);
        dest.writeString(this.mCategoryName);
        dest.writeInt(this.mVideoID);
        dest.writeString(this.mVideoTitle);
        dest.writeString(this.mVideoImg);
        dest.writeString(this.mVideoUrl);
        dest.writeString(this.mVideoSrt);
        dest.writeString(this.mCollectState);
        dest.writeInt(this.mACCount);
        // writeList stores each element together with its class name, which is why the reader must
        // pass TestScore's class loader.
        dest.writeList(this.mTestScoreList);
    }

    /**
     * Reads each field by position, in exactly the order writeToParcel wrote them.
     */
    protected GameGetVideoInfoBean(Parcel in) {
        this.mCatID = in.readInt();
        this.mCategoryName = in.readString();
        this.mVideoID = in.readInt();
        this.mVideoTitle = in.readString();
        this.mVideoImg = in.readString();
        this.mVideoUrl = in.readString();
        this.mVideoSrt = in.readString();
        this.mCollectState = in.readString();
        this.mACCount = in.readInt();
        // A new ArrayList is always created before readList fills it, so after a parcel round trip
        // the score list is non-null, with zero or more entries.
        this.mTestScoreList = new ArrayList<TestScore>();
        in.readList(this.mTestScoreList, TestScore.class.getClassLoader());
    }

    /**
     * Parcelable needs this static entry point: createFromParcel delegates to the protected
     * constructor, and newArray supplies typed arrays when an array of beans is parceled.
     */
    public static final Parcelable.Creator<GameGetVideoInfoBean> CREATOR = new Parcelable.Creator<GameGetVideoInfoBean>() {
        @Override
        public GameGetVideoInfoBean createFromParcel(Parcel source) {
            return new GameGetVideoInfoBean(source);
        }

        @Override
        public GameGetVideoInfoBean[] newArray(int size) {
            return new GameGetVideoInfoBean[size];
        }
    };

    /**
     * One test result, parceled on its own and also as an element of the outer score list.
     */
    public static class TestScore implements Parcelable{

        /**
         * Oral_Score : 30
         * Listening_Score : 30
         * TestTime : 2018-09-03 16:33:52
         */

        @SerializedName("Oral_Score")
        private float mOral_Score;
        @SerializedName("Listening_Score")
        private float mListening_Score;
        @SerializedName("TestTime")
        private String mTestTime;

        public TestScore(){

        }

        public float getOral_Score() {
            return mOral_Score;
        }

        public void setOral_Score(float Oral_Score) {
            this.mOral_Score = Oral_Score;
        }

        public float getListening_Score() {
            return mListening_Score;
        }

        public void setListening_Score(float Listening_Score) {
            this.mListening_Score = Listening_Score;
        }

        public String getTestTime() {
            return mTestTime;
        }

        public void setTestTime(String TestTime) {
            this.mTestTime = TestTime;
        }

        @Override
        public String toString() {
            return "TestScore{" +
                    "mOral_Score=" + mOral_Score +
                    ", mListening_Score=" + mListening_Score +
                    ", mTestTime='" + mTestTime + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes two floats, then the time string; the Parcel constructor below must read them in
         * this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.mOral_Score);
            dest.writeFloat(this.mListening_Score);
            dest.writeString(this.mTestTime);
        }

        protected TestScore(Parcel in) {
            this.mOral_Score = in.readFloat();
            this.mListening_Score = in.readFloat();
            this.mTestTime = in.readString();
        }

        /**
         * The Parcel finds this CREATOR when it reads back the list elements written by the outer
         * writeList.
         */
        public static final Parcelable.Creator<TestScore> CREATOR = new Parcelable.Creator<TestScore>() {
            @Override
            public TestScore createFromParcel(Parcel source) {
                return new TestScore(source);
            }

            @Override
            public TestScore[] newArray(int size) {
                return new TestScore[size];
            }
        };
    }
}
