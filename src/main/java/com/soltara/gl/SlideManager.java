/*
 * Keeps slideshow state in one shared instance: ordered LabelEntry slides, each with a path, a
 * display duration held in its position and a lookup name drawn at random from the theme, plus
 * overlays, stickers, a frame bitmap, scale mode and transition composer. currentTime is the total
 * length. loadSlides, layoutSlidesWithDuration, seekToSecond and updateTransitionDuration rebuild
 * it as each slide's duration plus transitionDuration for every slide but the last. indexAtTime
 * and timeAtIndex walk the same running sums. setTransitionDuration and setCurrentTime each change
 * one value without recomputing the other, while updateTransitionDuration does both.
 */
package com.soltara.gl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.background2.BackgroundComposer;
import app.background2.LabelEntry;
import model.LookupTheme;
import app.background2.ResourceFrame;
import app.background2.StickerLayer;
import effects.EffectSettings;

public class SlideManager {
    public static final long MILLIS_PER_SECOND = 1000L;

    public static final long DELAY_MEDIUM_MS = 3000L;
    public static final long DELAY_SHORT_MS  = 2000L;
    public static final long DELAY_LONG_MS   = 10000L;

    public static final int SCALE_FACTOR = 50;
    /**
     * getInstance creates this on its first call while holding the class lock.
     */
    public static volatile SlideManager instance;

    public LookupTheme theme;
    public long transitionDuration = 1000L;
    public final Vector<LabelEntry> slides = new Vector<>();
    /**
     * Starts at 1 and reset returns it to 1, while loadSlides and the layout methods restart their
     * sums from 0.
     */
    public long currentTime = 1;
    public int progress = 0;
    /**
     * Defaults to SlideSource.FRAME_RATE, which is 25.
     */
    public int frameRate = SlideSource.FRAME_RATE;
    /**
     * Holds at most one frame per key; putTextOverlay removes a key when handed an empty frame.
     */
    public Map<GlVideoRenderer.RecorderKey, ResourceFrame> textOverlays = new HashMap<>();
    public final List<StickerLayer> items = new ArrayList<>();
    /**
     * 512x512 transparent placeholder. reset recycles it and installs a fresh placeholder, and setFrameBitmap
     * ignores null or recycled bitmaps.
     */
    public Bitmap frameBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
    public final AtomicReference<Float> alpha = new AtomicReference<>(0f);
    public final AtomicInteger position = new AtomicInteger(0);
    public BackgroundComposer transition = new BackgroundComposer(BackgroundComposer.BackgroundMode.NONE);

    // Lookup image asset paths, e.g. "lookup/A1.webp".
    public final List<String> lookupFiles = new ArrayList<>();
    public EffectSettings scaleMode = EffectSettings.DEFAULT;

    /**
     * Clears the placeholder bitmap to transparent and fills lookupFiles for this instance.
     */
    public SlideManager() {
        frameBitmap.eraseColor(Color.TRANSPARENT);
        loadLookupNames();
    }

    /**
     * The lock is taken on every call, so only the first caller creates the instance even when
     * threads race.
     */
    public static SlideManager getInstance() {
        synchronized (SlideManager.class) {
            if (instance == null) {
                instance = new SlideManager();
            }
        }
        return instance;
    }

    /**
     * Copies into the existing final list, so references returned by getItems stay valid and see
     * the new contents.
     */
    public void setItems(List<StickerLayer> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void updateSlides(List<String> paths) {

        // Average time per slide with transitions included. E.g. currentTime 11000,
        // transitionDuration 1000 and 3 slides give round(12000 / 3) = 4000, which is the amount
        // added or removed per slide below.
        long duration = Math.round((getCurrentTime() + SlideManager.getInstance().getTransitionDuration()) * 1.0f / slides.size());
        int index = 0;
        Random rnd = new Random(System.currentTimeMillis());
        for (String path : paths) {
            index++;

            // Throws NullPointerException if no theme is set, even when every path only renames an
            // existing slide.
            String[] lookupNames = Objects.requireNonNull(getTheme()).lookupNames;

            // Existing slides are renamed in place and keep their duration and lookup name.
            if(index - 1 < slides.size()){
                LabelEntry old = slides.get(index-1);
                old.setName(path);

            }
            else {
                // New slides copy the first slide's duration. At least one slide must therefore
                // exist when paths outnumber slides, because Vector.get(0) throws on an empty
                // list.
                slides.add(new LabelEntry(path, slides.get(0).getPosition(), lookupNames[rnd.nextInt(lookupNames.length)]));
                currentTime += duration;
            }
        }

        // Drop the slides beyond the new path count
        while (index < slides.size()) {
            slides.remove(slides.size() - 1);
            // Subtracts the same average used for additions, not the removed slide's own duration.
            currentTime -= duration;
        }

    }


    /**
     * Gives every slide the same duration and recomputes the total. E.g. 3 slides at 4000 with
     * transitionDuration 1000 give 4000 + 1000 + 4000 + 1000 + 4000 = 14000.
     */
    public void layoutSlidesWithDuration(long millis) {

        currentTime = 0;
        int totalSlides = slides.size();
        int i = 0;
        for (LabelEntry sl : slides) {
            sl.setPosition(millis);
            if (i < totalSlides - 1) {
                currentTime += (sl.getPosition() + transitionDuration);
            } else {
                currentTime += (sl.getPosition());
            }
            i++;
        }

    }

    /**
     * Stores the theme and draws a new lookup name for every slide. The Random is seeded with the
     * current millisecond, so calls within the same millisecond pick the same sequence.
     */
    public void applyTheme(@NonNull LookupTheme theme) {
        Random rnd = new Random(System.currentTimeMillis());
        this.theme = theme;
        for (LabelEntry sl : slides) {
            String[] lookupNames = Objects.requireNonNull(theme).lookupNames;
            sl.setValue(lookupNames[rnd.nextInt(lookupNames.length)]);
        }
    }

    /**
     * Keeps each slide's duration and rebuilds the total with the new transition length.
     */
    public void updateTransitionDuration(long durationMs) {
        currentTime = 0;

        transitionDuration = durationMs;
        int totalSlides = slides.size();
        int i = 0;
        for (LabelEntry entry : slides) {


            if (i < totalSlides - 1) {
                currentTime += (entry.getPosition() + transitionDuration);
            } else {
                currentTime += (entry.getPosition());
            }
            i++;
        }

    }

    public void seekToSecond(int second) {

        currentTime = 0;
        int totalSlides = slides.size();
        int i = 0;
        for (LabelEntry sl : slides) {
            // Sets every slide's duration so that one slide plus one transition spans the given
            // seconds. E.g. second 3 with transitionDuration 1000 gives 2000 per slide and 8000 in
            // total for 3 slides. A second count shorter than the transition gives negative
            // durations.
            sl.setPosition(second*MILLIS_PER_SECOND - transitionDuration);
            if (i < totalSlides - 1) {
                currentTime += (sl.getPosition() + transitionDuration);
            } else {
                currentTime += (sl.getPosition());
            }
            i++;
        }
    }

    /**
     * Empties slides, overlays and stickers and restores the position, scale mode, transition and
     * a fresh transparent placeholder. Theme, transitionDuration, frameRate, alpha and lookupFiles
     * keep their values. The old bitmap is recycled, so anyone still holding it can no longer draw
     * it.
     */
    public void reset() {
        slides.clear();
        textOverlays.clear();
        items.clear();
        currentTime = 1;
        progress = 0;
        position.set(0);

        if (frameBitmap != null && !frameBitmap.isRecycled()){
            frameBitmap.recycle();
        }
        frameBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        frameBitmap.eraseColor(Color.TRANSPARENT);
        setScaleMode(EffectSettings.DEFAULT);
        setTransition(new BackgroundComposer(BackgroundComposer.BackgroundMode.NONE));
    }

    /**
     * Replaces all slides, giving each the same duration and a random lookup name. With 3 paths at
     * 3000 and transitionDuration 1000, the total is 3000 + 1000 + 3000 + 1000 + 3000 = 11000.
     * Slides are cleared and the theme stored before the null check, so a null theme throws only
     * after the list is emptied.
     */
    public void loadSlides(long duration, List<String> paths, LookupTheme theme) {
        slides.clear();
        currentTime = 0;
        this.theme = theme;
        int index = 0;
        Random rnd = new Random(System.currentTimeMillis());
        String[] lookupNames = Objects.requireNonNull(theme).lookupNames;

        for (String path : paths) {

            // An empty lookupNames array makes nextInt throw IllegalArgumentException.
            int random = rnd.nextInt(lookupNames.length);
            LabelEntry label = new LabelEntry(path, duration, lookupNames[random]);
            if (index < paths.size() - 1) {
                currentTime += (label.position + transitionDuration);
            } else {
                currentTime += duration;
            }
            slides.add(label);
            index++;

        }
        // Gives fifty progress units per second of total length, e.g. 11000 ms gives 550.
        progress = (int) (currentTime * 50 / MILLIS_PER_SECOND);
    }

    /**
     * Returns the first slide whose running end time reaches time; each end includes the following
     * transition, except for the last slide. With slides of 3000 and transitions of 1000, the ends
     * are 4000, 8000 and 11000. Time 4000 gives 0 and 5000 gives 1, while 12000, past the end,
     * falls back to 0, as does an empty list.
     */
    public int indexAtTime(long time) {
        int ret = 0;
        long totalTime = 0;
        for (int i = 0; i < slides.size(); i++) {
            if (i < slides.size() - 1) {
                totalTime += (slides.get(i).getPosition() + transitionDuration);
            } else {
                totalTime += (slides.get(i).getPosition());
            }

            if (totalTime >= time) {
                ret = i;
                break;
            }
        }

        return ret;
    }

    /**
     * Sums duration plus transition for slides 0 through index, counting a transition even after
     * the last slide. E.g. index 1 with the slides above gives 8000. An index at or beyond the
     * slide count throws from Vector.get.
     */
    public long timeAtIndex(int index) {
        long ret = 0;

        for (int i = 0; i <= index; i++) {
            LabelEntry entry = slides.get(i);
            if (entry != null) {
                ret += (entry.getPosition() + transitionDuration);
            } else {
                break;
            }
        }

        return ret;
    }

    /**
     * Duration of slide 0, or 0 when there are no slides.
     */
    public final long getFirstSlideDuration() {
        long ret = 0;
        for (LabelEntry sl : slides) {
            ret = sl.getPosition();
            break;
        }

        return ret;
    }

    /**
     * Appends 15 A, 6 BW and 25 SA1 names, 46 in all. It never clears the list, so each further
     * call adds another 46.
     */
    public final void loadLookupNames() {

        for (int i = 0; i < 15; i++) {
            lookupFiles.add(String.format(Locale.US, "lookup/A%d.webp", i + 1));
        }

        for (int i = 0; i < 6; i++) {
            lookupFiles.add(String.format(Locale.US, "lookup/BW%d.webp", i + 1));
        }

        for (int i = 0; i < 25; i++) {
            lookupFiles.add(String.format(Locale.US, "lookup/SA1 (%d).webp", i + 1));
        }
    }

    public void putTextOverlay(ResourceFrame resourceFrame, GlVideoRenderer.RecorderKey key) {
        // A frame with resId -1 and no path counts as empty, so the key is cleared instead of
        // stored.
        if (resourceFrame.resId == -1 && TextUtils.isEmpty(resourceFrame.path)) {
            textOverlays.remove(key);
        } else {
            textOverlays.put(key, resourceFrame);
        }
    }

    public void setPosition(int position) {
        this.position.set(position);
    }

    public void setFrameBitmap(Bitmap frameBitmap) {
        // Null or recycled bitmaps are ignored and the current one kept; the bitmap being replaced
        // is not recycled here.
        if (frameBitmap != null && !frameBitmap.isRecycled())
            this.frameBitmap = frameBitmap;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setTransitionDuration(long transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    public BackgroundComposer getTransition() {
        return transition;
    }

    public EffectSettings getScaleMode() {
        return scaleMode;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public Vector<LabelEntry> getSlides() {
        return slides;
    }

    public List<String> getLookupFiles() {
        return lookupFiles;
    }

    public float getAlpha() {
        return alpha.get();
    }

    public int getPosition() {
        return position.get();
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public Map<GlVideoRenderer.RecorderKey, ResourceFrame> getTextOverlays() {
        return textOverlays;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public List<StickerLayer> getItems() {
        return items;
    }

    public int getProgress() {
        return progress;
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public LookupTheme getTheme() {
        return theme;
    }

    public void setTransition(BackgroundComposer transition) {
        this.transition = transition;
    }


    public void setScaleMode(EffectSettings scaleMode) {
        this.scaleMode = scaleMode;
    }


    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setAlpha(float alpha) {
        this.alpha.set(alpha);
    }

}
