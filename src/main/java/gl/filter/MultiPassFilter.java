package gl.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter made of passes run one after another, each given by its vertex and fragment shader. Set-up
 * and the output size reach every pass; on the CPU path each pass filters the previous one's result.
 */
public class MultiPassFilter extends FilterSet {

    /** One pass: its shaders, and the FilterSet members (program, uniforms) that draw it. */
    public static class Pass extends FilterSet {
        public final String vertexShader;
        public final String fragmentShader;

        public Pass(String vertexShader, String fragmentShader) {
            this.vertexShader = vertexShader;
            this.fragmentShader = fragmentShader;
        }
    }

    protected final List<FilterSet> filters = new ArrayList<>();

    public MultiPassFilter(String vertexShader, String fragmentShader, String vertexShader2, String fragmentShader2) {
        filters.add(new Pass(vertexShader, fragmentShader));
        filters.add(new Pass(vertexShader2, fragmentShader2));
    }

    @Override
    public void onInit() {
        super.onInit();
        for (FilterSet filter : filters) {
            filter.onInit();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (FilterSet filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap out = source;
        for (FilterSet filter : filters) {
            Bitmap next = filter.apply(out);
            if (out != source) {
                out.recycle();
            }
            out = next;
        }
        return out;
    }
}
