/*
 * Runs video exports as a foreground service that turns either the editor's slideshow frames or an
 * existing video into a new MP4 with FFmpeg. handleIntent checks free space and the function type.
 * Type 0 renders an effect frame and sticker PNGs, writes a concat list of frame files and encodes
 * them; types 1 to 3 build a music, trim or speed command for a given video. Both paths start
 * FFmpeg through executeCommand or executeArgs, which store the execution id, and callbacks for
 * that id drive progress broadcasts and the finish. On success runExport moves the result to the
 * DCIM folder, records it and stops the service; failures and cancels go through reportFailure and
 * the static ServiceHandler, which also stops it.
 */
package com.dallavan.musicvideomaker.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.BroadcastUtils;
import com.dallavan.musicvideomaker.common.util.FfmpegCommandBuilder;
import com.dallavan.musicvideomaker.common.util.FileDeleter;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.dallavan.musicvideomaker.fragment.MainFragment;
import com.dallavan.musicvideomaker.fragment.StudioFragment;
import com.google.common.base.Strings;

import app.paint.FrameRateConfig;

import app.db2.StudioDao;

import app.media.DebugLog;

import app.editor.EditorSettings;
import app.editor.MediaLoader;

import toast.ToastUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.music.task.AudioSpeedTask;
import fileutils.FileNameUtils;

import app.media.query.TaskRunner;


public class VideoCreatorService extends Service {
    public static final int IMAGE_QUALITY = 80;
    /**
     * Replaced on every onCreate, so it always points at the handler of the newest service
     * instance; reportFailure and startEditorExport post the cancel message to it.
     */
    public static ServiceHandler handler;
    public static final String ACTION_EDITOR_EXTRA = "com.action.ACTION_SERVICE_EDITOR_EXTRA";
    public static final String ACTION_PROJECT_MAIN = "com.action.ACTION_SERVICE_PROJECT_MAIN";
    public final String channelDescription = "create_description";
    public final String channelName = "create_notification";
    public final String channelId = "channel_id_create";
    public final int notificationId = 1001;
    public TaskRunner executor;
    public String outputPath;
    public AudioSpeedTask currentTask = null;
    /**
     * True when no slideshow export is in progress; startExportTask claims it with compareAndSet,
     * and success, failure or an FFmpeg cancel set it back to true.
     */
    public AtomicBoolean idle = new AtomicBoolean(true);
    /**
     * Expected length of the output in milliseconds, used as the denominator of the progress
     * percent in parseProgress.
     */
    public AtomicLong duration = new AtomicLong(0L);
    /**
     * Static id of the latest FFmpeg execution, where 0 means none has been started; log and
     * completion callbacks carrying any other id are ignored.
     */
    public static final AtomicLong executionId = new AtomicLong(0L);
    /**
     * Set by the cancel message so that late log callbacks, notification updates and runExport do
     * nothing; executeCommand and executeArgs reset it after starting a new run.
     */
    public boolean cancelled = false;
    /**
     * Matches FFmpeg's progress token such as time=00:01:30.50, which parseProgress turns into
     * seconds.
     */
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    public String frameRegex = "\\bframe=(.+?)(\\b\\d+)";
    /**
     * Frame file paths for the slideshow, one concat list entry each; their count also sets the
     * slideshow duration.
     */
    public List<String> segments = new ArrayList<>();
    public String videoName;
    public String tempPath;
    public NotificationCompat.Builder notificationBuilder = null;
    public NotificationManager notificationManager = null;
    public @MainFragment.FunctionType int functionType;
    /**
     * Static flag that other code can read to learn whether a service instance currently exists.
     */
    public static boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // The handler is created here, in onCreate on the main thread, so its messages are handled
        // on the main looper.
        this.executor = new TaskRunner();
        handler = new ServiceHandler(this);
        this.idle.set(true);
        // Going to the foreground right away keeps the service allowed to run while FFmpeg works
        // in the background.
        this.startForegroundNotification();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        this.cancelNotification();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.handleIntent(intent);
        // Returns Service.START_NOT_STICKY, so the system does not restart the service with a null
        // intent after killing it.
        return 2;
    }

    public void handleIntent(@Nullable Intent intent) {
        if (intent != null && intent.getAction() != null) {
            long availableStorageMb = FileStorage.getAvailableStorageMb();
            // Exports need room for temporary files and the output, so below 512 MB nothing
            // starts. The service is only stopped if idle, so a running export is not killed by a
            // second request.
            if (availableStorageMb < 512) {
                Intent errorSpaceIntent = new Intent("ACTION_NOT_ENOUGH_SPACE");
                BroadcastUtils.sendBroadcastWithFlags(this, errorSpaceIntent, 1);
                if (this.idle.get()) {
                    stopSelf();
                }
            } else {
                // Stored in the field before dispatch because analytics events and the progress
                // broadcast in parseProgress read it later. Values other than 0 to 3, including
                // the default -1, start nothing.
                functionType = intent.getIntExtra("com.extra.EXTRA_FUNCTION_TYPE", -1);
                switch (functionType) {
                    case 0:
                        if (intent.getAction().equals(ACTION_PROJECT_MAIN)) {
                            this.startExportTask();
                        }
                    break;
                    case 1:
                    case 2:
                    case 3:
                        if (intent.getAction().equals(ACTION_EDITOR_EXTRA)) {
                            startEditorExport(intent, functionType);
                        }
                    break;
                }
            }
        }
    }

    public final void startExportTask() {
        // Only one slideshow export can run at a time; a second request while idle is false is
        // dropped silently.
        if (this.idle.compareAndSet(true, false)) {
            // startExport runs as the callback once the sticker folder scan is done, so sticker
            // files exist before frames are rendered.
            FileStorage.runScanStickerFolder(this, this::startExport);
        }
    }

    private void startExport() {
        // The path fields are filled here and read later by encodeSlideshow, runExport and
        // reportFailure, so they must be set before FFmpeg starts.
        segments = EditorSettings.getInstance().getSequence();
        videoName = FileStorage.newVideoFileName();
        tempPath = FileStorage.getDefaultVideoFilePath(this);
        outputPath = buildOutputPath(videoName);
        boolean savedEffect = renderOverlays();
        // Stickers are saved only if the effect frame succeeded; a false from either one skips
        // encoding.
        boolean savedStickers = savedEffect && saveStickers();
        // A cancel that arrives during rendering stops the export here, before FFmpeg is started.
        if (this.cancelled) return;
        if (savedEffect && savedStickers) {
            this.encodeSlideshow(tempPath);
        } else {
            ToastUtils.cancelToast();
            ToastUtils.showToast(this, com.music.slideshow.videoeditor.videomaker.R.string.cant_create_video);
            this.reportFailure(-1, false);
        }
    }

    public final boolean saveStickers() {
        List<XSticker> stickers = EditorSettings.getInstance().getStickers();
        // With no stickers there is nothing to render, which counts as success and leaves the
        // image paths unchanged.
        if (stickers.size() == 0) return true;
        try {
            // The canvas width comes from getOutputHeight and its height from getOutputWidth, the
            // same pairing that renderOverlays and drawScaled use, so every layer has one size.
            int width = EditorSettings.getInstance().getOutputHeight();
            int height = EditorSettings.getInstance().getOutputWidth();
            float scaleX = EditorSettings.getInstance().getScale()[0];
            float scaleY = EditorSettings.getInstance().getScale()[1];
            File stickerDir = FileStorage.getStickerDir(this);
            ArrayList<String> stringList = new ArrayList<>();
            for (int i = 0; i < stickers.size(); i++) {
                XSticker item = stickers.get(i);
                File saveFile = new File(stickerDir, String.format(Locale.US, "STK_%05d.png", i));
                // The sticker's own matrix is copied so scaling for export does not change the
                // sticker shown in the editor.
                Matrix matrix = new Matrix(item.sticker.getMatrix());
                // Scales from editing coordinates to output pixels; for example, a sticker at
                // (100, 200) with scale 2 lands at (200, 400) in the output frame.
                matrix.postScale(scaleX, scaleY);
                // Each sticker gets its own transparent full-size layer, saved as STK_00000.png,
                // STK_00001.png and so on in list order.
                Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlay);
                item.sticker.draw(canvas, matrix);
                // saveBitmap recycles the layer after writing, so it must not be drawn on again.
                saveBitmap(saveFile, overlay, IMAGE_QUALITY);
                stringList.add(saveFile.getAbsolutePath());
            }
            // Paths are stored only after every sticker is saved; an exception partway leaves the
            // earlier PNGs on disk but does not store the list, and the method returns false.
            EditorSettings.getInstance().setImagePaths(stringList);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public final boolean renderOverlays() {
        // When the project has neither flag, no effect frame is needed and the step counts as
        // done.
        if (!EditorSettings.getInstance().hasVideo && !EditorSettings.getInstance().hasImages) {
            return true;
        }
        try {
            Bitmap bkg;
            int width = EditorSettings.getInstance().getOutputHeight();
            int height = EditorSettings.getInstance().getOutputWidth();
            Bitmap bkgEffectBitmap = null;
            if (EditorSettings.getInstance().hasVideo) {
                EFrameItem bkgEffect = EditorSettings.getInstance().getFrame();
                // Downloaded frames are decoded from their file, built-in ones from a drawable
                // resource; a null decode in either case makes the step fail.
                if (bkgEffect.isOnline()) {
                    bkg = BitmapFactory.decodeFile(bkgEffect.getPath(this));
                } else {
                    bkg = BitmapFactory.decodeResource(this.getResources(), bkgEffect.getDrawableId());
                }
                if (bkg == null) {
                    return false;
                }
            } else {
                bkg = null;
            }
            if (EditorSettings.getInstance().hasImages) {
                EFrameItem effectItem = EditorSettings.getInstance().getOverlayFrame();
                if (effectItem.isOnline()) {
                    bkgEffectBitmap = BitmapFactory.decodeFile(effectItem.getPath(this));
                } else {
                    bkgEffectBitmap = BitmapFactory.decodeResource(this.getResources(), effectItem.getDrawableId());
                }
                if (bkgEffectBitmap == null) {
                    return false;
                }
            }
            Bitmap effectFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(effectFrame);
            Matrix drawMatrix = new Matrix();
            Paint paint = new Paint();
            if (EditorSettings.getInstance().hasVideo && bkg != null) {
                drawMatrix.reset();
                paint.reset();
                // The frame's opacity follows the volume setting: for example 0.5 gives (int)
                // 127.5 = 127 of 255.
                int bkgAlpha = (int) (EditorSettings.getInstance().getVolume() * 255);
                paint.setAlpha(bkgAlpha);
                drawScaled(bkg, canvas, drawMatrix, paint);
            }
            // The overlay frame is drawn second at full opacity, so it sits on top of the
            // background frame.
            if (EditorSettings.getInstance().hasImages && bkgEffectBitmap != null) {
                drawMatrix.reset();
                paint.reset();
                drawScaled(bkgEffectBitmap, canvas, drawMatrix, paint);
            }

            File effectFile = FileStorage.getDefaultEffectFrameFile(this);
            saveBitmap(effectFile, effectFrame, IMAGE_QUALITY);
            // The composite was already recycled by saveBitmap; the decoded source bitmaps are
            // released here.
            com.dallavan.musicvideomaker.common.util.BitmapUtils.recycleBitmap(effectFrame);
            com.dallavan.musicvideomaker.common.util.BitmapUtils.recycleBitmap(bkg);
            com.dallavan.musicvideomaker.common.util.BitmapUtils.recycleBitmap(bkgEffectBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes a PNG and recycles the bitmap afterwards, so callers pass bitmaps they no longer
     * need. An existing file is deleted first, and an I/O error is thrown to the caller after the
     * stream is closed.
     */
    public final File saveBitmap(File saveFile, Bitmap bitmap, int quality) throws Exception {
        if (saveFile.exists()) {
            saveFile.delete();
        }
        final FileOutputStream out = new FileOutputStream(saveFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return saveFile;
    }

    /**
     * Stretches the bitmap to fill the output frame without keeping its aspect ratio. postScale
     * adds to what the matrix already holds, so callers reset it first; a 540×960 bitmap into a
     * 1080×1920 frame gets scale 2 by 2.
     */
    public final void drawScaled(Bitmap bitmap, Canvas canvas, Matrix matrix, Paint paint) {
        float width = EditorSettings.getInstance().getOutputHeight();
        float height = EditorSettings.getInstance().getOutputWidth();
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Sends a progress broadcast with the preparing text instead of a percent, so the screen shows
     * a status before any FFmpeg progress arrives.
     */
    public final void showPreparing() {
        Intent showPreparingIntent = new Intent("ACTION_UPDATE_EXPORTED_PROGRESS");
        showPreparingIntent.putExtra("INTENT_EXTRA_EXPORTED_PERCENT_TEXT", getString(com.music.slideshow.videoeditor.videomaker.R.string.preparing));
        BroadcastUtils.sendBroadcastWithFlags(this, showPreparingIntent, 1);
    }

    public final void startEditorExport(Intent intent, @MainFragment.FunctionType int type) {
        AtomicLong projectDuration = new AtomicLong(0);
        String videoPath = intent.getStringExtra("INTENT_EXTRA_VIDEO_PATH");
        File video = new File(videoPath);
        // A missing source video is reported at once, and the cancel message then stops the
        // service.
        if (!video.exists()) {
            Intent errorVideoIntent = new Intent("ACTION_FAILED_CREATE_VIDEO");
            BroadcastUtils.sendBroadcastWithFlags(this, errorVideoIntent, 1);
            handler.sendEmptyMessage(1151);
            return;
        }
        FileNameUtils.normalize(video.getName());
        // FFmpeg writes the default video file, which runExport then moves to the DCIM folder.
        String tempPath = FileStorage.getDefaultVideoFilePath(this);
        File tempFile = new File(tempPath);
        String command = null;
        // The old temporary file is removed so FFmpeg's output and the later move cannot pick up a
        // file left by an earlier run.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileStorage.getFFWaterMarkPath(this);
        // Duration in milliseconds from the caller; if the extra is missing it is -1, and
        // parseProgress then drops every progress line because the percent is negative.
        projectDuration.set(intent.getLongExtra("INTENT_EXTRA_DURATION", -1));

        long startTime = 0;
        switch (type) {
            case 1:
                String audioPath = intent.getStringExtra("INTENT_EXTRA_MUSIC_PATH");
                intent.getFloatExtra("INTENT_EXTRA_MUSIC_VOLUME", 1f);
                intent.getFloatExtra("INTENT_EXTRA_MUSIC_SPEED", 1f);
                command = buildMusicCommand(videoPath, tempPath, audioPath);
                break;
            case 2:
                // The trim starts at this time in milliseconds and, passed with the duration,
                // lasts that long.
                startTime = intent.getLongExtra("INTENT_EXTRA_START_TIME", 0);
                command = buildStartTimeCommand(videoPath, tempPath, startTime, projectDuration.get());
                break;
            case 3:
                float speed = intent.getFloatExtra("INTENT_EXTRA_SPEED", 1f);
                command = buildSpeedCommand(videoPath, tempPath, speed);
                DebugLog.log("zzzz ffmpeg command = " + command);
                break;
            // handleIntent only calls this for types 1 to 3, so this branch is reached only by a
            // direct call with another type.
            default: throw new IllegalStateException("Unexpected value: " + type);
        }

        videoName = FileStorage.newVideoFileName();
        outputPath = buildOutputPath(videoName);

        // Copied into the shared field because parseProgress and the Video record read duration,
        // not the local value.
        duration.set(projectDuration.get());
        if (TextUtils.isEmpty(videoPath)) {
            reportFailure(-1, false);
        } else {
            // Unlike startExportTask, this path does not check or claim idle; a new command
            // cancels any FFmpeg run still going through executeCommand.
            executeCommand(command, logCallback, executeCallback);
        }
    }

    public final String buildOutputPath(String videoName) {
        // Outputs go into the DCIM folder as name.mp4; runExport moves the temporary file to this
        // path.
        return FileStorage.getDcimDir().getAbsolutePath() + File.separator + videoName + ".mp4";
    }

    public final void runExport(int resultCode) {
        File outputFile = new File(outputPath);
        // A cancel between FFmpeg finishing and this point leaves the temporary file in place and
        // sends no result.
        if (cancelled) return;
        // The move runs on the task runner, and its Boolean result chooses between the success and
        // failure broadcasts.
        executor.submit(() -> verifyFile(outputFile), new TaskRunner.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    // Uses the current time as the video's date and the stored duration in
                    // milliseconds.
                    Video video = new Video(videoName, outputPath, duration.get(), System.currentTimeMillis());
                    FileStorage.scanVideoFile(VideoCreatorService.this, video, null);
                    MediaLoader.getInstance().onVideoSelected(VideoCreatorService.this, video);
                    // The cache clean-up and database insert run as a second task; the success
                    // broadcast and stopSelf come only after they finish.
                    executor.submit(() -> saveVideoRecord(video), new TaskRunner.SimpleCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            StudioFragment.sendUpdateBroadcast(VideoCreatorService.this);
                            Intent videoIntent = new Intent("ACTION_SUCCESS_CREATE_VIDEO_COMPLETE");
                            videoIntent.putExtra("INTENT_EXTRA_VIDEO_PATH", outputPath);
                            BroadcastUtils.sendBroadcastWithFlags(VideoCreatorService.this, videoIntent, 1);
                            // idle is reset before stopSelf, so another export request that
                            // reaches this instance in between is accepted.
                            idle.set(true);
                            AnalyticsTracker.logTypeEvent("action_export_video_success", functionType);
                            System.gc();
                            stopSelf();
                        }
                    });
                } else {
                    Intent intent = new Intent("ACTION_FAILED_CREATE_VIDEO");
                    BroadcastUtils.sendBroadcastWithFlags(VideoCreatorService.this, intent, 1);
                    ToastUtils.cancelToast();
                    ToastUtils.showToast(VideoCreatorService.this, com.music.slideshow.videoeditor.videomaker.R.string.create_video_failed);
                    idle.set(true);
                    stopSelf();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // reportFailure with showError false sends the failure broadcast and the cancel
                // message but keeps any file at outputPath.
                reportFailure(-1, false);
                System.gc();
                stopSelf();
            }

            private Boolean saveVideoRecord(Video video) throws Exception {
                FileDeleter.deleteCache(VideoCreatorService.this);
                StudioDao.insertVideoOnce(VideoCreatorService.this, video);
                return Boolean.TRUE;
            }
        });
    }

    private Boolean verifyFile(File outputFile) throws Exception {
        return FileStorage.moveDefaultVideoTo(VideoCreatorService.this, outputFile);
    }

    public final LogCallback logCallback = new LogCallback() {
        @Override
        public void apply(LogMessage logMessage) {
            onLog(logMessage);
        }
    };

    private void onLog(LogMessage logMessage) {
        if (cancelled) return;
        // Log lines from an earlier FFmpeg execution are dropped, so an old run cannot move the
        // progress of the current one.
        if (executionId.get() != logMessage.getExecutionId()) return;
        logMessage.getText();
        parseProgress(logMessage.getText(), logMessage.getExecutionId());
    }

    /**
     * Kept as one field so every FFmpeg start uses the same completion handling.
     */
    public final ExecuteCallback executeCallback = (executionId, returnCode) -> onExecute(executionId, returnCode);

    private void onExecute(long executionId, int returnCode) {
        // Callbacks from an earlier execution, for example one stopped by cancelFFmpeg before a
        // new run, are ignored so they cannot finish or fail the current export. The check waits
        // on executionId's monitor, so it sees the stored id even if ffmpeg ends first.
        synchronized (VideoCreatorService.executionId) {
            if (VideoCreatorService.executionId.get() != executionId) return;
        }
        // Success goes on to the move and record steps; a cancel only frees the slideshow lock,
        // since the canceller already handles the service; any other code is a failure that
        // deletes the partial output and shows an error toast.
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            runExport(returnCode);
        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
            idle.set(true);
            AnalyticsTracker.logEvent("action_export_video_cancel");
        } else {
            reportFailure(returnCode, true);
        }
    }

    /**
     * Converts each time= match to seconds and divides by the expected duration. For example,
     * 00:01:30.50 is 3600·0 + 60·1 + 30.5 = 90.5 s, and with duration 181000 ms the percent is
     * 90.5·1000/181000 = 0.5. Values above 1 are capped at 1; a negative value ends the method
     * without broadcasting later matches in the same message.
     */
    public final void parseProgress(String message, long id) {
        if (!Strings.isNullOrEmpty(message)) {
            // A cheap substring test skips the regex for the many FFmpeg log lines that carry no
            // progress.
            if (!message.contains("time=")) return;
            Pattern p = Pattern.compile(timeRegex);
            Matcher m = p.matcher(message);
            while (m.find()) {
                String output = m.group().replace("time=", "").trim();
                String[] times = output.split(":");
                final float h = Float.parseFloat(times[0]) * 3600f;
                final float min = Float.parseFloat(times[1]) * 60f;
                final float s = Float.parseFloat(times[2]);
                final float current = h + min + s;
                float percent = Math.min(1.0f, current * 1000 / duration.get());
                if (percent < 0 || percent > 1) {
                    return;
                }
                Intent intent = new Intent("ACTION_UPDATE_EXPORTED_PROGRESS");
                intent.putExtra("INTENT_EXTRA_EXPORTED_PERCENT", percent);
                intent.putExtra("INTENT_EXTRA_EXPORTED_EXECUTE_ID", id);
                // The type extra is added only for slideshow exports, so receivers can tell the
                // two kinds of progress apart.
                if (functionType == 0) {
                    intent.putExtra("INTENT_EXTRA_EXPORTED_TYPE", 1);
                }
                BroadcastUtils.sendBroadcastWithFlags(this, intent, 1);
            }
        }
    }

    public final void encodeSlideshow(String audioPath) {
        File concat = this.writeConcatFile();
        // Only the file's existence is checked here; writeConcatFile returns the file even if
        // writing failed, so an empty list still reaches FFmpeg.
        if (!concat.exists()) {
            reportFailure(-1, false);
        } else {
            String[] param = this.buildSlideshowArgs(concat.getAbsolutePath(), audioPath);
            executeArgs(param, this.logCallback, this.executeCallback);
        }
    }

    /**
     * Rebuilds video.txt in the temp folder as a list for FFmpeg's concat demuxer, one "file path"
     * line per segment in sequence order. The file is deleted and recreated first, so opening it
     * in append mode still starts from an empty file.
     */
    public final File writeConcatFile() {
        File concatFile = new File(FileStorage.getTempDir(this), "video.txt");
        try {
            if (concatFile.exists()) {
                concatFile.delete();
            }

            if (!concatFile.exists()) {
                concatFile.createNewFile();
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(concatFile, true));
            for (int i = 0; i < segments.size(); i++) {
                writer.append(String.format(Locale.US, "file %s", segments.get(i)));
                writer.newLine();
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return concatFile;
    }

    public static void cancelFFmpeg() {
        // An id of 0 means nothing was ever started, so there is nothing to cancel. The method is
        // static so the handler can call it without a service instance.
        if (executionId.get() != 0) {
            FFmpeg.cancel(executionId.get());
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public final void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(this.channelId, this.channelName, importance);
            channel.setDescription(this.channelDescription);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder = new NotificationCompat.Builder(VideoCreatorService.this, this.channelId);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setContentTitle(getString(com.music.slideshow.videoeditor.videomaker.R.string.creating_video))
                .setContentText(getString(com.music.slideshow.videoeditor.videomaker.R.string.making_in_process))
                .setSmallIcon(com.music.slideshow.videoeditor.videomaker.R.drawable.ic_app_df);
        // Posts the notification with an empty progress bar before startForeground shows it.
        this.updateNotificationProgress(0);
        try {
            // From Android 10 a foreground service type is passed, here data sync; older versions
            // use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(this.notificationId, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                return;
            }
            startForeground(this.notificationId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNotificationProgress(int percent) {
        // After a cancel the notification has already been removed; returning here keeps a late
        // update from posting it again.
        if (cancelled) return;
        if (notificationBuilder == null || notificationManager == null) return;
        // The maximum is 100, so callers pass a whole percent from 0 to 100.
        notificationBuilder.setProgress(100, percent, false);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public final void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public final String buildOverlayCommand(String videoPath, String path, String audioPath, float volume, float speed) {
        return FfmpegCommandBuilder.buildVolumeSpeedCommand(this, videoPath, path, audioPath, volume, speed);
    }

    public final String[] buildSlideshowArgs(String concatFile, String videoPath) {
        // Slideshow length in milliseconds comes from the number of frame files and the frame
        // rate. For example, 150 entries at a rate of 30 give 150·1000/30 = 5000 ms; the long
        // division drops any remainder.
        duration.set(segments.size() * 1000L / FrameRateConfig.frameRate);
        // The settings must hold the concat list path, the second path and the duration before
        // buildExportArgs reads them.
        EditorSettings.getInstance().setAudio(concatFile, videoPath, duration.get());
        return FfmpegCommandBuilder.buildExportArgs(this, EditorSettings.getInstance());
    }

    public final String buildSpeedCommand(String videoPath, String audioPath, float speedProjct) {
        return FfmpegCommandBuilder.buildSpeedCommand(this, videoPath, audioPath, speedProjct);
    }

    public final String buildMusicCommand(String videoPath, String path, String audioPath) {
        return FfmpegCommandBuilder.buildMergeAudioCommand(this, videoPath, path, audioPath);
    }

    public final String buildStartTimeCommand(String videoPath, String path, long startTimeMs, long durationMs) {
        return FfmpegCommandBuilder.buildTrimCommand(this, videoPath, path, startTimeMs, durationMs);
    }

    public final void runTask(String command, String videoPath, String outputPath, float volume, float speed) {
        // Runs the audio step first with start 0 and end -1; FFmpeg starts only if that step
        // leaves a file at outputPath, otherwise a failure is reported.
        this.currentTask = new AudioSpeedTask(this, videoPath, outputPath, 0L, -1L, speed, volume);
        this.showPreparing();
        this.executor.submit(this.currentTask, new TaskRunner.Callback<Integer>() {
            public void onSuccess(Integer result) {
                UriFileUtils.fileExists(outputPath);
                if (UriFileUtils.fileExists(outputPath)) {
                    executeCommand(command, logCallback, executeCallback);
                } else {
                    reportFailure(-1, false);
                }
            }

            public void onFailure(Exception error) {
                reportFailure(-1, false);
            }
        });
    }

    public final void executeCommand(String command, LogCallback callback, ExecuteCallback executeCallback) {
        // Any earlier run is cancelled before the new one starts; its late callbacks are then
        // filtered out by their old id.
        cancelFFmpeg();
        // The id is stored inside the monitor that onExecute waits on, so a run that finishes very
        // fast still finds its own id.
        synchronized (executionId) {
            executionId.set(FFmpeg.executeAsync(command, executeCallback));
        }
        cancelled = false;
        // The log callback is registered globally and stays in place for later runs; onLog filters
        // lines by execution id.
        Config.enableLogCallback(callback);
    }

    public final void executeArgs(String[] command, LogCallback callback, ExecuteCallback executeCallback) {
        cancelFFmpeg();
        synchronized (executionId) {
            executionId.set(FFmpeg.executeAsync(command, executeCallback));
        }
        cancelled = false;
        Config.enableLogCallback(callback);
    }

    /**
     * The first parameter is not read; failure handling always uses the stored state.
     */
    public final void reportFailure(int executionId, boolean showError) {
        // Only FFmpeg failures pass true: the partial output at outputPath is deleted and an error
        // toast asks the user to wait and retry.
        if (showError) {
            if (!TextUtils.isEmpty(outputPath)) {
                File file = new File(outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            String error = String.format(Locale.US, "%s. %s!", getString(com.music.slideshow.videoeditor.videomaker.R.string.exporting_video_has_failed), getString(com.music.slideshow.videoeditor.videomaker.R.string.wait_a_few_seconds_and_try_again));
            ToastUtils.cancelToast();
            ToastUtils.showToast(this, error);
        }
        if (handler != null) {
            // The cancel message makes the handler set cancelled, stop FFmpeg, remove the
            // notification and stop the service.
            handler.sendEmptyMessage(1151);
        }
        this.idle.set(true);
        Intent errorEnterVideoIntent = new Intent("ACTION_FAILED_CREATE_VIDEO");
        BroadcastUtils.sendBroadcastWithFlags(this, errorEnterVideoIntent, 1);
        AnalyticsTracker.logTypeEvent("action_export_video_error", functionType);
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a destroyed
     * service in memory; once it is collected, messages are ignored.
     */
    public static class ServiceHandler extends Handler {
        public WeakReference<VideoCreatorService> serviceRef;

        public ServiceHandler(VideoCreatorService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (serviceRef == null || serviceRef.get() == null) return;
            switch (msg.what) {
                // progress update for the notification
                case 1155:
                    // The message object must be an Integer percent; any other type fails the
                    // cast.
                    int progress = (int) msg.obj;
                    serviceRef.get().updateNotificationProgress(progress);
                    break;
                // cancel the running export
                case 1151:
                    // Setting cancelled first makes log, notification and runExport callbacks that
                    // arrive afterwards do nothing.
                    serviceRef.get().cancelled = true;
                    cancelFFmpeg();
                    serviceRef.get().cancelNotification();
                    serviceRef.get().stopSelf();
                    break;
            }
        }
    }
}
