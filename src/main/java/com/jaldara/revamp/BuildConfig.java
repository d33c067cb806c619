package com.jaldara.revamp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaldara.my";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "MalaysiaProduction";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "3.2.3";
  public static final boolean IS_END_USER = true;
  public static final boolean IS_ROOT_CHECK = true;
  public static final long TIMESTAMP = 1666258696218L;
  public static final String AUTHORIZATION_SUBSCRIPTION = "YOUR_AUTHORIZATION_SUBSCRIPTION_KEY";
  public static final String MEMBER_SUBSCRIPTION = "YOUR_MEMBER_SUBSCRIPTION_KEY";
  public static final String MOP_SUBSCRIPTION = "YOUR_MOP_SUBSCRIPTION_KEY";
  public static final String AUTHORIZATION_URL_REST = "auth/v1";
  public static final String MEMBER_URL_REST = "member/v1";
  public static final String MOP_URL_REST = "mop/v1";
}
