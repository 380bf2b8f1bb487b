/*
 * Lets the user pick an audio track from two tabbed lists or a system file chooser, preview it,
 * choose a start and end range, and cut that range into a new file passed to an
 * OnMusicCutListener. A selection goes through onMusicSelected to loadMusic, which prepares the
 * MediaPlayer; onPrepared then sets the range to the whole track and starts playback. The range
 * bar writes startPosition and endPosition in milliseconds, and playbackTicker stops playback at
 * endPosition. The use button runs cutSelected and then startCutting, which submits an
 * AudioSpeedTask whose result comes back through onSuccess or onFailure into handleCutResult. The
 * state counter, the hasError flag and the lock coordinate these paths, and onCreate must create
 * the handler before any playback method runs.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.dallavan.musicvideomaker.view.rangeseekbar.OnRangeChangedListener;
import thumbnail.AlbumArtTransform;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.media.query.TaskRunner;
import app.music.task.AudioSpeedTask;
import app.util.ToastUtils;

import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.MediaFiles;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.dallavan.musicvideomaker.common.util.ThemeColorUtils;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.bumptech.glide.Glide;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CutMusicFragment extends BaseFragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, TaskRunner.Callback<Integer>, MusicTabFragment.OnMusicSelectedListener, MediaPlayer.OnErrorListener {
    /**
     * Values held by the state counter: idle allows a new cut, processing blocks both back and
     * cut, and done stays set after a successful cut with a non-empty output.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PROCESSING = 1;
    public static final int STATE_DONE = 2;
    /**
     * Shortest range in milliseconds that can be played or cut.
     */
    public final int MIN_DURATION = 1000;
    /**
     * Set by onError or by onPrepared when the duration is unusable, and cleared when a new track
     * is selected; while set, the play button only shows an error.
     */
    public final AtomicBoolean hasError = new AtomicBoolean(false);
    public final int[] defaultMusicRawIds = new int[]{R.raw.sunrise, R.raw.happy_bells_and_ukulele_default, R.raw.inspiring_rising_orchestral_piano_60_sec};
    public TextView rangeStartView;
    public TextView rangeEndView;
    public TextView rangeLengthView;
    public RangeSeekBar rangeSeekBar;
    public TextView musicTitleView;
    public TextView durationView;
    public ImageFilterView thumbView;
    public View rangeSelectView;
    public View loadingView;
    public View splittingView;
    public ImageView playPauseView;
    public MediaPlayer player;
    /**
     * Range start in milliseconds, which is also where every playback start seeks to.
     */
    public int startPosition = 0;
    public Music music;
    public OnMusicCutListener cutListener;
    /**
     * Range end in milliseconds; -1 marks a track whose duration is not yet known, and onPrepared
     * replaces it with the measured duration.
     */
    public int endPosition = -1;
    public Handler handler;
    public boolean playing = false;

    /**
     * Backing lists for the two tabs: index 0 shows libraryMusic and index 1 shows deviceMusic.
     */
    public List<Music> deviceMusic = new ArrayList<>();
    public List<Music> libraryMusic = new ArrayList<>();
    /**
     * Last cut result code, kept so onResume can replay handleCutResult with it.
     */
    public int pendingResult = -1;
    /**
     * Guards cutSelected and onMusicSelected so that switching tracks and starting a cut cannot
     * interleave.
     */
    public final Object lock = new Object();
    /**
     * Thumbnails are decoded at 150x150 and center-cropped, with the default music icon shown both
     * while loading and on failure.
     */
    public final RequestOptions glideOptions = new RequestOptions()
            .placeholder(R.drawable.ic_default_music)
            .error(R.drawable.ic_default_music)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)
            .override(150, 150)
            .centerCrop();
    // Pauses playback once the selected end position is reached
    public final Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            // When the range ends at or past the track end, the ticker stops rescheduling and
            // onCompletion ends playback instead; for example, a range of 10000–60000 on a 60000
            // ms track returns here at once.
            if (endPosition >= player.getDuration()) return;
            if (player != null && player.getCurrentPosition() >= endPosition) {
                pausePlayback();
            } else {
                // Polls every 100 ms, so playback can run up to about 100 ms past endPosition
                // before it pauses.
                handler.postDelayed(this, 100);
            }
        }
    };
    /**
     * The picked content Uri, which may be null on cancel, goes to onUriPicked; loadMusicFromUri
     * turns a null Uri into a null result, which is then ignored.
     */
    public ActivityResultLauncher<String> pickAudioLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onUriPicked);
    public ActivityResultLauncher<Intent> pickFileLauncher = registerForActivityResult(new ActivityResultContract<Intent, Object>() {
        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, Intent input) {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            return intent;
        }

        @Override
        public Object parseResult(int i, @Nullable Intent intent) {
            return null;
        }
    }, this::onFilePicked);

    public final int stateIdleCode = STATE_IDLE;
    public final int stateBusyCode = STATE_PROCESSING;
    public final int stateDoneCode = STATE_DONE;

    /**
     * Shared between the UI thread and the task callbacks, hence atomic.
     */
    public AtomicInteger state = new AtomicInteger(stateIdleCode);
    public AudioSpeedTask cutTask = null;

    /**
     * Returns the bundled track at the given index, as provided by FileStorage.
     */
    public final Music getMusicAt(int index) {
        return FileStorage.getDefaultMusic(hostActivity, index);
    }

    /**
     * Run from onCompletion 100 ms after the track ends, so the icon shows the stopped state.
     */
    private void resetPlayback() {
        playing = false;
        updatePlayIcon();
    }

    /**
     * Runs on the task runner thread. It returns null when the Uri is null, the fragment is
     * detached, no file path can be resolved, or the file is missing; otherwise it builds a Music
     * named after the file without its extension, with the duration measured from the file.
     */
    private Music loadMusicFromUri(Uri uri) throws Exception {
        if (uri == null) return null;
        if (getActivity() == null) return null;
        String path = UriFileUtils.getPathFromUri(getActivity(), uri);
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        file.exists();
        file.getAbsolutePath();
        if (file.exists()) {
            Music music1 = new Music(com.google.common.io.Files.getNameWithoutExtension(file.getName()), file.getAbsolutePath(), false);
            music1.setDuration(FileStorage.getMediaDurationMs(file));
            return music1;
        } else {
            return null;
        }
    }

    /**
     * Sets the track and listener directly on the new instance; the track is the one used by
     * cutSelected and handleCutResult until another is selected.
     */
    public static CutMusicFragment newInstance(Music music, OnMusicCutListener listener) {
        CutMusicFragment fragment = new CutMusicFragment();
        fragment.music = music;
        fragment.cutListener = listener;
        return fragment;
    }

    /**
     * Until onPrepared sets the range, endPosition is -1, so the difference is negative and the
     * click does nothing. A range of 3000–3500 also gives 500 < 1000, so play is silently refused.
     */
    private void onPlayPauseClicked(View view) {
        if (hasError.get()) {
            showFileError();
            return;
        }

        if (endPosition - startPosition < MIN_DURATION) return;

        if (playing) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Handles the task's return code: 0 is success, 255 is a cancel, and any other value is a
     * failure.
     */
    public final void handleCutResult(Integer rc) {
        // The state starts at idle so that the cancel and failure paths leave a new cut possible.
        state.set(stateIdleCode);
        pendingResult = rc;

        hideView(splittingView);

        if (rc == 0) {
            state.set(stateDoneCode);
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
            String outputPath = FileStorage.getDefaultCutMusicPath(hostActivity);
            if (!StringUtils.isBlank(outputPath)) {
                File file = new File(outputPath);
                // An empty output, which includes a missing file because its length reads as 0,
                // counts as an error and returns the fragment to idle.
                if (file.length() == 0) {
                    state.set(stateIdleCode);
                    ToastUtils.getInstance();
                    ToastUtils.showToast(hostActivity, R.string.error_occurred);
                    return;
                }
                // A copy of the track, rather than the track itself, is pointed at the cut file.
                Music music1 = this.music.copy();
                music1.setPath(outputPath);
                // With start 5000 and end 20000 the result duration is 15000 ms; while end is
                // still -1, the source duration is used in its place.
                long realEndPosition = endPosition == -1 ? music1.getDuration() : endPosition;
                music1.setDuration(realEndPosition - startPosition);
                if (cutListener != null) cutListener.onMusicCut(music1);
                this.removeFragment(R.id.frame_layout);
            }
            AnalyticsTracker.logEvent("action_cut_music_success");
        } else if (rc == 255) {
            Log.i("mobile-ffmpeg", "Command execution cancelled by user :(");
            ToastUtils.getInstance();
            ToastUtils.showToast(hostActivity, R.string.canceled_by_user);
            AnalyticsTracker.logEvent("action_cut_music_cancel");
        } else {
            Log.i("mobile-ffmpeg", String.format("FFmpeg command execution failed with returnCode=%d.", rc));
            ToastUtils.getInstance();
            ToastUtils.showToast(hostActivity, R.string.something_went_wrong_try_again);
            AnalyticsTracker.logEvent("action_cut_music_error");
        }
    }

    /**
     * The ticker is removed first so no queued tick runs after the pause; playing is cleared even
     * if the player had already stopped.
     */
    public final void pausePlayback() {
        handler.removeCallbacks(playbackTicker);
        playing = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            playPauseView.setSelected(true);
        }
    }

    /**
     * Always seeks to startPosition before starting, so resuming after a pause restarts at the
     * range start rather than where playback stopped.
     */
    public final void startPlayback() {
        handler.postDelayed(playbackTicker, 100);
        playing = true;
        if (player != null && !player.isPlaying()) {
            player.seekTo(startPosition);
            player.start();
            playPauseView.setSelected(false);
        }
    }

    /**
     * Ignored while a cut is running. Otherwise it hides the tabs' keyboards and removes this
     * fragment from its container.
     */
    @Override
    public void onBack() {
        if (state.get() == stateBusyCode) return;
        notifyChildFragments();
        this.removeFragment(R.id.frame_layout);
    }

    /**
     * Works only when idle. An untouched full range returns the original track without cutting.
     */
    public final void cutSelected() {
        if (state.get() != stateIdleCode) return;
        synchronized (lock) {
            // Relies on onPrepared having set endPosition to the player duration; for example, on
            // a 60000 ms track a range of 0–60000 skips the cut.
            if (startPosition == 0 && endPosition == player.getDuration()) {
                // Không cần cắt, trả về luôn
                if (cutListener != null) {
                    cutListener.onMusicCut(music);
                }
                this.removeFragment(R.id.frame_layout);
                return;
            }
            if (endPosition - startPosition < MIN_DURATION) {
                ToastUtils.getInstance();
                ToastUtils.showToast(hostActivity, R.string.duration_must_be_greater_than_zero);
                return;
            }
            // The state becomes busy before the task starts, so back and repeated use clicks are
            // ignored until handleCutResult or onFailure resets it.
            state.set(stateBusyCode);
            pausePlayback();
            showView(splittingView);
            startCutting();
        }
    }

    /**
     * Resets the range to unknown, re-prepares the shared player with the new path, and refreshes
     * title, labels, cover and range bar. Errors from setDataSource or prepare are only printed,
     * and the UI is populated anyway.
     */
    public final void loadMusic(Music music) {
        try {
            pausePlayback();
            startPosition = 0;
            endPosition = -1;
            // Load music mới
            try {
                player.reset();
                player.setDataSource(music.getPath());
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showView(rangeSelectView);
            updateTimeLabels(music);
            // Online tracks take their title from a string looked up by resource key, with the
            // track name passed as well; other tracks show their name directly.
            if (music.isOnlineMusic()) {
                // Thay đổi text hiển thị
                setTextSafe(musicTitleView, StringUtils.getStringByName(hostActivity, music.getResKey(), music.getName()));
            } else {
                setTextSafe(musicTitleView, music.getName());
            }
            loadCover(music);
            setRangeMax((int) music.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading view while the Uri is resolved off the UI thread, then sends a non-null
     * result through onMusicSelected with position -1, the same path a tab selection takes.
     */
    public final void onUriPicked(Uri uri) {
        Objects.toString(uri);
        showView(loadingView);
        getTaskRunner().submit(() -> loadMusicFromUri(uri), new TaskRunner.Callback<Music>() {
            @Override
            public void onSuccess(Music result) {
                hideView(loadingView);
                if (result != null) onMusicSelected(result, -1);
            }

            @Override
            public void onFailure(Exception e) {
                e.getMessage();
                hideView(loadingView);
                if (getActivity() != null) {
                    ToastUtils.getInstance();
                    ToastUtils.showToast(getActivity(), R.string.error_occurred);
                }
            }
        });
    }

    public final void showFileError() {
        ToastUtils.getInstance();
        ToastUtils.showToast(hostActivity, R.string.error_file);
    }

    public final void showDurationTooLong() {
        ToastUtils.getInstance();
        ToastUtils.showToast(hostActivity, R.string.duration_music_too_long);
    }

    /**
     * Durations of zero or less are ignored; otherwise the bar spans 0..duration with the whole
     * span selected.
     */
    public final void setRangeMax(int duration) {
        if (rangeSeekBar == null || duration <= 0) return;
        rangeSeekBar.setRange(0, duration);
        rangeSeekBar.setProgress(0, duration);
    }

    /**
     * Receives either the original track, when no cut was needed, or a copy pointing at the cut
     * file.
     */
    public interface OnMusicCutListener {
        void onMusicCut(Music music);
    }

    /**
     * Forwards the refresh to each attached child BaseFragment that has a view.
     */
    @Override
    public void refreshViews(View root) {
        if (isAdded()) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment) {
                    if (fragment.isAdded() && fragment.getView() != null) ((BaseFragment) fragment).refreshViews(fragment.getView());
                }
            }
        }
    }

    /**
     * Turns the picker result into a file Uri and reuses the Uri loading path.
     */
    private void onFilePicked(Object parseResult) {
        Uri uri = Uri.fromFile(new File(String.valueOf(parseResult)));
        onUriPicked(uri);
    }

    /**
     * Supplies the two tab pages; both lists report selections back to this fragment through
     * onMusicSelected.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(@NonNull FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MusicTabFragment.newInstance(position, libraryMusic, CutMusicFragment.this);
                case 1:
                    return MusicTabFragment.newInstance(position, deviceMusic, CutMusicFragment.this);
                default:
                    return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.library);
                case 1:
                    return getString(R.string.device);
                default:
                    return "";
            }
        }

        @SuppressLint("InflateParams")
        public View createTabView(int position) {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            View customTab = inflater.inflate(R.layout.layout_adapter_tab_music, null);
            ((TextView) customTab.findViewById(R.id.tv_name)).setText(getPageTitle(position));
            ((ImageView) customTab.findViewById(R.id.iv_icon)).setImageResource(getTabIconRes(position));
            return customTab;
        }

        /**
         * Returns 0 for positions other than the two tabs.
         */
        public int getTabIconRes(int position) {
            switch (position) {
                case 0:
                    return R.drawable.ic_library_music_selector;
                case 1:
                    return R.drawable.ic_device_music_selector;
                default:
                    return 0;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_music, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here, before the view exists, because pausePlayback and
        // startPlayback post to it.
        handler = new Handler();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player is created before bindViews wires up the controls that use it.
        initPlayer();
        bindViews(view);
        AnalyticsTracker.logEvent("screen_select_music");
    }

    @Override
    public void onDestroy() {
        // Removes the ticker before releasing the player so no tick can reach a released player.
        handler.removeCallbacks(playbackTicker);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Loads the cover from one of three sources: the bundled drawable for a default track, a
     * thumbnail URL for an online track, or the album art Uri for a device track. Any exception is
     * printed and leaves the current image in place.
     */
    public final void loadCover(Music m) {
        try {
            if (m.isDefaultMusic()) {
                Glide.with(this)
                        .load(FileStorage.getDefaultMusicDrawable(m.getRawId()))
                        .apply(glideOptions)
                        .into(thumbView);
            } else if (m.isOnlineMusic()) {
                Glide.with(this)
                        .load(MediaFiles.buildMusicUrl(m.getThumbnail()))
                        .apply(glideOptions)
                        .into(thumbView);
            } else {
                Glide.with(this)
                        .load(MediaFiles.getAlbumArtUri(m.getAlbumId()))
                        .apply(glideOptions)
                        .signature(new AlbumArtTransform(m.getAlbumId()))
                        .into(thumbView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the input and output, then runs the cut on the task runner with this fragment as
     * the callback.
     */
    public final void startCutting() {
        String src = music.getPath();
        File file = new File(music.getPath());
        // When the path cannot be read directly, the track is copied into a temp file named
        // new_cpy_audio, and that copy becomes the input.
        if (!file.canRead()) {
            File tempFile = new File(FileStorage.getTempDir(hostActivity) + File.separator + "new_cpy_audio");
            // The copy reads the track's content URI; a track without one falls back to its path
            Uri sourceUri = music.getUri() != null ? music.getUri() : Uri.fromFile(file);
            // Thực hiện copy
            FileStorage.copyUriToFile(hostActivity, sourceUri, tempFile);
            src = tempFile.getAbsolutePath();
        }

        String outputPath = FileStorage.getDefaultCutMusicPath(hostActivity);
        FileStorage.clearMediaDir(outputPath, false);

        File outputFile = new File(outputPath);
        // Any earlier output is deleted so that a stale file cannot pass the non-empty check in
        // handleCutResult.
        if (outputFile.exists()) {
            outputFile.delete();
        }

        // Start and end are given in milliseconds from the current range.
        cutTask = new AudioSpeedTask(hostActivity, src, outputPath, startPosition, endPosition, 1f, 1f);
        getTaskRunner().submit(cutTask, this);
    }

    /**
     * Hides the keyboard in every attached music tab; this runs on tab change, on back and on each
     * selection.
     */
    public final void notifyChildFragments() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof MusicTabFragment) {
                if (fragment.isAdded()) ((MusicTabFragment) fragment).hideKeyboard();
            }
        }
    }

    /**
     * This fragment receives the player's error, prepared and completion callbacks.
     */
    public final void initPlayer() {
        player = new MediaPlayer();
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    /**
     * Skips views that bindViews has not found.
     */
    public final void setTextSafe(TextView textView, String text) {
        if (textView != null) textView.setText(text);
    }

    /**
     * Finds the views, builds the tab pager and connects the click and range listeners.
     */
    public final void bindViews(View v) {
        rangeStartView = v.findViewById(R.id.tv_range_start);
        rangeEndView = v.findViewById(R.id.tv_range_end);
        rangeLengthView = v.findViewById(R.id.tv_range_length);
        rangeSeekBar = v.findViewById(R.id.range_seek_bar);
        musicTitleView = v.findViewById(R.id.tv_music_title);
        durationView = v.findViewById(R.id.tv_music_duration);
        thumbView = v.findViewById(R.id.iv_music_thumb);
        playPauseView = v.findViewById(R.id.iv_music_play_pause);
        rangeSelectView = v.findViewById(R.id.view_range_select_music);
        loadingView = v.findViewById(R.id.loading_view);
        splittingView = v.findViewById(R.id.view_splitting_music);

        final TabLayout tabLayout = v.findViewById(R.id.tab_layout);
        final ViewPager viewPager = v.findViewById(R.id.view_pager);
        final TabAdapter viewPagerAdapter = new TabAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom tab views are set after setupWithViewPager, because that call builds the tabs
        // from the adapter's titles.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) tab.setCustomView(viewPagerAdapter.createTabView(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                notifyChildFragments();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        updatePlayIcon();

        v.findViewById(R.id.btn_add_from_file_manager).setOnClickListener(this::onAddClicked);
        v.findViewById(R.id.btn_back).setOnClickListener(this::onBackClicked);
        v.findViewById(R.id.btn_use).setOnClickListener(this::onUseClicked);
        v.findViewById(R.id.view_play_pause).setOnClickListener(this::onPlayPauseClicked);

        rangeSeekBar.setEnableThumbOverlap(true);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The range change is applied on the UI thread because it writes the shared range
                // fields and labels.
                hostActivity.runOnUiThread(() -> {
                    {
                        int start = (int) leftValue;
                        int end = (int) rightValue;
                        int duration = end - start;
                        // A short range only shows a warning; it is still stored below, and play
                        // and cut then refuse it because of MIN_DURATION.
                        if (duration < 1000) {
                            ToastUtils.getInstance();
                            ToastUtils.showToast(hostActivity, R.string.duration_must_be_greater_than_zero);
                        }
                        startPosition = start;
                        endPosition = end;

                        if (rangeStartView != null) rangeStartView.setText(DurationFormatter.formatTime(start));
                        if (rangeEndView != null) rangeEndView.setText(DurationFormatter.formatTime(end));
                        if (rangeLengthView != null)
                            rangeLengthView.setText(DurationFormatter.formatTime(end - start));
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                // Dragging a thumb pauses playback; the next play then seeks to the new start.
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
    }


    @Override
    public void onSuccess(Integer resultCode) {
        handleCutResult(resultCode);
    }

    @Override
    public void onFailure(Exception e) {
        state.set(stateIdleCode);
        hideView(splittingView);
        ToastUtils.getInstance();
        ToastUtils.showToast(hostActivity, R.string.something_went_wrong_try_again);
    }

    @Override
    public void onPause() {
        // Pauses only when idle, because cutSelected has already paused playback before a cut
        // starts.
        if (state.get() == stateIdleCode) {
            try {
                pausePlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onMusicSelected(Music music, int position) {
        notifyChildFragments();
        synchronized (lock) {
            File file = new File(music.path);
            if (!file.exists()) {
                ToastUtils.getInstance();
                ToastUtils.showToast(hostActivity, R.string.music_file_not_found);
                return;
            }
            hasError.set(false);
            this.music = music;
            loadMusic(music);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A successful cut leaves the state at done, so this replays handleCutResult with the
        // saved code, which checks the output file again, notifies the listener and removes the
        // fragment.
        if (state.get() == stateDoneCode) {
            // Task đã xong, xử lý kết quả ngay
            handleCutResult(pendingResult);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        hasError.set(true);
        showFileError();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A duration of 0 is treated as an unreadable file. Because getDuration returns an int,
        // the second check matches only Integer.MAX_VALUE.
        int duration = mp.getDuration();
        if (duration == 0) {
            hasError.set(true);
            hideView(rangeSelectView);
            showFileError();
        } else if (duration >= Integer.MAX_VALUE) {
            hasError.set(true);
            hideView(rangeSelectView);
            showDurationTooLong();
        } else {
            startPosition = 0;
            endPosition = duration;
            // When the stored and measured durations differ, for example 59980 and 60012 ms, the
            // track takes the measured value and the bar is rescaled to 0..60012.
            if (duration != music.getDuration()) {
                music.setDuration(duration);
                setRangeMax(duration);
            }
            updateTimeLabels(music);
            startPlayback();
        }
    }

    /**
     * Opens the content picker for audio/mpeg, and the result arrives at onUriPicked.
     */
    public final void openFilePicker() {
        pickAudioLauncher.launch("audio/mpeg");
    }

    /**
     * Fluent setter returning this fragment.
     */
    public CutMusicFragment setCutListener(OnMusicCutListener cutListener) {
        this.cutListener = cutListener;
        return this;
    }

    public final void updatePlayIcon() {
        // Selected means the paused state, so the selection is the inverse of playing.
        playPauseView.setSelected(!playing);
    }

    public final void updateTabColor(TabLayout.Tab tab, boolean isActive) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView title = tabView.findViewById(R.id.tv_text);
            if (title != null) {
                // Active tabs use the accent color; other tabs use the current theme's main icon
                // color.
                int color = isActive ? ContextCompat.getColor(hostActivity, R.color.colorAccent) : ThemeColorUtils.getThemeColor(hostActivity, ThemeManager.getInstance().getThemeMode(), R.attr.mainIconColor);
                title.setTextColor(color);
            }
        }
    }

    /**
     * Resets every label to the full track: start 0, with end, length and duration all set to the
     * track duration.
     */
    public final void updateTimeLabels(Music music) {
        setTextSafe(rangeStartView, DurationFormatter.formatShortTime(0));
        setTextSafe(rangeEndView, DurationFormatter.formatShortTime(music.getDuration()));
        setTextSafe(rangeLengthView, DurationFormatter.formatShortTime(music.getDuration()));
        setTextSafe(durationView, DurationFormatter.formatShortTime(music.getDuration()));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the ticker and resets the play state 100 ms later through resetPlayback.
        handler.removeCallbacks(playbackTicker);
        handler.postDelayed(this::resetPlayback, 100);
    }

    /**
     * Each button handler forwards to the public action it names, so these can also be called
     * without a view.
     */
    private void onAddClicked(View view) {
        openFilePicker();
    }

    private void onBackClicked(View view) {
        onBack();
    }

    private void onUseClicked(View view) {
        cutSelected();
    }
}
