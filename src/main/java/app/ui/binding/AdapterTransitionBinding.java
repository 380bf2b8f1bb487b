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

import app.ui.view.RootViewHolder;
import app.ui.view.ViewFinder;

import com.dallavan.musicvideomaker.view.shapeofview.RoundRectView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.ironsource.sdk.mediation.R;

/**
 * In this file the bare name R is imported from com.ironsource.sdk.mediation. The app's own ids
 * and layout are therefore written fully qualified.
 */
public final class AdapterTransitionBinding implements RootViewHolder {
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
    // The layout comes from the app's R. With parent passed and attach false, it gets layout
    // params without being added. attachToParent needs a non-null parent.
    View root = inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.adapter_transition,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on return throws ClassCastException. The
   * first missing view ends the bind.
   */
  @NonNull
  public static AdapterTransitionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The bare R here resolves to com.ironsource.sdk.mediation.R. This id must match the one the
      // layout gives the container.
      id = R.id.container;
      LinearLayout container = ViewFinder.findViewByIdRecursive(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.icon_vip;
      AppCompatImageView iconVip = ViewFinder.findViewByIdRecursive(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.img_transition;
      BImageView imgTransition = ViewFinder.findViewByIdRecursive(rootView, id);
      if (imgTransition == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.rrv_transition;
      RoundRectView rrvTransition = ViewFinder.findViewByIdRecursive(rootView, id);
      if (rrvTransition == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.tv_name;
      TextView tvName = ViewFinder.findViewByIdRecursive(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.view_name;
      RelativeLayout viewName = ViewFinder.findViewByIdRecursive(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.view_selected;
      View viewSelected = ViewFinder.findViewByIdRecursive(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      return new AdapterTransitionBinding((ConstraintLayout) rootView, container, iconVip,
          imgTransition, rrvTransition, tvName, viewName, viewSelected);
    }
    // getResourceName throws Resources.NotFoundException for an unknown id, which then replaces
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
