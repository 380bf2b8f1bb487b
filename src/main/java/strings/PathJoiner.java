package strings;

/**
 * Appends path parts to a builder and returns the joined path.
 */
public class PathJoiner {
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
