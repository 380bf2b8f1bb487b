/*
 * Shows one kind of overlay, either stickers or text as chosen by stickerType, listing the
 * matching XSticker entries from the shared StickerStore in a horizontal list and showing the
 * selected entry's start and end on a read-only timeline. newInstance sets the type, the starting
 * selection and the listener before the view exists. Media passed to setMedia before the view is
 * created is loaded by initViews, and later changes need updateTimelineMedia. The add, edit and
 * delete buttons hand the work to the StickerListener, and the host then calls onStickerChanged,
 * onStickerRemoved or onStickerChanged2 to rebuild the list or selection. A selection is matched
 * by the identity of its BaseSticker, not by its list position.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import app.background.StickerListener
import app.background.StickerTextAdapter
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MediaFragment
import com.bs.tech.hsticker.BaseSticker
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.bean.XSticker
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.EvControlStickerBinding
import app.editor.StickerStore
import app.media.DebugLog
import app.sticker2.TextSticker
import toast.ToastUtils
import java.io.File

class OverlayEditFragment : MediaFragment<EvControlStickerBinding>(), View.OnClickListener {
    /**
     * Decides which store entries are listed, the add button's icon and label, and the toast
     * wording; only newInstance sets it.
     */
    @XSticker.XStickerType
    var stickerType = 0
        private set
    private var listener: StickerListener? = null
    /**
     * Seeded by newInstance so that reloadStickers can select it again once the view exists; null
     * means nothing is selected and both timeline handles sit at 0.
     */
    private var selectedSticker: XSticker? = null
    var startTime: Long = 0
        private set
    private var video: Video? = null
    private var paths: List<String>? = null
    private lateinit var mAdapter: StickerTextAdapter
    /**
     * Filtered store entries, refilled in place by reloadStickers; the positions reported by
     * adapter clicks index into this list.
     */
    private val stickers = ArrayList<XSticker>()

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            // Only asks the listener to start adding an overlay of this panel's type; nothing is
            // added here.
            R.id.btn_add -> {
                this.listener?.onStickerTypeChanged(this.stickerType)
                return
            }
            // Delete needs a selection; the listener performs the removal, and this panel only
            // refreshes its adapter.
            R.id.btn_delete -> {
                val sticker = this.selectedSticker
                if (sticker == null) {
                    showSelectToast()
                    return
                }
                this.listener?.onStickerRemoved(sticker)
                this.mAdapter.notifyDataSetChanged()
                return
            }
            R.id.btn_edit -> {
                if (this.selectedSticker == null) {
                    showSelectToast()
                    return
                }
                // The null check just above guards the non-null assertion.
                this.listener?.onStickerSelected(this.selectedSticker!!)
                return
            }
            else -> return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TooltipUtil.setCloseTooltip(this.binding.btnBack)
        // Must come before reloadStickers, because reloadStickers and selectSticker use the
        // lateinit mAdapter that initViews creates.
        initViews()
        reloadStickers()
    }

    fun initViews() {
        // Disabled so the timeline only displays a range; the range drawn first is that of the
        // sticker passed to newInstance.
        this.binding.timelineView.apply {
            isEnabled = false
            setTemplateTime(1000L)
            updateTimelineMedia()
            updateTimelineForSticker(selectedSticker)
        }
        // On a tap, position i picks the entry from stickers, moves the timeline handles to it and
        // passes its BaseSticker and position to the listener.
        this.mAdapter = StickerTextAdapter(context,stickers, stickerType) { i: Int ->
            this.selectedSticker = this.stickers[i]
            updateTimelineForSticker(this.selectedSticker)
            val stickerListener = this.listener
            if (stickerListener != null) {
                stickerListener.onStickerAction(this.selectedSticker?.sticker, i)
            }
        }
        this.binding.recyclerView.adapter = this.mAdapter
        // Orientation 0 is LinearLayoutManager's horizontal value.
        this.binding.recyclerView.layoutManager = LinearLayoutManager(context, 0, false)
        // TYPE_OTHER matches neither branch, so the add button keeps its layout defaults.
        when (this.stickerType) {
            TYPE_STICKER -> {
                this.binding.icAdd.setImageResource(R.drawable.ic_add_sticker_v2)
                this.binding.tvAdd.text =getString(R.string.add_sticker)
            }
            TYPE_TEXT -> {
                this.binding.icAdd.setImageResource(R.drawable.ic_add_text_v2)
                this.binding.tvAdd.text =getString(R.string.add_text)
            }
        }
        this.binding.btnAdd.setOnClickListener(this)
        this.binding.btnEdit.setOnClickListener(this)
        this.binding.btnDelete.setOnClickListener(this)
        this.binding.btnBack.setOnClickListener(
            {
                this.closeMusicPicker()
            }
        )
    }

    fun updateTimelineMedia() {
        // Does nothing until setMedia has supplied media; a video wins over a path list, and a
        // path list starts at startTime.
        if (video == null && this.paths == null) {
            return
        }
        this.binding.timelineView.clearFrames()
        val video = this.video
        if (video != null) {
            this.binding.timelineView.setVideoUri(context, video.path, Uri.fromFile(File(video.path)))
        } else if (this.paths != null) {
            this.binding.timelineView.setFileList(this.paths, this.startTime)
        }
    }

    /**
     * With a sticker, logs its times and puts the handles at its startTime and endTime, so
     * startTime 0.2 and endTime 0.5 give handles at 0.2 and 0.5; with null, both handles go to 0.
     */
    private fun updateTimelineForSticker(sticker: XSticker?) {
        if (sticker != null) {
            val builder = StringBuilder()
            builder.append("zzzz updateTimelineViewByXSticker text=")
            var textSticker: TextSticker? = null
            val stickerLocal = sticker.sticker
            if (stickerLocal is TextSticker) {
                textSticker = stickerLocal
            }
            DebugLog.log(
                builder.append(textSticker?.text).append("\nstartTime=").append(sticker.startTime).append(
                    "\nendTime="
                ).append(sticker.endTime).append("\nlongStart=").append(sticker.longStartTime).append("\nlongEnd=").append(sticker.longEndTime).toString()
            )
            this.binding.timelineView.setLeftProgress(sticker.startTime)
            this.binding.timelineView.setRightProgress(sticker.endTime)
            return
        }
        this.binding.timelineView.setLeftProgress(0.0f)
        this.binding.timelineView.setRightProgress(0.0f)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reloadStickers() {
        // Keeps store order, filtered by type; for example store entries [A text, B sticker, C
        // text] on the text panel give [A, C].
        this.stickers.clear()
        for (sticker in StickerStore.getInstance().stickers) {
            if (this.stickerType == sticker.type) {
                this.stickers.add(sticker)
            }
        }
        var baseSticker: BaseSticker? = null
        val sticker2 = this.selectedSticker
        if (sticker2 != null) {
            baseSticker = sticker2.sticker
        }
        // Selects the previous selection again by identity; if it is no longer listed, the loop in
        // selectSticker finds no match and leaves the selection as it was.
        selectSticker(baseSticker)
        this.mAdapter.notifyDataSetChanged()
    }

    fun setMedia(video: Video?=null, paths: List<String>?=null, startTime: Long) {
        this.startTime = startTime
        this.video = video
        this.paths = paths
    }

    /**
     * Uses reference equality (===), so only the same BaseSticker object matches; with list [A,
     * C], selecting C sets adapter position 1.
     */
    fun selectSticker(stickerSelected: BaseSticker?) {
        if (stickerSelected == null) {
            this.selectedSticker = null
            this.mAdapter.setSelectedPosition(-1)
            updateTimelineForSticker(this.selectedSticker)
            return
        }
        val max = stickers.size
        for (i in 0 until max) {
            if (this.stickers[i].sticker === stickerSelected) {
                this.selectedSticker = this.stickers[i]
                this.mAdapter.setSelectedPosition(i)
                updateTimelineForSticker(this.selectedSticker)
                return
            }
        }
    }

    fun showSelectToast() {
        ToastUtils.cancel()
        // Any other type shows no message.
        when (this.stickerType) {
            TYPE_TEXT -> ToastUtils.show(context, R.string.you_must_select_text_to_take_this_action)
            TYPE_STICKER -> ToastUtils.show(context, R.string.you_must_select_sticker_to_take_this_action)
            else -> {
            }
        }
    }

    /**
     * Rebuilds the list first, so a sticker just added to the store can be found and selected.
     */
    fun onStickerChanged(stickerSelected: BaseSticker?) {
        reloadStickers()
        selectSticker(stickerSelected)
    }

    /**
     * After the list is rebuilt the selection is cleared, which resets both timeline handles to 0.
     */
    fun onStickerRemoved(stickerSelected: BaseSticker?) {
        reloadStickers()
        selectSticker(null)
    }

    fun clearState() {
    }

    /** The selection on the sticker view changed (null: nothing selected). */
    fun onStickerChanged2(stickerSelected: BaseSticker?) {
        selectSticker(stickerSelected)
    }

    /** The editor's video, whose frames the timeline shows from its start. */
    fun updateStickers(video: Video?, duration: Long) {
        // Clears any path list and puts the timeline start at 0.
        setMedia(video, null, 0L)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EvControlStickerBinding {
        return EvControlStickerBinding.inflate(inflater)
    }


    companion object {
        /**
         * These values are compared with stickerType and with each XSticker's type.
         */
        const val TYPE_OTHER = 2
        const val TYPE_STICKER = 0
        const val TYPE_TEXT = 1

        @JvmStatic
        fun newInstance(sticker: XSticker?, @XSticker.XStickerType stickerType: Int, listener: StickerListener?): OverlayEditFragment {
            val controlStickerFragment = OverlayEditFragment()
            controlStickerFragment.selectedSticker = sticker
            controlStickerFragment.stickerType = stickerType
            controlStickerFragment.listener = listener
            return controlStickerFragment
        }
    }

    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class StickerType

    /** What happened to a sticker: 0 changed, 1 removed, 2 selection changed. */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class StickerAction
}
