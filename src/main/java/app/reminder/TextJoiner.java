package app.reminder;

import android.content.Context;

public final class TextJoiner {

    /**
     * Appends a string resource followed by a separator and returns the builder's text.
     */
    public static String appendResourceString(Context context, int resId, StringBuilder builder, String separator) {
        // The separator goes after the text, so the result always ends with it. The caller's
        // builder keeps the appended text.
        builder.append(context.getString(resId)).append(separator);
        return builder.toString();
    }
}
