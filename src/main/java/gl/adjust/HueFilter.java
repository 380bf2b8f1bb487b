/*
 * Builds a 4x5 colour matrix that turns red, green and blue around the grey axis by the stored
 * angle, and the inherited apply draws the bitmap through it.
 */
package gl.adjust;

import android.graphics.ColorMatrix;

/** Rotates the hue by value degrees (0 = none). */
public class HueFilter extends ValueFilter {
    public HueFilter(float value) {
        super(value);
    }

    @Override
    public ColorMatrix getColorMatrix() {
        double a = Math.toRadians(value);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        // These are brightness weights for red, green and blue. At value 0, cos is 1 and sin is 0,
        // so the first row sums to 1, 0, 0 and the matrix is the identity.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }
}
