/*
 * Shows a trim timeline for a sticker over a video's frames or a list of images, and maps the
 * timeline's two handles to the sticker's start and end times. newInstance stores the inputs in
 * fields, and onViewCreated builds the timeline. Handle drags are passed to the PlayerCallback as
 * start and end signals. applyTrim must be called to write the handle positions back to the
 * sticker.
 */
package app.sticker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.MediaFragment
import app.ui.binding.EvTabTextTimeBinding
import app.videoplayer.PlayerCallback
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.bean.XSticker
import com.dallavan.musicvideomaker.view.CustomVideoTimelineView
import java.io.File

class StickerTrimFragment: MediaFragment<EvTabTextTimeBinding>() {
    private var video: Video? = null
    private var imagePaths: List<String>? = null
    private var sticker: XSticker? = null
    /**
     * Lazy, so each value is fixed at first read. initTimeline reads both before calling
     * sticker.updateTime, so they keep the times the sticker had on arrival.
     */
    val startTime: Long by lazy { sticker?.longStartTime ?: 0L }
    val endTime: Long by lazy { sticker?.longEndTime ?: 0L }
    private var duration: Long = 0
    private var listener: PlayerCallback? = null
    companion object {
        @JvmStatic
        fun newInstance(
            sticker: XSticker?, duration: Long,
            imagePaths: List<String>? = null,
            video: Video? = null,
            listener: PlayerCallback? = null
        ): StickerTrimFragment {
            // The bundle stays empty, and every input is held only in the fields set below.
            val args = Bundle()

            val fragment = StickerTrimFragment()
            fragment.arguments = args
            fragment.sticker = sticker
            fragment.imagePaths = imagePaths
            fragment.video = video
            fragment.duration = duration
            fragment.listener = listener
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EvTabTextTimeBinding {
        return EvTabTextTimeBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTimeline()
    }

    fun initTimeline() {
        binding.timelineView.setTemplateTime(1000)
        // clear frames
        binding.timelineView.clearFrames()
        loadMedia()

        // Handle positions are fractions of duration: for example, startTime 2000 with duration
        // 10000 gives 0.2. A duration of 0 makes this float division yield NaN or Infinity.
        binding.timelineView.leftProgress = startTime.toFloat() / duration
        binding.timelineView.rightProgress = endTime.toFloat() / duration
        sticker?.updateTime(0f, 1f, duration)
        binding.timelineView.setOnProgressChangeListener(object : CustomVideoTimelineView.OnProgressChangeListener {
            override fun onProgressChanged2(isDragging: Boolean, time: Long, curpos: Long) {
                binding.timelineView.invalidate()
            }

            override fun onDragStart(isDragged: Boolean) {
                listener?.onPlayerReady()
            }

            override fun onDragEnd(isDragged: Boolean) {
                listener?.onPlayerEnd()
            }
        })
    }

    private fun loadMedia() {
        // Frames are cleared again only when there is media to load. When both are set, the video
        // takes precedence over imagePaths.
        if (video != null || imagePaths != null) {
            binding.timelineView.clearFrames()
        }

        if (video != null) {
            binding.timelineView.setVideoUri(context, video!!.path, Uri.fromFile(File(video!!.path!!)))
        } else if (imagePaths != null) {
            binding.timelineView.setFileList(imagePaths!!, duration)
        }
    }

    /**
     * Writes the current handle fractions back to the sticker as times within duration. With no
     * sticker, nothing changes.
     */
    fun applyTrim() {
        if (sticker != null) {
            sticker?.updateTime(binding.timelineView.leftProgress, binding.timelineView.rightProgress, duration)
        }
    }
}
