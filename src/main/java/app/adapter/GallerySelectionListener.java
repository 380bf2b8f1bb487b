/*
 * Receives the tapped or previewed media, its position, and the whole list as BaseGalleryMedia, so
 * the receiver gets both the item and its surroundings.
 */
package app.adapter;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;

import java.util.List;

public interface GallerySelectionListener {
    void onMediaPreview(BaseGalleryMedia media, int position, List<BaseGalleryMedia> list);

    void onMediaClick(BaseGalleryMedia media, int position, List<BaseGalleryMedia> list);
}
