/*
 * Gives typed access to an inflated sticker-control layout: a ConstraintLayout root and thirteen
 * child views, including a RecyclerView, a TemplateVideoTimelineView and two plain View fields.
 * The inflate overloads inflate the layout and pass its root to bind, which looks up each child by
 * id in declaration order, casts all but the two plain Views, and constructs the binding only if
 * every lookup succeeds. The first id that finds nothing ends bind with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvControlStickerBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * btnAdd, btnDelete and btnEdit are LinearLayouts while btnBack is an AppCompatImageView; code
    * handling all four together can only rely on View.
    */
   @NonNull
   public final LinearLayout btnAdd;

   @NonNull
   public final AppCompatImageView btnBack;

   @NonNull
   public final LinearLayout btnDelete;

   @NonNull
   public final LinearLayout btnEdit;

   @NonNull
   public final AppCompatImageView icAdd;

   @NonNull
   public final AppCompatImageView icDelete;

   @NonNull
   public final AppCompatImageView icEdit;

   @NonNull
   public final ConstraintLayout layoutBottom;

   /**
    * Kept as a plain View, so its lookup needs no cast and accepts any view type with that id.
    */
   @NonNull
   public final View line;

   @NonNull
   public final RecyclerView recyclerView;

   /**
    * Bound with a cast to TemplateVideoTimelineView, so the layout must declare that class for
    * timeline_view.
    */
   @NonNull
   public final TemplateVideoTimelineView timelineView;

   @NonNull
   public final TextView tvAdd;

   /**
    * Plain View like line; bind only checks that it exists.
    */
   @NonNull
   public final View viewAlignEnd;

   /**
    * Assigns the fourteen views as given, without checks; callers outside bind must supply
    * non-null views themselves.
    */
   public EvControlStickerBinding(@NonNull ConstraintLayout rootView,
       @NonNull LinearLayout btnAdd, @NonNull AppCompatImageView btnBack,
       @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnEdit,
       @NonNull AppCompatImageView icAdd, @NonNull AppCompatImageView icDelete,
       @NonNull AppCompatImageView icEdit, @NonNull ConstraintLayout layoutBottom,
       @NonNull View line, @NonNull RecyclerView recyclerView,
       @NonNull TemplateVideoTimelineView timelineView, @NonNull TextView tvAdd,
       @NonNull View viewAlignEnd) {
       this.rootView = rootView;
       this.btnAdd = btnAdd;
       this.btnBack = btnBack;
       this.btnDelete = btnDelete;
       this.btnEdit = btnEdit;
       this.icAdd = icAdd;
       this.icDelete = icDelete;
       this.icEdit = icEdit;
       this.layoutBottom = layoutBottom;
       this.line = line;
       this.recyclerView = recyclerView;
       this.timelineView = timelineView;
       this.tvAdd = tvAdd;
       this.viewAlignEnd = viewAlignEnd;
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
   public static EvControlStickerBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
   }

   @NonNull
   public static EvControlStickerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
       // A non-null parent only supplies layout params here; the view joins parent through the
       // addView below, which requires parent when attachToParent is true.
       View root = inflater.inflate(R.layout.fragment_ev_control_sticker, parent, false);
       if (attachToParent) {
           parent.addView(root);
       }
       return bind(root);
   }

   /**
    * Stops at the first null lookup, so only one missing id is ever reported per call, following
    * the field order.
    */
   @NonNull
   public static EvControlStickerBinding bind(@NonNull View rootView) {
       int id;
       // Each lookup records its id first, so a missing view can be reported by name below.
       missingId: {
           id = R.id.btn_add;
           LinearLayout btnAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_add);
           if (btnAdd == null) {
               break missingId;
           }

           id = R.id.btn_back;
           AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.btn_back);
           if (btnBack == null) {
               break missingId;
           }

           id = R.id.btn_delete;
           LinearLayout btnDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_delete);
           if (btnDelete == null) {
               break missingId;
           }

           id = R.id.btn_edit;
           LinearLayout btnEdit = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.btn_edit);
           if (btnEdit == null) {
               break missingId;
           }

           id = R.id.ic_add;
           AppCompatImageView icAdd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_add);
           if (icAdd == null) {
               break missingId;
           }

           id = R.id.ic_delete;
           AppCompatImageView icDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_delete);
           if (icDelete == null) {
               break missingId;
           }

           id = R.id.ic_edit;
           AppCompatImageView icEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_edit);
           if (icEdit == null) {
               break missingId;
           }

           id = R.id.layout_bottom;
           ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_bottom);
           if (layoutBottom == null) {
               break missingId;
           }

           // Written with the fully qualified name of the R class already imported, so it refers
           // to the same id table as the other lookups.
           id = com.music.slideshow.videoeditor.videomaker.R.id.line;
           View line = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.line);
           if (line == null) {
               break missingId;
           }

           id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
           RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView,
               com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
           if (recyclerView == null) {
               break missingId;
           }

           id = R.id.timeline_view;
           // A view with this id that is not a TemplateVideoTimelineView fails the cast with
           // ClassCastException rather than the missing-id message.
           TemplateVideoTimelineView timelineView = (TemplateVideoTimelineView) ViewBindings.findChildViewById(rootView, R.id.timeline_view);
           if (timelineView == null) {
               break missingId;
           }

           id = R.id.tv_add;
           TextView tvAdd = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_add);
           if (tvAdd == null) {
               break missingId;
           }

           id = R.id.view_align_end;
           // viewAlignEnd is the last check; finding it is the only way to reach the constructor.
           View viewAlignEnd = ViewBindings.findChildViewById(rootView, R.id.view_align_end);
           if (viewAlignEnd == null) {
               break missingId;
           }

           // The root cast assumes the layout's top view is a ConstraintLayout.
           return new EvControlStickerBinding((ConstraintLayout) rootView, btnAdd, btnBack,
               btnDelete, btnEdit, icAdd, icDelete, icEdit, layoutBottom, line, recyclerView,
               timelineView, tvAdd, viewAlignEnd);
       }
       // id names the lookup that returned null; getResourceName gives its full resource name for
       // the exception.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
