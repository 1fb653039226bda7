package com.syvotix.aoid;

/**
 * Result of {@link AoidUtils#saveDeviceId}.
 */
public interface OnNewDeciceCallback {

    /**
     * The device supports OAID; oaid has been stored as the device id.
     */
    void support(String oaid);

    /**
     * No OAID on this device; a phone based id has been stored instead.
     */
    void unsupport();
}
