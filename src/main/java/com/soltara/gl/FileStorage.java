/*
 * Exposes GlSurfaceMovieRenderer under another name, handing the optional context and recorder
 * callback straight to its constructor.
 */
package com.soltara.gl;

import android.content.Context;

import androidx.annotation.Nullable;

public class FileStorage extends GlSurfaceMovieRenderer {
    public FileStorage(@Nullable Context context, @Nullable GlVideoRenderer.RecorderCallback listener) {
        super(context, listener);
    }
}
