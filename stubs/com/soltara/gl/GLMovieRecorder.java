// Stand-in for com.soltara.gl.GLMovieRecorder (the GL slideshow recorder, which is not in the tree). Only its
// listener type is named (SlideSource.setProgressListener); nothing records here.
package com.soltara.gl;

public class GLMovieRecorder {
    public interface ProgressListener {
    }
}
