/*
 * Casts each gallery media item to Image as a reusable Function, shared through INSTANCE in stream
 * maps; a non-Image item throws ClassCastException.
 */
package app.control;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.Image;

import java.util.function.Function;

/**
 * Helper to convert BaseGalleryMedia to Image.
 */
public final class GalleryMediaToImage implements Function<BaseGalleryMedia, Image> {
    public static final GalleryMediaToImage INSTANCE = new GalleryMediaToImage();

    @Override
    public Image apply(BaseGalleryMedia media) {
        return (Image) media;
    }
}
