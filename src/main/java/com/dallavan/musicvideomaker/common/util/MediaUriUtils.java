/*
 * Builds the content URI of one MediaStore row from its id and a media type code.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public class MediaUriUtils {
  public static final int IMAGE_TYPE = 1;
  public static final int AUDIO_TYPE = 2;
  public static final int VIDEO_TYPE = 3;

  /**
   * Type codes other than AUDIO_TYPE and VIDEO_TYPE, unknown ones included, resolve to images.
   * From Android Q the collection URI comes from getContentUri on the external volume; earlier
   * releases use the EXTERNAL_CONTENT_URI constants. Example: id 42 with AUDIO_TYPE gives the
   * external audio collection URI ending in /42.
   */
  public static Uri buildMediaUri(long mediaId, int mediaType) {
    Uri contentUri = null;
    switch (mediaType) {
      case AUDIO_TYPE:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        break;

      case VIDEO_TYPE:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        break;

      case IMAGE_TYPE:
      default:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        break;
    }

    return ContentUris.withAppendedId(contentUri, mediaId);
  }

}
