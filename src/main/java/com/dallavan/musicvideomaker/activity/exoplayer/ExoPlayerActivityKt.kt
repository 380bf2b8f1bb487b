/*
 * Plays one local video file, whose path comes from an intent extra, in an ExoPlayer screen with a
 * toolbar, double-tap seeking and a native ad overlay. onCreate reads the path, restores saved
 * resume values, builds the player in initPlayer and only then seeks to the saved position. The
 * player reports back through the Player.Listener callbacks in this class, which drive the
 * progress bar, the ad overlay and error handling. onPause records the current item and position,
 * onSaveInstanceState writes them out, and onDestroy releases the player; the stopped flag, set in
 * onStop and cleared in onResume, decides whether error toasts appear.
 */
package com.dallavan.musicvideomaker.activity.exoplayer

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.ads.NativeAdCache
import app.ui.binding.ExoPlayerBinding
import app.player2.MediaSources

import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.base.BaseActivityKt
import com.dallavan.musicvideomaker.common.util.AdUtils
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.music.slideshow.videoeditor.videomaker.R

import toast.ToastUtils

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers itself as the player's listener in initPlayer and removes itself in releasePlayer, so
 * the Player.Listener callbacks below only fire while a player exists.
 */
class ExoPlayerActivityKt : BaseActivityKt<ExoPlayerBinding>(), ExoPlayerViewKt.FullscreenButtonClickListener,
    Player.Listener {

    /**
     * Set true once the player reaches STATE_ENDED and cleared again whenever it returns to
     * STATE_READY, for example after seeking back from the end.
     */
    private var playbackEnded = false
    /**
     * True between onStop and the next onResume; both error paths check it so no error toast is
     * shown while the activity is stopped, though the activity still finishes.
     */
    private var stopped = false

    // Saved instance state keys.
    private val resumeWindowKey: String = "resumeWindow"

    private val resumePositionKey: String = "resumePosition"

    private val playerFullscreenKey: String = "playerFullscreen"

    /**
     * Media item index captured in onPause, saved across recreation and passed to seekTo together
     * with resumePosition.
     */
    var resumeWindow: Int = 0

    /**
     * Content position in milliseconds from onPause, clamped to at least 0 before it is stored.
     */
    var resumePosition: Long = 0

    /**
     * Only carried through the saved state here; toggleOrientation does not change it.
     */
    var playerFullscreen: Boolean = false

    var playerView: ExoPlayerViewKt? = null

    /**
     * Null until initPlayer builds it, and stays null if the uri is null or building throws, which
     * is why every use goes through a safe call.
     */
    private var player: ExoPlayer? = null

    var toolbar: Toolbar? = null

    /**
     * Created on first use; posts the delayed hiding of the seek overlays after a double tap.
     */
    private val mainHandler by lazy {
        Handler(mainLooper)
    }

    private var forwardOverlay: View? = null

    private var rewindOverlay: View? = null

    private var videoName: String? = null

    private var videoPath: String? = null

    private var videoUri: Uri? = null

    /**
     * Tracks the current orientation: read from the configuration in onCreate, flipped by
     * toggleOrientation and overwritten from the real configuration in onConfigurationChanged.
     */
    private var landscape = false

    /**
     * Starts true and is cleared by the first matchPositionWidth call, so the width copy runs at
     * most once per activity instance.
     */
    private val widthSynced = AtomicBoolean(true) // 초기값 true

    override fun createBinding(): ExoPlayerBinding {
        return ExoPlayerBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            videoPath = intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH")
            videoUri = videoPath?.let { Uri.fromFile(File(it)) }
            videoName = videoPath?.let { File(it).name }
        }

        // A missing extra leaves videoPath null, so both null and empty paths finish the activity
        // before any view or player is set up.
        if (TextUtils.isEmpty(videoPath)) {
            finish()
            return
        }

        toolbar = binding.toolbar
        forwardOverlay = binding.layoutForward
        rewindOverlay = binding.layoutBackward
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On recreation the saved resume values are read back. The player and toolbar are set
        // up on every start, and the saved position is applied to the new player.
        if (savedInstanceState != null) {
            resumeWindow = savedInstanceState.getInt(resumeWindowKey)
            resumePosition = savedInstanceState.getLong(resumePositionKey)
            playerFullscreen = savedInstanceState.getBoolean(playerFullscreenKey)
        }
        // The seek has to come after initPlayer because the player is created there; called
        // earlier, player would be null and the restored position dropped.
        initPlayer(videoUri)
        setupToolbar()
        if (savedInstanceState != null) {
            player?.seekTo(resumeWindow, resumePosition)
        }
        landscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The ad overlay is offered only when the application is not in the foreground and cached
        // native ads exist; the close view hides the whole ad layout.
        if (!MyApplication.isAppInForeground() && !NativeAdCache.isNativeListEmpty) {
            AdUtils.showNativeAd(binding.nativeAdsBinding.adsContainer, false)
            binding.closeAdsView.visibility = View.VISIBLE
            binding.closeAdsView.setOnClickListener(::hidePlayOverlay)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleOrientation() {
        // Requests the opposite of the current orientation, then flips the flag right away;
        // onConfigurationChanged later sets it again from the configuration actually applied.
        if (landscape)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        landscape = !landscape
    }

    private fun initPlayer(uri: Uri?) {
        // Without a uri no player is built, so playback, listener callbacks and seeks all stay
        // inactive.
        if (uri == null)
            return
        playerView = binding.exoPlayer
        playerView?.let { view ->
            view.setFullscreenButtonClickListener {
                toggleOrientation()
            }
            // The toolbar shows and hides together with the player controls.
            view.setOnControllerVisibilityListener(object : ExoPlayerViewKt.ControllerVisibilityListener {
                override fun onVisibilityChanged(visibility: Boolean) {
                    if (visibility)
                        toolbar?.visibility = View.VISIBLE
                    else
                        toolbar?.visibility = View.GONE
                }
            })
            // Building, attaching and preparing share one try block: any exception shows the error
            // toast unless stopped, then finishes the activity.
            try {
                val mediaSource = MediaSources.createUriMediaSource(uri)
                player = ExoPlayer
                    .Builder(
                        MyApplication.getInstance(), DefaultRenderersFactory(applicationContext)
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                            .setEnableDecoderFallback(true),
                    )
                    .setTrackSelector(DefaultTrackSelector(applicationContext))
                    .setLoadControl(DefaultLoadControl())
                    .setUsePlatformDiagnostics(false)
                    .build()
                player?.apply {
                    setMediaSource(mediaSource)
                    // playWhenReady is set before prepare, so playback starts as soon as the
                    // player reaches STATE_READY.
                    playWhenReady = true
                }
                binding.exoPlayer.setPlayer(player)
                // The listener is added before prepare so the first buffering and ready
                // transitions reach onPlaybackStateChanged.
                player?.addListener(this@ExoPlayerActivityKt)
                player?.prepare()
            } catch (e: Exception) {
                e.message
                if (!stopped) {
                    ToastUtils.cancel()
                    ToastUtils.show(
                        this,
                        getString(R.string.error)
                    )
                }
                finish()
            }
        }
    }

    // AppCompatActivity에서 Toolbar 설정하기
    private fun setupToolbar() {
        if (toolbar != null) {
            toolbar?.visibility = View.VISIBLE
        }
        toolbar?.title = videoName
        toolbar?.setNavigationIcon(R.drawable.ic_back_white)
        toolbar?.setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    override fun onBackPressed() {
        // The interstitial is requested before the default back handling finishes the activity.
        AdUtils.showInterstitial(this)
        super.onBackPressed()
    }

    private fun onToolbarNavigationClick(view: View) {
        // The toolbar's back arrow goes through onBackPressed, so it also triggers the
        // interstitial.
        onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        landscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Called from every onResume so the flags are reapplied after returning; the listener restores
     * them whenever the system clears the fullscreen flag.
     */
    private fun hideSystemUi() {
        val decorView = window.decorView
        val uiOptions = (
                // Navigation bar hiding.
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )

        decorView.systemUiVisibility = uiOptions

        decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            // UI가 보여지는 경우, 바로 다시 숨김
            keepSystemUiHidden(decorView, uiOptions, visibility)
        }
    }

    override fun onDoubleTap(event: MotionEvent?) {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        var newPositionMs: Long

        // Left half rewinds 10 s clamped at 0, right half forwards 10 s clamped at duration. With
        // a 1080 px wide screen, a tap at x=300 falls left; from position 4000 ms the result is
        // -6000, clamped to 0. A right tap at 55000 ms with a 60000 ms duration gives 65000,
        // clamped to 60000.
        if (event != null) {
            if (event.x < screenWidth / 2) {
                // User double tapped on the left side of the screen
                rewindOverlay?.visibility = View.VISIBLE
                newPositionMs = (player?.currentPosition?.minus(10_000) ?: 0)
                if (newPositionMs < 0) {
                    newPositionMs = 0
                }
            } else {
                // User double tapped on the right side of the screen
                forwardOverlay?.visibility = View.VISIBLE
                newPositionMs = (player?.currentPosition?.plus(10_000) ?: 0)
                val maxPosition = player?.duration ?: 0
                if (newPositionMs > maxPosition) {
                    newPositionMs = maxPosition
                }
            }

            // The overlay made visible above is hidden again 500 ms later, independent of how long
            // the seek takes.
            mainHandler.postDelayed({ hideOverlays() }, 500)
            player?.seekTo(newPositionMs)
        }
    }

    override fun onPause() {
        // Reads the player through the view; pausing here means playback stays paused after
        // onResume until the user restarts it, since nothing sets playWhenReady back to true.
        playerView?.let {
            it.player?.let { player ->
                resumeWindow = player.currentMediaItemIndex
                resumePosition = player.contentPosition.coerceAtLeast(0L)
                player.playWhenReady = false
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        stopped = false
        hideSystemUi()
    }

    /**
     * Saves the values captured in the preceding onPause, not a fresh read of the player.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(resumeWindowKey, resumeWindow)
        outState.putLong(resumePositionKey, resumePosition)
        outState.putBoolean(playerFullscreenKey, playerFullscreen)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        stopped = true
        super.onStop()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    private fun releasePlayer() {
        // The listener is removed before stop so stopping does not run this activity's callbacks,
        // and the view is detached before the player is released.
        player?.removeListener(this)
        player?.stop()
        binding.exoPlayer.setPlayer(null)
        player?.release()
    }

    private fun hideOverlays() {
        rewindOverlay?.visibility = View.GONE
        forwardOverlay?.visibility = View.GONE
    }

    private fun hidePlayOverlay(view: View) {
        binding.layoutNativeAds.visibility = View.GONE
    }


    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // Playing always hides the ad layout; pausing shows it only when the app is not in the
        // foreground and the player is ready or ended, not while buffering or idle.
        if (isPlaying)
            binding.layoutNativeAds.visibility = View.GONE
        else {
            if (!MyApplication.isAppInForeground() && ((player?.playbackState == Player.STATE_READY) || (player?.playbackState == Player.STATE_ENDED))) {
                binding.layoutNativeAds.visibility = View.VISIBLE
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_IDLE -> {
            } // The player does not have any media to play.
            Player.STATE_ENDED -> {} // The player has finished playing the media.
            Player.STATE_BUFFERING -> {
                binding.progressBar.visibility = View.VISIBLE
            } // The player is not able to immediately play from its current position. This state typically occurs when more data needs to be loaded.
            Player.STATE_READY -> { // The player is able to immediately play from its current position. The player will be playing if Player.getPlayWhenReady() is true, and paused otherwise.
                // Reaching READY clears the spinner shown during buffering and triggers the
                // one-time label width sync.
                binding.progressBar.visibility = View.GONE
                playbackEnded = false
                matchPositionWidth()
            }
            else -> {
            } // UNKNOWN
        }
        // Checked after the switch so the ended flag is set for every STATE_ENDED report.
        if (!playbackEnded && state == Player.STATE_ENDED) playbackEnded = true
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Errors are handled like a failed initPlayer: a toast only when not stopped, then the
        // activity finishes.
        error.message

        if (!stopped) {
            ToastUtils.cancel()
            ToastUtils.show(
                this,
                getString(R.string.error)
            )
        }
        finish()
    }

    private fun keepSystemUiHidden(decorView: View, uiOptions: Int, visibility: Int) {
        // Re-apply the flags once the fullscreen flag has been cleared
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.systemUiVisibility = uiOptions
        }
    }

    /**
     * Gives the position label the duration label's width. If the duration view has not been
     * measured yet its width is 0 and that is copied, and because the flag is already cleared it
     * is never retried.
     */
    private fun matchPositionWidth() {
        try {
            // compareAndSet(expectedValue, newValue)
            // 만약 현재가 true면 → false 로 바꾸고 true를 리턴 (= 최초 실행)
            // 이미 false면 → 아무 동작도 안하고 false 리턴 (= 두 번째부터는 return false)
            if (!widthSynced.compareAndSet(true, false)) return
            val exoDuration: TextView = findViewById(R.id.exo_duration)
            val exoPosition: TextView = findViewById(R.id.exo_position)
            exoPosition.setWidth(exoDuration.getWidth())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        val TAG: String = "ExoPlayerActivityKt"

        const val REQUEST_CODE = 4097
    }
}
