package com.quatetia.kdzz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.quatetia.kdzz";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "1.11.3";
  public static final String BUILD_TYPE = "release";
}
