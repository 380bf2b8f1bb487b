/*
 * Plays the editor's media list in a dialog through an ExoAudioPlayer, starting at the index
 * stored in EditorState, and keeps a time label and a seek bar with 1000 steps in step with the
 * playback position. A main-thread poll held in a SerialDisposable drives the progress display; it
 * starts and stops as playback, loading and seeking change, and the seeking flag pauses it while
 * the user drags. Player callbacks refresh the labels, skip buttons and media info on each track
 * change. Player errors, a missing file and a failed setup all end in a single toast followed by
 * dismissal. newInstance must fill EditorState before the view is created, because onViewCreated
 * reads the list and index from there rather than from arguments.
 */
package ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.base.BindingDialogFragment
import app.editor.EditorState
import app.media.DebugLog
import app.player2.AudioPlayer
import app.player2.ExoAudioPlayer
import app.ui.binding.AudioPlayerDialogBinding
import app.util.ToastUtils
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.UriFileUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.music.slideshow.videoeditor.videomaker.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import kotlin.math.roundToInt

open class MediaPlayerDialog: BindingDialogFragment<AudioPlayerDialogBinding>(), AudioPlayer.PlaybackListener {
    /**
     * Used as the seek bar maximum, so the bar always has 1000 steps across the media duration
     * whatever its length.
     */
    private val progressIntervalMs = 1000

    /**
     * True while the user drags the seek bar; onProgressUpdate returns early then, so the poll
     * neither moves the thumb nor overwrites the time the drag is showing.
     */
    private val seeking: AtomicBoolean = AtomicBoolean(false)
    /**
     * Guards showErrorAndDismiss so that several error callbacks for the same failure produce only
     * one toast and one dismiss call.
     */
    private val errorShown: AtomicBoolean = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created on first use, which is preparePlayer in onViewCreated, because requireContext needs
     * the fragment to be attached.
     */
    private val player by lazy { ExoAudioPlayer(requireContext(), this, 0) }

    private val playerListener: Player.Listener = object: Player.Listener {

        override fun onIsLoadingChanged(isLoading: Boolean) {
            when {
                // When loading ends while nothing plays, polling stops to avoid idle ticks; when
                // loading starts and no poll exists, one is started.
                !isLoading && !isPlaying && hasProgressSubscription() -> stopProgressUpdates()
                isLoading && !hasProgressSubscription() -> startProgressUpdates()
                else -> return
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            setPlayImageForPlayButton(isPlaying)
        }

        // On a track change the labels, skip-button alpha and name and date are refreshed for the
        // new index, and the file is checked, which dismisses the dialog if it is gone.
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            updateTimeLabels()
            updateSkipButtons()
            showMediaInfo(player.getCurrentIndex())
            checkMediaFile(player.getCurrentIndex())
            DebugLog.log("zzz onMediaItemTransition reason=$reason")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // Labels are refreshed on READY as well as on transitions, so the shown position and
            // duration match the prepared item.
            if (playbackState == Player.STATE_READY) {
                updateTimeLabels()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            showErrorAndDismiss()
        }

        // ExoPlayer reports an error through both this callback and onPlayerError; errorShown
        // keeps the pair from toasting twice, and a null value means the error was cleared.
        override fun onPlayerErrorChanged(error: PlaybackException?) {
            super.onPlayerErrorChanged(error)
            if (error != null) {
                showErrorAndDismiss()
            }
        }
    }

    /**
     * Holds at most one progress poll; a non-null value means polling is active, and set(null)
     * disposes the current poll.
     */
    private val progressHolder = SerialDisposable()

    override fun onPlaybackStateChanged(playbackState: Int) {
    }

    override fun onPlaybackError() {
        showErrorAndDismiss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AudioPlayerDialogBinding {
        return AudioPlayerDialogBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.seekBarProgress.max = progressIntervalMs
        binding.seekBarProgress.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(v: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && v != null) {
                    // With a 180000 ms duration and the thumb at 250 of 1000, the label shows
                    // 45000 ms.
                    val duration = getMediaDuration()
                    binding.tvTime.run {
                        setTimeText(this, duration * v.progress / v.max)
                    }
                }
            }

            override fun onStartTrackingTouch(v: SeekBar?) {
                seeking.set(true)
            }

            override fun onStopTrackingTouch(v: SeekBar?) {
                seeking.set(false)
                if (v != null) {
                    val duration = getMediaDuration()
                    // Divides as a float and then rounds: progress 7 of 1000 on a 1234 ms item
                    // gives 8.638, which becomes 9 ms.
                    seekTo(((duration * v.progress).toFloat() / v.max).roundToInt().toLong())
                }
            }
        })
        // Name and date show for the starting index before the player reports its first
        // transition.
        showMediaInfo(EditorState.selectedIndex)
        preparePlayer()

        binding.btnClose.setOnClickListener(this::onCloseClick)
        binding.btnPlayPause.setOnClickListener(this::togglePlayback)
        binding.btnNext.setOnClickListener(this::skipToNext)
        binding.btnPrevious.setOnClickListener(this::skipToPrevious)
    }

    override fun onPause() {
        // Playback stops when the dialog leaves the foreground; nothing here restarts it.
        pausePlayback()
        super.onPause()
    }

    override fun onDestroyView() {
        // Releasing the player and stopping the poll keeps callbacks and ticks from touching the
        // binding after the view is gone.
        releasePlayer()
        stopProgressUpdates()
        super.onDestroyView()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun togglePlayback(view: View) {
        DebugLog.log("zzzz isPlaying = $isPlaying")
        if (isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    private fun skipToNext(view: View) {
        // Skipping acts only when a neighbour exists, and it then always resumes playback, even if
        // the dialog was paused.
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
            startPlayback()
        }
    }

    private fun skipToPrevious(view : View) {
        if (player.hasPreviousMediaItem()) {
            player.seekToPreviousMediaItem()
            startPlayback()
        }
    }

    private fun preparePlayer() {
        try {
            // Removing the listener first means a repeated call never registers it twice.
            player.removeListener(playerListener)
            player.addListener(playerListener)
            player.setPlayWhenReady(true)
            // Converts the whole media list into a playlist and starts at the selected index.
            player.playPlaylistAt(EditorState.selectedIndex, EditorState.toPlaylist(EditorState.mediaList))
            startProgressUpdates()
            updateSkipButtons()
        } catch (e: Exception) {
            showErrorAndDismiss()
            e.printStackTrace()
        }
    }

    private fun pausePlayback() {
        player.pause()
        if (hasProgressSubscription()) {
            stopProgressUpdates()
        }
        // The button state is read on a later pass of the main loop, after the pause call has
        // returned.
        handler.post {
            refreshPlayButton()
        }
    }

    private fun startPlayback() {
        player.play()
        if (!hasProgressSubscription()) {
            startProgressUpdates()
        }
        handler.post {
            refreshPlayButtonLater()
        }
    }

    private fun releasePlayer() {
        if (player.isPlaying()) {
            player.stop()
        }
        player.removeListener(playerListener)
        player.release()
    }

    private fun seekTo(position: Long) {
        // While playing, a seek makes sure a poll exists so the thumb follows the new position; if
        // one is already running, startProgressUpdates does nothing.
        if (isPlaying) {
            startProgressUpdates()
        }
        player.seek(position)
    }

    private fun startProgressUpdates() {
        if (!hasProgressSubscription()) {
            progressHolder.set(createProgressUpdates())
        }
    }

    private fun stopProgressUpdates() {
        if (hasProgressSubscription()) {
            progressHolder.set(null)
        }
    }

    // Polls the playback position every 250 ms on the main thread; errors are ignored.
    private fun createProgressUpdates(): Disposable {
        return Observable.interval(250,  TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshProgress() }, { })
    }

    private fun refreshProgress() {
        // Reads the lazy property once for the three calls below.
        val player = player
        val currentPosition = player.getCurrentPosition().toInt()
        // Negative positions are clamped to 0; duration and buffered percentage are passed on, but
        // onProgressUpdate uses only the position.
        onProgressUpdate(if (currentPosition < 0) 0 else currentPosition, player.getDuration().toInt(), player.getBufferedPercentage())
    }

    private fun onProgressUpdate(position: Int, duration: Int, bufferedPercentage: Int) {
        if (seeking.get()) {
            return
        }
        binding.tvTime.run {
            setTimeText(this, position.toLong())
        }
        updateSeekBar(position.toLong())
    }

    private fun setPlayImageForPlayButton(isPlaying: Boolean) {
        // The selected state stands for paused: the button is selected when nothing plays.
        binding.btnPlayPause.isSelected = !isPlaying
    }

    private fun refreshPlayButton() {
        setPlayImageForPlayButton(isPlaying)
    }

    private fun refreshPlayButtonLater() {
        setPlayImageForPlayButton(isPlaying)
    }

    private fun updateSeekBar(position: Long) {
        // Maps position onto the 0–1000 scale, so 45000 ms of 180000 ms gives 250; the duration
        // comes from getMediaDuration.
        binding.seekBarProgress.progress = (progressIntervalMs * 1.0f * position / getMediaDuration()).toInt()
    }

    private fun setTimeText(view: TextView, position: Long) {
        // Rounds to whole seconds: 1499 ms becomes 1000 and 1500 becomes 2000.
        val value = (position / 1000f).roundToInt() * 1000L
        view.text = DurationFormatter.formatShortTime(value)
    }

    private val isPlaying: Boolean
        get() = player.isPlaying()

    private fun hasProgressSubscription(): Boolean {
        return progressHolder.get() != null
    }

    private fun updateTimeLabels() {
        binding.tvTime.run {
            setTimeText(this, player.getCurrentPosition())
        }
        binding.tvDuration.run {
            setTimeText(this, getMediaDuration())
        }
    }

    private fun updateSkipButtons() {
        // Directions with no item are dimmed to 0.1 alpha but stay clickable; the click handlers
        // check again.
        binding.btnNext.alpha = if (player.hasNextMediaItem()) 1.0f else 0.1f
        binding.btnPrevious.alpha = if (player.hasPreviousMediaItem()) 1.0f else 0.1f
    }

    private fun showMediaInfo(index: Int) {
        // An index out of range leaves the previous name and date in place.
        EditorState.mediaList.getOrNull(index)?.let { media ->
            binding.tvName.text = media.name
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US)
            // createdTime is read as epoch milliseconds and shown in a fixed US-locale pattern.
            binding.tvCreatedTime.text = formatter.format(Date(media.createdTime))
        }
    }

    private fun checkMediaFile(index: Int) {
        var checkPass = false
        // A missing list entry fails the check just as a missing file does.
        EditorState.mediaList.getOrNull(index)?.let { media ->
            if (UriFileUtils.fileExists(media.path)) {
                checkPass = true
            }
        }

        if (!checkPass) {
            showErrorAndDismiss()
        }
    }

    private fun getMediaDuration(): Long {
        // The duration stored with the media item takes priority; the player's own duration is
        // used only when the current index has no entry in EditorState.
        EditorState.mediaList.getOrNull(player.getCurrentIndex())?.let { media ->
            return media.duration
        }
        return player.getDuration()
    }

    private fun showErrorAndDismiss() {
        // Only the first call gets through, and the flag is never reset, so this dialog instance
        // shows at most one error toast.
        if (!errorShown.compareAndSet(false, true)) {
            return
        }
        ToastUtils.showToast(context, R.string.error_occurred)
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int, mediaList: ArrayList<BaseGalleryMedia>): MediaPlayerDialog {
            // The bundle stays empty; the list and position go into the shared EditorState, which
            // this dialog keeps reading while it plays.
            val arguments = Bundle()
            val result = MediaPlayerDialog()
            result.arguments = arguments
            EditorState.setMediaList(mediaList)
            EditorState.selectedIndex = position
            return result
        }
    }
}
