/*
 * Makes an unchanged copy through the inherited identity pass, then paints a radial black gradient
 * over it.
 */
package gl.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import gl.adjust.ValueFilter;

/** Darkens the corners by value (0 = none, 1 = black corners). */
public class VignetteFilter extends ValueFilter {
    public VignetteFilter() {
        super(0f);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap out = super.apply(source);
        // Zero or a negative value returns the plain copy.
        if (value <= 0f) {
            return out;
        }
        int w = out.getWidth(), h = out.getHeight();
        // Alpha is clamped at 1, so 0.5 gives round(127.5) = 128.
        int edge = Color.argb(Math.round(Math.min(1f, value) * 255), 0, 0, 0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Half the diagonal reaches the corners, and the inner half of the radius stays clear.
        paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, edge}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, w, h, paint);
        return out;
    }
}
