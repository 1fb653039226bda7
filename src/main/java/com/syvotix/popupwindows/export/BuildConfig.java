package com.syvotix.popupwindows.export;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.syvotix.popupwindows.export";
  @Deprecated
  public static final String APPLICATION_ID = "com.syvotix.popupwindows.export";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "KYX360_4650360";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
