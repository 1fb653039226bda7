package com.syvotix.talkshow.deprecated;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvotix.learnmaskone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "KYX360_4650360";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
}
