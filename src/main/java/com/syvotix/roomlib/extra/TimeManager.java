package com.syvotix.roomlib.extra;

/**
 * Server clock. Keeps the difference between the server time last reported and the local clock,
 * so the server time can be read at any moment. Until a server time is reported it is the local
 * time.
 */
public class TimeManager {
    private static TimeManager sInstance;
    private long offset;

    private TimeManager() {
    }

    public static synchronized TimeManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimeManager();
        }
        return sInstance;
    }

    /**
     * @param serviceTime the server's current time in milliseconds
     */
    public void setServiceTime(long serviceTime) {
        offset = serviceTime - System.currentTimeMillis();
    }

    /**
     * @return the server's current time in milliseconds
     */
    public long getServiceTime() {
        return System.currentTimeMillis() + offset;
    }
}
