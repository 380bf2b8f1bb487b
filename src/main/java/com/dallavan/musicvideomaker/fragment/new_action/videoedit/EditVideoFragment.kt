/*
 * Runs a video edit screen. An ExoPlayer decodes the chosen video and draws it through a
 * GPUPlayerView, which applies fill mode, ratio, GL effect, filter and background live, while an
 * ExoAudioPlayer plays an optional music clip beside it. Each sticker and text item is held twice:
 * in the StickerStore singleton, which keeps its time range, and in binding.stickerView, which
 * draws it; every progress update hides or shows each one for the current playhead. Edits happen
 * in child fragments opened into fixed containers, which call back through the listener interfaces
 * this class implements. Paid choices add ids to a pending list that shows a VIP bar and blocks
 * export. Export copies the stickers into the VideoEditor singleton scaled to output pixels,
 * releases the preview player and rebuilds it when the export screen calls back.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import app.adapter.ViewControlAdapter as ControlAdapter
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseDetailFragment
import app.gallery.Refreshable
import com.bs.tech.hsticker.BaseSticker
import com.bs.tech.hsticker.ScaleIconEvent
import com.bs.tech.hsticker.StickerView
import com.bs.tech.hsticker.text.ColorItem
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.bean.MainStickerModel
import com.dallavan.musicvideomaker.bean.Music
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.bean.XSticker
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.AnimatorUtil
import com.dallavan.musicvideomaker.common.util.BitmapUtils
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.StringUtils
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity
import cache.BitmapCache
import com.soltara.gl.srv.BaseExportService
import com.daasuu.gpuv.composer.FillMode
import com.daasuu.gpuv.player.GPUPlayerView
import com.daasuu.gpuv.player.ScaleUtils
import com.daasuu.gpuv.player.VideoRatio
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import com.google.gson.Gson
import com.music.slideshow.videoeditor.videomaker.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import androidx.core.content.ContextCompat
import app.background.ActionCallback
import app.background.effectControls
import control.EffectLocks
import app.background.ItemActionListener
import app.background.StickerListener
import app.media.DebugLog
import ui.dialog.ExitConfirmDialog
import gpuv.utils.GSEffectUtils
import app.video.VideoEditor
import app.video.OutputSizeCalculator
import app.video.VideoEditorExportAttrib
import app.thumbs.BitmapEffects
import app.thumbs.FilterItem2
import app.editor.TextDataLoader
import app.background.EffectLabels
import story.filter.StoryFilterUtils
import app.editor.ExportResolution
import app.editor.StickerStore
import app.background2.BackgroundComposer
import app.background2.MediaClip
import app.sticker.util.GradientHelper
import app.player2.ExoAudioPlayer
import app.player2.MediaSources
import app.sticker2.DeleteIconEvent
import app.sticker2.FlipIconEvent
import app.sticker2.DrawableSticker
import app.sticker2.StickerIcon
import app.sticker2.TextSticker
import com.dallavan.musicvideomaker.common.util.FileDeleter
import toast.ToastUtils
import app.ui.binding.EvProjectEditVideoBinding
import viewmodel.EditViewModel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt

class EditVideoFragment :
    BaseDetailFragment<EvProjectEditVideoBinding>(),
    StickerListener, ActionCallback, VideoEditListener,
    Player.Listener, ItemActionListener {

    /**
     * Music clip attached to audioPlayer, or null when there is no music. The play, pause, seek
     * and export paths check it before touching audioPlayer. changeMusic sets it, and exportVideo
     * stores the music volume in its scaleX.
     */
    var audioClip: MediaClip? = null
    /**
     * Background last applied through onEffect. exportVideo copies it into the export attributes
     * so the output matches the preview.
     */
    var background: BackgroundComposer = BackgroundComposer(BackgroundComposer.BackgroundMode.NONE)
    val viewModel: EditViewModel by activityViewModels()

    /**
     * Set by initViewControl, which runs in a post after the view is laid out.
     * onControlTabSelected uses it, and that method is reached from this adapter's own click
     * callback, so the field exists by then.
     */
    private lateinit var viewControlAdapter: ControlAdapter

    var playerView: GPUPlayerView? = null

    /**
     * True while the user drags the seek bar. onProgressUpdate returns early while it is set, so
     * the playback loop does not pull the thumb back under the finger.
     */
    val trackingTouch = AtomicBoolean(false)

    /**
     * Mirrors whether layoutTop is on screen. The compareAndSet calls in showTopLayout and
     * hideTopLayout use it so each slide animation starts only on a real change of state.
     */
    private val topLayoutVisible = AtomicBoolean(true)
    var ratio: VideoRatio = VideoRatio.RATIO_1_1
    /**
     * Held in an AtomicReference because the same reference object is handed to FillModeAdapter in
     * initViewControl, so the adapter and this class read one current value.
     */
    var fillMode: AtomicReference<FillMode> =
        AtomicReference(FillMode.PRESERVE_ASPECT_FIT)

    var exoPlayer: ExoPlayer? = null

    /**
     * Index of the export quality, one of the RESOLUTION_ constants. It starts at 720, is changed
     * by the resolution balloon, and is read when export starts.
     */
    private val resolution: AtomicInteger = AtomicInteger(RESOLUTION_720)

    var effect: GSEffectUtils.FilterType = GSEffectUtils.FilterType.NONE

    /**
     * Shared reference handed to the filter panel. After export, the rebuilt player view reapplies
     * it.
     */
    var filter: AtomicReference<FilterItem2> =
        AtomicReference(FilterItem2.NOFILTER)

    /**
     * StickerStore entry of the sticker being edited. The trim, text and overlay panels are built
     * from it, and the sticker listener, dialogs and callbacks below reassign it.
     */
    private var selectedSticker: XSticker? = null
    private var deleteIcon: StickerIcon? = null
    private var flipIcon: StickerIcon? = null
    private var scaleIcon: StickerIcon? = null
    private var deleteTextIcon: StickerIcon? = null

    /**
     * Both views are looked up on first access, so they must not be read before the binding
     * exists. updateDurationText writes the same formatted duration into both.
     */
    val durationView: TextView by lazy {
        binding.root.findViewById<View>(R.id.template_duration) as TextView
    }
    val timeView: TextView by lazy {
        binding.root.findViewById<View>(R.id.template_time) as TextView
    }

    /**
     * Created on first use with requireContext, so the first access must happen while the fragment
     * is attached. Unlike the video player it is not rebuilt with the view.
     */
    val audioPlayer: ExoAudioPlayer by lazy { ExoAudioPlayer(requireContext(), null, 1) }

    /**
     * Ids of choices that need VIP. Each id appears at most once because addRequiredVip checks
     * first. The VIP bar stays up while any id is pending.
     */
    private val pendingVipTabs: MutableList<Int> = ArrayList()

    /**
     * True while the VIP bar is visible. onExportClick reads it to refuse export, and showVipPanel
     * and hideRequiredVip flip it with compareAndSet so visibility changes only once per
     * transition.
     */
    private val requiredVipShowing = AtomicBoolean(false)

    /**
     * Receives gesture events from binding.stickerView once initStickerIcons registers it. Only
     * delete, add and click change any state here.
     */
    private val stickerListener: StickerView.StickerEventListener = object : StickerView.StickerEventListener {
        override fun onStickerDeleted(sticker: BaseSticker, targetIndex: Int) {
            // The store entry is removed first so that notifyStickerFragments, through countType,
            // sees the reduced count and can close the overlay panel when the last sticker of that
            // type is gone.
            StickerStore.getInstance().removeBySticker(sticker)
            detachChildPanels()
            if (isControlStickerShown(
                    childFragmentManager,
                    OverlayEditFragment::class.java
                )
            ) {
                // With the overlay panel open its list drops the sticker (action 1). Otherwise the
                // top bar returns, since no panel covers it.
                notifyStickerFragments(1, sticker)
            } else {
                showTopLayout()
            }
            hideStickerFragment(true)
        }

        override fun onStickerAdded(sticker: BaseSticker) {
            // Drawable stickers get delete, scale and flip handles; text stickers get a separate
            // delete icon and scale, with no flip.
            binding.stickerView.setIconVisible(true)
            if (sticker is DrawableSticker) {
                binding.stickerView.setIcons(
                    listOf(
                        deleteIcon,
                        scaleIcon,
                        flipIcon
                    )
                )
            } else if (sticker is TextSticker) {
                binding.stickerView.setIcons(
                    listOf(
                        deleteTextIcon,
                        scaleIcon
                    )
                )
            }
        }

        override fun onStickerClicked(sticker: BaseSticker) {
            // Playback stops first so the sticker holds still while it is being edited.
            pausePlayback()
            // While a trim or text panel is open, a click does not change the selection. A clicked
            // text sticker only refreshes the text panel's child fragments.
            if (hasOpenPanel()) {
                if (sticker is TextSticker) {
                    updateTextStickers(sticker)
                }
                return
            }
            // 0 marks a drawable and 1 marks text. These are the type values showStickerPanel and
            // OverlayEditFragment use.
            var stickerType = 0
            if (sticker is DrawableSticker) {
                binding.stickerView.setIconVisible(true)
                binding.stickerView.setIcons(
                    listOf(
                        deleteIcon,
                        scaleIcon,
                        flipIcon
                    )
                )
            } else if (sticker is TextSticker) {
                binding.stickerView.setIconVisible(true)
                binding.stickerView.setIcons(
                    listOf(
                        deleteTextIcon,
                        scaleIcon
                    )
                )
                stickerType = 1
            }
            selectedSticker = StickerStore.getInstance().findSticker(sticker)
            if (isControlStickerShown(
                    childFragmentManager,
                    OverlayEditFragment::class.java,
                )
            ) {
                val stickerFragment = findFragmentOfClass(childFragmentManager, OverlayEditFragment::class.java)
                (stickerFragment as? OverlayEditFragment)?.let {
                    // If the open overlay panel shows the other sticker type, it is closed without
                    // bringing back the top bar and reopened for this type with backClicked false.
                    // If the type matches, the panel is only told about the new selection (action
                    // 2).
                    if (it.stickerType != stickerType) {
                        hideControlSticker(false)
                        showStickerPanel(selectedSticker, stickerType, false)
                    } else {
                        notifyStickerFragments(2, sticker)
                    }
                }
            } else {
                showStickerPanel(selectedSticker, stickerType)
            }
        }

        // The remaining gesture events are received but need no handling here.
        override fun onStickerTouched(sticker: BaseSticker) {
        }

        override fun onStickerDragFinished(sticker: BaseSticker) {
        }

        override fun onStickerFlipped(sticker: BaseSticker, direction: Int) {
        }

        override fun onStickerDoubleTapped(sticker: BaseSticker) {
        }

        override fun onStickerZoomFinished(sticker: BaseSticker) {
        }
    }

    /**
     * Last video volume before muting. getValueFor restores it on unmute, setValueFor records each
     * slider value, and createPlayer applies it to every new ExoPlayer, so a player rebuilt after
     * export keeps the same level.
     */
    private var previousVolume: Float = 1.0f

    companion object {
        /**
         * The values are indexes passed to setResolution and ExportResolution.qualityLabel.
         * exportVideo compares its quality with 2, the value of RESOLUTION_1080.
         */
        private const val RESOLUTION_480 = 0
        private const val RESOLUTION_720 = 1
        private const val RESOLUTION_1080 = 2

        @JvmStatic
        fun newInstance(
            video: Video, callback: Refreshable? = null
        ): EditVideoFragment {
            // The video and callback are stored before the fragment is shown.
            // BaseExportService.idleFlag is set to true on every creation, and exportVideo later
            // refuses to start while that flag is false.
            val fragment = EditVideoFragment()
            fragment.setVideo(video, callback)
            BaseExportService.idleFlag.set(true)
            return fragment
        }
    }

    /**
     * Called from onViewCreated after the binding exists. It fills the time labels and play
     * button, then wires every top-bar control to its handler.
     */
    private fun setupControls() {
        setResolution(resolution.get())

        updateDurationText()
        updateTotalTime()
        updateCurrentTime(0L)

        updatePlayButton(true)

        binding.tvRatio.text = ScaleUtils.getRatioName(ratio)
        // The seek bar works in units of getProgressScale, not milliseconds. onProgressChanged and
        // onStopTrackingTouch convert between the two.
        binding.seekBarProgress.max = getProgressScale()
        binding.seekBarProgress.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                    if (fromUser && seekBar != null) {
                        // The preview label follows the finger without seeking yet. With a 12000
                        // ms video and a max of 1000, progress 250 gives 12000 * 250 / 1000 = 3000
                        // ms. Long arithmetic multiplies before dividing, so the value is not
                        // truncated early.
                        val currentTime =
                            getVideoDuration() * seekBar.progress.toLong() / seekBar.max
                        updateCurrentTime(currentTime)
                        updateStickerVisibility(currentTime)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // The seeking overlay is shown and trackingTouch is set, so progress callbacks
                    // stop moving the bar during the drag.
                    showSeekingView()
                    trackingTouch.set(true)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    hideSeekingView()
                    if (seekBar != null) {
                        // The player seeks only once, on release. The float math rounds to the
                        // nearest millisecond instead of truncating.
                        val endPos =
                            (getVideoDuration() * 1f * seekBar.progress / seekBar.max).roundToLong()
                        seekTo(endPos)

                        audioClip?.let {
                            // The music is matched to the video position modulo the clip length.
                            // For a clip from 2000 to 7000 ms (5000 ms long) and a seek to 12000,
                            // the music goes to 2000. A seek to 0 gives 0, which coerceAtLeast
                            // raises to 1. This step relies on the clip having a non-zero length.
                            val clipDuration = it.endTime - it.startTime
                            val clipPos = endPos
                                .mod(clipDuration) // wrap around if needed
                                .coerceAtLeast(1L) // at least start after 1st ms

                            audioPlayer.seek(clipPos)
                        }
                    }
                    // Cleared only after both seeks, so the next progress update reads the new
                    // position.
                    trackingTouch.set(false)
                }
            }
        )
        binding.tvRatio.setOnClickListener { showRatioPicker() }
        binding.btnSave.setOnClickListener { onExportClick() }
        binding.btnBack.setOnClickListener { handleBack() }
        binding.btnPlayPause.setOnClickListener { togglePlayback() }
        binding.joinVipBinding.root.setOnClickListener { v -> onVipClick(v) }
        binding.tvResolution.setOnClickListener {
            showResolutionBalloon()
        }
    }

    private fun onVipClick(view: View) {
        // Nothing happens once the fragment is detached, because the purchase screen needs a
        // context.
        val context = this.context ?: return
        InAppPurchaseActivity.launch(context)
        AnalyticsTracker.logEvent("required_vip_clicked")
    }

    private fun shakeVipButton() {
        // Rotates ±2 degrees about the centre. At 50 ms per pass with REVERSE and repeatCount 2,
        // the wiggle runs three passes, 150 ms in all. clearAnimation stops a previous shake so
        // rapid taps restart it instead of stacking.
        val shake = RotateAnimation(
            -2f, 2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            repeatMode = Animation.REVERSE
            repeatCount = 2
            duration = 50L
        }
        binding.joinVipBinding.root.clearAnimation()
        binding.joinVipBinding.root.startAnimation(shake)
    }

    fun setResolution(selectedRes: Int) {
        // The index is stored and the label text is taken from ExportResolution for the same
        // index, so the two stay in step.
        resolution.set(selectedRes)
        binding.tvResolution.text =
            ExportResolution.qualityLabel(selectedRes)
    }

    override fun onItemSelected(position: Int) {
    }

    override fun onItemRemoved(position: Int) {
    }

    private fun updateDurationText() {
        val formatted = DurationFormatter.formatTime(getVideoDuration())
        durationView.text = formatted
        timeView.text = formatted
    }

    /**
     * Rounds the video length to whole seconds, and every time label, seek computation and sticker
     * time range uses this rounded value. For example, 12345 ms gives 12.345, which rounds to 12
     * and returns 12000. 12500 ms rounds up to 13000. With no video the base class value is used.
     */
    override fun getVideoDuration(): Long {
        val video = video
        if (video != null) {
            return (video.duration.toFloat() / 1000).roundToLong() * 1000L
        }
        return super.getVideoDuration()
    }

    private fun showVipPanel(type: Int) {
        // The id is recorded even when the bar is already up, so the bar stays until every pending
        // id is removed.
        addRequiredVip(type)
        if (requiredVipShowing.compareAndSet(false, true)) {
            binding.joinVipBinding.root.visibility = View.VISIBLE
        }
        AnalyticsTracker.logEvent("show_required_vip", type)
    }

    private fun hideRequiredVip(type: Int) {
        removeRequiredVip(type)
        // The bar hides only when no id is pending, requiredVipPinned is false, and the bar is
        // currently shown. Called with -1, which is never added to the list, it only attempts the
        // hide.
        if (pendingVipTabs.size == 0 && !requiredVipPinned && requiredVipShowing.compareAndSet(true, false)) {
            binding.joinVipBinding.root.visibility = View.GONE
        }
        AnalyticsTracker.logEvent("hide_required_vip", type)
    }

    private fun isRequiredVipShowing(): Boolean {
        return requiredVipShowing.get()
    }

    /**
     * True when a trim panel or text edit panel is attached. Sticker clicks and
     * hideStickerFragment(false) use it so they do not disturb an edit in progress.
     */
    private fun hasOpenPanel(): Boolean {
        for (fragment in childFragmentManager.fragments) {
            if ((fragment is VideoTrimFragment || fragment is TextStickerEditFragment) && fragment.isAdded) {
                return true
            }
        }
        return false
    }

    private fun removeRequiredVip(type: Int) {
        // On a MutableList<Int>, Kotlin's remove takes the element, so this removes the id by
        // value, not by position.
        if (pendingVipTabs.contains(type)) pendingVipTabs.remove(type)
    }

    private fun notifyStickerFragments(@OverlayEditFragment.StickerAction action: Int, extra: BaseSticker?) {
        // If the store has no more stickers of the same type as extra, the overlay panel closes
        // instead of being updated. With a null extra this check is skipped and every overlay
        // panel is notified.
        if (extra != null && StickerStore.getInstance().countType(extra) == 0) {
            hideControlSticker()
            return
        }

        for (fragment in childFragmentManager.fragments) {
            if (fragment !is OverlayEditFragment) continue
            // Action 0 reports a change, 1 a removal and 2 a selection change, mapped to the three
            // OverlayEditFragment callbacks.
            when (action) {
                0 -> fragment.onStickerChanged(extra)
                1 -> fragment.onStickerRemoved(extra)
                2 -> fragment.onStickerChanged2(extra)
            }
        }
    }

    private fun addSticker(sticker: XSticker) {
        // The sticker is added to the store before the view so both hold it when editing starts.
        // Type 0 tells showStickerEditor this is a new sticker, so cancelling the trim panel
        // deletes it again. Text stickers do not hide the top bar here because showTextEditor
        // already did.
        StickerStore.getInstance().addSticker(sticker)
        binding.stickerView.addSticker(sticker.sticker)
        if (sticker.sticker is DrawableSticker) {
            hideTopLayout()
        }
        showStickerEditor(sticker.sticker, 0)
    }

    private fun initPager(fragment: EditVideoFragment) {
        // Runs from a post, so the fragment may have been detached in between. Setting the adapter
        // on a detached fragment is skipped.
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.viewPagerControl.adapter = VideoEditControlAdapter(fragment)
        fragment.binding.viewPagerControl.isUserInputEnabled = false
        // Keeping every page alive lets findFragmentByTagIndex find a page, such as the music
        // volume page, even when it is not on screen. Swipes are disabled, so pages change only
        // through onControlTabSelected.
        fragment.binding.viewPagerControl.offscreenPageLimit =
            VideoEditControlAdapter.tabCount - 1
    }

    private fun addRequiredVip(type: Int) {
        if (!pendingVipTabs.contains(type)) {
            pendingVipTabs.add(type)
        }
    }

    private fun initViewControl(fragment: EditVideoFragment) {
        val rvControl = fragment.binding.rvControl
        rvControl.layoutManager = LinearLayoutManager(
            fragment.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The adapter receives the shared fillMode reference and routes each tab tap to
        // onControlTabSelected with its index.
        fragment.viewControlAdapter = FillModeAdapter(
            fragment.requireContext(),
            fragment.fillMode,
            effectControls,
            true
        ) { _, index: Int -> fragment.onControlTabSelected(index) }
        fragment.binding.rvControl.adapter = fragment.viewControlAdapter
    }

    private fun hideStickerFragment(remove: Boolean) {
        // remove=false leaves the selection alone while a trim or text panel is open. Otherwise
        // the view deselects (-1), selectedSticker clears, and the overlay panels learn there is
        // no selection.
        if (!remove && hasOpenPanel()) {
            return
        }
        binding.stickerView.setSelectedSticker(-1)
        selectedSticker = null
        notifyStickerFragments(2, null)
    }

    open fun initPlayer(ctx: Context) {
        // The player must exist before the view is bound to it, so createPlayer runs first. The
        // view is then attached to the container and the video starts playing as soon as it is
        // prepared. With no video loaded, an empty player is left attached.
        playerView = GPUPlayerView(ctx)
        createPlayer()
        playerView?.let {
            it.setSimpleExoPlayer(exoPlayer)
            it.setFillMode(fillMode.get())
            attachPlayerView(it)
        }

        video?.let {
            exoPlayer?.setMediaSource(
                MediaSources.createPathMediaSource(it.path)
            )
            exoPlayer?.prepare()
            exoPlayer?.playWhenReady = true
            DebugLog.log("dwww play yyyyyyyyy ")
        }
    }

    fun updateStickerVisibility(
        currentPosition: Long,
    ) {
        // Returns at once when the store is empty, so a sticker-free video skips the loop on every
        // progress tick.
        if (StickerStore.getInstance().size() == 0) return

        var needsInvalidate = false

        for (sticker in StickerStore.getInstance().stickers) {
            val baseSticker = sticker.sticker
            val start = sticker.longStartTime
            val end = sticker.longEndTime

            // The end is inclusive. For a sticker from 2000 to 5000 ms, position 5000 shows it
            // (5000 < 5001) and 5001 hides it.
            val isInRange = start <= currentPosition && currentPosition < (end + 1L)

            if (isInRange) {
                // setHidden is called before the ||, so it runs for every sticker even after one
                // change is found. The view is invalidated only when some sticker actually
                // changed.
                needsInvalidate = baseSticker.setHidden(false) || needsInvalidate
            } else {
                needsInvalidate = baseSticker.setHidden(true) || needsInvalidate
            }
        }

        if (needsInvalidate) {
            binding.stickerView.invalidate()
        }
    }

    fun initStickerIcons() {
        // Two delete icons are built from the same drawable so drawable stickers and text stickers
        // each get their own instance. The numbers passed to the constructors and to setType are
        // used exactly as given.
        deleteIcon = StickerIcon(
            ContextCompat.getDrawable(
                hostContext,
                R.drawable.ic_delete_sticker_v2
            ),
            0
        )
        deleteTextIcon = StickerIcon(
            ContextCompat.getDrawable(
                hostContext,
                R.drawable.ic_delete_sticker_v2
            ),
            0
        )
        scaleIcon = StickerIcon(
            ContextCompat.getDrawable(
                hostContext,
                R.drawable.ic_scale_sticker_v2
            ),
            3
        )
        flipIcon = StickerIcon(
            ContextCompat.getDrawable(
                hostContext,
                R.drawable.ic_flip_sticker_v2
            ),
            1
        )

        deleteTextIcon?.setIconEvent(DeleteIconEvent())
        deleteIcon?.setIconEvent(DeleteIconEvent())
        scaleIcon?.setIconEvent(ScaleIconEvent())
        flipIcon?.setIconEvent(FlipIconEvent())

        deleteTextIcon?.setType(0)
        deleteIcon?.setType(1)
        scaleIcon?.setType(3)
        flipIcon?.setType(2)

        // The listener is registered only after the icons exist, because onStickerAdded and
        // onStickerClicked put them into the view's icon lists.
        binding.stickerView.setOnStickerListener(stickerListener)
    }

    fun exitEditor() {
        // The bitmap cache and sticker store are singletons, so they are cleared here or the next
        // editor would start with this session's stickers. The ad and the back callback are posted
        // so they run after the current click finishes.
        BitmapCache.getInstance().clear()
        StickerStore.getInstance().clear()
        hostView().post {
            AdUtils.showInterstitial(activity)
            editCallback()?.onBack()
        }
    }

    override fun showExitDialog() {
        // No exit dialog opens over a second one, or over any of the listed panels and dialogs;
        // handleBack closes those first.
        if (isControlStickerShown(
                childFragmentManager,
                ExitConfirmDialog::class.java,
                TextStickerEditFragment::class.java,
                TextInputDialogFragment::class.java,
                StickerDialogFragment::class.java,
                EV_ControlEditVideoFilterFragment::class.java,
                VideoTrimFragment::class.java,
            )
        ) {
            return
        }
        pausePlayback()
        val fragment = ExitConfirmDialog.newInstance(
            getString(R.string.are_you_sure_to_exit),
            getString(R.string.cancel), getString(R.string.exit)
        )
        fragment.setListener(object : ExitConfirmDialog.ExitListener {
            override fun onAccept() {
                exitEditor()
            }

            override fun onCancel() {}
        })
        fragment.show(childFragmentManager, fragment.javaClass.simpleName)
    }

    override fun onStickerSelected(xSticker: XSticker) {
        // Reached when a sticker is picked from the add dialog. A still-open overlay panel is
        // closed without restoring the top bar, and type 1 makes cancelling the trim panel go back
        // to the overlay panel instead of deleting the sticker.
        if (isControlStickerShown(childFragmentManager, OverlayEditFragment::class.java)) {
            hideControlSticker(false)
        }
        showStickerEditor(xSticker.sticker, 1)
    }

    override fun handleBack() {
        // Back closes the innermost open layer first, in the order shown, and each of those
        // branches returns. Only when none is open does it fall through to the exit dialog. Rapid
        // repeat presses are ignored.
        if (DurationFormatter.isRapidClick()) return
        when {
            isControlStickerShown(
                childFragmentManager, StickerDialogFragment::class.java
            ) -> {
                closePanel(R.id.fl_sticker)
                return
            }

            isControlStickerShown(
                childFragmentManager, VideoTrimFragment::class.java
            ) -> {
                (findFragmentOfClass(
                    childFragmentManager,
                    VideoTrimFragment::class.java
                ) as? VideoTrimFragment)
                    ?.commitTrimAndCancel()
                return
            }

            isControlStickerShown(
                childFragmentManager, MusicPickerHostFragment::class.java
            ) -> {
                (findFragmentOfClass(
                    childFragmentManager,
                    MusicPickerHostFragment::class.java
                ) as? MusicPickerHostFragment)
                    ?.closeMusicPicker()
                return
            }

            isControlStickerShown(
                childFragmentManager, TextStickerEditFragment::class.java
            ) -> {
                (findFragmentOfClass(
                    childFragmentManager,
                    TextStickerEditFragment::class.java
                ) as? TextStickerEditFragment)
                    ?.cancelEdit()
                return
            }

            isControlStickerShown(
                childFragmentManager, OverlayEditFragment::class.java
            ) -> {
                hideControlSticker()
                hideStickerFragment(true)
                return
            }

            isControlFilterShown() -> {
                closePanel(R.id.fl_control_filter)
                return
            }

            // This branch has no return, so the top bar is shown and the exit dialog follows in
            // the same press.
            binding.layoutTop.visibility == View.INVISIBLE -> {
                showTopLayout()
            }
        }

        showExitDialog()
    }

    override fun updateProgress() {
        // The position is clamped into the range 0 to duration before being reported. For example,
        // -20 gives 0, and 12050 with a 12000 duration gives 12000.
        exoPlayer?.let { player ->
            var currentPosition = player.currentPosition.toInt()
            if (currentPosition < 0) currentPosition = 0
            val duration = player.duration.toInt()
            if (currentPosition > duration) currentPosition = duration
            onProgressUpdate(currentPosition, player.duration.toInt(), player.bufferedPercentage)
        }
    }

    override fun onStickerAction(sticker: BaseSticker?, type: Int) {
        // The sticker is shown and selected even when the playhead lies outside its time range, so
        // it stays visible while being acted on.
        selectedSticker = StickerStore.getInstance().findSticker(sticker)

        sticker?.setHidden(false)
        binding.stickerView.setSelectedSticker(sticker)
    }

    fun showResolutionBalloon() {
        // Builds a drop-down with three quality rows under the resolution label. setLifecycleOwner
        // ties the balloon to this fragment so it closes with it.
        val ctx = context ?: return
        val builder = Balloon.Builder(ctx)
        builder.setLayout(R.layout.balloon_slideshow_resolution)
        builder.setArrowSize(0)
        builder.setElevation(0)
        builder.setPadding(5)
        builder.setMargin(0)
        builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        builder.setLifecycleOwner(this)

        val balloon: Balloon = builder.build()
        val contentView = balloon.getContentView()

        val res480View = contentView.findViewById<View>(R.id.res_480)
        res480View?.setOnClickListener { view ->
            showResolution480(balloon, this, view)
        }

        val res720View = contentView.findViewById<View>(R.id.res_720)
        res720View?.setOnClickListener { view ->
            showResolution720(balloon, this, view)
        }

        val res1080View = contentView.findViewById<View>(R.id.res_1080)
        res1080View?.setOnClickListener { view ->
            showResolution1080(balloon, this, view)
        }

        val iconVip = contentView.findViewById<View>(R.id.icon_vip)
        // The VIP mark on the 1080 row is shown exactly when MyApplication.isAppInForeground() is
        // false, the same condition under which showResolution1080 opens the purchase screen
        // instead.
        iconVip?.visibility = if (MyApplication.isAppInForeground()) View.GONE else View.VISIBLE
        balloon.showAlignBottom(binding.anchorBalloonResolution, 0, 0)
    }

    private fun showResolution480(balloon: Balloon, fragment: EditVideoFragment, view: View) {
        if (DurationFormatter.isRapidClick()) return
        // Each row ignores rapid repeat taps and closes the balloon after 100 ms before applying
        // its choice.
        balloon.dismissWithDelay(100L)
        fragment.setResolution(RESOLUTION_480)
    }

    private fun showResolution720(balloon: Balloon, fragment: EditVideoFragment, view: View) {
        if (DurationFormatter.isRapidClick()) return
        balloon.dismissWithDelay(100L)
        fragment.setResolution(RESOLUTION_720)
    }

    private fun showResolution1080(balloon: Balloon, fragment: EditVideoFragment, view: View) {
        if (DurationFormatter.isRapidClick()) return
        balloon.dismissWithDelay(100L)
        // 1080 is applied only when isAppInForeground() is true; otherwise the purchase screen
        // opens and the resolution stays as it was.
        if (!MyApplication.isAppInForeground()) {
            fragment.showPurchaseScreen()
        } else {
            fragment.setResolution(RESOLUTION_1080)
        }
    }

    override fun getValueFor(belong: VolumeControlFragment.VolumeBelong): Float {
        // For the video this flips mute: a muted player gets previousVolume back, otherwise the
        // current volume is saved and the player is set to 0. It returns the new volume, or 0 with
        // no player. For music it calls toggleMute with whether the volume is currently non-zero
        // and returns its result.
        return when (belong) {
            VolumeControlFragment.VolumeBelong.VIDEO_BELONG -> {
                val player = exoPlayer
                if (player != null) {
                    val isMute = player.volume == 0f
                    if (isMute) {
                        player.volume = previousVolume
                    } else {
                        previousVolume = player.volume
                        player.volume = 0f
                    }
                    return player.volume
                }
                0f
            }

            else -> {
                audioPlayer.toggleMute(audioPlayer.getVolume() != 0f)
            }
        }
    }

    override fun setOption(optionSizeIndex: Int, effectType: GSEffectUtils.FilterType) {
        // Choosing the effect that is already active does nothing. A locked effect is still
        // applied to the preview, but its VIP id stays pending, which blocks export until it is
        // removed.
        if (effectType == effect) return

        if (EffectLocks.isLocked(optionSizeIndex)) {
            showVipPanel(R.id.control_effect_id)
        } else {
            hideRequiredVip(R.id.control_effect_id)
        }

        playerView?.setGlFilter(GSEffectUtils.createFilter(effectType))
        effect = effectType
    }

    fun showFilterPanel() {
        // The panel receives the shared filter reference and this fragment as its callback.
        openPanel(
            EV_ControlEditVideoFilterFragment.newInstance(filter, this),
            R.id.fl_control_filter,
            5
        )
    }

    fun showStickerPanel(
        xSticker: XSticker?,
        @XSticker.XStickerType type: Int,
        backClicked: Boolean = true
    ) {
        // The panel gets the video and rounded duration so it can place sticker ranges on a
        // timeline. backClicked false leaves the top bar as it is, for callers that are only
        // swapping panels.
        val fragment = OverlayEditFragment.newInstance(xSticker, type, this)
        fragment.updateStickers(video, duration = getVideoDuration())
        if (backClicked) hideTopLayout()
        openPanel(fragment, R.id.fl_control_sticker, 5)
    }

    override fun cut() {
        // Opens the music picker full-frame. The local callback applies the chosen clip range,
        // removes the picker and shows an interstitial only if the fragment is still attached.
        pausePlayback()

        fun callback(musicItem: Music, start: Long, end: Long) {
            changeMusic(musicItem, start, end)
            removeFragment(R.id.frame_layout)
            if (isAdded) {
                AdUtils.showInterstitial(activity)
            }
        }

        val musicPickerHostFragment =
            MusicPickerHostFragment.newInstance(onPreview = ::callback)
        pushPicker(musicPickerHostFragment, R.id.frame_layout, 0)
        AdUtils.showInterstitial(activity)
    }

    fun showStickerEditor(
        sticker: BaseSticker,
        @VideoTrimFragment.ResourceId type: Int
    ) {
        // Moves sticker visibility to the selected sticker's start time so it is visible while its
        // panel opens.
        selectedSticker?.let { updateStickerVisibility(it.longStartTime) }

        if (sticker is DrawableSticker) {
            // Drawable stickers open the trim panel. Type 0 (from addSticker) means a new sticker
            // and type 1 (from onStickerSelected) an existing one, which decides what a cancel
            // does.
            val fragment = VideoTrimFragment.newInstanceFromVideo(
                type,
                selectedSticker,
                video!!,
                object : VideoTrimFragment.TrimListener {
                    override fun onCancel() {
                        closePanel(R.id.fl_sticker)
                        // Cancelling a new sticker removes it from the view and the store. If
                        // stickers of that kind remain, the overlay panel opens; otherwise the top
                        // bar returns. Cancelling for an existing sticker just reselects it and
                        // returns to the overlay panel.
                        if (type == 0) {
                            val currentSticker = selectedSticker
                            if (currentSticker != null) {
                                binding.stickerView.remove(currentSticker.sticker)
                                StickerStore.getInstance().removeStickerItem(currentSticker)
                                notifyStickerFragments(1, currentSticker.sticker)
                            }
                            if (StickerStore.getInstance().countVideo() > 0) {
                                showStickerPanel(selectedSticker, 0, true)
                            } else {
                                showTopLayout()
                            }
                            binding.stickerView.clearSelection()
                            hideStickerFragment(true)
                        } else {
                            selectedSticker =
                                StickerStore.getInstance().findSticker(sticker)
                            showStickerPanel(selectedSticker, 0, false)
                        }
                        updateProgress()
                    }

                    override fun onRangeChanged(fromSeconds: Float, toSeconds: Float) {
                        // The range arrives in seconds and is stored together with the rounded
                        // duration. The trim panel closes and the overlay panel opens for the same
                        // sticker.
                        selectedSticker?.updateTime(fromSeconds, toSeconds, getVideoDuration())
                        closePanel(R.id.fl_sticker)
                        binding.stickerView.clearSelection()
                        showStickerPanel(selectedSticker, 0, false)
                        updateProgress()
                    }

                    override fun onPlayerReady() {
                        this@EditVideoFragment.showSeekingView()
                    }

                    override fun onPlayerEnd() {
                        this@EditVideoFragment.hideSeekingView()
                    }
                })
            binding.stickerView.resetTouch()
            openPanel(fragment, R.id.fl_sticker, 5)
        } else if (sticker is TextSticker) {
            hideTopLayout()
            // Text stickers open the text edit panel in the overlay container. The !! calls
            // require a selected sticker and a loaded video; addSticker's callers set
            // selectedSticker before reaching here.
            val fragment = TextStickerEditFragment.createWithVideo(
                binding.stickerView,
                selectedSticker!!,
                video!!,
                object : TextStickerEditFragment.TextStickerListener() {
                    override fun onApply(currentSticker: TextSticker?) {
                        closePanel(R.id.fl_control_sticker)
                        selectedSticker =
                            StickerStore.getInstance().findSticker(currentSticker)
                        showStickerPanel(selectedSticker, 1, false)
                        // The progress refresh is posted so it runs after the panel swap has been
                        // applied.
                        binding.root.post { updateProgress() }
                    }

                    override fun onKeyboardEdit(textSticker: TextSticker?) {
                        if (textSticker != null) {
                            selectedSticker =
                                StickerStore.getInstance().findSticker(textSticker)
                            showTextEditor(selectedSticker)
                        }
                    }

                    override fun applyEdit(
                        @TextStickerEditFragment.TextStickerListener.EditType changeType: Int,
                        sticker: TextSticker?,
                        provider: TextStickerEditFragment.TextStickerListener.ValueProvider?,
                    ) {
                        super.applyEdit(changeType, sticker, provider)
                        // Only change type 16 swaps text art. The label state is read before the
                        // swap so that removing a label still gets the size check below.
                        if (changeType == 16) {
                            val art = provider?.getTextArt()
                            val isLabel: Boolean = sticker?.getTextArt() != null && sticker.getTextArt().is_label
                            // With no art, the sticker goes back to plain text coloured with the
                            // first color item.
                            if (art == null) {
                                sticker?.resetTextArt()
                                sticker?.setTextGradient(
                                    TextDataLoader.getInstance().colorItems[0] as ColorItem,
                                    0
                                )
                            } else {
                                sticker?.applyTextArt(art)
                            }

                            sticker?.rebuildLayout()

                            if ((art != null && art.is_label) || isLabel) {
                                // A label wider than half the sticker view is zoomed down to fit
                                // half of it. For example, an 800 px label in a 1000 px view gets
                                // scale 500 / 800 = 0.625. A narrower label is only placed.
                                if (sticker!!.width > binding.stickerView.width * 0.5f) {
                                    val scale: Float =
                                        binding.stickerView.width * 0.5f / sticker.width
                                    binding.stickerView.zoomSticker(sticker, scale)
                                } else {
                                    binding.stickerView.placeSticker(sticker)
                                }
                            }
                            updateTextStickers(sticker!!)
                        }
                        binding.stickerView.invalidate()
                    }

                    override fun onPlayerReady() {
                        this@EditVideoFragment.showSeekingView()
                    }

                    override fun onPlayerEnd() {
                        this@EditVideoFragment.hideSeekingView()
                    }
                })
            binding.stickerView.resetTouch()
            openPanel(fragment, R.id.fl_control_sticker, 5)
        }
    }

    fun hideControlSticker(showTop: Boolean = true) {
        // showTop false is used when another panel replaces this one straight away, so the top bar
        // does not slide in and back out.
        if (showTop) {
            showTopLayout()
        }
        closePanel(R.id.fl_control_sticker)
    }

    fun showTopLayout() {
        // Slides the bar back to its rest position over 250 ms, only when it was hidden.
        if (topLayoutVisible.compareAndSet(false, true)) {
            AnimatorUtil.translateView(
                binding.layoutTop, 0f, 0f, 250L
            )
        }
    }

    fun showRatioPicker() {
        // Rapid repeat taps and a second copy of the dialog are both ignored. The chosen ratio
        // goes to onRatio.
        if (DurationFormatter.isRapidClick()) return

        if (isControlStickerShown(
                childFragmentManager,
                RatioDialogFragment::class.java
            )
        ) {
            return
        }
        RatioDialogFragment.newInstance(ratio) { _, it: VideoRatio ->
            onRatio(0, it)
        }.show(childFragmentManager, RatioDialogFragment::class.java.simpleName)
    }

    fun detachChildPanels() {
        // Removes every trim and text edit panel. A deleted sticker therefore leaves no panel
        // still editing it.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is VideoTrimFragment) removeFragment(
                fragment
            )

            if (fragment is TextStickerEditFragment) removeFragment(
                fragment
            )
        }
    }

    fun hideTopLayout() {
        // Slides the bar up by its own height over 250 ms, only when it was showing. The height is
        // read at call time, so a bar not yet laid out moves by 0.
        if (topLayoutVisible.compareAndSet(true, false)) {
            AnimatorUtil.translateView(
                binding.layoutTop,
                0f,
                -binding.layoutTop.height.toFloat(),
                250L
            )
        }
    }

    fun showStickerAddDialog() {
        StickerDialogFragment.newInstance(this)
            .show(childFragmentManager, StickerDialogFragment::class.java.simpleName)
    }

    fun showTextEditor(xSticker: XSticker?) {
        // A second input dialog is never stacked. A null xSticker opens the dialog for a new text
        // sticker.
        if (isControlStickerShown(
                childFragmentManager,
                TextInputDialogFragment::class.java
            )
        ) {
            return
        }
        hideTopLayout()

        var textSticker: TextSticker? = null
        var stickerName = ""
        if (xSticker != null) {
            textSticker = xSticker.sticker as? TextSticker
            stickerName = xSticker.name ?: ""
        }
        TextInputDialogFragment.newInstance(
            stickerName,
            textSticker,
            object : TextInputDialogFragment.TextInputListener {
                override fun onCancel(oldSticker: TextSticker?) {
                    // Only cancelling a new text sticker changes the layout: if countImage() is
                    // above zero the type-1 overlay panel opens, otherwise the top bar comes back.
                    if (oldSticker == null) {
                        if (StickerStore.getInstance().countImage() > 0) {
                            showStickerPanel(selectedSticker, 1, true)
                        } else {
                            showTopLayout()
                        }
                    }
                }

                override fun onConfirm(
                    name: String?,
                    oldSticker: TextSticker?,
                ) {
                    val noText = StringUtils.isBlank(name)
                    if (oldSticker == null) {
                        // Blank text creates nothing for a new sticker. For an existing sticker,
                        // blank text removes it from the sticker view.
                        if (noText) return

                        val context = context ?: return
                        // A new text sticker is 100 px narrower than the view, centred and given
                        // the default gradient. rebuildLayout must run after these settings so its
                        // size reflects them. Its range of 0 to 1 covers the whole video.
                        val newSticker = TextSticker(
                            context,
                            binding.stickerView.width - 100,
                            name
                        )
                        newSticker.setText(name)
                        newSticker.setTextGradient(GradientHelper.createDefaultColorItem(), 0)
                        newSticker.setAlignment(Layout.Alignment.ALIGN_CENTER)
                        newSticker.rebuildLayout()
                        val xNewSticker = XSticker(name, newSticker, 0f, 1f, 1)
                        selectedSticker = xNewSticker
                        xNewSticker.updateTime(0f, 1f, getVideoDuration())
                        addSticker(selectedSticker!!)
                    } else {
                        if (noText) {
                            binding.stickerView.remove(oldSticker)
                            return
                        }
                        selectedSticker =
                            StickerStore.getInstance().findSticker(oldSticker)
                        selectedSticker?.name = name
                        // Changing the text changes the sticker's size, so the centre is read
                        // before and after and the matrix is moved back by the difference. For
                        // example, a centre that moves from (300, 200) to (340, 200) is translated
                        // by (-40, 0), which keeps the text centred where the user left it.
                        val startPos = oldSticker.centerPoint
                        oldSticker.setText(name)
                        val endPos = oldSticker.centerPoint
                        oldSticker.matrix
                            .postTranslate(startPos.x - endPos.x, startPos.y - endPos.y)

                        binding.stickerView.invalidate()
                    }
                }
            }).show(childFragmentManager, TextInputDialogFragment::class.java.simpleName)
    }

    open fun togglePlayback() {
        // Rapid repeat taps are ignored. An ended video is replayed from the start, with the music
        // also rewound to 0. The play button update is posted so it reads the player's state after
        // resuming.
        if (DurationFormatter.isRapidClick()) return

        if (playerView?.isPlaying == true) {
            pausePlayback()
        } else {
            if (exoPlayer?.playbackState == Player.STATE_ENDED) {
                exoPlayer?.seekTo(0L)
                if (audioClip != null) {
                    audioPlayer.seek(0L)
                }
                resumePlayback()
                hostView().post { updatePlayButton(true) }
            } else {
                resumePlayback()
            }
        }
    }

    fun isControlFilterShown(): Boolean {
        val frame: Fragment? = childFragmentManager.findFragmentById(R.id.fl_control_filter)
        // True only when the filter panel fills its container and is attached. handleBack and
        // onViewReady rely on this check.
        return frame is EV_ControlEditVideoFilterFragment && frame.isAdded
    }

    override fun onDismiss() {
        // Reached when the sticker add dialog closes. If countVideo() is above zero the selection
        // clears and the type-0 overlay panel opens; otherwise the top bar returns.
        if (StickerStore.getInstance().countVideo() > 0) {
            hideStickerFragment(true)
            showStickerPanel(null, 0, true)
        } else {
            showTopLayout()
        }
    }

    open fun updateSeekBar(processMs: Long) {
        // Converts milliseconds to seek-bar units. The 1f makes the division floating point so it
        // does not truncate to 0. For example, 3000 ms of a 12000 ms video with a scale of 1000
        // gives 250.
        binding.seekBarProgress.progress =
            (getProgressScale() * 1f * processMs / getVideoDuration()).toInt()
    }

    override fun setFilter(item: FilterItem2) {
        // Check if item is already selected
        if (item == filter.get()) return

        // Check if item requires VIP
        if (StoryFilterUtils.isFeatured(item) && !MyApplication.isAppInForeground()) {
            showVipPanel(R.id.control_filter_id)
        } else {
            hideRequiredVip(R.id.control_filter_id)
        }

        // As with effects, a featured filter is applied to the preview even when not unlocked; its
        // pending VIP id is what blocks export.
        playerView?.setGlFx(BitmapEffects.buildFilterSet(requireContext(), item))
        filter.set(item)
    }

    override fun onResult(path: String?) {
        // Loads the picked image into a drawable sticker and halves its size around its own
        // centre. For example, a 400 by 300 image is scaled about (200, 150), since shr 1 halves
        // each side. It covers the whole video (0 to 1), is selected, and is then added, which
        // opens its trim panel.
        val bitmap = BitmapUtils.loadBitmap(context, path) ?: return
        val drawable = BitmapDrawable(resources, bitmap)
        val imageSticker = DrawableSticker(drawable)
        imageSticker.matrix.postScale(
            0.5f,
            0.5f,
            (imageSticker.width shr 1).toFloat(),
            (imageSticker.height shr 1).toFloat()
        )
        val xSticker = XSticker(path, imageSticker, 0f, 1f, 0)
        selectedSticker = xSticker
        xSticker.updateTime(0f, 1f, getVideoDuration())
        addSticker(selectedSticker!!)
    }

    override fun onRatio(ratioPosition: Int, ratio: VideoRatio) {
        DebugLog.log("")
        // Choosing the current ratio does nothing. Otherwise the GL container's dimension ratio is
        // set to the ratio's name string.
        if (this.ratio == ratio) return
        this.ratio = ratio
        val width = binding.stickerView.width
        val height = binding.stickerView.height
        val ratioName = EffectLabels.getRatioName(ratio)
        val container = binding.slideGlViewContainer
        val newlp = container.layoutParams as ConstraintLayout.LayoutParams
        newlp.dimensionRatio = ratioName

        binding.tvRatio.text = ratioName
        binding.stickerView.invalidate()
        // Stickers are relaid out in a post so they use the sticker view's size after the
        // container has resized. Reassigning layoutParams is what requests that layout.
        binding.stickerView.post { binding.stickerView.relayoutStickers() }
        container.layoutParams = newlp

        val bundle = Bundle()
        bundle.putString("ratio", ratioName)
        AnalyticsTracker.logEvent("edit_video_select_ratio", bundle)
    }

    fun updatePlayerScale(size: VideoSize) {
        // Picks the player's scale type from the current fill mode, ratio and the video's own
        // size. There is no effect until a player view exists.
        playerView?.run {
            val type =
                ScaleUtils.getPlayerScaleType(fillMode.get(), ratio, size.width, size.height)
            setPlayerScaleType(type)
        }
    }

    /**
     * Thay đổi nhạc nền (audio overlay)
     *
     * @param music bài nhạc hoặc null để bỏ nhạc
     * @param from vị trí bắt đầu trong nhạc (ms)
     * @param to   vị trí kết thúc trong nhạc (ms)
     */
    fun changeMusic(music: Music?, from: Long = 0L, to: Long = 0L) {
        // The old clip is stopped and the player reset before a new one is set, so a failed load
        // leaves no stale clip playing.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
            audioPlayer.stop()
        }

        try {
            audioPlayer.reset()

            if (music != null) {
                audioClip = MediaClip(music.path, from, to, music.duration)
                audioPlayer.setAudioClip(audioClip!!)
                audioPlayer.prepare()

                // The new music starts at the video's current position modulo the clip length, the
                // same wrap the seek bar uses. For example, with the video at 12000 and a clip
                // from 2000 to 7000, the music starts at 2000. A zero-length clip uses a divisor
                // of 1, which gives 0.
                val pos = exoPlayer?.let { exo ->
                    val rawPosition = exo.currentPosition
                    val clipDuration = to - from
                    val effectCap = if (clipDuration < 1L) 1L else clipDuration
                    rawPosition.mod(effectCap)
                } ?: 0L

                audioPlayer.seek(pos)
                // Auto-play is off, so the music starts only with resumePlayback.
                audioPlayer.setAutoPlay(false)

                // The music volume page is found by its pager tag. It exists even off screen
                // because initPager keeps every page alive.
                val musicFrag = findFragmentByTagIndex(
                    VideoEditControlAdapter.tabIds.indexOf(R.string.control_music)
                ) as? VolumeControlFragment
                musicFrag?.bindMusic(music)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            audioClip = null
        }
        // Reached for null music, for example from onRefresh, and after any failure. Both paths
        // clear the clip and empty the music page.
        audioClip = null
        val musicFrag = findFragmentByTagIndex(
            VideoEditControlAdapter.tabIds.indexOf(R.string.control_music)
        ) as? VolumeControlFragment
        musicFrag?.bindMusic(null)
    }

    fun updateTextStickers(sticker: TextSticker) {
        // Only attached text edit panels are refreshed with the sticker.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is TextStickerEditFragment) {
                if (fragment.isAdded) {
                    fragment.updateChildFragments(sticker)
                }
            }
        }
    }

    fun onControlTabSelected(index: Int) {
        // isRapidClick debounces these taps so a double tap does not open a panel twice.
        if (index == VideoEditControlAdapter.tabIds.indexOf(R.string.control_sticker)) {
            if (DurationFormatter.isRapidClick()) return
            pausePlayback()

            // The sticker tab opens the add dialog when countVideo() is zero, otherwise the
            // overlay panel. The text tab does the same with countImage() and the text input
            // dialog.
            if (StickerStore.getInstance().countVideo() == 0) {
                showStickerAddDialog()
            } else {
                showStickerPanel(null, 0)
            }
        } else if (index == VideoEditControlAdapter.tabIds.indexOf(R.string.control_text)) {
            if (DurationFormatter.isRapidClick()) return
            pausePlayback()

            if (StickerStore.getInstance().countImage() == 0) {
                showTextEditor(null)
            } else {
                showStickerPanel(null, 1)
            }
        } else if (index == VideoEditControlAdapter.tabIds.indexOf(R.string.control_filter)) {
            if (DurationFormatter.isRapidClick()) return
            showFilterPanel()
        } else {
            // Sticker, text and filter open panels. Every other tab switches the pager page
            // without animation; the scale tab also turns the fill mode between fit and crop.
            if (index == VideoEditControlAdapter.tabIds.indexOf(R.string.control_scale)) setFillMode(index,
                if (fillMode.get() == FillMode.PRESERVE_ASPECT_CROP) FillMode.PRESERVE_ASPECT_FIT else FillMode.PRESERVE_ASPECT_CROP)
            // The adapter's highlight and the pager page are kept in step here.
            viewControlAdapter.setSelectedPosition(index)
            binding.viewPagerControl.setCurrentItem(index, false)
        }
    }

    fun onExportClick() {
        // Export is refused while the VIP bar is up; the bar shakes instead so the user sees why.
        if (DurationFormatter.isRapidClick()) return

        if (isRequiredVipShowing()) {
            DebugLog.log("zzzzzzz isShowingRequiredVip 111")
            shakeVipButton()
            return
        }
        pausePlayback()
        exportVideo(resolution.get())
    }

    override fun onStickerTypeChanged(type: Int) {
        // Reached when the overlay panel switches type. The top bar is restored only for type 0,
        // because the text input path hides it again at once.
        if (isControlStickerShown(childFragmentManager, OverlayEditFragment::class.java)) {
            hideControlSticker(type == 0)
        }
        if (type == 0) {
            hideStickerFragment(true)
            showStickerAddDialog()
        } else if (type == 1) {
            hideStickerFragment(true)
            showTextEditor(null)
        }
    }

    open fun exportVideo(quality: Int) {
        // Only one export screen can be open, checked on the activity's fragment manager. Export
        // is also skipped while the base class reports it is busy.
        if (isControlStickerShown(activity?.supportFragmentManager, EV_CreateVideoFragment::class.java)) {
            return
        }
        pausePlayback()
        if (isBusy()) return

        // Quality 2 is 1080, which needs isAppInForeground() to be true; otherwise the purchase
        // screen opens.
        if (quality == 2 && !MyApplication.isAppInForeground()) {
            context?.let { InAppPurchaseActivity.launch(it) }
            return
        }

        // The output size comes from the ratio as width over height, for example 16 / 9, and the
        // quality index.
        val ratioPair = ScaleUtils.getRatioPair(ratio)
        val outputSize = OutputSizeCalculator.computeOutputSize(
            ratioPair.first.toFloat() / ratioPair.second.toFloat(),
            quality
        )
        VideoEditor.getInstance()
        // The singleton's sticker list is cleared first, so repeated exports do not pile up
        // stickers.
        VideoEditor.getInstance().stickerList.clear()
        for (xSticker in StickerStore.getInstance().stickers) {
            val bound = xSticker.sticker.mappedBound
            val viewMax = max(binding.stickerView.width, binding.stickerView.height)
            val outputMax = max(outputSize.first, outputSize.second)
            // Sticker size is scaled by the ratio of the output's longer side to the view's longer
            // side. For example, with a 1000 px view, 720 by 720 output and a 200 px wide sticker,
            // stickerW = 200 / 1000 * 720 = 144.
            val stickerW = (xSticker.sticker.currentWidth / viewMax * outputMax).roundToInt()
            val stickerH = (xSticker.sticker.currentHeight / viewMax * outputMax).roundToInt()
            val maxSide = max(xSticker.sticker.currentWidth, xSticker.sticker.currentHeight)
            // maxSide / √2 is half the diagonal of a square of that side. The origin sits that far
            // up and left of the sticker centre, and y is flipped so it counts up from the bottom
            // edge. For a 200 px sticker centred at (500, 500) in a 1000 px view with 720 px
            // output, both coordinates are 720 * (1 - 641.4 / 1000), about 258.
            val halfDiagonal = maxSide / sqrt(2.0).toFloat()
            val viewPortX = (outputSize.first.toFloat() *
                    ((bound.centerX() - halfDiagonal) / binding.stickerView.width)).roundToInt()
            val viewPortY = (outputSize.second.toFloat() *
                    (1.0f - (halfDiagonal + bound.centerY()) / binding.stickerView.height)).roundToInt()
            // Start and end are stored as fractions of the rounded duration. For example, 0.25 of
            // 12000 ms is 3000 ms.
            val startMs = (xSticker.startTime * getVideoDuration()).roundToInt()
            val endMs = (xSticker.endTime * getVideoDuration()).roundToInt()
            VideoEditor.getInstance().stickerList.add(
                MainStickerModel(startMs, endMs, xSticker.sticker, stickerW, stickerH, viewPortX, viewPortY)
            )
            DebugLog.log(
                "stickerW_$stickerW stickerH_$stickerH stickerViewPortX_$viewPortX stickerViewPortY_$viewPortY "
            )
        }
        DebugLog.log("inputFilePath 1111 " + video!!.path)
        VideoEditor.getInstance().setAttrib(
            VideoEditorExportAttrib(
                video!!.path,
                video!!.duration,
                outputSize.first,
                outputSize.second,
                fillMode.get(),
                effect,
                filter.get(),
                background
            )
        )
        // The music volume is carried in the clip's scaleX. A clip at volume 0 or below is passed
        // on as null, so muted music is left out of the export.
        audioClip?.scaleX = audioPlayer.getVolume()
        DebugLog.log("getVolume " + exoPlayer?.volume)

        val clip = audioClip
        val bundle = EV_CreateVideoFragment.createBundle(
            video!!.duration,
            if (clip != null && clip.scaleX <= 0f) null else clip,
            exoPlayer?.volume ?: 0f
        )

        // This check comes before the preview player is released, so a refused export leaves the
        // preview running.
        if (!BaseExportService.idleFlag.get()) {
            ToastUtils.show(
                requireContext(),
                R.string.please_wait_a_few_minutes
            )
            return
        }

        // The preview player is stopped, detached from this listener and released before the
        // export screen starts.
        exoPlayer?.stop()
        exoPlayer?.removeListener(this)
        exoPlayer?.release()

        // When the export screen calls back, a fresh player is built and attached paused at 0,
        // with the music rewound. The filter is reapplied in a post so the new GL view is ready
        // first.
        val fragment = EV_CreateVideoFragment.newInstance(4, bundle) {
            binding.progressBar.visibility = View.VISIBLE
            createPlayer()
            playerView?.let {
                it.setSimpleExoPlayer(exoPlayer)
                attachPlayerView(it)
                it.post {
                    it.setGlFx(BitmapEffects.buildFilterSet(requireContext(), filter.get()))
                }
            }
            video?.let { media ->
                exoPlayer?.setMediaSource(MediaSources.createPathMediaSource(media.path))
                exoPlayer?.prepare()
                exoPlayer?.playWhenReady = false
                onProgressUpdate(0, getVideoDuration().toInt(), 0)
                if (audioClip != null) {
                    audioPlayer.seek(0L)
                }
                DebugLog.log("dwww play yyyyyyyyy ")
            }
        }
        pushPicker(
            fragment,
            R.id.frame_layout_full_ac,
            0
        )
        AdUtils.showInterstitial(activity)
    }

    override fun setValueFor(volume: Float, belong: VolumeControlFragment.VolumeBelong) {
        // Video volumes outside 0 to 1 are ignored; a valid one is also saved as previousVolume.
        // Music volume is passed straight to audioPlayer.
        when (belong) {
            VolumeControlFragment.VolumeBelong.VIDEO_BELONG -> {
                if (volume in 0.0f..1.0f) {
                    exoPlayer?.volume = volume
                    previousVolume = volume
                }
            }

            else -> {
                audioPlayer.setVolume(volume)
            }
        }
    }

    override fun onDestroy() {
        // The shared view model's background is reset to NONE, because it outlives this fragment.
        // Cached files are deleted before the fragment goes away.
        viewModel.setBackground(BackgroundComposer(BackgroundComposer.BackgroundMode.NONE))
        FileDeleter.deleteCache(context)
        // The music's player outlives each view (release() frees only the video player).
        audioPlayer.release()
        super.onDestroy()
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        DebugLog.log("onEvents size=" + events.size() + "  " + Gson().toJson(events))
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // The progress loop stops when loading ends with the player not set to play, and starts
        // whenever loading begins. The isProgressLooping checks keep either action from running
        // twice.
        if (!isLoading && !getPlayWhenReady() && isProgressLooping()) {
            stopProgressLoop()
        } else if (isLoading && !isProgressLooping()) {
            startProgressLoop()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        DebugLog.log("zzzzzz onIsPlayingChanged=$isPlaying")
        updatePlayButton(isPlaying)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        DebugLog.log("onPlaybackStateChanged $playbackState")

        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // Buffering shows the spinner; ready hides both the spinner and the loading
                // overlay.
                binding.progressBar.visibility = View.VISIBLE
            }

            Player.STATE_READY -> {
                binding.layoutLoading.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }

            Player.STATE_ENDED -> {
                // If both loading views are still up when playback ends, the playback error is
                // shown.
                if (binding.layoutLoading.visibility == View.VISIBLE &&
                    binding.progressBar.visibility == View.VISIBLE
                ) {
                    showPlaybackError()
                }
                // At the end the music is paused, the progress loop stopped, and the time and bar
                // pinned to the full duration, since the last progress tick can fall short of it.
                updatePlayButton(false)
                exoPlayer?.playWhenReady = false
                if (audioClip != null) {
                    audioPlayer.pause()
                }
                stopProgressLoop()

                updateCurrentTime(getVideoDuration())

                updateSeekBar(getVideoDuration())
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        DebugLog.log("onPlayerError $error")
        // Both loading views are hidden so the error is not covered by them.
        binding.layoutLoading.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        showPlaybackError()
    }

    override fun onResume() {
        super.onResume()
        // Clears the seeking overlay and attempts to hide the VIP bar, which succeeds only if no
        // id is still pending.
        hideSeekingView()
        hideRequiredVip(-1)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        // A video size that isResolutionSupported rejects releases the player at once and shows
        // the error dialog.
        if (!isResolutionSupported(videoSize.width, videoSize.height)) {
            exoPlayer?.removeListener(this)
            exoPlayer?.setVideoSurface(null)
            exoPlayer?.release()
            showErrorDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the pagers are posted, the icons exist before the sticker listener is
        // set, the controls are wired, and then the player starts.
        TooltipUtil.setBackTooltip(binding.btnBack)
        TooltipUtil.setTooltipRes(
            binding.tvRatio,
            R.string.ratio
        )

        initViewPagers()
        initStickerIcons()
        setupControls()
        context?.let {
            initPlayer(it)
        }

        logPreviewEvent()
    }

    fun attachPlayerView(playerView: GPUPlayerView) {
        // Any previous player view is removed so only one GL view fills the container. onResume
        // then restarts the view's rendering after it is added.
        binding.slideGlViewContainer.removeAllViews()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.slideGlViewContainer.addView(playerView, params)
        playerView.onResume()
    }

    override fun onEffect(
        effectType: Int,
        background: BackgroundComposer
    ) {
        // The background is applied to the preview and kept for export.
        playerView?.setBg(background)
        this.background = background
    }

    override fun release() {
        // The listener is removed before the player is released so no callback arrives for a dead
        // player.
        playerView?.releasePlayerView()
        exoPlayer?.removeListener(this)
        exoPlayer?.setVideoSurface(null)
        exoPlayer?.release()
        super.release()
    }

    override fun onProgressUpdate(
        currentProgress: Int, duration: Int, buffered: Int
    ) {
        // Ignored while the user drags the seek bar. Otherwise the time label, bar and sticker
        // visibility all follow the position.
        if (trackingTouch.get()) return
        DebugLog.log("zzzz currentProgress=$currentProgress  duration=$duration")
        val position = currentProgress.toLong()
        updateCurrentTime(position)
        updateSeekBar(position)
        updateStickerVisibility(position)
    }

    open fun initViewPagers() {
        // Both set-ups are posted so they run after the first layout pass.
        binding.viewPagerControl.post { initPager(this) }
        binding.rvControl.post { initViewControl(this) }
    }

    override fun pausePlayback() {
        // The music pauses only if a clip is loaded and it is playing. The play button update is
        // posted so it reads the view's state after the pause.
        if (audioClip != null && audioPlayer.isPlaying()) {
            audioPlayer.pause()
        }
        playerView?.pausePreview()
        if (isProgressLooping()) {
            stopProgressLoop()
        }
        hostView().post { updatePlayButton(playerView?.isPlaying ?: false) }
    }

    override fun resumePlayback() {
        // The progress loop and music start only if they are not already running.
        playerView?.playPreview()
        if (!isProgressLooping()) {
            startProgressLoop()
        }
        if (audioClip != null && !audioPlayer.isPlaying()) {
            audioPlayer.play()
        }
        hostView().post { updatePlayButton(playerView?.isPlaying ?: false) }
    }

    override fun setFillMode(fillModeIndex: Int, fillMode: FillMode) {
        // Choosing the current mode does nothing. The view is updated before the shared reference
        // is set.
        if (this.fillMode.get() == fillMode) return
        playerView?.setFillMode(fillMode)
        this.fillMode.set(fillMode)
    }

    override fun onViewReady(view: View?) {
        // The pending list is emptied before the hide, so the bar always goes away unless
        // requiredVipPinned is set. The event is then passed on to an open filter panel.
        clearRequiredVip()
        hideRequiredVip(-1)
        if (isControlFilterShown()) {
            val filterFragment =
                childFragmentManager.findFragmentById(R.id.fl_control_filter) as? EV_ControlEditVideoFilterFragment
            if (filterFragment != null) {
                filterFragment.view?.let { filterFragment.onViewReady(it) }
            }
        }
    }

    fun createPlayer() {
        val context = this.context ?: return
        // Extension renderers are preferred and decoder fallback is enabled. The player is
        // registered with this fragment as listener and given previousVolume, so each rebuild
        // keeps the current mute level.
        val player = ExoPlayer.Builder(
            context,
            DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                .setEnableDecoderFallback(true)
        )
            .setTrackSelector(DefaultTrackSelector(context))
            .setLoadControl(DefaultLoadControl())
            .setUsePlatformDiagnostics(false).build()
        exoPlayer = player

        exoPlayer?.addListener(this)
        exoPlayer?.volume = previousVolume
    }

    private fun clearRequiredVip() {
        pendingVipTabs.clear()
    }

    override fun getCurrentVideo(): Video? = video

    override fun onPlayerReady() {
        showSeekingView()
    }

    override fun onPlayerEnd() {
        hideSeekingView()
    }

    override fun onReset() {
        // No panel sends a reset: the choices are undone one by one in their panels.
    }

    fun findFragmentByTagIndex(index: Int): Fragment? {
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default
        // is the position.
        return childFragmentManager.findFragmentByTag("f$index")
    }

    override fun onItemSelectedChanged(index: Int) {
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): EvProjectEditVideoBinding {
        return EvProjectEditVideoBinding.inflate(inflater)
    }

    override fun onRefresh() {
        // Removes the music by calling changeMusic with null.
        changeMusic(null)
    }

    override fun showSeekingView() {
        binding.viewSeeking.visibility = View.VISIBLE
    }

    override fun hideSeekingView() {
        binding.viewSeeking.visibility = View.GONE
    }

    open fun updatePlayButton(isPlaying: Boolean) {
        // The button is selected while playback is paused.
        binding.btnPlayPause.isSelected = !isPlaying
    }

    open fun logPreviewEvent() {
        AnalyticsTracker.logEvent("edit_video_on_preview")
    }

    open fun updateCurrentTime(currentProgress: Long) {
        binding.tvTime.text =
            DurationFormatter.formatTime(currentProgress)
    }

    open fun updateTotalTime() {
        binding.tvDuration.text =
            DurationFormatter.formatTime(getVideoDuration())
    }

    override fun onStickerRemoved(sticker: XSticker?) {
        binding.stickerView.remove(sticker?.sticker)
    }

    override fun getPlayWhenReady(): Boolean {
        val player = exoPlayer
        // Falls back to the base class value when no player exists, for example between export and
        // rebuild.
        return player?.playWhenReady ?: super.getPlayWhenReady()
    }

    override fun seekTo(pos: Long) {
        // Moves only the video. Callers seek audioPlayer themselves with the wrapped clip
        // position.
        exoPlayer?.seekTo(pos)
    }

    /**
     * This and the remaining Player.Listener overrides only forward to the interface defaults.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onCues(cueGroup: CueGroup) {
        super.onCues(cueGroup)
    }

    override fun onCues(cues: MutableList<Cue>) {
        super.onCues(cues)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    override fun onLoadingChanged(loadingChanged: Boolean) {
        super.onLoadingChanged(loadingChanged)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(mediaMetadata)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        super.onTrackSelectionParametersChanged(parameters)
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }
}
