/*
 * Holds the custom permission name used for push messages.
 */
package com.syvotix.talkshow.deprecated;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.syvotix.learnmaskone.permission.JPUSH_MESSAGE";
    }
}
