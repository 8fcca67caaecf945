/*
 * Holds the app's custom permission name strings as constants in a nested permission class, so
 * code can refer to them without repeating the literal text.
 */
package com.mm.michat;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.lanhu.qiaoyu.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.lanhu.qiaoyu.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.lanhu.qiaoyu.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.lanhu.qiaoyu.permission.PUSH_WRITE_PROVIDER";
  }
}
