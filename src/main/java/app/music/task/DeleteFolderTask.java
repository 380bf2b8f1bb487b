/*
 * Deletes everything under one folder path on an AsyncTask, and stays registered with TaskHub from
 * start to end so that a session reset can cancel it.
 */
package app.music.task;

import android.os.AsyncTask;

import java.io.File;

/**
 * Empties a working folder (its files and sub-folders; the folder itself stays) off the main
 * thread, then tells its listener on the main thread.
 */
public class DeleteFolderTask extends AsyncTask<Void, Void, Void> {
    public interface OnFinishedListener {
        void onFinished();
    }

    public final String path;
    public OnFinishedListener listener;

    public DeleteFolderTask(String path) {
        this.path = path;
    }

    public void setListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        TaskHub.getInstance().add(this);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File dir = new File(path);
        // listFiles gives null when the path is missing or is not a folder; then nothing is
        // deleted and the listener still runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return null;
    }

    private static void deleteRecursively(File file) {
        // Children go first because a folder that still holds entries cannot be deleted; for a
        // plain file listFiles is null and it is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    @Override
    protected void onPostExecute(Void unused) {
        TaskHub.getInstance().remove(this);
        if (listener != null) listener.onFinished();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task only leaves TaskHub; its listener is not called.
        TaskHub.getInstance().remove(this);
    }
}
