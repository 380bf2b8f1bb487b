/*
 * Plays animated vector drawables in ImageViews and keeps per-class counters of animations in
 * progress. The load methods create the drawable, register a callback, set the drawable on the
 * view and start it. When the animation ends, the view switches to a placeholder if one is given.
 * loadDrawableForClass ties the callback to retain and release, so isRetained(clazz) reports
 * whether an animation started for that class has not yet ended. The counter map is static and
 * concurrent, so all screens and threads share the counts.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader {

    /**
     * Keyed by class. Entries are created on the first retain or release and never removed, so an
     * absent key and a count of zero both read as not retained.
     */
    public static final ConcurrentHashMap<Class<?>, AtomicInteger> referenceCounts = new ConcurrentHashMap<>();

    public static Animation createTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta,
                                                     float toYDelta, long duration) {
        // The deltas go to TranslateAnimation as given; the caller starts the returned animation.
        Animation transAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        transAnim.setDuration(duration);
        return transAnim;
    }

    public static void retain(Class referClass) {
        incrementCount(referClass);
    }

    public static void release(Class referClass) {
        decrementCount(referClass);
    }

    public static void incrementCount(Class<?> clazz) {
        if (clazz == null) return;
        // putIfAbsent creates the entry atomically, so two threads counting the same class share
        // one counter.
        referenceCounts.putIfAbsent(clazz, new AtomicInteger(0));
        if (referenceCounts.get(clazz) != null) referenceCounts.get(clazz).incrementAndGet();
    }

    public static void decrementCount(Class<?> clazz) {
        if (clazz == null) return;
        referenceCounts.putIfAbsent(clazz, new AtomicInteger(0));
        // The count never goes below zero: a release with no matching retain leaves it at 0.
        if (referenceCounts.get(clazz) != null && referenceCounts.get(clazz).get() > 0)
            referenceCounts.get(clazz).decrementAndGet();
    }

    public static boolean isRetained(Class<?> clazz) {
        if (clazz == null) return false;
        // Returns false for null, for an unknown class, or for a count of 0.
        return referenceCounts.containsKey(clazz) && referenceCounts.get(clazz) != null && referenceCounts.get(clazz).get() > 0;
    }

    public static void loadDrawable(Context context,
            ImageView imageView,
            @DrawableRes int animationRes,
                                    @DrawableRes int placeholderImage
                                    ) {
        loadDrawableWithCallback(context, imageView, animationRes, placeholderImage, null);
    }

    public static void loadDrawableWithCallback(Context context,
            ImageView imageView,
            @DrawableRes int animationRes,
                                    @DrawableRes int placeholderImage,
                                    Animatable2Compat.AnimationCallback callback
                                    ) {
        AnimatedVectorDrawableCompat animationDrawable = AnimatedVectorDrawableCompat.create(context, animationRes);
        // If the resource cannot be created, nothing is shown and the callback is never called.
        if (animationDrawable != null) {
            animationDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    if (callback != null) {
                        callback.onAnimationStart(drawable);
                    }
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // A placeholder of 0 leaves the drawable's last frame in place.
                    if (placeholderImage != 0) {
                        imageView.setImageResource(placeholderImage);
                    }
                    if (callback != null) {
                        callback.onAnimationEnd(drawable);
                    }
                }
            });
            imageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    /**
     * Counts clazz as retained between the drawable's start and end callbacks. Each start adds one, and each
     * end removes one.
     */
    public static void loadDrawableForClass(Context context,
                                                final Class<?> clazz,
                                    ImageView imageView,
                                    @DrawableRes int animationRes,
                                    @DrawableRes int placeholderImage) {
        AnimatedVectorDrawableCompat animationDrawable = AnimatedVectorDrawableCompat.create(context, animationRes);
        if (animationDrawable != null) {
            animationDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    retain(clazz);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    if (placeholderImage != 0) {
                        imageView.setImageResource(placeholderImage);
                    }
                    release(clazz);
                }
            });
            imageView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }




}
