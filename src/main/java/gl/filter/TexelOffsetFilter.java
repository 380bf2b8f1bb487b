/*
 * Configures a two-pass filter so the first pass samples neighbours along the horizontal axis and
 * the second along the vertical axis. It does this by writing the texelWidthOffset and
 * texelHeightOffset uniforms into each pass's program. The offsets are recomputed after
 * initialization and after each output size change, each time once the superclass call has run.
 */
package gl.filter;

import android.opengl.GLES20;

public class TexelOffsetFilter extends MultiPassFilter {
    public TexelOffsetFilter(String vertexShader, String fragmentShader, String vertexShader2, String fragmentShader2) {
        super(vertexShader, fragmentShader, vertexShader2, fragmentShader2);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTexelOffsets();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setTexelOffsets();
    }

    // First pass samples horizontally, second pass vertically
    public void setTexelOffsets() {
        // Offsets are in normalized texture coordinates: with width 720 and scale 1, the
        // horizontal step is 1/720, about 0.00139, which is one pixel. filters must hold at least
        // two passes, read here at indices 0 and 1.
        float h = getHorizontalScale();
        FilterSet firstPass = filters.get(0);
        int uniformHorizontal = GLES20.glGetUniformLocation(firstPass.getProgram(), "texelWidthOffset");
        int uniformVertical = GLES20.glGetUniformLocation(firstPass.getProgram(), "texelHeightOffset");
        firstPass.setFloat(uniformHorizontal, h / width);
        firstPass.setFloat(uniformVertical, 0f);

        float v = getVerticalScale();
        FilterSet secondPass = filters.get(1);
        uniformHorizontal = GLES20.glGetUniformLocation(secondPass.getProgram(), "texelWidthOffset");
        uniformVertical = GLES20.glGetUniformLocation(secondPass.getProgram(), "texelHeightOffset");
        secondPass.setFloat(uniformHorizontal, 0f);
        secondPass.setFloat(uniformVertical, v / height);
    }

    public float getHorizontalScale() {
        return 1f;
    }

    public float getVerticalScale() {
        return 1f;
    }
}
