/*
 * Runs view animations for list items and image swaps. runItemAnimation plays an entry animation
 * on a RecyclerView item only while the list is scrolling and the item sits at or past the last
 * visible position. crossFadeImage fades an ImageView out, swaps its drawable when the fade-out
 * ends, then fades it back in.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.slideshow.videoeditor.videomaker.R;

public class AnimationHelper {

    public static void runItemAnimation(
            RecyclerView recyclerView,
            LinearLayoutManager layoutManager,
            RecyclerView.ViewHolder holder,
            int animationResId
    ) {
        View itemView = holder.itemView;
        int position = holder.getAdapterPosition();
        // Without a layout manager the bound is 0, so every non-negative position animates while
        // scrolling.
        int lastVisiblePosition = (layoutManager != null) ? layoutManager.findLastVisibleItemPosition() : 0;
        // An idle list plays no animation, so items bound during the first layout appear without
        // one.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            if (position >= lastVisiblePosition) {
                Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), animationResId);
                itemView.startAnimation(animation);
            }
        }
    }

    public static void crossFadeImage(Context context, ImageView imageView, Drawable newImage) {
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The drawable is swapped only after the fade-out ends, so the change happens
                // while the view is faded; the fade-in then starts from the new image.
                imageView.setImageDrawable(newImage);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) { }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                imageView.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        imageView.startAnimation(fadeOut);
    }
}
