/*
 * Plays a video and lets the user choose a time range on a timeline strip, then hands the file
 * path, start time and length to an export screen. The timeline listener, the seek bar listener
 * and the player callback share the isPlaying, isPrepared and hasError flags: the player reports
 * readiness through callback f and errors through l, and several user actions check hasError
 * before doing anything. The seek bar covers only the selected range, so its progress is an offset
 * from the timeline's left time, and positions are converted by adding or subtracting getLeftTime.
 * onViewCreated binds the views, then sets up the player, then posts the timeline setup. Apply
 * checks the length, the file and the premium gate, in that order, before adding the export
 * fragment.
 */
package app.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.LimitBuyPremium;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.fragment.ExportResultFragment;
import com.dallavan.musicvideomaker.view.CustomVideoTimelineView;
import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.music.slideshow.videoeditor.videomaker.R;

import app.media.DebugLog;

import toast.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.binding.CutVideoBinding;

import kotlin.Unit;

import app.gallery.Refreshable;

import app.videoplayer.VideoPlayerFragment;

import ui.dialog.ConfirmDialog;
import ui.dialog.ExitConfirmDialog;

import premium.PremiumGate;
import premium.PremiumHelper;

import kotlin.jvm.functions.Function0;

/**
 * Fragment for cutting/trimming video with timeline selector.
 */
public class VideoCutFragment extends VideoPlayerFragment<CutVideoBinding> implements View.OnClickListener, PremiumGate {
    
    /**
     * Delay in milliseconds between pausing at the selection's end and seeking back to its start.
     */
    public static final int POST_DELAY_MS = 300;
    
    public AppCompatSeekBar progressBar;
    public BetterVideoPlayer videoPlayer;
    public TemplateVideoTimelineView timelineView;
    public ImageView playPauseIcon;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public View blockView;
    public View clickView;
    
    /**
     * Whether playback is wanted: set by resumePlayback, cleared by pausePlayback and on
     * completion; togglePlayback reads this flag, not the player's own state.
     */
    public final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Shared monitor held by showExitDialog, showErrorDialog and onApplyClicked.
     */
    public final Object lock = new Object();
    /**
     * Copied from the timeline in setupTimeline.
     */
    public long videoLength = 0;
    
    public Handler handler;
    public String videoPath;
    public Uri videoUri;
    /**
     * Set by the player's error callback or when no URI exists; once set, drags, taps and apply
     * show the error dialog instead of acting.
     */
    public final AtomicBoolean hasError = new AtomicBoolean(false);
    /**
     * Set by the prepared callback, and also forced on by the error callback, so checks that
     * require readiness do not hide an error.
     */
    public final AtomicBoolean isPrepared = new AtomicBoolean(false);
    
    /**
     * Builds the timeline for the current video and fills the labels and seek bar from its initial
     * selection.
     */
    private void setupTimeline() {
        timelineView.clearFrames();
        timelineView.setVideoUri(hostActivity, videoPath, videoUri);
        timelineView.setOnProgressChangeListener(new TimelineListener());
        timelineView.setTemplateTime(1000L);
        videoLength = timelineView.getVideoLength();
        
        // Rounds to the nearest whole second, e.g. 2499 gives round(2.499) = 2, so 2000, while
        // 2500 gives 3000.
        long leftTime = Math.round(timelineView.getLeftTime() / 1000f) * 1000L;
        long rightTime = Math.round(timelineView.getRightTime() / 1000f) * 1000L;
        postTimeLabels(leftTime, rightTime);
        // The seek bar spans only the selection, so its progress 0 stands for the left time.
        resetProgress(rightTime - leftTime);
    }
    
    /**
     * Reacts to dragging the selection handles: while dragging it shows the block overlay and
     * pauses, and on release it rewinds to the new left edge.
     */
    public class TimelineListener implements CustomVideoTimelineView.OnProgressChangeListener {
        @Override
        public void onDragStart(boolean isMin) {
            // A visible block view makes onBackPressed do nothing, so back presses are ignored
            // during the drag.
            blockView.setVisibility(View.VISIBLE);
            pausePlayback();
        }
        
        @Override
        public void onProgressChanged2(boolean isMin, long leftTime, long rightTime) {
            // Readiness is checked before the error flag here; because the error callback also
            // sets isPrepared, an error still reaches the dialog.
            if (!isPrepared.get()) {
                return;
            }
            if (hasError.get()) {
                showErrorDialog();
                return;
            }
            if (videoPlayer == null) {
                return;
            }
            // The current label shows 0 and the total shows the selection length rounded to a
            // whole second, e.g. a play time of 4600 becomes 5000.
            long time = Math.round(timelineView.getPlayTime() / 1000f) * 1000L;
            postTimeLabels(0, time);
        }
        
        @Override
        public void onDragEnd(boolean isMin) {
            blockView.setVisibility(View.GONE);
            
            if (hasError.get()) {
                showErrorDialog();
                return;
            }
            if (!isPrepared.get()) {
                return;
            }
            
            long duration = Math.round(timelineView.getPlayTime() / 1000f) * 1000L;
            
            // The warning does not stop the method; labels, progress and seek still follow.
            if (duration < 1000L) {
                ToastUtils.getInstance();
                ToastUtils.show(hostActivity, R.string.duration_must_be_greater_than_zero);
            }
            
            postTimeLabels(0, duration);
            // The new left edge becomes the seek target, so playback restarts from the selection
            // start.
            long leftTime = Math.round(timelineView.getLeftTime());
            Math.round(timelineView.getRightTime());
            pausePlayback();
            // Gives the seek bar the new selection length, so 0..duration maps onto left..right.
            resetProgress(duration);
            videoPlayer.seekTo((int) leftTime);
        }
    }
    
    /**
     * The seek bar value is an offset inside the selection; drags update only the label, and the
     * real seek happens on release.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Programmatic progress changes are skipped here because updateProgress posts the
                // position itself.
                postPosition(progress);
            }
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            blockView.setVisibility(View.VISIBLE);
            pausePlayback();
        }
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            blockView.setVisibility(View.GONE);
            
            if (hasError.get()) {
                showErrorDialog();
                return;
            }
            if (!isPrepared.get()) {
                return;
            }
            
            // Converts the offset back to a player position, e.g. left time 3000 and progress 1500
            // seek to 4500.
            int offset = Math.round(timelineView.getLeftTime());
            videoPlayer.seekTo(seekBar.getProgress() + offset);
            // Playback is resumed after each release, even if it was paused before the drag;
            // resumePlayback may still refuse.
            resumePlayback();
        }
    }
    
    /**
     * Progress restarts at 0; the total is cast to int for the seek bar maximum.
     */
    public final void resetProgress(long totalTime) {
        progressBar.setProgress(0);
        progressBar.setMax((int) totalTime);
    }
    
    private void updateTimeLabels(long currentTime, long totalTime) {
        currentTimeText.setText(DurationFormatter.formatShortTime(currentTime));
        totalTimeText.setText(DurationFormatter.formatShortTime(totalTime));
    }
    
    /**
     * video.path must not be null, since new File(null) throws NullPointerException; the path is
     * kept both as a string and as a file URI.
     */
    public static VideoCutFragment newInstance(Video video, Refreshable refreshable) {
        VideoCutFragment fragment = new VideoCutFragment();
        fragment.setVideo(video, refreshable);
        fragment.videoPath = video.path;
        fragment.videoUri = Uri.fromFile(new File(video.path));
        return fragment;
    }
    
    /**
     * Copies the player's video ratio into its ConstraintLayout dimensionRatio; any failure, such
     * as a ClassCastException when the params are of another layout type, is printed and ignored.
     */
    public final void updatePlayerAspect() {
        try {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
            params.dimensionRatio = videoPlayer.getVideoRatio();
            videoPlayer.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Gives the tap overlay the same ratio as the video so the tap area matches the frame; called
     * once the player is prepared.
     */
    public final void updateClickAspect() {
        try {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clickView.getLayoutParams();
            params.dimensionRatio = videoPlayer.getVideoRatio();
            clickView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Registered on the player in setupPlayer; of its callbacks only b, c, f, h, k, l and
     * onVideoSizeChanged act, and the rest are empty.
     */
    public final BetterVideoCallback playerCallback = new BetterVideoCallback() {
        @Override
        public void a(BetterVideoPlayer player) {
        }
        
        @Override
        public void b(BetterVideoPlayer player) {
            animatePlayIcon(player.isPlaying());
        }
        
        @Override
        public void c(BetterVideoPlayer player) {
            // Unless an error is flagged, moves the bar and label to the selection's end, clears
            // isPlaying and shows the play icon.
            if (hasError.get()) {
                showErrorDialog();
                return;
            }
            progressBar.setProgress(progressBar.getMax());
            postPosition(progressBar.getMax());
            isPlaying.set(false);
            animatePlayIcon(false);
        }
        
        @Override
        public void d(BetterVideoPlayer player) {
        }
        
        @Override
        public void e(int progress) {
        }
        
        @Override
        public void f(BetterVideoPlayer player) {
            // After this, taps, drags and seeks take effect.
            updateClickAspect();
            isPrepared.set(true);
        }
        
        @Override
        public void g(boolean isPlaying) {
        }
        
        @Override
        public void h(int position, BetterVideoPlayer player) {
            // Runs updateProgress on the UI thread; the update is dropped when hostActivity is
            // null.
            if (hostActivity != null) {
                hostActivity.runOnUiThread(() -> updateProgress(position));
            }
        }
        
        // Maps an absolute position into the selection, e.g. left 2000 and position 3500 set the
        // bar and label to 1500; at or past the right time it pauses and, after POST_DELAY_MS,
        // rewinds.
        private void updateProgress(int position) {
            VideoCutFragment fragment = VideoCutFragment.this;
            long leftTime = Math.round(timelineView.getLeftTime());
            long rightTime = Math.round(fragment.timelineView.getRightTime());
            
            progressBar.setProgress(position - (int) leftTime);
            postPosition(position - leftTime);
            DebugLog.log("zzzzz position=" + position);
            
            // Loop back to the start of the selection once its end is reached
            if (position >= rightTime) {
                if (fragment.videoPlayer != null) {
                    pausePlayback();
                    handler.postDelayed(() -> seekToStart(leftTime, rightTime), POST_DELAY_MS);
                }
            }
        }
    
        // Rewinds to the left time and resets the bar to the selection length; it does not call
        // start, so playback stays paused.
        private void seekToStart(long leftTime, long rightTime) {
            VideoCutFragment fragment = VideoCutFragment.this;
            // The runnable is delayed, so it must skip its work if the fragment was destroyed in
            // the meantime.
            if (fragment.isDestroyed) {
                return;
            }
            videoPlayer.seekTo((int) leftTime);
            // Alpha 0 means the icon was hidden for playing; it is faded back in to show the
            // paused state.
            if (playPauseIcon.getAlpha() == 0.0f) {
                animatePlayIcon(false);
            }
            postPosition(0);
            resetProgress(rightTime - leftTime);
        }
        
        @Override
        public void i(BetterVideoPlayer player) {
        }
        
        @Override
        public void j(BetterVideoPlayer player, boolean isVisible) {
        }
        
        @Override
        public void k(boolean isPlaying) {
            // Keeps the icon in step with the reported play state.
            animatePlayIcon(isPlaying);
        }
        
        @Override
        public void l(BetterVideoPlayer player, Exception e) {
            // compareAndSet turns isPrepared on only if it was still off, so checks that require
            // readiness reach the error path.
            hasError.set(true);
            isPrepared.compareAndSet(false, true);
            showErrorDialog();
        }
        
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            DebugLog.log("zzzzz onVideoSizeChanged width=" + width + "  height=" + height);
            // When isResolutionSupported rejects the size, the player is released and the
            // resolution dialog is shown.
            if (!isResolutionSupported(width, height)) {
                release();
                showHighResolutionDialog();
            }
        }
    };
    
    /**
     * Both labels are set on the UI thread; nothing happens when hostActivity is null.
     */
    public final void postTimeLabels(long currentTime, long totalTime) {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> updateTimeLabels(currentTime, totalTime));
        }
    }
    
    /**
     * Fades the icon out while playing and in while paused; it first jumps to the opposite alpha,
     * so each call runs a full fade, e.g. true sets alpha 1 and then animates to 0.
     */
    public final void animatePlayIcon(boolean isPlaying) {
        float targetAlpha = isPlaying ? 0f : 1f;
        playPauseIcon.setAlpha(1f - targetAlpha);
        playPauseIcon.animate().alpha(targetAlpha).setInterpolator(new DecelerateInterpolator()).start();
    }
    
    @Override
    public void onBackPressed() {
        // Back is ignored while a seek or drag keeps the block overlay visible.
        if (isBlockVisible()) {
            return;
        }
        showExitDialog();
    }
    
    public final boolean isBlockVisible() {
        return blockView.getVisibility() == View.VISIBLE;
    }
    
    @Override
    public void showExitDialog() {
        // An already added ExitConfirmDialog ends the method, so repeated presses do not stack
        // dialogs; showNow commits at once, so the next check sees it.
        synchronized (lock) {
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ExitConfirmDialog && fragment.isAdded()) {
                    return;
                }
            }
            
            pausePlayback();
            ExitConfirmDialog dialog = ExitConfirmDialog.newInstance(
                    getString(R.string.are_you_sure_to_exit),
                            getString(R.string.cancel),
                            getString(R.string.exit)
            );
            
            dialog.setListener(new ExitConfirmDialog.ExitListener() {
                @Override
                public void onCancel() {
                }
                
                @Override
                public void onAccept() {
                    // Accepting only asks the listener to refresh; cancel does nothing.
                    if (getListener() != null) {
                        getListener().refresh();
                    }
                }
            });
            
            dialog.showNow(getChildFragmentManager(), dialog.getClass().getName());
        }
    }
    
    public final void setupPlayer() {
        // With autoplay off, playback starts only through resumePlayback.
        videoPlayer.setAutoPlay(false);
        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.setHideControlPlay(true);
        videoPlayer.setBottomProgressBarVisibility(false);
        videoPlayer.setCallback(playerCallback);
        if (videoUri != null) {
            videoPlayer.setSource(videoUri);
        } else {
            // Without a URI no source is set, and the error flag routes later actions to the error
            // dialog.
            hasError.set(true);
            ToastUtils.getInstance();
            ToastUtils.show(getContext(), R.string.something_went_wrong_try_again);
        }
    }
    
    @Override
    public void release() {
        // Also called when the video resolution is rejected.
        super.release();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
    
    /**
     * Must run before any other method that uses these fields; onViewCreated calls it first.
     */
    public final void bindViews(View view) {
        blockView = view.findViewById(R.id.view_block_when_seeking_progress);
        clickView = view.findViewById(R.id.view_click);
        playPauseIcon = view.findViewById(R.id.iv_play_pause);
        timelineView = view.findViewById(R.id.video_timeline_view);
        videoPlayer = view.findViewById(R.id.better_video_player);
        progressBar = view.findViewById(R.id.seek_bar_progress);
        currentTimeText = view.findViewById(R.id.tv_current);
        totalTimeText = view.findViewById(R.id.tv_total);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener());
        
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_apply).setOnClickListener(this);
        view.findViewById(R.id.view_click).setOnClickListener(this);
    }
    
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The close button takes the same path as a back press, and a tap on the video toggles
        // playback.
        switch (v.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;
            case R.id.btn_apply:
                onApplyClicked();
                break;
            case R.id.view_click:
                togglePlayback();
                break;
        }
    }
    
    /**
     * Checks the error flag first, then readiness, then flips according to isPlaying.
     */
    public final void togglePlayback() {
        if (hasError.get()) {
            showErrorDialog();
            return;
        }
        if (!isPrepared.get()) {
            return;
        }
        if (!isPlaying.get()) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }
    
    public final void postSetupTimeline() {
        // Defers setupTimeline to a later UI-thread message posted through the timeline view,
        // after onViewCreated returns.
        timelineView.post(this::setupTimeline);
    }
    
    public final void onApplyClicked() {
        if (hasError.get()) {
            showErrorDialog();
            return;
        }
        // Repeated fast taps are dropped before anything else happens.
        if (DurationFormatter.isRapidClick()) {
            return;
        }
    
        synchronized (lock) {
            pausePlayback();
        
            // The length must be at least 1000, one second; here it is rounded to a whole number,
            // not to whole seconds.
            long duration = Math.round(timelineView.getPlayTime());
            if (duration < 1000L) {
                ToastUtils.getInstance();
                ToastUtils.show(hostActivity, R.string.duration_must_be_greater_than_zero);
                return;
            }
            
            // If the source file is gone, the host activity is finished.
            if (!new File(videoPath).exists()) {
                ToastUtils.getInstance();
                ToastUtils.show(hostActivity, R.string.video_file_does_not_exist);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
            
            // Stop here when the premium gate takes over
            if (getContext() != null && requirePremium(
                    getVideo2(),
                    getFunctionName(),
                    getContext(),
                    getChildFragmentManager(),
                    this::exitWithoutSaving
            )) {
                return;
            }
            
            // Left time and play time are read again after the premium check and sent as rounded
            // longs.
            long startTime = Math.round(timelineView.getLeftTime());
            duration = Math.round(timelineView.getPlayTime());
            
            Bundle args = new Bundle();
            args.putString("INTENT_EXTRA_VIDEO_PATH", videoPath);
            args.putLong("INTENT_EXTRA_START_TIME", startTime);
            args.putLong("INTENT_EXTRA_DURATION", duration);
            
            // Opens the export screen in R.id.frame_layout_full_ac, with mode 2 and the bundle
            // above.
            addFragment(
                    ExportResultFragment.newInstance(2, args),
                    R.id.frame_layout_full_ac,
                    0,
                    false
            );
            
            // The interstitial is requested after the export fragment has been added.
            AdUtils.showInterstitial(getActivity());
        }
    }
    
    /**
     * Progress arrives through the player callback h instead, so this hook does nothing.
     */
    @Override
    public void onProgressUpdate(int progress, int duration, int position) {
    }
    
    private void updateCurrentText(long position) {
        currentTimeText.setText(DurationFormatter.formatShortTime(position));
    }
    
    /**
     * Updates only the current-time label, on the UI thread, and skips the update when
     * hostActivity is null.
     */
    public final void postPosition(long position) {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> updateCurrentText(position));
        }
    }
    
    /**
     * Callback passed to the premium gate; it calls the base onPremiumResult.
     */
    private Unit exitWithoutSaving() {
        onPremiumResult();
        return null;
    }
    
    @Override
    @NonNull
    public CutVideoBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return CutVideoBinding.inflate(inflater);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before the player is set up, and the player before the
        // timeline is posted.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupPlayer();
        postSetupTimeline();
        AnalyticsTracker.logEvent("screen_extra_cut_video");
    }
    
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cut_video, container, false);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the current thread's looper; pause, resume and the loop
        // rewind post to it, so it must exist before any of them.
        handler = new Handler();
    }
    
    /**
     * Runs when the error dialog's button is pressed; it asks the listener to refresh.
     */
    private Unit closeParent() {
        if (getListener() != null) {
            getListener().refresh();
        }
        return null;
    }
    
    @Override
    public void pausePlayback() {
        // The flag is cleared even when the player is not playing; the icon update is posted so it
        // reads the player's state after pausing.
        isPlaying.set(false);
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        handler.post(() -> animatePlayIcon(videoPlayer.isPlaying()));
    }
    
    public final void seekPlayer(int position) {
        try {
            // Seeks only when videoPlayer.l() is true and the player is playing, pausing first;
            // exceptions are printed and ignored.
            if (videoPlayer.l()) {
                if (videoPlayer.isPlaying()) {
                    pausePlayback();
                    videoPlayer.seekTo(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onPause() {
        // Stops playback before the base onPause runs.
        pausePlayback();
        super.onPause();
    }
    
    @Override
    public void showErrorDialog() {
        // Any ConfirmDialog already in the child manager, added or not, suppresses a new one; an
        // IllegalStateException from showNow is printed and ignored.
        synchronized (lock) {
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ConfirmDialog) {
                        return;
                    }
                }
    
                DialogFragment dialog = ConfirmDialog.create(
                        getString(R.string.error_video_try_another),
                        getString(R.string.close),
                        () -> {
                            closeParent();
                            return null;
                        }
                );
                dialog.showNow(getChildFragmentManager(), dialog.getClass().getName());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void resumePlayback() {
        // Refuses when playbackDisabled is set, or when the selection's play time is not above
        // 200, e.g. 150; the negated test also rejects NaN.
        if (playbackDisabled.get()) {
            return;
        }
        if (!(timelineView.getPlayTime() > 200f)) {
            return;
        }
        isPlaying.set(true);
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            videoPlayer.start();
        }
        handler.post(() -> animatePlayIcon(videoPlayer.isPlaying()));
    }
    
    @Override
    public boolean requirePremium(BaseGalleryMedia media, String function, Context context, FragmentManager fragmentManager, Function0<Unit> callback) {
        return PremiumHelper.requirePremium(this, media, function, context, fragmentManager, callback);
    }
    
    @NonNull
    @Override
    public String getFunctionName() {
        // Feature key passed to requirePremium when apply is pressed.
        return "cut_video";
    }
    
    @Override
    public String getLimitKey(BaseGalleryMedia media, LimitBuyPremium config) {
        return PremiumHelper.getLimitKey(this, media, config);
    }
    
    @Override
    public void showLimitDialog(String function, LimitBuyPremium config, Context context, FragmentManager fragmentManager, Function0<Unit> callback) {
        PremiumHelper.showLimitDialog(this, function, config, context, fragmentManager, callback);
    }
    
    @Override
    public String getLimitMessage(Context context, String function, LimitBuyPremium config) {
        return PremiumHelper.getLimitMessage(this, context, function, config);
    }
}
