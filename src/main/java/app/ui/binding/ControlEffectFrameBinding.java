/*
 * Gives typed access to an inflated effect-control layout: the root LinearLayout plus five child
 * views held in final fields. Both inflate overloads inflate the layout and pass its root to bind,
 * which finds each child by id, casts it and calls the constructor; calling the constructor
 * directly skips those checks. If any child is absent, bind throws a NullPointerException naming
 * the first missing id, so it never returns a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlEffectFrameBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final BImageView icAlpha;

   @NonNull
   public final RelativeLayout layoutBottom;

   @NonNull
   public final RecyclerView rvEffect;

   @NonNull
   public final SeekBar seekBarOpacity;

   @NonNull
   public final TextView view25sdp;

   /**
    * Stores the views exactly as passed, with no null checks; bind is the path that verifies them.
    */
   public ControlEffectFrameBinding(@NonNull LinearLayout rootView, @NonNull BImageView icAlpha,
       @NonNull RelativeLayout layoutBottom, @NonNull RecyclerView rvEffect,
       @NonNull SeekBar seekBarOpacity, @NonNull TextView view25sdp) {
       this.rootView = rootView;
       this.icAlpha = icAlpha;
       this.layoutBottom = layoutBottom;
       this.rvEffect = rvEffect;
       this.seekBarOpacity = seekBarOpacity;
       this.view25sdp = view25sdp;
   }

   /**
    * Returns the root typed as LinearLayout, sparing callers the cast that getRoot's View return
    * type would need.
    */
   @NonNull
   public LinearLayout getRootLayout() {
       return rootView;
   }

   @Override
   @NonNull
   public View getRoot() {
       return rootView;
   }

   @NonNull
   public static ControlEffectFrameBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
   }

   @NonNull
   public static ControlEffectFrameBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
       // The inflater is never asked to attach; a non-null parent only supplies layout params for
       // the root, and attaching is left to addView below.
       View root = inflater.inflate(R.layout.fragment_control_effect_frame, parent, false);
       // A true attachToParent requires a non-null parent, since addView is called on it.
       if (attachToParent) {
           parent.addView(root);
       }
       return bind(root);
   }

   /**
    * Lookups run in the order ic_alpha, layout_bottom, rv_effect, seek_bar_opacity, view_25sdp,
    * and only the first one that finds nothing is reported.
    */
   @NonNull
   public static ControlEffectFrameBinding bind(@NonNull View rootView) {
       int id;
       // Each lookup records its id first, so a missing view can be reported by name below.
       missingId: {
           id = R.id.ic_alpha;
           BImageView icAlpha = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_alpha);
           if (icAlpha == null) {
               break missingId;
           }

           id = R.id.layout_bottom;
           RelativeLayout layoutBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.layout_bottom);
           if (layoutBottom == null) {
               break missingId;
           }

           id = R.id.rv_effect;
           RecyclerView rvEffect = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_effect);
           if (rvEffect == null) {
               break missingId;
           }

           id = R.id.seek_bar_opacity;
           SeekBar seekBarOpacity = (SeekBar) ViewBindings.findChildViewById(rootView, 
               R.id.seek_bar_opacity);
           if (seekBarOpacity == null) {
               break missingId;
           }

           id = R.id.view_25sdp;
           TextView view25sdp = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_25sdp);
           if (view25sdp == null) {
               break missingId;
           }

           // The cast requires the layout's top view to be a LinearLayout; any other type fails
           // with ClassCastException instead of the missing-id message.
           return new ControlEffectFrameBinding((LinearLayout) rootView, icAlpha, layoutBottom,
               rvEffect, seekBarOpacity, view25sdp);
       }
       // Reached only by a break, when id still holds the lookup that returned null;
       // getResourceName turns it into the resource's full name for the message.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
