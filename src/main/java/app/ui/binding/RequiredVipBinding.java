/*
 * Gives typed access to the inflated required-vip layout: a ConstraintLayout root, an
 * AppCompatImageView, an inner ConstraintLayout and two TextViews, all in final fields. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up the four children
 * by id in declaration order and returns a binding only if all are found, otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RequiredVipBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final AppCompatImageView iconPremium;

   /**
    * A second ConstraintLayout inside the root, distinct from rootView; bind finds it by id rather
    * than using the root.
    */
   @NonNull
   public final ConstraintLayout layoutContainer;

   @NonNull
   public final TextView tvJoinVip;

   @NonNull
   public final TextView tvUnlockFeatures;

   /**
    * Keeps the views as passed; only bind verifies them.
    */
   public RequiredVipBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatImageView iconPremium, @NonNull ConstraintLayout layoutContainer,
       @NonNull TextView tvJoinVip, @NonNull TextView tvUnlockFeatures) {
       this.rootView = rootView;
       this.iconPremium = iconPremium;
       this.layoutContainer = layoutContainer;
       this.tvJoinVip = tvJoinVip;
       this.tvUnlockFeatures = tvUnlockFeatures;
   }

   /**
    * Same view as getRoot, typed as ConstraintLayout.
    */
   @NonNull
   public ConstraintLayout getRootLayout() {
       return rootView;
   }

   @Override
   @NonNull
   public View getRoot() {
       return rootView;
   }

   @NonNull
   public static RequiredVipBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
   }

   @NonNull
   public static RequiredVipBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
       // With attach false the parent only provides layout params; a true attachToParent adds the
       // root below and needs a non-null parent.
       View root = inflater.inflate(R.layout.fragment_required_vip, parent, false);
       if (attachToParent) {
           parent.addView(root);
       }
       return bind(root);
   }

   /**
    * Reports only the first missing child, in the order icon_premium, layout_container,
    * tv_join_vip, tv_unlock_features.
    */
   @NonNull
   public static RequiredVipBinding bind(@NonNull View rootView) {
       int id;
       // Each lookup records its id first, so a missing view can be reported by name below.
       missingId: {
           id = R.id.icon_premium;
           AppCompatImageView iconPremium = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 
               R.id.icon_premium);
           if (iconPremium == null) {
               break missingId;
           }

           id = R.id.layout_container;
           ConstraintLayout layoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 
               R.id.layout_container);
           if (layoutContainer == null) {
               break missingId;
           }

           id = R.id.tv_join_vip;
           TextView tvJoinVip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_join_vip);
           if (tvJoinVip == null) {
               break missingId;
           }

           id = R.id.tv_unlock_features;
           TextView tvUnlockFeatures = (TextView) ViewBindings.findChildViewById(rootView, 
               R.id.tv_unlock_features);
           if (tvUnlockFeatures == null) {
               break missingId;
           }

           // Casting rootView assumes the layout's top view is a ConstraintLayout; another type
           // throws ClassCastException instead of the missing-id message.
           return new RequiredVipBinding((ConstraintLayout) rootView, iconPremium, layoutContainer,
               tvJoinVip, tvUnlockFeatures);
       }
       // id still holds the failed lookup; getResourceName expands it to the resource's full name
       // for the message.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
