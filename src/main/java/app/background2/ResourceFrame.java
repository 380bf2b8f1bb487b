/*
 * Frame overlay description for the IXFrameComposer interface. It identifies its image either by
 * resource id or by file path, together with an alpha value. The two shorter constructors fill in
 * the unused identifier: -1 for resId when only a path is given, and null for path when only a
 * resource id is given.
 */
package app.background2;

import androidx.annotation.NonNull;

import com.daasuu.gpuv.composer.IXFrameComposer;

public class ResourceFrame implements IXFrameComposer {
    /**
     * Same value the path-only constructor stores as resId.
     */
    public static int defaultIndex = -1;
    public static String emptyPath = "";

    public int resId;
    public String path;
    public int alpha;

    public ResourceFrame(int resId, String path, int alpha) {
        this.resId = resId;
        this.path = path;
        this.alpha = alpha;

    }

    public ResourceFrame(String path, int alpha) {
        this(-1, path, alpha);
    }

    public ResourceFrame(int resId, int alpha) {
        this(resId, null, alpha);
    }


    @Override
    public int getResId() {
        return resId;
    }

    @NonNull
    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }
}
