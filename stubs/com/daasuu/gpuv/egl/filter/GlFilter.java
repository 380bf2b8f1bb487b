// Stand-in for com.daasuu.gpuv.egl.filter.GlFilter (GPUVideo-android fork; no registry serves it).
// Holds the shaders and name; renders nothing (no GL context here): setup/draw/release do no GL work.
package com.daasuu.gpuv.egl.filter;

public class GlFilter {
    public static final String DEFAULT_VERTEX_SHADER =
            "attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\n"
                    + "void main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n";
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\n"
                    + "void main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";

    public String filterName = "";
    protected final String vertexShaderSource;
    protected final String fragmentShaderSource;

    public GlFilter() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    public void setup() {
    }

    public void setFrameSize(int width, int height) {
    }

    public void release() {
    }

    public void onDraw() {
    }

    /** Uniform / attribute location; 0 (none) without a GL program. */
    public int getHandle(String name) {
        return 0;
    }

    public String getFragmentShaderSource() {
        return fragmentShaderSource;
    }
}
