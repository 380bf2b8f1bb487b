package gl.adjust;

import android.graphics.ColorMatrix;

/** Scales red by value and blue by the inverse (1 = none), times the red and blue gains. */
public class WarmthFilter extends ValueFilter {
    private final float redGain;
    private final float blueGain;

    public WarmthFilter(float value, float redGain, float blueGain) {
        super(value);
        this.redGain = redGain;
        this.blueGain = blueGain;
    }

    @Override
    public ColorMatrix getColorMatrix() {
        float r = redGain * (1f + (value - 1f) * 0.25f);
        float b = blueGain * (1f - (value - 1f) * 0.25f);
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, b, 0, 0,
                0, 0, 0, 1, 0});
    }
}
