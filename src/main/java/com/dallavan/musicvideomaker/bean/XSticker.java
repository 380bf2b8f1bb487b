/*
 * Places a sticker or text overlay on the video timeline, storing its start and end both as
 * fractions of the video length and as absolute times in the units of videoDuration. The
 * updateBy... methods take absolute times and derive the fractions; the other update methods take
 * fractions and derive the absolute times. The constructor sets only the fractions, so
 * longStartTime and longEndTime stay 0 until an update call.
 */
package com.dallavan.musicvideomaker.bean;

import com.bs.tech.hsticker.BaseSticker;

import androidx.annotation.FloatRange;

public class XSticker {
    public static final int TYPE_ICON = 0;
    public static final int TYPE_TEXT = 1;

    public @interface XStickerType {
    }

    /**
     * Tên của sticker
     */
    public String name;

    /**
     * Sticker
     */
    public BaseSticker sticker;

    /**
     * Thời gian bắt đầu của sticker so với video
     */
    @FloatRange(from = 0f, to = 1f)
    public float startTime;

    /**
     * Thời gian kết thúc của sticker so với video
     */
    @FloatRange(from = 0f, to = 1f)
    public float endTime;

    public long longStartTime;
    public long longEndTime;

    @XStickerType
    public int type;

    public XSticker(String name, BaseSticker sticker, @FloatRange(from = 0f, to = 1f) float startTime, @FloatRange(from = 0f, to = 1f) float endTime, @XStickerType int type) {
        this.name = name;
        this.sticker = sticker;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public void updateByLongEndTime(long longEndTime, long videoDuration) {
        this.longEndTime = longEndTime;
        // Float division: 2500 over a videoDuration of 10000 gives 0.25, and a zero duration gives
        // infinity or NaN.
        this.endTime = (float) longEndTime / videoDuration;
    }

    public void updateByLongStartTime(long longStartTime, long videoDuration) {
        this.longStartTime = longStartTime;
        this.startTime = (float) longStartTime / videoDuration;
    }

    public void updateByLongTime(long longStartTime, long longEndTime, long videoDuration) {
        this.updateByLongStartTime(longStartTime, videoDuration);
        this.updateByLongEndTime(longEndTime, videoDuration);
    }

    public void updateEndTime(float endTime, long videoDuration) {
        this.endTime = endTime;
        // The end rounds to nearest while the start floors, so 0.3337 of 1000 gives a start of 333
        // but an end of 334.
        this.longEndTime = Math.round(endTime * videoDuration);
    }

    public void updateStartTime(float startTime, long videoDuration) {
        this.startTime = startTime;
        this.longStartTime = (long) Math.floor(startTime * videoDuration);
    }

    public void updateTime(float startTime, float endTime, long videoDuration) {
        this.updateStartTime(startTime, videoDuration);
        this.updateEndTime(endTime, videoDuration);
    }
}
