package com.valvito.xzcitycard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valvito.xzcitycard";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "V5.1.2";
}
