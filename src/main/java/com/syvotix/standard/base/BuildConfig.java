package com.syvotix.standard.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.syvotix.standard.base";
  public static final String LIBRARY_PACKAGE_NAME = "com.syvotix.standard.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "KYX360_4650360";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
