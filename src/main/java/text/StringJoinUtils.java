package text;

/**
 * Appends several parts to a builder in one call.
 */
public final class StringJoinUtils {
    private StringJoinUtils() {
    }

    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
