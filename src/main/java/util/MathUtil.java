package util;

/**
 * Small layout arithmetic shared by the bitmap helpers.
 */
public class MathUtil {
    /**
     * Offset that centres a length scaled by scale inside target: (target - length * scale) / divisor.
     * Negative when the scaled length overflows the target.
     */
    public static float centerOffset(float length, float scale, float target, float divisor) {
        return (target - length * scale) / divisor;
    }
}
