/*
 * Maps a game level's JSON keys to m-prefixed private fields through the @SerializedName names,
 * and reads them back through getters. Each level is also a Parcelable. writeToParcel and the
 * parcel constructor handle the same five values in the same order: level id, question id, label,
 * then the two pass flags. CREATOR rebuilds single levels and arrays from a parcel.
 */
package com.syvotix.apps.bean.BBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GetGameLevelListBean {

    /**
     * One game level: its id, the question (video) it plays, its tags and whether the first and
     * second rounds were passed (0 = not yet).
     */
    public static class GameLevelListBean implements Parcelable {
        @SerializedName("GameLevel_Id")
        private int mGameLevel_Id;
        @SerializedName("Question_Id")
        private int mQuestion_Id;
        @SerializedName("Label")
        private String mLabel;
        @SerializedName("IsPassFirst")
        private int mIsPassFirst;
        @SerializedName("IsPassSecond")
        private int mIsPassSecond;

        /**
         * Reads in exactly the order writeToParcel writes. Adding or moving a field in only one of
         * the two shifts every later value, so, for example, the label would be read as the first
         * pass flag.
         */
        protected GameLevelListBean(Parcel in) {
            mGameLevel_Id = in.readInt();
            mQuestion_Id = in.readInt();
            mLabel = in.readString();
            mIsPassFirst = in.readInt();
            mIsPassSecond = in.readInt();
        }

        public int getGameLevel_Id() {
            return mGameLevel_Id;
        }

        public int getQuestion_Id() {
            return mQuestion_Id;
        }

        public String getLabel() {
            return mLabel;
        }

        public int getIsPassFirst() {
            return mIsPassFirst;
        }

        public int getIsPassSecond() {
            return mIsPassSecond;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mGameLevel_Id);
            dest.writeInt(mQuestion_Id);
            dest.writeString(mLabel);
            dest.writeInt(mIsPassFirst);
            dest.writeInt(mIsPassSecond);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries no file descriptors, only ints and one string.
            return 0;
        }

        /**
         * Android looks up this field by name to rebuild levels, so it must stay public, static
         * and named CREATOR.
         */
        public static final Creator<GameLevelListBean> CREATOR = new Creator<GameLevelListBean>() {
            @Override
            public GameLevelListBean createFromParcel(Parcel in) {
                return new GameLevelListBean(in);
            }

            @Override
            public GameLevelListBean[] newArray(int size) {
                return new GameLevelListBean[size];
            }
        };
    }
}
