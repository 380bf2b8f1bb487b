/*
 * Makes an audio file the system default ringtone. The MediaStore row whose DATA column equals the
 * path is flagged IS_RINGTONE, its _ID is looked up, and the resulting content URI is set as the
 * default. A toast reports the outcome.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.io.File;

public class RingtoneUtils {
  public static final int RINGTONE_REQUEST_CODE = 1230;

  public static void applyRingtone(Context context, String filePath) {
    try {
      ContentValues values = new ContentValues();
      // Mark the audio file as a ringtone.
      values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
      ContentResolver cr = context.getContentResolver();
      // Modify the existing database value if existing.
      cr.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
              values, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
      Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
              new String[]{MediaStore.MediaColumns._ID},
              MediaStore.MediaColumns.DATA + "=?",
              new String[]{filePath},
              null);
      // When several rows share the path, moveToFirst takes the first one.
      if (cursor != null && cursor.moveToFirst()) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        cursor.close();
        Uri newUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
      } else {
        if (cursor != null) {
          cursor.close();
        }
        // With no MediaStore row for the path, the ringtone is set to a file URI built from it
        // instead.
        Uri newUri = Uri.fromFile(new File(filePath));
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
      }
      // The success toast appears whenever nothing was thrown, even if the update matched no row.
      ToastUtils.show(context, R.string.msg_set_as_ring_tone_success);
    } catch (Throwable e) {
      // Any Throwable, such as a SecurityException when the app may not write system settings,
      // shows the failure toast instead.
      ToastUtils.show(context, R.string.msg_cannot_set_ringtone);
    }
  }


  public static void setRingtone(Context context, String filePath) {
    applyRingtone(context, filePath);
  }
}
