/*
 * Deletes files and folder trees, optionally on background threads, and keeps a process-wide
 * running byte count in deletedBytes. It also inserts video entries into MediaStore, builds
 * android.resource URIs for raw resources, and creates numbered image folders. deleteCache and
 * deleteAppFolder both lead into deleteRecursively, either directly or through DeleteThread.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.arthenica.mobileffmpeg.Config;

import strings.PathJoiner;

import java.io.File;
import java.util.Locale;

public class FileDeleter {
	/**
	 * Grows by the length of every file and directory that deleteRecursively reaches, even when
	 * the delete fails. Updates lock on FileDeleter.class because DeleteThread instances can run
	 * concurrently.
	 */
	public static long deletedBytes = 0;

	/**
	 * Deletes one file or tree off the calling thread; nothing waits for it to finish.
	 */
	public static class DeleteThread extends Thread {
		public final File file;

		public DeleteThread(File file) {
			this.file = file;
		}

		@Override
		public void run() {
			FileDeleter.deleteRecursively(this.file);
		}
	}

	public static Uri insertVideoIntoMediaStore(Context context, File file, String relativePath, String contentType) {
		ContentValues values = new ContentValues();
		values.put("_display_name", file.getName());
		values.put("mime_type", contentType);
		// On API 29 and later the row is placed under relativePath and marked pending, so other
		// apps don't see it until is_pending is set back to 0.
		if (Build.VERSION.SDK_INT >= 29) {
			values.put("relative_path", relativePath);
			values.put("is_pending", 1);
		}

		Uri uri;
		if (Build.VERSION.SDK_INT >= 29) {
			uri = MediaStore.Video.Media.getContentUri("external_primary");
		} else {
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		}

		ContentResolver contentResolver = context.getContentResolver();
		return contentResolver.insert(uri, values);
	}

	/**
	 * Returns false for null or missing files. For a directory the result reflects only the
	 * directory's own delete; the children's results are ignored, so a non-empty leftover makes it
	 * return false.
	 */
	public static boolean deleteRecursively(File file) {
		boolean result;
		if (file == null) {
			return false;
		} else if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				boolean isDirectory = true;
				if (files != null && files.length > 0) {
					for (File child : files) {
						deleteRecursively(child);
					}
				}
				synchronized (FileDeleter.class) {
					deletedBytes += file.length();
				}
				if (!file.delete()) {
					isDirectory = false;
				}
				result = isDirectory;
			} else {
				synchronized (FileDeleter.class) {
					deletedBytes += file.length();
				}
				result = file.delete();
			}
		} else {
			result = false;
		}
		return result;
	}

	public static boolean deleteCache(Context context) {
		return FileDeleter.deleteRecursively(FileStorage.getImageDir(context));
	}

	/**
	 * Starts one DeleteThread per top-level child and returns at once, before the deletions
	 * finish. A failure to list the folder is caught and printed.
	 */
	public static void deleteAppFolder() {
		final String path = PathJoiner.join(new StringBuilder()
				.append(Environment.getExternalStorageDirectory().getAbsolutePath()), File.separator, "MusicVideoMaker");
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		try {
			for (File child : file.listFiles()) {
				new DeleteThread(child).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Uri getRawResourceUri(String name) {
		return Uri.parse(new StringBuilder("android.resource").append(File.pathSeparator).append(File.separator)
				.append(File.separator).append(Config.getPackageName()).append("/raw/").append(name).toString());
	}

	/**
	 * Index 7 gives the folder "IMG_00007" under parent. Missing folders are created with their
	 * parents.
	 */
	public static File getImageFolder(String parent, int index) {
		File file = new File(parent, String.format(Locale.US, "IMG_%05d", new Object[]{Integer.valueOf(index)}));
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
}
