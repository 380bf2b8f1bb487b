/*
 * Runs an MP3 extraction from a video through a bound export service, shows its percent progress,
 * and then lets the user play, share, delete or set the result as a ringtone. onViewCreated wires
 * the UI and ends with startExportService, which starts Mp3ComposerService and binds to it. Once
 * connected, the fragment registers itself as the service listener, so onRecordProgress and
 * onRecordFinish reach it. onRecordFinish saves the audio record in the background and posts
 * finishExport to the main looper; finishExport unbinds, shows the done panel and loads the output
 * file into audioPlayer. The shared flags isRecording, pendingExit, serviceBound and
 * progressRunning decide which dialog Back opens, whether the exit reruns on resume, whether an
 * unbind happens, and whether the seek bar follows playback.
 */
package com.dallavan.musicvideomaker.fragment.new_action.mp3extract

import ads.NativeAdLoader
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dallavan.musicvideomaker.activity.MainActivity
import com.dallavan.musicvideomaker.bean.Audio
import com.dallavan.musicvideomaker.bean.Video
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.UriFileUtils
import com.dallavan.musicvideomaker.common.util.FileStorage
import com.dallavan.musicvideomaker.common.util.RingtoneUtils
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.dallavan.musicvideomaker.fragment.StudioFragment
import com.dallavan.musicvideomaker.service.Mp3ComposerService
import com.soltara.gl.srv.BaseExportService
import com.google.android.exoplayer2.Player
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.CreateMp3Binding
import app.db2.StudioDao
import ui.dialog.ConfirmDialog2
import ui.dialog.ConfirmDialog3
import ui.dialog.PermissionDialog
import app.error.ErrorInfo
import com.dallavan.musicvideomaker.common.util.FileDeleter
import app.gallery.VideoPickerFragment
import app.editor.MediaLoader
import app.background2.MediaClip
import app.player2.AudioPlayer
import app.player2.ExoAudioPlayer
import app.media.query.TaskRunner
import toast.ToastUtils
import app.media.DebugLog
import gpuv.utils.MediaUtils
import app.videoplayer.PlayerCallback
import app.videoplayer.VideoPlayerFragment
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

/**
 * Acts as export listener (progress and finish), player-fragment callback target (seek, pause,
 * resume, progress) and audio playback listener, all routed to the same binding and audioPlayer.
 */
class CreateMp3Fragment : VideoPlayerFragment<CreateMp3Binding>(), BaseExportService.ExportListener,
    PlayerCallback, AudioPlayer.PlaybackListener {
    private var nativeAdLoader: NativeAdLoader? =null
    /**
     * Both lazy arguments use !!, so the fragment must be created through newInstance; the first
     * read happens in startExportService during onViewCreated.
     */
    private val sourceVideo: Video by lazy {
        arguments?.getParcelable(EXTRA_VIDEO)!!
    }
    private val audioModel: MediaClip by lazy {
        arguments?.getParcelable(EXTRA_AUDIO_MODEL)!!
    }
    /**
     * Computed once, so the export target, the saved Audio row, sharing and deletion all refer to
     * the same file.
     */
    private val newFileName: String by lazy { FileStorage.newAudioFileName() }
    private val audioPath: String by lazy { FileStorage.getMusicFilePath(newFileName) }
    /**
     * Needs a context, so it must not be touched before the fragment is attached.
     */
    private val audioPlayer: ExoAudioPlayer by lazy { ExoAudioPlayer(requireContext(), this, 0) }


    /**
     * Stays true until onRecordFinish; onBackPressed uses it to choose between the stop-export
     * dialog and the back-to-editor dialog.
     */
    private var isRecording: Boolean = true

    private var exportService: BaseExportService? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var confirmDialog: ConfirmDialog2? = null
    /**
     * Set by stopExportFlow before teardown; onResume checks it and runs the exit again if the
     * fragment comes back to the foreground after an exit was requested.
     */
    private val pendingExit = AtomicBoolean(false)
    /**
     * Guards unbindService in finishExport and onDestroy, because unbinding a connection that is
     * not bound throws.
     */
    private val serviceBound = AtomicBoolean(false)
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
            DebugLog.logTagged("dwww", "onServiceConnected name=$name")
            // Assumes the bound service returns a ServiceBinder. Registering the listener here is
            // what routes progress and finish callbacks to this fragment.
            val binder = iBinder as BaseExportService.ServiceBinder
            exportService = binder.getService()
            exportService?.listener = this@CreateMp3Fragment
            serviceBound.set(true)

        }

        // Drops the service reference and the bound flag so later unbind attempts are skipped.
        override fun onServiceDisconnected(p0: ComponentName?) {
            DebugLog.logTagged("zzzzzz", "onServiceDisconnected")
            exportService = null
            serviceBound.set(false)
        }

    }
    /**
     * Consumed by initDisplayOnce through compareAndSet, so the duration labels and the zero
     * position are set on the first READY state only.
     */
    private val firstLoad = AtomicBoolean(true)
    private val playerListener = object : Player.Listener {
        // Starts the progress loop when loading begins and stops it once loading ends while
        // playback is not requested, so the loop does not run for an idle player.
        override fun onIsLoadingChanged(isLoading: Boolean) {
            if (!isLoading && !isPlayerLive() && isProgressLooping())
                stopProgressLoop()
            else if (isLoading && !isProgressLooping())
                startProgressLoop()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> Unit
                Player.STATE_READY -> initDisplayOnce()
                // At the end of the track, the time label and the seek bar snap to the full
                // rounded duration, and playWhenReady is cleared so the next play press starts
                // from a paused state.
                Player.STATE_ENDED -> {
                    audioPlayer.setPlayWhenReady(false)
                    binding.tvTime.setTimeText(getVideoDuration())
                    setSeekBarPosition(getVideoDuration())
                    pausePlayback()
                }

                Player.STATE_IDLE -> {}
                else -> {}

            }
        }

        // The button is selected whenever playback is not running; pausePlayback and
        // resumePlayback apply the same rule using isPlayerLive.
        override fun onIsPlayingChanged(state: Boolean) {
            binding.btnPlayPause.isSelected = !state
        }
    }

    /**
     * Registered as a field initializer so registration happens before the fragment starts. The
     * result is ignored, so applyRingtone runs after returning from the write-settings screen
     * whether or not permission was granted.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _: ActivityResult? ->
        RingtoneUtils.applyRingtone(
            requireContext(), audioPath
        )
    }
    /**
     * Listens on the local broadcast manager; on the no-space action it shows a toast and tears
     * the screen down through stopExportFlow.
     */
    private val notEnoughSpaceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "ACTION_NOT_ENOUGH_SPACE" -> {
                    ToastUtils.show(c, R.string.storage_space_not_enough)
                    stopExportFlow()
                }
            }
        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CreateMp3Binding {
        return CreateMp3Binding.inflate(inflater)
    }

    /**
     * Uses dismissAllowingStateLoss so a stop or back dialog left open when the export finishes
     * can be closed even after state was saved.
     */
    private fun dismissConfirmDialogs() {
        if (!isAdded) return
        for (fragment in childFragmentManager.fragments) {
            if (fragment is ConfirmDialog2) {
                if (fragment.isAdded) fragment.dismissAllowingStateLoss()
            }
        }
    }
    /**
     * Registered in onViewCreated and unregistered in onDestroy; activity?.let skips registration
     * when the fragment is detached.
     */
    private fun registerNotEnoughSpaceReceiver() {
        for (action in arrayOf("ACTION_NOT_ENOUGH_SPACE")) {
            activity?.let {
                LocalBroadcastManager.getInstance(it).registerReceiver(notEnoughSpaceReceiver, IntentFilter(action))
            }
        }
    }
    /**
     * Unbinds first. A failure that is not a cancellation shows a toast and tears down. A success
     * or a cancellation shows the done panel, shows the native ad only when not cancelled, and
     * loads the output file into the player.
     */
    private fun finishExport(success: Boolean, cancelled: Boolean) {
        DebugLog.log("unbindService $success $serviceConnection")
        try {
            if (serviceBound.get()) context?.unbindService(serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!success && !cancelled) {
            ToastUtils.show(requireContext(), R.string.exporting_mp3_has_failed)
            stopExportFlow()
            return
        }
        binding.progressIndicator.visibility = View.GONE
        binding.tvPercent.visibility = View.GONE
        binding.btnHome.visibility = View.VISIBLE
        binding.groupExportDone.visibility = View.VISIBLE
        binding.viewBackgroundAudio.isSelected = true
        if (!cancelled) {
            try {
                nativeAdLoader?.show({ onNativeAdShown() }, { true })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        updateBannerVisibility(false)
    }

    /**
     * The rapid-click guard drops repeated presses before any dialog logic runs.
     */
    override fun onBackPressed() {
        if (DurationFormatter.isRapidClick()) return
        if (isRecording) showStopDialog()
        else showBackToEditorDialog()
    }

    /**
     * A negative position is clamped to 0 before reporting; onProgressUpdate uses only the
     * position.
     */
    override fun updateProgress() {
        val player = audioPlayer
        val position = player.getCurrentPosition().toInt()
        onProgressUpdate(
            if (position >= 0) position else 0,
            player.getDuration().toInt(),
            player.getBufferedPercentage()
        )
    }

    private fun hideProgressView() {
        binding.groupExportDone.visibility = View.GONE
        setProgressPercent(0)
    }

    // Runs only on the first STATE_READY of the player
    private fun initDisplayOnce() {
        // Later READY states, such as after a seek, leave the labels and the position untouched.
        if (!firstLoad.compareAndSet(true, false)) return
        updateTotalDurationText()
        updateTotalDuration()
        binding.tvTime.setTimeText(0L)
        setSeekBarPosition(0L)
    }

    /**
     * The service percent is clamped, so values such as -5 or 120 display as 0% and 100%.
     */
    override fun onRecordProgress(percent: Int) {
        DebugLog.logTagged("zzzzz", "percent = $percent")
        setProgressPercent(percent.coerceIn(0, 100))
    }

    /**
     * Does nothing when the output file does not exist on disk, so a missing export never reaches
     * the player.
     */
    private fun updateBannerVisibility(hasChange: Boolean) {
        if (!UriFileUtils.fileExists(audioPath)) return
        showExportPanel(hasChange)
    }

    /**
     * Replaces the playlist with the single output file and leaves it paused at the start. Any
     * exception becomes an error toast posted to the main handler.
     */
    private fun showExportPanel(hasChange: Boolean) {
        try {
            audioPlayer.addListener(playerListener)
            audioPlayer.clearPlaylist()
            audioPlayer.appendPath(audioPath)
            audioPlayer.setPlayWhenReady(false)
            audioPlayer.resetToFirst()
            pausePlayback()
        } catch (e: Exception) {
            taskRunner.mainHandler.post { showErrorToast() }
            e.printStackTrace()
        }
    }

    /**
     * Stops the player only if it is playing, then detaches playerListener before releasing it.
     */
    private fun releasePlayer() {
        if (audioPlayer.isPlaying()) audioPlayer.stop()
        audioPlayer.removeListener(playerListener)
        audioPlayer.release()
    }

    /**
     * Only one ConfirmDialog2 is shown at a time. On confirm, needsReload makes the video picker
     * reload, then the screen is torn down and an interstitial is shown.
     */
    private fun showBackToEditorDialog() {
        if (isDialogShowing(
                childFragmentManager,
                ConfirmDialog2::class.java
            )
        ) return
        pausePlayback()
        val dialog = ConfirmDialog2.newInstance(
            getString(R.string.do_you_want_to_back_to_editor),
            getString(R.string.cancel),
            getString(R.string.back)
        ).setListener(object : ConfirmDialog2.ConfirmDialogListener {
            override fun onConfirm() {
                VideoPickerFragment.needsReload.set(true)
                stopExportFlow()
                showExitAd()
            }

            override fun onCancel() {}
        })
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    /**
     * Confirming deletes the exported file together with its database row.
     */
    private fun showDeleteDialog() {
        if (DurationFormatter.isRapidClick()) return
        val dialog = ConfirmDialog3.newInstance(
            getString(R.string.do_you_want_to_delete_this_music),
            getString(R.string.cancel),
            getString(R.string.delete)
        )
        dialog.setListener(object : ConfirmDialog3.ConfirmListener {
            override fun onConfirm() {
                deleteAudioFile()
            }
        })
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    /**
     * The dialog is kept in confirmDialog; confirming stops the export service, removes the
     * fragment and shows an interstitial.
     */
    private fun showStopDialog() {
        if (isDialogShowing(
                childFragmentManager,
                ConfirmDialog2::class.java
            )
        ) return
        pausePlayback()
        confirmDialog = ConfirmDialog2.newInstance(
            getString(R.string.do_you_want_to_stop_export_video),
            getString(R.string.cancel),
            getString(R.string.stop)
        )
        confirmDialog?.setListener(object : ConfirmDialog2.ConfirmDialogListener {
            override fun onConfirm() {
                stopExportFlow()
                showExitAd()
            }

            override fun onCancel() {}
        })
        confirmDialog?.let {
            it.show(childFragmentManager, it.javaClass.simpleName)
        }
    }

    /**
     * Opens the system write-settings screen for this package through launcher, whose result
     * callback then applies the ringtone.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showPermissionDialog() {
        val dialog = PermissionDialog.newInstance {
            val uri = Uri.parse("package:com.music.slideshow.videoeditor.videomaker")
            val i = Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS, uri
            )
            launcher.launch(i)
        }
        dialog.show(childFragmentManager, PermissionDialog::class.java.simpleName)
    }

    /**
     * Starts the service before binding to it, then resets the percent to 0 and hides the done
     * group.
     */
    private fun startExportService() {
        Mp3ComposerService.startExport(context, sourceVideo, audioModel, audioPath)
        Mp3ComposerService.bindService(context, serviceConnection)
        hideProgressView()
    }

    /**
     * pendingExit is set before teardown so that onResume can repeat the exit. The player is
     * released before the service is stopped and the fragment is removed.
     */
    private fun stopExportFlow() {
        pendingExit.set(true)
        releasePlayer()
        Mp3ComposerService.stopService(context)
        removeFragment(R.id.frame_layout)
    }

    /**
     * Marks progress complete and ends the recording state, so Back now offers the back-to-editor
     * dialog. Saving starts only on success, and the UI work is posted to the main looper.
     */
    override fun onRecordFinish(success: Boolean, cancelled: Boolean, result: ErrorInfo?) {
        DebugLog.log("zzz onRecordFinish success=$success  isCancel=$cancelled")
        setProgressPercent(100)
        isRecording = false
        if (success) saveAudioToStorage()
        mainHandler.post {
            dismissConfirmDialogs()
            finishExport(success, cancelled)
        }
    }


    private fun setSeekBarPosition(position: Long) {
        // Maps a position onto the bar in float arithmetic so that position / duration does not
        // truncate to zero. If maxProgress were 1000, position 3000 of 12000 gives progress 250.
        binding.seekBarProgress.progress =
            (maxProgress * 1.0f * position / getVideoDuration()).toInt()
    }

    private fun updateTotalDurationText() {
        binding.templateDuration.text = DurationFormatter.formatShortTime(getVideoDuration())
        binding.templateTime.text = DurationFormatter.formatShortTime(getVideoDuration())
    }

    /**
     * Rounds the player duration to whole seconds. For example, 12,499 ms gives 12.499, which
     * rounds to 12 and returns 12000; 12,500 ms rounds half up to 13000.
     */
    override fun getVideoDuration(): Long {
        DebugLog.log("zzzzz player duration = ${audioPlayer.getDuration()}")
        return (audioPlayer.getDuration() * 1F / 1000).roundToLong() * 1000
    }

    /**
     * Unregisters the receiver and unbinds if still bound; any exception is printed and
     * destruction continues.
     */
    override fun onDestroy() {
        try {
            activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(notEnoughSpaceReceiver) }
            if(serviceBound.get())
            context?.unbindService(serviceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * The player is tied to the view's lifetime and is released here.
     */
    override fun onDestroyView() {
        releasePlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        pausePlayback()
        super.onPause()
    }

    /**
     * Hides the seeking overlay, then repeats the exit if one was requested before the pause.
     */
    override fun onResume() {
        super.onResume()
        onPlayerEnd()
        if (pendingExit.get()) stopExportFlow()
    }


    /**
     * Builds the native ad loader, registers the no-space receiver and wires every button, then
     * starts the export as the final step.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TooltipUtil.setBackTooltip(binding.btnBack)
        TooltipUtil.setSettingsTooltip(binding.btnHome)
        nativeAdLoader = NativeAdLoader.Builder(
            activity as AppCompatActivity,
            getString(R.string.native_ad_id),
            { }
        ).apply {
            showMedia = false
            showControls = true
            reloadOnShow = true
            autoRefresh = true
        }.let { NativeAdLoader(it) }
        registerNotEnoughSpaceReceiver()
        binding.tvSaveLocation.text =
            getString(R.string.saved_to) + " " + FileStorage.getMusicPublicDir().absolutePath

        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnHome.setOnClickListener { closeScreen() }
        binding.btnDelete.setOnClickListener { showDeleteDialog() }
        binding.btnShare.setOnClickListener {
            FileStorage.shareVideo(
                hostActivity.applicationContext,
                null,
                File(audioPath)
            )
        }
        // Settings.System.canWrite exists from API 23. On older versions the ringtone button is
        // hidden; otherwise a missing write permission opens the permission dialog first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.btnSetAsRingtone.setOnClickListener {
                if (!Settings.System.canWrite(context)) showPermissionDialog()
                else RingtoneUtils.applyRingtone(context, audioPath)
            }
        } else binding.btnSetAsRingtone.visibility = View.GONE
        binding.btnPlayPause.setOnClickListener {
            if (DurationFormatter.isRapidClick()) return@setOnClickListener
            if (isPlayerLive()) pausePlayback()
            else resumePlayback()
        }
        // Sets the bar to the same scale that setSeekBarPosition and the drag handlers divide by.
        binding.seekBarProgress.max = maxProgress
        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // While dragging, only the label changes, using integer math: duration 12000, progress
            // 250 and max 1000 give 3000 ms.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && seekBar != null) {
                    val time =
                        getVideoDuration() * seekBar.progress / seekBar.max
                    binding.tvTime.setTimeText(time)
                }
            }

            // progressRunning makes onProgressUpdate skip updates so playback does not move the
            // bar under the user's finger; the seeking overlay is shown.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onPlayerReady()
                progressRunning.set(true)
            }

            // Seeks with float rounding. For example, 12000 × 333 / 1000 = 3996 ms.
            // progressRunning is cleared so the bar follows playback again.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onPlayerEnd()
                progressRunning.set(false)
                if (seekBar != null) {
                    val time = ((getVideoDuration() * seekBar.progress).toFloat() /
                            seekBar.max).roundToLong()
                    seekTo2(time)
                }
            }
        })
        // The export starts every time the view is created.
        startExportService()
        AnalyticsTracker.logEvent("screen_export_mp3_extract")
    }


    /**
     * Reads playWhenReady rather than actual playing, so a buffering player that was told to play
     * counts as live; without a player it returns false.
     */
    override fun isPlayerLive(): Boolean {
        return audioPlayer.getPlayer()?.playWhenReady ?: false
    }

    /**
     * Runs on taskRunner. Duration comes from the file, or from audioModel when the reader returns
     * -1, rounded to whole seconds: 61,740 becomes 62000. The record is inserted, the file is
     * media-scanned, and the studio list is notified only on success.
     */
    private fun saveAudioToStorage() {
        taskRunner.submit({
            val duration = MediaUtils.getDurationMs(audioPath).let {
                if (it == -1L) audioModel.duration else it
            }.toFloat().let {
                (it / 1000).roundToLong() * 1000
            }
            val audio = Audio(newFileName, audioPath, duration, System.currentTimeMillis())
            StudioDao.insertAudioOnce(context, audio)
            FileStorage.scanAudioFile(
                context,
                audio
            ) { _: String?, _: Uri? -> }
            true
        }, object : TaskRunner.Callback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                StudioFragment.sendUpdateBroadcast(context)
            }

            override fun onFailure(error: Exception?) {
                error?.printStackTrace()
            }
        })
    }

    override fun seekTo2(position: Long) {
        audioPlayer.seek(position)
    }

    /**
     * Skipped while the user drags the seek bar.
     */
    override fun onProgressUpdate(position: Int, duration: Int, buffer: Int) {
        if (progressRunning.get()) return
        binding.tvTime.setTimeText(position.toLong())
        setSeekBarPosition(position.toLong())
    }

    /**
     * Deletes the file, its database row and MediaLoader entry, then notifies the studio list and
     * tears down. Any exception is only printed, which leaves the screen open.
     */
    private fun deleteAudioFile() {
        try {
            val audioFile = File(audioPath)
            if (audioFile.exists()) {
                FileDeleter.deleteRecursively(audioFile)
            }
            val audioDao = StudioDao(hostActivity)
            audioDao.open()
            audioDao.deleteAudioByPath(audioPath)
            audioDao.close()
            MediaLoader.getInstance().onRawCopyDone(context, audioPath)
            StudioFragment.sendUpdateBroadcast(hostActivity)
            stopExportFlow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The button state is posted to the main handler after pausing, so it reflects isPlayerLive
     * after the pause call.
     */
    override fun pausePlayback() {
        audioPlayer.pause()
        if (isProgressLooping()) stopProgressLoop()
        taskRunner.mainHandler.post {
            binding.btnPlayPause.isSelected = !isPlayerLive()
        }
    }

    /**
     * Starts the progress loop only if it is not already running, which avoids duplicate loops.
     */
    override fun resumePlayback() {
        audioPlayer.play()
        if (!isProgressLooping()) startProgressLoop()
        taskRunner.mainHandler.post {
            binding.btnPlayPause.isSelected = !isPlayerLive()
        }
    }

    override fun onPlaybackError() {
        taskRunner.mainHandler.post { showErrorToast() }
    }

    override fun onPlayerReady() {
        binding.viewSeeking.visibility = View.VISIBLE
    }

    override fun onPlayerEnd() {
        binding.viewSeeking.visibility = View.GONE
    }

    private fun showExitAd() {
        AdUtils.showInterstitial(hostActivity)
    }

    private fun showErrorToast() {
        ToastUtils.show(context, R.string.error_occurred)
    }

    /**
     * Releases the player, sends the export-done broadcast, shows an interstitial and finishes the
     * host activity.
     */
    private fun closeScreen() {
        releasePlayer()
        MainActivity.sendExportDoneBroadcast(context, 5)
        AdUtils.showInterstitial(activity)
        activity?.finish()
    }

    /**
     * Left empty; state changes are handled by playerListener instead.
     */
    override fun onPlaybackStateChanged(state: Int) {
    }

    /**
     * Posted to the main looper so service callbacks can call it. API 24+ animates the bar; older
     * versions set the value directly.
     */
    private fun setProgressPercent(percent: Int) {
        mainHandler.post {
            binding.tvPercent.text = String.format(Locale.US, "%d%%", percent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progressIndicator.setProgress(percent, true)
            } else {
                binding.progressIndicator.progress = percent
            }
        }
    }

    private fun TextView.setTimeText(timeMs: Long) {
        text = DurationFormatter.formatShortTime(timeMs)
    }

    private fun updateTotalDuration() {
        binding.tvDuration.text = DurationFormatter.formatShortTime(getVideoDuration())
    }

    /**
     * newInstance stores both parcelables under the keys that the lazy sourceVideo and audioModel
     * properties read.
     */
    companion object {
        const val EXTRA_VIDEO = "com.export.key.VIDEO"
        const val EXTRA_AUDIO_MODEL = "com.export.key.AUDIO_MODEL"

        @JvmStatic
        fun newInstance(video: Video, audioModel: MediaClip) = CreateMp3Fragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_VIDEO, video)
                putParcelable(EXTRA_AUDIO_MODEL, audioModel)
            }
        }
    }
}
