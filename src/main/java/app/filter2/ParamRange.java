/*
 * Maps slider progress, meant to run from 0 to 100, to filter parameter values by linear
 * interpolation. Each method picks two endpoints and calls lerp, and some ranges run downward.
 * Progress is not clamped, so values outside 0 to 100 go past the endpoints.
 */
package app.filter2;

public class ParamRange {
    /**
     * Below 50 the 0.8 to 1.2 range applies, and from 50 the 0.6 to 1.4 range. For example, 49
     * gives 0.996 and 50 gives 1.0.
     */
    public static float randomContrast(int progress) {
        if (progress < 50)
            return lerp(progress, 0.8f, 1.2f);
        else
            return lerp(progress, 0.6f, 1.4f);
    }

    public static float randomTemperature(int progress) {
        // Same split as contrast: 49 gives 4980, while 50 switches to 2000 to 8000 and gives 5000.
        if (progress < 50)
            return lerp(progress, 4000, 6000);
        else
            return lerp(progress, 2000, 8000);
    }

    public static float randomSharpness(int progress) {
        return lerp(progress, 0, 2f);
    }

    public static float randomTintShift(int progress) {
        return lerp(progress, -0.2f, 0.2f);
    }

    public static float randomWarmth(int progress) {
        return lerp(progress, -0.2f, 0.2f);
    }

    public static float randomClarity(int progress) {
        return lerp(progress, 0, 2f);
    }

    public static float randomGamma(int progress) {
        // The range descends: progress 0 gives 1.2 and 100 gives 0.8.
        return lerp(progress, 1.2f, 0.8f);
    }

    public static float randomFade(int progress) {
        return lerp(progress, 1.0f, 0f);
    }

    public static float randomHue(int progress) {
        return lerp(progress, 0, 360f);
    }

    public static float randomSaturation(int progress) {
        return lerp(progress, 0, 2f);
    }

    public static float randomVignette(int progress) {
        return lerp(progress, 0, 2f);
    }

    public static float randomGrain(int progress) {
        return lerp(progress, 0, 1f);
    }

    public static float randomExposure(int progress) {
        return lerp(progress, -0.5f, 0.5f);
    }

    public static float randomOffset(int progress) {
        return lerp(progress, -100f, 100f);
    }

    public static float randomSmoothing(int progress) {
        return lerp(progress, 0.75f, 0.3f);
    }

    public static float lerp(int progress, float a, float b) {
        // (b - a) * progress is a float, so dividing by 100 keeps the fraction. For example,
        // lerp(25, -0.2f, 0.2f) = -0.2 + 0.4 * 25 / 100 = -0.1.
        return a + (b - a) * progress / 100;
    }

}
