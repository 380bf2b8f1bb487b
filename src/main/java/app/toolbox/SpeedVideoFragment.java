/*
 * Previews a video file at one of five playback speeds and hands the chosen speed to an export
 * screen. onViewCreated calls initView to bind the views, then setUpPlayer to load the file URI
 * and register playerCallback, then setUpRangeSeekBar to start on the 1X step. Three flags are
 * shared by every handler: playing tracks the intended play state, errorFlag sends toggle, seek
 * release, speed release and export to the error dialog, and readyFlag blocks those actions until
 * the player callback f or l has run. Time labels divide player positions by the current speed.
 * Dialog display and export run under lock.
 */
package app.toolbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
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
import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.binding.SpeedVideoBinding;
import com.dallavan.musicvideomaker.view.rangeseekbar.OnRangeChangedListener;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import ui.dialog.ConfirmDialog;
import ui.dialog.ExitConfirmDialog;

import app.gallery.Refreshable;

import app.videoplayer.VideoPlayerFragment;

import premium.PremiumGate;
import premium.PremiumHelper;

public class SpeedVideoFragment extends VideoPlayerFragment<SpeedVideoBinding> implements View.OnClickListener, PremiumGate {
    /**
     * Milliseconds that callback c waits after pausing before restartPlayback rewinds the player.
     */
    public static final int UPDATE_DELAY_MS = 300;
    public ImageView playPauseIcon;
    public AppCompatSeekBar progressBar;
    public View blockView;
    public View clickView;
    public TextView totalTimeText, currentTimeText;
    public RangeSeekBar rangeSeekBar;
    public BetterVideoPlayer player2;
    public Handler handler;
    public Uri videoUri;
    /**
     * Atomic so togglePlayback can flip it with compareAndSet; it is also written by
     * resumePlayback, pausePlayback and callback k.
     */
    public final AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Must equal the length of speeds, speedTextIds and speedLabels, because highlightSpeed loops
     * to this count over speedTexts.
     */
    public final int speedCount = 5;
    /**
     * Index 2 selects 1 in speeds, so the preview and any untouched export run at normal speed.
     */
    public final int defaultSpeedIndex = 2;
    public int speedIndex = defaultSpeedIndex;
    /**
     * Indexed by speedIndex and parallel to speedLabels and speedTextIds; a factor of 2 halves
     * every displayed time and the exported duration.
     */
    public float[] speeds = {
            0.5f,
            0.75f,
            1,
            1.5f,
            2,
    };
    public String videoPath;
    /**
     * Guards dialog creation and export so that two calls cannot both pass the "dialog already
     * showing" check or both start an export.
     */
    public final Object lock = new Object();
    /**
     * Set when there is no URI to load or when callback l runs; once set it is never cleared here.
     */
    public AtomicBoolean errorFlag = new AtomicBoolean(false);
    /**
     * Set by callback f after the duration is known, or by callback l, so actions stop waiting
     * once loading has either succeeded or failed.
     */
    public AtomicBoolean readyFlag = new AtomicBoolean(false);
    public int[] speedTextIds = {
            R.id.tv_speed_1,
            R.id.tv_speed_2,
            R.id.tv_speed_3,
            R.id.tv_speed_4,
            R.id.tv_speed_5,
    };
    public String[] speedLabels = {
            "0.5X",
            "0.75X",
            "1X",
            "1.5X",
            "2X",
    };
    public TextView[] speedTexts;


    /**
     * Stores the path twice: as a string for the existence check in exportVideo and as a file URI
     * for the player source.
     */
    public static SpeedVideoFragment newInstance(Video video, Refreshable listener) {
        SpeedVideoFragment fragment = new SpeedVideoFragment();
        fragment.setVideo(video, listener);
        fragment.videoPath = video.path;
        fragment.videoUri = Uri.fromFile(new File(video.path));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the looper of the thread calling onCreate; callback c
        // posts restartPlayback through it.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speed_video, container, false);
    }

    @NonNull
    @Override
    public SpeedVideoBinding createBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent) {
        return SpeedVideoBinding.inflate(layoutInflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because setUpPlayer and setUpRangeSeekBar use the views it
        // looks up.
        initView(view);
        setUpPlayer();
        setUpRangeSeekBar();
        AnalyticsTracker.logEvent("screen_extra_change_speed");
    }

    public final void initView(View v) {
        blockView = v.findViewById(R.id.view_block_when_seeking_progress);
        clickView = v.findViewById(R.id.view_click);
        playPauseIcon = v.findViewById(R.id.iv_play_pause);
        rangeSeekBar = v.findViewById(R.id.range_seek_bar);
        player2 = v.findViewById(R.id.better_video_player);
        progressBar = v.findViewById(R.id.seek_bar_progress);
        currentTimeText = v.findViewById(R.id.tv_current);
        totalTimeText = v.findViewById(R.id.tv_total);
        // Sized 5 to match the parallel id and label arrays; a missing view id would make setText
        // throw.
        speedTexts = new TextView[5];
        for (int i = 0; i < 5; i++) {
            speedTexts[i] = v.findViewById(speedTextIds[i]);
            speedTexts[i].setText(speedLabels[i]);
        }

        progressBar.setOnSeekBarChangeListener(new SeekListener());
        v.findViewById(R.id.btn_close).setOnClickListener(this);
        v.findViewById(R.id.btn_apply).setOnClickListener(this);
        v.findViewById(R.id.view_click).setOnClickListener(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // view_click is the overlay above the video, so tapping the video toggles playback.
        switch (v.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;
            case R.id.btn_apply:
                exportVideo();
                break;
            case R.id.view_click:
                togglePlayback();
                break;

        }
    }

    @Override
    public void onPause() {
        // Stops the player before the base class handles the pause, so audio does not continue
        // while the fragment is in the background.
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While blockView is visible the user is dragging the progress bar, so back is ignored
        // until the drag ends.
        if (isBlockVisible()) {
            return;
        }
        showExitDialog();
    }

    public boolean isBlockVisible() {
        return blockView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showExitDialog() {
        synchronized (lock) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            boolean exit = false;
            // Only an ExitConfirmDialog that is already added counts, so repeated back presses do
            // not stack dialogs.
            for (Fragment fragment : fragments) {
                if (fragment instanceof ExitConfirmDialog && fragment.isAdded()) {
                    exit = true;
                    break;
                }
            }
            if (exit) return;

            // Playback is paused before asking, and cancelling leaves it paused.
            pausePlayback();

            ExitConfirmDialog dialog = ExitConfirmDialog.newInstance(
                    getString(R.string.are_you_sure_to_exit),
                        getString(R.string.cancel),
                    getString(R.string.exit)
            );
            dialog.setListener(new ExitConfirmDialog.ExitListener() {
                @Override
                public void onAccept() {
                    if (getListener() != null) {
                        getListener().refresh();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // showNow commits at once, so the next call's getFragments already sees this dialog.
            dialog.showNow(getChildFragmentManager(), dialog.getClass().getName());
        }
    }

    @Override
    public void showErrorDialog() {
        synchronized (lock) {
            try {
                final List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (final Fragment fragment : fragments) {
                    // Any ConfirmDialog in the child manager, added or not, means an error dialog
                    // is present and no second one is shown.
                    if (fragment instanceof ConfirmDialog) {
                        return;
                    }
                }

                final DialogFragment dialog = ConfirmDialog.create(
                        getString(R.string.error_video_try_another),
                            getString(R.string.close),
                        () -> exitEditor()
                );
                dialog.showNow(getChildFragmentManager(), dialog.getClass().getName());
            } catch (final IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public final void setUpPlayer() {
        // With auto play off, playback starts only through togglePlayback or resumePlayback.
        player2.setAutoPlay(false);
        player2.setHideControlsOnPlay(true);
        player2.setHideControlPlay(true);
        player2.setBottomProgressBarVisibility(false);
        player2.setCallback(playerCallback);

        // A null URI marks the error at once, so the first user action opens the error dialog
        // instead of waiting for readyFlag.
        if (videoUri != null) {
            player2.setSource(videoUri);
        } else {
            errorFlag.set(true);
            ToastUtils.getInstance();
            ToastUtils.showToast(getContext(), R.string.something_went_wrong_try_again);
        }
    }

    public final BetterVideoCallback playerCallback = new BetterVideoCallback() {
        @Override
        public void a(BetterVideoPlayer player) {

        }


        @Override
        public void c(BetterVideoPlayer player) {
            // With errorFlag set, this shows the error dialog. Otherwise it shows the full length
            // in the current label, pauses, and after UPDATE_DELAY_MS rewinds to zero.
            if (errorFlag.get()) {
                showErrorDialog();
                return;
            }

            // progressBar's max is the duration set by setSeekMax, so the label shows the total
            // length at the current speed.
            postCurrentProgress(progressBar.getMax());
            pausePlayback();
            handler.postDelayed(this::restartPlayback, UPDATE_DELAY_MS);
        }

        @Override
        public void d(BetterVideoPlayer player) {

        }

        @Override
        public void b(BetterVideoPlayer player) {

        }

        @Override
        public void f(BetterVideoPlayer player) {
            // Fills the labels, sizes the progress bar to the duration and matches the overlay to
            // the video shape before marking the player ready.
            postTimeLabels(0, player2.getDuration());
            setSeekMax(player2.getDuration());
            adjustVideoRatio();
            readyFlag.set(true);
        }

        @Override
        public void e(int loadedPercent) {

        }

        @Override
        public void l(BetterVideoPlayer player, Exception e) {
            errorFlag.set(true);
            // compareAndSet only flips readyFlag when it is still false; errorFlag is checked
            // first by every gated action anyway.
            readyFlag.compareAndSet(false, true);
            showErrorDialog();
        }

        @Override
        public void g(boolean playing) {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            // When the base class rejects the size, the player is released before the dialog
            // appears, and restartPlayback's released check then stops any pending rewind.
            if (!isResolutionSupported(width, height)) {
                release();
                showHighResolutionDialog();
            }
        }

        @Override
        public void i(BetterVideoPlayer player) {

        }

        @Override
        public void j(BetterVideoPlayer player, boolean isPlaying) {

        }

        @Override
        public void h(int current, BetterVideoPlayer player) {
            if (hostActivity != null) {
                // The position is applied on the UI thread; with no host activity the update is
                // dropped.
                hostActivity.runOnUiThread(() -> updateProgress(current));
            }
        }

        @Override
        public void k(boolean playing) {
            // Keeps the playing flag in line with the reported state, so togglePlayback's next
            // compareAndSet chooses the right branch.
            SpeedVideoFragment.this.playing.set(playing);
            updatePlayIcon(playing);
        }

        private void updateProgress(int current) {
            progressBar.setProgress(current);
            postCurrentProgress(current);
        }

        private void restartPlayback() {
            // The rewind runs UPDATE_DELAY_MS later, so it is skipped if release happened in the
            // meantime.
            if (!released.get()) {
                player2.seekTo(0);
                updatePlayIcon(playing.get());
                postCurrentProgress(0);
                // setSeekMax also moves the bar back to zero.
                setSeekMax(player2.getDuration());
            }
        }
    };

    public final void setUpRangeSeekBar() {
        // The range bar's value is read back as an index in onRangeChanged, so 2 puts it on the 1X
        // step.
        rangeSeekBar.setProgress(defaultSpeedIndex);
        highlightSpeed(defaultSpeedIndex);
        rangeSeekBar.setOnRangeChangedListener(new RangeListener());
    }

    public final void highlightSpeed(int current) {
        // getDimensionPixelSize returns pixels, so setTextSize is given COMPLEX_UNIT_PX to avoid
        // scaling the size twice.
        float textSizeDefault = hostActivity.getResources().getDimensionPixelSize(R.dimen._10ssp);
        float textSizeActive = hostActivity.getResources().getDimensionPixelSize(R.dimen._12ssp);
        for (int i = 0; i < speedCount; i++) {
             speedTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, i == current ? textSizeActive : textSizeDefault);
            speedTexts[i].setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
            // The selected step is bold, larger and fully opaque; the other steps are at half
            // opacity.
            speedTexts[i].setAlpha(i == current ? 1f : 0.5f);
        }
    }

    public final void togglePlayback() {
        if (errorFlag.get()) {
            showErrorDialog();
            return;
        }
        if (!readyFlag.get()) {
            return;
        }

        // The first compareAndSet turns a paused state into playing; the second covers the playing
        // state. Each one checks and changes the flag as a single step.
        if (playing.compareAndSet(false, true)) {
            resumePlayback();
        } else if (playing.compareAndSet(true, false)) {
            pausePlayback();
        }
    }

    @Override
    public void resumePlayback() {
        // When the base class has disabled playback, the flag is forced false and the player is
        // left alone.
        if (playbackDisabled.get()) {
            playing.set(false);
            return;
        }
        playing.set(true);
        // The null and isPlaying checks skip a start call when the player is missing or already
        // running.
        if (player2 != null && !player2.isPlaying()) {
            player2.start();
        }
    }

    @Override
    public void pausePlayback() {
        playing.set(false);
        if (player2 != null && player2.isPlaying()) {
            player2.pause();
        }
    }

    public final void postCurrentProgress(long current) {
        // These post methods move label updates onto the UI thread, so callers can use them from
        // any thread.
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> updateCurrentLabel(current));
        }
    }

    public final void postTimeLabels(long current, long total) {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> updateTimeLabels(current, total));
        }
    }

    public final void postTotalTime(long total) {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(() -> updateTotalLabel(total));
        }
    }

    // Labels show the time at the chosen speed, rounded to whole seconds.
    private void updateCurrentLabel(long current) {
        // For example, 45,000 ms at 1.5 gives 30.0 s, or 30,000 ms; 10,400 ms at 2 gives 5.2 s,
        // which rounds to 5,000 ms.
        current = Math.round(current / speeds[speedIndex] / 1000.0f) * 1000L;
        currentTimeText.setText(DurationFormatter.formatTime(current));
    }

    private void updateTotalLabel(long total) {
        // For example, 9,000 ms at 0.75 gives 12,000 ms, so slowing down lengthens the shown
        // total.
        total = Math.round(total / speeds[speedIndex] / 1000.0f) * 1000L;
        totalTimeText.setText(DurationFormatter.formatTime(total));
    }

    private void updateTimeLabels(long current, long total) {
        current = Math.round(current / speeds[speedIndex] / 1000.0f) * 1000L;
        total = Math.round(total / speeds[speedIndex] / 1000.0f) * 1000L;
        currentTimeText.setText(DurationFormatter.formatTime(current));
        totalTimeText.setText(DurationFormatter.formatTime(total));
    }

    @Override
    public void onProgressUpdate(int progress, int delay, int max) {

    }

    public final void adjustVideoRatio() {
        try {
            // The cast requires clickView to sit in a ConstraintLayout; any failure, including a
            // ClassCastException, is caught and printed, and the layout is left as it was.
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) clickView.getLayoutParams();
            // Copying the video's ratio onto the overlay keeps its tappable area the same shape as
            // the picture.
            param.dimensionRatio = player2.getVideoRatio();
            clickView.setLayoutParams(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updatePlayIcon(boolean playing) {
        // When playing, the icon fades from visible to hidden; when paused, it fades from hidden
        // to visible.
        float currentAlpha = playing ? 1f : 0f;
        float targetAlpha = 1f - currentAlpha;
        playPauseIcon.setAlpha(currentAlpha);
        playPauseIcon.animate()
                .alpha(targetAlpha)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Passed as the error dialog's callback; it refreshes the listener if one is set.
     */
    private Unit exitEditor() {
        if (getListener() != null) {
            getListener().refresh();
        }
        return null;
    }

    @Override
    public String getLimitMessage(Context context, String source, LimitBuyPremium premium) {
        // Each premium gate method passes the call to PremiumHelper, giving this fragment as the
        // gate.
        return PremiumHelper.getLimitMessage(this, context, source, premium);
    }

    @Override
    public String getFunctionName() {
        // Also used as the source key in the requirePremium call in exportVideo.
        return "speed_video";
    }

    @Override
    public void showLimitDialog(String source, LimitBuyPremium premium, Context context, FragmentManager manager, Function0<Unit> callback) {
        PremiumHelper.showLimitDialog(this, source, premium, context, manager, callback);
    }

    @Override
    public boolean requirePremium(BaseGalleryMedia media, String source, Context context, FragmentManager manager, Function0<Unit> callback) {
        return PremiumHelper.requirePremium(this, media, source, context, manager, callback);
    }

    @Override
    public String getLimitKey(BaseGalleryMedia media, LimitBuyPremium premium) {
        return PremiumHelper.getLimitKey(this, media, premium);
    }

    @Override
    public void release() {
        // The base release runs first, then the player view frees its own resources.
        super.release();
        if (player2 != null) {
            player2.release();
        }
    }

    public class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user update the label here; progress set by callback h already
            // updates it through updateProgress.
            if (fromUser) {
                postCurrentProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Showing blockView during the drag blocks back presses, and playback pauses so the
            // player does not move the bar under the finger.
            blockView.setVisibility(View.VISIBLE);
            pausePlayback();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            blockView.setVisibility(View.GONE);

            if (errorFlag.get()) {
                showErrorDialog();
                return;
            }

            if (!readyFlag.get()) {
                return;
            }

            // Progress is in milliseconds because setSeekMax sized the bar to the player duration.
            player2.seekTo(seekBar.getProgress());
            resumePlayback();
        }
    }

    public final void setSeekMax(long max) {
        progressBar.setProgress(0);
        progressBar.setMax((int) max);
    }

    public class RangeListener implements OnRangeChangedListener {

        /**
         * Holds the step being dragged; it only becomes speedIndex when onStopTrackingTouch runs.
         */
        public int currentIndex;

        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The float value is cut down to an index, for example 2.9 becomes 2.
                currentIndex = (int) min;
                highlightSpeed(currentIndex);
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            if (errorFlag.get()) {
                showErrorDialog();
                return;
            }
            if (!readyFlag.get()) {
                // Before the player is ready, the bar and the highlight go back to the last
                // committed speed.
                view.setProgress(speedIndex);
                highlightSpeed(speedIndex);
                return;
            }

            // The total label is recalculated at the new speed; the current label updates on the
            // next progress tick.
            speedIndex = currentIndex;
            postTotalTime(player2.getDuration());
            // Speed changes in the preview need API 26 or later. On older devices only a toast
            // appears, but speedIndex has already changed, so the export still uses the chosen
            // speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                player2.setSpeed(speeds[speedIndex]);
            } else {
                ToastUtils.getInstance();
                ToastUtils.showToast(hostActivity, R.string.device_is_not_support_for_preview);
            }
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    }

    public final void exportVideo() {
        if (errorFlag.get()) {
            showErrorDialog();
            return;
        }

        if (!readyFlag.get()) {
            return;
        }

        // Rapid repeated taps are ignored before the lock is taken.
        if (DurationFormatter.isRapidClick()) return;

        synchronized (lock) {
            pausePlayback();
            // If the source file is gone, the user is told and the host activity finishes.
            if (!new File(videoPath).exists()) {
                ToastUtils.getInstance();
                ToastUtils.showToast(hostActivity, R.string.video_file_does_not_exist);
                if (getActivity() != null) getActivity().finish();
                return;
            }
            // When requirePremium returns true the export stops here, and goBack is passed as its
            // callback.
            if (getContext() != null && requirePremium(getVideo2(), getFunctionName(), getContext(), getChildFragmentManager(), this::goBack)) {
                return;
            }

            float speed = speeds[speedIndex];
            // For example, 60,000 ms at 0.5 gives 120,000 ms, and at 2 gives 30,000 ms.
            long duration = Math.round(player2.getDuration() / speed);
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_EXTRA_VIDEO_PATH", videoPath);
            bundle.putFloat("INTENT_EXTRA_SPEED", speed);
            bundle.putLong("INTENT_EXTRA_DURATION", duration);
            // The bundle carries the path, the speed factor and the expected output length to the
            // export screen.
            forwardNext(ExportResultFragment.newInstance(3, bundle), R.id.frame_layout_full_ac, 0);

            AdUtils.showInterstitial(getActivity());
        }
    }

    private Unit goBack() {
        // Runs the base class's premium-result handling and returns null to satisfy the Unit
        // callback type.
        onPremiumResult();
        return null;
    }
}
