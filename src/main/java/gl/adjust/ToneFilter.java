package gl.adjust;

import android.graphics.ColorMatrix;

/** Shifts the tone toward warm (value > 0) or cool (value < 0) by value of full scale. */
public class ToneFilter extends ValueFilter {
    public ToneFilter(float value) {
        super(value);
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float s = value * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, s,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, -s,
                0, 0, 0, 1, 0});
    }
}
