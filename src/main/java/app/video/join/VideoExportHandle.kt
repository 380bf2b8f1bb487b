/*
 * Prepares video exports in two ways. One joins several MP4 files into one by copying compressed
 * samples from MediaExtractor into a MediaMuxer. The other runs a single input through
 * GPUMp4Composer with the stored filter, effect, stickers, background and mute settings. Three
 * constructors fill the shared fields for a filtered export, a join with quality and ratio, or a
 * trim with start and end times, and each rounds the output size up to even numbers. start2 keeps
 * the composer it starts so cancel can stop it.
 */
package app.video.join

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import com.daasuu.gpuv.composer.BaseComposer
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.composer.GPUMp4Composer
import com.daasuu.gpuv.composer.IBackgroundComposer
import com.daasuu.gpuv.composer.IStickerComposer
import com.daasuu.gpuv.player.VideoRatio
import gpuv.utils.GSEffectUtils
import gpuv.utils.MediaUtils
import effect.VideoEffect
import java.io.File
import java.nio.ByteBuffer

class VideoExportHandle {
    var inputPath: String = ""
    var outputPath: String = ""
    var outputWidth = 1080
    var outputHeight = 1080
    private var filterType: GSEffectUtils.FilterType = GSEffectUtils.FilterType.NONE
    var videoEffect: VideoEffect? = null
    private var fillMode = FillMode.PRESERVE_ASPECT_FIT

    private val stickers = ArrayList<IStickerComposer>()
    private var videoQuality: VideoQuality = VideoQuality.VIDEO_720P
    private var videoRatio: VideoRatio = VideoRatio.RATIO_1_1
    private val joinPaths: ArrayList<String> = arrayListOf()
    var context: Context? = null
    var composer: BaseComposer? = null
    var trimStart: Long = 0
    var trimEnd: Long = 0
    private var backgroundComposer: IBackgroundComposer? = null
    var mute = false

    constructor(context: Context?, srcVideoPath: String, outputVideoPath: String, vwidth: Int, vheight: Int, mFillMode: FillMode, type: GSEffectUtils.FilterType, videoEffect: VideoEffect?, mListSticker: List<IStickerComposer>, mbackground: IBackgroundComposer? = null, mute: Boolean = false) {
        this.context = context
        this.inputPath = srcVideoPath
        this.outputPath = outputVideoPath
        this.fillMode = mFillMode
        this.videoQuality = videoQuality
        this.videoRatio = videoRatio
        this.backgroundComposer = mbackground
        this.mute = mute
        // Adding the lowest bit rounds odd sizes up, so 1079 becomes 1080 while 1080 stays 1080.
        outputWidth = vwidth + (vwidth and 1)
        outputHeight = vheight + (vheight and 1)
        this.filterType = type
        this.videoEffect = videoEffect
        this.stickers.addAll(mListSticker)
    }

    /**
     * nếu không tìm thấy audio sẽ lấy video ở đầu tiên làm gốc
     */
    @SuppressLint("WrongConstant")
    fun joinVideos(videoPaths: ArrayList<String>, onProgress: ((Float) -> Unit)? = null): String {
        // This is used only as the progress divisor, and each clip's duration is truncated to Int
        // before summing.
        var totalDuration = 0
        videoPaths.forEach {
            val duration = MediaUtils.getDuration(it)
            totalDuration += duration.toInt()
        }
        // Output goes to one fixed name in the app files directory, not to outputPath. With a null
        // context the parent is null and the name resolves relative to the working directory.
        val directory: File? = context?.filesDir
        val file = File(directory, "tmp_join_video.mp4")
        var videoTrackIndex = -1
        var audioTrackIndex = -1

        val outputFile = file.absolutePath
        val muxer = MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

        // Add video and audio tracks from the first video that has audio
        for (videoPath in videoPaths) {

            if (MediaUtils.hasAudio(videoPath)) {
                val videoExtractor = MediaExtractor()
                videoExtractor.setDataSource(videoPath)
                val audioExtractor = MediaExtractor()
                audioExtractor.setDataSource(videoPath)
                val audioFormat = MediaUtils.selectAudioTrack(audioExtractor)
                videoTrackIndex = muxer.addTrack(MediaUtils.selectVideoTrack(videoExtractor))
                audioTrackIndex = muxer.addTrack(audioFormat)
                videoExtractor.release()
                audioExtractor.release()
                break
            }
        }
        // With no audio in any clip, only a video track is added, taken from the first path.
        // audioTrackIndex stays -1, but no clip then writes audio. An empty list throws
        // IndexOutOfBoundsException here.
        if (audioTrackIndex == -1) {
            val videoExtractor = MediaExtractor()
            videoExtractor.setDataSource(videoPaths[0])
            videoTrackIndex = muxer.addTrack(MediaUtils.selectVideoTrack(videoExtractor))
            videoExtractor.release()
        }
        muxer.start()
        // These microsecond offsets shift each clip's timestamps so it starts where the previous
        // clip ended.
        var currentPresentationTimeUsVideo = 0L
        var currentPresentationTimeUsAudio = 0L
        // One buffer and one BufferInfo are reused for every sample. bufferInfo.offset stays 0,
        // which matches readSampleData writing at offset 0.
        val inputBuffer = ByteBuffer.allocate(1024 * 1024) // Adjust buffer size as needed
        val bufferInfo = MediaCodec.BufferInfo()
        // Copy sample data for video and audio
        for (videoPath in videoPaths) {

            val isAudio = MediaUtils.hasAudio(videoPath)
            MediaUtils.getDuration(videoPath)
            // Copy video sample data
            val videoExtractor = MediaExtractor()
            videoExtractor.setDataSource(videoPath)
            // An extractor returns samples only from tracks selected on it, so separate extractors
            // keep video and audio samples apart.
            val videoFormat = MediaUtils.selectVideoTrack(videoExtractor)
            while (true) {
                val sampleSize = videoExtractor.readSampleData(inputBuffer, 0)
                if (sampleSize < 0) {
                    break
                }
                // For example, after a 3000 ms first clip, a sample at 40,000 us in the second
                // clip is written at 3,040,000 us.
                bufferInfo.presentationTimeUs = videoExtractor.sampleTime + currentPresentationTimeUsVideo
                bufferInfo.flags = videoExtractor.sampleFlags
                bufferInfo.size = sampleSize
                muxer.writeSampleData(videoTrackIndex, inputBuffer, bufferInfo)
                // No clamping is applied. Because this is Float division, a zero totalDuration
                // yields Infinity or NaN rather than an exception.
                val progress = bufferInfo.presentationTimeUs.toFloat() / 10 / totalDuration
                onProgress?.invoke(progress)
                videoExtractor.advance()
            }
            videoExtractor.release()

            // Copy audio sample data

            if (isAudio) {
                val audioExtractor = MediaExtractor()
                audioExtractor.setDataSource(videoPath)
                val audioFormat = MediaUtils.selectAudioTrack(audioExtractor)
                while (true) {
                    val sampleSize = audioExtractor.readSampleData(inputBuffer, 0)
                    if (sampleSize < 0) {
                        break
                    }
                    bufferInfo.presentationTimeUs = audioExtractor.sampleTime + currentPresentationTimeUsAudio
                    bufferInfo.flags = audioExtractor.sampleFlags
                    bufferInfo.size = sampleSize
                    muxer.writeSampleData(audioTrackIndex, inputBuffer, bufferInfo)
                    audioExtractor.advance()
                }
                audioExtractor.release()
            }
            // Both offsets advance by the clip length from getDurationMs converted to
            // microseconds, not by the last sample time read, so the audio and video of the next
            // clip start together.
            val videoDurationUs = MediaUtils.getDurationMs(videoPath) * 1000
            currentPresentationTimeUsVideo += videoDurationUs
            currentPresentationTimeUsAudio += videoDurationUs


        }

        // Stop and release MediaMuxer
        muxer.stop()
        muxer.release()
        return outputFile
    }

    /**
     * Passes the constructor-set fields to GPUMp4Composer, reading inputPath and writing
     * outputPath, and stores the started composer for cancel.
     */
    fun start2(listener2: GPUMp4Composer.Listener) {
        val filter = GSEffectUtils.createFilter(filterType)
        val gpuMp4Composer = GPUMp4Composer(inputPath, outputPath)
            .context(context)
            .size(outputWidth, outputHeight)
            .fillMode(fillMode)
            .filter(filter)
            .setFx(videoEffect)
            .listSticker(stickers)
            .mute(mute)
            .background(backgroundComposer)
            .listener(listener2)
        composer = gpuMp4Composer.start(false)
    }

    /**
     * Does nothing before start2 runs, since composer is still null then.
     */
    fun cancel() {
        composer?.cancel()
    }

    /**
     * For example, 720p at 16:9 gives 1280 x 720, and the extra % 2 leaves already even values
     * unchanged.
     */
    constructor(context: Context?, listJoinVideo: ArrayList<String>, outputVideoPath: String, mVideoQuality: VideoQuality, mVideoRatio: VideoRatio) {
        this.context = context
        this.outputPath = outputVideoPath
        this.videoQuality = mVideoQuality
        this.videoRatio = mVideoRatio
        val size = calculateSize(mVideoQuality, mVideoRatio)
        outputWidth = size.first + size.first % 2
        outputHeight = size.second + size.second % 2
        this.joinPaths.addAll(listJoinVideo)
    }

    /**
     * Quality and ratio keep their field defaults, 720p and 1:1, so the size is 720 x 720. The
     * trim times are stored as given.
     */
    constructor(context: Context?, inputVideo: String, outputVideoPath: String, startTime: Long, endTime: Long) {
        this.context = context
        this.outputPath = outputVideoPath
        this.inputPath = inputVideo
        this.videoQuality = videoQuality
        this.videoRatio = videoRatio
        val size = calculateSize(videoQuality, videoRatio)
        outputWidth = size.first + size.first % 2
        outputHeight = size.second + size.second % 2
        trimStart = startTime
        trimEnd = endTime
    }

    companion object {
        /**
         * Height comes from the quality and width from the ratio, returned as (width, height). For
         * example, 480p at 16:9 gives 480 * 16 / 9 = 853, rounded up to 854.
         */
        fun calculateSize(videoQuality: VideoQuality, videoRatio: VideoRatio): Pair<Int, Int> {
            // Define default resolutions for 480p, 720p, and 1080p
            val width: Int
            val height: Int

            when (videoQuality) {
                VideoQuality.VIDEO_480P -> {
                    height = 480
                    width = adjustSize(height, videoRatio)
                }

                VideoQuality.VIDEO_720P -> {
                    height = 720
                    width = adjustSize(height, videoRatio)
                }

                VideoQuality.VIDEO_1080P -> {
                    height = 1080
                    width = adjustSize(height, videoRatio)
                }
            }

            return Pair(width, height)
        }

        // Function to adjust size based on the desired aspect ratio
        fun adjustSize(baseSize: Int, videoRatio: VideoRatio): Int {
            // Integer division truncates before the even rounding, so 1080 at 9:16 gives 607, then
            // 608. RATIO_1_1 and any other ratio keep baseSize.
            val size = when (videoRatio) {
                VideoRatio.RATIO_9_16 -> (baseSize * 9) / 16
                VideoRatio.RATIO_16_9 -> (baseSize * 16) / 9
                VideoRatio.RATIO_4_3 -> (baseSize * 4) / 3
                else -> baseSize
            }
            return size + size % 2 // Ensure even size for video processing
        }
    }

    enum class VideoQuality {
        VIDEO_480P, VIDEO_720P, VIDEO_1080P
    }
}
