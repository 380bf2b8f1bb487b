/*
 * Timeline view for choosing a clip range from a template. On top of its parent class it adds a
 * shared bitmap cache for frames and thumbnails, a minimum span between the handles, and labels
 * rounded to whole seconds. Frame and thumbnail loads go through task subclasses that look up the
 * cache under keys from buildCacheKey, fall back to the parent task on a miss, and store the
 * result. Whenever getPlayTime() is below templateTime, updateProgress runs on each draw and on
 * touch release and moves the dragged handle to restore that span.
 */
package com.dallavan.musicvideomaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dallavan.musicvideomaker.common.util.DensityUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import cache.BitmapCache;

import java.util.Locale;

public class TemplateVideoTimelineView extends CustomVideoTimelineView {
    /**
     * Cache obtained from BitmapCache.getInstance(); every key is built by buildCacheKey.
     */
    public final BitmapCache cache = BitmapCache.getInstance();

    /**
     * Minimum span, in milliseconds, that updateProgress keeps between the handles.
     */
    public long templateTime = 0;

    /**
     * When true, the labels are rounded to whole seconds and syncStepProgress snaps the dragged
     * handle.
     */
    public boolean stepBySecond = true;

    public TemplateVideoTimelineView(Context context) {
        super(context);
    }

    public TemplateVideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateVideoTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Frame keys include the index: index 3 of /a.mp4 gives vtv_cache_3_/a.mp4, so each frame is
     * cached on its own. Thumbnail keys carry only the path, so one bitmap is kept per file.
     * Locale.US keeps the digit formatting the same under any device locale.
     */
    public final String buildCacheKey(String filePath, int frameIndex, boolean withIndex) {
        return withIndex
                ? String.format(Locale.US, "vtv_cache_%d_%s", frameIndex, filePath)
                : String.format(Locale.US, "vtv_cache_%s", filePath);
    }

    public final void putCachedBitmap(String filePath, Bitmap bitmap) {
        cache.put(filePath, bitmap);
    }

    public final Bitmap getCachedBitmap(String filePath) {
        return cache.get(filePath);
    }

    public class StepBitmapTask extends FrameTask {

        public StepBitmapTask(int width) {
            super(width);
        }

        @Override
        public Bitmap call() throws Exception {
            // A task whose started flag is already set returns null without touching the cache.
            if (started.get()) return null;
            String key = buildCacheKey(videoPath, frameIndex, true);
            Bitmap bitmap = getCachedBitmap(key);
            if (bitmap == null) {
                // On a cache miss the parent task produces the bitmap, which is stored for the
                // next lookup under the same key.
                bitmap = super.call();
                putCachedBitmap(key, bitmap);
            }
            return bitmap;
        }
    }

    public class TemplateBitmapTask extends ThumbTask {

        public TemplateBitmapTask(int width) {
            super(width);
        }

        @Override
        public Bitmap call() throws Exception {
            if (started.get()) return null;
            // frameIndex is left out of the key, so every task for the same file reuses one
            // thumbnail.
            String key = buildCacheKey(getFilePath(), frameIndex, false);
            Bitmap bitmap = getCachedBitmap(key);
            if (bitmap == null) {
                bitmap = super.call();
                putCachedBitmap(key, bitmap);
            }
            return bitmap;
        }
    }

    @Override
    public void loadFileThumbnail(int duration) {
        // A zero argument recomputes the strip layout: the view width minus 32dp, split into two
        // frames per frameHeight. Example: a view 1080px wide, a 96px margin and a frameHeight of
        // 150 give 984/150 = 6, so 12 frames, each ceil(984/12) = 82px wide.
        if (duration == 0) {
            frameHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);
            frameCount = ((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (frameHeight * 1)) * 2;
            frameWidth = (int) Math.ceil(((float) (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / frameCount));
        }
        thumbTask = new TemplateBitmapTask(duration);
        taskExecutor.submit(thumbTask, frameCallback);
    }

    @Override
    public void loadFrame(int frameIndex) {
        // There is no frame source yet, so nothing is loaded.
        if (retriever == null) {
            return;
        }
        // The first frame resets the same layout and the time each frame covers: a 60000 ms video
        // over 12 frames gives 5000 ms each.
        if (frameIndex == 0) {
            frameHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);
            frameCount = ((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (frameHeight * 1)) * 2;
            frameWidth = (int) Math.ceil(((float) (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / frameCount));
            frameDurationMs = videoLength / frameCount;
        }

        frameTask = new StepBitmapTask(frameIndex);
        taskExecutor.submit(frameTask, frameCallback);
    }

    @Override
    public String getTextStart() {
        // Each label switches between the rounded time and the parent's text, depending on
        // stepBySecond.
        return stepBySecond
                ? DurationFormatter.formatShortTime(roundToSecond((long) getLeftTime()))
                : super.getTextStart();
    }

    @Override
    public String getTextPlayTime() {
        return stepBySecond
                ? DurationFormatter.formatShortTime(roundToSecond((long) getPlayTime()))
                : super.getTextPlayTime();
    }

    @Override
    public String getTextEnd() {
        return stepBySecond
                ? DurationFormatter.formatShortTime(roundToSecond((long) getRightTime()))
                : super.getTextEnd();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clamping before the parent draws means the handles are drawn already respecting the
        // minimum span.
        updateProgress();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view or a null event consumes nothing.
        if (!isEnabled() || event == null) {
            return false;
        }

        // Release or cancel applies the minimum span again, so the final handle positions respect
        // templateTime.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            updateProgress();
        }
        return super.onTouchEvent(event);
    }

    public void updateProgress() {
        // Only the handle being dragged moves, away from the fixed one. Example: with videoLength
        // 20000, templateTime 5000 is 0.25; with leftProgress at 0.6 the right handle goes to
        // min(1, 0.85) = 0.85.
        if (getPlayTime() < templateTime) {
            if (draggingRight) {
                setRightProgress(Math.min(1f, this.leftProgress + toProgress(templateTime)));
            } else if (draggingLeft) {
                setLeftProgress(Math.max(0f, this.rightProgress - toProgress(templateTime)));
            }
        }
    }

    public final float toProgress(long timeMs) {
        // Fraction of videoLength; the float division keeps times shorter than the video from
        // truncating to zero.
        return timeMs / (float) videoLength;
    }

    /**
     * Snaps the dragged handle to the nearest whole second: a rightTime of 7400 in a 20000 ms
     * video becomes 7000 ms, a progress of 0.35. Does nothing when stepBySecond is off.
     */
    public final void syncStepProgress() {
        if (!stepBySecond) return;
        if (draggingRight) {
            setRightProgress(Math.round(getRightTime() / 1000f) * 1000f / videoLength);
        } else if (draggingLeft) {
            setLeftProgress(Math.round(getLeftTime() / 1000f) * 1000f / videoLength);
        }
    }

    public void setStepBySecond(boolean stepBySecond) {
        this.stepBySecond = stepBySecond;
    }

    public void setTemplateTime(long templateTime) {
        this.templateTime = templateTime;
    }

    public long roundToSecond(long timeMs) {
        // Math.round on the float second count rounds halves up, so 2500 ms becomes 3000 and 1499
        // ms becomes 1000.
        return Math.round(timeMs / 1000f) * 1000L;
    }
}
