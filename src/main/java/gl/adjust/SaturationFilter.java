/*
 * Builds a new matrix from the current value on each call, so setValue changes the next apply.
 */
package gl.adjust;

import android.graphics.ColorMatrix;

/** Colour saturation (0 = grey, 1 = none). */
public class SaturationFilter extends ValueFilter {
    public SaturationFilter(float value) {
        super(value);
    }

    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(value);
        return m;
    }
}
