package com.brideno.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.videoapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 264;
  public static final String VERSION_NAME = "264";
  public static final String ENV_KEY = "YOUR_ENV_KEY";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
