/*
 * Builds ExoPlayer progressive media sources whose data is read by FileDataSource, so every source
 * opens local files only. Each builder gets its data source from createDataSourceFactory. Three
 * builders also turn on constant-bitrate seeking in the extractors, so files without a seek index
 * can still be seeked by estimating byte offsets.
 */
package app.player2

import android.content.Context
import android.net.Uri
import gpuv.utils.FileUtils2
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import java.io.File

object MediaSources 
{

    const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; rv:91.0) Gecko/20100101 Firefox/91.0"

    @JvmStatic fun createMediaSource2(context: Context, mediaUri: Uri): MediaSource 
    {        
        // A null or empty path makes the builder fall back to the original mediaUri. Any other
        // path is wrapped as a file URI.
        val mediaPath = FileUtils2.getMediaPath(context, mediaUri)
        val defaultProgressiveDataSourceFactory = 
            DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
        return ProgressiveMediaSource
            .Factory(createDataSourceFactory(), defaultProgressiveDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(mediaPath?.takeIf { it.isNotEmpty() }?.let { Uri.fromFile(File(it)) } ?: mediaUri))
    }

    // Uses the default extractors without constant-bitrate seeking and passes the URI through
    // unchanged.
    @JvmStatic fun createUriMediaSource(mediaUri: Uri): MediaSource 
    {
        return ProgressiveMediaSource
            .Factory(createDataSourceFactory())
            .createMediaSource(MediaItem.fromUri(mediaUri))
    }

    @JvmStatic fun createSeekableMediaSource(path: String): MediaSource 
    {
        val mediaUri = Uri.fromFile(File(path))
        val defaultProgressiveDataSourceFactory = 
            DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
        return ProgressiveMediaSource
            .Factory(createDataSourceFactory(), defaultProgressiveDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(mediaUri))
    }

    // Clipping applies only when clip is true and start < end. For example, start 2000 and end
    // 5000 clip to 2,000,000–5,000,000 µs. Equal or reversed bounds return the whole unclipped
    // source.
    @JvmStatic fun createClippedMediaSource(path: String, start: Long, end: Long, 
                                            clip: Boolean): MediaSource 
    {
        val mediaUri = Uri.fromFile(File(path))
        val mediaItem = MediaItem.fromUri(mediaUri)
        val defaultProgressiveDataSourceFactory = 
            DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
        val mediaSource: MediaSource = ProgressiveMediaSource
                .Factory(createDataSourceFactory(), defaultProgressiveDataSourceFactory)
                .createMediaSource(mediaItem)
        // start and end are in milliseconds; ClippingMediaSource expects microseconds
        return if (start < end && clip) ClippingMediaSource(mediaSource, start * 1000, end * 1000)
        else mediaSource
    }

    @JvmStatic fun createPathMediaSource(path: String): MediaSource 
    {
        val mediaUri = Uri.fromFile(File(path))
        return ProgressiveMediaSource.Factory(createDataSourceFactory())
           .createMediaSource(MediaItem.fromUri(mediaUri))
    }

    // The arguments are 1000 ms before switching up in quality, 25000 ms before switching down,
    // 25000 ms of buffer kept on discard, and 0.7 of the estimated bandwidth.
    @JvmStatic fun createTrackSelectionFactory(): ExoTrackSelection.Factory 
    {
        return AdaptiveTrackSelection.Factory(1000, 25000, 25000, 0.7f)
    }

    // Has no @JvmStatic, so Java callers reach it through MediaSources.INSTANCE.
    fun createDataSourceFactory(): DataSource.Factory 
    {
        return FileDataSource.Factory()
    }

}
