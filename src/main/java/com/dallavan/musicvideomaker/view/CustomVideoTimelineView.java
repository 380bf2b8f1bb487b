/*
 * Draws a trim strip of thumbnail frames with two draggable handles that mark left and right
 * fractions of videoLength. Frames come either from a video through MediaMetadataRetriever
 * (MODE_TIME) or from a list of image files (MODE_FRAME). They load one at a time on a TaskRunner:
 * onDraw requests index 0 when no frames and no task exist, and each non-null result in
 * frameCallback is appended and chains the next index. setVideoPath, setVideoUri and setFileList
 * release the old retriever and frames, then switch source and reset the handles. Dragging a
 * handle updates its fraction and reports times to an OnProgressChangeListener.
 */
package com.dallavan.musicvideomaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.common.util.DensityUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import app.media.query.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomVideoTimelineView  extends View {

    /**
     * mode selects which loader onDraw and frameCallback call: loadFrame reads the retriever, and
     * loadFileThumbnail reads filePaths.
     */
    public static final int MODE_TIME = 0;
    public static final int MODE_FRAME = 1;

    public static final String TAG = "video_timeline";
    /**
     * Static, so it is shared by every instance. It serialises getFrameAtTime on the task thread
     * against release of the retriever.
     */
    public static final Object LOCK = new Object();

    public @interface TimelineMarker {

    }

    public Drawable leftThumb;
    public Drawable rightThumb;
    public boolean dirty;

    @ColorInt
    public int textColor;
    public String videoPath;
    public int mode = MODE_TIME;
    public Rect bounds = new Rect();
    public long videoLength = 0;

    /**
     * Handle positions as fractions of the track, kept within 0..1 by the setters and the drag
     * code; times are these fractions times videoLength.
     */
    public float leftProgress = 0;
    public float rightProgress = 1;
    public boolean draggingLeft = false;
    public boolean draggingRight = false;
    /**
     * Gap between the touch point and the grabbed handle at ACTION_DOWN, subtracted on each move
     * so the handle does not jump to the finger.
     */
    public float dragOffset = 0;
    public boolean showPlayTime = true;
    public boolean showText = true;
    public boolean useRoundThumbs = true;
    /**
     * Set once in initView: the labels sit above, and the frame strip runs from frameTop to
     * frameBottom.
     */
    public int textY;
    public int frameTop;
    public int frameBottom;
    public Paint borderPaint;
    public Paint dimPaint;
    public Paint selectionPaint;
    public Paint handlePaint;
    public MediaMetadataRetriever retriever = null;
    public OnProgressChangeListener progressListener = null;
    /**
     * Image paths for MODE_FRAME, replaced by setFileList; ThumbTask spreads the frame slots
     * across them.
     */
    public final List<String> filePaths = new ArrayList<>();
    /**
     * Loaded frames in slot order; its size is the next slot to fill, and onDraw starts loading
     * when it is empty.
     */
    public final ArrayList<Bitmap> frames = new ArrayList<>();
    public TaskRunner taskExecutor = null;
    /**
     * Last submitted task of each kind. cancelTasks sets it to null, and onDraw reads null with no
     * frames as "start loading".
     */
    public FrameTask frameTask = null;
    public ThumbTask thumbTask = null;
    /**
     * Spacing between sampled video times, videoLength / frameCount, fixed when slot 0 is
     * requested.
     */
    public long frameDurationMs = 0;
    public int frameWidth = 0;
    public int frameHeight = 0;
    public int frameCount = 0;

    @ColorInt
    public int borderColor;
    @ColorInt
    public int selectionColor;
    @ColorInt
    public int dimColor;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    public final TaskRunner.Callback<Bitmap> frameCallback = new TaskRunner.Callback<Bitmap>() {
        @Override
        public void onSuccess(Bitmap frame) {
            if (frame != null) {
                // Taken before add, so it is this bitmap's slot, and index + 1 is the next slot to
                // request.
                int index = frames.size();
                frames.add(frame);
                // The chain runs while the stored slot is below frameCount: with frameCount 12,
                // slots 0 through 12 are requested, so 13 results arrive if all succeed. A null
                // result stops the chain because nothing further is submitted.
                if (index < frameCount) {
                    if ( mode == MODE_TIME )
                        loadFrame(index + 1);
                    if ( mode == MODE_FRAME )
                        loadFileThumbnail(index + 1);
                }
                invalidate();
            }
        }

        @Override
        public void onFailure(Exception ignored) {
        }
    };

    public CustomVideoTimelineView(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomVideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomVideoTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Cancelling first makes pending tasks return null, which frameCallback ignores. With frames
     * empty and the tasks nulled, the next onDraw restarts loading from slot 0.
     */
    public void clearFrames() {
        cancelTasks();
        for ( Bitmap bmp : frames )
            if ( bmp != null )
                bmp.recycle();
        frames.clear();
        invalidate();
    }

    // Releases the retriever and recycles all loaded frames
    public void releaseResources() {
        // have to release mediaMetadataRetriever
        synchronized (LOCK) {
            // Taken under LOCK so that a FrameTask inside getFrameAtTime finishes before the
            // retriever is released.
            try {
                if (retriever != null) {
                    retriever.release();
                    // With no retriever, loadFrame returns at once until a new video source is
                    // set.
                    retriever = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cancelTasks();
        for ( Bitmap bmp : frames )
            if ( bmp != null )
                bmp.recycle();
        // Unlike clearFrames, this does not invalidate; callers that need a redraw must request
        // it.
        frames.clear();
    }

    /**
     * setCancelled(false) makes a task already inside call() discard its result at its next check.
     * A task that has not begun is marked started first, so its call() skips all work.
     */
    public final void cancelTasks() {
        if (frameTask != null) {
            if (!frameTask.started.compareAndSet(false, true))
                frameTask.setCancelled(false);
            // Dropping the reference lets onDraw see that no load is in progress.
            frameTask = null;
        }
        if (thumbTask != null) {
            if (!thumbTask.started.compareAndSet(false, true))
                thumbTask.setCancelled(false);
            thumbTask = null;
        }
    }

    /**
     * started has two jobs. call() flips it from false to true to claim the task, and cancelTasks
     * can set it back to false so the check after decoding discards the result.
     */
    public abstract class BaseTask implements Callable<Bitmap> {
        public int frameIndex;
        public final AtomicBoolean started = new AtomicBoolean(false);

        public BaseTask(int frameIndex) {
            this.frameIndex = frameIndex;
        }

        /**
         * Returns a frameWidth x frameHeight bitmap with src scaled to cover it and
         * centre-cropped, and recycles src. Any exception yields null.
         */
        public Bitmap fitToFrame(Bitmap src) {
            Bitmap dst;

            try {
                dst = Bitmap.createBitmap(
                        frameWidth,
                        frameHeight,
                        src.getConfig()
                );

                Canvas canvas = new Canvas(dst);

                // Scale to cover the frame (crop)
                float scale = Math.max(
                        frameWidth / (float) src.getWidth(),
                        frameHeight / (float) src.getHeight()
                );

                int dstWidth = (int) (src.getWidth() * scale);
                int dstHeight = (int) (src.getHeight() * scale);

                Rect srcRect = new Rect(
                        0,
                        0,
                        src.getWidth(),
                        src.getHeight()
                );

                Rect dstRect = new Rect(
                        (frameWidth - dstWidth) / 2,
                        (frameHeight - dstHeight) / 2,
                        (frameWidth - dstWidth) / 2 + dstWidth,
                        (frameHeight - dstHeight) / 2 + dstHeight
                );

                canvas.drawBitmap(src, srcRect, dstRect, null);
                src.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                dst = null;
            }

            return dst;
        }

        /**
         * Writes the argument straight into started; cancelTasks passes false so a running task's
         * later check returns null.
         */
        public void setCancelled(boolean includingStartedTasks) {
            started.set(includingStartedTasks);
        }
    }


    public class ThumbTask extends BaseTask {
        public ThumbTask(int frameIndex) {
            super(frameIndex);
        }

        @Override
        public Bitmap call() throws Exception {
            // Claims the task. One already marked started by cancelTasks returns null without
            // decoding.
            if (started.compareAndSet(false, true)) {
                if (started.get()) {
                    Bitmap frame = null;
                    try {
                        String item = getFilePath();
                        frame = BitmapUtils.decodeOrientedFile(item, frameWidth, frameHeight);
                        // Check if started before proceed
                        if ( !started.get() )
                            return null;

                        if (frame != null)
                            frame = fitToFrame(frame);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return frame;
                }
            }
            return null;
        }

        public String getFilePath() {
            List<String> paths = getFilePaths(CustomVideoTimelineView.this);
            int len = paths.size();
            // Spreads slots evenly over the files. With 5 files and frameCount 10, slot 3 gives
            // round(1.5) = 2, and slot 10 gives 5, clamped to 4. With no files the index is -1 and
            // get throws, which call() catches, so the frame stays null.
            int index = Math.min(len - 1, Math.round((float) frameIndex * len / frameCount));
            return filePaths.get(index);
        }
    }

    public static List<String> getFilePaths(CustomVideoTimelineView view) {
        return view.filePaths;
    }

    public class FrameTask extends BaseTask {

        public FrameTask(int frameIndex) {
            super(frameIndex);
        }

        @Override
        public Bitmap call() throws Exception {

            if (started.compareAndSet(false, true)) {
                if (started.get()) {
                    Bitmap frame = null;
                    try {
                        // LOCK keeps releaseResources from freeing the retriever during this read.
                        synchronized (LOCK) {
                            // getFrameAtTime takes microseconds: with frameDurationMs 5000 and
                            // slot 4 it asks for 20,000,000 µs. OPTION_CLOSEST_SYNC returns the
                            // nearest sync frame.
                            frame = retriever.getFrameAtTime(
                                    frameDurationMs * 1000 * frameIndex,
                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                            );
                        }
                        // Check if started before proceed
                        if ( !started.get() )
                            return null;

                        if (frame != null)
                            frame = fitToFrame(frame);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return frame;
                }
            }
            return null;
        }
    }

    public void initView(Context context, AttributeSet attrs) {
        taskExecutor = new TaskRunner();
        if ( attrs != null ) {
            // Values are read by positional index in the styleable. Without attrs, the colour
            // fields stay 0 (transparent) and the booleans keep their initial true.
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoTimelineView, 0, 0);
            try {
                borderColor = array.getColor(3, Color.WHITE);
                showPlayTime = array.getBoolean(1, true);
                showText = array.getBoolean(2, true);
                useRoundThumbs = array.getBoolean(6, true);
                selectionColor = array.getColor(0, Color.TRANSPARENT);
                dimColor = array.getColor(5, getResources().getColor(R.color.color_none_select));
                textColor = array.getColor(4, Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                array.recycle();
            }
        }

        if ( useRoundThumbs ) {
            leftThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_time_line_view_thumb_left);
            rightThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_time_line_view_thumb_right);
        } else {
            // Both handles use the same line drawable, tinted with the border colour.
            leftThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_line_left);
            rightThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_line_left);
            leftThumb.setTint(borderColor);
            rightThumb.setTint(borderColor);
        }

        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setColor(dimColor);

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setColor(selectionColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.WHITE);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int textSize = getResources().getDimensionPixelSize(R.dimen._12ssp);
        textPaint.setTextSize(textSize);
        // The strip starts 10dp plus one text height down, so the labels drawn above it do not
        // overlap the frames.
        textY = DensityUtils.dpToPx(getContext(), 10) + textSize;
        frameTop = textY;
        frameBottom = frameTop + getResources().getDimensionPixelOffset(R.dimen._50sdp);
    }


    public void loadFileThumbnail( int index ) {
        // Slot 0 fixes the strip layout from the measured width, so it must run after measuring.
        // At 3x density, 32dp is 96px; a 1080px width and a 150px height give (984/150)*2 = 12
        // frames, each ceil(984/12) = 82px wide.
        if ( index == 0 ) {
            frameHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);

            frameCount = (((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (frameHeight * 1))) * 2;
            frameWidth = (int) Math.ceil((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (float) (frameCount));
        }
        // Kept in a field so cancelTasks can reach it and onDraw sees that loading is under way.
        thumbTask = new ThumbTask(index);
        //noinspection ConstantConditions
        taskExecutor.submit(thumbTask, frameCallback);
    }

    public void loadFrame( int index ) {
        // No retriever means no video source is set, so nothing is submitted; onDraw retries on a
        // later draw if frameTask is still null.
        if (retriever == null) {
            return;
        }
        if ( index == 0 ) {
            frameHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);

            frameCount = (((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (frameHeight * 1))) * 2;
            frameWidth = (int) Math.ceil((getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 32)) / (float) (frameCount));

            // For example, 60000 over 12 frames gives a sample every 5000.
            frameDurationMs = videoLength / frameCount;
        }

        frameTask = new FrameTask(index);

        //noinspection ConstantConditions
        taskExecutor.submit(frameTask, frameCallback);
    }


    //新的视频地址被加入之后，UI需要重置
    public void resetProgress() {
        leftProgress = 0;
        rightProgress = 1;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    /**
     * Times are in videoLength's units, milliseconds when taken from duration metadata: 0.25 of
     * 60000 gives 15000.
     */
    public float getLeftTime() {
        return leftProgress * videoLength;
    }

    public float getRightTime() {
        return rightProgress * videoLength;
    }

    public void setFileList( List<String> paths, long duration ) {
        // Releasing first discards the old retriever and frames, so the next onDraw finds no
        // frames and starts the thumbnail chain instead of video frames.
        releaseResources();
        filePaths.clear();
        filePaths.addAll(paths);

        videoLength = duration;
        mode = MODE_FRAME;
        resetProgress();
    }

    public void setVideoPath(Context ctx, String path, long duration) {
        videoLength = duration;
        mode = MODE_TIME;
        videoPath = path;
        // Runs after the new fields are set but before the new retriever exists, so only the old
        // one is released under LOCK.
        releaseResources();

        retriever = new MediaMetadataRetriever();
        try {
            Uri mUri = Uri.fromFile(new File(path));
            // Above SDK 29 the source is opened through the Context and Uri overload; older
            // versions pass the raw path.
            if (Build.VERSION.SDK_INT > 29 && mUri != null) {
                retriever.setDataSource(ctx, mUri);
            } else {
                retriever.setDataSource(path);
            }
        } catch (Exception e) {
            // A failed setDataSource is only logged; the retriever stays set, so frame loading is
            // still tried.
            Log.e(TAG, e.toString());
        }
        resetProgress();
    }

    public void setVideoUri(Context ctx, String path, Uri uri) {
        videoPath = path;
        mode = MODE_TIME;
        releaseResources();
        retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT > 29 && uri != null) {
                retriever.setDataSource(ctx, uri);
            } else {
                retriever.setDataSource(path);
            }
            // The duration comes from metadata in milliseconds. If reading or parsing fails,
            // videoLength keeps its previous value.
            videoLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        resetProgress();
    }
    public String getTextStart() {
        return DurationFormatter.formatTimeDecimal((long) getLeftTime());
    }

    public String getTextPlayTime() {
        return DurationFormatter.formatTimeDecimal((long) getPlayTime());
    }

    /**
     * Length of the selected range: handles at 0.2 and 0.7 of 60000 give 30000.
     */
    public float getPlayTime() {
        return getRightTime() - getLeftTime();
    }

    /** The span between the handles, measured again; getPlayTime reads the same span. */
    public float calculatePlayTime() {
        return getRightTime() - getLeftTime();
    }

    public float refreshPlayTime() {
        return calculatePlayTime();
    }

    public String getTextEnd() {
        return DurationFormatter.formatTimeDecimal((long) getRightTime());
    }

    public long getVideoLength() {
        return videoLength;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The track is the width minus 32dp on each side. For a 1080px view with 32dp = 96px, the
        // track is 888px, so leftProgress 0.5 puts the left edge at 444 + 96 = 540.
        int measuredWidth = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64);
        int left = (int) (leftProgress * measuredWidth) + DensityUtils.dpToPx(getContext(), 32);
        int right = (int) (rightProgress * measuredWidth) + DensityUtils.dpToPx(getContext(), 32);
        canvas.save();
        // Limits frames and overlays to the track, extended 3dp below the strip.
        canvas.clipRect(DensityUtils.dpToPx(getContext(), 32), frameTop, measuredWidth + DensityUtils.dpToPx(getContext(), 32), frameBottom + DensityUtils.dpToPx(getContext(), 3));

        // Loading is triggered by drawing. With no frames and no task in flight, slot 0 of the
        // current mode is requested, which uses the measured width.
        if ( frames.isEmpty() ) {
            if ( mode == MODE_TIME && frameTask == null ) {
                loadFrame(0);
            }
            if ( mode == MODE_FRAME && thumbTask == null ) {
                loadFileThumbnail( 0 );
            }
        } else {
            Log.d(TAG, "frames.size = " + frames.size());
            int i = 0;
            for ( Bitmap b: frames ) {
                if ( b != null )
                    canvas.drawBitmap(b, (DensityUtils.dpToPx(getContext(), 32) + frameWidth * i), frameTop, null);
                i++;
            }
        }
        // The parts of the strip outside the handles are shaded with dimPaint.
        canvas.drawRect(DensityUtils.dpToPx(getContext(), 32), frameTop, left, frameBottom, dimPaint);
        canvas.drawRect(right, frameTop, measuredWidth + DensityUtils.dpToPx(getContext(), 32), frameBottom, dimPaint);

        // Background
        canvas.drawRect(left, frameTop + DensityUtils.dpToPx(getContext(), 2), right, frameBottom - DensityUtils.dpToPx(getContext(), 2), selectionPaint);

        canvas.drawRect(left, frameTop, right, frameTop + DensityUtils.dpToPx(getContext(), 2), borderPaint);
        canvas.drawRect(left, frameBottom - DensityUtils.dpToPx(getContext(), 2), right, frameBottom, borderPaint);
        // Restored before the handles are drawn, because round handles extend 20dp outside the
        // selection and would otherwise be clipped at the track ends.
        canvas.restore();

        if (useRoundThumbs) {
            leftThumb.setBounds(left - DensityUtils.dpToPx(getContext(), 20), frameTop , left, frameBottom);
            leftThumb.draw(canvas);
            rightThumb.setBounds(right, frameTop, right + DensityUtils.dpToPx(getContext(), 20), frameBottom );
            rightThumb.draw(canvas);
        } else {
            leftThumb.setBounds(left - DensityUtils.dpToPx(getContext(), 2), frameTop , left , frameBottom );
            leftThumb.draw(canvas);
            rightThumb.setBounds(right, frameTop, right + DensityUtils.dpToPx(getContext(), 2), frameBottom);
            rightThumb.draw(canvas);
        }

        if (showText) {
            String start = getTextStart();
            String end = getTextEnd();
            String playTime = getTextPlayTime();

            Rect lBounds = new Rect();
            textPaint.getTextBounds(start, 0, start.length(), lBounds);
            int l = lBounds.width();
            Rect rBounds = new Rect();
            textPaint.getTextBounds(end, 0, end.length(), rBounds);
            int r = rBounds.width();

            // Start and end labels are drawn at half alpha near the outer edges; x is the text
            // centre because of Align.CENTER.
            textPaint.setAlpha(127);
            canvas.drawText(start, l / 2 + DensityUtils.dpToPx(getContext(), 2)+ DensityUtils.dpToPx(getContext(), 16), textY - textPaint.getTextSize() / 2, textPaint);
            canvas.drawText(end, measuredWidth + DensityUtils.dpToPx(getContext(), 64) - r / 2 - DensityUtils.dpToPx(getContext(), 16), textY - textPaint.getTextSize() / 2, textPaint);
            textPaint.setAlpha(255);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            if (showPlayTime)
                canvas.drawText(playTime, getWidth()/ 2, textY - textPaint.getTextSize() / 2, textPaint);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wants the strip bottom plus a 10ssp margin, capped by the parent's size unless the mode
        // is UNSPECIFIED. Width keeps the superclass result.
        int heightSpecSize = frameBottom + getResources().getDimensionPixelSize(R.dimen._10ssp);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if ( heightSpecMode != MeasureSpec.UNSPECIFIED ) {
            heightSpecSize = Math.min(heightSpecSize, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), heightSpecSize);
    }

    public void setLeftProgress(float progress) {
        // Clamped only to 0..1; keeping it at or before rightProgress is left to the caller.
        leftProgress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setRightProgress(float progress) {
        rightProgress = Math.min(1, Math.max(0, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || event == null) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        // Same track geometry as onDraw, recomputed so that hit tests match the drawn handles.
        int measuredWidth = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64);
        int left = (int) (leftProgress * measuredWidth) + DensityUtils.dpToPx(getContext(), 32);
        int right = (int) (rightProgress * measuredWidth) + DensityUtils.dpToPx(getContext(), 32);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float additionalTouch = DensityUtils.dpToPx(getContext(), 32); // px
            // The left zone reaches 32dp outside the handle but only 8dp inward, and the right
            // zone mirrors it. When the handles meet at x, both zones cover x-8..x+8, and the left
            // handle wins because it is tested first.
            if (left - additionalTouch <= x && x <= left + additionalTouch / 4 && 0 <= y && y <= getMeasuredHeight()) {
                draggingLeft = true;
                dragOffset = (int) (x - left);
                // Stops parents, such as a scroll container, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressListener != null)
                    progressListener.onDragStart(true);
                invalidate();
                return true;
            } else if (right - additionalTouch / 4 <= x && x <= right + additionalTouch && 0 <= y && y <= getMeasuredHeight()) {
                draggingRight = true;
                dragOffset = (int) (x - right);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressListener != null)
                    progressListener.onDragStart(false);
                invalidate();
                return true;
            }
            draggingLeft = false;
            draggingRight = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (draggingLeft) {
                draggingLeft = false;
                if (progressListener != null)
                    progressListener.onDragEnd(true);
                return true;
            } else if (draggingRight) {
                draggingRight = false;
                if (progressListener != null)
                    progressListener.onDragEnd(false);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (draggingLeft) {
                // Handle position under the finger, clamped to the track start and then to the
                // right handle.
                int offset = (int) (x - dragOffset);
                if ( offset < DensityUtils.dpToPx(getContext(), 32) )
                    offset = DensityUtils.dpToPx(getContext(), 32);
                left = offset > right ? right : offset;
                // For example, left at 300px on an 888px track starting at 96px gives (300 - 96) /
                // 888 ≈ 0.23.
                leftProgress = (left - DensityUtils.dpToPx(getContext(), 32)) / (float) measuredWidth;
                if (progressListener != null)
                    progressListener.onProgressChanged2(true, (long) (leftProgress * videoLength), (long) (rightProgress * videoLength));
                invalidate();
                return true;
            } else if (draggingRight) {
                int offset = (int) (x - dragOffset);
                // The right handle is clamped between the left handle and the track end.
                right = offset < left ? left : (offset > DensityUtils.dpToPx(getContext(), 32) + measuredWidth ? DensityUtils.dpToPx(getContext(), 32) + measuredWidth : offset);
                rightProgress = (right - DensityUtils.dpToPx(getContext(), 32)) / (float) measuredWidth;
                if (progressListener != null)
                    progressListener.onProgressChanged2(false, (long) (leftProgress * videoLength), (long) (rightProgress * videoLength));
                invalidate();
                return true;
            }
        }
        // Returning false for a down outside both zones means the view receives no further events
        // of that gesture.
        return false;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * The left argument is true when the left handle is the one involved.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged2(boolean left, long leftProgress, long rightProgress);
        void onDragStart(boolean left);
        void onDragEnd(boolean left);
    }
}
