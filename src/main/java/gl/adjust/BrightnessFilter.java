package gl.adjust;

import android.graphics.ColorMatrix;

/** Adds value (-1..1, 0 = none) of full scale to red, green and blue. */
public class BrightnessFilter extends ValueFilter {
    public BrightnessFilter(float value) {
        super(value);
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float b = value * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0});
    }
}
