/*
 * Lets the user pick a time range for a sticker on a timeline built from either a single video or
 * a list of source files. On setup, the sticker's current range is captured and shown as left and
 * right fractions of duration. The sticker is then widened to cover the whole timeline while
 * editing. Apply checks the selected length and reports the new fractions through onRangeChanged,
 * while cancel writes the captured range back into the sticker and calls onCancel. The start and
 * end of a timeline drag are forwarded as onPlayerReady and onPlayerEnd.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.MediaFragment
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.bean.XSticker
import com.dallavan.musicvideomaker.view.CustomVideoTimelineView
import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.EvEditTimeStickerBinding
import app.videoplayer.PlayerCallback
import toast.ToastUtils
import java.io.File
import kotlin.math.roundToLong

class VideoTrimFragment : MediaFragment<EvEditTimeStickerBinding>(), View.OnClickListener {
    var duration: Long = 0
    /**
     * Lazy, so the value is captured on its first read in initTimeline, before the sticker is
     * reset to the full span; commitTrimAndCancel relies on this to restore the original range.
     */
    private val startTime: Long by lazy { sticker!!.longStartTime }
    private val endTime: Long by lazy { sticker!!.longEndTime }
    private val timelineView: TemplateVideoTimelineView by lazy {
        binding.root.findViewById<View>(R.id.cs_timeline_view) as TemplateVideoTimelineView
    }
    @ResourceId
    private var sourceType: Int = 0
    private var sticker: XSticker? = null
    private var listener: TrimListener? = null
    private var video: Video? = null
    private var sourcePaths: List<String> = arrayListOf()

    interface TrimListener : PlayerCallback {
        fun onRangeChanged(left: Float, right: Float)
        fun onCancel()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> commitTrimAndCancel()
            R.id.btn_apply -> {
                // Rejects a selection whose play time rounds below 1000: for example, 999.4 rounds
                // to 999 and is refused, while 999.6 becomes 1000 and passes.
                if (timelineView.playTime.roundToLong() < 1000L) {
                    ToastUtils.cancel()
                    ToastUtils.show(context, R.string.duration_must_be_greater_than_zero)
                    return
                }
                timelineView.updateProgress()
                val left: Float = timelineView.leftProgress
                val right: Float = timelineView.rightProgress
                listener?.onRangeChanged(left, right);
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a sticker and its inner sticker there is nothing to trim, so no buttons are
        // bound and the listener is told to cancel at once.
        if (sticker != null && sticker!!.sticker != null) {
            bindClickListeners(view)
            initTimeline(view)
            return
        }
        listener?.onCancel();
    }

    private fun initTimeline(view: View) {
        timelineView.setTemplateTime(1000L)
        timelineView.clearFrames()
        // The video is used only when no source paths were given. newInstanceFromVideo leaves
        // sourcePaths empty, so it takes the URI branch, while newInstanceFromPaths sets no video
        // and always reaches setFileList.
        if (sourcePaths.isEmpty() && video != null) timelineView.setVideoUri(
            context,
            video!!.path,
            Uri.fromFile(File(video!!.path))
        )
        else timelineView.setFileList(sourcePaths, duration)
        // Converts the times to fractions of duration, e.g. a start of 2000 and an end of 5000 out
        // of 10000 give 0.2 and 0.5; reading startTime and endTime here fixes their lazy values.
        timelineView.leftProgress = (startTime.toFloat() / duration)
        timelineView.rightProgress = (endTime.toFloat() / duration)
        timelineView.setOnProgressChangeListener(object : CustomVideoTimelineView.OnProgressChangeListener {
            override fun onProgressChanged2(dragging: Boolean, startNanos: Long, endNanos: Long) {}
            override fun onDragStart(dragging: Boolean) {
                listener?.onPlayerReady();
            }

            override fun onDragEnd(dragging: Boolean) {
                listener?.onPlayerEnd();
            }
        })
        // While trimming the sticker spans the whole timeline; the original range is restored on cancel
        sticker?.longStartTime = 0L
        sticker?.longEndTime = duration
        sticker?.startTime = 0f
        sticker?.endTime = 1f
    }

    private fun bindClickListeners(view: View) {
        binding.btnCancel.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
    }

    /**
     * Restores the range captured on setup and undoes the full-span reset from initTimeline; for
     * example, 2000 and 5000 out of 10000 become the fractions 0.2 and 0.5 again.
     */
    fun commitTrimAndCancel() {
        sticker?.longStartTime = startTime
        sticker?.longEndTime = endTime
        sticker?.endTime = endTime.toFloat() / duration.toFloat()
        sticker?.startTime = startTime.toFloat() / duration.toFloat()
        this.listener?.onCancel();
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class ResourceId


    companion object {
        const val MODE_START: Int = 0
        const val MODE_END: Int = 1

        /**
         * The duration is passed in explicitly and is divided against the sticker's long times, so
         * both must use the same unit.
         */
        fun newInstanceFromPaths(
            @ResourceId sourceType: Int,
            sticker: XSticker?,
            duration: Long,
            sourcePaths: List<String>,
            listener: TrimListener? = null
        ): VideoTrimFragment {
            val fm = VideoTrimFragment()
            fm!!.sourceType = sourceType
            fm.duration = duration
            fm.sourcePaths = sourcePaths
            fm.sticker = sticker
            fm.listener = listener
            return fm
        }

        /**
         * Takes the duration from the video and leaves sourcePaths empty.
         */
        fun newInstanceFromVideo(
            @ResourceId sourceType: Int, sticker: XSticker?, video: Video, listener: TrimListener? = null
        ): VideoTrimFragment {
            val fm = VideoTrimFragment()
            fm!!.sourceType = sourceType
            fm.duration = video.duration
            fm.video = video
            fm.sticker = sticker
            fm.listener = listener
            return fm
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): EvEditTimeStickerBinding {
        return EvEditTimeStickerBinding.inflate(inflater)
    }
}
