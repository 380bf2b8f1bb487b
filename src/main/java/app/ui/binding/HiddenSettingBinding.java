/*
 * Wraps the views of the fragment_hidden_setting layout in final, typed fields under a
 * ConstraintLayout root: an image view, three switches, six text views, two constraint layouts and
 * one plain view. inflate builds the tree and passes it to bind, which finds all thirteen required
 * children by id in a fixed order before calling the constructor. Each switch shares a name stem
 * with a current_ and a title_ text view. The binding holds references only; it sets no text or
 * switch state and adds no listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class HiddenSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView currentCompressMode;

  @NonNull
  public final TextView currentLimitBp;

  @NonNull
  public final TextView currentLimitBpIgnoreP;

  @NonNull
  public final ConstraintLayout layoutLimitIgnoreP;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final SwitchCompat swCompressMode;

  @NonNull
  public final SwitchCompat swLimitBp;

  @NonNull
  public final SwitchCompat swLimitBpIgnoreP;

  @NonNull
  public final TextView titleCompressMode;

  @NonNull
  public final TextView titleLimitBp;

  @NonNull
  public final TextView titleLimitBpIgnoreP;

  @NonNull
  public final View viewNone;

  /**
   * Stores its arguments without checks; bind is the path that verifies each view was found.
   */
  public HiddenSettingBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView btnBack,
      @NonNull TextView currentCompressMode, @NonNull TextView currentLimitBp,
      @NonNull TextView currentLimitBpIgnoreP, @NonNull ConstraintLayout layoutLimitIgnoreP,
      @NonNull ConstraintLayout layoutTop, @NonNull SwitchCompat swCompressMode,
      @NonNull SwitchCompat swLimitBp, @NonNull SwitchCompat swLimitBpIgnoreP,
      @NonNull TextView titleCompressMode, @NonNull TextView titleLimitBp,
      @NonNull TextView titleLimitBpIgnoreP, @NonNull View viewNone) {
    this.root = root;
    this.btnBack = btnBack;
    this.currentCompressMode = currentCompressMode;
    this.currentLimitBp = currentLimitBp;
    this.currentLimitBpIgnoreP = currentLimitBpIgnoreP;
    this.layoutLimitIgnoreP = layoutLimitIgnoreP;
    this.layoutTop = layoutTop;
    this.swCompressMode = swCompressMode;
    this.swLimitBp = swLimitBp;
    this.swLimitBpIgnoreP = swLimitBpIgnoreP;
    this.titleCompressMode = titleCompressMode;
    this.titleLimitBp = titleLimitBp;
    this.titleLimitBpIgnoreP = titleLimitBpIgnoreP;
    this.viewNone = viewNone;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout so callers can use it without a cast.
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
  public static HiddenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root rather than the parent, so
    // bind receives the tree it must cast; when attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_hidden_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order, and any miss breaks out with id set to the failed id; for a tree
    // missing layout_top and view_none, the first five lookups pass and layout_top is reported,
    // while view_none is never reached.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.current_compress_mode;
      TextView currentCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (currentCompressMode == null) {
        break missingId;
      }

      id = R.id.current_limit_bp;
      TextView currentLimitBp = ViewBindings.findChildViewById(rootView, id);
      if (currentLimitBp == null) {
        break missingId;
      }

      id = R.id.current_limit_bp_ignore_p;
      TextView currentLimitBpIgnoreP = ViewBindings.findChildViewById(rootView, id);
      if (currentLimitBpIgnoreP == null) {
        break missingId;
      }

      id = R.id.layout_limit_ignore_p;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view of another class under this id throws ClassCastException here rather than being
      // reported as missing.
      ConstraintLayout layoutLimitIgnoreP = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimitIgnoreP == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.sw_compress_mode;
      // A view under sw_compress_mode that is not a SwitchCompat likewise fails the cast here;
      // only a null result reaches the missing-id message.
      SwitchCompat swCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (swCompressMode == null) {
        break missingId;
      }

      id = R.id.sw_limit_bp;
      SwitchCompat swLimitBp = ViewBindings.findChildViewById(rootView, id);
      if (swLimitBp == null) {
        break missingId;
      }

      id = R.id.sw_limit_bp_ignore_p;
      SwitchCompat swLimitBpIgnoreP = ViewBindings.findChildViewById(rootView, id);
      if (swLimitBpIgnoreP == null) {
        break missingId;
      }

      id = R.id.title_compress_mode;
      TextView titleCompressMode = ViewBindings.findChildViewById(rootView, id);
      if (titleCompressMode == null) {
        break missingId;
      }

      id = R.id.title_limit_bp;
      TextView titleLimitBp = ViewBindings.findChildViewById(rootView, id);
      if (titleLimitBp == null) {
        break missingId;
      }

      id = R.id.title_limit_bp_ignore_p;
      TextView titleLimitBpIgnoreP = ViewBindings.findChildViewById(rootView, id);
      if (titleLimitBpIgnoreP == null) {
        break missingId;
      }

      id = R.id.view_none;
      View viewNone = ViewBindings.findChildViewById(rootView, id);
      if (viewNone == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new HiddenSettingBinding((ConstraintLayout) rootView, btnBack, currentCompressMode,
          currentLimitBp, currentLimitBpIgnoreP, layoutLimitIgnoreP, layoutTop, swCompressMode,
          swLimitBp, swLimitBpIgnoreP, titleCompressMode, titleLimitBp, titleLimitBpIgnoreP,
          viewNone);
    }
    // getResourceName turns the numeric id into its full resource name, and the exception message
    // appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
