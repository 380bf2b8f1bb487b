/*
 * Supplies the path and paint that a ShapeOfRenderer consumer draws, and hands the outline
 * geometry off to a pluggable PathProvider. updatePath rebuilds the single shared path from the
 * provider for a given size. getPath and getFillPath both return that same object, so a caller
 * should run updatePath after a size or provider change and before reading them. The paint fills
 * in opaque black with anti-aliasing.
 */
package com.dallavan.musicvideomaker.view.shapeofview;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;

import shape.ShapeOfRenderer;

public class ShapeOfDrawer implements ShapeOfRenderer {

    public interface PathProvider {
        Path buildPath(int width, int height);
        boolean isReady();
    }

    public final Path path = new Path();
    public final Paint paint;
    public PathProvider pathProvider = null;

    public ShapeOfDrawer() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(0xff000000);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1f);
    }

    @Override
    public void updatePath(int width, int height) {
        // Reset comes first so that, when there is no provider or it builds null, the shape is
        // left empty instead of keeping the previous outline.
        path.reset();
        Path clipPath = getClipPath(width, height);
        if (clipPath != null) {
            path.set(clipPath);
        }
    }

    @Nullable
    public final Path getClipPath(int width, int height) {
        if (pathProvider != null) {
            return pathProvider.buildPath(width, height);
        }
        return null;
    }

    @Override
    public boolean isClipReady() {
        // Without a provider the clip is never ready, whatever updatePath has produced.
        return pathProvider != null && pathProvider.isReady();
    }

    @Nullable
    @Override
    public Path getPath() {
        return path;
    }

    @Override
    public Paint getPaint() {
        return this.paint;
    }

    /**
     * The width and height are ignored: this returns the path last built by updatePath.
     */
    @Override
    public Path getFillPath(int width, int height) {
        return path;
    }

    public void setPathProvider(PathProvider pathProvider) {
        this.pathProvider = pathProvider;
    }
}
