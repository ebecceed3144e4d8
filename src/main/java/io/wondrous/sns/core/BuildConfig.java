package io.wondrous.sns.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  @Deprecated
  public static final String APPLICATION_ID = "io.wondrous.sns.core";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "3.4.3";

  public static final String BUILD_USER = "jenkins";

  public static final String BUILD_NUMBER = "(not set)";

  public static final String GIT_REVISION = "34cd8efc2";

  public static final String GIT_AUTHOR = "Jenkins Mobile";

  public static final String GIT_SUMMARY = "TMGSL-0 Release version 3.4.3";

  public static final String LIBRARY_PACKAGE_NAME = "io.wondrous.sns.core";
}
