/*
 * Formats the first arrayLength values with the given locale and pattern, then runs Kotlin's
 * not-null check on the result, with methodHint as its message.
 */
package com.dallavan.musicvideomaker.common.util;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class FormatLogger {
    public static String formatAndLog(Object[] objects, int arrayLength, Locale loc, String format, String methodHint) {
        String formatted = String.format(loc, format, Arrays.copyOf(objects, arrayLength));
        Intrinsics.checkNotNullExpressionValue(formatted, methodHint);
        return formatted;
    }
}
