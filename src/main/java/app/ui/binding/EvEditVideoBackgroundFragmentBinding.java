/*
 * Gathers the views of the video background editing layout into one object. The inflate overloads
 * build the layout, and bind finds nine children under the LinearLayout root in a fixed order: a
 * "none" option with its icon and selection marker, a colour picker, a gradient option with its
 * own picker, container and marker, and a RecyclerView of backgrounds. The binding is built only
 * if all nine are present; otherwise bind throws NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvEditVideoBackgroundFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ConstraintLayout colorNone;

  @NonNull
  public final ImageFilterView colorPicker;

  @NonNull
  public final ImageFilterView iconNone;

  @NonNull
  public final ImageFilterView linearColor;

  @NonNull
  public final AppCompatImageView linearColorPicker;

  @NonNull
  public final ConstraintLayout linearContainer;

  /**
   * Plain View fields: the code only needs their position and visibility, not any subclass API.
   */
  @NonNull
  public final View linearSelected;

  @NonNull
  public final View noneSelected;

  @NonNull
  public final RecyclerView backgroundList;

  public EvEditVideoBackgroundFragmentBinding(@NonNull LinearLayout layout,
                                              @NonNull ConstraintLayout colorNone,
                                              @NonNull ImageFilterView colorPicker,
                                              @NonNull ImageFilterView iconNone,
                                              @NonNull ImageFilterView linearColor,
                                              @NonNull AppCompatImageView linearColorPicker,
                                              @NonNull ConstraintLayout linearContainer,
                                              @NonNull View linearSelected,
                                              @NonNull View noneSelected,
                                              @NonNull RecyclerView backgroundList) {
    this.layout = layout;
    this.colorNone = colorNone;
    this.colorPicker = colorPicker;
    this.iconNone = iconNone;
    this.linearColor = linearColor;
    this.linearColorPicker = linearColorPicker;
    this.linearContainer = linearContainer;
    this.linearSelected = linearSelected;
    this.noneSelected = noneSelected;
    this.backgroundList = backgroundList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  @NonNull
  public LinearLayout getLayout() {
    return layout;
  }

  @NonNull
  public static EvEditVideoBackgroundFragmentBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to that lookup's ID, so when the labeled block is left early,
    // id identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.colorNone;
      ConstraintLayout colorNone = ViewBindings.findChildViewById(rootView, R.id.colorNone);
      if (colorNone == null) {
        break missingId;
      }

      id = R.id.colorPicker;
      ImageFilterView colorPicker = ViewBindings.findChildViewById(rootView, R.id.colorPicker);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.iconNone;
      ImageFilterView iconNone = ViewBindings.findChildViewById(rootView, R.id.iconNone);
      if (iconNone == null) {
        break missingId;
      }

      id = R.id.linearColor;
      ImageFilterView linearColor = ViewBindings.findChildViewById(rootView, R.id.linearColor);
      if (linearColor == null) {
        break missingId;
      }

      id = R.id.linearColorPicker;
      AppCompatImageView linearColorPicker = ViewBindings.findChildViewById(rootView, R.id.linearColorPicker);
      if (linearColorPicker == null) {
        break missingId;
      }

      id = R.id.linearContainer;
      ConstraintLayout linearContainer = ViewBindings.findChildViewById(rootView, R.id.linearContainer);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.linearSelected;
      View linearSelected = ViewBindings.findChildViewById(rootView, R.id.linearSelected);
      if (linearSelected == null) {
        break missingId;
      }

      id = R.id.noneSelected;
      View noneSelected = ViewBindings.findChildViewById(rootView, R.id.noneSelected);
      if (noneSelected == null) {
        break missingId;
      }

      // The list's ID is rv_background while its field is backgroundList. The lookup depends only
      // on the ID.
      id = R.id.rv_background;
      RecyclerView backgroundList = ViewBindings.findChildViewById(rootView, R.id.rv_background);
      if (backgroundList == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a LinearLayout
      // then fails with ClassCastException rather than the missing-view message.
      return new EvEditVideoBackgroundFragmentBinding((LinearLayout) rootView, colorNone,
          colorPicker, iconNone, linearColor, linearColorPicker, linearContainer, linearSelected,
          noneSelected, backgroundList);
    }
    // Example: if colorNone and colorPicker are found but iconNone returns null, the break leaves
    // id at iconNone, and getResourceName turns it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EvEditVideoBackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvEditVideoBackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives the layout root, not the
    // parent. When attachToParent is true, parent is then added to by hand and must not be null.
    View root = inflater.inflate(R.layout.fragment_ev_edit_video_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
