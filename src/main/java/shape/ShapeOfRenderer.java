package shape;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * What a shaped view asks of its clip drawer (ShapeOfDrawer): the clip path for a size, whether it
 * is ready, and the paint it fills with.
 */
public interface ShapeOfRenderer {
    void updatePath(int width, int height);

    boolean isClipReady();

    Path getPath();

    Paint getPaint();

    Path getFillPath(int width, int height);
}
