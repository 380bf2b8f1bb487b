package gl.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.opengl.GLES20;

/**
 * One image filter of the photo editor (filter presets, the adjust chain). Written from its
 * callers: the editor renders on the CPU through {@link #apply(Bitmap)} (a colour matrix by
 * default); the GL members (program, uniforms, output size) serve the GL filter subclasses.
 */
public class FilterSet {
    protected int program;
    protected int width;
    protected int height;

    /** The colour transform this filter stands for; identity in the base filter. */
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }

    /** Returns a new bitmap with this filter applied; the source is left as is. */
    public Bitmap apply(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(getColorMatrix()));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    public void onInit() {
    }

    public void onOutputSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getProgram() {
        return program;
    }

    public void setFloat(int location, float value) {
        if (program != 0) {
            GLES20.glUniform1f(location, value);
        }
    }
}
