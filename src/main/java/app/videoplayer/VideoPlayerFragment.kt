/*
 * Base fragment for screens that play one Video through an AudioPlayer, which is assigned from
 * outside this class. The clip travels in the fragment arguments via setVideo and is read back
 * lazily. Resuming starts a 250 ms main-thread loop that polls the player and hands position,
 * duration and buffering to the subclass's onProgressUpdate, and pausing stops that loop.
 * Lifecycle callbacks pause in onPause and onStop and release the player in onDestroyView. The
 * exit, error and high-resolution dialogs call listener.refresh when confirmed.
 */
package app.videoplayer

import com.dallavan.musicvideomaker.iap.InAppPurchaseActivity
import android.os.Bundle
import app.base.MediaFragment
import app.gallery.Refreshable
import app.media.DebugLog
import app.player2.AudioPlayer
import app.player2.ExoPlayerWrapper
import androidx.viewbinding.ViewBinding
import ui.dialog.ConfirmDialog
import ui.dialog.ExitConfirmDialog
import app.util.ToastUtils
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.UriFileUtils
import com.music.slideshow.videoeditor.videomaker.R
import com.dallavan.musicvideomaker.MyApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class VideoPlayerFragment<VB : ViewBinding> : MediaFragment<VB>() {
    /**
     * Lazy caches its first read, so setVideo must run before anything touches video; a read with
     * no arguments stays null for good.
     */
    val video: Video? by lazy { arguments?.getParcelable(VIDEO_KEY) }
    var player: AudioPlayer? = null
    var listener: Refreshable? = null
    val maxProgress = 1000
    /** Set while the user drags the seek bar: progress updates then leave the bar alone. */
    @JvmField
    val progressRunning = AtomicBoolean(false)
    /** Set when the user paused: a reloaded clip then stays paused. */
    var userPaused = false
    val playerReady = AtomicBoolean(false)

    /** Cleared on start; tools that must not play (e.g. while a dialog or export runs) set it. */
    @JvmField
    val playbackDisabled = AtomicBoolean(false)
    /** Set by release(): delayed player work checks it. */
    @JvmField
    val released = AtomicBoolean(false)
    /** Set when the activity is stopping, so no error dialog is shown on the way out. */
    var requireActivityStop = false
    /** Set in onDestroy: delayed work checks it before touching the views. */
    @JvmField
    var isDestroyed = false
    @JvmField
    var isPremium = MyApplication.isAppInForeground()

    fun getVideo2(): Video? = video
    fun getMedia(): BaseGalleryMedia? = video

    /** "Join vip" in the free-tier limit dialog: the purchase screen opens. */
    open fun onPremiumResult() {
        context?.let { InAppPurchaseActivity.launch(it) }
    }

    /** Runs once the native ad after an export is closed (or there was none): the rating prompt. */
    open fun onNativeAdShown() {
        showRatingDialog()
    }

    /** Opens the next screen of a tool (the export screen) in the activity's frame. */
    fun forwardNext(fragment: androidx.fragment.app.Fragment?, idRes: Int, anim: Int) {
        addFragment(fragment, idRes, anim)
    }

    /**
     * Stores the clip under VIDEO_KEY in a fresh Bundle, replacing any earlier arguments.
     */
    fun setVideo(video: Video, listener: Refreshable?) {
        arguments = Bundle().apply { putParcelable(VIDEO_KEY, video) }
        this@VideoPlayerFragment.listener = listener
    }

    abstract fun onProgressUpdate(cur: Int, duration: Int, buffered: Int)
    open fun seekTo2(progress: Long) {
        player?.seek(progress)
    }
    /**
     * Falls back to 1 ms rather than 0 when there is no video or it has no duration.
     */
    open fun getVideoDuration() = video?.duration ?: 1L
    fun isResolutionSupported(width: Int, height: Int): Boolean {
        DebugLog.log("zzzzzz video width = $width")
        DebugLog.log("zzzzzz video height = $height")
        // Compares the pixel count against a fixed limit: 1920x1080 gives 2,073,600, which is
        // below it, so it returns true.
        return width * height < 2713600
    }
    /**
     * Progress
     */
    private val progressSubscription = SerialDisposable()
    /**
     * Looping means a disposable is held; after stopProgressLoop the holder is empty again.
     */
    fun isProgressLooping() = progressSubscription.get() != null
    open fun createProgressSubscription(): Disposable {
        // Ticks every PROGRESS_INTERVAL_MS on the main thread; the empty error handler ends the
        // stream quietly instead of crashing.
        return Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateProgress() }, { })
    }
    open fun startProgressLoop() {
        DebugLog.log("zzzzzzz startProgressLoop")
        // The check keeps a second call from replacing a running loop, which would restart its
        // timing.
        if (!isProgressLooping()) {
            progressSubscription.set(createProgressSubscription())
        }
    }
    open fun stopProgressLoop() {
        DebugLog.log("zzzzzzz stopProgressLoop")
        if (isProgressLooping()) {
            progressSubscription.set(null)
        }
    }
    /**
     * Player
     */
    open fun isPlayerLive() = (player as? ExoPlayerWrapper)?.isPlayWhenReady() ?: false
    /**
     * Does nothing while player is null; otherwise sets playWhenReady on the underlying player,
     * calls play, and makes sure progress polling is running.
     */
    open fun resumePlayback() {
        player?.let { player ->
            player.getPlayer()?.playWhenReady = true
            player.play()
            if (!isProgressLooping()) {
                startProgressLoop()
            }
        }
    }
    /**
     * Mirror of resumePlayback; calling it twice is harmless because the loop is only stopped when
     * one is held.
     */
    open fun pausePlayback() {
        player?.let { player ->
            player.getPlayer()?.playWhenReady = false
            player.pause()
            if (isProgressLooping()) {
                stopProgressLoop()
            }
        }
    }
    /**
     * Negative positions are clamped, so -40 is reported as 0; position and duration are narrowed
     * from Long to Int.
     */
    open fun updateProgress() {
        player?.let { player ->
            val pos = player.getCurrentPosition().toInt()
            onProgressUpdate(
                if (pos < 0) 0 else pos,
                player.getDuration().toInt(),
                player.getBufferedPercentage()
            )
        }
    }
    /**
     * Shows a toast, then asks the listener to refresh.
     */
    fun showPlaybackError() {
        ToastUtils.show(context, R.string.error_occurred)
        listener?.refresh()
    }
    open fun release() {
        // The flag is raised before the player is released so delayed work that checks it sees the
        // release.
        released.set(true)
        player?.release()
    }
    /**
     * Shared by runOnShow and runOnHide: compareAndSet lets each callback run only on a real
     * change, so two shows in a row run onShow once until a hide resets the flag.
     */
    val visible = AtomicBoolean(false)
    open fun runOnShow(onShow: () -> Unit) {
        if (visible.compareAndSet(false, true)) {
            onShow.invoke()
        }
    }
    /**
     * Returns true when the clip's file is missing, after a toast and finishing the activity;
     * returns false when the file exists or there is no video.
     */
    open fun checkVideoExists(): Boolean {
        val media: BaseGalleryMedia? = video
        if (media != null && !UriFileUtils.fileExists(media.path)) {
            ToastUtils.show(context, R.string.video_file_does_not_exist)
            activity?.finish()
            return true
        }
        return false
    }
    open fun showExitDialog() {
        if (isDialogShowing(childFragmentManager, ExitConfirmDialog::class.java)) {
            return
        }
        // Playback is paused before the dialog appears; Cancel does nothing, so it stays paused
        // afterwards.
        pausePlayback()
        val exitConfirmDialog = ExitConfirmDialog.newInstance(
            getString(R.string.are_you_sure_to_exit),
            getString(R.string.cancel),
            getString(R.string.exit)
        )
        exitConfirmDialog.setListener(object : ExitConfirmDialog.ExitListener {
            override fun onAccept() {
                listener?.refresh()
            }
            override fun onCancel() {
            }
        })
        // showNow adds the dialog at once, so a quick second call already finds it and returns
        // early.
        exitConfirmDialog.showNow(childFragmentManager, exitConfirmDialog.javaClass.simpleName)
    }
    open fun runOnHide(onHide: () -> Unit) {
        if (visible.compareAndSet(true, false)) {
            onHide.invoke()
        }
    }
    open fun showErrorDialog() {
        // No error dialog is shown while the activity is stopping.
        if (requireActivityStop) return
        if (isDialogShowing(childFragmentManager, ConfirmDialog::class.java)) {
            return
        }
        // Closing the dialog runs the lambda, which refreshes the listener.
        ConfirmDialog.create(
            getString(R.string.error_video_try_another),
            getString(R.string.close)
        ) {
            listener?.refresh()
        }.show(childFragmentManager, ConfirmDialog::class.java.simpleName)
    }
    open fun showHighResolutionDialog() {
        if (isDialogShowing(childFragmentManager, ConfirmDialog::class.java)) {
            return
        }
        ConfirmDialog.create(
            getString(R.string.msg_video_high_resolution),
            getString(R.string.cancel)
        ) {
            listener?.refresh()
        }.show(childFragmentManager, "ErrorDialogFragment")
    }
    override fun onBackPressed() {
        // Returns early when isRapidClick reports true, so a burst of back presses opens at most
        // one dialog.
        if (DurationFormatter.isRapidClick()) return
        showExitDialog()
    }
    override fun onPause() {
        pausePlayback()
        super.onPause()
    }
    override fun onStop() {
        // Pausing in both onPause and onStop is safe since pausePlayback only stops a loop that is
        // running.
        pausePlayback()
        super.onStop()
    }
    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }
    override fun onDestroyView() {
        // The player is released with the view, before the superclass tears the view down.
        release()
        super.onDestroyView()
    }
    companion object {
        /**
         * Bundle key shared by setVideo and the lazy video property.
         */
        const val VIDEO_KEY = "com.exo.player.m_video.key"
        /**
         * 250 ms gives four progress updates per second.
         */
        const val PROGRESS_INTERVAL_MS = 250L
    }
}
