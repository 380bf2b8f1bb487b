/*
 * Holds one clip's editing state: a chosen filter, an adjustment set, seven slider values
 * (brightness, contrast, hue, tone, warmth, fade, vignette), plus rotation, horizontal flip, a
 * crop rectangle and a crop position. The DEFAULT_ constants give each slider's resting value, and
 * getDefaultEditorItem builds an item with exactly those values. copyEditorItem duplicates the
 * adjustment list but shares the filter object.
 */
package com.dallavan.musicvideomaker.bean;

import android.graphics.RectF;

import gl.adjust.ValueFilter;
import gl.filter.AdjustSet;
import gl.filter.FilterSet;

import java.util.ArrayList;
import java.util.LinkedList;

public class EditorItem {
    /**
     * Resting slider values: brightness, contrast, hue and tone sit at 50, warmth at 100, and
     * fade, vignette and crop at 0. The field initialisers below repeat these numbers, so a change
     * here must be mirrored there.
     */
    public static final int DEFAULT_BRIGHTNESS = 50;
    public static final int DEFAULT_CONTRAST = 50;
    public static final int DEFAULT_CROP = 0;
    public static final int DEFAULT_FADE = 0;
    public static final int DEFAULT_HUE = 50;
    public static final int DEFAULT_TONE = 50;
    public static final int DEFAULT_VIGNETTE = 0;
    public static final int DEFAULT_WARMTH = 100;
    private float angle = 0.0f;
    private AdjustSet gpuAdjust;
    private FilterSet gpuFilter;
    private boolean flipHorizontal = false;
    private RectF frameRect = null;
    private int curContrast = 50;
    private int curTone = 50;
    private int curWarmth = 100;
    private int curFade = 0;
    private int curVignette = 0;
    private int curHue = 50;
    private int curBrightness = 50;
    private int posFilter = 0;
    private int posCrop = 0;


    public EditorItem(FilterSet filterSet, AdjustSet adjustSet, int posFilter, int curBrightness, int curContrast, int curHue, int curTone, int curWarmth, int curFade, int curVignette) {
        this.gpuFilter = filterSet;
        this.gpuAdjust = adjustSet;
        this.posFilter = posFilter;
        this.curBrightness = curBrightness;
        this.curContrast = curContrast;
        this.curHue = curHue;
        this.curTone = curTone;
        this.curWarmth = curWarmth;
        this.curFade = curFade;
        this.curVignette = curVignette;
    }

    /**
     * Only the constructor's fields carry over. Angle, flip, frame rectangle and posCrop fall back
     * to their defaults on the copy. The filter object is shared with the source, while the
     * adjustment set gets a fresh list.
     */
    public static EditorItem copyEditorItem(EditorItem editorItem) {
        return new EditorItem(editorItem.getGpuFilter(), copyGpuAdjust(editorItem.getGpuAdjust()), editorItem.getPosFilter(), editorItem.getCurBrightness(), editorItem.getCurContrast(), editorItem.getCurHue(), editorItem.getCurTone(), editorItem.getCurWarmth(), editorItem.getCurFade(), editorItem.getCurVignette());
    }

    /**
     * Copies the filter list into a new ArrayList, so adding to or removing from the copy leaves
     * the source list intact. The filter objects inside are still the same references.
     */
    public static AdjustSet copyGpuAdjust(AdjustSet adjustSet) {
        ArrayList listEffect = new ArrayList<>(adjustSet.getFilters());
        return new AdjustSet(listEffect);
    }

    /**
     * Starts the adjustment set with a single ValueFilter at 0.0 and no filter. The slider values
     * match the DEFAULT_ constants.
     */
    public static EditorItem getDefaultEditorItem() {
        LinkedList<FilterSet> linkedList = new LinkedList<>();
        linkedList.add(new ValueFilter(0.0f));
        AdjustSet adjustSet = new AdjustSet(linkedList);
        return new EditorItem(null, adjustSet, 0, 50, 50, 50, 50, 100, 0, 0);
    }

    /**
     * Replaces the same fields the main constructor sets. Angle, flip, frame rectangle and posCrop
     * stay as they were.
     */
    public void setFilterAdjustProperties(FilterSet filterSet, AdjustSet adjustSet, int posFilter, int curBrightness, int curContrast, int curHue, int curTone, int curWarmth, int curFade, int curVignette) {
        this.gpuFilter = filterSet;
        this.gpuAdjust = adjustSet;
        this.posFilter = posFilter;
        this.curBrightness = curBrightness;
        this.curContrast = curContrast;
        this.curHue = curHue;
        this.curTone = curTone;
        this.curWarmth = curWarmth;
        this.curFade = curFade;
        this.curVignette = curVignette;
    }

    /**
     * Adding 360 before the remainder maps -90 to 270 and 450 to 90. Inputs below -360 still come
     * out negative, because Java's % keeps the dividend's sign (-400 gives -40).
     */
    public float getAngle() {
        return (this.angle + 360.0f) % 360.0f;
    }

    public int getCurBrightness() {
        return this.curBrightness;
    }

    public int getCurContrast() {
        return this.curContrast;
    }

    public int getCurFade() {
        return this.curFade;
    }

    public int getCurHue() {
        return this.curHue;
    }

    public int getCurTone() {
        return this.curTone;
    }

    public int getCurVignette() {
        return this.curVignette;
    }

    public int getCurWarmth() {
        return this.curWarmth;
    }

    /**
     * Returns null until setFrameRect has been called.
     */
    public RectF getFrameRectCrop() {
        return this.frameRect;
    }

    public AdjustSet getGpuAdjust() {
        return this.gpuAdjust;
    }

    public FilterSet getGpuFilter() {
        return this.gpuFilter;
    }

    public int getPosCrop() {
        return this.posCrop;
    }

    public int getPosFilter() {
        return this.posFilter;
    }

    public boolean isFlipHorizontal() {
        return this.flipHorizontal;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCurBrightness(int curBrightness) {
        this.curBrightness = curBrightness;
    }

    public void setCurContrast(int curContrast) {
        this.curContrast = curContrast;
    }

    public void setCurFade(int curFade) {
        this.curFade = curFade;
    }

    public void setCurHue(int curHue) {
        this.curHue = curHue;
    }

    public void setCurTone(int curTone) {
        this.curTone = curTone;
    }

    public void setCurVignette(int curVignette) {
        this.curVignette = curVignette;
    }

    public void setCurWarmth(int curWarmth) {
        this.curWarmth = curWarmth;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    /**
     * Keeps the caller's RectF reference, so later changes to that object show up through
     * getFrameRectCrop.
     */
    public void setFrameRect(RectF rectF) {
        this.frameRect = rectF;
    }

    public void setGpuAdjust(AdjustSet adjustSet) {
        this.gpuAdjust = adjustSet;
    }

    public void setGpuFilter(FilterSet filterSet) {
        this.gpuFilter = filterSet;
    }

    public void setPosCrop(int posCrop) {
        this.posCrop = posCrop;
    }

    public void setPosFilter(int posFilter) {
        this.posFilter = posFilter;
    }
}
