package gl.adjust;

import android.graphics.ColorMatrix;

/** Blends the colours toward mid grey by value (0 = none, 1 = flat), times the strength. */
public class FadeFilter extends ValueFilter {
    private final float strength;

    public FadeFilter(float value, float strength) {
        super(value);
        this.strength = strength;
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float f = Math.max(0f, Math.min(1f, value * strength)) * 0.5f;
        float k = 1f - f, t = 128f * f;
        return new ColorMatrix(new float[]{
                k, 0, 0, 0, t,
                0, k, 0, 0, t,
                0, 0, k, 0, t,
                0, 0, 0, 1, 0});
    }
}
