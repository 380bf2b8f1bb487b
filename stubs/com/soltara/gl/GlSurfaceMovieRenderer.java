// Stand-in for com.soltara.gl.GlSurfaceMovieRenderer (the GL slideshow movie renderer, which is not in the
// tree). Only its constructor is called (FileStorage); it keeps the context and the recorder callback and
// draws nothing.
package com.soltara.gl;

import android.content.Context;

public class GlSurfaceMovieRenderer {
    protected final Context context;
    protected final GlVideoRenderer.RecorderCallback listener;

    public GlSurfaceMovieRenderer(Context context, GlVideoRenderer.RecorderCallback listener) {
        this.context = context;
        this.listener = listener;
    }
}
