/*
 * Wraps the two children of the layout_color_picker_flag layout, a text view and an AlphaTileView
 * from the colorpickerview library, together with its LinearLayout root. inflate builds the tree
 * and passes it to bind, which finds both children by id and calls the constructor; if either is
 * missing, bind throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;
import com.skydoves.colorpickerview.AlphaTileView;

public final class ColorPickerFlagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView flagColorCode;

  @NonNull
  public final AlphaTileView flagColorLayout;

  public ColorPickerFlagBinding(@NonNull LinearLayout root, @NonNull TextView flagColorCode,
      @NonNull AlphaTileView flagColorLayout) {
    this.root = root;
    this.flagColorCode = flagColorCode;
    this.flagColorLayout = flagColorLayout;
  }

  /**
   * Same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ColorPickerFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate makes it return the layout's root, which bind casts;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_color_picker_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerFlagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // flag_color_code is checked first, so when both children are missing only flag_color_code is
    // reported.
    missingId: {
      id = R.id.flag_color_code;
      TextView flagColorCode = ViewBindings.findChildViewById(rootView, id);
      if (flagColorCode == null) {
        break missingId;
      }

      id = R.id.flag_color_layout;
      AlphaTileView flagColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagColorLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ColorPickerFlagBinding((LinearLayout) rootView, flagColorCode, flagColorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
