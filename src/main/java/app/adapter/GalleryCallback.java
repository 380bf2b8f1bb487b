/*
 * Lets a gallery report the media picked so far, or that the selection was emptied.
 */
package app.adapter;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;

import java.util.List;

public interface GalleryCallback {
    void onMediaSelected(List<BaseGalleryMedia> list);

    void onSelectionCleared();
}
