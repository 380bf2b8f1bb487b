package surface;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Hands a SurfaceView's surface to an ExoPlayer as it is created and takes it back when it is
 * destroyed. release() drops the references.
 */
public class SurfaceCallbackHandler implements SurfaceHolder.Callback {
    private Context context;
    private ExoPlayer player;

    public SurfaceCallbackHandler(Context context, ExoPlayer player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (player != null) {
            player.clearVideoSurface(holder.getSurface());
        }
    }

    public void release() {
        player = null;
        context = null;
    }
}
