package com.syvotix.aoid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syvotix.aoid";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.syvotix.aoid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "KYX360_4650360";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
