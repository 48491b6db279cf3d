package com.zm.libSettings;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zm.libSettings";
  /** The Kuaishou content SDK's scenes: the video feed and the dramas. */
  public static final long KS_HHL_ID = 90010001L;
  public static final long KS_DJ_ID = 90010002L;
}
