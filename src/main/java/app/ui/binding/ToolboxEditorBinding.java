/*
 * Binds an editor screen with a ConstraintLayout root and three FrameLayout children: a banner ads
 * container, a frame container and a full-screen ads container. inflate builds the layout and
 * passes the root to bind, which looks up the three FrameLayouts in order. bind then takes the
 * root itself as contentLayout, so contentLayout and rootView are the same object. A missing
 * FrameLayout raises NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ToolboxEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdsContainer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout fullAdsContainer;

  /**
   * Set to the root view by bind, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Assigns the references as given; only bind ensures contentLayout is the root itself.
   */
  public ToolboxEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdsContainer, @NonNull FrameLayout frameContainer,
      @NonNull FrameLayout fullAdsContainer, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.bannerAdsContainer = bannerAdsContainer;
    this.frameContainer = frameContainer;
    this.fullAdsContainer = fullAdsContainer;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolboxEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolboxEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a non-null parent only provides LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_toolbox_editor, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolboxEditorBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id holds the ID of the lookup just attempted, so the error after the block names the first
    // missing container.
    missingId: {
      id = R.id.fl_banner_ads_ac;
      // The found view is cast to FrameLayout here, so a different type under this ID throws
      // ClassCastException rather than breaking out.
      FrameLayout bannerAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_full_ac;
      FrameLayout fullAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullAdsContainer == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never trigger the missing-ID path; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root is cast a second time and passed as both rootView and contentLayout.
      return new ToolboxEditorBinding((ConstraintLayout) rootView, bannerAdsContainer,
          frameContainer, fullAdsContainer, contentLayout);
    }
    // getResourceName gives the package:id/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
