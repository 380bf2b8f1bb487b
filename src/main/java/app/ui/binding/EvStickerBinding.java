/*
 * Binds the sticker fragment layout: a LinearLayout root holding two RecyclerViews, found first by
 * rv_sticker and then by rv_title. Both inflate overloads inflate without attaching, may add the
 * root to the parent, and then call bind. bind throws a NullPointerException naming the first
 * absent id, so a returned object always holds both lists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EvStickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final RecyclerView rvTitle;

  public EvStickerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSticker,
      @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.rvSticker = rvSticker;
    this.rvTitle = rvTitle;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EvStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the LinearLayout itself, which bind casts. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ev_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both lists are missing, the message names rv_sticker, because it is checked first.
      id = R.id.rv_sticker;
      RecyclerView rvSticker = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_sticker);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_title);
      if (rvTitle == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException even though both
      // lists were found.
      return new EvStickerBinding((LinearLayout) rootView, rvSticker, rvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
