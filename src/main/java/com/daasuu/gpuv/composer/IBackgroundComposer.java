package com.daasuu.gpuv.composer;

import kotlin.Pair;

/**
 * These values are read by BackgroundDrawer.update. The start and end positions are fractions of
 * the output width and height.
 */
public interface IBackgroundComposer {
    int getColorComposerFrom();

    int getColorComposerMid();

    int getColorComposerTo();

    int getBackgroundModeComposer();

    int getGradientStopComposer();

    Pair<Float, Float> getGradientStartComposer();

    Pair<Float, Float> getGradientEndComposer();
}
