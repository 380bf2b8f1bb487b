/*
 * Wraps the views of the adapter_transition layout in final, typed fields for an adapter item.
 * inflate builds the tree and passes it to bind, which looks up seven required children by id in a
 * fixed order, then passes them with the root to the constructor; bind can also wrap a tree
 * inflated elsewhere. The fully qualified R used in several lookups is the same class as the
 * imported R, so both forms resolve the same ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.musicvideomaker.view.shapeofview.RoundRectView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class AdapterTransitionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView iconVip;

  @NonNull
  public final BImageView imgTransition;

  @NonNull
  public final RoundRectView rrvTransition;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RelativeLayout viewName;

  @NonNull
  public final View viewSelected;

  /**
   * Only stores its arguments; nothing is checked, so a direct caller must pass views taken from
   * one adapter_transition tree.
   */
  public AdapterTransitionBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container,
      @NonNull AppCompatImageView iconVip, @NonNull BImageView imgTransition,
      @NonNull RoundRectView rrvTransition, @NonNull TextView tvName,
      @NonNull RelativeLayout viewName, @NonNull View viewSelected) {
    this.root = root;
    this.container = container;
    this.iconVip = iconVip;
    this.imgTransition = imgTransition;
    this.rrvTransition = rrvTransition;
    this.tvName = tvName;
    this.viewName = viewName;
    this.viewSelected = viewSelected;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static AdapterTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, which
    // bind needs; the addView below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.adapter_transition,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTransitionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the error path with id holding the failed id; for example, a
    // tree missing only view_name passes the first five checks and reports view_name, and
    // view_selected is never looked up.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.icon_vip;
      AppCompatImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.img_transition;
      BImageView imgTransition = ViewBindings.findChildViewById(rootView, id);
      if (imgTransition == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.rrv_transition;
      RoundRectView rrvTransition = ViewBindings.findChildViewById(rootView, id);
      if (rrvTransition == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.view_name;
      RelativeLayout viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new AdapterTransitionBinding((ConstraintLayout) rootView, container, iconVip,
          imgTransition, rrvTransition, tvName, viewName, viewSelected);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
