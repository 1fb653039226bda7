/*
 * Holds a style resource id as a compile-time constant for the aoid package.
 */
package com.syvotix.aoid;

public final class R2 {

    public static final class style {
        public static final int ActivityTranslucent = 2132082689;
    }
}
