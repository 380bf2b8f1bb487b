/*
 * Previews a video together with a replacement music track, lets the user adjust the music's speed
 * and volume, and hands the result to an export screen. A BetterVideoPlayer plays the video while
 * a separate looping MediaPlayer plays the chosen music, and pausePlayback and resumePlayback
 * drive both players together. The seek bar, the video callbacks and the time labels keep the two
 * positions and the display in step. Music comes back from CutMusicFragment, and speed and volume
 * arrive through EditorSharedViewModel observers. applyChanges optionally runs an AudioSpeedTask
 * before opening ExportResultFragment with the paths in a Bundle. AtomicBoolean flags gate every
 * action until the players are ready, and lock serialises dialog opening and export start.
 */
package app.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.music.task.AudioSpeedTask;

import app.ui.binding.FragmentChangeMusicBinding;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.LimitBuyPremium;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.GlideUtil;
import com.dallavan.musicvideomaker.common.util.MediaFiles;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.dallavan.musicvideomaker.fragment.ExportResultFragment;
import com.bumptech.glide.Glide;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.music.slideshow.videoeditor.videomaker.R;

import ui.dialog.ConfirmDialog;
import ui.dialog.ExitConfirmDialog;
import ui.dialog.MixSpeedDialog;
import ui.dialog.VolumeDialog;

import app.gallery.CutMusicFragment;
import app.gallery.Refreshable;

import com.bumptech.glide.request.RequestOptions;

import java.util.Optional;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import premium.PremiumGate;
import premium.PremiumHelper;

import kotlin.jvm.functions.Function0;

import app.media.query.TaskRunner;

import thumbnail.AlbumArtTransform;

import kotlin.Unit;

import toast.ToastUtils;

import app.videoplayer.VideoPlayerFragment;

import viewmodel.EditorSharedViewModel;

public class ChangeMusicFragment extends VideoPlayerFragment<FragmentChangeMusicBinding>
    implements View.OnClickListener, MediaPlayer.OnPreparedListener, PremiumGate {

  /**
   * Delay in milliseconds that c waits after pausing before resetPlayback rewinds both players.
   */
  public static final int PROGRESS_INTERVAL_MS2 = 300;

  /**
   * Flipped atomically in togglePlayback so one tap either starts or stops playback;
   * pausePlayback, resumePlayback and k also write it.
   */
  public final AtomicBoolean isPlaying = new AtomicBoolean(false);
  public ImageView playPauseIcon;
  public BetterVideoPlayer videoPlayer;
  public AppCompatSeekBar progressBar;
  public TextView currentTimeText;
  public TextView totalTimeText;
  public TextView selectedTitleText;
  public TextView selectedDurationText;
  public ImageFilterView musicThumbView;
  public View soundIcon;

  /**
   * Shown only while the user drags the seek bar.
   */
  public View blockView;
  public View viewPreparingMusic;
  public View clickView;

  /**
   * Starts as a "video sound" placeholder with an empty path, which hasMusicSelected rejects until
   * a real track is picked.
   */
  public Music music;
  /**
   * Plays only the music track; created in setupVideoPlayer through initMediaPlayer, then released
   * and nulled in onDestroy.
   */
  public MediaPlayer mediaPlayer;
  public TaskRunner taskRunner;
  public Handler handler;
  public EditorSharedViewModel viewModel;

  public String videoPath;
  public Uri videoUri;
  /**
   * Gives the placeholder track a duration before the video player reports its own in f.
   */
  public long videoDuration = 0;
  /**
   * A value of 1.0f means unchanged; hasMixChanges compares speed and volume against it to decide
   * whether export must re-encode the music.
   */
  public float speed = 1.0f;
  public float volume = 1.0f;
  /**
   * Shared monitor for the error, exit and mix dialogs and for starting an export, so two of these
   * cannot start at once.
   */
  public final Object lock = new Object();
  public final AtomicBoolean loadFailed = new AtomicBoolean(false);
  /**
   * l also sets this flag together with loadFailed, so the gates check loadFailed before this one.
   */
  public final AtomicBoolean videoPrepared = new AtomicBoolean(false);
  /**
   * While true, onSpeedChanged and onVolumeChanged only store incoming values and leave the
   * players alone.
   */
  public final AtomicBoolean updatingAudio = new AtomicBoolean(false);
  /**
   * Allows one export at a time; both export callback branches clear it.
   */
  public final AtomicBoolean exporting = new AtomicBoolean(false);
  /**
   * Set by onPrepared and cleared by prepareMusic; the music is seeked only when this is true,
   * because getDuration needs a prepared player.
   */
  public AtomicBoolean mediaPrepared = new AtomicBoolean(false);

  /**
   * Shared by every branch of loadThumbnail: images are decoded at 150x150 and the default music
   * icon is used both as placeholder and on error.
   */
  public final RequestOptions glideOptions = new RequestOptions()
      .placeholder(R.drawable.ic_default_music)
      .error(R.drawable.ic_default_music)
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .skipMemoryCache(false)
      .override(150, 150)
      .clone();

  /**
   * Copies the path and duration from the Video; videoUri stays null only when the fragment is
   * built without this factory, a case onViewCreated and setupVideoPlayer both handle.
   */
  public static ChangeMusicFragment newInstance(Video video, Refreshable refreshable) {
    ChangeMusicFragment fragment = new ChangeMusicFragment();
    fragment.setVideo(video, refreshable);
    fragment.videoDuration = video.duration;
    fragment.videoPath = video.path;
    fragment.videoUri = Uri.fromFile(new File(video.path));

    return fragment;
  }

  /**
   * Listener registered on videoPlayer in setupVideoPlayer; the overrides below are described only
   * by what their bodies do.
   */
  public final BetterVideoCallback videoCallback = new BetterVideoCallback() {
    @Override
    public void l(BetterVideoPlayer player, Exception e) {
      // Marks the load as failed, opens the video gate so later guards reach the loadFailed check,
      // and shows the error dialog.
      loadFailed.set(true);
      videoPrepared.compareAndSet(false, true);
      showErrorDialog();
    }

    @Override
    public void f(BetterVideoPlayer player) {
      // Rounds the player's duration to whole seconds, for example 12,499 ms gives round(12.499) =
      // 12 and so 12,000 ms, while 12,500 ms gives 13,000 ms; labels, seek bar maximum and the
      // placeholder track all use this rounded value.
      long duration = Math.round(videoPlayer.getDuration() / 1000f) * 1000L;
      updateTimeLabels(0L, duration);
      setProgressMax(duration);

      Music videoSound = new Music(
          getString(R.string.video_sound),
          "",
          false);

      videoSound.setDuration(duration);
      setMusic(videoSound);
      // The placeholder has no artwork of its own, so the thumbnail is loaded from the video file.
      GlideUtil.loadWithDefaultOptions(getContext(), videoPath, musicThumbView);

      updateVideoRatio();
      // Set last, so the gates open only after labels, seek bar and aspect ratio are in place.
      videoPrepared.set(true);
    }

    private void syncProgress(int position) {
      progressBar.setProgress(position);
      updateProgress(position);
    }

    @Override
    public void h(int position, BetterVideoPlayer player) {
      // Position updates are moved onto the UI thread before the seek bar and label are touched,
      // and are dropped when there is no host activity.
      if (hostActivity != null) {
        hostActivity.runOnUiThread(() -> syncProgress(position));
      }
    }

    @Override
    public void k(boolean playing) {
      // Records the reported state and fades the play icon to match.
      isPlaying.set(playing);
      animatePlayIcon(playing);
    }

    // Rewinds both players and resets the bar and label; it does nothing when isPremium is true.
    private void resetPlayback() {
      if (!isPremium) {
        videoPlayer.seekTo(0);
        mediaPlayer.seekTo(0);
        animatePlayIcon(isPlaying.get());
        updateProgress(0);
        setProgressMax((long) videoPlayer.getDuration());
      }
    }

    @Override
    public void c(BetterVideoPlayer player) {
      // After a failed load this only shows the error dialog; otherwise it fills the label to the
      // bar maximum, pauses, and schedules resetPlayback after 300 ms.
      if (checkLoadFailed()) {
        return;
      }

      updateProgress((long) progressBar.getMax());
      pausePlayback();
      handler.postDelayed(this::resetPlayback, PROGRESS_INTERVAL_MS2);
    }

    @Override
    public void b(BetterVideoPlayer player) {
    }

    @Override
    public void g(boolean value) {
    }

    @Override
    public void d(BetterVideoPlayer player) {
    }

    @Override
    public void a(BetterVideoPlayer player) {
    }

    @Override
    public void j(BetterVideoPlayer player, boolean value) {
    }

    @Override
    public void e(int seconds) {

    }

    @Override
    public void i(BetterVideoPlayer player) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      // A resolution that isResolutionSupported rejects releases the player before the
      // high-resolution dialog is shown.
      if (!isResolutionSupported(width, height)) {
        release();
        showHighResolutionDialog();
      }
    }
  };

  /**
   * Both values are rounded to the nearest second before formatting; this touches views, so
   * callers reach it through updateTimeLabels on the UI thread.
   */
  private void setTimeLabels(long current, long total) {
    currentTimeText.setText(DurationFormatter.formatShortTime(Math.round(current / 1000f) * 1000L));
    totalTimeText.setText(DurationFormatter.formatShortTime(Math.round(total / 1000f) * 1000L));
  }

  /**
   * Shared guard whose side effect is the error dialog, so callers can simply return when it
   * yields true.
   */
  public final boolean checkLoadFailed() {
    if (loadFailed.get()) {
      showErrorDialog();
      return true;
    }

    return false;
  }

  public final void initMediaPlayer() {
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    // Registering this fragment is what lets onPrepared set mediaPrepared after prepareAsync
    // finishes.
    mediaPlayer.setOnPreparedListener(this);
  }

  @Override
  public void showErrorDialog() {
    synchronized (lock) {
      try {
        // Returns if a ConfirmDialog is already attached, so repeated failures show a single
        // dialog.
        for (Fragment f : getChildFragmentManager().getFragments()) {
          if (f instanceof ConfirmDialog) {
            return;
          }
        }

        Function0<Unit> onCloseClick = () -> closeOnError();

        DialogFragment dialog = ConfirmDialog.create(
            getString(R.string.error_video_try_another),
            getString(R.string.close),
            onCloseClick);

        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void showExitDialog() {
    synchronized (lock) {
      if (isDialogShowing(getChildFragmentManager(), ExitConfirmDialog.class)) {
        return;
      }

      // Both players are paused before the exit question appears.
      pausePlayback();

      ExitConfirmDialog exitDialog = ExitConfirmDialog.newInstance(
          getString(R.string.are_you_sure_to_exit),
          getString(R.string.cancel),
          getString(R.string.exit));

      exitDialog.setListener(new ExitConfirmDialog.ExitListener() {
        @Override
        public void onAccept() {
          // Accepting asks the listener to refresh; the listener may be absent, in which case
          // nothing happens.
          if (getListener() != null) {
            getListener().refresh();
          }
        }

        @Override
        public void onCancel() {
        }
      });

      // showNow commits at once, so a second call inside the lock sees the dialog through
      // isDialogShowing.
      exitDialog.showNow(getChildFragmentManager(), exitDialog.getClass().getName());
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Scoped to the activity, so the speed and volume dialogs that receive this view model push
    // their values back to the observers here.
    viewModel = new ViewModelProvider(requireActivity()).get(EditorSharedViewModel.class);

    if (videoUri == null) {
      ToastUtils.cancel();
      ToastUtils.show(getContext(), R.string.something_went_wrong_try_again);
      if (getListener() != null) {
        getListener().refresh();
        return;
      }
    }

    // Runs before bindViews, while mediaPlayer is still null, so only the fields and the view
    // model are reset; the order of the next calls matters because setupVideoPlayer uses the views
    // bound in bindViews.
    resetMixLevels(true);
    bindViews(view);
    setupVideoPlayer();
    observeViewModel(view);
    initAudioOnAttach(view);

    AnalyticsTracker.logEvent("screen_extra_change_music");
  }

  public final void setupVideoPlayer() {
    // Autoplay is off, so playback starts only through resumePlayback.
    videoPlayer.setAutoPlay(false);
    videoPlayer.setHideControlsOnPlay(true);
    videoPlayer.setHideControlPlay(true);
    videoPlayer.setBottomProgressBarVisibility(false);

    videoPlayer.setCallback(videoCallback);

    if (videoUri != null) {
      videoPlayer.setSource(videoUri);
    } else {
      // A missing URI is recorded as a failed load, so later actions go through checkLoadFailed
      // and show the error dialog.
      loadFailed.set(true);
      ToastUtils.cancel();
      ToastUtils.show(getContext(), R.string.something_went_wrong_try_again);
    }

    // The music player is created even when the video source could not be set.
    initMediaPlayer();
  }

  public final boolean isBlockingVisible() {
    return blockView.getVisibility() == View.VISIBLE;
  }

  public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only drags by the user update the time label; programmatic progress changes are ignored
      // here.
      if (fromUser) {
        updateProgress(progress);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      // While this overlay is visible, onBackPressed ignores the close button.
      blockView.setVisibility(View.VISIBLE);
      // Both players pause for the whole drag and only restart after the seek in
      // onStopTrackingTouch.
      pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      blockView.setVisibility(View.GONE);

      if (checkLoadFailed()) {
        return;
      }

      // Seeking is skipped until the video is prepared, and the overlay is already hidden by that
      // point.
      if (!videoPrepared.get()) {
        return;
      }

      videoPlayer.seekTo(seekBar.getProgress());
      // For example, progress 70,000 on a 30,000 ms track seeks the music to 10,000.
      if (mediaPrepared.get()) {
        // the music loops, so wrap the video position into its length
        mediaPlayer.seekTo(seekBar.getProgress() % mediaPlayer.getDuration());
      }
      resumePlayback();
    }
  };

  /**
   * Progress goes to 0 before the new maximum is set; the duration is narrowed to int for the seek
   * bar.
   */
  public final void setProgressMax(long duration) {
    progressBar.setProgress(0);
    progressBar.setMax((int) duration);
  }

  /**
   * Exact float comparison, so speed 1.0 with volume 0.5 counts as changed, while 1.0 and 1.0 does
   * not.
   */
  public final boolean hasMixChanges() {
    return Float.compare(speed, 1.0f) != 0 || Float.compare(volume, 1.0f) != 0;
  }

  /**
   * Pushing 1.0f into the view model also reaches onSpeedChanged and onVolumeChanged through the
   * observers; prepareMusic passes false so the chosen volume survives a track change.
   */
  public final void resetMixLevels(boolean resetVolume) {
    speed = 1.0f;
    viewModel.setSpeed(1.0f);

    if (resetVolume) {
      volume = 1.0f;
      viewModel.setVolume(1.0f);
      Optional.ofNullable(mediaPlayer)
          .ifPresent(ChangeMusicFragment::setFullVolume);
    }
  }

  public final boolean hasMusicSelected() {
    // Both a null track and the placeholder's empty path are rejected, and a toast tells the user
    // to pick music first.
    if (music == null || TextUtils.isEmpty(music.getPath())) {
      ToastUtils.cancel();
      ToastUtils.show(hostActivity, R.string.you_have_not_changed_music);
      return false;
    }

    return true;
  }

  private void endAudioUpdate() {
    updatingAudio.set(false);
  }

  public final CutMusicFragment.OnMusicCutListener musicPickerListener = new CutMusicFragment.OnMusicCutListener() {
    @Override
    public void onMusicCut(Music music) {
      // Handles a track returned from CutMusicFragment: rewinds the video, then either calls c(0,
      // 0) or mutes the video depending on videoPlayer.l().
      try {
        //handle player
        videoPlayer.seekTo(0);
        if (videoPlayer.l()) {
          videoPlayer.c(0, 0);
        } else {
          videoPlayer.setMuted(true);
        }

        updateProgress(0L);
        setProgressMax((long) videoPlayer.getDuration());

        //handle audio player
        prepareMusic(music);
        setMusic(music);

        //handle ads
        if (isAdded()) {
          // The interstitial is shown only while the fragment is attached and the user is not
          // premium.
          if (!isPremium) {
            AdUtils.showInterstitial(hostActivity);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Returns false on any exception, so onSpeedChanged keeps the previous speed when the player
   * refuses the new one.
   */
  @RequiresApi(23)
  public boolean setPlaybackSpeed(MediaPlayer player, float speed) {
    try {
      PlaybackParams playbackParams = player.getPlaybackParams();
      playbackParams.setSpeed(speed);
      player.setPlaybackParams(playbackParams);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Guards run in order: failed load, rapid repeat clicks, then an already-open dialog of the same
   * class; playback is paused before the music check, so a rejected attempt still pauses.
   */
  public final void openMixDialog(View v, Class<?> androidClass) {
    if (checkLoadFailed()) {
      return;
    }

    if (DurationFormatter.isRapidClick()) {
      return;
    }

    synchronized (lock) {
      if (isDialogShowing(getChildFragmentManager(), androidClass)) {
        return;
      }

      pausePlayback();

      if (!hasMusicSelected()) {
        return;
      }

      // Dispatches on the dialog class; any other class does nothing after the pause.
      if (androidClass.equals(MixSpeedDialog.class)) {
        openSpeedDialog(v);
      } else if (androidClass.equals(VolumeDialog.class)) {
        openVolumeDialog(v);
      }
    }
  }

  public final void openSpeedDialog(View v) {
    final MixSpeedDialog mixSpeedDialog = MixSpeedDialog.newInstance(
        v,
        viewModel);

    mixSpeedDialog.setCancelable(true);
    mixSpeedDialog.show(getChildFragmentManager(), mixSpeedDialog.getClass().getName());
  }

  public final void openVolumeDialog(View v) {
    final VolumeDialog volumeControlDialog = VolumeDialog.newInstance(
        v,
        viewModel,
        20);

    volumeControlDialog.setCancelable(true);
    volumeControlDialog.show(getChildFragmentManager(), volumeControlDialog.getClass().getName());
  }

  /**
   * For 200 ms the observers only record values, so the initial values from resetMixLevels do not
   * seek or restart the players.
   */
  public final void initAudioOnAttach(View view) {
    updatingAudio.set(true);
    resetMixLevels(true);

    view.postDelayed(this::endAudioUpdate, 200);
  }

  /**
   * Copies the video's ratio string onto clickView's ConstraintLayout params so the tap area
   * matches the video; any failure, such as other layout params, is logged and ignored.
   */
  public final void updateVideoRatio() {
    try {
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clickView.getLayoutParams();
      params.dimensionRatio = videoPlayer.getVideoRatio();
      clickView.setLayoutParams(params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void togglePlayback() {
    if (checkLoadFailed()) {
      return;
    }

    if (!videoPrepared.get()) {
      return;
    }

    // The two compareAndSet calls make a single toggle: false becomes true and resumes, true
    // becomes false and pauses.
    if (isPlaying.compareAndSet(false, true)) {
      resumePlayback();
    } else if (isPlaying.compareAndSet(true, false)) {
      pausePlayback();
    }
  }

  /**
   * Does nothing once the fragment has no host activity.
   */
  public final void updateProgress(long value) {
    if (hostActivity != null) {
      hostActivity.runOnUiThread(() -> setCurrentTimeLabel(value));
    }
  }

  public final void updateTimeLabels(long current, long total) {
    if (hostActivity != null) {
      hostActivity.runOnUiThread(() -> setTimeLabels(current, total));
    }
  }

  private void setCurrentTimeLabel(long value) {
    currentTimeText.setText(DurationFormatter.formatShortTime(Math.round(value / 1000f) * 1000L));
  }

  public void setMusic(Music music) {
    this.music = music;

    // Online tracks get their title from StringUtils using the resource key and name; other tracks
    // show their stored name.
    if (music.isOnlineMusic()) {
      selectedTitleText.setText(StringUtils.getStringByName(hostActivity, music.getResKey(), music.getName()));
    } else {
      selectedTitleText.setText(music.getName());
    }

    if (selectedDurationText != null) {
      selectedDurationText.setText(DurationFormatter.formatShortTime(music.getDuration()));
    }

    loadThumbnail(music);
  }

  /**
   * Fades from alpha to 1 - alpha: when playing, the icon drops from 1 to 0 and disappears; when
   * paused, it rises from 0 to 1.
   */
  public final void animatePlayIcon(boolean isPlaying) {
    float alpha = isPlaying ? 1f : 0f;
    float reverseAlpha = 1f - alpha;

    playPauseIcon.setAlpha(alpha);
    playPauseIcon.animate()
        .alpha(reverseAlpha)
        .setInterpolator(new DecelerateInterpolator())
        .start();
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_apply:
        applyChanges();
        break;
      case R.id.btn_close:
        onBackPressed();
        break;
      case R.id.view_click:
        togglePlayback();
        break;
      // Both entries open the music picker under the same gates as apply, passing the current
      // track and musicPickerListener.
      case R.id.view_select_music:
      case R.id.btn_replace:
        if (checkLoadFailed()) {
          return;
        }

        if (!videoPrepared.get()) {
          return;
        }

        pausePlayback();

        replaceFragment(
            CutMusicFragment.newInstance(music, musicPickerListener),
            R.id.frame_layout,
            0);

        if (!isPremium) {
          AdUtils.showInterstitial(hostActivity);
        }
        break;
      case R.id.btn_mix_speed:
        openMixDialog(v, MixSpeedDialog.class);
        break;
      case R.id.btn_mix_volume:
        openMixDialog(v, VolumeDialog.class);
        break;
      default:
        break;
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // Runs after prepareAsync in prepareMusic completes.
    mediaPrepared.compareAndSet(false, true);
  }

  public final void observeViewModel(View view) {
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
    viewModel.getSpeed().observe(getViewLifecycleOwner(), this::onSpeedChanged);
    viewModel.getVolume().observe(getViewLifecycleOwner(), this::onVolumeChanged);
  }

  public final void bindViews(View view) {
    blockView = view.findViewById(R.id.view_block_when_seeking_progress);
    viewPreparingMusic = view.findViewById(R.id.view_preparing_music);
    clickView = view.findViewById(R.id.view_click);
    playPauseIcon = view.findViewById(R.id.iv_play_pause);
    videoPlayer = view.findViewById(R.id.better_video_player);
    progressBar = view.findViewById(R.id.seek_bar_progress);
    currentTimeText = view.findViewById(R.id.tv_current);
    totalTimeText = view.findViewById(R.id.tv_total);
    selectedTitleText = view.findViewById(R.id.tv_selected_title);
    selectedDurationText = view.findViewById(R.id.tv_selected_duration);
    musicThumbView = view.findViewById(R.id.iv_music_thumb);
    soundIcon = view.findViewById(R.id.iconSound);

    progressBar.setOnSeekBarChangeListener(seekBarListener);

    // Initial placeholder whose duration comes from the Video; f replaces it once the player
    // reports the real duration.
    Music videoSound = new Music(
        getString(R.string.video_sound),
        "",
        false);

    videoSound.setDuration(videoDuration);
    setMusic(videoSound);

    view.findViewById(R.id.btn_mix_volume).setOnClickListener(this);
    view.findViewById(R.id.btn_mix_speed).setOnClickListener(this);
    view.findViewById(R.id.btn_replace).setOnClickListener(this);
    view.findViewById(R.id.view_select_music).setOnClickListener(this);
    view.findViewById(R.id.btn_close).setOnClickListener(this);
    view.findViewById(R.id.btn_apply).setOnClickListener(this);
    view.findViewById(R.id.view_click).setOnClickListener(this);
  }

  public final void loadThumbnail(Music music) {
    try {
      // Default tracks load a bundled drawable, online tracks a built URL, and local tracks their
      // album art, transformed by AlbumArtTransform; load errors are logged.
      if (music.isDefaultMusic()) {
        Glide.with(this)
            .load(FileStorage.getDefaultMusicDrawable(music.getRawId()))
            .apply(glideOptions)
            .into(musicThumbView);
      } else if (music.isOnlineMusic()) {
        Glide.with(this)
            .load(MediaFiles.buildMusicUrl(music.getThumbnail()))
            .apply(glideOptions)
            .into(musicThumbView);
      } else {
        Glide.with(this)
            .load(MediaFiles.getAlbumArtUri(music.getAlbumId()))
            .apply(glideOptions)
            .transform(new AlbumArtTransform(music.getAlbumId()))
            .into(musicThumbView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void prepareMusic(Music music) {
    try {
      updatingAudio.set(true);
      resetMixLevels(false);
      mediaPrepared.set(false);
      // reset returns the player to its idle state, which setDataSource requires when a previous
      // track was loaded.
      mediaPlayer.reset();
      mediaPlayer.setDataSource(music.getPath());
      // Looping keeps the music playing under a video longer than the track, which the modulo seek
      // in onStopTrackingTouch relies on.
      mediaPlayer.setLooping(true);
      mediaPlayer.prepareAsync();
      updatingAudio.set(false);
    } catch (Exception e) {
      // On failure mediaPrepared stays false, so later seeks leave the music player alone.
      e.printStackTrace();
      updatingAudio.set(false);
    }
  }

  public final void startExport(String outMusicPath, TaskRunner.Callback<Integer> callback) {
    // Without speed or volume changes the callback is called synchronously with 0 and no task is
    // run; otherwise the task writes the adjusted music to outMusicPath on taskRunner.
    if (hasMixChanges()) {
      AudioSpeedTask task = new AudioSpeedTask(
          hostActivity,
          music.getPath(),
          outMusicPath,
          0L,
          -1L, speed, volume);

      taskRunner.submit(task, callback);
    } else {
      callback.onSuccess(0);
    }
  }

  /**
   * Runs the guards, checks that the video file still exists, passes the premium check, then
   * starts at most one export and shows the preparing view until it ends.
   */
  public final void applyChanges() {
    if (checkLoadFailed()) {
      return;
    }

    if (!videoPrepared.get()) {
      return;
    }

    if (DurationFormatter.isRapidClick()) {
      return;
    }

    synchronized (lock) {
      pausePlayback();

      if (!hasMusicSelected()) {
        return;
      }

      File videoFile = new File(videoPath);
      // A missing video file ends the whole activity rather than just this screen.
      if (!videoFile.exists()) {
        ToastUtils.cancel();
        ToastUtils.show(hostActivity, R.string.video_file_does_not_exist);
        if (getActivity() != null) {
          getActivity().finish();
        }
        return;
      }

      // When requirePremium returns true the export stops here; exitEditor is handed over as its
      // callback.
      if (getContext() != null
          && requirePremium(
          getMedia(),
          getFunctionName(),
          getContext(),
          getChildFragmentManager(),
          this::exitEditor)) {
        return;
      }

      final long duration = videoPlayer.getDuration();

      if (exporting.compareAndSet(false, true)) {
        final Bundle extras = new Bundle();
        extras.putString("INTENT_EXTRA_VIDEO_PATH", videoPath);
        extras.putLong("INTENT_EXTRA_DURATION", duration);

        // Output path for the re-encoded music; it is used only when mix changes exist.
        final String outMusicPath = FileStorage.getDefaultCutMusic2Path(hostActivity);

        showPreparing();

        startExport(outMusicPath, new TaskRunner.Callback<Integer>() {
          @Override
          public void onSuccess(Integer result) {
            // With changes the processed file, volume and speed go into the Bundle; otherwise only
            // the original music path is sent.
            if (hasMixChanges()) {
              extras.putString("INTENT_EXTRA_MUSIC_PATH", outMusicPath);
              extras.putFloat("INTENT_EXTRA_MUSIC_VOLUME", volume);
              extras.putFloat("INTENT_EXTRA_MUSIC_SPEED", speed);
            } else {
              extras.putString("INTENT_EXTRA_MUSIC_PATH", music.getPath());
            }

            replaceFragment(
                ExportResultFragment.newInstance(1, extras),
                R.id.frame_layout_full_ac,
                0);

            hidePreparing();
            exporting.set(false);

            AdUtils.showInterstitial(getActivity());
          }

          @Override
          public void onFailure(Exception e) {
            // A failed task only hides the preparing view and clears exporting, so the user can
            // try again.
            hidePreparing();
            exporting.set(false);
          }
        });
      }
    }
  }

  public final void hidePreparing() {
    hideView(viewPreparingMusic);
    // Any running animation is cleared after hiding the preparing view.
    viewPreparingMusic.clearAnimation();
  }

  public final void showPreparing() {
    showView(viewPreparingMusic);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_change_music, container, false);
  }

  @Override
  public void onDestroy() {
    // Pending resetPlayback runs are removed before the music player is released, because
    // resetPlayback uses mediaPlayer.
    handler.removeCallbacksAndMessages(null);
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }

    super.onDestroy();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created here so the video callbacks can post delayed work.
    handler = new Handler();
    taskRunner = new TaskRunner();
  }

  /**
   * Static so resetMixLevels can pass it as a method reference.
   */
  public static void setFullVolume(MediaPlayer player) {
    player.setVolume(1f, 1f);
  }

  public final void onSpeedChanged(float newSpeed) {
    // During the update window the value is only stored, and the players are not touched.
    if (updatingAudio.get()) {
      speed = newSpeed;
      return;
    }

    // PlaybackParams needs API 23, so older devices keep the value for export but cannot preview
    // it and get a toast.
    if (Build.VERSION.SDK_INT < 23) {
      speed = newSpeed;
      ToastUtils.cancel();
      ToastUtils.show(hostActivity, R.string.device_is_not_support_for_preview);
      return;
    }

    // The speed is applied only if it differs and the player accepts it; then both players restart
    // from 0 so video and music stay aligned.
    if (speed != newSpeed && setPlaybackSpeed(mediaPlayer, newSpeed)) {
      speed = newSpeed;
      videoPlayer.seekTo(0);
      mediaPlayer.seekTo(0);
      resumePlayback();
    }
  }

  public final void onVolumeChanged(float volumeControl) {
    if (updatingAudio.get()) {
      volume = volumeControl;
      return;
    }

    try {
      // The sound icon shows its selected state only when the volume is exactly 0.
      soundIcon.setSelected(volumeControl == 0);

      if (mediaPlayer != null) {
        mediaPlayer.setVolume(volumeControl, volumeControl);
      }

      volume = volumeControl;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void pausePlayback() {
    // The flag is cleared first; each player is paused only if it is actually playing.
    isPlaying.set(false);

    if (videoPlayer != null && videoPlayer.isPlaying()) {
      videoPlayer.pause();
    }

    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  @Override
  public void resumePlayback() {
    // released comes from the superclass; once set, playback never restarts.
    if (released.get()) {
      return;
    }
    isPlaying.set(true);

    if (videoPlayer != null && !videoPlayer.isPlaying()) {
      videoPlayer.start();
    }

    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      mediaPlayer.start();
    }
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while seeking or while an export is preparing.
    if (isBlockingVisible()) {
      return;
    }

    if (viewPreparingMusic.getVisibility() == View.VISIBLE) {
      return;
    }

    showExitDialog();
  }

  private Unit closeOnError() {
    if (getListener() != null) {
      getListener().refresh();
    }

    return null;
  }

  private Unit exitEditor() {
    // Callback passed to requirePremium in applyChanges; it runs onPremiumResult.
    onPremiumResult();
    return null;
  }

  @Override
  public void onPause() {
    // Both players pause whenever the fragment leaves the foreground.
    pausePlayback();
    super.onPause();
  }

  @Override
  public void release() {
    // The video player is released after the superclass release.
    super.release();
    if (videoPlayer != null) {
      videoPlayer.release();
    }
  }

  @Override
  public void onProgressUpdate(int progress, int max, int secondaryProgress) {

  }

  @Override
  public @NonNull FragmentChangeMusicBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    return FragmentChangeMusicBinding.inflate(inflater);
  }

  @Override
  public boolean requirePremium(BaseGalleryMedia baseGalleryMedia, String str, Context context, FragmentManager fragmentManager, Function0<Unit> function0) {
    return PremiumHelper.requirePremium(this, baseGalleryMedia, str, context, fragmentManager, function0);
  }

  @Override
  public String getFunctionName() {
    // Function name passed to requirePremium in applyChanges.
    return "change_music";
  }

  @Override
  public String getLimitKey(BaseGalleryMedia video, LimitBuyPremium limitBuyPremium) {
    return PremiumHelper.getLimitKey(this, video, limitBuyPremium);
  }

  @Override
  public String getLimitMessage(Context context, String screen, LimitBuyPremium limitBuyPremium) {
    return PremiumHelper.getLimitMessage(this, context, screen, limitBuyPremium);
  }

  @Override
  public void showLimitDialog(String title, LimitBuyPremium limitBuyPremium, Context context, FragmentManager fragmentManager, Function0<Unit> function0) {
    PremiumHelper.showLimitDialog(this, title, limitBuyPremium, context, fragmentManager, function0);
  }
}
