package com.syvotix.apps.bean;

/**
 * The user's profile: avatar path or URL and nick name.
 */
public class GetUserInfoBean {
    private String FacePic;
    private String Nick;

    public String getFacePic() {
        return FacePic;
    }

    public String getNick() {
        return Nick;
    }
}
