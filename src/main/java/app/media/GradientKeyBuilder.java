package app.media;

import android.graphics.drawable.GradientDrawable;

/**
 * Appends a gradient orientation's ordinal and a suffix to a builder.
 */
public final class GradientKeyBuilder {
    /**
     * Mutates the caller's builder. The key changes if Orientation's declaration order changes.
     */
    public static String buildOrientationKey(GradientDrawable.Orientation orientation, StringBuilder key, String part) {
        key.append(orientation.ordinal());
        key.append(part);
        return key.toString();
    }
}
