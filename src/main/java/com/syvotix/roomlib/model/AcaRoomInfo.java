package com.syvotix.roomlib.model;

/**
 * Classroom session data shared inside the classroom library: the monitoring login token.
 */
public class AcaRoomInfo {
    private static AcaRoomInfo sInstance;
    private String token;

    private AcaRoomInfo() {
    }

    public static synchronized AcaRoomInfo getInstance() {
        if (sInstance == null) {
            sInstance = new AcaRoomInfo();
        }
        return sInstance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
