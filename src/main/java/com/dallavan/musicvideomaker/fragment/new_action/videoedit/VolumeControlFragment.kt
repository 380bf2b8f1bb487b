/*
 * Runs two volume sliders: one for the video's own soundtrack and one for the added music. Each
 * slider reports its level to the VideoEditListener as a fraction of max when the user releases
 * it. bindControls, run from onViewCreated, probes the video for an audio track and locks the
 * video slider at 0 if there is none. It then shows the video on the music card until bindMusic
 * receives a track. The AtomicReference fields follow the value while it is being dragged, and the
 * plain Float fields keep the last level sent to or read from the listener.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.isVisible
import app.base.MediaFragment
import com.dallavan.musicvideomaker.bean.Music
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.GlideUtil
import com.dallavan.musicvideomaker.common.util.MediaFiles
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.StringUtils
import com.dallavan.musicvideomaker.common.util.TimeFormatUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.MusicEditControlBinding
import app.media.DebugLog
import toast.ToastUtils
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToLong

class VolumeControlFragment : MediaFragment<MusicEditControlBinding>() {

    var controlListener: VideoEditListener? = null
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Last video level sent to or read back from the listener; 1f means full volume.
     */
    private var videoVolumeLevel = 1f
    private var audioVolumeLevel = 1f

    private val videoSeekBarLazy = lazy {
        binding.videoAudioSeekBar
    }

    /**
     * Read through binding on each access, so it always points at the current view's slider.
     */
    private val videoSeekBar: AppCompatSeekBar
        get() = binding.videoAudioSeekBar

    private val audioSeekBarLazy = lazy {
        binding.audioSeekBar
    }

    private val audioSeekBar: AppCompatSeekBar
        get() = binding.audioSeekBar

    /**
     * Updated on every user drag step and read when the touch ends; starting at 1f, a release with
     * no movement reports full volume.
     */
    private val videoVolume: AtomicReference<Float> = AtomicReference(1f)
    private val audVolume: AtomicReference<Float> = AtomicReference(1f)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindControls()
    }

    private fun bindControls() {
        // Runs only when the listener has a video; otherwise both sliders keep their layout
        // defaults until bindMusic sets the audio one.
        controlListener?.video?.also { media ->
            var hasAudio = false
            try {
                with(MediaMetadataRetriever()) {
                    try {
                        setDataSource(media.path)
                        // This key yields a value only when the file has an audio track and null
                        // otherwise, so any non-null result counts as sound.
                        hasAudio =
                            extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null
                    } finally {
                        // Runs even when setDataSource throws, so the native retriever is freed
                        // before the exception reaches the outer catch.
                        release()
                    }
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                // Assume the video has sound when its metadata can't be read
                hasAudio = true
            }

            // With sound, the slider starts at max, which matches videoVolume's initial 1f.
            if (hasAudio) {
                videoSeekBar.progress = videoSeekBar.max
                binding.videoAudioIcon.isSelected = true
                binding.videoAudioIcon.isEnabled = true
            } else {
                videoSeekBar.progress = 0
                binding.videoAudioIcon.isSelected = false
                binding.videoAudioIcon.isEnabled = false
                videoSeekBar.isEnabled = false
                // The slider, the stored fraction and the listener's level are all set to 0, so a
                // silent video stays at zero everywhere.
                videoVolume.set(0f)
                controlListener?.setValueFor(0f, VolumeBelong.VIDEO_BELONG)
                // Posted to the main looper, so the toast appears on a later main-thread turn,
                // after setup has finished.
                mainHandler.post {
                    showNoSoundToast()
                }
            }
        }

        // Fills the music card from the video itself and disables the music slider until a real
        // track is bound.
        bindMusic(null)

        binding.deleteMusicButton.setOnClickListener { onAddClick(it) }
        binding.audioIcon.setOnClickListener { onSourceMuteClick(it) }
        binding.videoAudioIcon.setOnClickListener { onVideoMuteClick(it) }
        videoSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, formUser: Boolean) {
                // Only user moves change the stored fraction; progress set from code leaves it
                // alone. For example, with max 100, dragging to 40 stores 0.4.
                if (formUser) {
                    videoVolume.set(progress.toFloat() / videoSeekBar.max)
                }
                // Runs for progress set from code too, so the icon stays in step whenever the
                // slider moves.
                binding.videoAudioIcon.isSelected = (progress != 0)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                controlListener?.onPlayerReady()
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                controlListener?.onPlayerEnd()
                // The level is pushed only on release, and videoVolumeLevel then mirrors what was
                // sent.
                controlListener?.setValueFor(videoVolume.get(), VolumeBelong.VIDEO_BELONG)
                videoVolumeLevel = videoVolume.get()
            }
        })
        audioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, formUser: Boolean) {
                if (formUser) {
                    audVolume.set(progress.toFloat() / audioSeekBar.max)
                }
                binding.audioIcon.isSelected = (progress != 0)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                controlListener?.onPlayerReady()
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                controlListener?.onPlayerEnd()
                // Music level goes out under SOURCE_BELONG, the counterpart of the video slider's
                // VIDEO_BELONG.
                controlListener?.setValueFor(audVolume.get(), VolumeBelong.SOURCE_BELONG)
                audioVolumeLevel = audVolume.get()
            }
        })
        binding.changeMusicButton.setOnClickListener { onCutClick(it) }
    }

    /**
     * A non-null track fills the card and enables the music slider at max. A null track falls back
     * to the listener's video and disables the slider at 0.
     */
    fun bindMusic(music: Music?) {
        if (null != music) {
            // Loads the cover only while a context exists. Built-in tracks use a drawable picked
            // by rawId, online tracks a URL built from thumbnail, and local ones album art by
            // albumId.
            context?.also { ctx ->
                Glide.with(ctx)
                    .load(
                        if (music.isDefaultMusic) FileStorage.getDefaultMusicDrawable(music.rawId)
                        else if (music.isOnlineMusic) MediaFiles.buildMusicUrl(music.thumbnail)
                        else MediaFiles.getAlbumArtUri(music.albumId)
                    )
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.ic_default_music)
                    .error(R.drawable.ic_default_music)
                    .into(binding.ivMusicCut)
            }
            binding.durationText.text = DurationFormatter.formatTime(music.duration)
            // Online tracks get their title through StringUtils from resKey and name; other tracks
            // show name directly.
            binding.titleText.text = if (music.isOnlineMusic) {
                StringUtils.getStringByName(context, music.resKey, music.name)
            } else {
                music.name
            }
            binding.audioIcon.isEnabled = true
            audioSeekBar.isEnabled = true
            audioSeekBar.progress = audioSeekBar.max
            binding.deleteMusicButton.isVisible = true
            return
        }
        controlListener?.video?.also { vid ->
            GlideUtil.loadWithDefaultOptions(context, vid.path, binding.ivMusicCut)
            binding.durationText.text =
                TimeFormatUtil.formatTime((vid.duration.toFloat() / 1000).roundToLong() * 1000)
            binding.titleText.text = vid.name
            binding.deleteMusicButton.isVisible = false
            binding.audioIcon.isSelected = false
            binding.audioIcon.isEnabled = false
            audioSeekBar.progress = 0
            audioSeekBar.isEnabled = false
        }
    }

    /**
     * Reads the listener's current music level and moves the slider to match, without sending
     * anything back. With max 100, a level of 0.5 gives progress 50, and any level at or below 0
     * gives 0.
     */
    private fun onSourceMuteClick(view: View) {
        DebugLog.log("toggle mute src aud ")
        controlListener?.apply {
            audioVolumeLevel = getValueFor(VolumeBelong.SOURCE_BELONG)
            audioSeekBar.progress = when {
                audioVolumeLevel <= 0f -> 0
                else -> (audioVolumeLevel / 1f * audioSeekBar.max).toInt()
            }
        }
    }

    /**
     * Mirrors onSourceMuteClick for the video track, using the VIDEO_BELONG level.
     */
    private fun onVideoMuteClick(view: View) {
        controlListener?.also {
            videoVolumeLevel = it.getValueFor(VolumeBelong.VIDEO_BELONG)
            DebugLog.log("toggle mute video aud $videoVolumeLevel")
            videoSeekBar.progress = when {
                videoVolumeLevel <= 0f -> 0
                else -> (videoVolumeLevel / 1f * videoSeekBar.max).toInt()
            }
        }
    }

    fun resetState() {
        // do nothing
    }

    private fun onCutClick(view: View) {
        controlListener?.cut()
    }

    private fun onAddClick(view: View) {
        controlListener?.onRefresh()
    }

    private fun showNoSoundToast() {
        ToastUtils.show(requireContext(), R.string.video_has_no_sound)
    }

    /**
     * Tags which track a level belongs to: VIDEO_BELONG for the video slider and SOURCE_BELONG for
     * the music slider.
     */
    enum class VolumeBelong {
        VIDEO_BELONG,
        SOURCE_BELONG
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MusicEditControlBinding.inflate(inflater)

    companion object VolumeControlFactory {

        // The callback is stored only in the field, not in the empty arguments Bundle.
        fun create(cb: VideoEditListener) = VolumeControlFragment().apply {
            arguments = Bundle()
            controlListener = cb
        }
    }
}
