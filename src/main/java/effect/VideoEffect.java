package effect;

import android.graphics.ColorMatrix;

/**
 * A photo filter laid over every frame of a video by the composer (the editor's filter tab, the
 * merge tool's filter). Names the filter and holds its colour look.
 */
public class VideoEffect {
    public final String name;
    public final ColorMatrix colorMatrix;

    public VideoEffect(String name, ColorMatrix colorMatrix) {
        this.name = name;
        this.colorMatrix = colorMatrix;
    }

    public String getName() {
        return name;
    }
}
