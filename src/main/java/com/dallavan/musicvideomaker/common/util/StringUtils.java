/*
 * Looks up string resources by name, formats with Locale.US and tests for blank strings.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class StringUtils {
  /**
   * getIdentifier returns 0 when no string resource has that name. getString(0) then throws
   * Resources.NotFoundException, which is caught here so defaultValue is returned.
   */
  public static String getStringByName(Context context, String name, String defaultValue) {
    String value = defaultValue;
    try {
      String packageName = context.getPackageName();
      Resources res = context.getResources();
      int resourceId = res.getIdentifier(name, "string", packageName);
      value = context.getString(resourceId);
    } catch (Exception e) {
    }
    return value;
  }

  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }

  /**
   * Null and whitespace-only strings both count as blank.
   */
  public static boolean isBlank(String s) {
    return s == null || s.trim().isEmpty();
  }
}
