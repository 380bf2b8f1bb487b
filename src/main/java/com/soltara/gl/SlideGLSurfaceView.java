/*
 * A GLSurfaceView that logs surface creation, changes and destruction, and evens out odd sizes
 * when the surface changes. It implements RecorderCallback with empty frame, frame-done and
 * completion callbacks and a frame rate of 0, and its renderer setter only forwards to
 * GLSurfaceView.
 */
package com.soltara.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

public class SlideGLSurfaceView extends GLSurfaceView implements GlVideoRenderer.RecorderCallback {

    public static final int MODE = 2;

    public Renderer renderer = null;

    public SlideGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onFrameTime(long time) {

    }

    @Override
    public void onFrameDone() {

    }

    @Override
    public int getFrameRate() {
        // Always 0, so callers asking this view for a frame rate get none.
        return 0;
    }

    @Override
    public void onComplete() {

    }

    public SlideGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public final void init(Context context) {
        Log.d("tttt", "SlideGLSurfaceView init");
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        Log.d("tttt", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Without layout params the surface size passes through unchanged.
        ViewGroup.LayoutParams par = this.getLayoutParams();
        if(par != null) {

            // Round the surface size up to even values
            final int w = width+(width & 1);
            // Adding the low bit turns an odd size into the next even one, e.g. 1081 becomes 1082
            // while 1080 stays 1080.
            final int h = height+(height & 1);

            // The layout params take the unrounded size; only the GLSurfaceView call below sees
            // the even values.
            par.width = width;
            par.height = height;

            setLayoutParams(par);
            super.surfaceChanged(holder, format, w, h);
            Log.d("tttt", "surfaceChanged "+w+" xx "+h);
        }
        else
            super.surfaceChanged(holder, format, width, height);

        Log.d("tttt", "surfaceChanged ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        Log.d("tttt", "surfaceDestroyed");
    }


}
