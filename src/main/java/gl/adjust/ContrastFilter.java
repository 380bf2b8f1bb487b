package gl.adjust;

import android.graphics.ColorMatrix;

/** Scales red, green and blue around mid grey by value (1 = none). */
public class ContrastFilter extends ValueFilter {
    public ContrastFilter(float value) {
        super(value);
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float c = value, t = 128f * (1f - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }
}
