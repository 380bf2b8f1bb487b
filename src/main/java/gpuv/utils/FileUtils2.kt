/*
 * Moves, renames and copies files by path. moveFileIfExists checks the source and hands it to
 * renameFile, which creates missing destination folders before renaming. moveFile copies bytes on
 * API Q and later and renames on older versions. Failures are printed and reported as false, while
 * the copy helpers throw IOException instead.
 */
package gpuv.utils

import android.annotation.SuppressLint
import android.os.Build
import android.os.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils2 {
    /**
     * Rename succeed or not, and nonexistent file also return false.
     * If dest file parent folder is nonexistent, make it.
     * @param src String
     * @param dstFile File
     * @return Boolean
     */
    @JvmStatic
    fun moveFileIfExists(src: String, dstFile: File): Boolean {
        val srcFile = File(src)
        if (!srcFile.exists()) return false
        return renameFile(srcFile, dstFile)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        val buffer = ByteArray(5120)
        var bytesRead: Int
        // Copies until read returns -1. Neither stream is closed or flushed here, so the caller
        // owns both.
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
    }

    /**
     * 移动文件
     * @param src String
     * @param dst String
     * @param isDelSrc Boolean
     * @return Boolean
     */
    @SuppressLint("ObsoleteSdkInt")
    @JvmStatic
    fun moveFile(src: String, dst: String, isDelSrc: Boolean = false): Boolean {

        return try {
            var result = false
            val src1 = File(src)
            // On Q and later the bytes are copied, and the source is deleted only when isDelSrc is
            // set; the result is true even if that delete fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                src1.inputStream().use { inputStream ->
                    FileOutputStream(dst).use { outputStream ->
                        FileUtils.copy(inputStream, outputStream)
                        outputStream.flush()
                    }
                }
                if (isDelSrc)
                    src1.delete()
                result = true
            } else {
                // renameTo returns false rather than throwing when the move fails, for example
                // across mount points.
                val dstFile1 = File(dst)
                result = src1.renameTo(dstFile1)
                if (isDelSrc && result)
                    src1.delete()
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun renameFile(file: File, dstFile: File): Boolean {
        var result = false
        try {
            if (!file.exists()) return false
            // A destination without a parent path returns false; otherwise any missing folder
            // levels are created first.
            val parentFile = dstFile.parentFile ?: return false
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            result = file.renameTo(dstFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @Throws(IOException::class)
    fun copyFileByPath(inPath: String, outPath: String) {
        // Opening outPath truncates an existing file, and use closes both streams even when the
        // copy throws.
        FileInputStream(File(inPath)).use { input ->
            FileOutputStream(File(outPath)).use { output -> copyStream(input, output) }
        }
    }

    /** The file path behind a media uri, or null when no provider tells one. */
    @JvmStatic
    fun getMediaPath(context: android.content.Context, uri: android.net.Uri): String? =
        com.dallavan.musicvideomaker.common.util.UriFileUtils.getPathFromUri(context, uri)
}
