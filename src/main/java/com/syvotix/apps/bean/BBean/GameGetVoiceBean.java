package com.syvotix.apps.bean.BBean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply after a game level video was voiced: the A-beans it cost.
 */
public class GameGetVoiceBean {

    @SerializedName("ACCount")
    private int mACCount;

    public int getACCount() {
        return mACCount;
    }
}
