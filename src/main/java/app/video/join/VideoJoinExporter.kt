/*
 * Resizes a list of video clips one at a time with GPUMp4Composer, then joins the resized files
 * into a single MP4 with MediaMuxer, reporting to an ExportListener. startResize resizes the first
 * clip; each composer completion goes to JoinCallback, which either starts the next clip or, once
 * every clip is done, runs the join on a background thread. currentIndex, outputPaths,
 * processedDuration and the running/canceled flags are shared between the composer listener, the
 * callback and the join. After the join, the temp file is moved to outputVideoPath and the resized
 * intermediates are deleted.
 */
package app.video.join

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.util.Log

import gpuv.utils.FileUtils2
import gpuv.utils.MediaUtils

import com.daasuu.gpuv.composer.BaseComposer
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.composer.GPUMp4Composer
import com.daasuu.gpuv.composer.IBackgroundComposer
import com.daasuu.gpuv.composer.IStickerComposer
import com.daasuu.gpuv.egl.filter.GlFilter

import effect.VideoEffect

import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * A default Video exporter based on [BaseComposer].
 * This class just resize video one by one, then join it together .
 */

class VideoJoinExporter(
    context: Context?,
    listJoinVideo: List<Pair<String, Long>>,
    outputVideoPath: String,
    outputWidth: Int,
    outputHeight: Int,
    fillMode: FillMode,
    effect: GlFilter,
    filter: VideoEffect,
    listSticker: List<IStickerComposer>,
    background: IBackgroundComposer?
) {
    /**
     * Most recent composer built by resizeVideo, kept so cancel can stop the clip being resized.
     */
    private var composer: BaseComposer? = null
    private var listener: ExportListener? = null
    private var cacheVideoFolderPath: File? = null
    private val stickerComposers = ArrayList<IStickerComposer>()
    private var fillMode: FillMode = FillMode.PRESERVE_ASPECT_FIT
    private var outputWidth: Int = 1080
    private var outputHeight: Int = 1080
    /**
     * Index into joinVideos of the clip being resized; only JoinCallback advances it, and
     * onProgress reads it to find the clip's duration.
     */
    private val currentIndex = AtomicInteger(0)
    /**
     * Input path and duration of each clip; the durations make up totalDuration and weight the
     * progress.
     */
    private val joinVideos = ArrayList<Pair<String, Long>>()
    /**
     * Resized files in completion order; when its size reaches joinVideos.size the join starts,
     * and finishJoin clears it.
     */
    private val outputPaths = ArrayList<String>()
    /** The clips are resized without their sound (their volume in the mix is 0), as the video editor's composer. */
    var mute = false

    /**
     * Set true by startResize and false by cancel or by any muxer error; the resize chain and both
     * muxing loops stop once it is false.
     */
    private var running = AtomicBoolean(false)
    /**
     * Lets finishJoin report onCanceled instead of onFailed when the join did not succeed.
     */
    private val canceled = AtomicBoolean(false)

    /**
     * This callback would be invoked every time GPUMp4Composer finish resize
     * the index of video was saved to check if need to continue resize or not
     */
    private val joinCallback: (String, String) -> Unit = JoinCallback(this)
    /**
     * Runs from the composer's onCompleted after each clip and decides whether to resize the next
     * clip or join them all.
     */
    private class JoinCallback(private val owner: VideoJoinExporter) : (String, String) -> Unit {
        override fun invoke(inPath: String, outPath: String) {
            owner.outputPaths.add(outPath)
            // With three clips, the third completion makes the size 3 and starts the join; earlier
            // completions take one of the other branches.
            if (owner.outputPaths.size == owner.joinVideos.size) {
                // already resize all videos, go to join it all
                val executor = Executors.newSingleThreadExecutor()
                // A fresh single-thread executor moves the join off the composer's callback
                // thread; shutdown still lets the queued task run, then ends the thread.
                executor.execute {
                    // run join process on background thread
                    finishJoin(owner)
                }
                executor.shutdown()
            } else if (!owner.running.get()) {
                // delete all resized videos
                for (resizedPath in owner.outputPaths) {
                    File(resizedPath).delete()
                }
                owner.listener?.onCanceled()
            } else {
                // continue resizing to next videos
                val preVideo = owner.joinVideos[owner.currentIndex.get()]
                // The finished clip's duration is added to processedDuration before the index
                // moves on, so onProgress counts it as done: with clips of 4000 and 6000 (total
                // 10000), halfway through the second gives (3000 + 4000) / 10000 = 0.7.
                val preVideoDuration = preVideo.second
                owner.processedDuration += preVideoDuration
                val nextVideo = owner.joinVideos[owner.currentIndex.incrementAndGet()]
                val nVideoPath = nextVideo.first
                // Each resized file is named from the current time in milliseconds, inside the
                // cache folder or, if none is set, the context's filesDir.
                val resizeOutputPath =
                    File(
                        owner.cacheVideoFolderPath ?: owner.context?.filesDir,
                        "${System.currentTimeMillis()}.mp4"
                    ).absolutePath
                owner.resizeVideo(nVideoPath, resizeOutputPath)
            }
        }

        private fun finishJoin(owner: VideoJoinExporter) {
            Log.d("tttt", "done resize, go to join it all")
            // The join's own progress is dropped; only resize progress reaches the listener,
            // followed by a final 1.0 on success.
            val outputVideoPathTemp = owner.joinVideos(owner.outputPaths, NoOpProgressListener)
            var success = false
            // The temp file is moved only while running is still true; otherwise success stays
            // false.
            if (owner.running.get()) {
                success = FileUtils2.moveFile(
                    outputVideoPathTemp,
                    owner.outputVideoPath,
                    true
                )
                Log.d("tttt", "outputVideoPathTemp $outputVideoPathTemp")
                Log.d("tttt", "outputVideoPath ${owner.outputVideoPath}")
                Log.d("tttt", "success $success")
            }

            // delete the resized cache videos so we don't waste space of device
            for (videoPath in owner.outputPaths) {
                Log.d("dwww2", "delete $videoPath")
                File(videoPath).delete()
            }
            // Cleared so the list does not keep paths to files that were just deleted.
            owner.outputPaths.clear()
            // Success sends onProgress(1.0) then onCompleted; otherwise a cancel sends onCanceled
            // and anything else sends onFailed.
            if (success) {
                owner.listener?.onProgress(1.0)
                owner.listener?.onCompleted()
            } else {
                if (owner.canceled.get()) owner.listener?.onCanceled() else owner.listener?.onFailed(
                    Exception("exception while joining videos")
                )
            }
        }

        // Passed to joinVideos so it has a progress listener that does nothing.
        private object NoOpProgressListener : (Float) -> Unit {
            override fun invoke(p1: Float) {
            }
        }
    }

    private var context: Context?
    private lateinit var outputVideoPath: String
    private var backgroundComposer: IBackgroundComposer?
    private var glFilter: GlFilter?
    private var filter: VideoEffect?
    private var totalDuration: Long
    /**
     * Durations of the clips already resized; only JoinCallback adds to it.
     */
    private var processedDuration: Long = 0

    /**
     * The given lists are copied into this exporter's own lists, so later changes to the caller's
     * lists do not reach it.
     */
    init {
        this.context = context
        this.outputVideoPath = outputVideoPath
        stickerComposers.addAll(listSticker)
        backgroundComposer = background
        this.outputWidth = outputWidth
        this.outputHeight = outputHeight
        glFilter = effect
        this.filter = filter
        this.fillMode = fillMode
        joinVideos.addAll(listJoinVideo)
        totalDuration = 0L
        for (joinVideo in listJoinVideo) {
            totalDuration += joinVideo.second
        }
    }


    /**
     * The running composer is cancelled first, and then the flags are set so the resize chain and
     * the muxing loops stop.
     */
    fun cancel() {
        composer?.cancel()
        running.set(false)
        canceled.set(true)
    }

    /**
     * Join all resized videos to create a output files
     *
     * @param videos
     * @return output file path
     */
    @SuppressLint("WrongConstant")
    fun joinVideos(
        videos: ArrayList<String>,
        progressListener: ((Float) -> Unit)? = null
    ): String {
        // Sum of the durations of the resized files, used as the denominator of the join progress.
        var totalVideoDuration = 0
        for (videoFile in videos) {
            totalVideoDuration += MediaUtils.getDuration(videoFile).toInt()
        }
        // Fixed temp name, so each join overwrites the previous temp file in the same folder.
        val tempFile =
            File(cacheVideoFolderPath ?: context?.filesDir, "tmp_join_video.mp4").absolutePath
        val muxer =
            MediaMuxer(tempFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // -1 marks a track not yet added; an audio index still at -1 after the scan means no clip
        // has audio.
        var audioTrackIndex = -1
        var videoTrackIndex = -1

        // get the format from the first video with audio
        for (videoPath in videos) {
            // The first clip that has audio supplies both the video and the audio format, through
            // two separate extractors, so the muxer gets a video track and an audio track.
            if (MediaUtils.hasAudio(videoPath)) {
                val extractor = MediaExtractor()
                extractor.setDataSource(videoPath)
                val extractor2 = MediaExtractor()
                extractor2.setDataSource(videoPath)
                val audioFormat = MediaUtils.getAudioFormat(extractor2)
                val videoFormat = MediaUtils.getVideoFormat(extractor)
                videoTrackIndex = muxer.addTrack(videoFormat)
                audioTrackIndex = muxer.addTrack(audioFormat)
                extractor.release()
                extractor2.release()
                break
            }
        }

        // if no video has audio, add a track based on the format from the first video
        if (audioTrackIndex == -1) {
            // Fallback for clips with no audio: only a video track is added, taken from videos[0],
            // so the list must not be empty.
            val videoExtractor = MediaExtractor()
            videoExtractor.setDataSource(videos[0])
            val videoFormat = MediaUtils.getVideoFormat(videoExtractor)
            videoTrackIndex = muxer.addTrack(videoFormat)
            videoExtractor.release()
        }
        val started = AtomicBoolean(false)
        // If start throws, running is cleared and outputVideoPath is returned instead of the temp
        // file; finishJoin then skips the move and reports failure or cancel.
        try {
            muxer.start()
            started.set(true)
        } catch (e: Exception) {
            running.set(false)
            muxer.release()
            return outputVideoPath
        }
        // Reused sample buffers: 1 MiB for video samples and 2 KiB for audio samples, filled from
        // offset 0 by readSampleData.
        val byteBuffer = ByteBuffer.allocate(1 * 1024 * 1024)
        val audioBuffer = ByteBuffer.allocate(2 * 1024)
        val audioBufferInfo = MediaCodec.BufferInfo()
        val videoBufferInfo = MediaCodec.BufferInfo()
        // Time offset in microseconds added to every sample of the current clip, so each clip
        // starts after the previous ones.
        var pre_time = 0L

        // For each video, we add video frames in the first loop and audio frames in the second loop.
        // For the presentationTime, we just accumulate the duration of the previous track (the pre_time variable)
        for (videoPath in videos) {

            val hasAudio = MediaUtils.hasAudio(videoPath)
            // write video frames
            val videoExtractor = MediaExtractor()
            videoExtractor.setDataSource(videoPath)
            val videoFormat = MediaUtils.getVideoFormat(videoExtractor)
            var sampleSize = 0
            // Ends at end of stream (readSampleData returns a negative size) or as soon as running
            // is cleared.
            while (sampleSize >= 0 && running.get()) {
                sampleSize = videoExtractor.readSampleData(byteBuffer, 0)
                if (sampleSize < 0) {
                    break
                }
                // Sample times are shifted by pre_time and the extractor's flags are kept, so key
                // frames stay marked; a clip's first sample at 0 lands at pre_time.
                videoBufferInfo.set(0, sampleSize, videoExtractor.sampleTime + pre_time, videoExtractor.sampleFlags)
                try {
                    muxer.writeSampleData(videoTrackIndex, byteBuffer, videoBufferInfo)
                } catch (e: Exception) {
                    running.set(false)
                    break
                }
                // Progress comes from the shifted presentation time, so it keeps rising across
                // clips instead of restarting with each one.
                val progress = (videoBufferInfo.presentationTimeUs.toFloat() / 10) / totalVideoDuration
                progressListener?.invoke(progress)
                videoExtractor.advance()
            }
            videoExtractor.release()

            // write audio frames
            if (hasAudio) {
                // Audio is written after all of the clip's video, under the same pre_time offset;
                // MediaMuxer orders the output by timestamp.
                val audioExtractor = MediaExtractor()
                audioExtractor.setDataSource(videoPath)
                val audioFormat = MediaUtils.getAudioFormat(audioExtractor)
                var samplesize = 0
                while (samplesize >= 0 && running.get()) {
                    samplesize = audioExtractor.readSampleData(audioBuffer, 0)
                    if (samplesize < 0) {
                        break
                    }
                    audioBufferInfo.set(0, samplesize, audioExtractor.sampleTime + pre_time, audioExtractor.sampleFlags)
                    try {
                        muxer.writeSampleData(audioTrackIndex, audioBuffer, audioBufferInfo)
                    } catch (e: Exception) {
                        running.set(false)
                        e.printStackTrace()
                        break
                    }
                    audioExtractor.advance()
                }
                audioExtractor.release()
            }
            // The clip's MediaUtils.getVideoDuration value times 1000 becomes the next clip's
            // offset, shared by its video and audio samples.
            var totalDuration = MediaUtils.getVideoDuration(videoPath) * 1000
            Log.d("dwww2", "getVideoDuration $totalDuration")
            pre_time += totalDuration.toLong()
        }
        try {
            Log.d("dwww", "started_" + started.get())
            // stop is called only after a successful start; release follows it in the same try,
            // and any exception clears running so finishJoin treats the join as failed.
            if (started.get()) {
                muxer.stop()
            }
            muxer.release()
        } catch (e: Exception) {
            e.printStackTrace()
            running.set(false)
            Log.d("dwww", "fail to stop muxer ")
        }
        return tempFile
    }


    /**
     * Builds one composer from the current size, fill mode, filters, background, stickers and mute
     * setting, and maps its events onto the exporter listener.
     */
    private fun resizeVideo(inputVideoPath: String, outputVideoPath: String) {
        Log.d("tttt", "resizeVideoForJoinProcess $inputVideoPath")
        val composer = GPUMp4Composer(inputVideoPath, outputVideoPath)
            .size(outputWidth, outputHeight)
            .fillMode(fillMode)
            .filter(glFilter)
            .background(backgroundComposer)
            .setFx(filter)
            .listSticker(stickerComposers)
            .mute(mute)
            .listener(object : GPUMp4Composer.Listener {
                override fun onProgress(progress: Double) {
                    // The clip's 0..1 progress is scaled by its duration and added to
                    // processedDuration, then divided by totalDuration.
                    val videoDuration = joinVideos[currentIndex.get()].second
                    val currentVideoDone = progress * videoDuration
                    val realProgress = 1.0f * (currentVideoDone + processedDuration) / totalDuration
                    listener?.onProgress(realProgress)
                }

                override fun onCompleted() {
                    Log.d("dwww", "onCompleted video #${currentIndex.get()}")
                    listener?.onResizeCompleted()
                    // callback to start resize next video or finish process
                    joinCallback(inputVideoPath, outputVideoPath)
                }

                // Deletes the clips already resized and the partial output of the one that was
                // cancelled.
                override fun onCanceled() {
                    // delete all resized videos
                    for (resizedPath in this@VideoJoinExporter.outputPaths) {
                        File(resizedPath).delete()
                    }
                    // delete resize being resize
                    File(outputVideoPath).delete()
                    listener?.onCanceled()
                }

                override fun onFailed(exception: Exception?) {
                    Log.d("dwww", "onFailed ${exception?.printStackTrace()}")
                    listener?.onFailed(exception)
                }
            })
        // Stored before the running check so cancel can reach this composer once it starts.
        this.composer = composer
        // A cancel between two clips ends here: the finished files are deleted and onCanceled is
        // sent, and no new composer starts.
        if (!running.get()) {
            // delete all resized videos
            for (resizedPath in this@VideoJoinExporter.outputPaths) {
                File(resizedPath).delete()
            }
            this@VideoJoinExporter.listener?.onCanceled()
            return
        }
        composer.start(true)
    }

    /**
     * Entry point; it resizes the clip at currentIndex, which starts at 0, and the chain goes on
     * through JoinCallback.
     */
    fun startResize() {
        // Starting the process of resizing each video to the desired dimension
        // This resizes the first video; the join callback continues with the next ones
        val firstVideo = joinVideos[currentIndex.get()]
        val inputVideoPath = firstVideo.first
        val resizeOutputPath =
            File(
                cacheVideoFolderPath ?: context?.filesDir,
                "${System.currentTimeMillis()}.mp4"
            )
        // Must be set before resizeVideo, which returns with onCanceled when running is false.
        running.set(true)
        resizeVideo(inputVideoPath, resizeOutputPath.absolutePath)
    }

    /**
     * Builds an FFmpeg argument string that adds a silent 44100 Hz stereo source from lavfi,
     * copies the video stream, encodes audio to AAC and stops at the shorter input, with both
     * paths quoted.
     */
    fun buildAudioCommand(srcVideo: String, outVideo: String): String {
        val command = buildString{
            append("-f lavfi ")
            append("-i anullsrc=cl=stereo:r=44100:n=1024 -i ")
            append("\"" + srcVideo + "\" ")
            append("-c:v copy -c:a aac -shortest ")
            append("\"" + outVideo + "\"")
        }
        return command
    }

    /**
     * set a GlFilter.
     *
     * @param effect GlFilter
     * @return VideoJoinExporter
     */
    fun setGlFilter(effect: GlFilter): VideoJoinExporter {
        // Read by resizeVideo each time, so it applies to every clip whose resize starts after
        // this call.
        glFilter = effect
        return this
    }

    fun setFilter(filter: VideoEffect): VideoJoinExporter {
        this.filter = filter
        return this
    }

    /**
     * set a listener.
     *
     * @param listener [ExportListener]
     * @return VideoJoinExporter
     */
    fun setListener(listener: ExportListener): VideoJoinExporter {
        // The listener is read at each event, not captured once, so it can be set before or after
        // startResize.
        this.listener = listener
        return this
    }


    /**
     * set a cacheVideoFolderPath path.
     *
     * @param cacheVideoFolderPath folderPath
     * @return VideoJoinExporter
     */
    fun setCacheFolder(cacheVideoFolderPath: File): VideoJoinExporter {
        // When no folder is set, resized and temp files go to the context's filesDir.
        this.cacheVideoFolderPath = cacheVideoFolderPath
        return this
    }


    /**
     * Every method has an empty default body, so an implementation overrides only the events it
     * needs.
     */
    interface ExportListener {
        fun onProgress(progress: Double) {}
        fun onCompleted() {}
        fun onCanceled() {}
        fun onFailed(e: Exception?) {}
        fun onResizeCompleted() {}
    }
}
