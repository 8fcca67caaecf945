package com.mm.michat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanhu.qiaoyu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei_190321";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "2.1.7";
  public static final boolean LOG_DEBUG = false;
}
