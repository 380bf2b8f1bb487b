/*
 * Each path-based call opens its own retriever or extractor and releases it in finally, and any
 * failure gives 0 or false. The track helpers work on the caller's extractor instead. They leave
 * the chosen track selected for reading and throw when no track matches.
 */
package gpuv.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever

/**
 * Media facts for the video composers: durations (ms) from the container, and the first audio or
 * video track of an extractor, selected on it.
 */
object MediaUtils {
    @JvmStatic
    fun getDurationMs(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // Missing or non-numeric duration metadata gives 0, the same as an error.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            // Release failures are swallowed so they cannot replace the computed result.
            try { retriever.release() } catch (_: Exception) { }
        }
    }

    /**
     * This and getVideoDuration return the same value as getDurationMs.
     */
    @JvmStatic
    fun getDuration(path: String): Long = getDurationMs(path)

    @JvmStatic
    fun getVideoDuration(path: String): Long = getDurationMs(path)

    @JvmStatic
    fun hasAudio(path: String): Boolean {
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(path)
            (0 until extractor.trackCount).any {
                // A track with no MIME string counts as not audio.
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            }
        } catch (e: Exception) {
            false
        } finally {
            extractor.release()
        }
    }

    private fun selectTrack(extractor: MediaExtractor, prefix: String): MediaFormat {
        // The first match wins: with two video tracks, index 0's track is selected and the later
        // one is left unselected.
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            if (format.getString(MediaFormat.KEY_MIME)?.startsWith(prefix) == true) {
                extractor.selectTrack(i)
                return format
            }
        }
        // Callers get this exception when the media has no track of the wanted kind. For audio,
        // hasAudio can check first.
        throw IllegalArgumentException("no $prefix track")
    }

    @JvmStatic
    fun selectAudioTrack(extractor: MediaExtractor): MediaFormat = selectTrack(extractor, "audio/")

    @JvmStatic
    fun selectVideoTrack(extractor: MediaExtractor): MediaFormat = selectTrack(extractor, "video/")

    @JvmStatic
    fun getAudioFormat(extractor: MediaExtractor): MediaFormat = selectAudioTrack(extractor)

    @JvmStatic
    fun getVideoFormat(extractor: MediaExtractor): MediaFormat = selectVideoTrack(extractor)
}
