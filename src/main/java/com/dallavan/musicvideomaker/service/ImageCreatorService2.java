/*
 * Runs image export as a started, unbound Android service. Static helpers send intents, and
 * onStartCommand, holding a lock, either builds an ImageExportTask and submits it to a TaskRunner,
 * or calls setActive(false) on the current task. The task gets a copy of ImageList's images and
 * the requested size. Starting a new export first calls setActive(false) on the previous task, and
 * only the newest task is kept in currentTask. The runner reports back through onSuccess and
 * onFailure, the task reports progress through notifyProgress, and every outcome leaves the
 * service as a broadcast.
 */
package com.dallavan.musicvideomaker.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.BroadcastUtils;
import com.dallavan.musicvideomaker.common.util.FileStorage;

import app.editor.ClipPathStore;
import app.editor.ImageList;

import java.util.ArrayList;
import java.util.List;

import app.export.ProcessException;
import app.export.ImageExportTask;

import app.media.query.TaskRunner;

public class ImageCreatorService2 extends Service implements TaskRunner.Callback<String> {
    /**
     * Intent actions understood by onStartCommand; the done action is declared here, but its
     * broadcasts go out under whatever action string the runner returns.
     */
    public static final String ACTION_GENERATE_IMG_SLIDE        = "com.action.ACTION_GENERATE_IMG_SLIDE";
    public static final String ACTION_CANCEL_GENERATE_IMG_SLIDE = "com.action.ACTION_CANCEL_GENERATE_IMG_SLIDE";
    public static final String ACTION_DONE_GENERATE_IMG_SLIDE   = "com.action.ACTION_DONE_GENERATE_IMG_SLIDE";

    /**
     * Extras read by onStartCommand for a generate request.
     */
    public static final String EXTRA_EXPORT_WIDTH  = "com.intent.keys.EXPORT_WIDTH";
    public static final String EXTRA_EXPORT_HEIGHT = "com.intent.keys.EXPORT_HEIGHT";
    public static final String EXTRA_GENERATOR_IMG_TYPE = "com.intent.keys.GENERATOR_IMG_TYPE";

    /**
     * Created in onCreate; every export in this service instance goes through this one runner.
     */
    public TaskRunner exporter;
    /**
     * The most recent task, kept so that a later generate or cancel intent can switch it off.
     */
    public ImageExportTask currentTask;
    /**
     * Refilled from ImageList at each generate request; the task receives its own ArrayList copy
     * of it.
     */
    public final List<Image> images = new ArrayList<>();
    /**
     * Held for all of onStartCommand, so replacing currentTask and refilling images happen as one
     * step.
     */
    public final Object lock = new Object();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only driven through startService intents.
        return null;
    }

    public static void startAction(Context context, String action) {
        Intent intent = new Intent(context, ImageCreatorService2.class);
        intent.setAction(action);
        // startService can throw IllegalStateException when the app may not start a service; the
        // exception is printed and the request is dropped.
        try {
            context.startService(intent);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
    public static void startExportAction(Context context, String action, int width, int height, boolean imageType) {
        Intent intent = new Intent(context, ImageCreatorService2.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_EXPORT_WIDTH, width);
        intent.putExtra(EXTRA_EXPORT_HEIGHT, height);
        intent.putExtra(EXTRA_GENERATOR_IMG_TYPE, imageType);
        try {
            context.startService(intent);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public static void startDummy(Context context) {
        Intent intent = new Intent(context, ImageCreatorService2.class);
        // Neither branch of onStartCommand handles this action, so the call only creates the
        // service if needed and returns.
        intent.setAction("dummy_action");
        try {
            context.startService(intent);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String event) {
        // The runner's result string becomes the broadcast action; the preview-done action is sent
        // with flags 0, and any other result with flags 1.
        if(event.equals("com.action.ACTION_DONE_GENERATE_PREVIEW")){
            BroadcastUtils.sendBroadcastWithFlags(this, new Intent(event), 0);
        }else {
            BroadcastUtils.sendBroadcastWithFlags(this, new Intent(event), 1);
        }
    }

    /**
     * isStaffLayout travels as the EXTRA_GENERATOR_IMG_TYPE boolean.
     */
    public static void startGenerate(Context context, int exportWidth, int exportHeight, boolean isStaffLayout) {
        ImageCreatorService2.startExportAction(context, ACTION_GENERATE_IMG_SLIDE,
                exportWidth, exportHeight, isStaffLayout);
    }

    public static void cancelGenerate(Context context) {
        ImageCreatorService2.startAction(context, ACTION_CANCEL_GENERATE_IMG_SLIDE);
    }

    /**
     * Handed to each task as its progress callback.
     */
    public final void notifyProgress(boolean isLoaded) {
        broadcastProgress(isLoaded);
    }

    public final void broadcastProgress(boolean isLoaded) {
        if (isLoaded) {
            Intent intent = new Intent("ACTION_UPDATE_LOADED_PROGRESS");
            BroadcastUtils.sendBroadcastWithFlags(this, intent, 0);
        } else {
            Intent intent = new Intent("ACTION_UPDATE_EXPORTED_PROGRESS");
            // The cast makes the division floating point, so 30 of 40 gives 0.75 instead of 0;
            // Math.min caps the result, so 50 of 40 reports 1.0.
            intent.putExtra("INTENT_EXTRA_EXPORTED_PERCENT", Math.min(1.0f, (float) ClipPathStore.getInstance().computeIndex() / ClipPathStore.getInstance().getIndex()));
            intent.putExtra("INTENT_EXTRA_EXPORTED_TYPE", 0);
            BroadcastUtils.sendBroadcastWithFlags(this, intent, 1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, before any start command arrives.
        exporter = new TaskRunner();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            // A null intent matches neither branch and only returns.
            if (intent != null && intent.getAction().equals(ACTION_GENERATE_IMG_SLIDE)) {
                // Each export gets a fresh subdirectory named after the current time in
                // milliseconds.
                String tmp_dir = FileStorage.getImageSubDir(this, String.valueOf(System.currentTimeMillis())).getAbsolutePath();
                // If an extra is absent, width and height default to 500 and the type defaults to
                // false.
                final int exportWidth = intent.getIntExtra(EXTRA_EXPORT_WIDTH, 500);
                final int exportHeight = intent.getIntExtra(EXTRA_EXPORT_HEIGHT, 500);
                final boolean imageType = intent.getBooleanExtra(EXTRA_GENERATOR_IMG_TYPE, false);
                if (currentTask != null) {
                    currentTask.setActive(false);
                }
                // The list is cleared and refilled instead of reassigned because the field is
                // final.
                this.images.clear();
                this.images.addAll(ImageList.getInstance().getImages());
                // The task gets a new ArrayList, so a later refill of images does not change what
                // it holds.
                ImageExportTask task = new ImageExportTask(
                        this,
                        imageType,
                        new ArrayList<>(this.images),
                        this::notifyProgress,
                        ClipPathStore.getInstance(),
                        tmp_dir, exportWidth, exportHeight
                );
                currentTask = task;
                // The service itself is the callback, so the result comes back to onSuccess or
                // onFailure.
                exporter.submit(task, this);
            } else if (intent != null && intent.getAction().equals(ACTION_CANCEL_GENERATE_IMG_SLIDE)) {
                if(currentTask != null) {
                    currentTask.setActive(false);
                }
            }
        }

        // With START_NOT_STICKY the system does not recreate the service with a null intent after
        // killing it, so an interrupted export is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onFailure(Exception ex) {
        // Only ProcessException failures lead to a broadcast; any other exception ends here.
        if(ex instanceof ProcessException) {
            // The deleteCache flag picks the broadcast flags for both failure kinds: 0 when it is
            // true, 1 when it is false.
            boolean preview = ((ProcessException) ex).deleteCache;
            // Resource failures are broadcast as ACTION_NOT_ENOUGH_SPACE, and pause failures as
            // ACTION_NOT_EXIST_RESOURCE.
            if (ex instanceof ProcessException.ResourceException) {
                if(preview) {
                    BroadcastUtils.sendBroadcastWithFlags(this, new Intent("ACTION_NOT_ENOUGH_SPACE"), 0);
                }else {
                    BroadcastUtils.sendBroadcastWithFlags(this, new Intent("ACTION_NOT_ENOUGH_SPACE"), 1);
                }
            } else if (ex instanceof ProcessException.PauseException) {
                if(preview) {
                    BroadcastUtils.sendBroadcastWithFlags(this, new Intent("ACTION_NOT_EXIST_RESOURCE"), 0);
                }else {
                    BroadcastUtils.sendBroadcastWithFlags(this, new Intent("ACTION_NOT_EXIST_RESOURCE"), 1);
                }
            } else if (ex instanceof ProcessException.CancelException) {
            }
        }
    }
}
