/*
 * Gives typed access to an inflated control-item layout: the root ConstraintLayout and three child
 * views in final fields. The inflate overloads inflate the layout and hand its root to bind, which
 * looks up the three children by id in declaration order and constructs the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlItemBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final BImageView ivControlThumb;

   @NonNull
   public final LinearLayout layoutItem;

   @NonNull
   public final TextView tvControlName;

   /**
    * Keeps the given views as they are; only bind checks that each one exists.
    */
   public ControlItemBinding(@NonNull ConstraintLayout rootView,
       @NonNull BImageView ivControlThumb, @NonNull LinearLayout layoutItem,
       @NonNull TextView tvControlName) {
       this.rootView = rootView;
       this.ivControlThumb = ivControlThumb;
       this.layoutItem = layoutItem;
       this.tvControlName = tvControlName;
   }

   /**
    * Same object as getRoot, but typed as ConstraintLayout.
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
   public static ControlItemBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
   }

   @NonNull
   public static ControlItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
       // Passing parent with attach false lets it shape the root's layout params without adding
       // the view; a true attachToParent then adds it below and needs parent to be non-null.
       View root = inflater.inflate(R.layout.layout_control_item, parent, false);
       if (attachToParent) {
           parent.addView(root);
       }
       return bind(root);
   }

   /**
    * Lookups run in declaration order, so when several children are missing only the first is
    * reported: iv_control_thumb before layout_item before tv_control_name.
    */
   @NonNull
   public static ControlItemBinding bind(@NonNull View rootView) {
       int id;
       // Each lookup records its id first, so a missing view can be reported by name below.
       missingId: {
           id = R.id.iv_control_thumb;
           BImageView ivControlThumb = (BImageView) ViewBindings.findChildViewById(rootView, 
               R.id.iv_control_thumb);
           if (ivControlThumb == null) {
               break missingId;
           }

           id = R.id.layout_item;
           LinearLayout layoutItem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_item);
           if (layoutItem == null) {
               break missingId;
           }

           id = R.id.tv_control_name;
           TextView tvControlName = (TextView) ViewBindings.findChildViewById(rootView, 
               R.id.tv_control_name);
           if (tvControlName == null) {
               break missingId;
           }

           // Casting rootView assumes the layout's top view is a ConstraintLayout; otherwise a
           // ClassCastException is thrown instead of the missing-id message.
           return new ControlItemBinding((ConstraintLayout) rootView, ivControlThumb, layoutItem,
               tvControlName);
       }
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
