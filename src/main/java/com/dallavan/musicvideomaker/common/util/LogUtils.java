/*
 * Logging helpers with a fixed tag. The plain methods have empty bodies, and the format methods
 * only run String.format with Locale.US, which still throws on a malformed pattern.
 */
package com.dallavan.musicvideomaker.common.util;

import java.util.Locale;

public class LogUtils {
  public static final boolean DEBUG = false;
  public static final String TAG = "DLog";

  public static void verbose(String msg) {
  }

  public static void debugWithTag(String tag, String msg) {
  }

  public static void debugFormat(String format, Object... args) {
    String.format(Locale.US, format, args);
  }

  public static void info(String msg) {
  }

  public static void infoWithTag(String tag, String msg) {
  }

  public static void warn(String msg) {
  }

  public static void warnFormat(String format, Object... args) {
    String.format(Locale.US, format, args);
  }
}
