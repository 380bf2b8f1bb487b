package app.shader;

import gl.filter.FilterSet;

/**
 * A filter given by its fragment shader alone: the vertex stage only hands on the position and the
 * texture coordinate.
 */
public class FragmentShaderFilter extends FilterSet {
    protected final String fragmentShader;

    public FragmentShaderFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }
}
