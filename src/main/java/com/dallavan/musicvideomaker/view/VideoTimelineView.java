/*
 * Shows a trimming timeline for one video: it reads the duration through a MediaMetadataRetriever,
 * decodes evenly spaced thumbnails one at a time on a TaskRunner, draws them in a strip inset 32dp
 * from each side, and lets the user drag a left and a right thumb. Both thumb positions are kept
 * as fractions of the strip width, and the times are those fractions multiplied by the video
 * length in milliseconds. setVideoSource must come first. onDraw then starts the frame chain
 * whenever there are no frames and no task, and each decoded frame requests the next one. The
 * static lock keeps frame decoding and releasing the retriever from overlapping. Drag start, moves
 * and end are reported to the ProgressChangeListener.
 */
package com.dallavan.musicvideomaker.view;

import androidx.core.content.ContextCompat;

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

import app.media.query.TaskRunner;

import com.dallavan.musicvideomaker.common.util.DensityUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoTimelineView extends View {

    public static final String TAG = "video_timeline";
    /**
     * Static, so one lock is shared by every instance of the view: a decode in any view delays
     * release in all of them.
     */
    public static final Object lock = new Object();
    public Context context;

    public Drawable leftThumb;
    public Drawable rightThumb;
    @ColorInt
    public int lineColor;
    /**
     * Fractions of the strip width. Drags keep left at or below right, but the public setters
     * accept any value without clamping.
     */
    public float leftProgress = 0;
    public float rightProgress = 1;

    public Paint maskPaint;
    public Paint borderPaint;
    public final Paint textPaint;
    public Paint highlightPaint;

    public int textY;

    public Rect bounds = new Rect();

    /**
     * frameTop equals textY, so the thumbnail strip begins just below the label row, and
     * frameBottom sits 50sdp lower.
     */
    public int frameTop;
    public int frameBottom;

    public boolean draggingLeft = false;
    public boolean draggingRight = false;
    public boolean thumbsReady;
    /**
     * Gap between the finger and the thumb edge at ACTION_DOWN, truncated to whole pixels. Moves
     * subtract it so the thumb does not jump under the finger.
     */
    public float touchOffset = 0f;

    public long videoLength = 0;

    /**
     * Current duration of video in millisecond
     */
    public long getVideoLength() {
        return videoLength;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getLeftTime() {
        // Milliseconds as a float. For example, 0.25 × 60000 gives 15000.
        return leftProgress * this.videoLength;
    }

    public float getPlayTime() {
        // For example, left 0.25 and right 0.75 of a 60000 ms video give 45000 − 15000 = 30000 ms.
        return getRightTime() - getLeftTime();
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public float getRightTime() {
        return rightProgress * this.videoLength;
    }

    public MediaMetadataRetriever retriever = null;

    public ProgressChangeListener progressListener = null;

    /**
     * Bitmaps in decode order. onDraw uses each bitmap's list position, not its frame index, to
     * place it.
     */
    public ArrayList<Bitmap> frames = new ArrayList<>();
    public TaskRunner frameLoader = null;
    public FrameExtractTask currentTask = null;
    /**
     * frameCount, frameTimeStep, frameWidth and frameHeight are set when frame 0 is requested and
     * read by every later FrameExtractTask when it runs.
     */
    public int frameCount = 0;
    public long frameTimeStep = 0;
    public int frameWidth = 0;
    public int frameHeight = 0;

    public VideoTimelineView(Context context) {
        super(context);
        // textPaint is final, so each constructor must create it before init configures it.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        init(context, null);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        init(context, attrs);
    }

    public VideoTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        init(context, attrs);
    }


    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public interface ProgressChangeListener {
        void onProgressChanged(boolean isLeftChanged, long leftProgressMs, long rightProgressMs);
        void onDragStart(boolean isDragLeft);
        void onDragEnd(boolean isDragLeft);
    }


    /**
     * Clear and Release all available resources
     */
    public void release() {
        // Taken under the same lock as the decode in FrameExtractTask, so the retriever is never
        // released in the middle of getFrameAtTime.
        synchronized (lock) {
            try {
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (Bitmap bmp: frames) {
            if (bmp != null) {
                bmp.recycle();
            }
        }
        frames.clear();
        // Clearing currentTask makes any result still in flight fail the identity check in
        // onSuccess, so that bitmap is recycled instead of added.
        cancelFrameTask();
    }

    public final void cancelFrameTask() {
        if (currentTask != null) {
            currentTask.setRunning(false);
            currentTask = null;
        }
    }

    public final void init(Context context, AttributeSet attrs) {

        this.context = context;
        frameLoader = new TaskRunner();

        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoTimelineView, 0, 0);
            try {
                // Reads the styleable by position 3, with white as the default. Without attrs,
                // lineColor keeps its default of 0, which Android treats as fully transparent.
                lineColor = array.getColor(3, Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                array.recycle();
            }
        }

        leftThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_time_line_view_thumb_left);
        rightThumb = ContextCompat.getDrawable(getContext(), R.drawable.ic_time_line_view_thumb_right);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.color_none_select));

        borderPaint = new Paint();
        borderPaint.setColor(lineColor);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.WHITE);

        textPaint.setColor(getResources().getColor(R.color.white_70));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int textSize = getResources().getDimensionPixelSize(R.dimen._12ssp);
        textPaint.setTextSize(textSize);

        // Text is drawn at textY minus half the text size, so the 10dp plus one text height here
        // reserves the label row above the strip.
        textY = DensityUtils.dpToPx(getContext(), 10) + textSize;

        frameTop = textY;
        frameBottom = getResources().getDimensionPixelOffset(R.dimen._50sdp) + frameTop;
    }

    /**
     * Does nothing until setVideoSource has created a retriever. Each call submits one task and
     * makes it currentTask, replacing any earlier one.
     */
    public final void loadFrame(final int index) {

        if (retriever == null) {
            return;
        }

        if (index == 0) {
            frameHeight = getResources().getDimensionPixelOffset(R.dimen._50sdp);
            // Runs only for the first frame, because the layout depends on the measured width.
            // Integer division happens before the doubling. For example, a width of 1080 px minus
            // 192 px (64dp at density 3) gives 888. With a frame height of 150 that is 888 / 150 =
            // 5, times 2 = 10 frames, each ceil(888 / 10) = 89 px wide. A 60000 ms video then
            // gives a step of 6000 ms.
            frameCount = (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64)) / (1 * frameHeight) * 2;
            frameWidth = (int) Math.ceil((float) (getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64)) / frameCount);
            frameTimeStep = this.videoLength / frameCount;
        }
        final FrameExtractTask task = new FrameExtractTask(index);
        currentTask = task;
        frameLoader.submit(task, new TaskRunner.Callback<Bitmap>() {

            @Override
            public void onSuccess(Bitmap bmp) {

                // A task replaced or cancelled since it was submitted is stale, so its bitmap is
                // dropped and recycled.
                if (task != currentTask) {
                    if (bmp != null) {
                        bmp.recycle();
                    }
                    return;
                }
                // A null bitmap ends the chain without a redraw, and onFailure ignores errors as
                // well, so loading stops at the first frame that fails.
                if (bmp != null) {
                    frames.add(bmp);
                    // load the following frames one after another
                    if (index < frameCount) {
                        loadFrame(index + 1);
                    }
                    invalidate();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }
        });

    }

    /**
     * Because the task is cancelled as well, the next onDraw finds no frames and no task and
     * starts loading again from frame 0.
     */
    public void clearFrames() {
        for (Bitmap b : frames) {
            if (b != null) {
                b.recycle();
            }
        }
        frames.clear();
        cancelFrameTask();
        invalidate();
    }

    /**
     * Does not invalidate, so the thumbs move only on the next redraw.
     */
    public void resetProgress() {
        leftProgress = 0;
        rightProgress = 1;
    }

    public void setVideoSource(Context context, String path, Uri uri) {
        // Drops the old retriever, frames and task, so the next onDraw loads frames for the new
        // source.
        release();
        retriever = new MediaMetadataRetriever();
        try {
            // The Uri is used only above API 29 and only when given; otherwise the file path is
            // used. On failure the error is logged, videoLength is reset to 0 and the
            // retriever stays set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && uri != null) {
                retriever.setDataSource(context, uri);
            }
            else {
                retriever.setDataSource(path);
            }
            this.videoLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            this.videoLength = 0;
        }
        resetProgress();
    }

    public void setLeftProgress(float progress) {
        this.leftProgress = progress;
        invalidate();
    }

    public void setRightProgress(float progress) {
        this.rightProgress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Width of the trimmable strip in pixels.
        int totalWidth = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64); // minus 32 from each side

        // For example, at width 1080 and density 3 the strip is 888 px wide, so a leftProgress of
        // 0.25 gives 222, plus the 96 px inset = 318.
        int leftX = (int) (leftProgress * totalWidth);
        leftX = leftX + DensityUtils.dpToPx(getContext(), 32);
        int rightX = (int) (rightProgress * totalWidth);
        rightX = rightX + DensityUtils.dpToPx(getContext(), 32);

        canvas.save();

        // Confines thumbnails, masks and borders to the strip, plus 3dp below it so the bottom
        // border line stays visible.
        canvas.clipRect(
                DensityUtils.dpToPx(getContext(), 32),
                frameTop,
                totalWidth + DensityUtils.dpToPx(getContext(), 32),
                frameBottom + DensityUtils.dpToPx(getContext(), 3)
        );

        // Loading starts from the draw pass because the frame layout needs the measured width. If
        // there is no retriever, loadFrame returns without making a task, so every draw tries
        // again.
        if (frames.isEmpty() && currentTask == null) {
            loadFrame(0);
        }
        else {
            Log.d(TAG, "frames.size = " + frames.size());
            int index = 0;
            for (Bitmap b: frames) {
                if (b != null) {
                    // Each bitmap is placed frameWidth further right than the one before, and null
                    // entries still take up a slot.
                    canvas.drawBitmap(b,DensityUtils.dpToPx(getContext(), 32) + frameWidth * index, frameTop,null);
                }
                index++;
            }
        }


        // Dims the strip outside the selection: from the strip start to the left thumb, and from
        // the right thumb to the strip end.
        canvas.drawRect(DensityUtils.dpToPx(getContext(), 32), frameTop, leftX, frameBottom, maskPaint);
        canvas.drawRect(rightX, frameTop, totalWidth + DensityUtils.dpToPx(getContext(), 32), frameBottom, maskPaint);

        // Top and bottom border lines, each 2dp thick, span only the selected range.
        canvas.drawRect(leftX, frameTop, rightX, frameTop + DensityUtils.dpToPx(getContext(), 2), borderPaint);
        canvas.drawRect(leftX, frameBottom, rightX, frameBottom + DensityUtils.dpToPx(getContext(), 2), borderPaint);


        // Thumbs and labels are drawn after restore, so they are not clipped to the strip.
        canvas.restore();

        // draw left thumb
        leftThumb.setBounds(leftX - DensityUtils.dpToPx(getContext(), 16), frameTop, leftX, frameBottom + DensityUtils.dpToPx(getContext(), 2));
        leftThumb.draw(canvas);
        // draw right thumb
        rightThumb.setBounds(rightX, frameTop, rightX + DensityUtils.dpToPx(getContext(), 16), frameBottom + DensityUtils.dpToPx(getContext(), 2));
        rightThumb.draw(canvas);

        // Rounds to whole seconds before formatting. For example, 15400 ms becomes 15.4, then 15,
        // then 15000.
        String left = DurationFormatter.formatShortTime(Math.round(getLeftTime() / 1000.0F) * 1000L);
        String right = DurationFormatter.formatShortTime(Math.round(getRightTime() / 1000.0F) * 1000L);
        String play = DurationFormatter.formatShortTime(Math.round(getPlayTime() / 1000.0F) * 1000L);

        Rect boundsLeft = new Rect();
        textPaint.getTextBounds(left, 0, left.length(), boundsLeft);
        int leftWidth = boundsLeft.width();

        Rect boundsRight = new Rect();
        textPaint.getTextBounds(right, 0, right.length(), boundsRight);
        int rightWidth = boundsRight.width();

        // textPaint is shared, so the colour and typeface set here carry over into later text
        // drawing. They are set again on each draw.
        textPaint.setColor(getResources().getColor(R.color.color_accent_50));
        // Labels are pinned near the view edges and do not follow the thumbs. With center
        // alignment, the left label's center lies half its width plus 18dp from the left edge, and
        // totalWidth plus 64dp equals the measured width, which mirrors the right label.
        canvas.drawText(left, leftWidth / 2 + DensityUtils.dpToPx(getContext(), 2) + DensityUtils.dpToPx(getContext(), 16), textY - textPaint.getTextSize() / 2, textPaint);
        canvas.drawText(right, totalWidth + DensityUtils.dpToPx(getContext(), 64) - rightWidth / 2 - DensityUtils.dpToPx(getContext(), 16), textY - textPaint.getTextSize() / 2, textPaint);

        textPaint.setColor(getResources().getColor(R.color.color_accent));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Text alignment is CENTER, so the play length is centered across the whole view.
        canvas.drawText(play, getWidth() / 2, textY - textPaint.getTextSize() / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wants the strip plus 10ssp below it, but keeps the width from super. In EXACTLY and
        // AT_MOST modes the height is capped at the given size.
        int desiredHeight = frameBottom + getResources().getDimensionPixelSize(R.dimen._10ssp);
        int minHeight = desiredHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        minHeight = heightMode != MeasureSpec.UNSPECIFIED ? Math.min(minHeight, MeasureSpec.getSize(heightMeasureSpec)) : minHeight;
        setMeasuredDimension(getMeasuredWidth(), minHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!isEnabled()) {
            return false;
        }

        if (ev == null) {
            return false;
        }

        float touchX = ev.getX();
        float touchY = ev.getY();

        // The thumb pixel positions are worked out again here, as in onDraw, so hit tests and
        // clamps match what is drawn.
        int totalWidth = getMeasuredWidth() - DensityUtils.dpToPx(getContext(), 64);
        int leftX = (int) (leftProgress * totalWidth);
        int leftX2 = leftX + DensityUtils.dpToPx(getContext(), 32);

        int rightX = (int) (rightProgress * totalWidth);
        int rightX2 = rightX + DensityUtils.dpToPx(getContext(), 32);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // The left hit area runs from 32dp left of the thumb edge to 8dp inside it. At density
            // 3 with the edge at 318, that is 222 to 342 px. Left is tested first, so it wins when
            // the two areas overlap.
            if (leftX2 - DensityUtils.dpToPx(getContext(), 32) <= touchX &&
                    touchX <= leftX2 + DensityUtils.dpToPx(getContext(), 32) / 4.0F &&
                    0 <= touchY && touchY <= getMeasuredHeight()) {

                draggingLeft = true;
                touchOffset = (int) (touchX - leftX2);

                // Stops a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressListener != null) {
                    progressListener.onDragStart(true);
                }
                invalidate();
                return true;
            }
            else if (rightX2 - DensityUtils.dpToPx(getContext(), 32) / 4.0F <= touchX &&
                    touchX <= rightX2 + DensityUtils.dpToPx(getContext(), 32) &&
                    0 <= touchY && touchY <= getMeasuredHeight()) {

                draggingRight = true;
                touchOffset = (int) (touchX - rightX2);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressListener != null) {
                    progressListener.onDragStart(false);
                }
                invalidate();
                return true;
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {

            // Ends whichever drag is active. If neither is active, the event falls through and
            // returns false.
            if (draggingLeft) {
                draggingLeft = false;
                if (progressListener != null) {
                    progressListener.onDragEnd(true);
                }
                return true;
            }
            else if (draggingRight) {
                draggingRight = false;
                if (progressListener != null) {
                    progressListener.onDragEnd(false);
                }
                return true;
            }
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            if (draggingLeft) {

                // Clamped between the strip start and the right thumb edge measured at this event,
                // so the left thumb cannot pass the right one.
                int x = (int) (touchX - touchOffset);

                if (x < DensityUtils.dpToPx(getContext(), 32)) {
                    x = DensityUtils.dpToPx(getContext(), 32);
                }
                else if (x > rightX2) {
                    x = rightX2;
                }

                // Maps the pixel back to a fraction. For example, x 318 minus 96 over 888 gives
                // 0.25.
                this.leftProgress = 1.f * (x - DensityUtils.dpToPx(getContext(), 32)) / totalWidth;
                if (progressListener != null) {
                    // Both times are sent in milliseconds, truncated to whole values.
                    progressListener.onProgressChanged(true, (long) (leftProgress * this.videoLength), (long) (rightProgress * this.videoLength));
                }


                invalidate();
                return true;
            }
            else if (draggingRight) {

                int x = (int) (touchX - touchOffset);

                // Clamped between the left thumb edge and the strip end.
                if (x < leftX2) {
                    x = leftX2;
                }
                else if (x > totalWidth + DensityUtils.dpToPx(getContext(), 32)) {
                    x = totalWidth + DensityUtils.dpToPx(getContext(), 32);
                }

                this.rightProgress = 1.f * (x - DensityUtils.dpToPx(getContext(), 32)) / totalWidth;

                if (progressListener != null) {
                    progressListener.onProgressChanged(false, (long) (leftProgress * this.videoLength), (long) (rightProgress * this.videoLength));
                }

                invalidate();
                return true;
            }
        }

        // Returning false for an ACTION_DOWN that misses both thumbs means the view gets no more
        // events from that gesture.
        return false;
    }

    /**
     * This inner class reads the outer retriever, frameTimeStep, frameWidth and frameHeight when
     * it runs, not when it is created.
     */
    public class FrameExtractTask implements Callable<Bitmap> {

        public final AtomicBoolean running = new AtomicBoolean(false);
        private final AtomicBoolean cancelled = new AtomicBoolean(false);
        public int frameIndex;

        public FrameExtractTask(int index) {
            this.frameIndex =  index;
        }

        @Override
        public Bitmap call() throws Exception {
            Bitmap frame = null;
            // The flag becomes true only when the task starts. cancelFrameTask sets it back to
            // false and marks the task cancelled, so a task cancelled before it starts never runs.
            if (!cancelled.get() && running.compareAndSet(false, true)) {
                // After the successful compareAndSet, this is false only if setRunning(false) ran
                // in between.
                if (!running.get()) {
                    return null;
                }
                try {
                    // The timestamp is in microseconds, so the millisecond step is multiplied by
                    // 1000. For example, index 3 with a 5000 ms step asks for the frame at
                    // 15000000 µs. The decode holds release's lock, so the retriever is not
                    // released under it.
                    synchronized (lock) {
                        frame = retriever.getFrameAtTime(frameTimeStep * 1000L * frameIndex, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }

                    // A cancel that arrives during the decode makes the task return null.
                    if (!running.get() || cancelled.get()) {
                        return null;
                    }

                    if (frame != null) {
                        // Center-crops the decoded frame. The larger scale makes the image cover
                        // both dimensions. For example, 1920×1080 into 89×150 uses scale 150/1080
                        // ≈ 0.139, giving 266×150, offsetX (89 − 266) / 2 = −88, and offsetY 0.
                        Bitmap b = Bitmap.createBitmap(frameWidth, frameHeight, frame.getConfig());
                        Canvas canvas = new Canvas(b);
                        float scaleX = (float) frameWidth / frame.getWidth();
                        float scaleY = (float) frameHeight / frame.getHeight();
                        float scale = Math.max(scaleX, scaleY);
                        int scaleWidth = (int) (frame.getWidth() * scale);
                        int scaleHeight = (int) (frame.getHeight() * scale);
                        // center the scaled frame so that it covers the whole thumbnail
                        int offsetX = (frameWidth - scaleWidth) / 2;
                        int offsetY = (frameHeight - scaleHeight) / 2;
                        canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()),
                                new Rect(offsetX, offsetY, offsetX + scaleWidth, offsetY + scaleHeight), null);
                        // The source frame is no longer needed once it has been copied into the
                        // thumbnail.
                        frame.recycle();
                        return b;
                    }
                    return frame;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return frame;
        }

        /**
         * Passing false also sets cancelled for good. Passing true never clears it, so a cancelled
         * task cannot be restarted.
         */
        public void setRunning (boolean status) {
            if (!status) {
                cancelled.set(true);
            }
            this.running.set(status);
        }

    }
}
