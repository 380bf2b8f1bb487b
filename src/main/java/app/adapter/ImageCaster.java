package app.adapter;

import com.dallavan.musicvideomaker.bean.Image;

import java.util.function.Function;

// Maps gallery images to the media list passed to the selection listener.
public final class ImageCaster
implements Function {
    public static final ImageCaster INSTANCE = new ImageCaster();

    /**
     * This only casts, so a non-Image element throws ClassCastException; the same object is
     * returned.
     */
    @Override
    public final Object apply(Object object) {
        return (Image) object;
    }
}
