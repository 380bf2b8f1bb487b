/*
 * Runs one background thread that takes download tasks from a bounded queue, streams each URL over
 * HTTP into a temporary file beside the destination, renames it into place and, when asked,
 * extracts it as a zip. Listeners are kept per URL in callbacks and are told of progress, errors
 * and completion through a main-thread Handler. A final error or completion notice removes the
 * listener. progressMap holds the latest percent per URL for polling until the task ends. The
 * static instance holds the running thread, and when its loop stops, run starts a replacement
 * through ensureStarted.
 */
package app.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.media.DebugLog;
import app.util.ToastUtils;
import com.dallavan.musicvideomaker.MyApplication;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Downloader extends Thread {
    public static final String TAG = Downloader.class.getSimpleName();
    public static final String TEMP_PREFIX = "temp_downloading_";
    /**
     * Shared by the HTTP read loop and by writeEntry when extracting zip entries.
     */
    public static final int BUFFER_SIZE = 4096;
    /**
     * Used for both the connect timeout and the read timeout, so a stalled read fails after five
     * seconds.
     */
    public static final int TIMEOUT_MS = 5000;

    /**
     * Cleared at the start of every download and set only after the temp file is renamed; cancel
     * and the catch in download both read it.
     */
    public static final AtomicBoolean downloadFinished = new AtomicBoolean(false);
    public static volatile Downloader instance = null;

    public final Context context;
    public final String dirName;
    /**
     * Stays empty when the context is null or the external files directory is unavailable.
     */
    public String downloadDir = "";
    /**
     * Loop flag for run; only the catch in run clears it.
     */
    public boolean running = false;

    /**
     * Keyed by task URL; a key mapped to null marks a URL whose listener was detached by
     * removeCallbacks but is still known.
     */
    public final Map<String, DownloadCallback> callbacks = new SyncHashMap<>();
    public final Map<String, Integer> progressMap = new SyncHashMap<>();

    /**
     * connection and outputStream are set by download and taken by abortConnection, always under
     * synchronized(this), so cancel can close them from another thread.
     */
    public HttpURLConnection connection;
    public FileOutputStream outputStream;

    public DownloadTask currentTask = null;

    // Holds up to 50 pending download tasks.
    public final BlockingQueue<DownloadTask> taskQueue = new ArrayBlockingQueue<>(50);
    /**
     * Every listener call is posted here, so callbacks run on the main thread, never on the
     * download thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Acts as a started flag for ensureStarted; run resets it to false when its loop ends.
     */
    public static final AtomicBoolean queueFull = new AtomicBoolean(false);

    public Downloader(Context context, String dirName) {
        super(Downloader.class.getSimpleName());
        this.context = context;
        this.dirName = dirName;

        if (context != null && context.getExternalFilesDir(dirName) != null) {
            this.downloadDir = context.getExternalFilesDir(dirName).getAbsolutePath();
        }

        if (!new File(this.downloadDir).exists()) {
            new File(this.downloadDir).mkdirs();
        }
    }

    /**
     * The first call flips queueFull and starts a thread; later calls start one only when no
     * instance exists. Once run resets queueFull, the next call starts a new thread even if
     * instance is set.
     */
    public static void ensureStarted(Context context, String dirName) {
        if (queueFull.compareAndSet(false, true)) {
            startThread(context, dirName);
        } else {
            if (instance == null) {
                startThread(context, dirName);
            }
        }
    }

    public static void startThread(Context context, String dirName) {
        instance = new Downloader(context, dirName);
        instance.start();
    }

    /**
     * Starts with the application instance and an empty dirName, so downloadDir is the root of the
     * external files directory.
     */
    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    startThread(MyApplication.getInstance(), "");
                }
            }
        }

        return instance;
    }

    /**
     * The first listener registered for a URL wins; a second call for the same URL is ignored.
     */
    public Downloader addCallback(DownloadTask task, DownloadCallback cb) {
        if (callbacks.containsKey(task.url)) {
            return this;
        }

        callbacks.put(task.url, cb);

        return this;
    }

    /**
     * Keys are kept and only their values nulled, so hasCallback stays true while
     * hasActiveCallback turns false. URLs not registered are skipped.
     */
    public void removeCallbacks(List<String> keys) {
        for (String k : keys) {
            if (callbacks.containsKey(k)) {
                callbacks.put(k, null);
            }
        }

        callbacks.keySet().size();
    }

    /**
     * Only URLs that already have an entry get the new listener; unknown URLs are not added.
     */
    public void setCallbacks(List<String> keys, DownloadCallback cb) {
        for (String k : keys) {
            if (callbacks.containsKey(k)) {
                callbacks.put(k, cb);
            }
        }
    }

    /**
     * Does nothing unless a connection is open and downloadFinished is still false; compareAndSet
     * with equal values only tests the flag. The abort runs on its own thread.
     */
    public void cancel() {
        final AtomicBoolean finished = new AtomicBoolean(false);

        if (connection != null && downloadFinished.compareAndSet(false, false)) {
            new Thread(() -> abortConnection(finished)).start();
        }
    }

    /**
     * Fields are read and nulled under the lock, so only one caller gets the connection and
     * stream. Disconnecting makes the blocked read in download throw, and that path posts an error
     * with code -1. The file removed is the one at task.path.
     */
    private void abortConnection(AtomicBoolean finished) {
        HttpURLConnection conn;
        FileOutputStream out;
        DownloadTask task;
        synchronized (this) {
            conn = connection;
            out = outputStream;
            task = currentTask;
            connection = null;
            outputStream = null;
        }

        if (conn != null) {
            conn.disconnect();
        }
        finished.set(true);

        if (out != null && finished.get()) {
            try {
                out.flush();
                out.close();

                if (task != null && task.path != null) {
                    File f = new File(task.path);
                    f.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only for HTTP 200 followed by a successful rename, or when no temp file was
     * left to rename. Every other path deletes partial files, posts an error after 300 ms and
     * returns false.
     */
    public final boolean download(DownloadTask task) {
        downloadFinished.set(false);
        currentTask = task;
        BufferedInputStream input = null;
        FileOutputStream out = null;
        HttpURLConnection conn = null;

        try {
            // Only spaces are encoded; other characters go into the URL as given.
            String dlUrl = task.url.replaceAll(" ", "%20");
            File destFile = new File(task.path);

            // Removing the old file first means a failed download leaves nothing at the
            // destination.
            if (destFile.exists()) {
                destFile.delete();
            }

            // create download dir
            String dlRelPath = destFile.getParent();
            if (dlRelPath != null) {
                File downloadDir = new File(dlRelPath);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
            }

            // make a temp file while download
            File tempDLFile = new File(dlRelPath, TEMP_PREFIX + destFile.getName());

            URL url = new URL(dlUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Published so cancel can disconnect it while the read loop is blocked.
            synchronized (this) {
                connection = conn;
            }
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.connect();

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the server sends no length.
                int lenghtOfFile = conn.getContentLength();
                long total = 0;

                input = new BufferedInputStream(conn.getInputStream());
                out = new FileOutputStream(tempDLFile);
                synchronized (this) {
                    outputStream = out;
                }

                byte[] data = new byte[BUFFER_SIZE];
                int count;

                int lastPost = 0;

                while ((count = input.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                    total += count;

                    // publishing the progress....
                    int percent = Math.round(total * 100.0f / lenghtOfFile);

                    // With an unknown or zero length no progress is posted at all, though the
                    // bytes are still written.
                    if (lenghtOfFile <= 0) continue;

                    // part of series, need to adjust percent value
                    if (task.segments > 1) {
                        // Maps this part into the whole series, e.g. segments 4, segmentIndex 2,
                        // part percent 40 gives 2*100/4 + 40/4 = 50 + 10 = 60.
                        percent = (int) ((task.segmentIndex * 100.0f / task.segments) + ((percent * 1.0f) / task.segments));
                    }

                    // don't send event if percent is not increased
                    if (percent <= lastPost) continue;

                    lastPost = percent;
                    task.percent = percent;
                    progressMap.put(task.url, percent);

                    postProgress(task);
                }

                out.flush();
                out.close();
                boolean doneDownload = true;

                if (tempDLFile.exists()) {
                    doneDownload = tempDLFile.renameTo(destFile);
                }

                downloadFinished.set(true);

                return doneDownload;
            } else {
                // The error code passed on is the HTTP status, for example 404.
                responseCode = conn.getResponseCode();
                conn.getResponseMessage();

                progressMap.remove(task.url);
                responseCode = conn.getResponseCode();

                if (destFile.exists()) {
                    destFile.delete();
                }

                if (tempDLFile.exists()) {
                    tempDLFile.delete();
                }

                postError(responseCode, task, 300L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressMap.remove(task.url);

            // 0 means the exception came after the file was already renamed into place; -1 means
            // it came during the transfer or connection.
            int code = downloadFinished.get() ? 0 : -1;

            File destF = new File(task.path);
            if (destF.exists()) {
                destF.delete();
            }

            // Rebuilds the same temp name used above, since that local is out of scope here.
            File tempF = new File(destF.getParent(), String.format(Locale.US, "%s%s", TEMP_PREFIX, destF.getName()));

            if (tempF.exists()) {
                tempF.delete();
            }

            postError(code, task, 300L);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs on success too, so each connection is released after its task.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

    public Downloader removeCallback(DownloadTask task) {
        callbacks.remove(task.url);
        return this;
    }

    public Downloader removeCallbackByUrl(String url) {
        callbacks.remove(url);
        return this;
    }

    /**
     * Returns 0 for unknown URLs and for finished ones, since completion and error paths remove
     * the entry.
     */
    public int getProgress(String url) {
        if (progressMap.containsKey(url)) {
            return progressMap.get(url);
        } else {
            return 0;
        }
    }

    /**
     * ArrayBlockingQueue.add throws IllegalStateException once 50 tasks are pending;
     * showQueueFullToast exists for that case.
     */
    public void enqueue(DownloadTask task) {
        taskQueue.add(task);
    }

    /**
     * take blocks until a task arrives, so the thread idles on an empty queue. Failed downloads
     * already posted their error inside download, so only success and unzip failure are handled
     * here.
     */
    @Override
    public void run() {
        running = true;
        DownloadTask task = null;

        while (running == true) {
            try {
                Log.d(TAG, "starting take url to download now...");
                task = taskQueue.take();

                boolean downloaded = download(task);

                if (downloaded) {
                    Log.d(TAG, "download done: " + task.url);

                    // The archive is extracted into the directory that holds it, and the zip
                    // itself is kept.
                    if (task.unzip) {
                        File f = new File(task.path);
                        if (f.exists()) {
                            String targetDir = f.getParent();
                            try {
                                unzip(task.path, targetDir);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressMap.remove(task.url);
                                postError(-1, task, 300L);
                                // Skips the completion post, so the listener gets only the error.
                                continue;
                            }
                        }
                    }

                    final DownloadTask final_task = task;
                    // Completion is posted after 500 ms; finishTask then posts the listener call
                    // once more onto the main thread.
                    handler.postDelayed(() -> finishTask(final_task), 500);
                } else {
                    Log.e(TAG, "download failure: " + task.url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                running = false;
                progressMap.remove(task.url);

                if (hasActiveCallback(task.url)) {
                    File f = new File(task.path);
                    if (f.exists()) {
                        f.delete();
                    }

                    postError(-1, task, 300L);
                }
            }
        }

        // Clearing the flag first lets ensureStarted create and start a fresh thread in place of
        // this one.
        queueFull.set(false);
        ensureStarted(context, dirName);
    }

    /**
     * Clears the stored progress and notifies completion on the main thread.
     */
    private void finishTask(DownloadTask task) {
        progressMap.remove(task.url);
        postComplete(task);
    }

    /**
     * mkdir creates only the last directory level, so destDir's parent must already exist.
     */
    public static void unzip(String zipFile, String destDir) throws Exception {
        File dir = new File(destDir);

        // create output directory if it doesn't exist
        if (!dir.exists()) {
            dir.mkdir();
        }

        FileInputStream fis;

        fis = new FileInputStream(zipFile);

        ZipInputStream zis = new ZipInputStream(fis);
        try {
            ZipEntry ze = zis.getNextEntry();

            while (ze != null) {
                String fileName = ze.getName();
                File newFile = new File(destDir + File.separator + fileName);

                // An entry whose canonical path is not inside destDir aborts the whole
                // extraction. Entries written before it stay on disk.
                String canonicalPath = new File(destDir, ze.getName()).getCanonicalPath();
                if (!canonicalPath.startsWith(new File(destDir).getCanonicalPath() + File.separator)){
                    throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
                }

                if (ze.isDirectory()) {
                    new File(newFile.getPath()).mkdirs();
                } else {
                    writeEntry(zis, newFile.getPath());
                }

                zis.closeEntry();
                ze = zis.getNextEntry();
            }
        } finally {
            zis.close();
        }
    }

    /**
     * zis.read returns -1 at the end of the current entry, so only that entry's bytes are copied;
     * an existing file at the path is overwritten.
     */
    public static void writeEntry(ZipInputStream zis, String newFilePath) throws IOException {
        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(newFilePath));
        try {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read;

            while ((read = zis.read(bytesIn)) != -1) {
                fos.write(bytesIn, 0, read);
            }

            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Reached through a delayed postComplete; it behaves the same as notifyComplete: call
     * onComplete, drop the listener, and report a non-empty tag to FileHelper.
     */
    private void notifyFinished(DownloadTask task) {
        DownloadCallback cb = callbacks.get(task.url);
        if (cb != null) {
            cb.onComplete(task);
        }

        callbacks.remove(task.url);

        if (!TextUtils.isEmpty(task.tag)) FileHelper.onDownloadComplete(context, task.tag);
    }

    private void notifyComplete(DownloadTask task) {
        DownloadCallback cb = callbacks.get(task.url);
        if (cb != null) {
            cb.onComplete(task);
        }

        callbacks.remove(task.url);

        if (!TextUtils.isEmpty(task.tag)) FileHelper.onDownloadComplete(context, task.tag);
    }

    /**
     * Unlike the completion paths, errors do not inform FileHelper.
     */
    private void notifyError(DownloadTask task, int code) {
        DownloadCallback cb = callbacks.get(task.url);
        if (cb != null) {
            cb.onError(code, task);
        }

        callbacks.remove(task.url);
    }

    private void notifyErrorPosted(DownloadTask task, int code) {
        DownloadCallback cb = callbacks.get(task.url);
        if (cb != null) {
            cb.onError(code, task);
        }

        callbacks.remove(task.url);
    }

    /**
     * Progress keeps the listener registered so later updates still reach it.
     */
    private void notifyProgress(DownloadTask task) {
        DownloadCallback cb = callbacks.get(task.url);
        if (cb != null) {
            cb.onProgress(task.percent, task);
        }
    }

    private void notifyProgressPosted(DownloadTask task) {
        DownloadCallback cb = callbacks.get(task.url);
        if (cb != null) {
            cb.onProgress(task.percent, task);
        }
    }

    /**
     * Only the first delay value is used; with none the completion is posted immediately.
     */
    public final void postComplete(DownloadTask task, long... delay) {
        if (delay.length > 0) {
            handler.postDelayed(() -> notifyFinished(task), delay[0]);
        } else {
            handler.post(() -> notifyComplete(task));
        }
    }

    public final void postError(int code, DownloadTask task, long... delay) {
        if (delay.length > 0) {
            handler.postDelayed(() -> notifyError(task, code), delay[0]);
        } else {
            handler.post(() -> notifyErrorPosted(task, code));
        }
    }

    public final void postProgress(DownloadTask task, long... delay) {
        DebugLog.log("zzzz postDownloadProgress percent=" + task.percent + " // url=" + task.url);

        if (delay.length > 0) {
            handler.postDelayed(() -> notifyProgress(task), delay[0]);
        } else {
            handler.post(() -> notifyProgressPosted(task));
        }
    }

    public boolean hasCallback(String url) {
        return callbacks.containsKey(url);
    }

    public DownloadTask getCurrentTask() {
        return currentTask;
    }

    /**
     * True only when the URL is registered and its listener was not nulled by removeCallbacks.
     */
    public final boolean hasActiveCallback(String url) {
        return callbacks.containsKey(url) && (callbacks.get(url) != null);
    }

    public static void showQueueFullToast(Context context) {
        ToastUtils.show(context, context.getString(R.string.download_queue_is_full));
    }

    public interface DownloadCallback {
        void onError(int code, Downloader.DownloadTask task);

        void onProgress(int percent, Downloader.DownloadTask task);

        void onComplete(Downloader.DownloadTask task);
    }

    /**
     * url is the key for both callbacks and progressMap, and path is the final file location;
     * segments and segmentIndex only rescale the percent.
     */
    public static class DownloadTask {
        public String url;
        public String path;
        public String tag;
        public boolean unzip = false;
        public int segments = 1;
        public int segmentIndex;
        public int fileSize;
        public int percent;

        public DownloadTask(String url, String path) {
            this.url = url;
            this.path = path;
            percent = 0;
        }

        public DownloadTask(String url, String path, String tag) {
            this(url, path);
            this.tag = tag;
        }

        /**
         * This constructor leaves tag null; chain setTag when FileHelper should be told of
         * completion.
         */
        public DownloadTask(String url, String path, int fileSize, boolean unzip, int segments, int segmentIndex) {
            this.url = url;
            this.path = path;
            this.fileSize = fileSize;
            this.unzip = unzip;
            this.percent = 0;
            this.segments = segments;
            this.segmentIndex = segmentIndex;
        }

        public DownloadTask setTag(String tag) {
            this.tag = tag;

            return this;
        }
    }
}
