/*
 * Copies, moves and checks files for the media code. Moves go through renameFile, which creates
 * the destination folder first. moveOrCopyFile chooses a byte copy on API 29 and above and a
 * rename below it. copyFile and copyStream copy through a fixed buffer. isValidMedia treats a path
 * as usable unless its metadata reports no audio key.
 */
package app.media

import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileHelper {
    // Move if file exists
    @JvmStatic
    fun moveIfExists(src: String, dst: File): Boolean {
        // Returns false early for a missing source; renameFile checks existence again before
        // renaming.
        val file = File(src)
        if (!file.exists()) {
            return false
        }
        return renameFile(file, dst)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
        // Reads are written back with their real length, so the final partial buffer is not
        // padded. Neither stream is closed here; the caller owns both.
        val buff = ByteArray(5 * 1024)
        var len: Int
        while (inputStream.read(buff).also { len = it } != -1) {
            outputStream.write(buff, 0, len)
        }
    }


    @JvmStatic
    fun moveOrCopyFile(src: String, dst: String, deleteSrc: Boolean = false): Boolean {
        return try {
            var isSuccess = false
            val fSrc = File(src)
            // FileUtils.copy exists only from API 29, which decides the branch. That branch
            // reports true once the copy succeeds, even if the later delete fails.
            if (Build.VERSION.SDK_INT >= 29) {
                FileInputStream(fSrc).use { ios ->
                    FileOutputStream(dst).use { ost ->
                        FileUtils.copy(ios, ost)
                        ost.flush()
                    }
                }
                isSuccess = true
                if (deleteSrc) {
                    fSrc.delete()
                }
            } else {
                // renameTo does not copy bytes. It returns false when the move cannot be done as a
                // rename, for example across file systems.
                val fDst = File(dst)
                isSuccess = fSrc.renameTo(fDst)
                if (deleteSrc && isSuccess) {
                    fSrc.delete()
                }
            }
            isSuccess
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.log("excep " + e.message + " ")
            false
        }
    }


    @JvmStatic
    fun isValidMedia(path: String): Boolean {
        // The result starts as true and becomes false only when the audio metadata key is absent.
        // If setDataSource throws, the catch leaves it true.
        var valid = true
        try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                    == null
                ) {
                    valid = false
                }
            } finally {
                // close is available only from API 29, and older versions release the retriever
                // instead.
                if (Build.VERSION.SDK_INT >= 29) {
                    retriever.close()
                } else {
                    retriever.release()
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return valid
    }


    private fun renameFile(oriFile: File, dstFile: File): Boolean {
        var isSuccess = false
        try {
            if (!oriFile.exists()) {
                return false
            }
            val dstFolder = dstFile.parentFile
            // A destination with no parent folder, such as a bare relative name, cannot be moved
            // to. The return value of mkdirs is not checked, so a folder that fails to be created
            // shows up only as a failed rename.
            if (dstFolder == null) {
                return false
            }
            if (!dstFolder.exists()) {
                dstFolder.mkdirs()
            }
            isSuccess = oriFile.renameTo(dstFile)
            DebugLog.log("oriFile " + oriFile.absolutePath)
            DebugLog.log("dstFile " + dstFile.absolutePath)
            DebugLog.log("isSuccess " + isSuccess)
        } catch (e: Exception) {
            DebugLog.log("isSuccess " + e.message)
            e.printStackTrace()
        }
        return isSuccess
    }


    @Throws(IOException::class)
    fun copyFile(inPath: String, outPath: String) {
        val fSrc = File(inPath)
        // Both streams are closed by use in reverse order, and IOException goes to the caller
        // instead of being logged.
        FileInputStream(fSrc).use { fDst ->
            FileOutputStream(File(outPath)).use { fSrc2 ->
                copyStream(fDst, fSrc2)
            }
        }
    }

}
