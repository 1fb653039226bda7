package com.syvotix.account.pkg;

public final class BuildConfig {
  public static final boolean DEBUG = "release".equals("debug");
  @Deprecated
  public static final String APPLICATION_ID = "com.syvotix.account.pkg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "KYX360_4650360";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.syvotix.account.pkg";
}
