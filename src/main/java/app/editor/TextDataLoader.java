/*
 * Loads text-editing resources (colors, text-art categories and fonts) once on request and keeps
 * them in a shared instance. load raises the loading flag and hands a LoadTask to the TaskRunner.
 * When the task finishes, either callback clears the flag and sends LOAD_COMPLETE_ACTION through
 * LocalBroadcastManager. The getters return the current lists, which are the initial empty lists
 * until the task replaces them.
 */
package app.editor;

import android.content.Context;
import android.content.Intent;

import app.media.query.TaskRunner;
import app.sticker.util.GradientHelper;
import app.sticker.util.TextResourceLoader;
import com.bs.tech.hsticker.text.CategoriesTextArt;
import com.bs.tech.hsticker.text.ColorItem;
import com.bs.tech.hsticker.text.ListTextFont;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextDataLoader {
    public static final String LOAD_COMPLETE_ACTION = "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE";
    public static volatile TextDataLoader instance;
    public List<ColorItem> colorItems = new ArrayList<>();
    public List<CategoriesTextArt> categoryArts = new ArrayList<>();
    public List<ListTextFont> fonts = new ArrayList<>();
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final TaskRunner executor;

    /**
     * Inner class so call() can assign the outer instance's lists directly; each list is replaced
     * whole rather than filled in place.
     */
    public class LoadTask implements Callable<Boolean> {
        public final Context context;

        public LoadTask(Context context) {
            this.context = context;
        }

        @Override
        public Boolean call() throws Exception {
            // Assignments run in sequence, so if a later loader throws, the lists already assigned
            // stay replaced.
            colorItems = GradientHelper.buildColorItems();
            categoryArts = TextResourceLoader.loadArtCategories(context);
            fonts = TextResourceLoader.loadFontList(context);
            return Boolean.TRUE;
        }
    }

    public TextDataLoader() {
        TaskRunner executorVar = new TaskRunner();
        executor = executorVar;
    }

    public static synchronized TextDataLoader getInstance() {
        if (instance == null) {
            synchronized (TextDataLoader.class) {
                if (instance == null) {
                    instance = new TextDataLoader();
                }
            }
        }
        return instance;
    }

    public List<ColorItem> getColorItems() {
        return this.colorItems;
    }

    public List<ListTextFont> getFonts() {
        return this.fonts;
    }

    public List<CategoriesTextArt> getCategoryArts() {
        return this.categoryArts;
    }

    public boolean isLoading() {
        return this.loading.get();
    }

    /**
     * Sets loading before submitting, so isLoading reports true at once; the flag is not checked
     * first, so a second call submits another task.
     */
    public void load(final Context context) {
        this.loading.set(true);
        this.executor.submit(new LoadTask(context), new TaskRunner.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean ignored) {
                TextDataLoader.this.loading.set(false);
                // Receivers registered for LOAD_COMPLETE_ACTION learn that the lists are ready and
                // can call the getters.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(TextDataLoader.LOAD_COMPLETE_ACTION));
            }

            @Override
            public void onFailure(Exception exception) {
                // Loading failed: clear the flag and still hand on the completion intent so a
                // receiver stops waiting; the getters keep whatever lists were set.
                android.util.Log.e("TextDataLoader", "Text data load failed", exception);
                TextDataLoader.this.loading.set(false);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(TextDataLoader.LOAD_COMPLETE_ACTION));
            }
        });
    }
}
