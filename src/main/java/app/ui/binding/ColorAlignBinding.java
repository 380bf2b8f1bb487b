/*
 * Connects a color-and-alignment panel layout to typed view fields. The one-argument inflate
 * delegates to the three-argument inflate, which builds the view tree, adds it to a parent only on
 * request, and hands the root to bind. bind resolves four AppCompatImageView buttons, a
 * LinearLayout and a RecyclerView in a fixed order. It then either returns a holder with all six
 * child references plus the root, or throws for the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ColorAlignBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alignButton;

  @NonNull
  public final AppCompatImageView boldButton;

  @NonNull
  public final AppCompatImageView italicButton;

  @NonNull
  public final AppCompatImageView underlineButton;

  @NonNull
  public final LinearLayout biuLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ColorAlignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alignButton, @NonNull AppCompatImageView boldButton,
      @NonNull AppCompatImageView italicButton, @NonNull AppCompatImageView underlineButton,
      @NonNull LinearLayout biuLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.alignButton = alignButton;
    this.boldButton = boldButton;
    this.italicButton = italicButton;
    this.underlineButton = underlineButton;
    this.biuLayout = biuLayout;
    this.recyclerView = recyclerView;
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
  public static ColorAlignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from the XML are not turned into
    // LayoutParams, so whoever later adds this view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies matching LayoutParams; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_ev_color_child_align, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorAlignBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Each step writes its ID into id before the lookup, so after a break id names exactly the
    // missing view; e.g. if btn_align and btn_bold resolve but btn_italic does not, the message
    // names btn_italic.
    missingId: {
      id = R.id.btn_align;
      // The generic result is cast at this assignment, so a view with this ID of another type
      // throws ClassCastException instead of yielding null.
      AppCompatImageView alignButton = ViewBindings.findChildViewById(rootView, id);
      if (alignButton == null) {
        break missingId;
      }

      id = R.id.btn_bold;
      AppCompatImageView boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      AppCompatImageView italicButton = ViewBindings.findChildViewById(rootView, id);
      if (italicButton == null) {
        break missingId;
      }

      id = R.id.btn_underline;
      AppCompatImageView underlineButton = ViewBindings.findChildViewById(rootView, id);
      if (underlineButton == null) {
        break missingId;
      }

      id = R.id.layout_biu;
      LinearLayout biuLayout = ViewBindings.findChildViewById(rootView, id);
      if (biuLayout == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ColorAlignBinding((ConstraintLayout) rootView, alignButton, boldButton,
          italicButton, underlineButton, biuLayout, recyclerView);
    }
    // getResourceName returns the package:id/entry form, which becomes the tail of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
